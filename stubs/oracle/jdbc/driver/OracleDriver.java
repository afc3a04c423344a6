/*
 * Stand-in for Oracle's JDBC driver (no Oracle server or fitting driver can be had here).
 * URLs jdbc:oracle:thin:@host:port:SID run on an embedded H2 database in Oracle mode, a file
 * SID under the folder named by the system property oracle.standin.dir (default target/oracle-standin).
 * It adds what the project's code asks of Oracle and H2 lacks: TO_NUMBER, EMPTY_BLOB, EMPTY_CLOB,
 * the data dictionary views (schema SYS, on the search path), result sets that are OracleResultSets
 * with oracle.sql.BLOB/CLOB locators, and the paging procedure prc_query with its cursor; numbers read
 * as text and column defaults in the dictionary come as Oracle gives them.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;
import javax.sql.rowset.serial.SerialException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:";
	private static final Pattern FOR_UPDATE = Pattern.compile("(?is)\\s*select\\s+.+?\\s+from\\s+(\\S+)\\s*(where\\s+.+?)?\\s+for\\s+update\\s*");
	private static final Pattern PRC_QUERY = Pattern.compile("(?is)\\s*\\{\\s*call\\s+prc_query\\s*\\(.*");
	private static final Pattern ADD_PRIMARY_KEY = Pattern.compile("(?is)\\s*alter\\s+table\\s+(\\S+)\\s+add\\s+primary\\s+key\\s*\\((.*)\\)\\s*");
	private static final Set<String> READY = Collections.synchronizedSet(new HashSet<String>());

	private static final String INFO = "INFORMATION_SCHEMA.";
	private static final String KIND = "case TABLE_TYPE when 'VIEW' then 'VIEW' else 'TABLE' end";
	private static final String[] DICTIONARY = {
		"CREATE SCHEMA IF NOT EXISTS SYS",
		"CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR 'oracle.jdbc.driver.OracleDriver.toNumber'",
		"CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oracle.jdbc.driver.OracleDriver.emptyBlob'",
		"CREATE ALIAS IF NOT EXISTS EMPTY_CLOB FOR 'oracle.jdbc.driver.OracleDriver.emptyClob'",
		"CREATE ALIAS IF NOT EXISTS ORACLE_DEFAULT FOR 'oracle.jdbc.driver.OracleDriver.oracleDefault'",
		"CREATE OR REPLACE VIEW SYS.TAB AS SELECT TABLE_NAME TNAME, " + KIND + " TABTYPE FROM " + INFO
				+ "TABLES WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.COL AS SELECT TABLE_NAME TNAME, ORDINAL_POSITION COLNO, COLUMN_NAME CNAME,"
				+ " case DATA_TYPE when 'CHARACTER VARYING' then 'VARCHAR2' when 'CHARACTER' then 'CHAR'"
				+ " when 'CHARACTER LARGE OBJECT' then 'CLOB' when 'BINARY LARGE OBJECT' then 'BLOB'"
				+ " when 'DATE' then 'DATE' when 'TIMESTAMP' then 'DATE' else 'NUMBER' end COLTYPE,"
				+ " case when DATA_TYPE in ('CHARACTER VARYING','CHARACTER') then CHARACTER_MAXIMUM_LENGTH"
				+ " when DATA_TYPE like '%LARGE OBJECT' then 4000 when DATA_TYPE in ('DATE','TIMESTAMP') then 7 else 22 end WIDTH,"
				+ " NUMERIC_SCALE SCALE, case DATA_TYPE when 'NUMERIC' then NUMERIC_PRECISION end PRECISION,"
				+ " case IS_NULLABLE when 'NO' then 'NOT NULL' else 'NULL' end NULLS, ORACLE_DEFAULT(COLUMN_DEFAULT) DEFAULTVAL"
				+ " FROM " + INFO + "COLUMNS WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_TAB_COMMENTS AS SELECT TABLE_NAME, " + KIND + " TABLE_TYPE, REMARKS COMMENTS FROM "
				+ INFO + "TABLES WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_COL_COMMENTS AS SELECT TABLE_NAME, COLUMN_NAME, REMARKS COMMENTS FROM "
				+ INFO + "COLUMNS WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_CONSTRAINTS AS SELECT CONSTRAINT_NAME, case CONSTRAINT_TYPE when 'PRIMARY KEY'"
				+ " then 'P' when 'UNIQUE' then 'U' when 'FOREIGN KEY' then 'R' else 'C' end CONSTRAINT_TYPE, TABLE_NAME FROM "
				+ INFO + "TABLE_CONSTRAINTS WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_CONS_COLUMNS AS SELECT CONSTRAINT_NAME, TABLE_NAME, COLUMN_NAME,"
				+ " ORDINAL_POSITION POSITION FROM " + INFO + "KEY_COLUMN_USAGE WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_VIEWS AS SELECT TABLE_NAME VIEW_NAME, VIEW_DEFINITION TEXT FROM "
				+ INFO + "VIEWS WHERE TABLE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_OBJECTS AS SELECT TABLE_NAME OBJECT_NAME, " + KIND + " OBJECT_TYPE FROM "
				+ INFO + "TABLES WHERE TABLE_SCHEMA='PUBLIC' UNION ALL SELECT SEQUENCE_NAME, 'SEQUENCE' FROM "
				+ INFO + "SEQUENCES WHERE SEQUENCE_SCHEMA='PUBLIC' UNION ALL SELECT TRIGGER_NAME, 'TRIGGER' FROM "
				+ INFO + "TRIGGERS WHERE TRIGGER_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.DBA_SEQUENCES AS SELECT CURRENT_USER SEQUENCE_OWNER, SEQUENCE_NAME,"
				+ " MINIMUM_VALUE MIN_VALUE, MAXIMUM_VALUE MAX_VALUE, INCREMENT INCREMENT_BY,"
				+ " case CYCLE_OPTION when 'YES' then 'Y' else 'N' end CYCLE_FLAG, 'N' ORDER_FLAG, CACHE CACHE_SIZE,"
				+ " BASE_VALUE LAST_NUMBER FROM " + INFO + "SEQUENCES WHERE SEQUENCE_SCHEMA='PUBLIC'",
		"CREATE OR REPLACE VIEW SYS.USER_TRIGGERS AS SELECT TRIGGER_NAME, ACTION_TIMING || ' EACH ' || ACTION_ORIENTATION"
				+ " TRIGGER_TYPE, EVENT_MANIPULATION TRIGGERING_EVENT, CURRENT_USER TABLE_OWNER, 'TABLE' BASE_OBJECT_TYPE,"
				+ " EVENT_OBJECT_TABLE TABLE_NAME, CAST(NULL AS VARCHAR) COLUMN_NAME,"
				+ " 'REFERENCING NEW AS NEW OLD AS OLD' REFERENCING_NAMES, CAST(NULL AS VARCHAR) WHEN_CLAUSE,"
				+ " 'ENABLED' STATUS, TRIGGER_NAME || ' ' || ACTION_TIMING || ' ' || EVENT_MANIPULATION || ' ON '"
				+ " || EVENT_OBJECT_TABLE DESCRIPTION, 'CALL' ACTION_TYPE, 'CALL \"' || JAVA_CLASS || '\"' TRIGGER_BODY FROM "
				+ INFO + "TRIGGERS WHERE TRIGGER_SCHEMA='PUBLIC'" };

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// The host and port are ignored: the text after the last ":" or "/" names a local H2 file
		// under the folder given by oracle.standin.dir. Oracle's driver instead connects to the
		// server at that host and port.
		String sid = url.replaceFirst(".*[:/]", "");
		File dir = new File(System.getProperty("oracle.standin.dir", "target/oracle-standin"));
		String h2url = "jdbc:h2:" + new File(dir, sid).getAbsolutePath() + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";
		Connection h2 = org.h2.Driver.load().connect(h2url, info);
		Statement st = h2.createStatement();
		try {
			if (READY.add(h2url)) {
				for (String sql : DICTIONARY) {
					st.execute(sql);
				}
			}
			st.execute("SET SCHEMA_SEARCH_PATH PUBLIC, SYS");
		} finally {
			st.close();
		}
		return (Connection) proxy(Connection.class, new Handler(h2, h2, null));
	}

	public boolean acceptsURL(String url) {
		// Only the thin subprotocol is accepted here; Oracle's driver also accepts other
		// jdbc:oracle: forms such as oci.
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 11;
	}

	public int getMinorVersion() {
		return 2;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** TO_NUMBER(text) */
	public static BigDecimal toNumber(String text) {
		// Takes one argument and plain decimal text only, and blank text gives null. Oracle's
		// TO_NUMBER also accepts a format model and NLS parameters.
		return text == null || text.trim().length() == 0 ? null : new BigDecimal(text.trim());
	}

	/** EMPTY_BLOB() */
	public static Blob emptyBlob() throws SQLException {
		// Returns an in-memory zero-length value, not the server-side locator that Oracle's
		// EMPTY_BLOB gives.
		return new SerialBlob(new byte[0]);
	}

	/** EMPTY_CLOB() */
	public static Clob emptyClob() throws SQLException {
		return new SerialClob(new char[0]);
	}

	/** A column's default as it was written: H2 gives text that is not ASCII as U&'\\XXXX'. */
	public static String oracleDefault(Connection conn, String sql) throws SQLException {
		if (sql == null || !sql.startsWith("U&'")) {
			return sql;
		}
		Statement st = conn.createStatement();
		try {
			ResultSet rs = st.executeQuery("select " + sql);
			rs.next();
			return "'" + rs.getString(1).replace("'", "''") + "'";
		} finally {
			st.close();
		}
	}

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/**
	 * Wraps an H2 connection, statement or result set; keeps the SQL and the parameters of a statement
	 * so that a LOB read from its result can be written back to its row.
	 */
	private static class Handler implements InvocationHandler {
		private final Object target;
		private final Connection h2;
		private final String sql;
		private final Map<Integer, Object> params;

		Handler(Object target, Connection h2, String sql) {
			this(target, h2, sql, new HashMap<Integer, Object>());
		}

		Handler(Object target, Connection h2, String sql, Map<Integer, Object> params) {
			this.target = target;
			this.h2 = h2;
			this.sql = sql;
			this.params = params;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (target instanceof Connection && name.equals("prepareCall") && PRC_QUERY.matcher((String) args[0]).matches()) {
				return proxy(CallableStatement.class, new PrcQuery(h2));
			}
			if (args != null && args.length > 0 && args[0] instanceof String) {
				Matcher pk = ADD_PRIMARY_KEY.matcher((String) args[0]);
				if (pk.matches()) { // Oracle makes the key columns NOT NULL itself
					Statement st = h2.createStatement();
					try {
						for (String col : pk.group(2).split(",")) {
							st.execute("alter table " + pk.group(1) + " alter column " + col.trim() + " set not null");
						}
					} finally {
						st.close();
					}
				}
			}
			if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
				params.put((Integer) args[0], args[1]);
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (target instanceof ResultSet && name.equals("getString") && result != null) { // a number as Oracle's text: no exponent
				ResultSet rs = (ResultSet) target;
				Object value = args[0] instanceof String ? rs.getObject((String) args[0]) : rs.getObject((Integer) args[0]);
				if (value instanceof BigDecimal) {
					return ((BigDecimal) value).stripTrailingZeros().toPlainString();
				}
			}
			if (result instanceof Blob || result instanceof Clob) {
				String column = args[0] instanceof String ? (String) args[0]
						: ((ResultSet) target).getMetaData().getColumnName((Integer) args[0]);
				LobRow row = new LobRow(h2, sql, new HashMap<Integer, Object>(params), column);
				if (result instanceof Blob) {
					Blob blob = (Blob) result;
					// The whole LOB is copied into memory when it is read, whereas Oracle's
					// locator fetches the content from the server as it is read.
					return new BLOB(blob.getBytes(1, (int) blob.length()), row);
				}
				Clob clob = (Clob) result;
				return new CLOB(clob.getSubString(1, (int) clob.length()).toCharArray(), row);
			}
			if (result instanceof ResultSet) {
				String query = target instanceof PreparedStatement ? sql : (String) args[0];
				return proxy(OracleResultSet.class, new Handler(result, h2, query, params));
			}
			if (result instanceof Statement) {
				Class<?> type = result instanceof CallableStatement ? CallableStatement.class
						: result instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
				return proxy(type, new Handler(result, h2, args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null));
			}
			return result;
		}
	}

	/**
	 * The row behind a LOB locator: the one that a "select col from table where ... for update" read.
	 */
	public static class LobRow {
		private final Connection h2;
		private final String sql;
		private final Map<Integer, Object> params;
		private final String column;

		LobRow(Connection h2, String sql, Map<Integer, Object> params, String column) {
			this.h2 = h2;
			this.sql = sql;
			this.params = params;
			this.column = column;
		}

		/** A locator is read through its connection: once that is closed, so is the LOB. */
		public void checkOpen() throws SerialException {
			try {
				if (!h2.isClosed()) {
					return;
				}
			} catch (SQLException e) {
			}
			throw new SerialException("Closed Connection");
		}

		public void write(Object value) throws IOException {
			Matcher m = sql == null ? null : FOR_UPDATE.matcher(sql);
			// Oracle checks for a real row lock; here only the text of the reading query is
			// checked. The update reuses that query's table, WHERE clause and parameters, each
			// shifted one place because the new value takes the first "?". It therefore changes
			// every row the clause matches, and it locks nothing.
			if (m == null || !m.matches()) {
				throw new IOException("ORA-22920: row containing the LOB value is not locked");
			}
			String update = "update " + m.group(1) + " set " + column + "=? " + (m.group(2) == null ? "" : m.group(2));
			try {
				PreparedStatement ps = h2.prepareStatement(update);
				try {
					ps.setObject(1, value);
					for (Map.Entry<Integer, Object> p : params.entrySet()) {
						ps.setObject(p.getKey() + 1, p.getValue());
					}
					ps.executeUpdate();
				} finally {
					ps.close();
				}
			} catch (SQLException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	/**
	 * { call prc_query(query, currentPage, pageSize, out recordCount, out pageCount, out cursor) }
	 */
	private static class PrcQuery implements InvocationHandler {
		private final Connection h2;
		private final Map<Integer, Object> in = new HashMap<Integer, Object>();
		private int count;
		private int pages;
		private PreparedStatement page;
		private Object cursor;

		PrcQuery(Connection h2) {
			this.h2 = h2;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.startsWith("set")) {
				in.put((Integer) args[0], args[1]);
			} else if (name.startsWith("execute")) {
				execute();
				return name.equals("execute") ? Boolean.TRUE : (Object) Integer.valueOf(0);
			} else if (name.equals("getInt")) {
				return (Integer) args[0] == 4 ? count : pages;
			} else if (name.equals("getObject")) {
				return cursor;
			} else if (name.equals("close") && page != null) {
				page.close();
			}
			return null;
		}

		private void execute() throws SQLException {
			String query = (String) in.get(1);
			int current = ((Number) in.get(2)).intValue();
			int size = ((Number) in.get(3)).intValue();
			Statement st = h2.createStatement();
			try {
				ResultSet rs = st.executeQuery("select count(*) from (" + query + ")");
				rs.next();
				count = rs.getInt(1);
			} finally {
				st.close();
			}
			pages = (count + size - 1) / size;
			String sql = "select * from (select a.*, rownum prc_query_rn from (" + query + ") a where rownum <= ?) where prc_query_rn > ?";
			page = h2.prepareStatement(sql);
			page.setInt(1, current * size);
			page.setInt(2, (current - 1) * size);
			cursor = proxy(OracleResultSet.class, new Handler(page.executeQuery(), h2, sql));
		}
	}
}
