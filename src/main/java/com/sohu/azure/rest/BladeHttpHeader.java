package com.sohu.azure.rest;

/**
* customize your http header here
* include your http method and protocol
*
*/
public interface BladeHttpHeader {
}
