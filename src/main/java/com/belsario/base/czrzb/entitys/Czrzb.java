/*
 * Serializable holder for one operation-log record: key, user, time, module, action detail, IP and
 * MAC, all strings matching the czrzb columns.
 */
package com.belsario.base.czrzb.entitys;

import java.io.Serializable;

public class Czrzb implements Serializable {
    
	/**
	 * Fixed serialization version, so serialized instances stay readable while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = -2019452047214534702L;
	/**
	 * Record key; CzrzbDAO.insert does not read it and writes its own id.
	 */
	private String rzxh;
	/**
	 * User name, copied from User.getYhm() by czrzbService.
	 */
	private String yhm;
	private String czsj;//用户操作时间
	private String czmk;//用户操作所在模块
	private String jtca;//用户具体操作
	private String ip;//用户操作IP
	private String mac;//用户操作mac
	
	
	public String getCzmk() {
		return czmk;
	}
	public void setCzmk(String czmk) {
		this.czmk = czmk;
	}
	
	public String getCzsj() {
		return czsj;
	}
	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getJtca() {
		return jtca;
	}
	public void setJtca(String jtca) {
		this.jtca = jtca;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getRzxh() {
		return rzxh;
	}
	public void setRzxh(String rzxh) {
		this.rzxh = rzxh;
	}
	public String getYhm() {
		return yhm;
	}
	public void setYhm(String yhm) {
		this.yhm = yhm;
	}
	
}
