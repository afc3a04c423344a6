/*
 * A DWR Ajax filter that lets each remote call run and then writes an operation-log entry for the
 * session user, when Configuration.usextrz is "1" and the call returned non-null. Module and
 * action text are looked up in the properties file at Configuration.ajaxPath. The lookup keys are
 * the target's class-name prefix and the method name, and the raw names are used when no entry
 * exists. The text then goes to czrzbService.saveCzrzb, which stores it through CzrzbDAO.
 */
package com.belsario.base.czrzb.service;

import com.belsario.base.Configuration;
import com.belsario.base.user.entitys.User;
import com.belsario.util.TestProperties;
import com.belsario.util.Tool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.directwebremoting.AjaxFilter;
import org.directwebremoting.AjaxFilterChain;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

public class DWRFilter implements AjaxFilter {

    public Object doFilter(Object object, Method method, Object[] params, AjaxFilterChain chain) throws Exception {
        Object obj = null;
         // The chain runs first so logging can see the result; an exception from the chain
         // propagates and no log is written.
         obj = 	chain.doFilter(object, method, params);
         if(Configuration.usextrz.equalsIgnoreCase("1")&&obj!=null){
        	 saveAjax(object, method, obj, params);
         }
         return obj;
    }
    /**
     * 判断类型名称中是否包含boolean
     * @param type
     * @return
     */
    public boolean checkMethod( String type){
        // Case-insensitive substring test, so "Boolean" and "java.lang.boolean" both give true.
        boolean res = false;
        if(type.toLowerCase().indexOf( "boolean")!=-1)
            res = true;
        return res;
    }
    /**
     * 记录Ajax操作日志
     * @param object  
     * @param method
     * @param obj  执行后返回结果
     * @param params 操作参数
     * @throws UnsupportedEncodingException 
     */
    public void saveAjax(Object object, Method method, Object obj, Object[] params) throws UnsupportedEncodingException{
    	 WebContext wctx = WebContextFactory.get();
         HttpServletRequest request = wctx.getHttpServletRequest();
         HttpSession session = request.getSession();
         // Null when nobody is logged in; the user != null check below then skips saving.
         User user = (User)session.getAttribute("user");
         //******************************用户操作日志设置***************************************//
         String dbConfigUrl = Configuration.ajaxPath;		//文件路径
         File file= new File(dbConfigUrl);					//判断配置文件是否存在
         // Skips logging when the path is not an existing regular file, including the default
         // empty path, or when the method name contains "get" in any case, which also matches
         // names like "budget".
         if(file.isFile()&&(!method.getName().toLowerCase().contains("get"))){
         	TestProperties testProperties = new TestProperties();
         	// Default toString gives ClassName@hash, e.g. "com.x.Foo@1a2b" yields "com.x.Foo";
         	// without "@" the whole string is kept.
         	String[] parts=object.toString().split("@");	//取对象字符串中@之前的部分
         	String czmk=testProperties.readValue(dbConfigUrl, parts[0]);//从配置文件获取当前模块信息
         	czmk =Tool.isNull(czmk) ? parts[0] : czmk;		//若配置文件中没有，则使用@之前的部分作为模块信息
         	// Reinterprets the value's ISO-8859-1 bytes as GBK, so GBK text stored in the
         	// descriptor file decodes correctly.
         	czmk=new String(czmk.getBytes("iso-8859-1"),"GBK");
         	String logMsg=testProperties.readValue(dbConfigUrl, method.getName());//从配置文件获取当前操作信息
         	logMsg =Tool.isNull(logMsg) ? method.getName() : logMsg;		//若配置文件中没有，则设置当前操作信息为方法名称
         	logMsg=new String(logMsg.getBytes("iso-8859-1"),"GBK");
          if(!Tool.isNull(logMsg)&&user!=null){//判断当前操作信息是否为空，未登录时不记录
         	user.setCzmk(czmk);
         	czrzbService.saveCzrzb(logMsg, user);
          }
         }
    }
}
