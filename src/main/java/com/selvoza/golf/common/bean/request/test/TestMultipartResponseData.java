/*
 * Response payload holding two strings. Both are set once in the constructor and read through
 * getters. There are no setters, so the values cannot change after construction.
 */
package com.selvoza.golf.common.bean.request.test;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class TestMultipartResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private String test;
    private String fileData;

    public TestMultipartResponseData(String test, String fileData) {
        this.test = test;
        this.fileData = fileData;
    }

    public String getFileData() {
        return fileData;
    }

    public String getTest() {
        return test;
    }

}
