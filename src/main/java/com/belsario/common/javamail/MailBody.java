/*
 * Holder of one mail's subject, body, MIME flag, affix and affixName, with no setters. The affix
 * itself has no getter, only a presence check. Both checks use Tool.isNull, so an empty string
 * counts as absent but whitespace-only text counts as present.
 */
package com.belsario.common.javamail;

import com.belsario.util.Tool;

/**
 * 邮件内容：主题、正文（HTML或文本）、附件
 */
public class MailBody {

	private String subject;
	private String content;
	private boolean mimeContent;
	private String affix;
	private String affixName;

	public MailBody(String subject, String content, boolean mimeContent, String affix, String affixName) {
		this.subject = subject;
		this.content = content;
		this.mimeContent = mimeContent;
		this.affix = affix;
		this.affixName = affixName;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public boolean isMimeContent() {
		return mimeContent;
	}

	public String getAffixName() {
		return affixName;
	}

	/**
	 * 是否有正文
	 */
	public boolean isContentFlag() {
		return !Tool.isNull(content);
	}

	/**
	 * 是否有附件
	 */
	public boolean isAffixFlag() {
		return !Tool.isNull(affix);
	}
}
