/*
 * Gives BladeRestFilterTest a header class and servlets with overlapping mappings: exact against
 * wildcard user paths, a header-restricted document path, a two-segment wildcard that needs html,
 * and paths with three segments or a trailing slash.
 */
package com.sohu.azure.rest.test;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sohu.azure.rest.BladeHttpHeader;
import com.sohu.azure.rest.BladeRequestMapping;

/**
 * Header class and annotated servlets scanned by BladeRestFilterTest. Each servlet answers with its
 * own name.
 */
public class Routes {

	/**
	 * Declaration order json, html, xml fixes each header's bit, which the test checks as 101 for
	 * json and xml.
	 */
	public static class Header implements BladeHttpHeader {
		String json, html, xml;
	}

	static void answer(HttpServlet servlet, HttpServletResponse resp) throws IOException {
		// The body is the simple class name, so assertions such as 200 Me identify the servlet
		// that handled the request.
		resp.getWriter().print(servlet.getClass().getSimpleName());
	}

	@BladeRequestMapping(path = "/hello")
	public static class Hello extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	@BladeRequestMapping(path = "/user/*")
	public static class AnyUser extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	/**
	 * The test expects /user/me to reach Me, not the AnyUser wildcard that also covers it.
	 */
	@BladeRequestMapping(path = "/user/me")
	public static class Me extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	@BladeRequestMapping(path = "/doc", httpPara = { "json", "xml" })
	public static class JsonXmlDoc extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	@BladeRequestMapping(path = "/*/*", httpPara = { "html" })
	public static class AnyTwo extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	@BladeRequestMapping(path = "/a/b/c")
	public static class Deep extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}

	@BladeRequestMapping(path = "/a/b/")
	public static class Slash extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(this, resp);
		}
	}
}
