/*
 * Stand-in for Oracle's JDBC driver: a plain DataSource on the stand-in driver (oracle.jdbc.driver.OracleDriver).
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.driver.OracleDriver;

public class OracleDataSource implements DataSource {

	private String url;
	private String user;
	private String password;
	private PrintWriter logWriter;
	private int loginTimeout;

	public void setURL(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return getConnection(user, password);
	}

	public Connection getConnection(String username, String pass) throws SQLException {
		Properties info = new Properties();
		info.setProperty("user", username);
		info.setProperty("password", pass);
		return new OracleDriver().connect(url, info);
	}

	public PrintWriter getLogWriter() {
		return logWriter;
	}

	public void setLogWriter(PrintWriter out) {
		this.logWriter = out;
	}

	public void setLoginTimeout(int seconds) {
		this.loginTimeout = seconds;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("not a wrapper");
	}

	public boolean isWrapperFor(Class<?> iface) {
		return false;
	}
}
