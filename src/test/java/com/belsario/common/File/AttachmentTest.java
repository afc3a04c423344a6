/*
 * Uploads multipart forms through Jetty to a servlet that runs Struts' multipart handling and then
 * SaveFile. It checks the attachment table in database mode "2" and folder mode "1", along with
 * copy and delete through Xt_fjxxbDao and FileMan. It also covers saving server files and paths,
 * and the exception log written when a DAO call fails. The static saveType, dir and saved fields
 * link the test thread and the servlet: post sets saveType, the servlet reads it and stores the
 * SaveFile for the test to read. Each test gets a new database, temporary folder and Jetty.
 */
package com.belsario.common.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.upload.CommonsMultipartRequestHandler;
import org.apache.struts.upload.FormFile;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.belsario.OracleStandin;
import com.belsario.WebServer;
import com.belsario.common.File.dao.Xt_fjxxbDao;
import com.belsario.common.File.entitys.BaseFile;
import com.belsario.common.File.services.FileMan;
import com.belsario.common.File.services.SaveFile;
import com.belsario.common.exception.dao.Xt_ycxxbDao;
import com.belsario.common.exception.entitys.Xt_ycxxb;
import com.belsario.dao.DAO;

public class AttachmentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Static because UploadServlet is a static nested class and cannot reach the test instance.
	 */
	private static String saveType;
	private static File dir;
	private static SaveFile saved;
	private WebServer web;
	private Xt_fjxxbDao dao = new Xt_fjxxbDao();

	/** Hands the request to Struts' multipart handling, then saves the files of the form with SaveFile. */
	public static class UploadServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
			try {
				// Struts' multipart handler reads the module config from this request attribute;
				// an empty prefix stands for the default module.
				request.setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl(""));
				CommonsMultipartRequestHandler handler = new CommonsMultipartRequestHandler();
				handler.handleRequest(request);
				// ActionForm is abstract, so an empty anonymous subclass only carries the handler.
				ActionForm form = new ActionForm() {
					private static final long serialVersionUID = 1L;
				};
				form.setMultipartRequestHandler(handler);
				saved = new SaveFile(form, request);
				saved.setSaveType(saveType);
				saved.setDirPath(dir.getPath());
				saved.setCjr("admin");
				// save's boolean goes back as the text "true" or "false", which the tests compare.
				response.getWriter().print(saved.save());
			} catch (Exception e) {
				// Wrapped to fit doPost's signature; Jetty then answers with an error, whose body
				// post reads.
				throw new IOException(e);
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		OracleStandin.open("attach");
		dir = tmp.newFolder("files");
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new UploadServlet()), "/upload");
		web = new WebServer(context);
	}

	@After
	public void tearDown() throws Exception {
		web.stop();
	}

	private String post(String type) throws Exception {
		saveType = type;
		// The third part has an empty file name and content; the expected count of two saved files
		// shows it is skipped.
		return web.post("/upload", "multipart/form-data; boundary=XyZ", WebServer.multipart("XyZ",
				new String[] { "f1", "课表.txt", "星期一" }, new String[] { "f2", "b.csv", "a,b" }, new String[] { "f3", "", "" }), null);
	}

	private List<BaseFile> upload(String type) throws Exception {
		assertEquals("true", post(type));
		List<BaseFile> files = dao.list(saved.getGroupId());
		assertEquals(2, files.size());
		return files;
	}

	@Test
	public void keepsUploadsInTheDatabase() throws Exception {
		List<BaseFile> files = upload("2");
		BaseFile first = dao.getInstance(files.get(0).getRecordid());
		BaseFile second = dao.getInstance(files.get(1).getRecordid());
		assertEquals(Arrays.asList("b.csv", "课表.txt"), Arrays.asList(sorted(first.getFileName(), second.getFileName())));
		BaseFile txt = first.getFileName().equals("b.csv") ? second : first;
		assertEquals("txt", txt.getFileType());
		assertEquals("admin", txt.getCreateMan());
		// "星期一" is 3 characters but 9 bytes in UTF-8; the size counts bytes.
		assertEquals(9, txt.getFileSize());
		assertArrayEquals("星期一".getBytes("UTF-8"), txt.getFileBody());
		// In database mode nothing may be written to the folder.
		assertEquals(0, dir.list().length);

		assertTrue(dao.copy(txt));
		assertEquals(3, dao.list(saved.getGroupId()).size());
		assertTrue(new FileMan().fileDel(txt.getRecordid()));
		// A deleted record reads back as an object with a null id, not as null.
		assertNull(dao.getInstance(txt.getRecordid()).getRecordid());
		for (BaseFile f : dao.list(saved.getGroupId())) {
			// list leaves bodies unloaded, while getInstance loads them.
			assertTrue(f.getFileName(), f.getFileBody() == null && dao.getInstance(f.getRecordid()).getFileBody().length > 0);
		}
		// An unknown group id in the array does not make the delete fail.
		assertTrue(new FileMan().groupDel(new String[] { saved.getGroupId(), "none" }));
		assertEquals(0, dao.list(saved.getGroupId()).size());
	}

	@Test
	public void keepsUploadsInADirectory() throws Exception {
		List<BaseFile> files = upload("1");
		assertEquals(2, dir.list().length);
		BaseFile one = files.get(0);
		// In folder mode each file is stored as recordid.type and the database body stays null.
		File onDisk = new File(dir, one.getRecordid() + "." + one.getFileType());
		assertTrue(onDisk.isFile());
		assertNull(dao.getInstance(one.getRecordid()).getFileBody());

		assertTrue(dao.copy(one));
		assertEquals(3, dir.list().length);
		assertTrue(new FileMan().fileDel(new String[] { one.getRecordid() }));
		assertFalse(onDisk.exists());
		assertEquals(2, dir.list().length);
		// Copy fails once the file on disk is gone.
		assertFalse(dao.copy(one));
		assertEquals(2, dao.list(saved.getGroupId()).size());
		assertTrue(new FileMan().groupDel(saved.getGroupId()));
		assertEquals(0, dir.list().length);
		assertTrue(dao.deleteZ(saved.getGroupId()));
		// dir is now a plain file, so saving into it must fail and the servlet answers "false".
		dir = tmp.newFile("plain");
		assertEquals("false", post("1"));
	}

	@Test
	public void savesServerFilesAndPaths() throws Exception {
		// Save type "3" answers "false"; saveFile with "9" then reports success but records
		// nothing.
		assertEquals("false", post("3"));
		assertTrue(saved.saveFile("9"));
		assertEquals(0, dao.list(saved.getGroupId()).size());
		File src = tmp.newFile("a.txt");
		Files.write(src.toPath(), "甲".getBytes("UTF-8"));
		File to = tmp.newFolder("to");
		saved.setUploadFilePath(to.getPath());
		saved.uploadFileList(Arrays.asList(src));
		assertEquals("甲", new String(Files.readAllBytes(new File(to, "a.txt").toPath()), "UTF-8"));
		saved.setRelativePath("sub");
		// The relative path is joined to the upload path with "/".
		assertEquals(to.getPath() + "/sub", saved.getDirPath());
		FormFile file = saved.getFormfile().get(0);
		assertTrue(saved.saveServerFile(file, "copy." + file.getFileName()));
		assertTrue(new File(to, "sub/copy." + file.getFileName()).isFile());
	}

	@Test
	public void recordsExceptions() {
		Xt_ycxxbDao exceptions = new Xt_ycxxbDao();
		// Renaming the table makes the next delete fail, and that failure should land in the
		// exception table.
		new DAO().runUpdate("alter table xt_fjxxb rename to xt_fjxxb_old");
		assertFalse(dao.delete("1"));
		List<?> list = exceptions.list();
		assertEquals(1, list.size());
		Xt_ycxxb e = (Xt_ycxxb) list.get(0);
		// The class name is normalised so that both the JDBC base exception and H2's syntax
		// exception pass.
		assertEquals("java.sql.SQLException", e.getYcl().replace("org.h2.jdbc.JdbcSQLSyntaxErrorException", "java.sql.SQLException"));
		assertTrue(e.getYcxx(), e.getYcxx().toUpperCase().contains("XT_FJXXB"));
		// The recorded time has 19 characters, the length of a yyyy-MM-dd HH:mm:ss stamp.
		assertEquals(19, e.getTjsj().length());

		e.setCljg("已处理");
		assertTrue(exceptions.update(e.getId(), e));
		Xt_ycxxb read = exceptions.getInstance(e.getId());
		assertEquals("已处理", read.getCljg());
		assertTrue(exceptions.delete(e.getId()));
		assertEquals(0, exceptions.list().size());
		// An unknown id gives an object with a null id, not null.
		assertNull(exceptions.getInstance("none").getId());
	}

	private static String[] sorted(String... names) {
		Arrays.sort(names);
		return names;
	}
}
