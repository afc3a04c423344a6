/*
 * Holds the settings for one web service call (address, namespace, method name, parameter list,
 * input values) via getters and setters, and checkNotNull tells whether the four required ones are
 * set.
 */
package com.belsario.webservice;

import java.util.List;

/***
 * 
 * @ClassName: WebserviceParameter 
 * @Description: 接口参数
 */
public class WebserviceParameter {
//	WebService的地址，在提供代码时必须填写
	private String wsurl;
//	WebService的命名空间，在提供代码时必须填写
	private String namespace;
//	要调用的对应的方法名，在提供代码时必须填写
	private String function;
//	WS的参数列表，在提供代码时必须填写
	private List<WsParameter> parameter;
	/**
	 * Input values; checkNotNull never tests this field, so it may stay null.
	 */
	private String[] inputVal;
	
	public String[] getInputVal() {
		return inputVal;
	}
	public void setInputVal(String[] inputVal) {
		this.inputVal = inputVal;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public List<WsParameter> getParameter() {
		return parameter;
	}
	public void setParameter(List<WsParameter> parameter) {
		this.parameter = parameter;
	}
	public String getWsurl() {
		return wsurl;
	}
	public void setWsurl(String wsurl) {
		this.wsurl = wsurl;
	}
	/**
	 * Checks the passed object, not this one: the first null among method name, namespace,
	 * parameter list and address prints a message and returns false; an empty list passes.
	 */
	public boolean checkNotNull(WebserviceParameter para){
		if(para.function==null){
			System.out.println("O(∩_∩)O:方法名为空！");
			return false;
		}
		if(para.namespace == null){
			System.out.println("O(∩_∩)O:命名空间为空！");
			return false;
		}
		if(para.parameter == null){
			System.out.println("O(∩_∩)O:参数列表为空！");
			return false;
		}
		if(para.wsurl ==null){
			System.out.println("O(∩_∩)O:Webservice地址为空！");
			return false;
		}
		return true;
	}
}
