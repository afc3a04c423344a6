/*
 * Brings up a Samba server for tests. The constructor creates the folders that smb.conf points to,
 * writes that file, makes sure the system user exists, sets its Samba password, starts smbd and
 * then polls port 445 until it answers. It gives up after about ten seconds, stops the process and
 * reports smbd's output. run executes the setup commands and fails on a non-zero exit. The data
 * and pub folders are the share roots, so tests can check copied files on local disk.
 */
package com.belsario.Synchronization;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Test helper: Debian's smbd on 127.0.0.1:445 with a configuration of its own under a folder, sharing
 * "data" (user syncuser, password syncpw) and "pub" (guests), in a session of its own (smbd signals its whole
 * process group when it stops), stopped by its process.
 */
public class SambaServer {

	public static final String USER = "syncuser";
	public static final String PASSWORD = "syncpw";
	private final Process smbd;
	public final File data;
	public final File pub;

	public SambaServer(File dir) throws Exception {
		String d = dir.getAbsolutePath();
		// smb.conf sends the private, lock, state, cache, pid and log paths here, so these folders
		// must exist before smbd starts.
		for (String sub : new String[] { "private", "lock", "state", "cache", "pid", "log", "data", "pub" }) {
			new File(dir, sub).mkdirs();
		}
		data = new File(dir, "data");
		pub = new File(dir, "pub");
		File conf = new File(dir, "smb.conf");
		// The NT1 minimum protocol and permitted NTLMv1 let a client that speaks only SMB1 log in.
		// "force user = root" makes every file written through either share owned by root.
		Files.write(conf.toPath(), ("[global]\nserver min protocol = NT1\nntlm auth = ntlmv1-permitted\nmap to guest = Bad User\n"
				+ "interfaces = 127.0.0.1\nbind interfaces only = yes\nsmb ports = 445\ndisable netbios = yes\nload printers = no\n"
				+ "printcap name = /dev/null\ndisable spoolss = yes\nprivate dir = " + d + "/private\nlock directory = " + d + "/lock\n"
				+ "state directory = " + d + "/state\ncache directory = " + d + "/cache\npid directory = " + d + "/pid\n"
				+ "log file = " + d + "/log/smbd.log\npassdb backend = tdbsam:" + d + "/private/passdb.tdb\n"
				+ "[data]\npath = " + d + "/data\nread only = no\nvalid users = " + USER + "\nforce user = root\n"
				+ "[pub]\npath = " + d + "/pub\nread only = no\nguest ok = yes\nforce user = root\n").getBytes("UTF-8"));
		// useradd runs only when id fails, so a user left by an earlier run does not make setup
		// fail; -M creates no home folder.
		run(null, "sh", "-c", "id " + USER + " >/dev/null 2>&1 || useradd -M " + USER);
		// With -s, smbpasswd reads the new password and its confirmation from standard input,
		// hence the password twice.
		run(PASSWORD + "\n" + PASSWORD + "\n", "smbpasswd", "-c", conf.getPath(), "-s", "-a", USER);
		// Output goes to log/stdout so it can be shown when startup fails.
		smbd = new ProcessBuilder("setsid", "smbd", "--foreground", "--no-process-group", "-s", conf.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(dir, "log/stdout")).start();
		// 100 tries 100 ms apart give smbd about ten seconds to start listening.
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", 445).close();
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		// Stops the process before throwing so a half-started smbd does not outlive the test.
		stop();
		throw new IllegalStateException("smbd did not start: " + new String(Files.readAllBytes(new File(dir, "log/stdout").toPath())));
	}

	private static void run(String input, String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		if (input != null) {
			in.write(input.getBytes("UTF-8"));
		}
		// Standard input is closed even with no input, so a command that reads it sees end of
		// input instead of waiting.
		in.close();
		// Output is read before waitFor so a full pipe cannot block the child and leave waitFor
		// hanging.
		String out = new String(readAll(p), "UTF-8");
		if (p.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
		}
	}

	private static byte[] readAll(Process p) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = p.getInputStream().read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public void stop() throws Exception {
		smbd.destroy();
		// Waits for exit so the port and files are free before the folder is deleted.
		smbd.waitFor();
	}
}
