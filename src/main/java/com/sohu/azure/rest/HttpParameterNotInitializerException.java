/*
 * Checked exception thrown when header bit values are read before BladeHttpHeaderHelper.init has
 * run.
 */
package com.sohu.azure.rest;

public class HttpParameterNotInitializerException extends Exception {

	private static final long serialVersionUID = -3378893195509260498L;

	public HttpParameterNotInitializerException() {
	}

	public HttpParameterNotInitializerException(String message) {
		super(message);
	}
}
