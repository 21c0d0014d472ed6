package com.sohu.azure.rest.example;

import com.sohu.azure.rest.BladeHttpHeader;

/**
 * Example header class: a request carrying a "json" header gets bit 1.
 */
public class ExampleHttpHeader implements BladeHttpHeader {
	String json;
}
