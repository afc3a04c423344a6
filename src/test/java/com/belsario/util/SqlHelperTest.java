/*
 * Checks the SQL strings SqlHelper builds. They are compared exactly, so the spacing matters too.
 */
package com.belsario.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlHelperTest {

	@Test
	public void buildsStatements() {
		String[] cols = { "a", "b", "c" };
		assertEquals("insert into t (a,b,c) values (?,?,?)", SqlHelper.buildInsert(cols, "t"));
		// The last argument sets how many trailing columns move into the where clause: 1 makes c
		// the key, and 2 makes b and c the keys.
		assertEquals("update t set a=?,b=?  where c=?", SqlHelper.buildUpdata(cols, "t", 1));
		assertEquals("update t set a=? where b=? and c=?", SqlHelper.buildUpdata(cols, "t", 2));
		assertEquals("delete from t  where a=?  and b=? ", SqlHelper.buildDelete(new String[] { "a", "b" }, "t"));
		// With no key columns, the where clause is left out.
		assertEquals("delete from t ", SqlHelper.buildDelete(new String[0], "t"));
		assertEquals("select a,b from t where c=? and d=?",
				SqlHelper.buildSelect("t", new String[] { "a", "b" }, new String[] { "c", "d" }));
		assertEquals("select a,b from t", SqlHelper.buildSelect("t", new String[] { "a", "b" }));
		assertEquals("select count(*) from t", SqlHelper.buildSelect("t", "count(*)"));
		assertEquals("select a from t where b=?", SqlHelper.buildSelect("t", "a", new String[] { "b" }));
		// getRow wraps the query and keeps at most the given number of rows.
		assertEquals("select * from (select * from t) where rownum<=5", SqlHelper.getRow("5", "select * from t"));
		Pages page = new Pages();
		page.setCurrentPage(3);
		page.setPageSize(10);
		// Page 3 of size 10 keeps rownum up to 30 and r above 20, which is rows 21 to 30.
		assertEquals("SELECT * FROM ( SELECT A.*, rownum r FROM ( select * from t ) A WHERE rownum <= 30 ) B WHERE r > 20 ",
				SqlHelper.getPageSql("select * from t", page));
	}
}
