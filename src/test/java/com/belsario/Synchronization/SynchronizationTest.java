/*
 * Tests Synchronization and Synchronization_bf on local folders and on the Samba shares of one
 * SambaServer, which is started once for the class. Each test builds a fresh tree of a.jpg, b.txt
 * and sub/c.jpg. It then checks copied names and contents either through the share roots on local
 * disk or in temporary folders. Tests driven by settings write a properties file of
 * synchronization.* keys and pick local, upload, share-to-share or download mode with the server
 * key.
 */
package com.belsario.Synchronization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import jcifs.smb.SmbFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SynchronizationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private static TemporaryFolder sambaDir = new TemporaryFolder();
	private static SambaServer samba;
	/**
	 * The user and password travel in the URL; jcifs needs the trailing slash to treat the path as
	 * a directory.
	 */
	private static final String DATA = "smb://" + SambaServer.USER + ":" + SambaServer.PASSWORD + "@127.0.0.1/data/";

	@BeforeClass
	public static void startSamba() throws Exception {
		sambaDir.create();
		samba = new SambaServer(sambaDir.getRoot());
	}

	@AfterClass
	public static void stopSamba() throws Exception {
		samba.stop();
		sambaDir.delete();
	}

	private File tree(String name) throws Exception {
		File src = tmp.newFolder(name);
		write(new File(src, "a.jpg"), "图片a");
		write(new File(src, "b.txt"), "文本b");
		new File(src, "sub").mkdir();
		write(new File(src, "sub/c.jpg"), "图片c");
		return src;
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/**
	 * File.list gives no fixed order, so names are sorted before comparison; a path that is not a
	 * folder gives null and fails the test.
	 */
	private static String[] names(File dir) {
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void copiesNewAndChangedLocalFiles() throws Exception {
		File src = tree("src");
		File to = new File(tmp.getRoot(), "to");
		Synchronization sync = new Synchronization("", src.getPath(), to.getPath());
		sync.synchronization();
		assertArrayEquals(new String[] { "a.jpg", "b.txt", "sub" }, names(to));
		assertEquals("图片c", read(new File(to, "sub/c.jpg")));

		// Both sides now differ from each other. The source a.jpg and the target b.txt are set 60
		// s ahead. The second run must overwrite a.jpg, where the source is newer, and keep b.txt,
		// where the target is newer.
		write(new File(to, "b.txt"), "目标改过");
		write(new File(src, "a.jpg"), "新图片a");
		new File(src, "a.jpg").setLastModified(System.currentTimeMillis() + 60000);
		new File(to, "b.txt").setLastModified(System.currentTimeMillis() + 60000);
		sync.synchronization();
		assertEquals("新图片a", read(new File(to, "a.jpg")));
		assertEquals("目标改过", read(new File(to, "b.txt")));

		// The log file is named after today's date and sits in the working directory.
		File log = new File(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
		assertTrue(read(log).contains("更新a.jpg文件成功。"));
	}

	@Test
	public void filtersBySuffixBothWays() throws Exception {
		File src = tree("src");
		Synchronization_bf bf = new Synchronization_bf();
		File only = tmp.newFolder("only");
		// Suffix type "0" keeps the listed suffixes and "1" leaves them out, while folders always
		// stay. So "jpg,png" with "0" gives a.jpg and sub, and an empty list with "1" keeps all
		// three entries.
		assertArrayEquals(new String[] { "a.jpg", "sub" }, names(list(bf.syncFilter(src, "jpg,png", "0"))));
		assertArrayEquals(new String[] { "b.txt", "sub" }, names(list(bf.syncFilter(src, "jpg", "1"))));
		assertEquals(3, bf.syncFilter(src, "", "1").length);
		Synchronization sync = new Synchronization("", src.getPath(), only.getPath());
		// Synchronization's own filter gives two entries for "jpg" in both modes: a.jpg plus sub,
		// then b.txt plus sub. A null suffix keeps all three.
		assertEquals(2, sync.syncFilter(src, "jpg", "0").length);
		assertEquals(2, sync.syncFilter(src, "jpg", "1").length);
		assertEquals(3, sync.syncFilter(src, null, "1").length);
	}

	/**
	 * Turns the filter's File array into a folder of empty files so names can sort and compare the
	 * names.
	 */
	private static File list(File[] files) throws Exception {
		File dir = Files.createTempDirectory("names").toFile();
		for (File f : files) {
			new File(dir, f.getName()).createNewFile();
		}
		return dir;
	}

	@Test
	public void copiesToFromAndBetweenShares() throws Exception {
		File src = tree("src");
		Synchronization sync = new Synchronization("", src.getPath(), tmp.newFolder("unused").getPath());
		new SmbFile(DATA + "up/").mkdirs();
		// Copying a folder into a share folder puts the folder itself there, hence the src step in
		// the expected path.
		sync.synchronizationFile(src, new SmbFile(DATA + "up/"));
		assertEquals("图片c", read(new File(samba.data, "up/src/sub/c.jpg")));

		new SmbFile(DATA + "copy/").mkdirs();
		sync.synchronizationFile(new SmbFile(DATA + "up/src/"), new SmbFile(DATA + "copy/"));
		assertEquals("文本b", read(new File(samba.data, "copy/src/b.txt")));

		File down = tmp.newFolder("down");
		sync.synchronizationFile(new SmbFile(DATA + "copy/src/"), down);
		assertArrayEquals(new String[] { "a.jpg", "b.txt", "sub" }, names(new File(down, "src")));
		// A non-zero length shows the content came across, not just an empty file.
		assertFalse(new File(down, "src/sub/c.jpg").length() == 0);
	}

	private File config(String... keyValues) throws Exception {
		File props = tmp.newFile();
		StringBuilder text = new StringBuilder();
		// Arguments come in key, value pairs, each written as synchronization.key=value.
		for (int i = 0; i < keyValues.length; i += 2) {
			text.append("synchronization.").append(keyValues[i]).append('=').append(keyValues[i + 1]).append('\n');
		}
		write(props, text.toString());
		return props;
	}

	@Test
	public void configuredLocalModeCopiesToEveryTarget() throws Exception {
		File src = tree("src");
		File t1 = new File(tmp.getRoot(), "t1");
		File t2 = new File(tmp.getRoot(), "t2");
		// Server "0" copies locally to each comma-separated target, keeping only jpg files because
		// the suffix type is "0".
		File props = config("server", "0", "target", t1.getPath() + "/," + t2.getPath() + "/", "suffix", "jpg", "suffix.type", "0");
		new Synchronization_bf().synchronization(props.getPath(), src.getPath(), "pics");
		assertArrayEquals(new String[] { "a.jpg", "sub" }, names(t1));
		assertArrayEquals(new String[] { "c.jpg" }, names(new File(t2, "pics/sub")));
		// The run writes the source path back into the settings file as synchronization.address.
		assertTrue(read(props).contains("synchronization.address=" + src.getPath()));
	}

	@Test
	public void configuredShareModes() throws Exception {
		File src = tree("src");
		new SmbFile(DATA + "m1/").mkdirs();
		// Server "1" uploads a local folder to the share at url with user and password. Suffix
		// type "1" leaves out txt, so b.txt is missing.
		File props = config("server", "1", "url", "127.0.0.1", "user", SambaServer.USER, "password", SambaServer.PASSWORD,
				"target", "/data/m1/", "suffix", "txt", "suffix.type", "1");
		new Synchronization_bf().synchronization(props.getPath(), src.getPath(), "");
		assertArrayEquals(new String[] { "a.jpg", "sub" }, names(new File(samba.data, "m1")));

		new File(samba.pub, "m2").mkdirs();
		// Server "2" copies between shares: the source path is read from the tcp host with author
		// and accredit, and written to the target on the url host.
		props = config("server", "2", "tcp", "127.0.0.1", "author", SambaServer.USER, "accredit", SambaServer.PASSWORD, "url", "127.0.0.1",
				"user", SambaServer.USER, "password", SambaServer.PASSWORD, "target", "/pub/m2/");
		new Synchronization_bf().synchronization(props.getPath(), "/data/m1/", "");
		assertArrayEquals(new String[] { "a.jpg", "sub" }, names(new File(samba.pub, "m2")));
		assertEquals("图片c", read(new File(samba.pub, "m2/sub/c.jpg")));

		File down = tmp.newFolder("down");
		// Server "3" downloads with no credentials at all, which the guest share pub allows.
		props = config("server", "3", "url", "127.0.0.1", "target", down.getPath() + "/");
		new Synchronization_bf().synchronization(props.getPath(), "/pub/m2/", "");
		assertArrayEquals(new String[] { "a.jpg", "sub" }, names(down));
		assertEquals("图片a", read(new File(down, "a.jpg")));

		Synchronization_bf logger = new Synchronization_bf();
		// init only loads the settings for the logger, so a log line can be written without a
		// sync.
		logger.init(props.getPath(), "/pub/m2/", "");
		logger.synchronizationLogging("同步完成");
		File log = new File(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
		assertTrue(read(log).contains("：同步完成"));
	}
}
