/*
 * Checks StringFormat and TextFormat. These cover encoding conversions, numeric and date checks,
 * input cleaning and cutting, HTML escaping, tag stripping and keyword highlighting.
 */
package com.belsario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatTest {

	@Test
	public void stringFormatConvertsChecksAndCuts() throws Exception {
		// The GBK bytes of a Chinese string are read as ISO-8859-1, and both converters turn them
		// back into the original text.
		String gbkAsLatin = new String("中文".getBytes("GBK"), "ISO-8859-1");
		assertEquals("中文", StringFormat.toChinese(gbkAsLatin));
		assertEquals("中文", StringFormat.toGBK(gbkAsLatin));
		// The text is URL-encoded in UTF-8 with the space as +, and UTF8toGB reverses it.
		assertEquals("%E4%B8%AD+a", StringFormat.GBtoUTF8("中 a"));
		assertEquals("中 a", StringFormat.UTF8toGB("%E4%B8%AD+a"));
		assertEquals("\\u4e2d\\u0041", StringFormat.GBtoUnicode("中A"));
		assertEquals("中A", StringFormat.unicodeToGB("\\u4e2d\\u0041"));

		// isNumeric allows a leading minus and one point. isInteger accepts leading zeros but no
		// sign.
		assertTrue(StringFormat.isNumeric("-12.5"));
		assertFalse(StringFormat.isNumeric("1.2.3"));
		assertFalse(StringFormat.isNumeric("12a"));
		assertTrue(StringFormat.isInteger("0123"));
		assertFalse(StringFormat.isInteger("-1"));
		assertTrue(StringFormat.isDate("2009-02-28"));
		// Dates are parsed strictly, so the 29th of February in a non-leap year fails.
		assertFalse(StringFormat.isDate("2009-02-29"));
		assertTrue(StringFormat.isDate("28/02/2009", "dd/MM/yyyy"));

		// The apostrophe becomes a space and the ends are trimmed.
		assertEquals("it s", StringFormat.cleanInputText2(" it's  ", 10));
		assertEquals("abc", StringFormat.cleanInputText("abcdef", 3));
		// The two-argument CutString keeps the result, ellipsis included, within 6 characters. The
		// three-argument form still cuts a five-character input at limit 5, so Chinese characters
		// count as more than one unit, and it appends the suffix after the kept text.
		assertEquals("abc...", StringFormat.CutString("abcdefgh", 6));
		assertEquals("中文a...", StringFormat.CutString("中文abc", 5, "..."));
		assertEquals("ab", StringFormat.CutString("ab", 5, "..."));
		// A newline becomes <br> and a space becomes two &nbsp;.
		assertEquals("a<br>b&nbsp;&nbsp;c", StringFormat.FormateStringToHtml("a\nb c"));
		assertEquals("<b>\"x\"</b>", StringFormat.OutputText("&lt;b&gt;&quot;x&quot;&lt;/b&gt;"));
		assertEquals("a<span class=\"k\">中</span>b", StringFormat.changeKeyStyle("a中b", "中", "k"));
		// The keyword is matched literally, so C++ is wrapped and the lone C is not.
		assertEquals("学习<span class=\"k\">C++</span>和C", StringFormat.changeKeyStyle("学习C++和C", "C++", "k"));
		assertEquals("abcd...", StringFormat.brighten("abcdefghij", 8));
		assertEquals("今天下雨...", StringFormat.brighten("今天下雨。明天晴天，后天多云，大后天又要下雨了", 10));
	}

	/**
	 * The timeout makes a call that never returns fail the test instead of hanging it.
	 */
	@Test(timeout = 10000)
	public void textFormatStripsFormatsAndHighlights() {
		// Every occurrence is replaced, the trailing one too, and null turns into an empty string.
		assertEquals("我是外国人，我是外国人，", TextFormat.Replace("我是中国人，我是中国人，中", "中", "外"));
		assertEquals("", TextFormat.Replace(null, "a", "b"));
		assertEquals("粗体和斜体", TextFormat.format1("<b>粗体</b>和<i>斜体</i>"));
		// format1 drops tags but keeps a > that is not part of one. Text after an unclosed < is
		// dropped.
		assertEquals("成绩 > 90 分名单", TextFormat.format1("成绩 > 90 分<br>名单"));
		assertEquals("a>b", TextFormat.format1("a>b"));
		assertEquals("正文", TextFormat.format1("正文<未闭合"));
		// Unlike FormateStringToHtml, format2 writes one &nbsp; per space.
		assertEquals("a<br>b&nbsp;c", TextFormat.format2("a\nb c"));
		assertEquals("<p>a&nbsp;b</p>", TextFormat.format("<p>a b</p>"));
		// numFormat drops trailing zeros and the point they leave, and adds a leading zero.
		assertEquals("1.5", TextFormat.numFormat("1.500"));
		assertEquals("0.5", TextFormat.numFormat(".50"));
		assertEquals("3", TextFormat.numFormat("3.0"));
		assertEquals("我是中...", TextFormat.brighten("我是中国人！"));
		// The one-argument brighten cuts at the full stop 。 when there is one. Without it, this
		// text is cut after three characters.
		assertEquals("我是中国人...", TextFormat.brighten("我是中国人。你好"));
		String longText = new String(new char[145]).replace('\0', '长') + "。" + new String(new char[20]).replace('\0', '文');
		// When the keyword is absent, the result is the first 145 characters plus "...".
		assertEquals(longText.substring(0, 145) + "...", TextFormat.brighten(longText, "无"));
		// Keywords may be separated by one or more spaces, and only those found in the text are
		// wrapped in red font tags.
		assertEquals("我爱<font color='#FF0000'>北京</font>", TextFormat.brighten("我爱北京", "上海 北京"));
		assertEquals("我爱<font color='#FF0000'>北京</font>", TextFormat.brighten("我爱北京", "北京  上海"));
	}
}
