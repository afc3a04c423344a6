/*
 * Splits a recipient string into the "to" array. The "cc" array is always empty, so isHasCC always
 * returns false.
 */
package com.belsario.common.javamail;

/**
 * 收件人地址，多个地址用逗号或分号分隔
 */
public class MailAddress {

	private String[] to;
	private String[] cc;

	public MailAddress(String to) {
		this.to = split(to);
		this.cc = new String[0];
	}

	private static String[] split(String address) {
		if (address == null || address.trim().length() == 0) {
			return new String[0];
		}
		// Example: " a ; b,c " gives [a, b, c]; null or blank input gives an empty array.
		return address.trim().split("\\s*[,;]\\s*");
	}

	public String[] getTo() {
		return to;
	}

	public String[] getCc() {
		return cc;
	}

	public boolean isHasCC() {
		return cc.length > 0;
	}
}
