/*
 * Runs CharacterEncodingFilter, HttpUtil and DWRFilter inside an embedded Jetty over a temporary
 * web root. start writes dwr.xml, SQL property files at three levels, a script, a .jul page and a
 * GBK ajax.properties. It registers three filter setups, Echo on several paths and DwrServlet.
 * Echo answers with "|"-separated fields that post splits: 0 name, 1 request encoding, 2 URI, 3
 * SQL, 4 script tag, 5 script text, 6 .jul text. Each test starts with a new database and the ajax
 * settings file, with operation logging switched on.
 */
package com.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.directwebremoting.servlet.DwrServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.belsario.base.Configuration;
import com.belsario.base.user.entitys.User;
import com.belsario.dao.DAO;
import com.belsario.util.HttpUtil;
import com.belsario.util.filter.CharacterEncodingFilter;

/** The web-hosted parts in Jetty: CharacterEncodingFilter, HttpUtil, and DWRFilter inside DWR. */
public class WebHostedTest {

	private static TemporaryFolder root = new TemporaryFolder();
	private static WebServer web;

	/** Remoted through DWR. */
	public static class Kcb {
		/**
		 * Each method returns its argument inside its answer so a test can find it in DWR's reply.
		 */
		public String save(String kcmc) {
			return "saved " + kcmc;
		}

		public String del(String kcmc) {
			return "deleted " + kcmc;
		}

		public String getKcmc(String id) {
			return "kc" + id;
		}
	}

	/** Answers what the request decoded, or what HttpUtil makes of it. */
	public static class Echo extends HttpServlet {
		private static final long serialVersionUID = 1L;

		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.setContentType("text/plain;charset=UTF-8");
			// /login puts a User in the session and returns the session id. The DWR calls then
			// send it as both the cookie and httpSessionId.
			if (request.getServletPath().equals("/login")) {
				User user = new User();
				user.setYhm("teacher");
				user.setIp("127.0.0.1");
				request.getSession().setAttribute("user", user);
				response.getWriter().print(request.getSession().getId());
				return;
			}
			// String.valueOf makes a missing sql parameter the text "null", which is what the test
			// for an unknown key compares against.
			String sql = HttpUtil.getSqlByNamed(String.valueOf(request.getParameter("sql")), "oracle", "/student/list.jsp", request);
			StringWriter script = new StringWriter();
			HttpUtil.loadScript(request, script, "js/app.js");
			InputStream js = HttpUtil.loadScript(request, "/js/app.js");
			InputStream jul = HttpUtil.getJulStream(request.getServletContext(), request);
			response.getWriter().print(request.getParameter("name") + "|" + request.getCharacterEncoding() + "|" + HttpUtil.getServletURI(request)
					+ "|" + sql + "|" + script + "|" + (js == null ? null : text(js)) + "|" + (jul == null ? null : text(jul)));
		}
	}

	private static String text(InputStream in) {
		// The \A delimiter makes the whole stream one token, so next() reads everything at once.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
	}

	private static void write(String name, byte[] content) throws IOException {
		File f = new File(root.getRoot(), name);
		// Parent folders are created so nested names such as WEB-INF/dwr.xml can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
	}

	@BeforeClass
	public static void start() throws Exception {
		root.create();
		// DWRFilter is set as a global DWR filter, so it sees every call to Kcb, which DWR creates
		// with new.
		write("WEB-INF/dwr.xml", ("<!DOCTYPE dwr PUBLIC \"-//GetAhead Limited//DTD Direct Web Remoting 2.0//EN\" \"http://getahead.org/dwr/dwr20.dtd\">"
				+ "<dwr><allow><filter class=\"com.belsario.base.czrzb.service.DWRFilter\"/><create creator=\"new\" javascript=\"Kcb\">"
				+ "<param name=\"class\" value=\"" + Kcb.class.getName() + "\"/></create></allow></dwr>").getBytes("UTF-8"));
		write("student/list_query.properties", "xs.list=select * from xsxxb\n".getBytes("ISO-8859-1"));
		// xs.list is defined both here and in list_query.properties; the test expects the
		// page-level value to win.
		write("student/common_oracle_query.properties", "xs.list=select 2 from dual\nxs.count=select count(*) from xsxxb\n".getBytes("ISO-8859-1"));
		write("common_query.properties", "kc.list=select * from kcb\n".getBytes("ISO-8859-1"));
		write("js/app.js", "var app = 1;".getBytes("UTF-8"));
		write("page/a.jul", "jul page".getBytes("UTF-8"));
		// Written in GBK with the class name mapped to a module name and save mapped to an action
		// name. The expected log rows hold these Chinese texts, so the reader must decode GBK.
		write("ajax.properties", (Kcb.class.getName() + "=课程管理\nsave=保存课程\n").getBytes("GBK"));

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setResourceBase(root.getRoot().getPath());
		// Each row is {path, encoding, enable}, where null leaves the init parameter unset: UTF-8
		// with the default enable, GBK enabled, and GBK disabled.
		String[][] filters = { { "/utf8/*", "UTF-8", null }, { "/gbk/*", "GBK", "true" }, { "/raw/*", "GBK", "false" } };
		for (String[] f : filters) {
			FilterHolder holder = new FilterHolder(new CharacterEncodingFilter());
			if (f[1] != null) {
				holder.setInitParameter("encoding", f[1]);
			}
			if (f[2] != null) {
				holder.setInitParameter("enable", f[2]);
			}
			context.addFilter(holder, f[0], EnumSet.of(DispatcherType.REQUEST));
		}
		// *.jul is mapped too, so the .jul lookup can be checked through the same servlet.
		for (String path : new String[] { "/utf8/*", "/gbk/*", "/raw/*", "/app/*", "*.jul", "/login" }) {
			context.addServlet(new ServletHolder(new Echo()), path);
		}
		context.addServlet(new ServletHolder(new DwrServlet()), "/dwr/*");
		web = new WebServer(context);
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
		root.delete();
	}

	private static String[] post(String path, String body, String charset) throws Exception {
		return web.post(path, "application/x-www-form-urlencoded", body.getBytes(charset), null).split("\\|");
	}

	@Test
	public void filterSetsTheConfiguredEncoding() throws Exception {
		// The body is pure ASCII percent escapes, so sending it as ISO-8859-1 is exact. The
		// filter's charset decides how %E5%BC%A0%E4%B8%89 (UTF-8) or the GBK bytes decode.
		String[] utf8 = post("/utf8/form", "name=" + URLEncoder.encode("张三", "UTF-8"), "ISO-8859-1");
		assertEquals("张三", utf8[0]);
		assertEquals("UTF-8", utf8[1]);
		String[] gbk = post("/gbk/form", "name=" + URLEncoder.encode("张三", "GBK"), "ISO-8859-1");
		assertEquals("张三", gbk[0]);
		assertEquals("GBK", gbk[1]);
		// With enable false the request keeps no encoding, which Echo prints as "null".
		assertEquals("null", post("/raw/form", "name=a", "ISO-8859-1")[1]);
	}

	@Test
	public void httpUtilFindsUrisSqlAndScripts() throws Exception {
		String[] app = post("/app/student/list", "sql=xs.list", "ISO-8859-1");
		assertEquals("/app/student/list", app[2]);
		assertEquals("select * from xsxxb", app[3]);
		// The script path given without a leading slash comes back as a tag rooted at "/".
		assertEquals("<script src='/js/app.js'></script>", app[4]);
		assertEquals("var app = 1;", app[5]);
		// The expected lookup order is the page file, then the folder's common_oracle file
		// (xs.count), then the root common file (kc.list). A key found nowhere gives null.
		assertEquals("select count(*) from xsxxb", post("/app", "sql=xs.count", "ISO-8859-1")[3]);
		assertEquals("select * from kcb", post("/app", "sql=kc.list", "ISO-8859-1")[3]);
		assertEquals("null", post("/app", "sql=none", "ISO-8859-1")[3]);
		String[] jul = post("/page/a.jul", "", "ISO-8859-1");
		assertEquals("/page/a.jul", jul[2]);
		assertEquals("jul page", jul[6]);
	}

	private static String dwrCall(String session, String method, String param) throws Exception {
		// DWR's plain-call body has one name=value per line; c0 is the one call of the batch.
		String body = "callCount=1\npage=/index.html\nhttpSessionId=" + session + "\nscriptSessionId=ABC\nc0-scriptName=Kcb\n"
				+ "c0-methodName=" + method + "\nc0-id=0\nc0-param0=string:" + param + "\nbatchId=0\n";
		return web.post("/dwr/call/plaincall/Kcb." + method + ".dwr", "text/plain", body.getBytes("UTF-8"), "JSESSIONID=" + session);
	}

	@Before
	public void database() throws Exception {
		// Runs before every test because the DWR test switches usextrz to "0" and writes rows.
		OracleStandin.open("web");
		Configuration.ajaxPath = new File(root.getRoot(), "ajax.properties").getPath();
		Configuration.usextrz = "1";
	}

	@Test
	public void dwrFilterLogsRemotedCalls() throws Exception {
		String session = web.post("/login", "text/plain", new byte[0], null);
		assertTrue(dwrCall(session, "save", "gs").contains("saved gs"));
		assertTrue(dwrCall(session, "del", "gs").contains("deleted gs"));
		assertTrue(dwrCall(session, "getKcmc", "1").contains("kc1"));
		// The class entry is removed, so later calls have no module name to look up.
		write("ajax.properties", "save=保存课程\n".getBytes("GBK"));
		assertTrue(dwrCall(session, "save", "sx").contains("saved sx"));
		// The session "none" has no logged-in user, and the call after usextrz is "0" is also
		// expected to leave no row.
		assertTrue(dwrCall("none", "save", "ws").contains("saved ws"));
		Configuration.usextrz = "0";
		assertTrue(dwrCall(session, "save", "yw").contains("saved yw"));

		List<HashMap<String, String>> rows = new DAO().getList("select * from czrzb order by jtca", new String[0],
				new String[] { "yhm", "czmk", "jtca", "ip" });
		// The three expected rows come from the first save, del and the save after the rewrite;
		// getKcmc is not expected to be logged.
		assertEquals(3, rows.size());
		assertEquals("del", rows.get(0).get("jtca"));
		assertEquals("课程管理", rows.get(0).get("czmk"));
		assertEquals("保存课程", rows.get(1).get("jtca"));
		assertEquals("teacher", rows.get(1).get("yhm"));
		// Both save rows share one jtca, so their order is not fixed and their modules are
		// compared as a set.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("课程管理", Kcb.class.getName())),
				new java.util.HashSet<String>(java.util.Arrays.asList(rows.get(1).get("czmk"), rows.get(2).get("czmk"))));
	}
}
