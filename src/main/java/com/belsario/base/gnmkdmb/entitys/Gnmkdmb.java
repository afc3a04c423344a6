/*
 * Mutable holder for one function-module row, filled by GnmkdmbDao.list; fields are public and
 * also exposed through getters and setters.
 */
package com.belsario.base.gnmkdmb.entitys;

public class Gnmkdmb {
	/**
	 * Module code; a non-admin user sees the row only if yhqxb holds this code for them.
	 */
	public String gnmkdm;
	public String gnmkmc;
    public String dyym;
    /**
     * Display order kept as a string; GnmkdmbDao sorts by its numeric value but never fills this
     * field.
     */
    public String xssx;
    public String fjd;
    /**
     * GnmkdmbDao neither reads nor writes this field.
     */
    public String yhlb;
    public String dtblj;
    public String xtblj;
	
	public String getDtblj() {
		return dtblj;
	}
	public void setDtblj(String dtblj) {
		this.dtblj = dtblj;
	}
	public String getDyym() {
		return dyym;
	}
	public void setDyym(String dyym) {
		this.dyym = dyym;
	}
	public String getFjd() {
		return fjd;
	}
	public void setFjd(String fjd) {
		this.fjd = fjd;
	}
	public String getGnmkdm() {
		return gnmkdm;
	}
	public void setGnmkdm(String gnmkdm) {
		this.gnmkdm = gnmkdm;
	}
	public String getGnmkmc() {
		return gnmkmc;
	}
	public void setGnmkmc(String gnmkmc) {
		this.gnmkmc = gnmkmc;
	}
	public String getXssx() {
		return xssx;
	}
	public void setXssx(String xssx) {
		this.xssx = xssx;
	}
	public String getXtblj() {
		return xtblj;
	}
	public void setXtblj(String xtblj) {
		this.xtblj = xtblj;
	}
	public String getYhlb() {
		return yhlb;
	}
	public void setYhlb(String yhlb) {
		this.yhlb = yhlb;
	}
	
}
