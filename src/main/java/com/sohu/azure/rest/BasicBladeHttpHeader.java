package com.sohu.azure.rest;

/**
 * default implements of BladeHttpHeader
 * 
 */
class BasicBladeHttpHeader implements BladeHttpHeader {
}
