/*
 * Bean holding a link key and its display text, with plain getters and setters.
 */
package com.belsario.util;

public class Metas {
	private String hrefkey;

	public String getHrefkey() {
		return hrefkey;
	}

	public void setHrefkey(String hrefkey) {
		this.hrefkey = hrefkey;
	}

	public String getHrefText() {
		return hrefText;
	}

	public void setHrefText(String hrefText) {
		this.hrefText = hrefText;
	}

	private String hrefText;

}
