/*
 * Empty response payload that adds no fields beyond what ApiResponseData supplies.
 */
package com.selvoza.golf.common.bean.request.test;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class TestClientVersionTooOldResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
