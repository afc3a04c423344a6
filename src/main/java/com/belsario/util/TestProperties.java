/*
 * Reads and rewrites properties files by file-system path. Both public methods go through load,
 * which returns null when the file cannot be read. writeProperties stores every loaded key plus
 * the new one, so comments and key order in the original file are lost.
 */
package com.belsario.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 属性文件的读写（按ISO-8859-1读取，中文由调用者转码）
 */
public class TestProperties {

	/**
	 * 读取属性文件中键对应的值
	 * @param filePath 属性文件路径
	 * @param key 键
	 * @return 值，文件或键不存在时为null
	 */
	public static String readValue(String filePath, String key) {
		Properties props = load(filePath);
		// A missing file and a missing key both give null, so callers cannot tell them apart.
		return props == null ? null : props.getProperty(key);
	}

	/**
	 * 写入（或修改）属性文件中键对应的值
	 */
	public static void writeProperties(String filePath, String key, String value) {
		Properties props = load(filePath);
		if (props == null) {
			// An unreadable or missing file is replaced by a new file that holds only this key.
			props = new Properties();
		}
		// Properties rejects a null key or value with NullPointerException before anything is
		// written.
		props.setProperty(key, value);
		try {
			OutputStream out = new FileOutputStream(filePath);
			try {
				props.store(out, "Update '" + key + "' value");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write failures are only printed, and the method returns normally.
			e.printStackTrace();
		}
	}

	private static Properties load(String filePath) {
		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(filePath);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any I/O error, a missing file included, is printed and signalled by returning null.
			Tool.print("读取属性文件失败：" + filePath);
			return null;
		}
		return props;
	}
}
