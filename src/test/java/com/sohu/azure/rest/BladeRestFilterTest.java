/*
 * Starts embedded Jetty with BladeRestFilter on every request under /BladeService, scanning the
 * annotated servlets in Routes, and checks over real HTTP which paths and header sets reach which
 * servlet. start() builds a fresh server for a test, get() sends one request and reduces the reply
 * to status and body, and stop() runs after each test. Some tests also read the servletFactory
 * attribute found on the servlet context, or reset the static header table in
 * BladeHttpHeaderHelper directly.
 */
package com.sohu.azure.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.Scanner;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.After;
import org.junit.Test;

import com.sohu.azure.rest.test.Routes;

/**
 * Runs BladeRestFilter in embedded Jetty as web.xml would declare it, scanning the test package.
 */
public class BladeRestFilterTest {

	private Server server;
	private ServletContextHandler context;

	/**
	 * A null scanPackage leaves the init parameter out, which missingScanPackageStopsTheStart
	 * expects to make server.start() fail with a ServletException.
	 */
	private void start(String scanPackage) throws Exception {
		server = new Server();
		// No port is set, so get() reads the bound port back through getLocalPort.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		context = new ServletContextHandler(server, "/BladeService");
		FilterHolder holder = new FilterHolder(BladeRestFilter.class);
		if (scanPackage != null) {
			holder.setInitParameter("scanPackage", scanPackage);
		}
		// Routes.Header's fields json, html and xml become the headers the filter knows.
		holder.setInitParameter("restHttpHeaderClassName", Routes.Header.class.getName());
		// Only REQUEST dispatches pass the filter, so forwards and includes inside the container
		// skip it.
		context.addFilter(holder, "/*", EnumSet.of(DispatcherType.REQUEST));
		server.start();
	}

	@After
	public void stop() throws Exception {
		// server is still null when a test, such as headerTableGivesBitsInFieldOrder, never calls
		// start().
		if (server != null) {
			server.stop();
		}
	}

	/** The status, and the body after it when the request was routed (200). */
	private String get(String path, String... headers) throws IOException {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/BladeService" + path)
				.openConnection();
		for (String header : headers) {
			// Each named header is sent with the value 1; the routing tests vary only which names
			// are present.
			conn.setRequestProperty(header, "1");
		}
		int code = conn.getResponseCode();
		// Non-200 replies return the bare code, since getInputStream throws an IOException for
		// error statuses such as 404 and 500.
		if (code != 200) {
			return String.valueOf(code);
		}
		InputStream in = conn.getInputStream();
		try {
			// The \A delimiter makes next() return the whole stream as one token; an empty body
			// would make it throw NoSuchElementException.
			return code + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	@Test
	public void routesExactAndWildcardPaths() throws Exception {
		start("com.sohu.azure.rest.test");
		assertEquals("200 Hello", get("/hello"));
		assertEquals("200 AnyUser", get("/user/42"));
		assertEquals("200 Me", get("/user/me"));
	}

	@Test
	public void routesOnlyWhenKnownHeadersEqualHttpPara() throws Exception {
		start("com.sohu.azure.rest.test");
		// The unknown header is ignored, while json alone, or json, xml and html together, miss,
		// so the known headers sent must equal httpPara exactly.
		assertEquals("200 JsonXmlDoc", get("/doc", "json", "xml", "unknown"));
		assertEquals("404", get("/doc", "json"));
		assertEquals("404", get("/doc", "json", "xml", "html"));
	}

	@Test
	public void fallsThroughToTheContainer() throws Exception {
		start("com.sohu.azure.rest.test");
		assertEquals("404", get("/nothing"));
		assertEquals("404", get("/a/b/c"));
		assertEquals("404", get("/a/b/"));
		assertEquals("200 AnyTwo", get("/a/b", "html"));
		assertEquals("404", get("/a/b/c", "html"));
		// A comma in the path is expected to end in a server error rather than a 404.
		assertEquals("500", get("/a,b"));
	}

	@Test
	public void servletFactoryAttributeAddsRoutesAndRefusesTakenKeys() throws Exception {
		start("com.sohu.azure.rest.test");
		// Factory keys join the header bit string, 0 when no header is mapped, to the mapped path,
		// as in 0/hello.
		BladeServletFactory factory = (BladeServletFactory) context.getServletContext().getAttribute("servletFactory");
		HttpServlet hello = factory.getServlet("0/hello");
		factory.put("0/added", hello);
		assertEquals("200 Hello", get("/added"));
		for (String taken : new String[] { "0/hello", "0/user/*" }) {
			try {
				// Both a literal key and a wildcard key already in use must raise
				// UrlConflictException.
				factory.put(taken, hello);
				fail(taken);
			} catch (UrlConflictException e) {
			}
		}
	}

	@Test
	public void destroyLeavesNoRoute() throws Exception {
		start("com.sohu.azure.rest.test");
		BladeServletFactory factory = (BladeServletFactory) context.getServletContext().getAttribute("servletFactory");
		// Stopping the server destroys the filter, after which neither a literal key nor one the
		// wildcard covers resolves.
		server.stop();
		assertNull(factory.getServlet("0/hello"));
		assertNull(factory.getServlet("0/user/42"));
	}

	@Test
	public void missingScanPackageStopsTheStart() throws Exception {
		try {
			start(null);
			fail();
		} catch (ServletException e) {
			assertTrue(e.getMessage().contains("scanPackage must be setted"));
		}
	}

	public static class TooManyFields implements BladeHttpHeader {
		int f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17, f18, f19, f20, f21,
				f22, f23, f24, f25, f26, f27, f28, f29, f30, f31;
	}

	@Test
	public void headerTableGivesBitsInFieldOrder() throws Exception {
		// Clearing the static table simulates an uninitialised helper; the later init with
		// Routes.Header leaves the table set up again.
		BladeHttpHeaderHelper.httpParaValues = null;
		try {
			BladeHttpHeaderHelper.getHttpParaValues();
			fail();
		} catch (HttpParameterNotInitializerException e) {
		}
		try {
			// Thirty-two int fields are expected to exceed the number of header bits the helper
			// allows.
			BladeHttpHeaderHelper.init(new TooManyFields());
			fail();
		} catch (TooManyHttpHeaderFieldException e) {
		}
		BladeHttpHeaderHelper.init(new Routes.Header());
		// Fields json, html, xml give bits in that order, so json and xml without html encode as
		// 101, and no headers as 0.
		assertEquals("101", BladeUrlHelper.httpPara2String(new String[] { "json", "xml" }));
		assertEquals("0", BladeUrlHelper.httpPara2String(new String[0]));
	}
}
