package com.belsario.common.javamail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Test helper: GreenMail (SMTP 25, POP3 110 on 127.0.0.1) in a JVM of its own, since SendMail takes JavaMail's default
 * session, which GreenMail must not share; and a plain client to read and fill the mailboxes.
 */
public class MailServer {

	private final Process process;

	/** Runs the server until standard input closes; arguments are users as email:login:password. */
	public static void main(String[] args) throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", "smtp"), new ServerSetup(110, "127.0.0.1", "pop3") });
		mail.start();
		for (String user : args) {
			// Each argument needs all three fields. With fewer, this throws before "ready" is
			// printed, and the constructor then fails at end of output.
			String[] u = user.split(":");
			mail.setUser(u[0], u[1], u[2]);
		}
		// This is the handshake line the constructor waits for, printed only once the server runs
		// and all users exist.
		System.out.println("ready");
		// Blocks until stdin reaches end of input, which stop() causes by closing the pipe.
		while (System.in.read() != -1) {
		}
		mail.stop();
	}

	public MailServer(String... users) throws Exception {
		List<String> cmd = new ArrayList<String>();
		// Uses the same JVM and classpath as the test, so GreenMail and this class resolve in the
		// child.
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(MailServer.class.getName());
		for (String u : users) {
			cmd.add(u);
		}
		// Stderr is merged so one stream is drained; a startup exception shows up here as end of
		// output.
		process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		for (String line; !"ready".equals(line = out.readLine());) {
			if (line == null) {
				throw new IllegalStateException("mail server did not start");
			}
		}
	}

	public void stop() throws Exception {
		// Closing stdin ends the child's read loop. waitFor keeps ports 25 and 110 busy until the
		// child has stopped, so the next server can bind them.
		process.getOutputStream().close();
		process.waitFor();
	}

	/** The messages in a mailbox, read over POP3 and kept on the server. */
	public static List<MimeMessage> inbox(String login, String password) throws Exception {
		// This is a session of its own, not the default one the tests configure with SMTP auth.
		Store store = Session.getInstance(new Properties()).getStore("pop3");
		store.connect("127.0.0.1", login, password);
		Folder folder = store.getFolder("INBOX");
		// READ_ONLY and close(false) leave the messages on the server, so repeated calls see the
		// same mail.
		folder.open(Folder.READ_ONLY);
		List<MimeMessage> list = new ArrayList<MimeMessage>();
		for (Message m : folder.getMessages()) {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			m.writeTo(raw);
			// Each message is copied into a detached MimeMessage, so its content stays readable
			// after the folder and store close.
			list.add(new MimeMessage(null, new java.io.ByteArrayInputStream(raw.toByteArray())));
		}
		folder.close(false);
		store.close();
		return list;
	}

	/** A session for messages that Transport.send delivers over SMTP without login. */
	public static Session session() {
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		return Session.getInstance(props);
	}
}
