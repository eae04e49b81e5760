/*
 * Handles the service's answer to a listener removal. It holds the registry map and key only
 * weakly, and if either has been collected, the map cleanup is skipped.
 */
package app.wearable;

import apicallback.ResultSink;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.Map;

final class RemoveListenerCallback extends StatusCallbackBase {
   private final WeakReference mapRef;
   private final WeakReference keyRef;

   RemoveListenerCallback(Map map, Object key, ResultSink resultSink) {
      super(resultSink);
      this.mapRef = new WeakReference(map);
      this.keyRef = new WeakReference(key);
   }

   @Override
   public final void onResult(Status status) {
      Map map = (Map)this.mapRef.get();
      Object key = this.keyRef.get();
      // On status 4002 the listener is also dropped from the local map
      if (status.y0().S1() == 4002 && map != null && key != null) {
         // Locks the same map object that ListenerRegistry synchronizes on.
         synchronized (map) {
            LeaderboardDisplayUtil listener = (LeaderboardDisplayUtil) map.remove(key);
            // The key may already be gone from the map, because ListenerRegistry.removeListener
            // removes it before the call, so a null value is skipped.
            if (listener != null) {
                listener.release();
            }
         }
      }

      // The status is delivered in every case, after any cleanup.
      this.deliverStatus(status);
   }
}
