/*
 * Keeps one process-wide last device position in static fields and sends each new fix as a local
 * broadcast. initLocation chooses the backend: the Play services fused client, or the framework
 * LocationManager when Play services are unavailable or forceFrameworkApi is set. The bound
 * service's onCreate registers updates at the current accuracy. Each fix from either backend is
 * stored in lastLocation, optionally passed through CoordTransform.offsetLocation, and handed to
 * broadcastLocation. Getters read the cached fix and start a last-known read when it is empty.
 * Until initLocation runs, usingPlayServices is false and the framework path is taken.
 */
package com.raldalin.i8birdies.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import app.resources.ResourceIds4;
import app.resources.ServerConfig;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.selvoza.framework.BroadcastActions;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.NotificationUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;

import app.elevation.CoordTransform;
import app.elevation.DigitalCaddyHelper;
import app.util2.Clock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Fields and most methods are static, so callers that never bind the service share the same state
 * as the running instance.
 */
public class LocationService extends Service {

  /**
   * Intent action of the broadcast, which carries the Location under the extra "LOCATION".
   */
  public static final String ACTION_LOCATION_UPDATE =
      BroadcastActions.broadcastAction("LOCATION_UPDATE");
  /** The same broadcast as ACTION_LOCATION_UPDATE, under the name the map listens for. */
  public static final String ACTION_LOCATION_CHANGED = ACTION_LOCATION_UPDATE;
  private static final String TAG = LocationService.class.getSimpleName();

  /**
   * True in production builds or when DigitalCaddyHelper reports Play services disabled;
   * initLocation then uses LocationManager even if Play services are present.
   */
  private static final boolean forceFrameworkApi =
      ServerConfig.isProduction || DigitalCaddyHelper.isGooglePlayServiceDisabled();
  /**
   * Distance threshold for LOW accuracy, used by balancedRequest and framework LOW updates: 1000 m
   * in production, 10 m otherwise.
   */
  private static final float minDistanceMeters = ServerConfig.isProduction ? 1000.0f : 10.0f;
  /**
   * Interval for LOW accuracy: 30*60*1000 = 1,800,000 ms in production, 40,000 ms otherwise;
   * balancedRequest's fastest interval is half, e.g. 900,000 ms.
   */
  private static final long minTimeMillis = ServerConfig.isProduction ? 30 * 60 * 1000 : 40 * 1000;

  /**
   * Newest fix from a callback, listener, last-known read or mock; device fixes may have been
   * passed through CoordTransform.offsetLocation. Null until the first one arrives.
   */
  private static Location lastLocation;
  /**
   * Written only by initLocation; every branch below picks fusedClient and locationCallback when
   * true, locationManager and locationListener when false.
   */
  private static boolean usingPlayServices;
  private static FusedLocationProviderClient fusedClient;
  /**
   * Built in setUpLocationUpdates; while null, removeLocationUpdates skips the fused client.
   */
  private static LocationCallback locationCallback;
  /**
   * Built only on the Play path in setUpLocationUpdates; applyAccuracy passes it for HIGH.
   */
  private static LocationRequest highAccuracyRequest;
  /**
   * Built with highAccuracyRequest and passed by applyAccuracy for LOW.
   */
  private static LocationRequest balancedRequest;
  private static LocationManager locationManager;
  private static LocationListener locationListener;
  /**
   * Written by initLocation and by each requestFrameworkUpdates; null when getBestProvider finds
   * no enabled provider, and then no last-known read or framework updates happen.
   */
  private static String providerName;
  /**
   * Starts HIGH; setHighAccuracyMode only moves LOW to HIGH, and broadcastLocation filters on this
   * value.
   */
  private static UpdateAccuracy accuracy = UpdateAccuracy.HIGH;

  /**
   * Both criteria are filled in the static block at the end of the class.
   */
  private static final Criteria lowPowerCriteria;
  private static final Criteria highAccuracyCriteria;
  static String getTag() {
    return TAG;
  }

  /** The last known position, under the names callers use; see getLastLatLng, getLastLocation2 and getLastGeoPoint. */
  public static LatLng getCurrentLatLng() {
    return getLastLatLng();
  }

  public static LatLng lastLatLng() {
    return getLastLatLng();
  }

  public static Location getLastLocation() {
    return getLastLocation2();
  }

  public static Location getCurrentLocation() {
    return getLastLocation2();
  }

  public static GeoPoint getCurrentGeoPoint() {
    return getLastGeoPoint();
  }

  public static GeoPoint currentGeoPoint() {
    return getLastGeoPoint();
  }

  public static GeoPoint getGeoPoint() {
    return getLastGeoPoint();
  }

  public static GeoPoint lastPoint() {
    return getLastGeoPoint();
  }

  /**
   * With no fix, this returns the LatLng that MapUtil makes from GeoPoint.UNKNOWN, where
   * getLastGeoPoint would return null.
   */
  public static LatLng getLastLatLng() {
    Location location = getLastLocation2();
    if (location == null) {
      return MapUtil.geoPointToLatLng(GeoPoint.UNKNOWN);
    }
    return MapUtil.locationToLatLng(location);
  }

  /**
   * On the Play path the read started here completes later, so the first call returns null; the
   * framework read is synchronous, so the same call can return the new fix.
   */
  public static Location getLastLocation2() {

    if (lastLocation == null) {
      requestLastLocation();
    }
    return lastLocation;
  }

  /**
   * Fills lastLocation from the backend's last known position without broadcasting it; returns
   * quietly unless coarse or fine permission is held.
   */
  public static void requestLastLocation() {
    if (!hasLocationPermission()) {
      return;
    }
    JkLog.logInfo(TAG, "getLastLocation()");
    if (usingPlayServices) {
      // The task completes asynchronously; a failure or a null result only logs and leaves
      // lastLocation as it was.
      fusedClient.getLastLocation().addOnCompleteListener(task -> {
        if (task.isSuccessful() && task.getResult() != null) {
          lastLocation = task.getResult();
          if (ConfigManager.INSTANCE.isMarsLocationEnabled()) {
            lastLocation = CoordTransform.offsetLocation(lastLocation);
          }
          JkLog.logInfo(TAG, "getLastLocation:successful " + lastLocation);
        } else {
          JkLog.logMessageWithTag(TAG, "getLastLocation:exception " + task.getException());
        }
      });
    } else {
      if (providerName != null) {
        Location location = getLocationManager().getLastKnownLocation(providerName);
        if (location != null) {
          lastLocation = location;
          if (ConfigManager.INSTANCE.isMarsLocationEnabled()) {
            lastLocation = CoordTransform.offsetLocation(lastLocation);
          }
          JkLog.logInfo(TAG, "getLastLocation:successful " + lastLocation);
        }
      }
    }
  }

  /** Location access was just granted: the last known position is read now. */
  public static void onPermissionGranted() {
    requestLastLocation();
  }

  /**
   * Null both when no fix exists and when the converted GeoPoint reports itself not available.
   */
  public static GeoPoint getLastGeoPoint() {
    Location location = getLastLocation2();
    if (location == null) {
      return null;
    }
    GeoPoint geoPoint = MapUtil.locationToGeoPoint(location);
    return !geoPoint.isAvailable() ? null : geoPoint;
  }

  private static LocationManager getLocationManager() {
    if (locationManager == null) {
      locationManager = (LocationManager) MyApplication.getInstance().getSystemService(LOCATION_SERVICE);
    }
    return locationManager;
  }

  private static String getAccuracyDescription() {
    return String.format("UpdateAccuracy=%s", accuracy.name());
  }

  /**
   * Only onLocationChanged acts; the status and provider callbacks just log.
   */
  private static void createFrameworkListener() {
    // Define a listener that responds to location updates
    locationListener  = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        // Same steps as the Play callback: store, optionally offset, log, broadcast.
        lastLocation = location;
        if (ConfigManager.INSTANCE.isMarsLocationEnabled()) {
          lastLocation = CoordTransform.offsetLocation(lastLocation);
        }
        JkLog.logMessageWithTag(getTag(), "Location update from framework api:" + lastLocation);
        broadcastLocation(lastLocation);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
        JkLog.logMessageWithTag(getTag(), "onStatusChanged, provider:" + provider + ", status:" + status);
      }

      @Override
      public void onProviderEnabled(String provider) {
        JkLog.logMessageWithTag(getTag(), "onProviderEnabled, provider:" + provider);
      }

      @Override
      public void onProviderDisabled(String provider) {
        JkLog.logMessageWithTag(getTag(), "onProviderDisabled, provider:" + provider);
      }
    };
  }

  public static void initLocation() {
    usingPlayServices = !forceFrameworkApi &&
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyApplication.getInstance()) ==
            ConnectionResult.SUCCESS;
    if (usingPlayServices) {
      JkLog.logMessageWithTag(TAG, "initLocation: Use google play service location api");
      fusedClient = LocationServices.getFusedLocationProviderClient(MyApplication.getInstance());
    } else {
      JkLog.logMessageWithTag(TAG, "initLocation: Use android framework location api");
      // The network provider wins whenever it is enabled; otherwise the best enabled provider for
      // lowPowerCriteria is taken, which may be null.
      if (getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        providerName = LocationManager.NETWORK_PROVIDER;
      } else {
        providerName = getLocationManager().getBestProvider(lowPowerCriteria, true);
      }
    }
    // Pre-fills lastLocation as soon as the backend is chosen.
    requestLastLocation();
  }

  /**
   * Runs from onCreate: builds the Play callback and both requests or the framework listener, then
   * registers updates at the current accuracy and reads the last known position.
   */
  private void setUpLocationUpdates() {
    removeLocationUpdates();
    if (usingPlayServices) {
      JkLog.logMessageWithTag(TAG, "initService: Use google play service location api");
      locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
          super.onLocationResult(locationResult);
          // The newest location in the delivered batch.
          lastLocation = locationResult.getLastLocation();
          if (ConfigManager.INSTANCE.isMarsLocationEnabled()) {
            lastLocation = CoordTransform.offsetLocation(lastLocation);
          }
          JkLog.logMessageWithTag(LocationService.getTag(),
              "Location update from google service:" + lastLocation);
          broadcastLocation(lastLocation);
        }
      };
      // HIGH: 1000 ms interval, 500 ms fastest, 0.5 m displacement.
      highAccuracyRequest = LocationRequest.create()
          .setInterval(1000)
          .setFastestInterval(500)
          .setSmallestDisplacement(0.5f)
          .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      balancedRequest = LocationRequest.create()
          .setInterval(minTimeMillis)
          .setFastestInterval(minTimeMillis/2)
          .setSmallestDisplacement(minDistanceMeters)
          .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    } else {
      JkLog.logMessageWithTag(TAG, "initService: Use android framework location api");
      createFrameworkListener();
    }

    removeLocationUpdates();
    // Registers nothing without location permission; see applyAccuracy.
    applyAccuracy(accuracy);
    requestLastLocation();
  }

  private static boolean hasLocationPermission() {
    return PermissionUtils.isPermissionGranted(MyApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
      PermissionUtils.isPermissionGranted(MyApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /**
   * Sends only in HIGH mode or while RoundManager has a playing round id; in LOW mode with no
   * round, fixes are stored but not sent. The broadcast stays inside the app through
   * LocalBroadcastManager.
   */
  public static void broadcastLocation(Location location) {
    if (accuracy == UpdateAccuracy.HIGH || RoundManager.INSTANCE.getPlayingRoundId() != null) {
      JkLog.logInfo(TAG, "Send location update broadcast.");
      Intent broadcastIntent = new Intent(ACTION_LOCATION_UPDATE);
      broadcastIntent.putExtra("LOCATION", location);
      LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(broadcastIntent);
    }
  }

  /**
   * Unregisters only the active backend's callback or listener; lastLocation keeps its value.
   */
  private static void removeLocationUpdates() {
    if (usingPlayServices) {
      if (locationCallback != null) {
        fusedClient.removeLocationUpdates(locationCallback);
      }
    } else {
      if (locationListener != null) {
        getLocationManager().removeUpdates(locationListener);
      }
    }
  }

  /**
   * Uses defaultProvider if it is enabled, else the best enabled provider for criteria; for
   * example, HIGH with GPS off falls back to getBestProvider(highAccuracyCriteria, true). With no
   * provider, nothing is registered.
   */
  private static void requestFrameworkUpdates(String defaultProvider, Criteria criteria, long minTimeMillis, float minDistanceMeters) {
    // Register the listener with the Location Manager to receive location updates
    if (getLocationManager().isProviderEnabled(defaultProvider)) {
      providerName = defaultProvider;
    } else {
      // Find the best provider
      providerName = getLocationManager().getBestProvider(criteria, true);
    }
    JkLog.logMessageWithTag(TAG,
        "LocationManager requestLocationUpdates, defaultProvider:" + providerName);

    // Updates can be requested before setUpLocationUpdates has made a listener, so one is created
    // here.
    if (locationListener == null) {
      createFrameworkListener();
    }
    if (providerName != null) {
      getLocationManager().requestLocationUpdates(providerName,
          minTimeMillis,
          minDistanceMeters,
          locationListener);
    }
  }

  private static void requestPlayUpdates(LocationRequest locationRequest) {
    // Looper.myLooper() is the calling thread's looper; from onCreate that is the main thread, so
    // results arrive there.
    fusedClient.requestLocationUpdates(
            locationRequest, locationCallback,
            Looper.myLooper());
  }

  /**
   * HIGH asks GPS for 1000 ms and 0.5 m; LOW asks the network provider for minTimeMillis and
   * minDistanceMeters.
   */
  private static void applyAccuracy(UpdateAccuracy accuracy) {
    if (!hasLocationPermission()) {
      return;
    }
    if (accuracy == UpdateAccuracy.HIGH) {
      if (usingPlayServices) {
        requestPlayUpdates(highAccuracyRequest);
      } else {
        requestFrameworkUpdates(LocationManager.GPS_PROVIDER,
            highAccuracyCriteria,
            1000,
            0.5f);
      }
    } else if (accuracy == UpdateAccuracy.LOW) {
      if (usingPlayServices) {
        requestPlayUpdates(balancedRequest);
      } else {
        requestFrameworkUpdates(LocationManager.NETWORK_PROVIDER,
            lowPowerCriteria,
            minTimeMillis,
            minDistanceMeters);
      }
    }
  }

  /**
   * Only raises LOW to HIGH and does not re-register updates; the new value affects
   * broadcastLocation at once and the registration on the next setUpLocationUpdates.
   */
  public static void setHighAccuracyMode(boolean isHighAccuracyMode) {
    if (!hasLocationPermission()) {
      return;
    }
    JkLog.logMessageWithTag(TAG, "Enter setHighAccuracyModeEnabled: " + getAccuracyDescription());
    if (isHighAccuracyMode && accuracy == UpdateAccuracy.LOW) {
      accuracy = UpdateAccuracy.HIGH;
    }
    JkLog.logMessageWithTag(TAG, "Leave setHighAccuracyModeEnabled: " + getAccuracyDescription());
  }

  @Override
  public IBinder onBind(Intent intent) {
    JkLog.logInfo(TAG, "onBind");
    showForegroundNotification();
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    JkLog.logInfo(TAG, "onCreate");

    setUpLocationUpdates();

    HandlerThread handlerThread = new HandlerThread(TAG);
    handlerThread.start();
    // onDestroy clears this handler's queue and quits its thread's looper.
    handler = new Handler(handlerThread.getLooper());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    JkLog.logInfo(TAG, "onDestroy");
    // The static lastLocation survives, so getters still return the last fix after the service
    // stops.
    removeLocationUpdates();
    handler.removeCallbacksAndMessages(null);
    handler.getLooper().quitSafely();
  }

  @Override
  public void onRebind(Intent intent) {
    JkLog.logInfo(TAG, "onRebind");
    showForegroundNotification();
    super.onRebind(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    JkLog.logInfo(TAG, "onStartCommand");
    // After the system kills the service it is not recreated for this start; updates resume only
    // when it is created again.
    return START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    JkLog.logInfo(TAG, "onUnbind");
    // Uses the same permission check as showForegroundNotification before removing the
    // notification.
    if (PermissionUtils.hasLocationPermission()) {
      stopForeground(true);
    }
    // Returning true makes a later bind call onRebind, which shows the notification again.
    return true;
  }

  private Handler handler;

  /**
   * LOW uses the balanced request or the network provider at minTimeMillis and minDistanceMeters;
   * HIGH uses the high-accuracy request or GPS at 1 s and 0.5 m.
   */
  public enum UpdateAccuracy {
    LOW,
    HIGH;
  }

  /**
   * Nothing happens without location permission; an exception from startForeground is logged
   * rather than thrown, so binding goes on. The notification opens the splash intent through an
   * immutable PendingIntent on "channel_foreground_service".
   */
  private void showForegroundNotification() {
    if (!PermissionUtils.hasLocationPermission()) {
      return;
    }
    try {
      startForeground(NotificationUtil.secondCustomId,
          NotificationUtil.buildNotification(getApplicationContext(),
              AppUtil.getString(ResourceIds4.titleRes),
              AppUtil.getString(ResourceIds4.textRes),
              PendingIntent.getActivity(getApplicationContext(),
                  (int) Clock.nextRequestCode(),
                  NotificationUtil.createSplashIntent("LocationService"),
                  PendingIntent.FLAG_IMMUTABLE),
              "channel_foreground_service"));
    } catch (Exception e) {
      JkLog.logErrorWithThrowable(TAG, "startForeground: exception", e);
    }
  }

  /**
   * A map that follows the player asks for the high update rate and gets the cached fix at once;
   * stopping changes nothing, as setHighAccuracyMode(false) does.
   */
  public static void setTracking(boolean tracking) {
    if (tracking) {
      setHighAccuracyMode(true);
      triggerLocationChanged();
    }
  }

  /** Debug builds: the given point stands in for the device's fix and is sent as an update. */
  public static void setMockLocation(Location location) {
    lastLocation = location;
    broadcastLocation(location);
  }

  /**
   * Re-sends the cached fix, subject to broadcastLocation's filter; does nothing while no fix
   * exists.
   */
  public static void triggerLocationChanged() {
    if (lastLocation != null) {
      JkLog.logInfo(TAG, "trigger location changed:" + lastLocation);
      broadcastLocation(lastLocation);
    }
  }

  static {
    // Both criteria ask for high horizontal and vertical accuracy and differ only in their power
    // requirement.
    lowPowerCriteria = new Criteria();
    highAccuracyCriteria = new Criteria();
    lowPowerCriteria.setPowerRequirement(Criteria.POWER_LOW);
    lowPowerCriteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
    lowPowerCriteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

    highAccuracyCriteria.setPowerRequirement(Criteria.POWER_HIGH);
    highAccuracyCriteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
    highAccuracyCriteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
  }
}
