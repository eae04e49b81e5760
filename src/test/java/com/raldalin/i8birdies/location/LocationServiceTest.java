/*
 * Drives the static LocationService through Robolectric's location manager. Each test enables a
 * provider and either plants a last known location for initLocation to read, or starts the
 * service, simulates a new location and listens for the local broadcast the service sends. The
 * service caches its LocationManager in a static field, so each test clears that field by
 * reflection first. Each test also clears the app's stored location afterwards.
 */
package com.raldalin.i8birdies.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.atomic.AtomicReference;

/** The device's position: the last known fix at start, then updates sent to the screens while the service runs. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        // Clears the position the app keeps, so a later test does not start with this test's
        // location.
        AppHost.forgetLocation();
    }

    /** Each test runs in a new application: the service must not keep the last one's LocationManager. */
    @Before
    public void newProcess() throws Exception {
        // The static field outlives the Application that filled it; setting it back to null keeps
        // a manager from an earlier application from being reused.
        java.lang.reflect.Field cached = LocationService.class.getDeclaredField("locationManager");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void theLastKnownFixIsTheStartingPosition() {
        ShadowLocationManager device = device();
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location known = fix(LocationManager.NETWORK_PROVIDER, 31.23, 121.47);
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);

        // Reads the planted last known location through the enabled network provider.
        LocationService.initLocation();
        GeoPoint point = LocationService.getLastGeoPoint();

        assertNotNull(point);
        // Compared within 1e-6 because the values pass through doubles and a GeoPoint.
        assertEquals(31.23, point.getLatitude(), 1e-6);
        assertEquals(121.47, point.getLongitude(), 1e-6);
    }

    @Test
    public void aNewFixIsSentToTheScreens() {
        device().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationService.initLocation();
        AtomicReference<Location> sent = new AtomicReference<>();
        // Registered on the app's LocalBroadcastManager for the service's update action, the
        // channel the service sends updates on.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.set(intent.getParcelableExtra("LOCATION"));
            }
        }, new IntentFilter(LocationService.ACTION_LOCATION_UPDATE));
        // Flags 0 and start id 1; creating and starting the service alone sends nothing, as the
        // next check shows.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertNull(sent.get());

        Location moved = fix(LocationManager.GPS_PROVIDER, 40.0, -74.0);
        device().simulateLocation(moved);
        // Local broadcasts are delivered through the main looper, so it must run before sent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(40.0, sent.get().getLatitude(), 1e-6);
        // The service also keeps the new location as its last one.
        assertEquals(-74.0, LocationService.getLastLocation().getLongitude(), 1e-6);
    }

    private static ShadowLocationManager device() {
        // Both location permissions are granted on every call, before the manager is used.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
