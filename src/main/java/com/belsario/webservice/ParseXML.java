/*
 * Parses a DataSet XML string with JDOM into either field descriptions or one map of values per
 * record. Both public methods parse the string again through parse. parse answers every external
 * entity lookup with empty input and turns parse failures into IllegalArgumentException.
 * getFildItem reads only the Fields child, and getValuebyInput treats every other child of the
 * root as a record.
 */
package com.belsario.webservice;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 解析.NET WebService返回的XML：
 * 根元素下Fields元素的子元素为字段名及其说明，其余子元素各为一条记录，记录的子元素为字段值
 * <pre>
 * &lt;DataSet&gt;
 *   &lt;Fields&gt;&lt;XH&gt;学号&lt;/XH&gt;&lt;XM&gt;姓名&lt;/XM&gt;&lt;/Fields&gt;
 *   &lt;Row&gt;&lt;XH&gt;1001&lt;/XH&gt;&lt;XM&gt;张三&lt;/XM&gt;&lt;/Row&gt;
 * &lt;/DataSet&gt;
 * </pre>
 */
public class ParseXML {

	private static final String FIELDS = "Fields";

	/**
	 * 字段名称和文字说明，XML中没有Fields元素时为null
	 */
	public List<OutputFilds> getFildItem(String xml) {
		// getChild returns only the first Fields element; any later ones are ignored here and
		// skipped as records below.
		Element fields = parse(xml).getChild(FIELDS);
		if (fields == null) {
			return null;
		}
		List<OutputFilds> list = new ArrayList<OutputFilds>();
		for (Iterator<?> it = fields.getChildren().iterator(); it.hasNext();) {
			Element field = (Element) it.next();
			OutputFilds otf = new OutputFilds();
			otf.setFildname(field.getName());
			// getTextTrim also collapses runs of inner whitespace, so "  张 三 " becomes "张 三".
			otf.setFildzwm(field.getTextTrim());
			list.add(otf);
		}
		return list;
	}

	/**
	 * 每条记录中指定字段的值
	 */
	public List<HashMap<String, String>> getValuebyInput(String xml, String[] names) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (Iterator<?> it = parse(xml).getChildren().iterator(); it.hasNext();) {
			Element row = (Element) it.next();
			// A Fields element is skipped wherever it appears among the root's children, not only
			// in first place.
			if (FIELDS.equals(row.getName())) {
				continue;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				Element value = row.getChild(names[i]);
				// A field missing from a record is left out of the map, not mapped to null. The
				// map is still added, so the list has one entry per record. For example,
				// <Row><XH>1001</XH></Row> with names {XH, XM} gives {XH=1001}.
				if (value != null) {
					map.put(names[i], value.getTextTrim());
				}
			}
			list.add(map);
		}
		return list;
	}

	private Element parse(String xml) {
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader("")); // 不读取外部实体和外部DTD
				}
			});
			Document doc = builder.build(new StringReader(xml));
			return doc.getRootElement();
		} catch (JDOMException e) {
			// Malformed XML and read errors both reach the caller as the same unchecked exception,
			// with the cause kept.
			throw new IllegalArgumentException(e.getMessage(), e);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
