/*
 * Opens a new JDBC connection on every call, re-reading dbhandle.properties from the classpath
 * each time. A missing file, a read failure or a missing driver class all surface as SQLException.
 */
package com.belsario.util.app;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 直接JDBC连接，驱动、地址、用户和密码取自类路径下的dbhandle.properties
 */
public class DBHandle {

	private static final String CONFIG = "dbhandle.properties";

	public static Connection getConnection() throws SQLException {
		Properties props = new Properties();
		InputStream in = DBHandle.class.getClassLoader().getResourceAsStream(CONFIG);
		if (in == null) {
			throw new SQLException("找不到数据库配置文件" + CONFIG);
		}
		try {
			try {
				props.load(in);
			} finally {
				in.close();
			}
			// Loading the driver class lets a driver register itself with DriverManager. A missing
			// "driver" key passes null and throws NullPointerException.
			Class.forName(props.getProperty("driver"));
		} catch (IOException e) {
			throw new SQLException("读取数据库配置文件失败：" + e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new SQLException("找不到数据库驱动：" + e.getMessage(), e);
		}
		// Missing url, user or password keys are passed on as null. The caller owns the returned
		// connection and must close it.
		return DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
	}
}
