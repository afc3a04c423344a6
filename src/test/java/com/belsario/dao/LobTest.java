/*
 * Tests RowMsgManage on CLOB and BLOB columns and on wordbook option lists. setUp opens the "lob"
 * database, adds key rows to the form and option tables, and writes four document bodies through
 * plain JDBC. D3 holds non-text bytes and D4 a long text, so reads are checked for both raw bytes
 * and long content.
 */
package com.belsario.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.belsario.OracleStandin;

public class LobTest {

	private RowMsgManage rows = new RowMsgManage();
	private DataSource ds;

	@Before
	public void setUp() throws Exception {
		// The returned DataSource is used only for the plain JDBC insert of the documents.
		ds = OracleStandin.open("lob");
		rows.runUpdate("insert into t_zdybdxxb(bdid) values('B1')");
		rows.runUpdate("insert into t_zdybdxxb(bdid) values('B2')");
		rows.runUpdate("insert into t_zdybdzdxxb(zdid) values('Z1')");
		rows.runUpdate("insert into optionflow(o_id) values('O1')");
		Connection conn = ds.getConnection();
		PreparedStatement ps = conn.prepareStatement("insert into document(recordid,filebody,filesize) values(?,?,?)");
		for (String id : new String[] { "D1", "D2", "D3", "D4" }) {
			// D3 gets four arbitrary non-text bytes. D4 gets "正文D4" followed by 9000 copies of 文.
			byte[] body = id.equals("D3") ? new byte[] { (byte) 0xFF, 0, (byte) 0x89, 'P' }
					: ("正文" + id + (id.equals("D4") ? new String(new char[9000]).replace('\0', '文') : "")).getBytes();
			ps.setString(1, id);
			ps.setBytes(2, body);
			ps.setInt(3, body.length);
			ps.executeUpdate();
		}
		conn.close();
	}

	@Test
	public void writesAndReadsClobFields() throws Exception {
		String big = new String(new char[5000]).replace('\0', '表');
		// Each update method writes a CLOB column of its own table, keyed by the id passed in.
		assertTrue(rows.updateBDYZJB("B1", big));
		assertTrue(rows.updateBDBJ("B1", "<b>'编辑'</b>"));
		assertTrue(rows.updateBDYZJB("B2", "第二"));
		assertTrue(rows.updateZdhtml("Z1", "<input name=\"xm\">"));
		assertTrue(rows.updateResearchValue("O1", "同意"));
		// Long text must round-trip unchanged. A column never written (B2's bdbj) and an unknown
		// id both read back as "".
		assertEquals(big, rows.getBDYZJB("B1"));
		assertEquals("<b>'编辑'</b>", rows.getBDBJ("B1"));
		assertEquals("第二", rows.getBDYZJB("B2"));
		assertEquals("", rows.getBDBJ("B2"));
		assertEquals("<input name=\"xm\">", rows.getZdhtml("Z1"));
		assertEquals("同意", rows.getResearchValue("O1"));
		assertEquals("", rows.getZdhtml("none"));
		Clob clob = rows.getOneClob("select bdyzjb from t_zdybdxxb where bdid=?", new String[] { "B2" }, "bdyzjb");
		// Clob.getSubString is 1-based, so this reads the whole value.
		assertEquals("第二", clob.getSubString(1, (int) clob.length()));
	}

	@Test
	public void readsBlobFields() throws Exception {
		String sql = "select filebody from document where recordid=?";
		assertArrayEquals("正文D1".getBytes("UTF-8"), rows.getOneBlob(sql, new String[] { "D1" }, "filebody"));
		// getOneBlob returns null when no row matches, while readMethodByBlob returns "" in that
		// case.
		assertNull(rows.getOneBlob(sql, new String[] { "none" }, "filebody"));
		assertEquals("正文D2", rows.readMethodByBlob(sql, "D2", "filebody"));
		assertEquals("", rows.readMethodByBlob(sql, "none", "filebody"));
		assertArrayEquals("正文D1".getBytes("UTF-8"), rows.readMethodByBlobonByte(sql, "D1", "filebody"));
		// The byte form returns the stored bytes unchanged, even when they are not text.
		assertArrayEquals(new byte[] { (byte) 0xFF, 0, (byte) 0x89, 'P' }, rows.readMethodByBlobonByte(sql, "D3", "filebody"));
		String long4 = "正文D4" + new String(new char[9000]).replace('\0', '文');
		assertEquals(long4, rows.readMethodByBlob(sql, "D4", "filebody"));
		// Comparing the session count before and after shows that LoadFile leaves no extra
		// connection open, including when the id is missing.
		String sessions = "select count(*) c from information_schema.sessions";
		String open = rows.getOneRs(sessions, new String[0], "c");
		// LoadFile keeps the loaded body in the object, and getBodys reads it back. A missing id
		// makes it return false.
		assertTrue(rows.LoadFile("D2"));
		assertArrayEquals("正文D2".getBytes(), rows.getBodys());
		assertTrue(rows.LoadFile("D4"));
		assertArrayEquals(long4.getBytes(), rows.getBodys());
		assertFalse(rows.LoadFile("none"));
		assertEquals(open, rows.getOneRs(sessions, new String[0], "c"));
	}

	@Test
	public void listsWordBookOptions() {
		rows.runUpdate("insert into wordbook(id,type) values('W1','1')");
		rows.runUpdate("insert into wordoption(bookid,name,value) values('W1','男','1')");
		rows.runUpdate("insert into wordoption(bookid,name,value) values('W1','女','2')");
		// Type 1 reads options from wordoption. Type 2 runs tsql, with tsqlrow naming the columns
		// that become NAME and VALUE, so W2's second row is B2 and B2x. The '' is an escaped quote
		// inside the literal.
		rows.runUpdate("insert into wordbook(id,type,tsql,tsqlrow) values('W2','2','select bdid,bdid||''x'' v from t_zdybdxxb order by bdid','BDID,V')");
		// Read with each ∈ as a space, the query is select zdid,zdid v from t_zdybdzdxxb, which is
		// why both NAME and VALUE are Z1.
		rows.runUpdate("insert into wordbook(id,type,tsql,tsqlrow) values('W3','3','select∈zdid,zdid∈v∈from∈t_zdybdzdxxb','ZDID,V')");
		rows.runUpdate("insert into wordbook(id,type,tsql) values('W4','2','select 1 from dual')");

		List<HashMap<String, String>> options = rows.getNameAndValue("W1");
		assertEquals(2, options.size());
		assertEquals("1", options.get(0).get("VALUE"));
		options = rows.getNameAndValue("W2");
		assertEquals("B2", options.get(1).get("NAME"));
		assertEquals("B2x", options.get(1).get("VALUE"));
		options = rows.getNameAndValue("W3");
		assertEquals("Z1", options.get(0).get("NAME"));
		assertEquals("Z1", options.get(0).get("VALUE"));
		// W4 has no tsqlrow, and the test expects an empty list for it.
		assertEquals(0, rows.getNameAndValue("W4").size());
	}
}
