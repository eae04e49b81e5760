package com.raldalin.i8birdies.location;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;

/**
 * The app's view of the device location: the last fix LocationService has, whether location is
 * on, and, for a screen that tracks the player, the location service kept running at high
 * accuracy while that screen is shown.
 */
public class LocationManager {

    public static final LocationManager instance = new LocationManager();

    public static final LocationManager INSTANCE = instance;

    private Context boundContext;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** The screen told of each fix between start and stop, when it is a LocationListener. */
    private LocationListener listener;

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.location.Location location = intent.getParcelableExtra("LOCATION");
            if (listener != null && location != null) {
                listener.onLocationChanged(MapUtil.locationToGeoPoint(location));
            }
        }
    };

    private LocationManager() {
    }

    /** The last known location, or null without a usable fix. */
    public GeoPoint getCurrentLocation() {
        return LocationService.getLastGeoPoint();
    }

    /** Never null: without a fix, GeoPoint.UNKNOWN (its callers test isUnKnown). */
    public GeoPoint getLastLocation() {
        GeoPoint point = getCurrentLocation();
        return point != null ? point : GeoPoint.UNKNOWN;
    }

    public GeoPoint getLocation() {
        return getCurrentLocation();
    }

    /** Whether the device has a location provider (GPS or network) turned on. */
    public boolean isEnabled() {
        android.location.LocationManager system = (android.location.LocationManager)
            MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return system != null
            && (system.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
            || system.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Keeps the location service running at high accuracy until stop. A context that is a
     * LocationListener is handed each new fix until then.
     */
    public void start(Context context) {
        if (boundContext != null) {
            return;
        }
        LocationService.setHighAccuracyMode(true);
        Context appContext = context.getApplicationContext();
        if (context instanceof LocationListener) {
            listener = (LocationListener) context;
            LocalBroadcastManager.getInstance(appContext).registerReceiver(locationReceiver,
                new IntentFilter(LocationService.ACTION_LOCATION_UPDATE));
        }
        if (appContext.bindService(new Intent(appContext, LocationService.class), connection,
            Context.BIND_AUTO_CREATE)) {
            boundContext = appContext;
        }
    }

    public void stop() {
        if (listener != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(locationReceiver);
            listener = null;
        }
        if (boundContext != null) {
            boundContext.unbindService(connection);
            boundContext = null;
        }
    }
}
