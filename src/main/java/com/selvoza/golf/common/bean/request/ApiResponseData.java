/*
 * Abstract base for API response payloads; it adds nothing but serialVersionUID to Response.
 */
package com.selvoza.golf.common.bean.request;

public abstract class ApiResponseData extends Response {

    private static final long serialVersionUID = 1L;

}
