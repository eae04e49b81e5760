package com.selvoza.golf.common.bean.domain;

/**
 * This is used by an object to indicate that it needs a {@link com.selvoza.golf.common.bean.domain.geo.GeoPoint} to
 * work normally, but the geo point may not be available.
 * 
 * Please see {@link WithGeoPoint} for the base interface.
 * 
 *
 */
public interface WithAvailableGeoPoint extends WithGeoPoint {
}
