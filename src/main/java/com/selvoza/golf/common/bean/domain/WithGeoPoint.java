package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

/**
 * This is used by an object to indicate that it needs a {@link com.selvoza.golf.common.bean.domain.geo.GeoPoint} to
 * work normally.
 * 
 */
public interface WithGeoPoint {
    /**
     * Implementers that extend WithAvailableGeoPoint may return no point here.
     */
    GeoPoint getGeoPoint();
    
    /**
     * Set the {@link GeoPoint} object.
     * 
     * @param geoPoint
     *            the {@link GeoPoint}
     */
    void setGeoPoint(GeoPoint geoPoint);
}
