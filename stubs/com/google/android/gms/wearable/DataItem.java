// A replacement for a Wear OS data item (see DataClient): a payload under a wear:// address.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    private final byte[] data;

    DataItem(Uri uri, byte[] data) {
        this.uri = uri;
        this.data = data == null ? null : data.clone();
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }
}
