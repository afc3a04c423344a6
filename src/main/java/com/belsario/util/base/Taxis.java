/*
 * Holds paging and sort state as public fields with plain accessors: a current number starting at
 * 1, a total number left at 0, and a sort field name starting empty.
 */
package com.belsario.util.base;

public class Taxis {
	/**
	 * 显示起始行号及长度
	 */
	public int currentNumber = 1;

	/**
	 * 起始行号
	 */
	public int totalNumber;

	/**
	 * 默认排序字段名称
	 */
	public String taxisField = "";

	public int getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(int currentNumber) {
		this.currentNumber = currentNumber;
	}

	public String getTaxisField() {
		return taxisField;
	}

	public void setTaxisField(String taxisField) {
		this.taxisField = taxisField;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
}
