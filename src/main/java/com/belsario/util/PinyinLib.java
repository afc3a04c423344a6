/*
 * Converts Chinese text to pinyin by looking up each character in a Properties table that is
 * loaded once, when the class is initialised. wordsToPinyin concatenates the full readings,
 * wordsToPYHeadsmall keeps the first letter of each reading, and wordsToPYHeadbig upper-cases that
 * result. Characters missing from the table are reported on standard output and dropped.
 */
package com.belsario.util;

import java.util.MissingResourceException;
import java.util.Properties;

/**
 * 汉字到拼音转换工具，拼音取自PinyinLib属性文件
 */

public class PinyinLib {

	protected static Properties LIB = null;

	static {
		try {
			// If loading throws MissingResourceException, the table falls back to empty, so every
			// lookup misses and conversions of non-empty input return "".
			LIB = PropertiesUtil.loadProperties(PinyinLib.class.getName());
		} catch (MissingResourceException me) {
			LIB = new Properties();
			System.out.println("Missing pinyin lib file");
		}
	}

	/**
	 * 汉字转成全拼
	 */
	public static String wordsToPinyin(String words) {
		// Null or empty input is returned unchanged.
		if (null == words || 0 == words.length()) {
			return words;
		}

		String out = "";
		for (int i = 0; i < words.length(); i++) {
			// Each char is looked up on its own, one UTF-16 unit at a time.
			String w = words.substring(i, i + 1);
			// Keeps only characters outside '!'..'~', so printable ASCII is dropped. Space passes
			// this test but is removed by the list below, along with common full-width punctuation
			// and a few control characters.
			if (w.compareTo("!") < 0 || w.compareTo("~") > 0) { // 半角可见字符及标点符号不输出
				if (!w.equals(" ") && !w.equals("　") && !w.equals("（")
						&& !w.equals("）") && !w.equals("：") && !w.equals("；")
						&& !w.equals("、") && !w.equals("“") && !w.equals("”")
						&& !w.equals("。") && !w.equals("―") && !w.equals("，")
						&& !w.equals("?") && !w.equals("°") && !w.equals("\u001a")
						&& !w.equals("¨") && !w.equals("\u0014")) {
					// Example: if the file maps 李 to li and 明 to ming, "李明" yields "liming".
					String py = LIB.getProperty(w, null);
					if (null != py)
						out += py;
					else
						System.out.println("PinyinLib has not word：" + w);
				}
			}
		}
		return out;
	}

	/**
	 * 汉字转拼音首字母-小写
	 */
	public static String wordsToPYHeadsmall(String words) {
		if (null == words || 0 == words.length()) {
			return words;
		}

		String out = "";
		for (int i = 0; i < words.length(); i++) {
			String w = words.substring(i, i + 1);
			if (w.compareTo("!") < 0 || w.compareTo("~") > 0) { // 半角可见字符及标点符号不输出
				if (!w.equals(" ") && !w.equals("　") && !w.equals("（")
						&& !w.equals("）") && !w.equals("：") && !w.equals("；")
						&& !w.equals("、") && !w.equals("“") && !w.equals("”")
						&& !w.equals("。") && !w.equals("―") && !w.equals("，")
						&& !w.equals("?") && !w.equals("°") && !w.equals("\u001a")
						&& !w.equals("¨") && !w.equals("\u0014")) {
					String py = LIB.getProperty(w, null);
							if (null != py) {
								// Only the first character of each reading is kept, so ming gives
								// m.
								out += py.substring(0, 1);
							} else {
								System.out.println("PinyinLib has not word：" + w);
							}
				}
			}
		}
		return out;
	}

	/**
	 * 汉字转拼音首字母-大写
	 */
	public static String wordsToPYHeadbig(String words) {
		// Upper-cases the initials, so "wxh" becomes "WXH".
		words = wordsToPYHeadsmall(words).toUpperCase();
		return words;
	}

	/**
	 * Prints the full pinyin of one name and the upper-case initials of another.
	 */
	public static void main(String[] args) {
		String name = PinyinLib.wordsToPinyin("李明");
		System.out.println(name); // 全拼
		String head = PinyinLib.wordsToPYHeadbig("王小红");
		System.out.println(head); // 首字母(大写)
	}
}
