/*
 * Reads the referrer string extra from an incoming broadcast and only logs it at info level when
 * it is non-null and non-empty; it is neither stored nor passed on.
 */
package com.raldalin.i8birdies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = InstallReferrerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String referrerString = intent.getStringExtra("referrer");
        if (!Strings.isNullOrEmpty(referrerString)) {
            JkLog.logInfo(TAG, "referrer = " + referrerString);
        }
    }
}
