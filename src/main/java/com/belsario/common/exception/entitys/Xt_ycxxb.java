/*
 * Serializable record of one logged exception, held entirely as string fields with getters and
 * setters. CheckException fills id, tjsj, ycl and ycxx; the other four fields are only reachable
 * through their accessors here.
 */
package com.belsario.common.exception.entitys;

import java.io.Serializable;

public class Xt_ycxxb implements Serializable {
	
	/**
	 * Fixed serial version so serialized instances stay compatible as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2344798471532548349L;
	
	private  String id;
	
	/**
	 * Filled by CheckException as "yyyy-MM-dd HH:mm:ss" text, not as a date type.
	 */
	private  String tjsj ;
	
	private  String ycl;
	
	private  String ycxx;
	
	private  String yclx;
	
	private  String ycgs;
	
	private String ycdm;
	
	private String cljg;
	

 
	public String getCljg() {
		return cljg;
	}
	public void setCljg(String cljg) {
		this.cljg = cljg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTjsj() {
		return tjsj;
	}
	public void setTjsj(String tjsj) {
		this.tjsj = tjsj;
	}
	public String getYcl() {
		return ycl;
	}

	public void setYcl(String ycl) {
		this.ycl = ycl;
	}

	public String getYcxx() {
		return ycxx;
	}

	public void setYcxx(String ycxx) {
		this.ycxx = ycxx;
	}

	public String getYclx() {
		return yclx;
	}

	public void setYclx(String yclx) {
		this.yclx = yclx;
	}

	public String getYcgs() {
		return ycgs;
	}

	public void setYcgs(String ycgs) {
		this.ycgs = ycgs;
	}

	public String getYcdm() {
		return ycdm;
	}

	public void setYcdm(String ycdm) {
		this.ycdm = ycdm;
	}	
	
}
