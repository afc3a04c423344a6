/*
 * Checks ParserHtml against one fixed page. The static getHtml reads a file, finds a tag whose
 * attribute matches, and applies replacements to its HTML. The instance methods parse an HTML
 * string for table headings, links, tags and attribute values.
 */
package com.belsario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.htmlparser.tags.Div;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.TableTag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserHtmlTest {

	private static final String HTML = "<html><body>"
			+ "<div id=\"top\">头部</div><div id=\"main\" class=\"c\">正文<a href=\"/a.jsp\">甲</a><a href=\"b.jsp\">乙</a></div>"
			+ "<form id=\"f1\" action=\"save.do\"><input name=\"xm\" value=\"张三\"></form>"
			+ "<table id=\"t1\"><tr><td>学号</td><td>姓名</td></tr><tr><td>1</td><td>李明</td></tr></table>"
			+ "</body></html>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void getHtmlFindsEachTagTypeInAFile() throws Exception {
		File page = tmp.newFile("page.html");
		Files.write(page.toPath(), HTML.getBytes("UTF-8"));
		String url = page.getPath();
		// Attribute values match regardless of case, so TOP finds id="top".
		assertEquals("<div id=\"top\">头部</div>", ParserHtml.getHtml("div", url, "id", "TOP", "", "", "UTF-8"));
		assertEquals("<input name=\"xm\" value=\"张三\">", ParserHtml.getHtml("input", url, "name", "xm", "", "", "UTF-8"));
		assertTrue(ParserHtml.getHtml("form", url, "id", "f1", "", "", "UTF-8").startsWith("<form id=\"f1\""));
		assertTrue(ParserHtml.getHtml("table", url, "id", "t1", "", "", "UTF-8").contains("<td>李明</td>"));
		// The last strings but one are a find-and-replace pair applied to the found HTML.
		assertEquals("<div id=\"top\">尾部</div>", ParserHtml.getHtml("div", url, "id", "top", "头", "尾", "UTF-8"));
		// Lists separated by | are replaced pair by pair.
		assertEquals("<span id=\"top\">头部</span>",
				ParserHtml.getHtml("div", url, "id", "top", "div|div", "span|span", "UTF-8"));
		// Lists of different lengths return a fixed message instead of HTML.
		assertEquals("被替换的内容项目数跟用于替换的内容的项目数不一致",
				ParserHtml.getHtml("div", url, "id", "top", "a|b", "c", "UTF-8"));
		// When no tag matches, the result is another fixed message rather than null or an empty
		// string.
		assertEquals("解析失败！", ParserHtml.getHtml("span", url, "id", "top", "", "", "UTF-8"));
	}

	@Test
	public void visitorsReadTitlesLinksAndAttributes() {
		ParserHtml parser = new ParserHtml();
		// Returns the cells of the table's first row.
		assertArrayEquals(new String[] { "学号", "姓名" }, parser.GetWFTableTitle(HTML, 1, "UTF-8"));
		Metas[] links = parser.GetWFHrefLink(HTML, 1, "UTF-8");
		assertEquals(2, links.length);
		// Hrefs come back as written, not resolved against any base.
		assertEquals("/a.jsp", links[0].getHrefkey());
		assertEquals("乙", links[1].getHrefText());
		assertEquals(2, parser.TagVisitor(HTML, Div.class, 1, "UTF-8").length);
		// With an attribute name and value, only the div with class c remains.
		String[] main = parser.TagVisitor(HTML, Div.class, "class", "c", 1, "UTF-8");
		assertEquals(1, main.length);
		assertTrue(main[0].startsWith("<div id=\"main\""));
		assertTrue(parser.TagHasChild(HTML, LinkTag.class, 1, "UTF-8"));
		assertFalse(parser.TagHasChild(HTML, TableTag.class, 1, "UTF-8"));
		assertEquals("t1", parser.getAttributeValue(HTML, TableTag.class, "id", "UTF-8"));
		// The pseudo-attribute text gives the first link's text. A link holding an image followed
		// by text gives an empty string.
		assertEquals("甲", parser.getAttributeValue(HTML, LinkTag.class, "text", "UTF-8"));
		assertEquals("", parser.getAttributeValue("<a href=\"x\"><img src=\"n.gif\">新</a>", LinkTag.class, "text", "UTF-8"));
		// A page without a table yields an empty array, not null.
		assertEquals(0, parser.GetWFTableTitle("<p>无表格</p>", 1, "UTF-8").length);
	}
}
