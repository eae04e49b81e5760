/*
 * Hands each push-token refresh callback to GcmService.refreshToken, which fetches the token
 * again.
 */
package com.raldalin.i8birdies;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        GcmService.refreshToken(this);
    }
}
