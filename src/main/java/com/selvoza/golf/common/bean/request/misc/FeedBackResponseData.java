/*
 * Answers a feedback submission with a success flag that has no setter.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response for submitting user feedback
 *
 */
public class FeedBackResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    {
        // An instance initializer runs for every constructor, so every instance reports true.
        success = true;
    }

}
