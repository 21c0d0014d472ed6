/*
 * Checked exception thrown by BladeServletFactory.put when a key is already registered.
 */
package com.sohu.azure.rest;

public class UrlConflictException extends Exception {

	private static final long serialVersionUID = 6324279375643767512L;

	public UrlConflictException() {
	}

	public UrlConflictException(String message) {
		super(message);
	}
}
