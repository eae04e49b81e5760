/*
 * Binds gallery items to thumbnail rows: each row loads a video thumbnail when the item has a
 * video id and an image thumbnail otherwise, showing the video icon only for videos. The list is
 * replaced by setItems, shrunk by removeItem (matched by equals) and patched by updateItem
 * (matched by local id), each telling the RecyclerView just what changed. All clicks go to one
 * listener with the row's position at click time.
 */
package com.raldalin.i8birdies.round.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;

import java.util.ArrayList;
import java.util.List;

import media.GalleryItem;

/**
 * The thumbnail strip under a gallery pager. Items are matched by their local id, so an edited
 * copy of an item replaces the shown one.
 */
public class BaseMediaAdapter<T extends GalleryItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseMediaAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows a copy of the list; null shows nothing. */
    public void setItems(List<T> list) {
        // The copy means later changes to the caller's list do not show until setItems is called
        // again.
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // This is the adapter's own list; changes made through it are not notified.
        return items;
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        // Both ends are checked, so onBindViewHolder gets null rather than an exception for a bad
        // position.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public void removeItem(T item) {
        // Matched with equals, unlike updateItem, which matches by local id.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Replaces the item with the same local id; an unknown item is ignored. */
    public void updateItem(T item) {
        // A null item gives a null id, which finds no position, so nothing changes.
        int index = indexOfLocalId(item == null ? null : item.getLocalId());
        if (index >= 0) {
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    /** Position of the item with this id, or -1. */
    public int indexOf(BaseId id) {
        // Example: an id whose getId() is "abc" finds the first item whose local id is "abc".
        return indexOfLocalId(id == null ? null : id.getId());
    }

    private int indexOfLocalId(String localId) {
        if (localId == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (localId.equals(items.get(i).getLocalId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_thumbnail_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getItemAt(position);
        RemoteImageView imageView = holder.itemView.findViewById(R.id.thumbnail_image);
        View videoIcon = holder.itemView.findViewById(R.id.video_icon);
        // Example: an item with a video id shows the video's thumbnail and the icon; one with only
        // an image id shows the image thumbnail without it.
        boolean isVideo = item != null && item.getVideoId() != null;
        String url = item == null ? null
                : isVideo ? VideoUtil.getThumbnailUrl(item.getVideoId()) : MediaUtil.getThumbnailUrl(item.getImageId());
        imageView.loadImage(0, url);
        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        bindClick(holder);
    }

    /** Binds the trailing "add media" slot: no picture, same click listener. */
    protected void bindAddItem(RecyclerView.ViewHolder holder, int position) {
        RemoteImageView imageView = holder.itemView.findViewById(R.id.thumbnail_image);
        // Clears the picture a recycled row may still hold.
        imageView.setImageDrawable(null);
        holder.itemView.findViewById(R.id.video_icon).setVisibility(View.GONE);
        bindClick(holder);
    }

    private void bindClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // Read when the click happens, so the position is still right after removals have
                // shifted rows; during a layout change it can be RecyclerView.NO_POSITION, passed
                // on as is.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }
}
