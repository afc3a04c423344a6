package com.belsario.util.base;

import com.belsario.dao.DAO;
import com.belsario.util.Pages;

import java.util.List;

/**
 * Table data for Ajax output. The array fields start as empty arrays and pages and taxis start as
 * fresh objects, so none of them are null unless a setter passes null.
 */
public class TableBean extends AjaxBean {
	String[] showTxt = new String[] {};// 数据展现所有集合字段(格式加up:)
	String[] hiddentxt = new String[] {};// 修改所有集合字段(ID/text....)
	
	Pages pages = new Pages();// List 行数
	Taxis taxis = new Taxis();// 排序对象
	Boolean chkField = false;//是否添加复选框
	String ondblclick = "";//双击执行方法的名称
	String[] checktxt= new String[] {};//初始化checkbox的选择项目，默认为("0","1")
	String[] showHtml = new String[] {};//不格式化
	
	/**
	 * 
	 * @return String
	 */
	public String getOndblclick() {
		return ondblclick;
	}
	/**
	 * 
	 * @param ondblclick 双击执行方法的名称
	 */
	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}
	
	/**
	 * 
	 * @return Taxis
	 */
	public Taxis getTaxis() {
		return taxis;
	}
	/**
	 * 
	 * @param taxis
	 */
	public void setTaxis(Taxis taxis) {
		this.taxis = taxis;
	}
	/**
	 * 
	 * @return String[]
	 */
	public String[] getHiddentxt() {
		return hiddentxt;
	}
	/**
	 * 
	 * @param hiddentxt 修改所有集合字段(ID/text....)
	 */
	public void setHiddentxt(String[] hiddentxt) {
		this.hiddentxt = hiddentxt;
	}
	/**
	 * 
	 * @return Pages
	 */
	public Pages getPages() {
		return pages;
	}
	/**
	 * 
	 * @param pages
	 */
	public void setPages(Pages pages) {
		this.pages = pages;
	}
	/**
	 * 
	 * @return String[] 数据展现所有集合字段
	 */
	public String[] getShowTxt() {
		return showTxt;
	}
    /**
     * 
     * @param showTxt 数据展现所有集合字段(格式加up:)
     */
	public void setShowTxt(String[] showTxt) {
		this.showTxt = showTxt;
	}
	/**
	 * 
	 * @return Boolean checkbox  true/false
	 */
	public Boolean getChkField() {
		return chkField;
	}
	/**
	 * 
	 * @param chkField checkbox  true/false
	 */
	public void setChkField(Boolean chkField) {
		this.chkField = chkField;
	}
	
	/**
	 * 
	 * @return checktxt
	 */
	public String[] getChecktxt() {
		return checktxt;
	}
	/**
	 * 
	 * @param checktxt 初始化checkbox的选择项目，默认为("0","1")
	 */
	public void setChecktxt(String[] checktxt) {
		this.checktxt = checktxt;
	}
	/**
	 * 
	 * @return String[]  不格式化
	 */
	public String[] getShowHtml() {
		return showHtml;
	}
	public void setShowHtml(String[] showHtml) {
		this.showHtml = showHtml;
	}
	/**
	 * Fills this instance itself. setDispControl runs last through the inherited rule, so an empty
	 * obj becomes "rsTable".
	 */
	public void setTableBean(String obj, List dataList, String[] showTxt,
			String[] hiddenTxt, Pages pages) {
		setDatalist(dataList);
		setPages(pages);
		setShowTxt(showTxt);
		setHiddentxt(hiddenTxt);
		setDispControl(obj);
	}
	/**
	 * 用于Ajax 传输的 tableBean对象
	 * @param obj
	 * @param sql
	 * @param txt
	 * @param showTxt
	 * @param hiddenTxt
	 * @param pages
	 * @return
	 */
	public TableBean setTableBean(String obj, String sql, String[] txt,
			String[] showTxt, String[] hiddenTxt, Pages pages) {
		// Builds and returns a new TableBean and leaves this one unchanged. A new DAO is created
		// for every call.
		List dataList = null;
		DAO dao = new DAO();
		// The same pages object passed in is given to the DAO and then stored in the result.
		dataList= dao.runProcuderPage(sql, txt, pages);
		TableBean tb = new TableBean();
		tb.setDatalist(dataList);
		tb.setPages(pages);
		tb.setShowTxt(showTxt);
		tb.setHiddentxt(hiddenTxt);
		tb.setDispControl(obj);
		return tb;
	}
	/**
	 * 用于Ajax 传输的 tableBean对象
	 * @param dao
	 * @param obj
	 * @param sql
	 * @param txt
	 * @param showTxt
	 * @param hiddenTxt
	 * @param pages
	 * @return
	 */
	public TableBean setTableBean(DAO dao,String obj, String sql, String[] txt,
			String[] showTxt, String[] hiddenTxt, Pages pages) {
		// Same as the overload above, but it runs the query on the DAO the caller supplies.
		List dataList = null;
		dataList= dao.runProcuderPage(sql, txt, pages);
		TableBean tb = new TableBean();
		tb.setDatalist(dataList);
		tb.setPages(pages);
		tb.setShowTxt(showTxt);
		tb.setHiddentxt(hiddenTxt);
		tb.setDispControl(obj);
		return tb;
	}
}
