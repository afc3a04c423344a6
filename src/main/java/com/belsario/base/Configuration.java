/*
 * Holds process-wide mutable static settings for database mode and operation logging, shared by
 * the logging code.
 */
package com.belsario.base;

public class Configuration {
	public static String dbConn="1";//数据库连接模式，连接池：1，直接连接：0
	public static String proName="";//项目名称
	public static String usextrz="0";//是否采用写配置文件的形式记录日志
	public static String actionPath="";//访问页面日志描述文件物理路径
	public static String ajaxPath="";//执行AJAX操作日志描述文件路径
}
