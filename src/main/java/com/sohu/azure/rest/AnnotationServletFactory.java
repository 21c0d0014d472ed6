package com.sohu.azure.rest;

public class AnnotationServletFactory extends BladeServletFactory {

	/**
	 * Scanning and registration happen entirely inside this constructor.
	 */
	public AnnotationServletFactory(String packageName) {
		try {
			new AnnotationResolver(this).readServletClasses(packageName);
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public void Resolver() {
	}

}
