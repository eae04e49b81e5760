// A replacement for the Wear OS data client (see Wearable): items are kept by path on this device,
// a later put to a path replacing the earlier item; listeners are held for changes from a watch,
// which never come.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataClient {
    private final Map<String, DataItem> items = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<OnDataChangedListener> listeners = new CopyOnWriteArrayList<>();

    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        Uri uri = request.getUri();
        DataItem item = new DataItem(uri, request.getData());
        synchronized (items) {
            items.put(uri.getPath(), item);
        }
        return Tasks.forResult(item);
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        listeners.addIfAbsent(listener);
        return Tasks.forResult(null);
    }

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }
}
