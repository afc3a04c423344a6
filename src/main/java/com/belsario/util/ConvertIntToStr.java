/*
 * Pads strings shorter than two characters with one leading "0": "7" gives "07" and "" gives "0".
 */
package com.belsario.util;

/**
 * 数字字符串补足两位（月、日、时、分）
 */
public class ConvertIntToStr {

	public String convertStr(String str) {
		return str.length() < 2 ? "0" + str : str;
	}
}
