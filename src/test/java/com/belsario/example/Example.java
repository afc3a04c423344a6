/*
 * Connects a DAO to an Oracle data source and applies schema.sql when gnmkdmb is missing. It then
 * refills gnmkdmb with five rows, reads one row back, and prints one page of rows with the totals
 * read from the Pages object.
 */
package com.belsario.example;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import oracle.jdbc.pool.OracleDataSource;

import com.belsario.dao.DAO;
import com.belsario.util.Pages;

/**
 * The README's example: a web application hands DAO its DataSource (here the Oracle stand-in's),
 * applies the schema once, then inserts, queries and pages through rows.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		OracleDataSource ds = new OracleDataSource();
		ds.setURL("jdbc:oracle:thin:@127.0.0.1:1521:example");
		ds.setUser("belsario");
		ds.setPassword("belsario");
		DAO dao = new DAO();
		dao.setDb(ds);

		if (!dao.tableExist("gnmkdmb")) {
			InputStream in = DAO.class.getResourceAsStream("/schema.sql");
			// The \A delimiter makes Scanner return the whole resource as one token. That token is
			// split at each semicolon followed by whitespace up to a line end, giving one
			// statement per piece.
			for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";\\s*\n")) {
				dao.runUpdate(sql);
			}
		}
		dao.runUpdate("delete gnmkdmb");
		String[] names = { "学籍管理", "成绩管理", "选课管理", "教学计划", "考试安排" };
		for (int i = 0; i < names.length; i++) {
			// xssx is written as text, which is why the page query sorts by to_number(xssx):
			// compared as text, '10' would come before '2'.
			dao.insert("gnmkdmb", new String[] { "gnmkdm", "gnmkmc", "xssx" }, new String[] { "N0" + (i + 1), names[i], "" + (i + 1) });
		}

		String[] row = dao.getOneRs("select gnmkdm,gnmkmc from gnmkdmb where gnmkdm=?", new String[] { "N02" },
				new String[] { "gnmkdm", "gnmkmc" });
		System.out.println("query: " + row[0] + " " + row[1]);

		Pages pages = new Pages();
		pages.setCurrentPage(2);
		pages.setPageSize(2);
		List<HashMap<String, String>> page = dao.runProcuderPage("select gnmkdm,gnmkmc from gnmkdmb order by to_number(xssx)",
				new String[] { "gnmkdm", "gnmkmc" }, pages);
		System.out.println("page " + pages.getCurrentPage() + " of " + pages.getMaxPage() + " (" + pages.getMaxRecord() + " rows):");
		for (HashMap<String, String> map : page) {
			System.out.println("  " + map.get("gnmkdm") + " " + map.get("gnmkmc"));
		}
	}
}
