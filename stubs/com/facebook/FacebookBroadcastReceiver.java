// A stand-in for the Facebook SDK's broadcast receiver: subclasses get the results of Facebook
// app calls through onSuccessfulAppCall and onFailedAppCall; no such call is ever made in this
// build, so the default handling does nothing.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
    }

    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
    }
}
