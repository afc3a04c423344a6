/*
 * Reads one received MimeMessage: the sender, the decoded subject and the sent date, then walks
 * its MIME tree twice, once for the body text and once for the attachments. Both walks go down
 * into multiparts and embedded messages, and both treat any part with a file name as an
 * attachment. Body text builds up in a buffer that is never cleared, so calling getMailContent
 * twice doubles the text. Call setSMailid and setAttachPath before saveAttachMent, because files
 * go to attachPath/sMailid and sIsattach becomes "1" as soon as one is found.
 */
package com.belsario.common.javamail;

import com.belsario.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * 解析一封收到的邮件：发件人、主题、日期、正文，并保存附件
 */
public class ReceiveMail {

	private MimeMessage mimeMessage;
	/**
	 * Filled only by getMailContent and read by getBodyText; it keeps growing across calls.
	 */
	private StringBuffer bodytext = new StringBuffer();
	private String sMailid = "";
	private String attachPath = "";
	/** 是否带附件：1带，0不带 */
	public String sIsattach = "0";

	public ReceiveMail(MimeMessage mimeMessage) {
		this.mimeMessage = mimeMessage;
	}

	public String getMessageId() throws MessagingException {
		return mimeMessage.getMessageID();
	}

	/**
	 * 发件人：姓名<地址>
	 */
	public String getFrom() throws MessagingException {
		InternetAddress[] address = (InternetAddress[]) mimeMessage.getFrom();
		if (address == null || address.length == 0) {
			return "";
		}
		String personal = address[0].getPersonal();
		return (personal == null ? "" : personal) + "<" + address[0].getAddress() + ">";
	}

	public String getSubject() throws MessagingException, UnsupportedEncodingException {
		String subject = mimeMessage.getSubject();
		// decodeText turns RFC 2047 encoded words such as =?UTF-8?B?...?= into readable text.
		return subject == null ? "" : MimeUtility.decodeText(subject);
	}

	/**
	 * 发送日期：yyyy-MM-dd HH:mm
	 */
	public String getSentDate() throws MessagingException {
		Date date = mimeMessage.getSentDate();
		// A new formatter on each call, using the JVM's default time zone.
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 取正文（文本和HTML），附件不计入
	 */
	public void getMailContent(Part part) throws MessagingException, IOException {
		// Checked first so that a text part sent as a named file goes to saveAttachMent and not
		// into the body.
		if (isAttachment(part)) {
			return;
		}
		if (part.isMimeType("text/plain") || part.isMimeType("text/html")) {
			// Plain and HTML parts are both appended, so a multipart/alternative message adds both
			// versions one after the other.
			bodytext.append((String) part.getContent());
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				getMailContent(multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			getMailContent((Part) part.getContent());
		}
	}

	public String getBodyText() {
		return bodytext.toString();
	}

	/**
	 * 将附件保存到附件目录下以邮件编号命名的目录，有附件时sIsattach为1
	 */
	public void saveAttachMent(Part part) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				saveAttachMent(multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			saveAttachMent((Part) part.getContent());
		} else if (isAttachment(part)) {
			// Set before the file is written, so it stays "1" even if saving then fails.
			sIsattach = "1";
			saveFile(MimeUtility.decodeText(part.getFileName()), part.getInputStream());
		}
	}

	private boolean isAttachment(Part part) throws MessagingException {
		// Any part with a file name counts, whatever its Content-Disposition says.
		return part.getFileName() != null;
	}

	private void saveFile(String fileName, InputStream in) throws IOException {
		File dir = new File(attachPath, sMailid);
		Tool.mkdirs(dir.getPath());
		// Two attachments with the same name in one message write to the same file, and the later
		// one wins.
		OutputStream out = new FileOutputStream(new File(dir, new File(fileName).getName())); // 只取文件名，附件留在本邮件目录下
		try {
			byte[] buf = new byte[8192];
			int count;
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
		} finally {
			// The part's input stream is closed here too, so callers must not reuse it.
			out.close();
			in.close();
		}
	}

	/**
	 * 标记服务器上的邮件为已删除（关闭文件夹时删除）
	 */
	public void setFlag() throws MessagingException {
		mimeMessage.setFlag(Flags.Flag.DELETED, true);
	}

	public void setSMailid(String mailid) {
		sMailid = mailid;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
}
