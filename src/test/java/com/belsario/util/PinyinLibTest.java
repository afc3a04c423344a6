/*
 * Checks full pinyin and upper- or lower-case initials. Spaces, punctuation and Latin letters
 * produce nothing, and ü is written as v.
 */
package com.belsario.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinLibTest {

	@Test
	public void convertsNamesToPinyinAndInitials() {
		assertEquals("liming", PinyinLib.wordsToPinyin("李明"));
		assertEquals("WXH", PinyinLib.wordsToPYHeadbig("王小红"));
		assertEquals("zs", PinyinLib.wordsToPYHeadsmall("张 三！abc"));
		assertEquals("lvshi", PinyinLib.wordsToPinyin("律师"));
		assertEquals("", PinyinLib.wordsToPinyin("（，。）"));
	}
}
