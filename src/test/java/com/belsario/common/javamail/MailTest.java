/*
 * Tests the mail classes ZfMail, StartMail and SendMail against a MailServer that runs in its own
 * JVM with three mailboxes. Each test opens the "mail" database and starts a new server, and
 * tearDown stops it. Sends are checked by reading the recipient's mailbox back over POP3. Receives
 * are checked through the zyjb rows that StartMail writes and the attachment files it saves.
 */
package com.belsario.common.javamail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.belsario.OracleStandin;
import com.belsario.base.mail.MailBean;
import com.belsario.common.File.dao.Xt_fjxxbDao;
import com.belsario.common.File.entitys.BaseFile;
import com.belsario.dao.DAO;

public class MailTest {

	/**
	 * A new server is started for every test and stopped in tearDown, so each test's mailboxes
	 * start empty and the message counts below are exact.
	 */
	private MailServer mail;

	/**
	 * SendMail takes JavaMail's default session; this test makes it first, with AUTH LOGIN off, because GreenMail
	 * checks passwords only with AUTH PLAIN.
	 */
	@BeforeClass
	public static void defaultSession() {
		Properties props = new Properties();
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.auth.login.disable", "true");
		// Because the default session is created here first, later getDefaultInstance calls made
		// by the code under test get this session and these properties.
		Session.getDefaultInstance(props, new Authenticator() {
		});
	}

	@Before
	public void setUp() throws Exception {
		OracleStandin.open("mail");
		mail = new MailServer("teacher@127.0.0.1:teacher:pw", "s1@school.edu:s1:pw1", "s2@school.edu:s2:pw2");
	}

	@After
	public void tearDown() throws Exception {
		mail.stop();
	}

	/**
	 * Only the host, password and recipients vary. The login is always "teacher", so the failing
	 * cases below can come only from a wrong password or a host that cannot be resolved.
	 */
	private static MailBean bean(String host, String password, String to) {
		MailBean bean = new MailBean();
		bean.setSenderhost(host);
		bean.setMailname("teacher");
		bean.setMailpassword(password);
		bean.setRecevier(to);
		bean.setTitle("成绩通知");
		bean.setContent("<b>请查看成绩</b>");
		return bean;
	}

	@Test
	public void sendsHtmlMailToOneAndMany() throws Exception {
		// The first send goes to one recipient and the second to a comma-separated pair, so s1
		// should hold two messages and s2 one.
		assertTrue(new ZfMail().sendEmail(bean("127.0.0.1", "pw", "s1@school.edu")));
		assertTrue(new ZfMail().sendEmail(bean("127.0.0.1", "pw", "s1@school.edu,s2@school.edu")));
		List<MimeMessage> got = MailServer.inbox("s1", "pw1");
		assertEquals(2, got.size());
		assertEquals("成绩通知", got.get(0).getSubject());
		assertEquals("teacher@127.0.0.1", ((InternetAddress) got.get(0).getFrom()[0]).getAddress());
		// The HTML arrives as the first part of a Multipart rather than as the message's own
		// content.
		MimeBodyPart body = (MimeBodyPart) ((Multipart) got.get(0).getContent()).getBodyPart(0);
		assertTrue(body.getContentType().startsWith("text/html"));
		assertEquals("<b>请查看成绩</b>", body.getContent());
		// got.get(1) is the second send, which lists both s1 and s2 as recipients.
		assertEquals(2, got.get(1).getAllRecipients().length);
		assertEquals(1, MailServer.inbox("s2", "pw2").size());

		// Both failures return false instead of throwing. s2's count is still 1 afterwards, which
		// shows neither message reached the server.
		assertFalse(new ZfMail().sendEmail(bean("127.0.0.1", "wrong", "s2@school.edu")));
		assertFalse(new ZfMail().sendEmail(bean("nosuch.invalid", "pw", "s2@school.edu")));
		assertEquals(1, MailServer.inbox("s2", "pw2").size());
	}

	@Test
	public void sendsAttachmentsOfAGroup() throws Exception {
		// Stores two files in group G1. The recordid is the name's hashCode as text, and the file
		// type is whatever follows the first dot, for example "txt" for 课表.txt.
		Xt_fjxxbDao files = new Xt_fjxxbDao();
		for (String name : new String[] { "课表.txt", "b.csv" }) {
			BaseFile f = new BaseFile();
			f.setRecordid(name.hashCode() + "");
			f.setGroupId("G1");
			f.setFileName(name);
			f.setFileType(name.substring(name.indexOf('.') + 1));
			f.setFileBody(("内容" + name).getBytes("UTF-8"));
			assertTrue(files.insert(f));
		}
		StartMail start = new StartMail();
		start.setSSid("G1");
		// setSSid("G1") selects the group whose stored files are attached to the message.
		assertTrue(start.sendEmail("127.0.0.1", "teacher", "pw", "s1@school.edu", "附件", "见附件", "yes", "附件"));
		Multipart parts = (Multipart) MailServer.inbox("s1", "pw1").get(0).getContent();
		// The three parts are the body followed by one part for each of the two files in G1.
		assertEquals(3, parts.getCount());
		HashMap<String, String> attached = new HashMap<String, String>();
		for (int i = 1; i < 3; i++) {
			MimeBodyPart part = (MimeBodyPart) parts.getBodyPart(i);
			// The non-ASCII file name arrives MIME-encoded, so it is decoded before it is used as
			// the map key. The content is decoded from UTF-8, the charset it was stored in.
			attached.put(javax.mail.internet.MimeUtility.decodeText(part.getFileName()), new String(toBytes(part), "UTF-8"));
		}
		assertEquals("内容课表.txt", attached.get("课表.txt"));
		assertEquals("内容b.csv", attached.get("b.csv"));
		// No file named recordid_fileName may remain in java.io.tmpdir for any file of the group
		// once the send has finished.
		for (BaseFile f : files.list("G1")) {
			assertFalse(new File(System.getProperty("java.io.tmpdir"), f.getRecordid() + "_" + f.getFileName()).exists());
		}
	}

	@Test
	public void sendMailWritesText() throws Exception {
		// Calls SendMail directly with host, login and password. The MailBody built below must
		// produce a text/plain first part.
		SendMail send = new SendMail(new UserMail("127.0.0.1", "teacher", "pw"));
		send.setAddress(new MailAddress("s1@school.edu"));
		send.setMailBody(new MailBody("纯文本", "第一行\n第二行", false, null, null));
		assertTrue(send.send(false));
		send.close();
		MimeMessage got = MailServer.inbox("s1", "pw1").get(0);
		MimeBodyPart body = (MimeBodyPart) ((Multipart) got.getContent()).getBodyPart(0);
		assertTrue(body.getContentType().startsWith("text/plain"));
		// CRLF is turned back into LF because text parts may travel with CRLF line endings.
		assertEquals("第一行\n第二行", body.getContent().toString().replace("\r\n", "\n"));
	}

	/**
	 * Sends homework message i from s2 to s1 straight over SMTP, with a UTF-8 display name and
	 * subject. Only i == 2 adds an attachment, with a B-encoded file name, so only the second zyjb
	 * row should have sfyhj "1".
	 */
	private static void sendHomework(Session session, int i) throws Exception {
		MimeMessage m = new MimeMessage(session);
		m.setFrom(new InternetAddress("s2@school.edu", "张三", "UTF-8"));
		m.setRecipients(Message.RecipientType.TO, "s1@school.edu");
		m.setSubject("作业" + i, "UTF-8");
		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("正文" + i, "UTF-8");
		multipart.addBodyPart(text);
		if (i == 2) {
			MimeBodyPart file = new MimeBodyPart();
			file.setText("附件内容", "UTF-8");
			file.setFileName(javax.mail.internet.MimeUtility.encodeText("作业.txt", "UTF-8", "B"));
			file.setDisposition(MimeBodyPart.ATTACHMENT);
			multipart.addBodyPart(file);
		}
		m.setContent(multipart);
		m.saveChanges();
		javax.mail.Transport.send(m);
	}

	@Test
	public void receivesInboxIntoZyjb() throws Exception {
		Session session = MailServer.session();
		for (int i = 1; i <= 3; i++) {
			sendHomework(session, i);
		}

		StartMail start = new StartMail();
		start.setIsSave("0");
		// Stores each new message in s1's mailbox as a zyjb row with syyxid S1. newMailCount is
		// the number of messages stored.
		assertTrue(start.ReceviceEmail("S1", "127.0.0.1", "s1", "pw1", null));
		assertEquals(3, start.newMailCount);
		DAO dao = new DAO();
		// Ordering by bt puts 作业1, 作业2 and 作业3 at indexes 0 to 2, and later 作业4 at index 3.
		String rowsSql = "select * from zyjb where syyxid='S1' and bt is not null order by bt";
		String[] columns = { "bt", "lz", "sfyhj", "yjbsid", "fsrq", "pk_zyjb_id" };
		List<HashMap<String, String>> rows = dao.getList(rowsSql, new String[0], columns);
		assertEquals(3, rows.size());
		assertEquals("作业1", rows.get(0).get("bt"));
		// lz holds the decoded display name followed by the address in angle brackets.
		assertEquals("张三<s2@school.edu>", rows.get(0).get("lz"));
		assertArrayEquals(new String[] { "0", "1", "0" }, new String[] { rows.get(0).get("sfyhj"), rows.get(1).get("sfyhj"), rows.get(2).get("sfyhj") });
		assertEquals(16, rows.get(0).get("fsrq").length());
		// The decoded attachment is saved as yes/<pk_zyjb_id>/作业.txt, under the row of the second
		// message.
		assertEquals("附件内容", new String(Files.readAllBytes(new File("yes/" + rows.get(1).get("pk_zyjb_id"), "作业.txt").toPath()), "UTF-8"));
		// The row whose pk_zyjb_id is SAVELASTLYNMESS followed by the mailbox id (here S1) keeps
		// the yjbsid of the latest message received.
		String latest = "select yjbsid from zyjb where pk_zyjb_id='SAVELASTLYNMESSS1'";
		assertEquals(rows.get(2).get("yjbsid"), dao.getOneRs(latest));

		sendHomework(session, 4);
		start = new StartMail();
		start.setIsSave("0");
		// Passing the saved yjbsid back through setLatelyid makes the next run count only newer
		// mail. After a fourth send the count is 1, a repeat run gives 0, and the table still has
		// 4 rows.
		start.setLatelyid(dao.getOneRs(latest));
		assertTrue(start.ReceviceEmail("S1", "127.0.0.1", "s1", "pw1", null));
		assertEquals(1, start.newMailCount);
		rows = dao.getList(rowsSql, new String[0], columns);
		assertEquals("作业4", rows.get(3).get("bt"));
		assertEquals(rows.get(3).get("yjbsid"), dao.getOneRs(latest));
		start = new StartMail();
		start.setIsSave("0");
		start.setLatelyid(dao.getOneRs(latest));
		assertTrue(start.ReceviceEmail("S1", "127.0.0.1", "s1", "pw1", null));
		assertEquals(0, start.newMailCount);
		assertEquals(4, dao.getList(rowsSql, new String[0], columns).size());

		start = new StartMail();
		start.setIsSave("1");
		// Setting latelyid to the third message's yjbsid under a new id S2 leaves only message 4
		// as new. After this isSave "1" run, s1's mailbox holds three of its four messages,
		// whereas the earlier "0" runs left all of them.
		start.setLatelyid(rows.get(2).get("yjbsid"));
		assertTrue(start.ReceviceEmail("S2", "127.0.0.1", "s1", "pw1", null));
		assertEquals(1, start.newMailCount);
		assertEquals(3, MailServer.inbox("s1", "pw1").size());
		// A wrong password makes the receive return false and writes no zyjb row for S3.
		assertFalse(new StartMail().ReceviceEmail("S3", "127.0.0.1", "s1", "wrong", null));
		assertNull(dao.getOneRs("select yjbsid from zyjb where syyxid='S3'"));
	}

	/**
	 * Writes the part's decoded content through its DataHandler, not the encoded form used on the
	 * wire.
	 */
	private static byte[] toBytes(MimeBodyPart part) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		part.getDataHandler().writeTo(out);
		return out.toByteArray();
	}
}
