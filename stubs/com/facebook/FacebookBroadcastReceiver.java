// A stand-in for the Facebook SDK's broadcast receiver: subclasses get the results of Facebook
// app calls, which never arrive in this build.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FacebookBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
