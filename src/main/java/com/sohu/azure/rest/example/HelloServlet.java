/*
 * Answers GET requests routed to /hello by its BladeRequestMapping with a plain-text greeting
 * built from the name query parameter.
 */
package com.sohu.azure.rest.example;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sohu.azure.rest.BladeRequestMapping;

@BladeRequestMapping(path = "/hello")
public class HelloServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.setContentType("text/plain;charset=UTF-8");
		// A request without name gets null from getParameter, so the body reads "Hello, null".
		resp.getWriter().print("Hello, " + req.getParameter("name"));
	}
}
