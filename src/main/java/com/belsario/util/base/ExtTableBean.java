package com.belsario.util.base;

/**
 * Plain settings holder for a grid. Every field starts null, and sizes and switches are kept as
 * text, so windowWidth, pageSize or windowSrcoll hold strings such as "400" or "true".
 */
public class ExtTableBean {
	String primaryName;// 主键字段名(checkbox对应的字段名)
	String pageSize;// 每页显示记录数
	String ajaxDelFun;// ajax删除记录的方法名
	String windowWidth;
	String windowHeight;
	String windowSrcoll;// 窗口滚动条,true,false
	String search;// 搜索内容位置
	String titNull; //主题 是否存在
	String modiTitle;//修改窗口标题
	String selectState;//是否开启选择模式
	String dsState;//是否开启双击模式
	String dataProxy;
	/**
	 * The array order sets the column order. When checkbox mode is used, callers must leave the
	 * first two slots empty as noted here.
	 */
	Object[] column;//第一个如果是checkbox则此对象前2个元素为null
	
	String expander;
	public String getExpander() {
		return expander;
	}
	public void setExpander(String expander) {
		this.expander = expander;
	}
	public String getDataProxy() {
		return dataProxy;
	}
	public void setDataProxy(String dataProxy) {
		this.dataProxy = dataProxy;
	}
	/**
	 * 
	 * @return String
	 */
	public String getWindowHeight() {
		return windowHeight;
	}
	/**
	 * 
	 * @param windowHeight 模式窗口高度
	 */
	public void setWindowHeight(String windowHeight) {
		this.windowHeight = windowHeight;
	}
	/**
	 * 
	 * @return String
	 */
	public String getWindowWidth() {
		return windowWidth;
	}
	/**
	 * 
	 * @param windowWidth 模式窗口宽度
	 */
	public void setWindowWidth(String windowWidth) {
		this.windowWidth = windowWidth;
	}
	/**
	 * 
	 * @return String
	 */
	public String getPageSize() {
		return pageSize;
	}
	/**
	 * 
	 * @param pageSize 每页显示记录数
	 */
	public void setPageSize(String pageSize) {
		this.pageSize =  pageSize;
	}
	/**
	 * 
	 * @return String
	 */
	public String getPrimaryName() {
		return primaryName;
	}
	/**
	 * 主键字段名(checkbox对应的字段名)
	 * @param primaryName
	 */
	public void setPrimaryName(String primaryName) {
		this.primaryName = primaryName;
	}
	/**
	 * 
	 * @return Object[]
	 */
	public Object[] getColumn() {
		return column;
	}
	/**
	 * 第一个如果是checkbox则此对象前2个元素为null
	 * @param column
	 */
	public void setColumn(Object[] column) {
		// The caller's array is stored as given, so later changes the caller makes to it show up
		// in this bean.
		this.column = column;
	}
	/**
	 * 
	 * @return String
	 */
	public String getWindowSrcoll() {
		return windowSrcoll;
	}
	/**
	 * 窗口滚动条,true,false
	 * @param windowSrcoll
	 */
	public void setWindowSrcoll(String windowSrcoll) {
		this.windowSrcoll = windowSrcoll;
	}
	/**
	 * 
	 * @return String
	 */
	public String getTitNull() {
		return titNull;
	}
	/**
	 * 主题 是否存在
	 * @param titNull
	 */
	public void setTitNull(String titNull) {
		this.titNull = titNull;
	}
	/**
	 * 
	 * @return String
	 */
	public String getAjaxDelFun() {
		return ajaxDelFun;
	}
	/**
	 * ajax删除记录的方法名
	 * @param ajaxDelFun
	 */
	public void setAjaxDelFun(String ajaxDelFun) {
		this.ajaxDelFun = ajaxDelFun;
	}
	/**
	 * 
	 * @return String
	 */
	public String getSearch() {
		return search;
	}
	/**
	 * 搜索内容位置
	 * @param search
	 */
	public void setSearch(String search) {
		this.search = search;
	}
	/**
	 * 修改窗口标题
	 * @return String
	 */
	public String getModiTitle() {
		return modiTitle;
	}
	public void setModiTitle(String modiTitle) {
		this.modiTitle = modiTitle;
	}
	/**
	 * 是否开启选择模式
	 * @return String
	 */
	public String getSelectState() {
		return selectState;
	}
	public void setSelectState(String selectState) {
		this.selectState = selectState;
	}
	/**
	 * 是否开启双击模式
	 * @return String
	 */
	public String getDsState() {
		return dsState;
	}
	public void setDsState(String dsState) {
		this.dsState = dsState;
	}
}
