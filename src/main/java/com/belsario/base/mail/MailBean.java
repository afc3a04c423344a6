/*
 * Plain holder for the settings of one outgoing mail: SMTP host and login, recipient, subject,
 * body, and one attachment path and name. It holds no sending logic; every field is private and
 * reached only through its getter and setter.
 */
package com.belsario.base.mail;

public class MailBean {

	private String senderhost;// 发件箱smtp服务器地址

	private String mailname;// 发件箱用户名

	/**
	 * Stored and returned as plain text, with no encoding or masking by this class.
	 */
	private String mailpassword;// 发件箱密码

	/**
	 * Spelled recevier, so bean-property access goes through getRecevier and setRecevier.
	 */
	private String recevier;// 收件人地址

	private String title;// 邮件主题

	private String content;// 邮件内容

	/**
	 * Path and name are separate fields, and this class does not join or check them.
	 */
	private String attachpath;// 附件路径

	private String attachname;// 附件名称


	public String getAttachname() {
		return attachname;
	}

	public void setAttachname(String attachname) {
		this.attachname = attachname;
	}

	public String getAttachpath() {
		return attachpath;
	}

	public void setAttachpath(String attachpath) {
		this.attachpath = attachpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMailname() {
		return mailname;
	}

	public void setMailname(String mailname) {
		this.mailname = mailname;
	}

	public String getMailpassword() {
		return mailpassword;
	}

	public void setMailpassword(String mailpassword) {
		this.mailpassword = mailpassword;
	}

	public String getRecevier() {
		return recevier;
	}

	public void setRecevier(String recevier) {
		this.recevier = recevier;
	}

	public String getSenderhost() {
		return senderhost;
	}

	public void setSenderhost(String senderhost) {
		this.senderhost = senderhost;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
