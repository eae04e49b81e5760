package clubgallery;

import com.raldalin.i8birdies.manager.EntityCache;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import media.GalleryItem;

/**
 * One club medium as a gallery item. The image, video and message are the medium's own, so an
 * edit made through the item shows on the medium. The index is the item's place in the gallery,
 * -1 until a gallery adapter holds it.
 */
public class ClubGalleryItem implements GalleryItem {

    private final ClubMedia clubMedia;
    private int index = -1;

    public ClubGalleryItem(ClubMedia clubMedia) {
        this.clubMedia = clubMedia;
    }

    /** Keeps the uploaders' name cards of a page, so the items can show who posted them. */
    public static void cacheNameCards(Collection<NameCard> nameCards) {
        if (nameCards != null && !nameCards.isEmpty()) {
            EntityCache.INSTANCE.saveEntities(nameCards);
        }
    }

    /** One item per medium, in the same order; null gives an empty list. */
    public static List<ClubGalleryItem> fromClubMedias(List<ClubMedia> medias) {
        List<ClubGalleryItem> items = new ArrayList<>();
        if (medias != null) {
            for (ClubMedia media : medias) {
                items.add(new ClubGalleryItem(media));
            }
        }
        return items;
    }

    public ClubMedia getClubMedia() {
        return clubMedia;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getPosition() {
        return index;
    }

    @Override
    public void setPosition(int position) {
        index = position;
    }

    @Override
    public ImageId getImageId() {
        return clubMedia.getImageId();
    }

    @Override
    public void setImageId(ImageId imageId) {
        clubMedia.setImageId(imageId);
    }

    @Override
    public VideoId getVideoId() {
        return clubMedia.getVideoId();
    }

    @Override
    public void setVideoId(VideoId videoId) {
        clubMedia.setVideoId(videoId);
    }

    @Override
    public String getDescription() {
        return clubMedia.getMessage();
    }

    @Override
    public void setDescription(String description) {
        clubMedia.setMessage(description);
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String getLocalId() {
        return clubMedia.getLocalId() == null ? null : clubMedia.getLocalId().getId();
    }

    @Override
    public String getTitle() {
        return clubMedia.getMessage();
    }

    @Override
    public long getTimestamp() {
        return clubMedia.getTimestamp();
    }

    /** Items of the same medium (same local id) are equal, so an edited copy finds the shown one. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClubGalleryItem)) {
            return false;
        }
        String localId = getLocalId();
        return localId != null && localId.equals(((ClubGalleryItem) obj).getLocalId());
    }

    @Override
    public int hashCode() {
        String localId = getLocalId();
        return localId == null ? 0 : localId.hashCode();
    }
}
