/*
 * Wraps SendMail for one-shot sending and pulls new messages from a POP3 INBOX into the ZYJB
 * table. Sending copies the group id and forward setting into SendMail and tries to delete its
 * temp attachment files afterwards. Receiving walks messages newest first until it meets the id
 * held in latelyid, records the newest id per account, and inserts one ZYJB row per new message,
 * counting them in newMailCount.
 */
package com.belsario.common.javamail;

import com.belsario.dao.DAO;
import com.belsario.util.Tool;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletRequest;

public class StartMail{
	private String latelyid = "";
	private String isSave;
	private String sForwardAttach;
	

	public String getIsSave() {
		return isSave;
	}

	public void setIsSave(String isSave) {
		this.isSave = isSave;
	}

	/**
	 * Returns SendMail's send result, or false if anything throws before it; temp files are
	 * deleted on both the normal and the exception path.
	 */
	public boolean sendEmail(String senderhost, String username,
			String userpassword, String to, String subject, String content,
			String affix, String affixName) {
		boolean bool = false;    
    	SendMail mail = null;  
		try {
	    	boolean debug = false;
	    	boolean mimeContent = true;
	    	 
	    	
	    	UserMail user = new UserMail(senderhost, username, userpassword);
	    	MailAddress mailAddress = new MailAddress(to);
	    	MailBody mailBody = new MailBody(subject, content, mimeContent, affix, affixName);
	    	mail = new SendMail(user);
	    	
	    	// sSid serves as the attachment group id, so the attached files are those stored under
	    	// it.
	    	mail.setGroupID(this.getSSid());
	    	mail.setSSetForward(this.getSForwardAttach());
	    	mail.setAddress(mailAddress);
	    	mail.setMailBody(mailBody);
	    	bool =mail.send(debug);
	    	mail.close();
	    	mail.deleteFile();
		} catch (Exception e) {
	    	if (mail != null) {
	    		mail.deleteFile();
	    	}
			e.printStackTrace();
		} 
		return bool; 
	}

	public int newMailCount =0;
	private String sSid;
	/**
	 * Returns true only after the loop ends and the folder and store close; a closed folder or any
	 * other exception leaves it false. newMailCount is only ever incremented here, so it
	 * accumulates across calls on the same instance.
	 */
	public boolean ReceviceEmail(String countid,String recevicehost, String username,
			String password,HttpServletRequest request) {    
		boolean bool = false;
		Folder folder = null;
		try {
			String host = recevicehost;
			
			Properties props = new Properties();
			Session session = Session.getInstance(props, null);
			Store store = session.getStore("pop3");
			store.connect(host, username, password);
			folder = store.getFolder("INBOX");
			
			folder.open(Folder.READ_WRITE);
	 
			Message[] message = folder.getMessages();
			Collections.reverse(Arrays.asList(message)); // POP3 gives the oldest first; read the newest first
	    	ReceiveMail pmm = null;
	    	for (int e = 0; e < message.length; e++) {
	    		pmm = new ReceiveMail((MimeMessage) message[e]);
				String messageid = pmm.getMessageId();
				if(messageid==null)messageid ="";
				// Stopping at the stored id relies on newest-first order: with A, B, C from oldest
				// to newest and latelyid set to B's id, C is saved, then B matches and the loop
				// ends, so newMailCount grows by one.
				if(isExist(messageid)){
					 
					break;
				}
				// remember the id of the first message of this account
				if (e==0){
					// The newest id goes into the ZYJB row keyed SAVELASTLYNMESS plus the account
					// id, inserting that row the first time and updating it on later runs.
					DAO dao = new DAO();
					String sMesid = dao.getOneRs("select YJBSID from ZYJB where PK_ZYJB_ID=? and SYYXID=?",
								new String[]{"SAVELASTLYNMESS"+countid,countid},"YJBSID");
					if (Tool.isNull(sMesid)){
						dao.insert("ZYJB", new String[]{"PK_ZYJB_ID","YJBSID","YXFL","SYYXID"}, 
								new String[]{"SAVELASTLYNMESS"+countid,messageid,"3",countid});
					}else {
						String sSql ="update ZYJB set YJBSID=? where PK_ZYJB_ID=? and SYYXID=?";
						dao.runUpdate(sSql,new String[]{messageid,"SAVELASTLYNMESS"+countid,countid});
					}
				}
	    		    newMailCount++;
	    		 	DAO dao = new DAO();
					String from = pmm.getFrom();
					pmm.getMailContent(message[e]);				

					pmm.getBodyText();
					String sMailid = Tool.getRecordid();
					pmm.setSMailid(sMailid);
					pmm.setAttachPath("yes");
					
					pmm.saveAttachMent(message[e]);
					
					
					String[] row ={"PK_ZYJB_ID","SFXYJ","FSRQ","SFHF","SFYHJ","SYYXID","BT","LZ","YJBSID"};
					String[] value = {sMailid,"1", pmm.getSentDate(),"0",pmm.sIsattach,countid,pmm.getSubject(),from,messageid};
					boolean bosave = dao.insert("ZYJB", row, value);
					
					
					// pmm.setFlag runs only when the row was inserted and isSave is "1".
					if (bosave&&isSave.equals("1")){
					      pmm.setFlag();
				 	}
					
			}
			// Passing true expunges any messages flagged as deleted while the folder was open.
			folder.close(true);
			store.close();
			bool = true;
		} catch (FolderClosedException e) { 
			try {
				if (folder.isOpen()) {
					folder.close(true);
				}
				
			} catch (MessagingException e1) {
	     	 
			}		
		} 
		catch (Exception e) {
			e.printStackTrace();
			try {
				if (folder != null && folder.isOpen()) {
					folder.close(true);
				}
			} catch (MessagingException e1) {
			}
		}
		return bool;
	} 

	
	
    
	public boolean isExist(String messageid){
		if (messageid.equals(getLatelyid())){
			return true;
		}	
		return false;

	}
	
	public String getSForwardAttach() {
		return sForwardAttach;
	}

	public void setSForwardAttach(String forwardAttach) {
		sForwardAttach = forwardAttach;
	}


	public String getSSid() {
		return sSid;
	}


	public void setSSid(String sid) {
		sSid = sid;
	}

	public String getLatelyid() {
		return latelyid;
	}

	public void setLatelyid(String latelyid) {
		this.latelyid = latelyid;
	}

}
