package gallery;

import com.raldalin.i8birdies.manager.EntityCache;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One round medium as a gallery item. The image, video and message are the medium's own, so an
 * edit made through the item shows on the medium. Items of the same medium (same local id) are
 * equal, so an edited copy finds the shown one.
 */
public class RoundMediaItem implements GalleryItem {

    private final RoundMedia roundMedia;
    private int position = -1;

    public RoundMediaItem(RoundMedia roundMedia) {
        this.roundMedia = roundMedia;
    }

    /** Keeps the posters' name cards of a response, so the items can show who posted them. */
    public static void cacheNameCards(Collection<NameCard> nameCards) {
        if (nameCards != null && !nameCards.isEmpty()) {
            EntityCache.INSTANCE.saveEntities(nameCards);
        }
    }

    /** One item per medium, in the same order; null gives an empty list. */
    public static List<RoundMediaItem> fromMedias(List<RoundMedia> medias) {
        List<RoundMediaItem> items = new ArrayList<>();
        if (medias != null) {
            for (RoundMedia media : medias) {
                items.add(new RoundMediaItem(media));
            }
        }
        return items;
    }

    public RoundMedia getRoundMedia() {
        return roundMedia;
    }

    @Override
    public String getId() {
        return getLocalId();
    }

    @Override
    public int getHoleIndex() {
        return roundMedia.getHoleIndex();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public ImageId getImageId() {
        return roundMedia.getImageId();
    }

    @Override
    public void setImageId(ImageId imageId) {
        roundMedia.setImageId(imageId);
    }

    @Override
    public VideoId getVideoId() {
        return roundMedia.getVideoId();
    }

    @Override
    public void setVideoId(VideoId videoId) {
        roundMedia.setVideoId(videoId);
    }

    @Override
    public String getDescription() {
        return roundMedia.getMessage();
    }

    @Override
    public void setDescription(String description) {
        roundMedia.setMessage(description);
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String getLocalId() {
        return roundMedia.getLocalId() == null ? null : roundMedia.getLocalId().getId();
    }

    @Override
    public String getTitle() {
        return roundMedia.getMessage();
    }

    @Override
    public long getTimestamp() {
        return roundMedia.getTimestamp();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundMediaItem)) {
            return false;
        }
        String localId = getLocalId();
        return localId != null && localId.equals(((RoundMediaItem) obj).getLocalId());
    }

    @Override
    public int hashCode() {
        String localId = getLocalId();
        return localId == null ? 0 : localId.hashCode();
    }
}
