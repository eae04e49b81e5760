package com.raldalin.i8birdies.manager;

import android.os.SystemClock;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Records when data was last fetched.
 */
public class FetchTimeManager {

  public static enum FetchKey {

    // refetch interval of one hour, requires authorization.
    FOLLOWING(3600000L, true);;

    private final long interval;
    private final boolean needAuthorized;

    private FetchKey(long interval, boolean needAuthorized) {
      this.interval = interval;
      this.needAuthorized = needAuthorized;
    }
  }

  public static final FetchTimeManager instance = new FetchTimeManager();

  public static final Map<Object, Long> fetchTimes = Maps.newHashMap();

  /**
   * Records the fetch time of a object.
   *
   * @param key may be a String, a Enum or any other object type
   */
  public void recordFetchTime(Object key) {
    // elapsedRealtime counts from boot, including sleep, so wall-clock changes don't shift stored
    // times, but a reboot resets them. Keys match by equals and hashCode.
    fetchTimes.put(key, SystemClock.elapsedRealtime());
  }

}
