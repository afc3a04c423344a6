/*
 * Plain mutable bean of fourteen string properties. Each getter returns and each setter stores the
 * value unchanged, with no validation, trimming or defaults, so every property stays null until it
 * is set. Because it implements Serializable, an instance can be written out and read back with
 * all its fields by Java serialization.
 */
package com.belsario.base.user.entitys;

import java.io.Serializable;

/**
 * 会话用户信息
 */
public class User implements Serializable {

	/**
	 * Java serialization refuses a stream whose recorded version differs from this one, so
	 * changing this value makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held exactly as given; nothing here checks the format.
	 */
	private String ip;
	private String mac;
	private String yhm;
	private String czmk;
	private String yhlx;
	private String xm;
	private String xb;
	private String ssxy;
	private String ssxymc;
	/**
	 * The code and name pairs are set separately, and nothing keeps a code consistent with its
	 * name.
	 */
	private String classcode;
	private String classname;
	private String majorcode;
	private String majorname;
	/**
	 * Kept as free text; nothing here parses it or checks its format.
	 */
	private String birthday;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getCzmk() {
		return czmk;
	}

	public void setCzmk(String czmk) {
		this.czmk = czmk;
	}

	public String getYhlx() {
		return yhlx;
	}

	public void setYhlx(String yhlx) {
		this.yhlx = yhlx;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getSsxy() {
		return ssxy;
	}

	public void setSsxy(String ssxy) {
		this.ssxy = ssxy;
	}

	public String getSsxymc() {
		return ssxymc;
	}

	public void setSsxymc(String ssxymc) {
		this.ssxymc = ssxymc;
	}

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getMajorcode() {
		return majorcode;
	}

	public void setMajorcode(String majorcode) {
		this.majorcode = majorcode;
	}

	public String getMajorname() {
		return majorname;
	}

	public void setMajorname(String majorname) {
		this.majorname = majorname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
