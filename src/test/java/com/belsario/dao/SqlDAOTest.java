/*
 * Runs SqlDAO through the SqlService interface against the DataSource opened in setUp, covering
 * bean mapping, updates and deletes, and bulk and multi-statement runs. Rows are mapped onto small
 * beans by property name, and the same xssx column is read into int, double, Integer and
 * BigDecimal properties to show conversion to each type. Column arrays from getColumn limit which
 * properties are bound or filled. Failures come back as false, a non-empty message or null, and
 * several checks compare the database session count before and after failing runs.
 */
package com.belsario.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

import org.junit.Before;
import org.junit.Test;

import com.belsario.OracleStandin;

public class SqlDAOTest {

	/** A module row of gnmkdmb, mapped by its field names. */
	public static class Module {
		private String gnmkdm;
		private String gnmkmc;
		private int xssx;

		public String getGnmkdm() {
			return gnmkdm;
		}

		public void setGnmkdm(String gnmkdm) {
			this.gnmkdm = gnmkdm;
		}

		public String getGnmkmc() {
			return gnmkmc;
		}

		public void setGnmkmc(String gnmkmc) {
			this.gnmkmc = gnmkmc;
		}

		public int getXssx() {
			return xssx;
		}

		public void setXssx(int xssx) {
			this.xssx = xssx;
		}
	}

	/** A row read as a score. */
	public static class Score {
		/**
		 * Reads xssx as a double, so stored text such as '88.5' keeps its fraction.
		 */
		private double xssx;

		public double getXssx() {
			return xssx;
		}

		public void setXssx(double xssx) {
			this.xssx = xssx;
		}
	}

	/** A row whose order is a wrapper type. */
	public static class Order {
		/**
		 * Wrapper type, so queryForObject and queryForParamList must still yield Integer values.
		 */
		private Integer xssx;

		public Integer getXssx() {
			return xssx;
		}

		public void setXssx(Integer xssx) {
			this.xssx = xssx;
		}
	}

	/** A row whose order is a decimal. */
	public static class Decimal {
		private BigDecimal xssx;

		public BigDecimal getXssx() {
			return xssx;
		}

		public void setXssx(BigDecimal xssx) {
			this.xssx = xssx;
		}
	}

	/**
	 * Typed as the interface, so the tests use only SqlService methods.
	 */
	private SqlService dao = new SqlDAO();
	private DataSource ds;
	/**
	 * The names are mixed case, yet they still match the beans' gnmkdm and gnmkmc properties.
	 * Passed to a query or an insert, they bind or fill only those two properties and leave xssx
	 * at its default.
	 */
	private Column[] codeAndName = dao.getColumn(new String[] { "GNMKDM", "Gnmkmc" });

	@Before
	public void setUp() throws Exception {
		// Each insert below is asserted true, so gnmkdmb must be empty at the start of every test.
		ds = OracleStandin.open("sqldao");
		// Without a column list, all three properties are bound, and the SQL names the columns in
		// the same order as the bean's fields.
		assertTrue(dao.queryForInsert(module("N01", "学籍", 1), "insert into gnmkdmb(gnmkdm,gnmkmc,xssx) values(?,?,?)"));
		// With codeAndName only the code and name are bound, so N02 starts without xssx. The next
		// update sets it to the text '2'.
		assertTrue(dao.queryForInsert(module("N02", "成绩", 2), "insert into gnmkdmb(gnmkdm,gnmkmc) values(?,?)", codeAndName));
		assertTrue(dao.runUpdate("update gnmkdmb set xssx='2' where gnmkdm='N02'"));
		// A second N01 row is rejected by the table, and the DAO reports this as false.
		assertFalse(dao.queryForInsert(module("N01", "重复", 3), "insert into gnmkdmb(gnmkdm,gnmkmc,xssx) values(?,?,?)"));
	}

	@Test
	public void mapsRowsOntoObjects() {
		String one = "select * from gnmkdmb where gnmkdm=?";
		// A single String argument fills the one placeholder, and the call returns the bean filled
		// from the row.
		Module m = (Module) dao.queryForObject(new Module(), one, "N02");
		assertEquals("成绩", m.getGnmkmc());
		assertEquals(2, m.getXssx());
		m = (Module) dao.queryForObject(new Module(), one, "N01", codeAndName);
		assertEquals("学籍", m.getGnmkmc());
		// codeAndName leaves xssx unset, so the int keeps its default 0 even though the row holds
		// 1.
		assertEquals(0, m.getXssx());
		String two = "select * from gnmkdmb where gnmkdm=? and xssx=?";
		assertEquals("N01", ((Module) dao.queryForObject(new Module(), two, new Object[] { "N01", "1" })).getGnmkdm());
		// No row has N01 with xssx 2. The call still returns a bean, whose code is null.
		assertNull(((Module) dao.queryForObject(new Module(), two, new Object[] { "N01", "2" }, codeAndName)).getGnmkdm());

		String all = "select * from gnmkdmb order by gnmkdm";
		List<Object> list = dao.queryForList(new Module(), all);
		assertEquals(2, list.size());
		// The rows are ordered by gnmkdm, so N01 with xssx 1 comes first.
		assertEquals(1, ((Module) list.get(0)).getXssx());
		assertEquals("成绩", ((Module) dao.queryForList(new Module(), all, codeAndName).get(1)).getGnmkmc());
		assertEquals(1, dao.queryForList(new Module(), "select * from gnmkdmb where xssx=?", new Object[] { "2" }).size());
		assertEquals("N02", ((Module) dao.queryForList(new Module(), "select * from gnmkdmb where xssx>?", new Object[] { "1" },
				codeAndName).get(0)).getGnmkdm());
		// queryForParamList collects one property per row, typed by the bean's property. Both the
		// int and the Integer property give Integer 1 and 2, and the BigDecimal property gives
		// BigDecimal values.
		assertEquals(java.util.Arrays.asList((Object) "N01", "N02"), dao.queryForParamList(new Module(), all, "gnmkdm"));
		assertEquals(java.util.Arrays.asList((Object) 1, 2), dao.queryForParamList(new Module(), all, "xssx"));
		assertEquals(java.util.Arrays.asList((Object) 1, 2), dao.queryForParamList(new Order(), all, "xssx"));
		assertEquals(Integer.valueOf(2), ((Order) dao.queryForObject(new Order(), one, "N02")).getXssx());
		assertEquals(java.util.Arrays.asList((Object) new BigDecimal("1"), new BigDecimal("2")), dao.queryForParamList(new Decimal(), all, "xssx"));
		assertEquals(new BigDecimal("2"), ((Decimal) dao.queryForObject(new Decimal(), one, "N02")).getXssx());
		assertTrue(dao.runUpdate("update gnmkdmb set xssx='88.5' where gnmkdm='N01'"));
		assertEquals(88.5, ((Score) dao.queryForObject(new Score(), one, "N01")).getXssx(), 0);
		// The inner query numbers rows as xh and the outer one filters on the two bounds. With two
		// rows in the table, the arguments 2 and 2 give one row, N02.
		List<Object> page = dao.queryForPageList(new Module(),
				"select * from (select a.*,rownum xh from (" + all + ") a) where xh>=? and xh<=?", 2, 2);
		assertEquals(1, page.size());
		assertEquals("N02", ((Module) page.get(0)).getGnmkdm());
	}

	@Test
	public void updatesAndDeletesObjects() {
		// The bean's three properties fill the first three placeholders, and the trailing N01
		// fills the where clause. xssx becomes 5 and reads back as the string '5'.
		assertTrue(dao.queryForUpdate(module("N01", "学籍管理", 5), "update gnmkdmb set gnmkdm=?,gnmkmc=?,xssx=? where gnmkdm=?", "N01"));
		assertEquals("5", dao.getOneRs("select xssx from gnmkdmb where gnmkdm=?", new String[] { "N01" }, "xssx"));
		// Only the code and name come from the bean, then N02 as the key, so that row is renamed
		// N03 and keeps xssx '2'.
		assertTrue(dao.queryForUpdate(module("N03", "新", 0), "update gnmkdmb set gnmkdm=?,gnmkmc=? where gnmkdm=?", "N02", codeAndName));
		assertTrue(dao.queryForUpdate(module("N04", "新", 0), "update gnmkdmb set gnmkdm=?,gnmkmc=? where gnmkdm=? and xssx=?",
				new Object[] { "N03", "2" }, codeAndName));
		// Renaming N04 to the existing N01 is rejected, which gives false.
		assertFalse(dao.queryForUpdate(module("N01", "x", 0), "update gnmkdmb set gnmkdm=?,gnmkmc=? where gnmkdm=?", "N04", codeAndName));
		assertEquals(2, dao.getList("select * from gnmkdmb", new String[0], new String[] { "gnmkdm" }).size());
		// With a column array, getOneRs returns the row's values in that order.
		assertArrayEquals(new String[] { "N04", "新" }, dao.getOneRs("select * from gnmkdmb where xssx='2'", new String[0],
				new String[] { "gnmkdm", "gnmkmc" }));

		assertTrue(dao.queryForDelete("N04", "delete from gnmkdmb where gnmkdm=?"));
		assertTrue(dao.queryForDelete(new Object[] { "N01", "5" }, "delete from gnmkdmb where gnmkdm=? and xssx=?"));
		// A missing table gives false rather than an exception.
		assertFalse(dao.queryForDelete("N01", "delete from nosuch where a=?"));
		// Both rows are gone, and getOneMapByList returns null for an empty result.
		assertNull(dao.getOneMapByList("select * from gnmkdmb", new String[0], new String[] { "gnmkdm" }));
	}

	@Test
	public void runsStatementsInBulk() {
		// The same pair is inserted twice: the first insert succeeds and the duplicate returns
		// false.
		assertTrue(dao.runUpdate("insert into yhqxb(yhm,gnmkdm) values(?,?)", new String[] { "u1", "N01" }));
		assertFalse(dao.runUpdate("insert into yhqxb(yhm,gnmkdm) values(?,?)", new String[] { "u1", "N01" }));
		// runewUpdate with parameters reports success as an empty string and failure as a
		// non-empty message.
		assertEquals("", dao.runewUpdate("insert into yhqxb(yhm,gnmkdm) values(?,?)", new String[] { "u1", "N02" }));
		assertTrue(dao.runewUpdate("insert into yhqxb(yhm,gnmkdm) values(?,?)", new String[] { "u1", "N02" }).length() > 0);
		// Without parameters, success is null instead of an empty string. The insert that omits
		// gnmkdm fails with a message.
		assertNull(dao.runewUpdate("insert into yhqxb(yhm,gnmkdm) values('u2','N01')"));
		assertTrue(dao.runewUpdate("insert into yhqxb(yhm) values('u2')").length() > 0);
		// This moves u2's single row from N01 to N03.
		assertTrue(dao.runProcuder("update yhqxb set gnmkdm=? where yhm=?", new String[] { "N03", "u2" }));
		assertFalse(dao.runProcuder("update nosuch set a=?", new String[] { "1" }));
		assertEquals("N03", dao.getOneMapByList("select * from yhqxb where yhm='u2'", new String[0], new String[] { "gnmkdm" }).get("gnmkdm"));

		// Each batch entry is a map holding the SQL under sqlTxt and its values under sqlVal.
		Vector<HashMap<String, Object>> batch = new Vector<HashMap<String, Object>>();
		HashMap<String, Object> insert = new HashMap<String, Object>();
		insert.put("sqlTxt", "insert into yhqxb(yhm,gnmkdm) values(?,?)");
		insert.put("sqlVal", new String[] { "u3", "N01" });
		batch.add(insert);
		assertTrue(dao.runUpdate(batch));
		// Running the batch again repeats the u3 insert, so it fails.
		assertFalse(dao.runUpdate(batch));

		// Statements and parameter arrays run in parallel. The empty statement with its empty
		// array does not fail the batch, and the update sees the row inserted just before it.
		assertTrue(dao.runMoreSql(new String[] { "insert into yhqxb(yhm,gnmkdm) values(?,?)", "", "update yhqxb set gnmkdm=? where yhm=?" },
				new String[][] { { "u4", "N01" }, {}, { "N09", "u4" } }));
		assertEquals("N09", dao.getOneRs("select gnmkdm from yhqxb where yhm=?", new String[] { "u4" }, "gnmkdm"));
		// One statement with no parameter array returns false and deletes nothing, so u4 is still
		// there for the duplicate further down.
		assertFalse(dao.runMoreSql(new String[] { "delete from yhqxb" }, new String[0][]));
		// The number of open sessions is read here and compared after later runs. It must not
		// grow, whether the batches fail or succeed.
		String sessions = "select count(*) c from information_schema.sessions";
		String open = dao.getOneRs(sessions, new String[0], "c");
		// The second insert repeats u4/N09, so the batch fails and the u5 row from the same batch
		// is not kept. getOneRs returns an empty string when no row matches.
		assertFalse(dao.runMoreSql(new String[] { "insert into yhqxb(yhm,gnmkdm) values(?,?)", "insert into yhqxb(yhm,gnmkdm) values(?,?)" },
				new String[][] { { "u5", "N01" }, { "u4", "N09" } }));
		assertEquals("", dao.getOneRs("select yhm from yhqxb where yhm=?", new String[] { "u5" }, "yhm"));
		assertFalse(dao.runMoreSql(new String[] { "update nosuch set a=?" }, new String[][] { { "1" } }));
		assertEquals(open, dao.getOneRs(sessions, new String[0], "c"));
		assertTrue(dao.runMoreSql(new String[] { "insert into yhqxb(yhm,gnmkdm) values(?,?)", "" }, new String[][] { { "u6", "N01" }, {} }));
		assertEquals("u6", dao.getOneRs("select yhm from yhqxb where yhm=?", new String[] { "u6" }, "yhm"));
		assertEquals(open, dao.getOneRs(sessions, new String[0], "c"));

		// The string form splits "u1,u2" on the separator and deletes the rows of each name: two
		// for u1 and one for u2.
		assertTrue(dao.deleteMoreData("delete from yhqxb where yhm=?", "u1,u2", ","));
		assertEquals(open, dao.getOneRs(sessions, new String[0], "c"));
		assertTrue(dao.deleteMoreData("delete from yhqxb where yhm=?", new Object[] { "u3" }));
		// to_number on codes such as N01 fails, so both forms return false.
		assertFalse(dao.deleteMoreData("delete from yhqxb where to_number(gnmkdm)=?", new Object[] { "1" }));
		assertFalse(dao.deleteMoreData("delete from yhqxb where to_number(gnmkdm)=?", "1", ","));
		assertEquals(open, dao.getOneRs(sessions, new String[0], "c"));
		// An empty key array counts as failure.
		assertFalse(dao.deleteMoreData("delete from yhqxb where yhm=?", new Object[0]));
		OracleDataSource down = new OracleDataSource();
		down.setURL("jdbc:none");
		down.setUser("belsario");
		down.setPassword("belsario");
		// Setting the data source through a new DAO changes what dao uses as well, so the setting
		// is shared. Each call below fails until ds is set back, and the checks after that depend
		// on the restore.
		new DAO().setDb(down);
		assertFalse(dao.deleteMoreData("delete from yhqxb where yhm=?", "u4", ","));
		assertFalse(dao.deleteMoreData("delete from yhqxb where yhm=?", new Object[] { "u4" }));
		assertFalse(dao.runMoreSql(new String[] { "delete from yhqxb" }, new String[][] { {} }));
		new DAO().setDb(ds);
		// u4 and u6 remain: the earlier deletes removed u1, u2 and u3, and the attempts made while
		// the source was unusable removed nothing.
		assertEquals("2", dao.getOneRs("select count(*) c from yhqxb", new String[0], "c"));
		// An empty name array gives null rather than an empty Column array.
		assertNull(dao.getColumn(new String[0]));
	}

	/**
	 * Builds a Module with all three properties set.
	 */
	private static Module module(String code, String name, int order) {
		Module m = new Module();
		m.setGnmkdm(code);
		m.setGnmkmc(name);
		m.setXssx(order);
		return m;
	}
}
