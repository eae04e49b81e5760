/*
 * Describes one image: its id, its meta, whether it is animated, and an optional alignment.
 */
package com.selvoza.golf.common.bean.domain.image;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment;

import java.io.Serializable;

@Since(2)
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the constructor sets imageId; there is no setter for it.
     */
    private ImageId imageId;
    private ImageMeta imageMeta;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private boolean animated;  // ver 10.3

    /**
     * Not set by the constructor, so it stays null until setAlignment is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_2)
    private ImageAlignment alignment;

    public ImageInfo(ImageId imageId, ImageMeta imageMeta, boolean animated) {
        this.imageId = imageId;
        this.imageMeta = imageMeta;
        this.animated = animated;
    }

    public ImageAlignment getAlignment() {
        return alignment;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public ImageMeta getImageMeta() {
        return imageMeta;
    }

    public boolean isAnimated() {
        return animated;
    }

    @Server
    public void setAlignment(ImageAlignment alignment) {
        // UNKNOWN is refused with IllegalArgumentException, but null passes this check.
        Preconditions.checkArgument(alignment != ImageAlignment.UNKNOWN);
        this.alignment = alignment;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setImageMeta(ImageMeta imageMeta) {
        this.imageMeta = imageMeta;
    }
}
