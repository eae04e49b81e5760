/*
 * Holds the map and key only through weak references, so a pending callback does not keep them
 * alive; onStatus always ends by forwarding the status to setResult.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.Map;

import api.ResultHolder;

final class WeakResultCallback extends ResultCallbackStub {
    private final WeakReference mapRef;
    private final WeakReference keyRef;

    WeakResultCallback(Map map, Object key, ResultHolder resultHolder) {
        super(resultHolder);
        this.mapRef = new WeakReference(map);
        this.keyRef = new WeakReference(key);
    }

    @Override
    public final void onStatus(Status status) {
        Map map = (Map)this.mapRef.get();
        Object key = this.keyRef.get();
        // On failure, drop the listener registered under this key.
        if (!status.y0().V1() && map != null && key != null) {
            // Locks the map itself, matching any other code synchronized on it; a cleared map or
            // key reference skips this block entirely.
            synchronized(map) {
                LeaderboardDisplayUtil listener = (LeaderboardDisplayUtil)map.remove(key);
                if (listener != null) {
                    listener.clear();
                }
            }
        }

        this.setResult(status);
    }
}
