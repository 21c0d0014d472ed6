/*
 * Factory that fills its own maps at construction by scanning the named package, turning
 * reflection failures into unchecked exceptions.
 */
package com.sohu.azure.rest;

public class AnnotationServletFactory extends BladeServletFactory {

	public AnnotationServletFactory(String packageName) {
		try {
			new AnnotationResolver(this).readServletClasses(packageName);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void Resolver() {
	}

}
