// A stand-in for the legacy Play services instance-id listener (play-services-gcm is not served):
// subclasses hear of token refreshes through onTokenRefresh, which nothing here triggers.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
