/*
 * Receives Facebook platform protocol broadcasts and drops any without a call id or action. The
 * rest are routed by NativeProtocol.isErrorResult to the failed or successful app-call handler
 * with the intent's extras.
 */
package com.raldalin.i8birdies.activity.round;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;
import com.facebook.internal.NativeProtocol;

public class MyFacebookBroadcastReceiver extends FacebookBroadcastReceiver
{
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String callId = intent.getStringExtra("com.facebook.platform.protocol.CALL_ID");
        String action = intent.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION");

        if ((callId == null) || (action == null)) {
            return;
        }

        Bundle state = intent.getExtras();
        if (NativeProtocol.isErrorResult(intent))
            onFailedAppCall(callId, action, state);
        else
            onSuccessfulAppCall(callId, action, state);
    }

    /**
     * Overrides only to delegate to the parent handler.
     */
    @Override
    protected void onFailedAppCall(String callId, String action, Bundle extras) {
        super.onFailedAppCall(callId, action, extras);
    }

}
