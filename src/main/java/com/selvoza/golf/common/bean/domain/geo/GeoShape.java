package com.selvoza.golf.common.bean.domain.geo;

/**
 * Marker interface for geo shapes.
 * 
 */
public interface GeoShape {
}
