/*
 * Static helpers that turn wildcard paths into regexes and encode a set of header names as the
 * binary string of their summed bits.
 */
package com.sohu.azure.rest;

import java.util.Enumeration;
import java.util.Map;
import java.util.regex.Pattern;

public class BladeUrlHelper {
	/**
	 * url regex match
	 */
	public static boolean match(String regex, String input) {
		return Pattern.matches(regex, input);
	}

	public static String urlPath2RegexPath(String urlPath) {
		String charClazz = "[\\u4e00-\\u9fa5a-zA-Z0-9-_.!~'@%{(\\]\\[)}]";
		return urlPath.replace("/*", "/" + charClazz + "+").replace("*", charClazz + "*");
	}

	/**
	 * is a regex path
	 */
	public static boolean isRegexPath(String urlPath) {
		if (urlPath.contains("*")) {
			return true;
		}
		return false;
	}
	
	public static String httpPara2String(String[] httpParaList) {
		int res = 0;
		String binaryString= "";
		try {
			Map<String, Integer> httpParaValues = BladeHttpHeaderHelper.getHttpParaValues();
			for (String s : httpParaList) {
				res += httpParaValues.get(s);
			}
			// With no names the sum is 0, giving "0"; if init has not run, the result is "".
			binaryString = Integer.toBinaryString(res);
		} catch (HttpParameterNotInitializerException e) {
		}
		 return binaryString;
	}
	
	public static String httpPara2String(Enumeration<String> httpParaList) {
		int res = 0;
		String binaryString= "";
		try {
			Map<String, Integer> httpParaValues = BladeHttpHeaderHelper.getHttpParaValues();
			String s;
			while (httpParaList.hasMoreElements()) {
				s = httpParaList.nextElement();
				if (httpParaValues.containsKey(s)){
					res += httpParaValues.get(s);
				}
			}
			binaryString = Integer.toBinaryString(res);
		} catch (HttpParameterNotInitializerException e) {
		}
		return binaryString;
	}
}
