package com.raldalin.i8birdies.digitalcaddy.util;

import android.util.Size;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.raldalin.i8birdies.util.AppUtil;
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

    /** The map's size for camera framing: the shot screens' maps fill the screen. */
    private static Size viewport() {
        return new Size(AppUtil.displayMetrics.widthPixels, AppUtil.displayMetrics.heightPixels);
    }

    /**
     * The camera framing from and to, turned to bearing: fromPadding metres kept behind from,
     * paddingX at each side, paddingY above and below plus bottomExtra and topExtra pixels for
     * what covers the map there (see CameraFraming.calculateCameraPosition).
     */
    public static CameraPosition cameraPositionFor(GoogleMap map, LatLng from, double fromPadding, LatLng to,
            double bearing, int paddingX, int paddingY, int bottomExtra, float topExtra) {
        return CameraFramingKt.calculateCameraPosition(viewport(), from, fromPadding, to, bearing,
                paddingX, paddingY, 0, topExtra, bottomExtra);
    }

    /**
     * The camera framing a shot's start, end and aim point, turned along the shot (start to end),
     * with bottomExtra pixels more below for the panel over the map.
     */
    public static CameraPosition.Builder cameraForShotWithAim(GoogleMap map, LatLng start, LatLng end, LatLng aim,
            int paddingX, int paddingY, int bottomExtra) {
        double bearing = caddy.GeoCalc.INSTANCE.bearing(start, end);
        Size viewport = viewport();
        CameraPosition position = app.elevation.MapCameraKt.cameraForPointsRotated(
                java.util.Arrays.asList(start, end, aim), bearing,
                paddingY, paddingY + bottomExtra, paddingX, paddingX, 21f,
                viewport.getWidth(), viewport.getHeight(), 0, null);
        return CameraPosition.builder(position);
    }

    /** As cameraPositionFor. */
    public static CameraPosition cameraForPoints(GoogleMap map, LatLng from, double fromPadding, LatLng to,
            double bearing, int paddingX, int paddingY, int bottomExtra, float topExtra) {
        return cameraPositionFor(map, from, fromPadding, to, bearing, paddingX, paddingY, bottomExtra, topExtra);
    }

    /** As cameraForShotWithAim. */
    public static CameraPosition.Builder fitCameraToShot(GoogleMap map, LatLng start, LatLng end, LatLng aim,
            int paddingX, int paddingY, int bottomExtra) {
        return cameraForShotWithAim(map, start, end, aim, paddingX, paddingY, bottomExtra);
    }
}
