package media;

import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;

/**
 * One image or video shown by a gallery screen (pager page and thumbnail). The local id
 * identifies the item across adapters, so an edited copy replaces the one with the same id.
 */
public interface GalleryItem {

    ImageId getImageId();

    void setImageId(ImageId imageId);

    VideoId getVideoId();

    void setVideoId(VideoId videoId);

    String getDescription();

    void setDescription(String description);

    boolean isAnimated();

    String getLocalId();

    String getTitle();

    /** 0 when the width is not known. */
    default int getWidth() {
        return 0;
    }

    default void setWidth(int width) {
    }

    /** -1 when the item carries no time. */
    default long getTimestamp() {
        return -1L;
    }

    default int getPosition() {
        return 0;
    }

    default void setPosition(int position) {
    }

    /** The image under the name the older gallery screens use. */
    default ImageId getImage() {
        return getImageId();
    }

    /** The video under the name the older gallery screens use. */
    default VideoId getVideo() {
        return getVideoId();
    }

    /** The id of the medium (its local id). */
    default String getMediaId() {
        return getLocalId();
    }

    /** -1 when the length is not known (images, or videos without metadata). */
    default long getDuration() {
        return -1L;
    }
}
