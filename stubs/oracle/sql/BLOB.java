/*
 * Stand-in for Oracle's JDBC driver: a BLOB locator. Reads the value the query returned;
 * the stream from setBinaryStream stores its bytes into the row that a "select ... for update" read.
 */
package oracle.sql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

import oracle.jdbc.driver.OracleDriver;

public class BLOB extends SerialBlob {

	private static final long serialVersionUID = 1L;
	private final transient OracleDriver.LobRow row;

	public BLOB(byte[] data, OracleDriver.LobRow row) throws SQLException {
		super(data);
		this.row = row;
	}

	public OutputStream setBinaryStream(long pos) {
		return new ByteArrayOutputStream() {
			public void close() throws IOException {
				row.write(toByteArray());
			}
		};
	}
}
