/*
 * Servlet helpers that build a request's resource path from its servlet path and path info, and
 * read resources from the web context. They also find a named SQL statement by searching
 * properties files from most to least specific, and write or load script files.
 */
package com.belsario.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 该类是Web程序通用的Http工具类
 * 
 * 
 */
public class HttpUtil {

	/**
	 * 根据WEB容器的URL映射获得资源URI
	 */
	public static final String getServletURI(HttpServletRequest request) {
		// For example, servlet path "/app" and path info "/x.jul" give "/app/x.jul"; with an empty
		// servlet path only the path info is returned.
		String sp = request.getServletPath();
		String pi = request.getPathInfo();
		if (pi != null && pi.length() != 0) {
			if (sp.length() == 0)
				return pi;
			return new StringBuilder(sp).append(pi).toString();
		}
		return sp;
	}

	/**
	 * 根据sql名字获取sql语句
	 */
	public static final String getSqlByNamed(String name, String dbType,
			String path, HttpServletRequest request) {
		// For path "/mod/user.jul" and dbType "oracle" the search order is
		// mod/user_oracle_query.properties, mod/user_query.properties,
		// mod/common_oracle_query.properties, mod/common_query.properties,
		// common_oracle_query.properties and common_query.properties.
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(new StringBuilder(path.substring(1, path.lastIndexOf(".")))
				.append("_").append(dbType).append("_query.properties")
				.toString()); // 默认配置文件
		list.add(new StringBuilder(path.substring(1, path.lastIndexOf(".")))
				.append("_query.properties").toString()); // 默认配置文件
		list.add(new StringBuilder(path.substring(1, path.lastIndexOf("/") + 1))
				.append("common_").append(dbType).append("_query.properties")
				.toString()); // 默认配置文件
		list.add(new StringBuilder(path.substring(1, path.lastIndexOf("/") + 1))
				.append("common").append("_query.properties").toString()); // 默认配置文件

		list.add(new StringBuilder("common_").append(dbType).append(
				"_query.properties").toString()); // 默认配置文件
		list.add("common_query.properties"); // 默认配置文件

		InputStream is = null;
		// One Properties object gathers every file read, but a key is returned from the first file
		// that defines it. Missing files are skipped, a load error is printed and the search goes
		// on, and null means no file has the name.
		Properties p = new Properties();
		for (int i = 0; i < list.size(); i++) {
			is = request.getSession().getServletContext().getResourceAsStream(
					"/" + list.get(i).toString());
			if (is != null) {
				try {
					p.load(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (p.containsKey(name)) {
					return p.getProperty(name);
				}
			}
		}
		return null;

	}

	public static final InputStream getJulStream(ServletContext ctx,
			HttpServletRequest request) {
		// The resource read is the one at the request's own servlet URI.
		return ctx.getResourceAsStream(getServletURI(request));
	}

	public static final void loadScript(HttpServletRequest request,
			Writer writer, String scriptFileName) {
		try {
			// With context path "/app" and "js/a.js" this writes <script
			// src='/app/js/a.js'></script>; write errors are printed, not thrown.
			writer.append(new StringBuilder("<script src='")
					.append(request.getContextPath()).append("/")
					.append(scriptFileName).append("'></script>").toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static final InputStream loadScript(HttpServletRequest request,
			String scriptFileName) {
		// getSession() creates a session if the request has none.
		return request.getSession().getServletContext().getResourceAsStream(
				scriptFileName);
	}

}
