package com.raldalin.i8birdies.digitalcaddy.util;

import com.google.android.gms.maps.model.LatLng;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;

/**
 * The shot screens' conversions between the contract's points and map LatLngs, over MapUtil's.
 * A null Location gives null; a GeoPoint must be present.
 */
public class MapGeoUtil {

    public static LatLng toLatLng(GeoPoint geoPoint) {
        return MapUtil.geoPointToLatLng(geoPoint);
    }

    public static LatLng toLatLng(Location location) {
        return MapUtil.appLocationToLatLng(location);
    }

    public static LatLng geoPointToLatLng(GeoPoint geoPoint) {
        return MapUtil.geoPointToLatLng(geoPoint);
    }

    public static LatLng locationToLatLng(Location location) {
        return MapUtil.appLocationToLatLng(location);
    }

    /** Where a recorded location falls on the map. */
    public static LatLng toMapPoint(Location location) {
        return MapUtil.appLocationToLatLng(location);
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        return MapUtil.latLngToGeoPoint(latLng);
    }

    public static LatLng midpoint(LatLng latLng1, LatLng latLng2) {
        return MapUtil.midpoint(latLng1, latLng2);
    }

    public static LatLng midPoint(LatLng latLng1, LatLng latLng2) {
        return MapUtil.midpoint(latLng1, latLng2);
    }
}
