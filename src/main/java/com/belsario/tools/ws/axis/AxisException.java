/*
 * Checked exception that carries a message and the underlying cause.
 */
package com.belsario.tools.ws.axis;

/**
 * WebService调用失败
 */
public class AxisException extends Exception {

	private static final long serialVersionUID = 1L;

	public AxisException(String message, Throwable cause) {
		super(message, cause);
	}
}
