package com.belsario;

import java.io.InputStream;
import java.util.Scanner;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

import com.belsario.dao.DAO;

/**
 * Test helper: a new database of the Oracle stand-in with the shipped schema, handed to DAO as the web application does.
 */
public class OracleStandin {

	public static DataSource open(String sid) throws Exception {
		OracleDataSource ds = new OracleDataSource();
		// The nanoTime suffix makes every call a new database, so tests never see each other's
		// rows.
		ds.setURL("jdbc:oracle:thin:@127.0.0.1:1521:" + sid + System.nanoTime());
		ds.setUser("belsario");
		ds.setPassword("belsario");
		DAO dao = new DAO();
		dao.setDb(ds);
		InputStream in = OracleStandin.class.getResourceAsStream("/schema.sql");
		String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Statements must end with ';' at the end of a line. A ';' followed by more text on the
		// same line does not split.
		for (String sql : schema.split(";\\s*\n")) {
			// Stops at the first statement that fails and puts that statement in the message.
			if (!dao.runUpdate(sql)) {
				throw new IllegalStateException("schema: " + sql);
			}
		}
		return ds;
	}
}
