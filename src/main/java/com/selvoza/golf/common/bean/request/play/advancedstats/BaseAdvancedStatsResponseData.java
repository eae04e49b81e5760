/*
 * Shared base for advanced-stats responses that carries an error code, which is either fixed at
 * construction or set later through the setter.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public abstract class BaseAdvancedStatsResponseData extends ApiResponseData {
    public static enum AdvancedStatsErrorCode {
        SUCCESS, UNKNOWN, NO_STAT_DATA
    }

    protected AdvancedStatsErrorCode errorCode;

    /**
     * Leaves errorCode null until setErrorCode is called.
     */
    public BaseAdvancedStatsResponseData() {}

    public AdvancedStatsErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(AdvancedStatsErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A null code throws NullPointerException, so responses built through this constructor always
     * hold a code.
     */
    public BaseAdvancedStatsResponseData(AdvancedStatsErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }
}
