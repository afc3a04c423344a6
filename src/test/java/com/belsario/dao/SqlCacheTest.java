/*
 * Writes a small properties file, then checks two readers of it: SqlCache returns the SQL stored
 * under a key, or null for an absent key, and ColumnFunction turns a comma-separated entry into
 * Column objects with lower-cased names.
 */
package com.belsario.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SqlCacheTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSqlAndColumnsFromProperties() throws Exception {
		File props = tmp.newFile("sql.properties");
		Files.write(props.toPath(), "czrzb.list=select * from czrzb where yhm=?\nczrzb.cols=RZXH,YHM,Czmk\n".getBytes("ISO-8859-1"));
		SqlCache cache = new SqlCache();
		cache.setSql("czrzb.list", props.getPath());
		assertEquals("select * from czrzb where yhm=?", cache.getSql("czrzb.list"));
		assertNull(cache.getSql("czrzb.none"));

		Column[] cols = ColumnFunction.getColumn(props.getPath(), "czrzb.cols");
		assertEquals(3, cols.length);
		assertEquals("rzxh", cols[0].getColumnName());
		assertEquals("czmk", cols[2].getColumnName());
	}
}
