/*
 * Pairs a center GeoPoint with a DoubleValue radius for a distance refinement; the constructor
 * sets both and no setter changes them afterwards.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.value.DoubleValue;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class RefineDistance implements Serializable {

    private static final long serialVersionUID = 1L;

    private GeoPoint geoPoint;

    private DoubleValue radius;

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public DoubleValue getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        // omitNullValues leaves out a null point or radius, so new RefineDistance(p, null) prints
        // only geoPoint.
        return MoreObjects.toStringHelper(this).omitNullValues()
                .add("geoPoint", geoPoint)
                .add("radius", radius)
                .toString();
    }

    /**
     * Accepts either argument as null without checking.
     */
    public RefineDistance(GeoPoint geoPoint, DoubleValue radius) {
        this.geoPoint = geoPoint;
        this.radius = radius;
    }
}
