/*
 * Metadata for one stored image: a required image id on top of the length and creation timestamp
 * kept by the base class, which the base constructor stores before the id is checked.
 */
package com.selvoza.golf.common.bean.domain.storage;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.ImageId;

@WebServer
public class ImageMetadata extends MediaMetadata {
    private ImageId imageId;

    public ImageMetadata(ImageId imageId, long fileLength, long createTimestamp) {
        super(fileLength, createTimestamp);
        Preconditions.checkNotNull(imageId);
        this.imageId = imageId;
    }
    
    public ImageId getImageId() {
        return imageId;
    }
}
