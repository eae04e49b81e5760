/*
 * Wraps the GolfIQ report returned to the client; the report is required at construction and fixed
 * afterwards.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for getting user's GolfIQ report.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfIqReportResponseData extends ApiResponseData {
    private final GolfIqReport report;

    public GetGolfIqReportResponseData(GolfIqReport report) {
        // A null report throws NullPointerException, so getReport() never returns null.
        Preconditions.checkNotNull(report);
        this.report = report;
    }

    public GolfIqReport getReport() {
        return report;
    }
}
