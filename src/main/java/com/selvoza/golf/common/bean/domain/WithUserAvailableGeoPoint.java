package com.selvoza.golf.common.bean.domain;

/**
 * Combines {@code WithUserGeoPoint} and {@code WithAvailableGeoPoint}.
 * 
 */
public interface WithUserAvailableGeoPoint extends WithUserGeoPoint, WithAvailableGeoPoint {
}
