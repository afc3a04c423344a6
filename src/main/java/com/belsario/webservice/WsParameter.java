/*
 * Bean holding one web-service parameter's name, type and value as three strings, with no checks.
 */
package com.belsario.webservice;

/**
 * WebService参数：名称、类型、值
 */
public class WsParameter {

	private String wsname;
	private String wstype;
	/**
	 * The value stays text whatever type is declared; converting it is up to whoever uses the
	 * bean.
	 */
	private String wsvalue;

	public String getWsname() {
		return wsname;
	}

	public void setWsname(String wsname) {
		this.wsname = wsname;
	}

	public String getWstype() {
		return wstype;
	}

	public void setWstype(String wstype) {
		this.wstype = wstype;
	}

	public String getWsvalue() {
		return wsvalue;
	}

	public void setWsvalue(String wsvalue) {
		this.wsvalue = wsvalue;
	}
}
