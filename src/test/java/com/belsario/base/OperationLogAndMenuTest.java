/*
 * Tests czrzbService's operation log and GnmkdmbDao's menu query on a fresh database for each
 * test. log reads every czrzb row ordered by jtca, so the assertions pick rows by where their text
 * sorts. The menu test inserts modules and grants directly and checks the listing for the admin, a
 * granted user and an unknown user.
 */
package com.belsario.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.belsario.OracleStandin;
import com.belsario.base.czrzb.service.czrzbService;
import com.belsario.base.gnmkdmb.dao.GnmkdmbDao;
import com.belsario.base.gnmkdmb.entitys.Gnmkdmb;
import com.belsario.base.user.entitys.User;
import com.belsario.dao.DAO;

public class OperationLogAndMenuTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DAO dao = new DAO();

	@Before
	public void setUp() throws Exception {
		OracleStandin.open("base");
	}

	/**
	 * Builds a user with fixed ip, mac and module so the tests can check the stored columns.
	 */
	private static User user(String yhm) {
		User user = new User();
		user.setYhm(yhm);
		user.setIp("127.0.0.1");
		user.setMac("00-11");
		user.setCzmk("学籍");
		return user;
	}

	private List<HashMap<String, String>> log() {
		return dao.getList("select * from czrzb order by jtca", new String[0], new String[] { "yhm", "czmk", "jtca", "ip", "mac", "czsj" });
	}

	@Test
	public void savesOperationLog() {
		czrzbService.saveCzrzb("修改学生信息", user("u1"));
		// 2100 'a' characters. Three rows are expected: the two parts of this text, 1500 and 600
		// long (1500 + 600 = 2100), and the short Chinese entry.
		String longText = new String(new char[2100]).replace('\0', 'a');
		czrzbService.saveCzrzb(longText, user("u2"));
		List<HashMap<String, String>> rows = log();
		assertEquals(3, rows.size());
		assertEquals(1500, rows.get(1).get("jtca").length());
		// Sorted by jtca, the 600-character part comes before the 1500-character one, because it
		// is a prefix of it. The Chinese text sorts after both.
		assertEquals(600, rows.get(0).get("jtca").length());
		assertEquals("修改学生信息", rows.get(2).get("jtca"));
		assertEquals("u1", rows.get(2).get("yhm"));
		assertEquals("00-11", rows.get(2).get("mac"));
		// 19 characters, the length of a yyyy-MM-dd HH:mm:ss timestamp.
		assertEquals(19, rows.get(2).get("czsj").length());
	}

	@Test
	public void logsActionsNamedInTheGbkFile() throws Exception {
		File actions = tmp.newFile("action.properties");
		// Written in GBK: the key ending in mkmc names the module, and xsxx.save names one action.
		Files.write(actions.toPath(), "xsxx.mkmc=学生信息\nxsxx.save=保存学生\n".getBytes("GBK"));
		Configuration.actionPath = actions.getPath();
		// "SAVE" is expected to match the lowercase key and store 保存学生. "del" has no key, so it
		// stores xsxx.del under the named module. /kcb has no keys at all, so it stores kcb and
		// kcb.list.
		czrzbService.saveYhAction("SAVE", "/xsxx", user("u1"));
		czrzbService.saveYhAction("del", "/xsxx", user("u1"));
		czrzbService.saveYhAction("list", "/kcb", user("u1"));
		// With the file missing, the fourth call is expected to write nothing, which is why three
		// rows are asserted.
		Configuration.actionPath = tmp.getRoot().getPath() + "/none.properties";
		czrzbService.saveYhAction("list", "/kcb", user("u1"));
		List<HashMap<String, String>> rows = log();
		assertEquals(3, rows.size());
		assertEquals("kcb.list", rows.get(0).get("jtca"));
		assertEquals("kcb", rows.get(0).get("czmk"));
		assertEquals("xsxx.del", rows.get(1).get("jtca"));
		assertEquals("学生信息", rows.get(1).get("czmk"));
		assertEquals("保存学生", rows.get(2).get("jtca"));
	}

	@Test
	public void menuShowsGrantedModules() {
		// The display orders 2, 10 and 1 must be sorted as numbers: N03, N01, N02. As text, "10"
		// would sort before "2".
		String[][] modules = { { "N01", "学籍", "2" }, { "N02", "成绩", "10" }, { "N03", "选课", "1" } };
		for (String[] m : modules) {
			dao.insert("gnmkdmb", new String[] { "gnmkdm", "gnmkmc", "xssx", "dyym" }, new String[] { m[0], m[1], m[2], m[0] + ".do" });
		}
		dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "u1", "N02" });
		dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "u1", "N01" });
		dao.insert("yhqxb", new String[] { "yhm", "gnmkdm" }, new String[] { "u2", "N03" });

		// ADMIN is expected to see every module without any grant rows.
		List<?> all = new GnmkdmbDao().list("ADMIN");
		assertEquals(3, all.size());
		assertEquals("N03", ((Gnmkdmb) all.get(0)).getGnmkdm());
		assertEquals("N02", ((Gnmkdmb) all.get(2)).getGnmkdm());
		List<?> granted = new GnmkdmbDao().list("u1");
		assertEquals(2, granted.size());
		// u1's grants were inserted N02 first, yet N01 comes first, so the order follows xssx and
		// not the insert order.
		assertEquals("学籍", ((Gnmkdmb) granted.get(0)).getGnmkmc());
		assertEquals("N02.do", ((Gnmkdmb) granted.get(1)).getDyym());
		assertTrue(new GnmkdmbDao().list("nobody").isEmpty());
	}
}
