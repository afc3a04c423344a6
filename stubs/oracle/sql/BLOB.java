/*
 * Stand-in for Oracle's JDBC driver: a BLOB locator. Reads the value the query returned, a chunk a read as Oracle's stream does;
 * the stream from setBinaryStream stores its bytes into the row that a "select ... for update" read.
 */
package oracle.sql;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialException;

import oracle.jdbc.driver.OracleDriver;

public class BLOB extends SerialBlob {

	private static final long serialVersionUID = 1L;
	private final transient OracleDriver.LobRow row;

	public BLOB(byte[] data, OracleDriver.LobRow row) throws SQLException {
		super(data);
		this.row = row;
	}

	public InputStream getBinaryStream() throws SerialException {
		return new FilterInputStream(super.getBinaryStream()) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 8132));
			}
		};
	}

	public OutputStream setBinaryStream(long pos) {
		return new ByteArrayOutputStream() {
			public void close() throws IOException {
				row.write(toByteArray());
			}
		};
	}
}
