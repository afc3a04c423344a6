package com.belsario.util.base;

import java.util.List;

/**
 * Base holder for data sent over Ajax; datalist has no default and stays null until set.
 */
public class AjaxBean {
	String dispControl = "";// 返回DIV 控件的名称(必填)
	List datalist = null;

	/**
	 * 
	 * @return List
	 */
	public List getDatalist() {
		return datalist;
	}

	/**
	 * 
	 * @param datalist :List 列表
	 */
	public void setDatalist(List datalist) {
		this.datalist = datalist;
	}

	/**
	 * 展现数据的容器（DIV/text）
	 * @return String 
	 */
	public String getDispControl() {
		return dispControl;
	}

	/**
	 * 
	 * @param dispControl  展现数据的容器（div/text），为空时使用 rsTable
	 */
	public void setDispControl(String dispControl) {
		// Only the exact empty string falls back to "rsTable"; a null argument is stored as null.
		if(!"".equalsIgnoreCase(dispControl))
			this.dispControl = dispControl;
		else
			this.dispControl ="rsTable"; 
	}

}
