/*
 * Abstract holder of a media file's length and creation timestamp, shared by the image and video
 * metadata classes. It has no setters, and neither value is range-checked.
 */
package com.selvoza.golf.common.bean.domain.storage;

import com.selvoza.golf.common.apiservice.WebServer;

@WebServer
public abstract class MediaMetadata {
    private long fileLength;
    private long createTimestamp;
    
    public MediaMetadata(long fileLength, long createTimestamp) {
        this.fileLength = fileLength;
        this.createTimestamp = createTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }
    
    public long getFileLength() {
        return fileLength;
    }
}
