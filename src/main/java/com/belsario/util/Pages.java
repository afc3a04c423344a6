/*
 * Mutable paging state that defaults to page 1 with 10 rows per page. The record total and page
 * total are only stored here; neither is derived from the other.
 */
package com.belsario.util;

/**
 * 分页信息：当前页、每页行数、总记录数、总页数
 */
public class Pages {

	private int currentPage = 1;
	private int pageSize = 10;
	private int maxRecord = 0;
	private int maxPage = 0;

	/**
	 * 当前页之前的记录数
	 */
	public int getStart() {
		// Zero-based offset of the current page's first row: page 3 with a page size of 10 gives
		// 20. A page of 0 or less gives a negative offset.
		return (currentPage - 1) * pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getMaxRecord() {
		return maxRecord;
	}

	public void setMaxRecord(int maxRecord) {
		this.maxRecord = maxRecord;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}
}
