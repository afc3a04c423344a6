/*
 * Serializable holder for one user type: a code, a name, a Chinese display name, a description and
 * an LDAP base DN. Each is a plain String with a getter and setter and no validation, so any field
 * may be null.
 */
package com.belsario.base.user.entitys;

import java.io.Serializable;

public class UserType implements Serializable{

	/**
	 * 类型实体信息
	 */
	private static final long serialVersionUID = 2477462575021186560L;
	/**
	 * 类型代码
	 */
	private String lxdm;
	/**
	 *类型名称 
	 */
	private String lxmc;
	/**
	 * 类型中文名称
	 */
	private String lxzwmc;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * ldap
	 */
	private String basedn;
	public String getBasedn() {
		return basedn;
	}
	public void setBasedn(String basedn) {
		this.basedn = basedn;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLxdm() {
		return lxdm;
	}
	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}
	public String getLxmc() {
		return lxmc;
	}
	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}
	public String getLxzwmc() {
		return lxzwmc;
	}
	public void setLxzwmc(String lxzwmc) {
		this.lxzwmc = lxzwmc;
	}
	
	
}
