/*
 * Response payload whose only field is a run of asterisks; the private constructor forces creation
 * through ofSize.
 */
package com.selvoza.golf.common.bean.request.test.performance;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class BaselineResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private String bulk;

    private BaselineResponseData() {
    }

    /**
     * For example, ofSize(3) gives "***" and ofSize(0) gives an empty string; Guava throws
     * IllegalArgumentException on a negative size.
     */
    public static BaselineResponseData ofSize(int size) {
        BaselineResponseData data = new BaselineResponseData();
        data.bulk = Strings.repeat("*", size);
        return data;
    }

}
