/*
 * Bean with a single mutable column-name string, null until it is set.
 */
package com.belsario.dao;

/**
 * 表列对象：SqlDAO按列名映射实体字段
 */
public class Column {

	private String columnName;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
