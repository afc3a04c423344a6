package com.belsario.util.base;

/**
 * Adds drop-down settings to AjaxBean. The string fields start as empty strings rather than null,
 * and dispTs starts as true.
 */
public class DdlBean extends AjaxBean{
	String valueLine = "";
	String textLine = "";
	String initControl  = "";
	String initValue = "";
	/**
	 * The field is a boxed Boolean, so setDispTs can store null as well as true or false.
	 */
	Boolean dispTs = true;
	
	/**
	 * 
	 * @return String
	 */
	public String getInitControl() {
		return initControl;
	}
	/**
	 * 
	 * @param initControl 要引发回调函数的控件名称
	 */
	public void setInitControl(String initControl) {
		this.initControl = initControl;
	}
	/**
	 * 
	 * @return String 
	 */
	public String getInitValue() {
		return initValue;
	}
	/**
	 * 
	 * @param initValue 要引发回调函数的控件值
	 */
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
	/**
	 * 
	 * @return String DDL 的Text 
	 */
	public String getTextLine() {
		return textLine;
	}
	/**
	 * 
	 * @param textLine  DDL 的Text
	 */
	public void setTextLine(String textLine) {
		this.textLine = textLine;
	}
	/**
	 * 
	 * @return String  DDL 的Value
	 */
	public String getValueLine() {
		return valueLine;
	}
	/**
	 * 
	 * @param valueLine   DDL 的Value
	 */
	public void setValueLine(String valueLine) {
		this.valueLine = valueLine;
	}
	/**
	 * 
	 * @return Boolean 是否显示提示信息
	 */
	public Boolean getDispTs() {
		return dispTs;
	}
	/**
	 * 
	 * @param dispTs   是否显示提示信息
	 */
	public void setDispTs(Boolean dispTs) {
		this.dispTs = dispTs;
	}

	
	
}
