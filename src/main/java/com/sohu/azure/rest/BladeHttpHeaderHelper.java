/*
 * Assigns each field declared by a BladeHttpHeader implementation its own bit. The bits are kept
 * in a shared static map that BladeUrlHelper reads to encode header sets.
 */
package com.sohu.azure.rest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BladeHttpHeaderHelper {
	static Map<String, Integer> httpParaValues = null;

	public static Map<String, Integer> getHttpParaValues() throws HttpParameterNotInitializerException {
		if (null == httpParaValues) {
			throw new HttpParameterNotInitializerException("httpParaValues not initialized...");
		}
		return httpParaValues;
	}

	public static void init(BladeHttpHeader bladeHttpHeader) throws TooManyHttpHeaderFieldException {
		httpParaValues = new HashMap<String, Integer>();
		Field[] fields = bladeHttpHeader.getClass().getDeclaredFields();
		// Capped at 31 so that the highest bit, 1 << 30, stays a positive int; fields a, b and c
		// get 1, 2 and 4.
		if (fields.length > 31) {
			throw new TooManyHttpHeaderFieldException("fields' length > 31");
		}
		int value = 1;
		for (Field f : fields) {
			httpParaValues.put(f.getName(), value);
			value <<= 1;
		}
	}
}
