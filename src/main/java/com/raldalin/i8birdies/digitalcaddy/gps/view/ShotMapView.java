package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * The shot screens' map: the frame holding the map fragment, with the shot's overlay laid over it
 * (see MapViewUtil.attachOverlay). Once the fragment's map is handed in, the screen moves its camera,
 * hears its camera and clicks and takes its snapshot through this view.
 */
public class ShotMapView extends FrameLayout {

    private GoogleMap googleMap;

    public ShotMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The fragment's map, once it is ready (null before). */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /** The camera's current position (target, zoom, bearing, tilt). */
    public CameraPosition getCameraState() {
        return googleMap.getCameraPosition();
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        googleMap.animateCamera(cameraUpdate);
    }

    /** A bitmap of the map as shown, handed to the callback. */
    public void takeSnapshot(GoogleMap.SnapshotReadyCallback callback) {
        googleMap.snapshot(callback);
    }

    public void addCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        googleMap.setOnCameraMoveListener(listener);
    }

    public void addCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        googleMap.setOnCameraIdleListener(listener);
    }

    public void addMapClickListener(GoogleMap.OnMapClickListener listener) {
        googleMap.setOnMapClickListener(listener);
    }

    /** Debug: a tap on an elevation circle of the map goes to the listener. */
    public void setOnElevationListener(GoogleMap.OnCircleClickListener listener) {
        googleMap.setOnCircleClickListener(listener);
    }
}
