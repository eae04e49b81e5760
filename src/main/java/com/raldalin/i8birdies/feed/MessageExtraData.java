/*
 * Serializable holder for one boolean flag, syncToGallery, read and written through a plain getter
 * and setter; it starts out false.
 */
package com.raldalin.i8birdies.feed;

import java.io.Serializable;

public class MessageExtraData implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean syncToGallery;

    public boolean isSyncToGallery() {
        return syncToGallery;
    }

    public void setSyncToGallery(boolean syncToGallery) {
        this.syncToGallery = syncToGallery;
    }
}
