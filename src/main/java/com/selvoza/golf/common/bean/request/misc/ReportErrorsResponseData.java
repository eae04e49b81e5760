/*
 * Answers a log report with a success flag that starts true and has no setter in this class.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class ReportErrorsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
