/*
 * Answers GET requests on paths under /user/ that also carry the json header its mapping requires,
 * replying with the last URI segment as a JSON user value.
 */
package com.sohu.azure.rest.example;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sohu.azure.rest.BladeRequestMapping;

@BladeRequestMapping(path = "/user/*", httpPara = { "json" })
public class UserServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String uri = req.getRequestURI();
		resp.setContentType("application/json;charset=UTF-8");
		// For the URI /BladeService/user/42, lastIndexOf('/') points just before 42, so the body
		// is {"user":"42"}; a URI ending in a slash yields an empty user.
		resp.getWriter().print("{\"user\":\"" + uri.substring(uri.lastIndexOf('/') + 1) + "\"}");
	}
}
