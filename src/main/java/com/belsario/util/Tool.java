/*
 * Static helpers for empty checks, console output, id generation, file and directory creation,
 * file deletion and pulling one column out of query rows. The only shared state is idSeq, which
 * getId updates under the class lock; the other methods are independent.
 */
package com.belsario.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 公用工具：空值判断、信息输出、主键生成、文件及目录操作
 */
public class Tool {

	private static int idSeq = 0;

	/**
	 * 判断字符串是否为空（null或空字符串）
	 */
	public static boolean isNull(String str) {
		// Whitespace is not treated as empty: " " returns false.
		return str == null || str.length() == 0;
	}

	/**
	 * 输出信息
	 */
	public static void print(Object msg) {
		System.out.println(msg);
	}

	/**
	 * 输出带标识的信息
	 * @param msg 信息
	 * @param flag 标识
	 */
	public static void print(String msg, String flag) {
		System.out.println("[" + flag + "] " + msg);
	}

	/**
	 * 生成32位唯一主键
	 */
	public static String getRecordid() {
		// A random UUID's 36-character text minus its four hyphens leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 生成按时间递增的唯一编号：yyyyMMddHHmmssSSS加4位序号
	 */
	public static synchronized String getId() {
		// The counter wraps from 9999 back to 0, so ids stay distinct only while fewer than 10000
		// are made in the same millisecond in this class loader.
		idSeq = (idSeq + 1) % 10000;
		// 17 timestamp digits plus a 4-digit counter, for example "0042", give a 21-character id.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", idSeq);
	}

	/**
	 * 创建目录（含上级目录）
	 */
	public static void mkdirs(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 创建文件（含上级目录），文件已存在时不做处理
	 */
	public static void mkfiles(String path) {
		File file = new File(path);
		// A bare file name has no parent directory, which is why null is checked here.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean file_delete(String path) {
		File file = new File(path);
		// Directories and missing paths give false and are left alone.
		return file.isFile() && file.delete();
	}

	/**
	 * 取出列表中每行某列的值，列表为null时返回null，没有数据时返回空数组
	 * @param datalist 查询结果
	 * @param txt 列名
	 */
	public static String[] listToArray(List<HashMap<String, String>> datalist, String txt) {
		if (datalist == null) {
			return null;
		}
		String[] data = new String[datalist.size()];
		for (int i = 0; i < data.length; i++) {
			String value = datalist.get(i).get(txt);
			// A row that lacks the column contributes "", so the array index stays aligned with
			// the row order.
			data[i] = value == null ? "" : value;
		}
		return data;
	}
}
