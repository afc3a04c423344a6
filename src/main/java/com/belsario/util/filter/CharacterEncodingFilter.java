/*
 * Servlet filter that sets the request character encoding before handing the request on down the
 * chain. The encoding and an on/off switch are read once from init parameters when the container
 * calls init, and they stay fixed for every later request.
 */
package com.belsario.util.filter;

import com.belsario.util.Tool;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CharacterEncodingFilter implements Filter {

	protected FilterConfig filterConfig = null;

	protected String encoding = "UTF-8";

	private boolean enable;

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		// This runs before chain.doFilter because the servlet API applies a request encoding only
		// to data not yet read; when disabled, the request passes on unchanged.
		if (enable)
			request.setCharacterEncoding(encoding);

		chain.doFilter(request, response);

	}

	public void destroy() {
		this.filterConfig = null;
		this.encoding = null;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		loadConfigParams();
	}

	private void loadConfigParams() {
		String encodingParam = this.filterConfig.getInitParameter("encoding");
		// 未配置时保留默认编码
		if (encodingParam != null)
			this.encoding = encodingParam;
		String strIgnoreFlag = filterConfig.getInitParameter("enable");
		// When Tool.isNull holds for the enable parameter the filter is on; otherwise only a
		// case-insensitive "true" turns it on, so "yes" turns it off.
		if (Tool.isNull(strIgnoreFlag))
			enable = true;
		else {
			if (strIgnoreFlag.equalsIgnoreCase("true"))
				enable = true;
			else
				enable = false;
		}

	}

}
