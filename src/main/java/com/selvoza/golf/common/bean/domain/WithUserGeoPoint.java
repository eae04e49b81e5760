package com.selvoza.golf.common.bean.domain;

/**
 * A tagging interface extending {@code WithGeoPoint}.
 */
public interface WithUserGeoPoint extends WithGeoPoint {
}
