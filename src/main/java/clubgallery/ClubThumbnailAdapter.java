package clubgallery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.round.gallery.BaseMediaAdapter;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import media.GalleryItem;

/**
 * The thumbnail strip of one club's gallery. While more pages exist a trailing slot without a
 * picture stands for the next page; its click goes to the same listener as the thumbnails.
 */
public class ClubThumbnailAdapter extends BaseMediaAdapter<GalleryItem> {

    private ClubId clubId;
    private boolean hasMore;

    public ClubThumbnailAdapter(Context context) {
        super(context);
    }

    /** The club whose media are listed. */
    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    /** The club item at the position, or null outside the media (the trailing slot included). */
    @Override
    public ClubGalleryItem getItem(int position) {
        GalleryItem item = super.getItem(position);
        return item instanceof ClubGalleryItem ? (ClubGalleryItem) item : null;
    }

    /** Replaces the item of the same medium (same local id). */
    public void replaceItem(GalleryItem item) {
        updateItem(item);
    }

    public void insertItem(GalleryItem item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasMore ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasMore && position == getItemCount() - 1) {
            bindAddItem(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
