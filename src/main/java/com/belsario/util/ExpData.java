/*
 * Exports every row of one database table, or only the rows matching a given wzid, into an XML
 * file named after the table. Column names come from the DAO, and each row becomes an element
 * named after the table. That element holds one child per column, in column order, carrying the
 * value as text. The finished document is written to the C drive root.
 */
package com.belsario.util;

import com.belsario.dao.DAO;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Verifier;
import org.jdom.output.XMLOutputter;

public class ExpData {
	public void buildXMLDoc(String tableName, String oldWzid)
			throws FileNotFoundException, IOException {
		DAO dao = new DAO();
		tableName = tableName.toLowerCase();
		// The table name becomes both the XML element name and part of the SQL, so a name that
		// Verifier rejects (it returns a reason instead of null) stops the export before any query
		// runs.
		String nameError = Verifier.checkElementName(tableName);
		if (nameError != null) {
			throw new IllegalArgumentException("表名无效: " + nameError);
		}
		Element root = new Element("list"); // 创建根节点
		// Default XMLOutputter output adds no line breaks, so these "\r" text nodes put each row
		// and field on its own line.
		root.addContent("\r");
		Document Doc = new Document(root); // 创建文档

		String sql = "select * from " + tableName;
		String[] Column = dao.getColumnName(sql);
		for (int i = 0; i < Column.length; i++) {
			// Lowercased so the element names match the key case passed to getList.
			Column[i] = Column[i].toLowerCase();
		}
		boolean flag = false;
		// The filter applies only when the table has a wzid column and is not div_con_fun;
		// otherwise the whole table is exported with no parameters.
		for (int i = 0; i < Column.length; i++) {
			if (Column[i].equalsIgnoreCase("wzid")
					&& !tableName.equalsIgnoreCase("div_con_fun")) {
				flag = true;
				break;
			}
		}
		String[] params = new String[] {};
		if (flag) {
			sql = sql + " where wzid= ?";
			params = new String[] { oldWzid };
		}
		System.out.println(sql);
		String[] ColumnValues = new String[Column.length];
		for (int i = 0; i < ColumnValues.length; i++) {
			ColumnValues[i] = "";
		}
		List list = dao.getList(sql, params, Column);
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> map = (HashMap) list.get(i);
			root.addContent("\r");
			Element elements = new Element(tableName); // 创建节点
			for (int j = 0; j < Column.length; j++) {
				// A null value gives an empty element rather than none, so every row element has
				// the same children.
				if (map.get(Column[j]) == null) {
					ColumnValues[j] = "";
				} else {
					ColumnValues[j] = map.get(Column[j]).toString();
				}
				// 树立xml的结构，规定各元素的值
				elements.addContent("\r");
				elements.addContent(new Element(Column[j])
						.setText(ColumnValues[j]));
				elements.addContent("\r");
			}
			root.addContent(elements); // 将节点添加到根节点上
		}
		root.addContent("\r");
		// 将document写入到xml文件中
		XMLOutputter XMLOut = new XMLOutputter();
		// Any existing file of the same name is overwritten.
		FileOutputStream out = new FileOutputStream("c:/" + tableName + ".xml");
		try {
			XMLOut.output(Doc, out);
		} finally {
			out.close();
		}
	}
}
