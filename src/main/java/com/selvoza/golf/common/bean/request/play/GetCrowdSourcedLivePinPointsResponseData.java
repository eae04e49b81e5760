/*
 * Response payload carrying a list of pin positions, each entry pairing a one-based hole number
 * and a green name with a geographic point. The list itself is stored as given. Each entry checks
 * its hole number and point when it is built, so a bad entry throws before it can be added to any
 * list.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_18)
public class GetCrowdSourcedLivePinPointsResponseData extends ApiResponseData {

    private final List<CrowdSourcedLivePinPointEntry> livePinPoints;

    public GetCrowdSourcedLivePinPointsResponseData(List<CrowdSourcedLivePinPointEntry> livePinPoints) {
        this.livePinPoints = livePinPoints;
    }

    public List<CrowdSourcedLivePinPointEntry> getLivePinPoints() {
        return livePinPoints;
    }

    /**
     * Serializable entry whose three fields are set once in the constructor and only read
     * afterwards.
     */
    static public class CrowdSourcedLivePinPointEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int holeNumber; // 1 based
        private final GeoPoint geoPoint;

        /**
         * Marked for a later client version than the rest of the entry; the constructor stores it
         * without any check, so it may be null.
         */
        @Since(clientVersion = ClientVersion.VERSION_16_20)
        private final String greenName;

        public CrowdSourcedLivePinPointEntry(int holeNumber, String greenName, GeoPoint geoPoint) {
            // Rejects anything below one with IllegalArgumentException: holeNumber 0 fails and 1
            // passes.
            Preconditions.checkArgument(holeNumber >= 1);
            // The point is passed to the static GeoPoint.isAvailable, so it must count as
            // available by that helper or the constructor throws IllegalArgumentException.
            Preconditions.checkArgument(GeoPoint.isAvailable(geoPoint));

            this.holeNumber = holeNumber;
            this.greenName = greenName;
            this.geoPoint = geoPoint;
        }

        public GeoPoint getGeoPoint() {
            return geoPoint;
        }

        public String getGreenName() {
            return greenName;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

    }
}
