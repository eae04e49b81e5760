// A replacement for the Wear OS put request (see DataClient): a payload for one path.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    private byte[] data;

    private PutDataRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataRequest create(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A data item path must start with '/': " + path);
        }
        return new PutDataRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public Uri getUri() {
        return uri;
    }
}
