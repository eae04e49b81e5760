/*
 * Tracks the current connection type in static fields updated from each connectivity broadcast.
 * Mobile networks become WWAN, Wi-Fi and any other connected type become Wifi, and no active
 * network becomes None. Only when the status actually changes while the app is in the foreground
 * does it stamp lastNetworkChangeTime and refresh video autoplay state.
 */
package com.raldalin.i8birdies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.lifecycle.ActivityTracker;

import com.selvoza.framework.util.JkLog;

import app.video.VideoPlayerManager;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Shared statics with no synchronization; MyApplication also writes lastNetworkChangeTime when
     * the app comes to the foreground.
     */
    public static Status status = Status.None;
    public static boolean isMobile = false;
    public static long lastNetworkChangeTime = System.currentTimeMillis();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved to compare against after the new status is set, so a repeated broadcast for the
        // same type triggers nothing.
        Status lastStatus = status;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //判断网络是否已经连接
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                JkLog.logInfo("NetworkReceiver", "mobile network");
                isMobile = true;
                status = Status.WWAN;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                JkLog.logInfo("NetworkReceiver", "wifi network");
                isMobile = false;
                status = Status.Wifi;
            } else {
                JkLog.logInfo("NetworkReceiver", "other network: " + networkInfo.getType());
                isMobile = false;
                status = Status.Wifi;
            }
        } else {
            JkLog.logInfo("NetworkReceiver", "network info is null");
            // isMobile keeps its previous value here.
            status = Status.None;
        }

        if (status != lastStatus) {
            if (ActivityTracker.isInForeground()) {
                lastNetworkChangeTime = System.currentTimeMillis();
                VideoPlayerManager.INSTANCE.updateAutoPlayState2();
            }
        }
    }

    public enum Status {
        None, WWAN, Wifi
    }
}
