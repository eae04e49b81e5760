/*
 * Returns a list of AimOffsetPoint values and the AccuracyRangeType last chosen; both are final
 * and fixed at construction.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetPoint;
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_12)
public class GetAimOffsetPointsResponseData extends ApiResponseData {

    /**
     * May be null, since the constructor stores it unchecked. The getter hands back the same list
     * reference, so changes a caller makes to it show through this response.
     */
    private final List<AimOffsetPoint> aimOffsetPoints;
    private final AimOffsetStatistics.AccuracyRangeType lastSelectedAccuracyRangeType;

    /**
     * Only lastSelectedAccuracyRangeType goes through Preconditions.checkNotNull. aimOffsetPoints gets no such step and
     * is stored as given, without a copy, so callers should not assume it is non-null.
     */
    public GetAimOffsetPointsResponseData(List<AimOffsetPoint> aimOffsetPoints, AimOffsetStatistics.AccuracyRangeType lastSelectedAccuracyRangeType) {
        Preconditions.checkNotNull(lastSelectedAccuracyRangeType);

        this.aimOffsetPoints = aimOffsetPoints;
        this.lastSelectedAccuracyRangeType = lastSelectedAccuracyRangeType;
    }

    public List<AimOffsetPoint> getAimOffsetPoints() {
        return aimOffsetPoints;
    }

    /**
     * Never null, because the constructor rejects null with a NullPointerException before
     * assigning the field.
     */
    public AimOffsetStatistics.AccuracyRangeType getLastSelectedAccuracyRangeType() {
        return lastSelectedAccuracyRangeType;
    }
}
