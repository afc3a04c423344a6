/*
 * Mail account settings with a sender address derived from the username and host.
 */
package com.belsario.common.javamail;

/**
 * 邮箱用户：服务器地址、用户名、密码
 */
public class UserMail {

	private String host;
	private String username;
	private String password;

	public UserMail(String host, String username, String password) {
		this.host = host;
		this.username = username;
		this.password = password;
	}

	public String getHost() {
		return host;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * 发件人地址：用户名带@时即为地址，否则为 用户名@服务器域名（去掉smtp.前缀）
	 */
	public String getFrom() {
		if (username.indexOf('@') >= 0) {
			return username;
		}
		return username + "@" + host.replaceFirst("^smtp\\.", "");
	}
}
