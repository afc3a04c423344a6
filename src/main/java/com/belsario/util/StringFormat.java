package com.belsario.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * 字符格式化
 */
public class StringFormat {
	/**
	 * iso8859-1转化成gbk
	 */
	public static final String toChinese(String input) throws Exception {
		// Null or empty input is returned unchanged. Otherwise the characters are turned back into
		// ISO-8859-1 bytes and those bytes are read as GBK. An unsupported encoding is rethrown as
		// a plain checked Exception.
		if (isEmpty(input)) {
			return input;
		}

		try {
			return new String(input.getBytes("iso8859-1"), "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 处理页面传过来的字符串，iso-8859-1转化成gbk
	 */
	public static String toGBK(String input) throws UnsupportedEncodingException {
		// Has no empty guard, so null input throws NullPointerException.
		return new String(input.getBytes("ISO-8859-1"), "GBK");
	}

	/**
	 * gb编码转化成utf-8(UTF-8编码处理用于Page端接收，不能用于后台编码，否则乱码!)
	 */
	public static String GBtoUTF8(String input) {
		String returnvalue = "";
		try {
			// Percent-encodes the string as UTF-8 bytes, with a space becoming "+". Checked
			// failures are rethrown as RuntimeException.
			returnvalue = URLEncoder.encode(input, "utf-8");
			return returnvalue;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * utf-8转化成gb编码
	 */
	public static String UTF8toGB(String input) {
		String returnvalue = "";
		try {
			// Reverses GBtoUTF8 by decoding %XX sequences and "+" as UTF-8.
			returnvalue = URLDecoder.decode(input, "utf-8");
			return returnvalue;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * gb转化成unicode
	 */
	public static String GBtoUnicode(String input) {
		if (isEmpty(input)) {
			return "";
		}

		char[] arChar = input.toCharArray();
		int iValue = 0;
		String uStr = "";

		for (int i = 0; i < arChar.length; i++) {
			iValue = input.charAt(i);
			if (iValue <= 256) {
				uStr += "\\u00" + Integer.toHexString(iValue);
			} else {
				uStr += "\\u" + Integer.toHexString(iValue);
			}
		}

		return uStr;
	}

	/**
	 * unicode转化成gb
	 */
	public static String unicodeToGB(String s) {
		if (isEmpty(s)) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(s, "\\u");

		while (st.hasMoreTokens()) {
			sb.append((char) Integer.parseInt(st.nextToken(), 16));
		}

		return sb.toString();
	}

	/**
	 * 检查一个字符串是否为空的 字符串长度为0或者为 null
	 */
	public static boolean isEmpty(String inputString) {
		// A string of only whitespace is not empty here.
		if (inputString == null || inputString.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 检查一个字符串是否为合法数字 合法为（+-） 整数小数
	 */
	public static boolean isNumeric(String inputString) {

		boolean haveNumber = false;
		boolean haveDot = false;

		if (isEmpty(inputString)) {
			return false;
		}

		// The trim runs before the 20-character limit, so surrounding spaces do not count toward
		// it.
		inputString = inputString.trim();

		// 长度超过20位的视为非法
		if (inputString.length() > 20) {
			return false;
		}

		// Digits may appear anywhere, at most one dot is allowed, and a sign only at index 0; at
		// least one digit is required. Examples: "-12.5" is true, "+." is false, "1-2" is false.
		for (int j = 0; j < inputString.length(); j++) {
			if ((inputString.charAt(j) >= '0') && (inputString.charAt(j) <= '9')) {
				haveNumber = true;
			} else if (inputString.charAt(j) == '.') {
				if (haveDot) {
					return false;
				} else {
					haveDot = true;
				}
			} else {
				if (j != 0) {
					return false;
				} else {
					if ((inputString.charAt(j) != '+') && (inputString.charAt(j) != '-')) {
						return false;
					}
				}
			}
		}

		if (haveNumber) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查一个字符串是否为合法的整数
	 */
	public static boolean isInteger(String inputString) {
		// Accepts only ASCII digits with no sign, so "-5" is false. Length is not limited, so a
		// true result does not mean the value fits in an int.
		if (isEmpty(inputString)) {
			return false;
		}

		char[] ch = new char[inputString.length()];

		ch = inputString.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			if (ch[i] < '0' || ch[i] > '9') {
				return false;
			}
		}

		return true;
	}

	/**
	 * 检查一个字符串是否是合法的日期
	 * 
	 * @param inputString
	 *            输入字符串
	 * @param rDateFormat
	 *            输入字符串的日期格式
	 */
	public static boolean isDate(String inputString, String rDateFormat) {
		if (!isEmpty(inputString)) {
			// With lenient mode off, out-of-range fields such as month 13 make parse throw, and
			// the catch turns that into false. The constructor sits outside the try, so an invalid
			// pattern throws to the caller.
			SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);

			formatter.setLenient(false);
			try {
				formatter.format(formatter.parse(inputString));

				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 检查一个字符串是否是合法的日期（yyyy-MM-dd）
	 * 
	 * @param inputString
	 *            输入字符串
	 */
	public static boolean isDate(String inputString) {
		return isDate(inputString, "yyyy-MM-dd");
	}

	/**
	 * 去除输入字符串的非法字符
	 */
	public static String cleanInputText(String inputString, int maxLength) {
		// Trims, then cuts to maxLength before the character loop; null or empty input yields "".
		StringBuilder retVal = new StringBuilder();

		if (!isEmpty(inputString)) {
			inputString = inputString.trim();
			if (inputString.length() > maxLength) {
				inputString = inputString.substring(0, maxLength);
			}

			for (int i = 0; i < inputString.length(); i++) {
				switch (inputString.charAt(i)) {
				case '\'':
					retVal.append("'");

					break;
				default:
					retVal.append(inputString.charAt(i));
					break;
				}
			}
		}

		return retVal.toString();
	}

	/**
	 * 去除输入字符串的非法字符（单引号替换为空格）
	 */
	public static String cleanInputText2(String inputString, int maxLength) {
		// Each single quote becomes a space, so the output keeps the length of the trimmed,
		// truncated input.
		StringBuilder retVal = new StringBuilder();

		if (!isEmpty(inputString)) {
			inputString = inputString.trim();
			if (inputString.length() > maxLength) {
				inputString = inputString.substring(0, maxLength);
			}

			for (int i = 0; i < inputString.length(); i++) {
				switch (inputString.charAt(i)) {
				case '\'':
					retVal.append(" ");

					break;
				default:
					retVal.append(inputString.charAt(i));
					break;
				}
			}
		}

		return retVal.toString();
	}

	/**
	 * 对字符串进行省略显示 比如 Topic XXXXXXXXXXXXXXXXXXXXXXXXXXCC 可以显示为
	 * Topic XXXXXXXXXXXXX......
	 */
	public static String CutString(String inputString, int maxLength) {

		// Keeps the first maxLength/2 chars and adds "..." unless the string is shorter than that.
		// Example: maxLength 10 turns "abcdefgh" into "abcde...". Null input throws
		// NullPointerException.
		if (inputString.length() < (maxLength / 2)) {
			return inputString;
		}
		return inputString.substring(0, maxLength / 2) + "...";
	}

	/**
	 * The cut point is strLength/2, capped at the content length. When that is not the end, the
	 * method looks for the first "。" within 10 chars either side and cuts just before it, then
	 * appends "...". The start stays at 0, so no leading "..." is ever added.
	 */
	public static String brighten(String content, int strLength) {
		if (content == null) {
			return "";
		}
		if (content.equals("")) {
			return "";
		}
		// 回溯范围
		int increment = 10;
		// 起始位置
		int _tStartPlace = 0;
		// 结束位置
		int _tEndPlace = content.length();
		// 内容长度
		int contentLength = strLength;
		_tEndPlace = contentLength / 2;
		if (_tStartPlace < 0)
			_tStartPlace = 0;
		if (_tEndPlace > content.length())
			_tEndPlace = content.length();

		// 如果应该显示到最后，则不计算结束字符
		if (_tEndPlace != content.length()) {
			int a1 = _tEndPlace - increment;
			int a2 = _tEndPlace + increment;
			if (a1 < 0)
				a1 = 0;
			if (a2 > content.length())
				a2 = content.length();

			// 在结束位置附近查找句号
			int jhIndex = content.substring(a1, a2).indexOf("。");
			if (jhIndex != -1)
				_tEndPlace = jhIndex + a1;
		}

		String content1 = content.substring(_tStartPlace, _tEndPlace);
		if (_tStartPlace != 0)
			content1 = "..." + content1;
		if (_tEndPlace != content.length())
			content1 += "...";

		return content1;
	}

	/**
	 * 对字符串进行省略显示 比如 Topic XXXXXXXXXXXXXXXXXXXXXXXXXXCC 可以显示为
	 * Topic XXXXXXXXXXXXXX 后面追加 ...
	 */
	public static String CutString(String inputString, int maxLength, String postfix) {
		if (isEmpty(inputString)) {
			return "";
		}

		inputString = inputString.trim();

		String newString = "";

		// Counts bytes in the platform default charset. The loop adds 2 for a char that encodes to
		// more than one byte and 1 otherwise, and stops once the count reaches maxLength. Example:
		// maxLength 5 and "abcdefg" give "abcde" plus postfix.
		int length = inputString.getBytes().length;

		if (length > maxLength) {
			StringBuffer buff = new StringBuffer(maxLength + 1);
			String stmp = "";
			int currlength = 0;

			for (int i = 0; (currlength < maxLength) && (i < inputString.length()); i++) {
				// Both branches take exactly one char at index i.
				if (inputString.length() > (i + 1)) {
					stmp = inputString.substring(i, i + 1);
				} else {
					stmp = inputString.substring(i, inputString.length());
				}

				buff.append(stmp);

				if (stmp.getBytes().length > 1) {
					currlength += 2;
				} else {
					currlength += 1;
				}
			}

			newString = buff.toString() + postfix;

			return newString;
		} else {
			newString = inputString;

			return newString;
		}
	}

	/**
	 * 对字符串中的特殊字符进行转换，可以使在html中能正确的显示
	 */
	public static String FormateStringToHtml(String inputString) {
		if (isEmpty(inputString)) {
			return "";
		} else {
			// Each newline becomes <br> and each single space becomes two &nbsp; entities.
			inputString = inputString.replace("\n", "<br>");
			inputString = inputString.replace(" ", "&nbsp;&nbsp;");

			return inputString;
		}
	}

	/**
	 * 将字符串中的html实体还原为对应字符
	 * 
	 * @function String OutputText
	 */
	public static String OutputText(String outputString) {
		if (!isEmpty(outputString)) {
			// Restores only &lt;, &gt; and &quot;; other entities are left as they are.
			outputString = outputString.replace("&lt;", "<");
			outputString = outputString.replace("&gt;", ">");
			outputString = outputString.replace("&quot;", "\"");
		}
		return outputString;
	}

	/**
	 * 
	 * @function String changeKeyStyle 替换输入字符串中关键字的样式
	 */
	public static String changeKeyStyle(String inputStr, String key) {
		// Delegates with the default class name search_default.
		return changeKeyStyle(inputStr, key, "search_default");
	}

	/**
	 * 替换输入字符串中关键字的样式
	 * 
	 * @param style
	 *            为关键字应用的css样式，为空时用“search_default”
	 */
	public static String changeKeyStyle(String inputStr, String key, String style) {
		if (isEmpty(inputStr) || isEmpty(key)) {
			return inputStr;
		}

		if (isEmpty(style)) {
			style = "search_default";
		}
		// String.replace is literal rather than regex, so every occurrence of key is wrapped in a
		// span carrying the style class.
		inputStr = inputStr.replace(key, new StringBuilder("<span class=\"").append(style).append("\">").append(key).append("</span>").toString());
		return inputStr;
	}

	/**
	 * Prints a brighten demo. The 17-char input is shorter than 40/2, so it is printed whole with
	 * no "...".
	 */
	public static void main(String[] args) {
		System.out.println(brighten("ddddddddddddddddd", 40));
	}
}
