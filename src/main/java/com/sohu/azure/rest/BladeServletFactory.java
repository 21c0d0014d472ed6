/*
 * Holds two lookup tables from key to servlet instance, one for exact keys and one for regex keys.
 * getServlet checks the exact table first and then scans the regex table.
 */
package com.sohu.azure.rest;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;

public abstract class BladeServletFactory {
	
	private Map<String, HttpServlet> realPathMap = null;
	private Map<String, HttpServlet> regexMap = null;

	protected BladeServletFactory() {
		realPathMap = new HashMap<String, HttpServlet>();
		regexMap = new HashMap<String, HttpServlet>();
	}

	/**
	 * get a HttpServlet by url
	 */
	public HttpServlet getServlet(String url) {
		if (realPathMap.keySet().contains(url)) {
			return realPathMap.get(url);
		}
		// Regex keys are tried in HashMap order, so when several patterns match, registration
		// order does not decide which servlet is returned.
		for (String key : regexMap.keySet()) {
			if (BladeUrlHelper.match(key, url)) {
				return regexMap.get(key);
			}
		}
		return null;
	}

	/**
	 * put url - HttpServlet entry
	 * @throws UrlConflictException 
	 */
	public void put(String url, HttpServlet httpServlet) throws UrlConflictException {
		if (BladeUrlHelper.isRegexPath(url)) {
			if (regexMap.keySet().contains(BladeUrlHelper.urlPath2RegexPath(url))) {
				throw new UrlConflictException("Url Conflicted");
			} else {
				regexMap.put(BladeUrlHelper.urlPath2RegexPath(url), httpServlet);
			}
		} else {
			if (realPathMap.keySet().contains(url)) {
				throw new UrlConflictException("Url Conflicted");
			} else {
				realPathMap.put(url, httpServlet);
			}
		}
	}

	public Map<String, HttpServlet> getRealPathMap() {
		return realPathMap;
	}

	public void setRealPathMap(Map<String, HttpServlet> realPathMap) {
		this.realPathMap = realPathMap;
	}

	public Map<String, HttpServlet> getRegexMap() {
		return regexMap;
	}

	public void setRegexMap(Map<String, HttpServlet> regexMap) {
		this.regexMap = regexMap;
	}

}
