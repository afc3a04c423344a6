/*
 * Builds operation-log records from a User and a description and stores them through CzrzbDAO,
 * splitting long descriptions over several rows. saveYhAction maps an action path and method name
 * to module and description text via the properties file at Configuration.actionPath, then
 * delegates to saveCzrzb. The module travels in the User's czmk field, so it must be set before
 * saveCzrzb runs.
 */
package com.belsario.base.czrzb.service;

import com.belsario.base.Configuration;
import com.belsario.base.czrzb.dao.CzrzbDAO;
import com.belsario.base.czrzb.entitys.Czrzb;
import com.belsario.base.user.entitys.User;
import com.belsario.util.TestProperties;
import com.belsario.util.Tool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class czrzbService {
	/**
	 * 保存用户操作日志
	 * @param jtca 
	 * @param user
	*/
	public static void saveCzrzb(String jtca,User user){
		try {
				Czrzb czrzb = new Czrzb();
				czrzb.setIp(user.getIp());
				czrzb.setMac(user.getMac());
				czrzb.setYhm(user.getYhm());
				czrzb.setCzmk(user.getCzmk());
				// Each row, including each recursive chunk, gets its own timestamp.
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				czrzb.setCzsj(tempDate.format(new Date()));
				//处理数据过长问题
				if(jtca.length()>2000){
					czrzb.setJtca(jtca.substring(0,1500));
					new CzrzbDAO().insert(czrzb);
					saveCzrzb(jtca.substring(1500,jtca.length()), user);//余下部分仍过长时继续分段
				}else{
					czrzb.setJtca(jtca);
					new CzrzbDAO().insert(czrzb);
				}
			
		} catch (Exception e) {//忽略保存日志时的异常
			
		}
	}
	/**
	 * 采用文件配置方式记录操作日志
	 * @param thisAction
	 * @param yhaction
	 * @param user
	 */
	public static void saveYhAction(String thisAction,String yhaction,User user){
         String dbConfigUrl = Configuration.actionPath;		//文件路径
         File file= new File(dbConfigUrl);					//判断配置文件是否存在
         if(file.isFile()){
         	TestProperties testProperties = new TestProperties();
 			try {
     			// E.g. "/User/List" becomes "userlist", so keys look like "userlist.mkmc" and
     			// "userlist.save", all lowercase.
     			yhaction=yhaction.replace("/", "").toLowerCase();
     			thisAction=thisAction.toLowerCase();
     				String czmk=testProperties.readValue(dbConfigUrl, yhaction+".mkmc");	//从配置文件获取操作模块名称
     		     	czmk =Tool.isNull(czmk) ? yhaction : czmk;		//若配置文件中没有，则使用action名称作为模块名称
     		     	czmk=new String(czmk.getBytes("iso-8859-1"),"GBK");
     		     	String logMsg=testProperties.readValue(dbConfigUrl, yhaction+"."+thisAction);	//从配置文件获取操作描述名称
     		     	logMsg =Tool.isNull(logMsg) ? yhaction+"."+thisAction : logMsg;		//若配置文件中没有，则设置当前操作信息为操作名称
     		     	logMsg=new String(logMsg.getBytes("iso-8859-1"),"GBK");
     		     	// Mutates the caller's User object, so the new czmk stays on it after this
     		     	// call.
     		     	user.setCzmk(czmk);
                 	saveCzrzb(logMsg, user);
 				} catch (UnsupportedEncodingException e) {
 					e.printStackTrace();
 				}
         }
	}
}
