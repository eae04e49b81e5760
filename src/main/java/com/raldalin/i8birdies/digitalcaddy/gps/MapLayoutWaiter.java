/*
 * Delays handing a map to a MapReadyCallback until two separate events have both happened: the
 * fragment delivers its map asynchronously, and the fragment's view is laid out with a non-zero
 * size. A flag records each event. Whichever event arrives second triggers the callback, so the
 * order does not matter. The constructor starts both waits at once, so the fragment must already
 * have a view when the waiter is built.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.SupportMapFragment;

/** Hands the map to the callback once both the map has been delivered by the fragment
 * and the fragment's view has been laid out. */
public class MapLayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener,
        OnMapReadyCallback {
    private final SupportMapFragment mapFragment;
    private final View container;
    private final MapReadyCallback callback;
    private boolean layoutReady;
    private boolean mapReady;
    private GoogleMap map;

    public MapLayoutWaiter(SupportMapFragment mapFragment, MapReadyCallback callback) {
        this.mapFragment = mapFragment;
        // The view is read once here; the size check and the listener registration and removal all
        // use this captured view.
        this.container = mapFragment.getView();
        this.callback = callback;
        this.layoutReady = false;
        this.mapReady = false;
        this.map = null;
        attach();
    }

    /**
     * Both flags are required, so the first of the two events to arrive leaves this a no-op.
     */
    private void notifyIfReady() {
        if (layoutReady && mapReady)
            callback.onMapReady(map);
    }

    private void attach() {
        // A zero width or height means the view is not laid out yet, so wait for a global layout
        // pass; otherwise layout counts as done now.
        if (container.getWidth() == 0 || container.getHeight() == 0)
            container.getViewTreeObserver().addOnGlobalLayoutListener(this);
        else
            layoutReady = true;
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        mapReady = true;
        notifyIfReady();
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters on its first call so that later layout passes cannot notify
        // again.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layoutReady = true;
        notifyIfReady();
    }

    public interface MapReadyCallback {
        void onMapReady(GoogleMap map);
    }
}
