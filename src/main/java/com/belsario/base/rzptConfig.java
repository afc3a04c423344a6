/*
 * Mutable static settings naming the platform address and this application's address and service.
 */
package com.belsario.base;

public class rzptConfig {
	public static String rzpturl="";//融合平台地址
	public static String nameorurl="";//应用系统IP地址
	public static String serverName="";//应用系统服务名称
	public static String serviceUrl="";//应用系统IP地址及服务名称
	public static String usezfca="1";
}
