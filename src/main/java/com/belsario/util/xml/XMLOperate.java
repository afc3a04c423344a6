/*
 * Edits an XML file in place with JDOM. Each edit method parses the file at path, changes the tree
 * and writes the whole document back to the same path. The parsed tree is stored in the static doc
 * field shared by all callers, so the one-argument writemodify writes whichever document the last
 * setAll or addXmlNode call parsed.
 */
package com.belsario.util.xml;

import com.belsario.util.Tool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XMLOperate {
	static Document doc;

	/**
	 * 将下边每个childName子节点赋值对应的childValue值
	 * 
	 * 比如设置childName ={"username","userid"} childValue = {"user01","1000000001"}
	 * 则修改xml为： <name> <username>user01</username>
	 * <userid>1000000001</userid> </name>
	 * 
	 * @param code
	 *            根元素下一级元素的名称
	 * @param childName
	 *            code 元素的子元素名称
	 * @param childValue
	 *            子元素的文本对应的值
	 * @param path
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static void setAll(String code, String[] childName,
			String[] childValue, String path) throws JDOMException, IOException {
		// The false argument turns DTD validation off, and both features below stop the parser
		// from resolving external entities.
		SAXBuilder builder = new SAXBuilder(false);
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		doc = builder.build(path);
		Element root = doc.getRootElement();
		// A missing code element is created empty; it has no children yet, so the loop below sets
		// nothing inside it.
		Element childroot = root.getChild(code);
		if (childroot == null) {
			childroot = new Element(code);
			root.addContent(childroot);
		}
		List list = root.getChildren(code);
		if (list != null) {
			Iterator ir = list.listIterator();
			while (ir.hasNext()) {
				Element child = (Element) ir.next();
				List list1 = child.getChildren();
				if (list1 != null) {
					Iterator ir1 = list1.listIterator();
					while (ir1.hasNext()) {
						Element childContent = (Element) ir1.next();
						for (int i = 0; i < childName.length; i++) {
							// Names match ignoring case, so a childName of "UserName" matches a
							// <username> element. Every child of every code element is checked,
							// and childValue must be at least as long as childName, because the
							// value is read at the same index as the matching name.
							if (childContent.getName().toUpperCase()
									.equalsIgnoreCase(
											childName[i].toUpperCase())) {
								childContent.setText(childValue[i]);
							}
						}
					}
				}
			}
		}
		writemodify(doc, path);
	}

	/**
	 * 增加配置文件内容（根元素内容写）
	 * 
	 * @param code
	 *            一级元素的名称
	 * 
	 * @throws JDOMException
	 * @throws IOException
	 */

	public static void addXmlNode(String code, String childName,
			String childValue, String path) throws JDOMException, IOException {

		SAXBuilder builder = new SAXBuilder(false); // false表示不开启DTD检验
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		doc = builder.build(path);
		Element root = doc.getRootElement();
		Element child = root.getChild(code);
		if (child == null) {
			child = new Element(code);
			root.addContent(child);
			Tool.print("1", "1");
		} else {
			Tool.print("2", "2");
		}

		Element childContent = new Element(childName);
		childContent.setText(childValue);
		// The new element is placed between line-break and tab text so that it starts on its own
		// indented line in the written file. Unlike setAll, this always appends, so repeating a
		// call adds another element with the same name.
		root.getChild(code).addContent("\r\t");
		root.getChild(code).addContent(childContent);
		root.getChild(code).addContent("\r\n");
		writemodify(doc, path);
	}

	/**
	 * 更新写
	 * 
	 * @param doc
	 * @param path
	 */
	public static void writemodify(Document doc, String path) {
		try {
			XMLOutputter outPut = new XMLOutputter();
			// Opening FileOutputStream truncates the file before output starts; an IOException
			// goes to Tool.print instead of being thrown, so callers are not told that the write
			// failed.
			OutputStream out = new FileOutputStream(path);
			outPut.output(doc, out);
			out.close();
		} catch (IOException ioE) {
			Tool.print(ioE);
		}
	}

	/**
	 * 将静态 doc 更新写到 path
	 * 
	 * @param path
	 */
	public static void writemodify(String path) {
		// Writes the static doc, so a setAll or addXmlNode call must come first; until then doc is
		// null.
		try {
			XMLOutputter outPut = new XMLOutputter();
			OutputStream out = new FileOutputStream(path);
			outPut.output(doc, out);
			out.close();
		} catch (IOException ioE) {
			Tool.print(ioE);
		}
	}

}
