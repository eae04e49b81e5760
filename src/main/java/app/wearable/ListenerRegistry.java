/*
 * Keeps a map from caller keys to LeaderboardDisplayUtil listeners and keeps it in step with the
 * wearable service. addListener records the entry before the remote call and removes it again if
 * that call throws. removeListener drops the entry locally before asking the service to unregister
 * it. rebindListeners registers every stored listener again on a new binder. Each method locks the
 * map object itself, and RemoveListenerCallback locks the same object when it cleans up, so local
 * edits and callback cleanup never overlap.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import apicallback.ResultSink;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzf;
import com.google.android.gms.wearable.internal.zzhq;

import java.util.HashMap;
import java.util.Map;

final class ListenerRegistry {
    /**
     * Guarded by synchronizing on this map, and shared with the WeakResultCallback and
     * RemoveListenerCallback instances created below.
     */
    private final Map listeners = new HashMap();

    /**
     * A key that is already present gives status 4001 through resultSink and makes no remote call.
     * Otherwise the outcome arrives later through WeakResultCallback, which is given this map, the
     * key and the sink.
     */
    public final void addListener(WearableClient client, final ResultSink resultSink, Object key, LeaderboardDisplayUtil listener) throws RemoteException {
        synchronized(this.listeners) {
            if (this.listeners.get(key) != null) {
                if (Log.isLoggable("WearableClient", 2)) {
                    String.valueOf(key);
                }

                // A listener is already registered for this key
                resultSink.setResult(new Status(4001));
                return;
            }

            if (Log.isLoggable("WearableClient", 2)) {
                String.valueOf(key);
            }

            // Stored before the remote call so the entry exists by the time the service answers.
            this.listeners.put(key, listener);

            try {
                ((WearableServiceProxy)client.I()).addListener(new WeakResultCallback(this.listeners, key, resultSink), new zzf(listener));
                return;
            } catch (RemoteException e) {
                if (Log.isLoggable("WearableClient", 3)) {
                    String.valueOf(key);
                }

                // Rolls the entry back so the map does not list a listener the service never
                // accepted, then rethrows the exception to the caller.
                this.listeners.remove(key);
                throw e;
            }
        }
    }

    /**
     * Uses the binder's local interface when it is a WearableServiceProxy, and otherwise wraps the
     * binder in a new proxy.
     */
    public final void rebindListeners(IBinder binder) {
        synchronized(this.listeners) {
            IInterface iface = null;
            if (binder != null) {
                iface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableService");
                if (!(iface instanceof WearableServiceProxy)) {
                    iface = new WearableServiceProxy(binder);
                }
            }

            // One GalleryBinding serves every re-registration, unlike addListener, which creates a
            // result callback for each call.
            GalleryBinding gallery = new GalleryBinding();

            for (Object o : this.listeners.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                LeaderboardDisplayUtil util = (LeaderboardDisplayUtil) entry.getValue();

                try {
                    ((WearableServiceProxy) iface).addListener(gallery, new zzf(util));
                    if (Log.isLoggable("WearableClient", 3)) {
                        String.valueOf(entry.getKey());
                        String.valueOf(util);
                    }
                } catch (RemoteException e) {
                    String.valueOf(entry.getKey());
                    String.valueOf(util);
                }
            }
        }
    }

    /**
     * A key with no entry gives status 4002 without contacting the service.
     */
    public final void removeListener(WearableClient client, final ResultSink resultSink, Object object) throws RemoteException {
        synchronized(this.listeners) {
            LeaderboardDisplayUtil util = (LeaderboardDisplayUtil) this.listeners.remove(object);
            if (util == null) {
                if (Log.isLoggable("WearableClient", 2)) {
                    String.valueOf(object);
                }

                // No listener is registered for this key
                resultSink.setResult(new Status(4002));
                return;
            }

            // The listener is released and already out of the map before the remote unregister is
            // sent. If sendCommand throws, the entry stays removed and the exception propagates.
            // On success, the service's status reaches resultSink through RemoveListenerCallback.
            util.release();
            if (Log.isLoggable("WearableClient", 2)) {
                String.valueOf(object);
            }

            ((WearableServiceProxy)client.I()).sendCommand(new RemoveListenerCallback(this.listeners, object, resultSink), new zzhq(util));
        }
    }
}
