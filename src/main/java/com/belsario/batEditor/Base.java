/*
 * Holds process-wide settings in public static fields: a button value, the file upload directory
 * and a project path. They are reachable directly or through static getters and setters, so every
 * caller shares one copy and the last write wins.
 */
package com.belsario.batEditor;

/**
 * 存储一些基础信息
 */
public class Base {
	public static String sButton;
	public static String FILE_UPLOAD_DIR;	//文件上传的目录
	public static String getFILE_UPLOAD_DIR() {
		return FILE_UPLOAD_DIR;
	}
	public static void setFILE_UPLOAD_DIR(String FILE_UPLOAD_DIR) {
		Base.FILE_UPLOAD_DIR = FILE_UPLOAD_DIR;
	}
	public static String getPRO_PATH() {
		return PRO_PATH;
	}
	public static void setPRO_PATH(String pRO_PATH) {
		PRO_PATH = pRO_PATH;
	}
	public static String PRO_PATH;
	public static String getSButton() {
		return sButton;
	}
	public static void setSButton(String button) {
		sButton = button;
	}
}
