/*
 * Runtime class annotation read by AnnotationResolver: path is a literal or wildcard URL, and
 * httpPara names header fields whose bits prefix the lookup key.
 */
package com.sohu.azure.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明式RESTful注解,如@BladeRequestMapping(path = "/",httpPara = {"html" ,"json"})
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface BladeRequestMapping {

	String path();

	String[] httpPara() default {};
}
