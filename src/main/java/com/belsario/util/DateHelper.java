/*
 * Replaces each run of non-digits with "-" and then parses the text as yyyy-MM-dd, so any
 * separators work. The parser is lenient and rolls out-of-range months or days over into later
 * ones. Null input throws.
 */
package com.belsario.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateHelper {

	/**
	 * 将“年 分隔符 月 分隔符 日”格式的字符串（如yyyy-MM-dd、yyyy/MM/dd）转为日期，格式不对时为null
	 */
	public Date strToDate(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(str.replaceAll("\\D+", "-"));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
