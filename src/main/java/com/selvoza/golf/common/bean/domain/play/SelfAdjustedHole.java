/*
 * Holds an optional middle-of-green point adjusted for a hole. Validation accepts a missing point,
 * but any point that is present must report itself as available.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_11)
public class SelfAdjustedHole implements Serializable, Validatable {
    private static final long serialVersionUID = 1;

    private GeoPoint middleGreenGeoPoint;

    public GeoPoint getMiddleGreenGeoPoint() {
        return middleGreenGeoPoint;
    }

    public void setMiddleGreenGeoPoint(GeoPoint middleGreenGeoPoint) {
        this.middleGreenGeoPoint = middleGreenGeoPoint;
    }

    @Override
    public void validate() {
        // A null point passes validation; a present point failing isAvailable makes
        // Validator.checkArgument fail with the message "invalid middleGreenGeoPoint".
        if (middleGreenGeoPoint != null) {
            Validator.checkArgument("invalid middleGreenGeoPoint", middleGreenGeoPoint.isAvailable());
        }
    }
}
