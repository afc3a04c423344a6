package com.belsario.webservice;

/**
 * ZF xml 字段和说明
 * */
public class OutputFilds {
	/**
	 * Holds one field name and its description text, taken from a single map entry in BaseZfws.
	 */
	private String fildname;
	private String fildzwm;
	/**
	 * @return the fildname
	 */
	public String getFildname() {
		return fildname;
	}
	/**
	 * @param fildname the fildname to set
	 */
	public void setFildname(String fildname) {
		this.fildname = fildname;
	}
	/**
	 * @return the fildzwm
	 */
	public String getFildzwm() {
		return fildzwm;
	}
	/**
	 * @param fildzwm the fildzwm to set
	 */
	public void setFildzwm(String fildzwm) {
		this.fildzwm = fildzwm;
	}
}
