/*
 * Tests DAO against the "daotest" database, which is seeded with two gnmkdmb rows (N01 with xssx
 * "2", and N02 with xssx "10" and a quote in its name) and a column comment. The tests cover
 * reads, updates, batches, length-limited inserts and the schema helpers that create tables,
 * columns, comments and primary keys. Different methods report failure differently: some return
 * null, some "", some false, and getnewList throws, so each case is asserted separately.
 */
package com.belsario.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.belsario.OracleStandin;

public class DAOTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets its own DAO.
	 */
	private DAO dao = new DAO();

	@Before
	public void setUp() throws Exception {
		OracleStandin.open("daotest");
		assertTrue(dao.insert("gnmkdmb", new String[] { "gnmkdm", "gnmkmc", "xssx" }, new String[] { "N01", "学籍管理(学生)", "2" }));
		assertTrue(dao.insert("gnmkdmb", new String[] { "gnmkdm", "gnmkmc", "xssx" }, new String[] { "N02", "成绩'管理", "10" }));
		// getColumnNameCN later returns only 模块名称 for this column, the text before the
		// parenthesis.
		assertTrue(dao.runUpdate("comment on column gnmkdmb.gnmkmc is '模块名称(中文)'"));
	}

	@Test
	public void queriesRows() throws Exception {
		String sql = "select gnmkdm,gnmkmc,fjd from gnmkdmb where xssx=?";
		// Returns the first matching row's values in the order the columns were requested. The
		// null fjd comes back as "". A missing row or an unknown column name gives null.
		assertArrayEquals(new String[] { "N01", "" }, dao.getOneRs(sql, new String[] { "2" }, new String[] { "gnmkdm", "fjd" }));
		assertNull(dao.getOneRs(sql, new String[] { "9" }, new String[] { "gnmkdm" }));
		assertNull(dao.getOneRs(sql, new String[] { "2" }, new String[] { "nosuch" }));
		assertEquals("成绩'管理", dao.getOneRs(sql, new String[] { "10" }, "gnmkmc"));
		// With a single column name, a missing row yields "" rather than null.
		assertEquals("", dao.getOneRs(sql, new String[] { "9" }, "gnmkmc"));
		assertEquals("2", dao.getOneRs("select count(*) from gnmkdmb"));

		// xssx is text, so to_number is what puts "2" before "10". Compared as strings, "10" would
		// sort first.
		List<HashMap<String, String>> list = dao.getList("select * from gnmkdmb order by to_number(xssx)", new String[0],
				new String[] { "gnmkdm", "fjd" });
		assertEquals(2, list.size());
		assertEquals("N02", list.get(1).get("gnmkdm"));
		assertEquals("", list.get(0).get("fjd"));
		// getList returns null when the SQL fails, while getnewList below throws SQLException for
		// the same query.
		assertNull(dao.getList("select * from nosuch", new String[0], new String[] { "a" }));
		assertEquals("N01", dao.getOneMapByList(sql, new String[] { "2" }, new String[] { "gnmkdm" }).get("gnmkdm"));
		assertNull(dao.getOneMapByList(sql, new String[] { "9" }, new String[] { "gnmkdm" }));
		try {
			dao.getnewList("select * from nosuch", new String[0], new String[] { "a" });
			fail();
		} catch (SQLException expected) {
		}
		assertEquals(2, dao.getnewList("select * from gnmkdmb", new String[0], new String[] { "gnmkdm" }).size());
		// Returns one String[] per row, in the order the columns were requested. The null dyym
		// becomes "", and invalid SQL gives null.
		Vector<String[]> v = dao.rsToVator("select * from gnmkdmb where gnmkdm=?", new String[] { "N02" }, new String[] { "gnmkmc", "dyym" });
		assertArrayEquals(new String[] { "成绩'管理", "" }, v.get(0));
		assertNull(dao.rsToVator("select * from nosuch", new String[0], new String[0]));

		// Column names come back upper-cased, and an alias such as "1 n" shows up as N. For
		// invalid SQL getColumnName gives an empty array rather than null.
		assertEquals(java.util.Arrays.asList("GNMKDM", "XSSX"), dao.getRealRow("select gnmkdm,xssx from gnmkdmb"));
		assertArrayEquals(new String[] { "GNMKDM", "N" }, dao.getColumnName("select gnmkdm, 1 n from gnmkdmb"));
		assertEquals(0, dao.getColumnName("select * from nosuch").length);
		// A column without a comment, xssx here, falls back to its own name.
		assertArrayEquals(new String[] { "模块名称", "xssx" }, dao.getColumnNameCN(new String[] { "gnmkmc", "xssx" }, "gnmkdmb", ""));
		// The maximum is numeric: 10 beats 2, although "2" would win as text. An empty table gives
		// 0.
		assertEquals(10, dao.getTableMaxCountRow("gnmkdmb", "xssx"));
		assertEquals(0, dao.getTableMaxCountRow("yhqxb", "gnmkdm"));
		assertEquals("select count(*) count from ( select 1 from dual )", dao.getSQLCount("select 1 from dual"));
		// The count wrapper returns the single matching row's count, "1", through getOneRs.
		assertEquals("1", dao.getOneRs(dao.getSQLCount("select * from gnmkdmb where xssx='2'")));
		assertTrue(dao.checkBeing("gnmkdmb", "gnmkdm", "N01"));
		assertFalse(dao.checkBeing("gnmkdmb", "gnmkdm", "N09"));
	}

	@Test
	public void updatesRows() {
		// runUpdate reports an unknown column or table by returning false instead of throwing.
		assertTrue(dao.runUpdate("update gnmkdmb set fjd=? where gnmkdm=?", new String[] { "N", "N01" }));
		assertFalse(dao.runUpdate("update gnmkdmb set nosuch=? where gnmkdm=?", new String[] { "N", "N01" }));
		assertTrue(dao.runUpdate("update gnmkdmb set dyym='a.jsp'"));
		assertFalse(dao.runUpdate("update nosuch set a=1"));
		// runewUpdate returns "" on success and the error text on failure; that text names the
		// upper-cased identifier NOSUCH.
		assertEquals("", dao.runewUpdate("update gnmkdmb set fjd=? where gnmkdm=?", new String[] { "M", "N02" }));
		assertTrue(dao.runewUpdate("update gnmkdmb set nosuch=?", new String[] { "x" }).contains("NOSUCH"));
		assertNull(dao.runewUpdate("update gnmkdmb set xtblj='x'"));
		assertTrue(dao.runewUpdate("update nosuch set a=1").contains("NOSUCH"));
		assertEquals("N", dao.getOneRs("select fjd from gnmkdmb where gnmkdm='N01'"));
		assertEquals("M", dao.getOneRs("select fjd from gnmkdmb where gnmkdm='N02'"));

		Vector<HashMap<String, Object>> batch = new Vector<HashMap<String, Object>>();
		batch.add(statement("insert into yhqxb(yhm,gnmkdm) values(?,?)", "u1", "N01"));
		batch.add(statement("insert into yhqxb(yhm,gnmkdm) values(?,?)", "u1", "N02"));
		// Each map carries sqlTxt and sqlVal, and the whole Vector runs as one batch.
		assertTrue(dao.runUpdate(batch));
		batch.add(0, statement("insert into yhqxb(yhm,gnmkdm) values(?,?)", "u2", "N01"));
		// The u2 insert is first in the batch, yet the count stays 2 after the batch fails, so no
		// statement from the failed batch is kept.
		assertFalse(dao.runUpdate(batch));
		assertEquals("2", dao.getOneRs("select count(*) from yhqxb"));

		// The lengths trim and truncate the values: "  u3  " is found as u3, and "N01" cut to 2
		// characters becomes "N0".
		assertTrue(dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "  u3  ", "N01" }, new int[] { 50, 2 }));
		assertEquals("N0", dao.getOneRs("select gnmkdm from yhqxb where yhm='u3'"));
		// When there are fewer values than columns, both insert forms return false.
		assertFalse(dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "u4" }, new int[] { 50, 2 }));
		assertFalse(dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "u4" }));
		// The value 'N05', given with its quotes, is stored as N05.
		assertTrue(dao.insertAuto("yhqxb", new String[] { "gnmkdm", "yhm" }, new String[] { "'N05'", "u5" }, new int[] { 10, 50 }));
		assertEquals("N05", dao.getOneRs("select gnmkdm from yhqxb where yhm='u5'"));
		// Removes both u1 rows and leaves u3 and u5, so the count stays 2.
		assertTrue(dao.deleteTableRow("yhqxb", "yhm", "u1"));
		assertEquals("2", dao.getOneRs("select count(*) from yhqxb"));
	}

	@Test
	public void keepsTablesUpToDate() {
		assertTrue(dao.tableExist("gnmkdmb"));
		assertFalse(dao.tableExist("nosuch"));
		assertTrue(dao.objExist("table", "czrzb"));
		// objExist matches the object type as well as the name, so the table czrzb is not found as
		// a view.
		assertFalse(dao.objExist("view", "czrzb"));
		// Runs the create statement and then each comment statement in turn.
		dao.createTable("kcb", "create table kcb (kch varchar2(10))", new String[] { "comment on table kcb is '课程表'",
				"comment on column kcb.kch is '课程号'" });
		assertTrue(dao.tableExist("kcb"));
		assertEquals("课程表", dao.getOneRs("select comments from user_tab_comments where table_name='KCB'"));
		dao.checkColumn("kcb", "kcmc", "alter table kcb add kcmc varchar2(100)", "comment on column kcb.kcmc is '课程名称'", 0);
		dao.checkColumn("kcb", "xf", "alter table kcb add xf number", "comment on column kcb.xf is '学分'");
		dao.checkColumn("kcb", "xs", "alter table kcb add xs number");
		// An empty statement adds nothing, so ZXS is absent from the list on the next line.
		dao.checkColumn("kcb", "zxs", "");
		assertArrayEquals(new String[] { "KCH", "KCMC", "XF", "XS" }, dao.getColumnName("select * from kcb"));
		assertArrayEquals(new String[] { "课程名称", "学分" }, dao.getColumnNameCN(new String[] { "kcmc", "xf" }, "kcb", ""));

		dao.checkPrimaryKey("kcb", new String[] { "kch" }, "alter table kcb add primary key (kch)");
		// Columns given an empty statement are skipped, kkxy is added with its comment, and the
		// key becomes (kch, kcmc), so the constraint query counts 2 columns.
		dao.checkAllColumn("kcb", new String[] { "kch", "kkxy" }, new String[] { "", "alter table kcb add kkxy varchar2(10)" },
				new String[] { "", "", "comment on column kcb.kkxy is '开课学院'" }, new String[] { "kch", "kcmc" },
				"alter table kcb add primary key (kch,kcmc)", new int[0]);
		assertEquals("开课学院", dao.getColumnNameCN(new String[] { "kkxy" }, "kcb", "")[0]);
		assertEquals("2", dao.getOneRs("select count(*) from user_constraints con,user_cons_columns col "
				+ "where con.constraint_name=col.constraint_name and con.constraint_type='P' and col.table_name='KCB'"));
		dao.checkAllColumn("kcb", new String[] { "bz", "nj" }, new String[] { "alter table kcb add bz varchar2(10)", "alter table kcb add nj varchar2(4)" },
				new String[] { "" }, new String[] { "kch", "kcmc" }, "");
		// A null statement array adds nothing, so LB does not appear in the columns listed at 433.
		dao.checkAllColumn("kcb", new String[] { "lb" }, null, new String[] { "" }, null, "");
		assertArrayEquals(new String[] { "KCH", "KCMC", "XF", "XS", "KKXY", "BZ", "NJ" }, dao.getColumnName("select * from kcb"));
		// Although the key was (kch, kcmc), this call leaves KCH as the only key column.
		dao.checkPrimaryKey("kcb", new String[] { "kch" }, "alter table kcb add primary key (kch)");
		assertEquals("KCH", dao.getOneRs("select col.column_name from user_constraints con,user_cons_columns col "
				+ "where con.constraint_name=col.constraint_name and con.constraint_type='P' and col.table_name='KCB'"));
		assertTrue(dao.runUpdate("insert into kcb(kch,kcmc,xf) values('k1','c1',1200)"));
		// The number column reads back as "1200" in plain form.
		assertEquals("1200", dao.getList("select xf from kcb", new String[0], new String[] { "xf" }).get(0).get("xf"));
	}

	/**
	 * Builds the map shape the batch runUpdate reads: the SQL under sqlTxt and the bound values
	 * under sqlVal.
	 */
	private static HashMap<String, Object> statement(String sql, String... values) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sqlTxt", sql);
		map.put("sqlVal", values);
		return map;
	}
}
