/*
 * Adapts a MailBean to StartMail.sendEmail, passing its host, credentials, recipient, title,
 * content and attachment fields in order and returning the send result.
 */
package com.belsario.common.javamail;

import com.belsario.base.mail.MailBean;

public class ZfMail {
	public boolean sendEmail(MailBean bean) {
		StartMail mail = new StartMail();
		return mail.sendEmail(bean.getSenderhost(), bean.getMailname(), bean.getMailpassword(), bean.getRecevier(), bean.getTitle(), 
				bean.getContent(), bean.getAttachpath(), bean.getAttachname());
	}
	
		
		
}
