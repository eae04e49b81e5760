/*
 * Bundles aim offset statistics with the list of individual aim offset points as one serializable
 * result. It is a plain holder: setters store the given references and getters return them, and
 * both start as null.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_12)
public class ShotAccuracyEntry implements Serializable {

    private AimOffsetStatistics aimOffsetStatistics;
    /**
     * The list reference is stored and returned as given, so a caller that changes the list also
     * changes this entry.
     */
    private List<AimOffsetPoint> aimOffsetPoints;

    public List<AimOffsetPoint> getAimOffsetPoints() {
        return aimOffsetPoints;
    }

    public AimOffsetStatistics getAimOffsetStatistics() {
        return aimOffsetStatistics;
    }

    public void setAimOffsetPoints(List<AimOffsetPoint> aimOffsetPoints) {
        this.aimOffsetPoints = aimOffsetPoints;
    }

    public void setAimOffsetStatistics(AimOffsetStatistics aimOffsetStatistics) {
        this.aimOffsetStatistics = aimOffsetStatistics;
    }

}
