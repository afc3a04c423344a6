package com.belsario.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateHelper {

	/**
	 * 将yyyy-MM-dd格式的字符串转为日期，格式不对时为null
	 */
	public Date strToDate(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
