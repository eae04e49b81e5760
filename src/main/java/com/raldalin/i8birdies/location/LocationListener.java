package com.raldalin.i8birdies.location;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

/** A screen that follows the player: told of each new location fix. */
public interface LocationListener {

    void onLocationChanged(GeoPoint geoPoint);
}
