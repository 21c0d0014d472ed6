/*
 * Finds direct HttpServlet subclasses annotated with BladeRequestMapping in a package and
 * registers an instance of each in the factory's maps. getClasses maps the package to class path
 * directories, addClassFromPackage walks them recursively, and addClass loads each .class file by
 * name. readServletClasses then keys each servlet by its header-bit prefix plus its path.
 */
package com.sohu.azure.rest;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;

public class AnnotationResolver {

	private BladeServletFactory servletFactory = null;

	public BladeServletFactory getServletFactory() {
		return servletFactory;
	}

	public void setServletFactory(BladeServletFactory servletFactory) {
		this.servletFactory = servletFactory;
	}

	public AnnotationResolver(BladeServletFactory servletFactory) {
		this.servletFactory = servletFactory;
	}

	@SuppressWarnings("unchecked")
	public void readServletClasses(String packageName) throws InstantiationException, IllegalAccessException {
		Set<Class<?>> classes = getClasses(packageName);
		for (Class<?> c : classes) {
			// Only classes whose immediate superclass is HttpServlet qualify.
			if (c.getSuperclass() == HttpServlet.class) {
				if (c.isAnnotationPresent(BladeRequestMapping.class)) {
					BladeRequestMapping rm = c.getAnnotation(BladeRequestMapping.class);
					String path = rm.path();
					// The key is the binary header prefix plus the path: with fields html=1 and
					// json=2, httpPara {"html","json"} sums to 3, giving "11/user". A later class
					// with the same key replaces the earlier one.
					String httpParas = BladeUrlHelper.httpPara2String(rm.httpPara());
					if (BladeUrlHelper.isRegexPath(path)) {
						String regexPath = BladeUrlHelper.urlPath2RegexPath(path);
						servletFactory.getRegexMap().put(httpParas + regexPath, (HttpServlet) c.newInstance());
					} else {
						servletFactory.getRealPathMap().put(httpParas + path, (HttpServlet) c.newInstance());
					}
				}
			}
		}
	}

	/**
	 * get all classes file
	 */
	public Set<Class<?>> getClasses(String packageName) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		boolean recursive = true;
		String packageDirName = packageName.replace('.', '/');
		Enumeration<URL> dirs;
		// An Exception during the scan ends it, returning the classes found so far.
		try {
			dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);
			while (dirs.hasMoreElements()) {
				URL url = dirs.nextElement();
				String protocol = url.getProtocol();
				// Only "file" URLs are scanned, so package contents inside jars yield nothing.
				if ("file".equals(protocol)) {
					// Decoding restores characters, such as spaces, that are escaped as %20.
					String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
					addClassFromPackage(packageDirName, filePath, recursive, classes);
				}
			}
		} catch (Exception e) {
		}
		return classes;
	}

	/**
	 * load a class from a class file name
	 * @param classes: add result to this
	 * @param packagePath:package path, separated by '/'
	 * @param className:class file name
	 */
	private void addClass(Set<Class<?>> classes, String packagePath, String className) {
		// Drops the six-character ".class" suffix: "User.class" in "com/x" loads "com.x.User".
		// Classes that fail to load are skipped.
		String simpleClassName = className.substring(0, className.length() - 6);
		try {
			classes.add(Class.forName(packagePath.replace('/', '.') + "." + simpleClassName));
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * add classes from package path
	 * @param packageDirName:package path
	 * @param filePath:physical path 
	 * @param recursive:search recursive?
	 * @param classes : add the result to class collection
	 */
	private void addClassFromPackage(String packageDirName, final String filePath, final boolean recursive,
			Set<Class<?>> classes) {
		File dir = new File(filePath);
		if (!dir.exists() || !dir.isDirectory())
			return;
		// packageDirName gains one segment per directory level so that addClass can rebuild the
		// dotted name.
		File[] dirfiles = dir.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return (recursive && file.isDirectory()) || (file.getName().endsWith(".class"));
			}
		});
		for (File file : dirfiles) {
			if (file.isDirectory()) {
				addClassFromPackage(packageDirName + "/" + file.getName(), file.getAbsolutePath(), recursive, classes);
			} else {
				addClass(classes, packageDirName, file.getName());
			}
		}
	}
}
