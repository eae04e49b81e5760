/*
 * Reply to the points-detail call wrapping one League2PointsDetail, which is fixed at construction
 * and returned by getDetail.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2PointsDetail;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2PointsDetailResponseData extends ApiResponseData {

    /**
     * Given the constructor's check and the absence of a setter, this field is never null once the
     * object is built.
     */
    private League2PointsDetail detail;

    /**
     * detail goes through Preconditions.checkNotNull. There is no error-code constructor, so the response carries only
     * this value.
     */
    public GetLeague2PointsDetailResponseData(League2PointsDetail detail) {
        Preconditions.checkNotNull(detail);
        this.detail = detail;
    }

    public League2PointsDetail getDetail() {
        return detail;
    }
}
