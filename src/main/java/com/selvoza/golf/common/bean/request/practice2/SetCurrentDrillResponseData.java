package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Has no Since annotation, unlike the matching request.
 */
public class SetCurrentDrillResponseData extends ApiResponseData {
    /**
     * this API response is empty
     */
}
