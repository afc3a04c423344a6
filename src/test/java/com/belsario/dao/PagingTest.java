/*
 * Tests paging over seven gnmkdmb rows, N01 to N07 with xssx 1 to 7. The paths are the
 * procedure-based runProcuderPage in DAO and SqlDAO, TableBean, SqlDAO.queryPageList and the page
 * SQL built by SqlHelper. The test's Pages carries only the current page and page size in; the
 * query methods fill in the record and page totals. SqlHelper's max-id and existence helpers are
 * checked against the same rows.
 */
package com.belsario.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.belsario.OracleStandin;
import com.belsario.util.Pages;
import com.belsario.util.SqlHelper;
import com.belsario.util.base.TableBean;

public class PagingTest {

	/**
	 * Numeric ordering makes row k equal N0k, so the expected page contents follow directly.
	 */
	private static final String SQL = "select gnmkdm,gnmkmc from gnmkdmb order by to_number(xssx)";
	private DAO dao = new DAO();

	@Before
	public void setUp() throws Exception {
		OracleStandin.open("paging");
		for (int i = 1; i <= 7; i++) {
			dao.insert("gnmkdmb", new String[] { "gnmkdm", "gnmkmc", "xssx" }, new String[] { "N0" + i, "模块" + i, "" + i });
		}
	}

	@Test
	public void prcQueryPagesThroughDaoAndSqlDao() {
		Pages pages = page(2, 3);
		// Page 2 of size 3 covers rows 4 to 6. Seven rows at 3 per page give 3 pages.
		List<HashMap<String, String>> rows = dao.runProcuderPage(SQL, new String[] { "gnmkdm", "gnmkmc" }, pages);
		assertEquals(3, rows.size());
		assertEquals("N04", rows.get(0).get("gnmkdm"));
		assertEquals("模块6", rows.get(2).get("gnmkmc"));
		assertEquals(7, pages.getMaxRecord());
		assertEquals(3, pages.getMaxPage());

		pages = page(3, 3);
		// Page 3 of size 3 holds only row 7.
		rows = new SqlDAO().runProcuderPage(SQL, new String[] { "gnmkdm" }, pages);
		assertEquals(1, rows.size());
		assertEquals("N07", rows.get(0).get("gnmkdm"));
		// Invalid SQL gives an empty list, not null.
		assertEquals(0, dao.runProcuderPage("select * from nosuch", new String[] { "a" }, page(1, 3)).size());
	}

	@Test
	public void tableBeanCarriesAPage() {
		Pages pages = page(1, 5);
		// Page 1 of size 5 holds 5 rows, and 7 rows make 2 pages. The showTxt array carries the
		// headers.
		TableBean tb = new TableBean().setTableBean("list", SQL, new String[] { "gnmkdm" }, new String[] { "代码" }, new String[0], pages);
		assertEquals(5, tb.getDatalist().size());
		assertEquals(2, tb.getPages().getMaxPage());
		assertEquals("代码", tb.getShowTxt()[0]);
		// This overload takes the DAO. Page 2 of size 5 holds N06 and N07, so index 1 is N07.
		tb = new TableBean().setTableBean(dao, "list", SQL, new String[] { "gnmkdm" }, new String[0], new String[0], page(2, 5));
		assertEquals("N07", ((HashMap<?, ?>) tb.getDatalist().get(1)).get("gnmkdm"));
	}

	@Test
	public void rownumPagingSql() {
		Pages pages = page(3, 2);
		// Page 3 of size 2 covers rows 5 and 6, and 7 rows make 4 pages.
		List<HashMap<String, String>> rows = new SqlDAO().queryPageList(SQL, pages, new String[] { "gnmkdm" }, new String[0]);
		assertEquals(2, rows.size());
		assertEquals("N05", rows.get(0).get("gnmkdm"));
		assertEquals(4, pages.getMaxPage());
		assertEquals(7, pages.getMaxRecord());
		// Page 9 is past the last page, 4, and the test expects that page's only row, N07.
		rows = new SqlDAO().queryPageList(SQL, page(9, 2), new String[] { "gnmkdm" }, new String[0]);
		assertEquals("N07", rows.get(0).get("gnmkdm"));

		// Page 2 of size 4 covers rows 5 to 7, which is three rows.
		rows = dao.getList(SqlHelper.getPageSql(SQL, page(2, 4)), new String[0], new String[] { "gnmkdm" });
		assertEquals(3, rows.size());
		assertEquals("N05", rows.get(0).get("gnmkdm"));
		assertEquals(2, dao.getList(SqlHelper.getRow("2", SQL), new String[0], new String[] { "gnmkdm" }).size());
	}

	@Test
	public void sqlHelperReadsTheDatabase() {
		assertEquals("8", SqlHelper.GetMaxID("gnmkdmb", "xssx"));
		assertEquals("8", SqlHelper.GetMaxID("gnmkdmb", "xssx", "100"));
		assertEquals("100", SqlHelper.GetMaxID("gnmkdmb", "xssx", "100", "where gnmkdm='X'"));
		// Filtered to xssx below 4, the maximum is 3, so "4". Filtered to N02, the maximum is 2,
		// so "3". Against yhqxb the result is "1", and with the default given it is "01".
		assertEquals("4", SqlHelper.GetMaxID("gnmkdmb", "xssx", "1", "where to_number(xssx)<4"));
		assertEquals("3", SqlHelper.GetMaxID("gnmkdmb", "xssx", new String[] { "gnmkdm" }, new String[] { "N02" }));
		assertEquals("1", SqlHelper.GetMaxID("yhqxb", "gnmkdm", new String[0], new String[0]));
		assertEquals("01", SqlHelper.GetMaxID("yhqxb", "gnmkdm", new String[] { "yhm" }, new String[] { "u" }, "01"));
		// True only when one row matches every column/value pair. The one-argument form is true
		// for gnmkdmb, which has rows, and false for yhqxb, which has none here.
		assertTrue(SqlHelper.isExist("gnmkmc", "gnmkdmb", new String[] { "gnmkdm", "xssx" }, new String[] { "N03", "3" }));
		assertFalse(SqlHelper.isExist("gnmkmc", "gnmkdmb", new String[] { "gnmkdm", "xssx" }, new String[] { "N03", "4" }));
		assertTrue(SqlHelper.isExist("gnmkdmb"));
		assertFalse(SqlHelper.isExist("yhqxb"));
	}

	/**
	 * Sets only the current page and the page size; the totals are filled in by the query methods.
	 */
	private static Pages page(int current, int size) {
		Pages pages = new Pages();
		pages.setCurrentPage(current);
		pages.setPageSize(size);
		return pages;
	}
}
