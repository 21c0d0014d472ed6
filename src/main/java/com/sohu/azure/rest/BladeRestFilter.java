/*
 * Servlet filter that builds the annotation-driven servlet factory at startup and sends each
 * matching request to its servlet. init sets up the header bits before the package scan, because
 * the keys are built from them. doFilter checks and shortens the URI, prefixes the bits of the
 * headers present and asks the factory for a servlet. When none matches, it passes the request
 * down the chain.
 */
package com.sohu.azure.rest;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

public class BladeRestFilter implements Filter {
	/**
	 * Static, so it is shared by every instance of this filter. It is also published as the
	 * servlet context attribute "servletFactory".
	 */
	private static BladeServletFactory servletFactory = null;

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		String restHttpHeaderClassName = filterConfig.getInitParameter("restHttpHeaderClassName");
		if (null == restHttpHeaderClassName || "".equals(restHttpHeaderClassName)) {
			restHttpHeaderClassName = BasicBladeHttpHeader.class.getName();
		}
		String scanPackageName = filterConfig.getInitParameter("scanPackage");
		if (null == scanPackageName || "".equals(scanPackageName)) {
			throw new ServletException("Error: scanPackage must be setted in web.xml");
		} else {
			try {
				// Must run before AnnotationServletFactory so that registered keys carry the same
				// bit prefixes that doFilter computes.
				BladeHttpHeaderHelper.init((BladeHttpHeader) Class.forName(restHttpHeaderClassName).newInstance());
			} catch (InstantiationException e) {
				throw new ServletException(e);
			} catch (IllegalAccessException e) {
				throw new ServletException(e);
			} catch (ClassNotFoundException e) {
				throw new ServletException(e);
			} catch (TooManyHttpHeaderFieldException e) {
				throw new ServletException(e);
			}
			servletFactory = new AnnotationServletFactory(scanPackageName);
		}

		filterConfig.getServletContext().setAttribute("servletFactory", servletFactory);
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		String oldPath = httpRequest.getRequestURI();
		// The whole URI must consist of characters from the allowed class, or the request fails.
		if (true != Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9-_.!~'%\\/{(\\]\\[)}]+$").matcher(oldPath).matches()) {
			throw new ServletException("BladeRest Exception: request uri contains illegal character");
		}
		if (oldPath.startsWith("/BladeService")) {
			oldPath = oldPath.substring("/BladeService".length());
		}
		// "/a/b" also splits into three parts but has no trailing slash, so it reaches the lookup.
		String[] paths = oldPath.split("/");
		// "/a/b/c" splits into four parts, and "/a/b/" into three with a trailing slash. Such
		// paths go on down the chain.
		if (paths.length > 3 || (paths.length == 3 && '/' == oldPath.charAt(oldPath.length() - 1))) {
			chain.doFilter(request, response);
			return;
		}
		@SuppressWarnings("unchecked")
		String httpPara = BladeUrlHelper.httpPara2String(httpRequest.getHeaderNames());
		String url = httpPara + oldPath;
		HttpServlet servlet = servletFactory.getServlet(url);
		if (servlet != null) {
			// The matched servlet answers the request itself, and the rest of the chain does not
			// run.
			servlet.service(request, response);
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void destroy() {
		if (servletFactory != null) {
			servletFactory.getRealPathMap().clear();
			servletFactory.getRegexMap().clear();
		}
	}
}
