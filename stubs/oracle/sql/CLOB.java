/*
 * Stand-in for Oracle's JDBC driver: a CLOB locator. Reads the value the query returned while its connection is open;
 * the writer from getCharacterOutputStream stores its text into the row that a "select ... for update" read.
 */
package oracle.sql;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialClob;
import javax.sql.rowset.serial.SerialException;

import oracle.jdbc.driver.OracleDriver;

public class CLOB extends SerialClob {

	private static final long serialVersionUID = 1L;
	private final transient OracleDriver.LobRow row;

	public CLOB(char[] data, OracleDriver.LobRow row) throws SQLException {
		super(data);
		this.row = row;
	}

	public Reader getCharacterStream() throws SerialException {
		row.checkOpen();
		return super.getCharacterStream();
	}

	public String getSubString(long pos, int length) throws SerialException {
		row.checkOpen();
		return super.getSubString(pos, length);
	}

	public Writer getCharacterOutputStream() {
		return new Writer() {
			private final StringBuilder text = new StringBuilder();

			public void write(char[] buf, int off, int len) {
				text.append(buf, off, len);
			}

			public void flush() {
			}

			public void close() throws IOException {
				row.write(text.toString());
			}
		};
	}
}
