/*
 * Builds a small schema once through AppDAO: a keyed, commented table, a second table, a view, a
 * sequence and a trigger. It then checks the XML files that CreateAllTableStructure and ExpData
 * write for each kind of object. Most output goes to names beginning with C:\ or c:, and the tests
 * read the files back under the same names. One test also runs two AppDAO instances at once to
 * check that each gets its own row.
 */
package com.belsario.util.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.h2.api.Trigger;
import org.junit.BeforeClass;
import org.junit.Test;

import com.belsario.util.ExpData;

public class CreateAllTableStructureTest {

	/** A do-nothing H2 trigger, so that user_triggers has a row. */
	public static class NoOp implements Trigger {
		/**
		 * H2 calls fire on each insert into grkcb, and doing nothing leaves the rows as they are.
		 */
		public void fire(Connection conn, Object[] oldRow, Object[] newRow) {
		}
	}

	@BeforeClass
	public static void createObjects() throws Exception {
		// Dropping with "if exists", the view before its table, lets the creation below succeed
		// whether or not the objects are already there.
		Connection conn = DBHandle.getConnection();
		Statement st = conn.createStatement();
		st.execute("drop view if exists v_grtxl");
		st.execute("drop table if exists grtxlxxb");
		st.execute("drop table if exists grkcb");
		st.execute("drop sequence if exists seq_grtxl");
		conn.close();
		AppDAO dao = new AppDAO();
		// The trigger names NoOp by class name so that H2 can load it. The two inserts supply the
		// rows for the data exports, with 002 inserted first.
		String[] ddl = { "create table grtxlxxb (xh varchar2(20) not null, xm varchar2(50) default '男', csrq date, zp blob, wzid varchar2(10), cj number(5,1), nl number(3))",
				"alter table grtxlxxb add primary key (xh)", "comment on table grtxlxxb is '个人通讯录'",
				"comment on column grtxlxxb.xm is '姓名'", "create table grkcb (kch varchar2(10))",
				"create view v_grtxl as select xh, xm from grtxlxxb", "create sequence seq_grtxl minvalue 1 maxvalue 99999 increment by 1 cache 20",
				"create trigger trg_grtxl before insert on grkcb for each row call \"" + NoOp.class.getName() + "\"",
				"insert into grtxlxxb(xh,xm,wzid) values('002','李明','w1')", "insert into grtxlxxb(xh,xm,wzid) values('001','王小红','w2')" };
		for (String sql : ddl) {
			// The SQL serves as the assertion message, so a failure names the statement.
			assertTrue(sql, dao.runUpdate(sql));
		}
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(name).toPath()), "UTF-8");
	}

	@Test
	public void exportsTableStructure() throws Exception {
		CreateAllTableStructure.main(new String[0]);
		// On systems without drive letters, this name is simply a file in the working directory.
		String xml = read("C:\\TableStructureGRTXLXXB.xml");
		// Columns come back upper-cased, each with its type, size, NOT NULL and default.
		assertTrue(xml, xml.contains("<create_sql>create table GRTXLXXB( XH VARCHAR2( 20)  NOT NULL ,XM VARCHAR2( 50)  default '男',"
				+ "CSRQ DATE,ZP BLOB,WZID VARCHAR2( 10) ,CJ NUMBER( 5,1) ,NL NUMBER( 3) )</create_sql>"));
		assertTrue(xml, xml.contains("<table_column>XH;XM;CSRQ;ZP;WZID;CJ;NL</table_column>"));
		assertTrue(xml, xml.contains("<addColumn_sql>alter table GRTXLXXB add (  XH  VARCHAR2(20) );"));
		assertTrue(xml, xml.contains("alter table GRTXLXXB add (  CJ  NUMBER(5,1) );"));
		assertTrue(xml, xml.contains("<talbe_primaryKey>XH</talbe_primaryKey>"));
		// A column without a comment is given ' '.
		assertTrue(xml, xml.contains("comment on table GRTXLXXB is '个人通讯录';comment on column GRTXLXXB.XH is ' ';comment on column GRTXLXXB.XM is '姓名';"));
		assertTrue(xml, xml.contains("<addPrimary_sql>alter table GRTXLXXB add primary key(XH)</addPrimary_sql>"));

		// Only tables whose names start with GR are listed.
		CreateAllTableStructure.generXml("GR");
		xml = read("C:\\allTableStructureGR.xml");
		assertTrue(xml.contains("<table_name>GRKCB</table_name>") && xml.contains("<table_name>GRTXLXXB</table_name>"));
		// getColumnNameCN returns the column comments for the given names.
		assertArrayEquals(new String[] { "姓名" }, new AppDAO().getColumnNameCN(new String[] { "xm" }, "grtxlxxb", ""));
		assertNull(CreateAllTableStructure.listToArray(null, "a"));

		// Two AppDAO instances query different rows at the same time, 200 times each. wrong holds
		// the first wrong value or exception from the thread, and once it is set the thread's loop
		// stops.
		final AppDAO other = new AppDAO();
		final String[] wrong = new String[1];
		Thread t = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 200 && wrong[0] == null; i++) {
						String xm = other.getOneRs("select xm from grtxlxxb where xh=?", new String[] { "001" }, "xm");
						wrong[0] = "王小红".equals(xm) ? null : xm;
					}
				} catch (Exception e) {
					wrong[0] = e.toString();
				}
			}
		};
		t.start();
		AppDAO dao = new AppDAO();
		for (int i = 0; i < 200; i++) {
			assertEquals("李明", dao.getOneRs("select xm from grtxlxxb where xh=?", new String[] { "002" }, "xm"));
		}
		// Joining first makes the thread's write to wrong visible to the assert.
		t.join();
		assertNull(wrong[0]);
	}

	@Test
	public void exportsViewsSequencesTriggersAndData() throws Exception {
		CreateAllTableStructure.generOneViewXml("V_GRTXL");
		assertTrue(read("C:\\ViewInfoV_GRTXL.xml").contains("<view_sql>create or replace view　V_GRTXL as SELECT"));
		CreateAllTableStructure.generViewXml();
		assertTrue(read("C:\\allViewInfo.xml").contains("<view_name>V_GRTXL</view_name>"));

		CreateAllTableStructure tool = new CreateAllTableStructure();
		tool.generOneSequence("belsario", "seq_grtxl");
		// "start with 1" appears even though the DDL did not give it.
		assertTrue(read("C:\\SeqStructureSEQ_GRTXL.xml").contains(
				"<create_sql>create sequence SEQ_GRTXL  minvalue 1  maxvalue 99999  start with 1  increment by 1  cache 20; </create_sql>"));
		CreateAllTableStructure.generAllSequence("belsario");
		assertTrue(read("C:\\AllSeqStructureBELSARIO.xml").contains("<seq_name>SEQ_GRTXL</seq_name>"));
		tool.generOnTrigger("belsario", "trg_grtxl");
		assertTrue(read("C:\\TrigStructureTRG_GRTXL.xml").contains("<create_sql>create or replace trigger TRG_GRTXL BEFORE INSERT ON GRKCB CALL"));
		tool.generAllTrigger("belsario");
		assertTrue(read("C:\\AllTrigStructureBELSARIO.xml").contains("<trigger_name>TRG_GRTXL</trigger_name>"));

		File out = new File("data");
		out.mkdirs();
		// The extra condition begins with "and", so it is added to a where clause. In the output
		// 001 comes first although 002 was inserted first, and lines end with CR LF.
		CreateAllTableStructure.generTableDataXml("grtxlxxb", new String[] { "xh", "xm" }, out.getPath(), "and wzid like 'w%'");
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<ROOT><item><xh>001</xh><xm>王小红</xm></item>"
				+ "<item><xh>002</xh><xm>李明</xm></item></ROOT>\r\n", read("data/grtxlxxbData.xml"));
	}

	@Test
	public void exportsTableRowsAsXml() throws Exception {
		com.belsario.dao.DAO dao = new com.belsario.dao.DAO();
		// The instance initializer sets up the anonymous data source before setDb receives it.
		dao.setDb(new oracle.jdbc.pool.OracleDataSource() {
			{
				setURL("jdbc:oracle:thin:@127.0.0.1:1521:orcl");
				setUser("belsario");
				setPassword("belsario");
			}
		});
		// Creates c: as a directory so that c:/ names resolve where c: is not a drive.
		new File("c:").mkdirs();
		// The second argument selects rows by wzid: only 002 has w1.
		new ExpData().buildXMLDoc("GRTXLXXB", "w1");
		String xml = read("c:/grtxlxxb.xml");
		assertTrue(xml, xml.contains("<xh>002</xh>") && !xml.contains("<xh>001</xh>"));
		new ExpData().buildXMLDoc("grkcb", "w1");
		// An empty table still gets the XML declaration and the list root.
		assertTrue(read("c:/grkcb.xml").startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<list>"));
		try {
			// A table name carrying extra SQL is rejected, and assertTrue(false) fails the test if
			// nothing is thrown.
			new ExpData().buildXMLDoc("grkcb where 1=1", "w1");
			assertTrue(false);
		} catch (IllegalArgumentException expected) {
		}
	}
}
