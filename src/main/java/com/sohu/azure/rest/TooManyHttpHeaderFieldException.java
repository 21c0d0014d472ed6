/*
 * Checked exception thrown by BladeHttpHeaderHelper.init when a header class declares more than 31
 * fields.
 */
package com.sohu.azure.rest;

public class TooManyHttpHeaderFieldException extends Exception {

	private static final long serialVersionUID = -3051016700017359499L;

	public TooManyHttpHeaderFieldException() {
	}

	public TooManyHttpHeaderFieldException(String message) {
		super(message);
	}
}
