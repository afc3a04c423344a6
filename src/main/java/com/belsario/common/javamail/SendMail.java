/*
 * Sends SMTP mail with an optional text or HTML body and attachments loaded from the database by
 * group id. The constructor opens a session and connects a Transport at once, which send later
 * reuses; callers then set the address, body and group id, call send, and finally close and
 * deleteFile. Attachments are first written to the system temp directory, and each written path is
 * collected in deletePath so deleteFile can remove them afterwards.
 */
package com.belsario.common.javamail;

import com.belsario.common.File.dao.Xt_fjxxbDao;
import com.belsario.common.File.entitys.BaseFile;
import com.belsario.util.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.util.Base64;


public class SendMail {

    private Session session;
    private String sSetForward;
    /**
     * Connected once in init and shared by every send call until close.
     */
    private Transport transport;

    private UserMail user;
    private MailAddress mailAddress;
    private MailBody mailBody;
    private String groupID;
    private final String MAIL_SMTP_HOST = "mail.smtp.host";
    private final String MAIL_SMTP_AUTH = "mail.smtp.auth";
    
    public SendMail(UserMail user) {
        this.user = user;
        this.init();
    }
    
    /**
     * Builds an SMTP session with authentication on and connects the transport with the same
     * credentials; connection failures are only printed, so the object is still constructed.
     */
    private void init() {
    	final Authenticator  auth = new Authenticator () {      
            protected PasswordAuthentication getPasswordAuthentication() {      
                return new PasswordAuthentication(user.getUsername(), user.getPassword());      
            }      
       }; 
        Properties props = new Properties();            
        props.put(MAIL_SMTP_HOST, user.getHost()); 
        props.put(MAIL_SMTP_AUTH, "true");
        session = Session.getDefaultInstance(props,auth);
        try {
			transport = session.getTransport("smtp");
			transport.connect(user.getHost(), user.getUsername(), user.getPassword());
			Tool.print("与 " + user.getHost() + " 成功建立会话", "1");
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
    }
    
    public void setAddress(MailAddress mailAddress) {
    	this.mailAddress = mailAddress;
    }
    
    public void setMailBody(MailBody mailBody) {
    	this.mailBody = mailBody;
    }
    
    /**
     * Requires setAddress and setMailBody first, and setGroupID when the body has attachments. A
     * multipart is attached only when there is body content or an attachment; otherwise the
     * message carries only headers and subject.
     */
    private Message createMessage() throws AddressException,
			MessagingException {
    	MimeMessage message = new MimeMessage(session);  
    	message.setFrom(new InternetAddress(user.getFrom()));  
    	message.setSentDate(new Date());  
    	message.addRecipients(Message.RecipientType.TO, getAddress(mailAddress.getTo()));
    	if (mailAddress.isHasCC()) {  
    		message.addRecipients(Message.RecipientType.CC, getAddress(mailAddress.getCc()));  
    	}  
    	
    	message.setSubject(mailBody.getSubject());  
    	if (mailBody.isContentFlag() || mailBody.isAffixFlag()) {
	    	Multipart multipart = new MimeMultipart();
	    	if(mailBody.isContentFlag()){
		    	BodyPart contentPart = new MimeBodyPart();
		        if(mailBody.isMimeContent()) {
		        	// HTML bodies are declared as GBK, while plain text goes through setText with
		        	// no charset given.
		        	contentPart.setContent(mailBody.getContent(), "text/html;charset=GBK");
		        } else {
		        	contentPart.setText(mailBody.getContent());
		        }
		        multipart.addBodyPart(contentPart);
	        }
	        if (mailBody.isAffixFlag()) {
	        	Xt_fjxxbDao xDao= new Xt_fjxxbDao();
	        	 // Each row in the group is one attachment; its bytes are fetched separately by
	        	 // record id.
	        	 List  list = xDao.list(getGroupID());
	        	  for (int y = 0; y < list.size(); y++) {
		               BaseFile  basefile= (BaseFile)list.get(y);
					   // The record id prefix keeps attachments with equal file names apart:
					   // record r1 with a.txt becomes tmpdir/r1_a.txt.
					   sSaveFilePath = new File(System.getProperty("java.io.tmpdir"), basefile.getRecordid() + "_" + basefile.getFileName()).getPath();
					   setFilepath();
					   writeFile(  xDao.getInstance(basefile.getRecordid()).getFileBody(),sSaveFilePath);
	        		 BodyPart affixBody = new MimeBodyPart();
	        	
					// FileDataSource reads the temp file when the message is sent, so the file
					// must still exist at that point; deletion comes afterwards.
					DataSource source = new FileDataSource(sSaveFilePath);
					affixBody.setDataHandler(new DataHandler(source));
		  
					String encodedAffixName = "=?GBK?B?" + Base64.getEncoder().encodeToString(mailBody.getAffixName().getBytes()) + "?=";
		            affixBody.setFileName(basefile.getFileName());
		            	
		            
		            multipart.addBodyPart(affixBody);
		        }   
	     }  
	        message.setContent(multipart);
    	}
    	
		message.saveChanges();
		return message;
    }
   
    /**
     * Creates the path through Tool.mkfiles and appends it to deletePath: the first path is stored
     * as is, and each later one is joined behind the separator string that deleteFile splits on,
     * so two attachments give two paths with one separator between them.
     */
    public void setFilepath(){
		 Tool.mkfiles(sSaveFilePath);
		if (deletePath.equals("")){
			deletePath = sSaveFilePath;
		}else {
			deletePath = deletePath+",∩∏－∏∏∩∪≤？"+ sSaveFilePath;
		}
    }
    
    /**
     * Writes the whole byte array to fileName, replacing any existing file; each step's exception
     * is printed rather than thrown.
     */
    public void writeFile(byte[] data, String fileName) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  String sSaveFilePath = "";
    String deletePath = "";
    /**
     * Removes every temp file recorded by setFilepath, skipping paths that no longer exist;
     * deletePath itself is not reset.
     */
    public void deleteFile(){
	    String[] sPath = deletePath.split(",∩∏－∏∏∩∪≤？");
	    for (int u = 0; u <sPath.length; u++){
        File file = new File(sPath[u]);
     	   if(file.exists()){
     		  file.delete();
     			
     		}
	    }
    }
    
    /**
     * Sends over the already connected transport to every TO and CC recipient. Returns true only
     * if sendMessage completes; address and messaging errors are printed and yield false.
     */
    public boolean send(boolean debug)  {
        session.setDebug(debug);
        boolean bool = false;
        try {
        	Message message = createMessage(); 
        	transport.sendMessage(message, message.getAllRecipients());
        	Tool.print("- 邮件发送成功！", "1");
        	bool = true;
        } catch (AddressException e) {
        	bool = false;
        	Tool.print("- 邮件失败！", "1");
        	e.printStackTrace();
		} catch (MessagingException e) {
			bool = false;
			Tool.print("- 邮件失败！", "1");
			e.printStackTrace();
		}
        
        return bool;
    }
    /**
     * Closes only the transport; temp files still need deleteFile.
     */
    public void close() throws MessagingException {
    	if (transport != null) {
    		transport.close();
    	}
    }
    /**
     * Converts each string into an InternetAddress in order; the first malformed one throws
     * AddressException and no array is returned.
     */
    public Address[] getAddress(String[] address) throws AddressException {
    		Address[] addrs = new InternetAddress[address.length];
			for (int i = 0; i < address.length; i++) {
				addrs[i] = new InternetAddress(address[i]);
			}
			
			return addrs;
    }
    
    @SuppressWarnings("unused")
	public static void main(String[] args)  {
    	String host = "smtp.163.com";
    	String username = "mailuser";
    	String password = "your-password";
    	String to = "recipient@mail.example";
    	String subject = "测试邮件谢";
    	String content = "<a href=http://www.baidu.com>baidu王小明</a>";
    	boolean mimeContent = true;
    	String affix = "d:/test.txt";
    	String affixName = "test.txt";
    	boolean debug = false;
    	SendMail mail = null;
    	try {
    		try {
		    	UserMail user = new UserMail(host, username, password);
		    	MailAddress mailAddress = new MailAddress(to);
		    	MailBody mailBody = new MailBody(subject, content, mimeContent, affix, affixName);
				mail = new SendMail(user);
				
				mail.setAddress(mailAddress);
				mail.setMailBody(mailBody);
				mail.send(debug);
    		} finally {
		    	if (mail != null) {
		    		mail.close();
		    	}
    		}
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}

	public String getSSetForward() {
		return sSetForward;
	}

	public void setSSetForward(String setForward) {
		sSetForward = setForward;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}


}
