/*
 * Response carrying two Quota values and a free-trial end timestamp, all supplied to the
 * constructor. After construction quota cannot change, while swingAnalyzeQuota and the timestamp,
 * both marked VERSION_9_8, can be replaced through setters.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Quota;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public class GetPractice2QuotaResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Quota quota;

    @Since(clientVersion = ClientVersion.VERSION_9_8)
    private Quota swingAnalyzeQuota;

    @Since(clientVersion = ClientVersion.VERSION_9_8)
    private long swingAnalyzeFreeTrialEndTimestamp;

    /**
     * Stores all three arguments without null or range checks, so either Quota may be null and the
     * timestamp may be 0 or negative.
     */
    public GetPractice2QuotaResponseData(Quota quota, Quota swingAnalyzeQuota,
                                         long swingAnalyzeFreeTrialEndTimestamp) {
        this.quota = quota;
        this.swingAnalyzeQuota = swingAnalyzeQuota;
        this.swingAnalyzeFreeTrialEndTimestamp = swingAnalyzeFreeTrialEndTimestamp;
    }

    public Quota getQuota() {
        return quota;
    }

    public long getSwingAnalyzeFreeTrialEndTimestamp() {
        return swingAnalyzeFreeTrialEndTimestamp;
    }

    public Quota getSwingAnalyzeQuota() {
        return swingAnalyzeQuota;
    }

    /**
     * Replaces the value the constructor set; no check ties it to swingAnalyzeQuota.
     */
    public void setSwingAnalyzeFreeTrialEndTimestamp(long swingAnalyzeFreeTrialEndTimestamp) {
        this.swingAnalyzeFreeTrialEndTimestamp = swingAnalyzeFreeTrialEndTimestamp;
    }

    public void setSwingAnalyzeQuota(Quota swingAnalyzeQuota) {
        this.swingAnalyzeQuota = swingAnalyzeQuota;
    }

}
