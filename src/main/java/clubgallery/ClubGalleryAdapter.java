package clubgallery;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.round.gallery.GalleryPageSource;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;

import java.util.ArrayList;
import java.util.List;

import media.GalleryItem;

/**
 * Pager of a club gallery that is loaded page by page. While more pages exist the media come first
 * (item i is page i) and a trailing page stands for the next page; once all are loaded a leading
 * page without media comes first (item i is page i + 1) and the trailing page goes. A tap on the
 * trailing page asks the retry listener to load the gallery again. Every item knows its index.
 */
public class ClubGalleryAdapter extends PagerAdapter implements GalleryPageSource<GalleryItem> {

    public interface OnRetryListener {
        void onRetry();
    }

    private final Context context;
    private final List<GalleryItem> items = new ArrayList<>();
    private boolean allLoaded;
    private boolean hasMore;
    private OnRetryListener onRetryListener;

    public ClubGalleryAdapter(Context context, List<? extends GalleryItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        renumber();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    /** All pages loaded: the leading page is shown before the media. */
    public void setAllLoaded(boolean allLoaded) {
        if (this.allLoaded != allLoaded) {
            this.allLoaded = allLoaded;
            notifyDataSetChanged();
        }
    }

    /** More pages exist: the trailing page is shown after the media. */
    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    public List<GalleryItem> getItems() {
        return items;
    }

    public void setItems(List<? extends GalleryItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        renumber();
        notifyDataSetChanged();
    }

    public void addItems(List<? extends GalleryItem> list) {
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            renumber();
            notifyDataSetChanged();
        }
    }

    public int getMediaCount() {
        return items.size();
    }

    private int leadingPages() {
        return allLoaded ? 1 : 0;
    }

    /** The item index of a page (negative for the leading page). */
    public int toItemIndex(int pagePosition) {
        return pagePosition - leadingPages();
    }

    public int toPagePosition(int itemIndex) {
        return itemIndex + leadingPages();
    }

    @Override
    public GalleryItem getGalleryItem(int pagePosition) {
        int index = toItemIndex(pagePosition);
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public GalleryItem getItemAt(int pagePosition) {
        return getGalleryItem(pagePosition);
    }

    public void showPosition(ViewPager viewPager, int pagePosition) {
        viewPager.setCurrentItem(pagePosition, false);
    }

    /** Moves the pager to the item of the medium with this id; an unknown id leaves it. */
    public void showMedia(ViewPager viewPager, BaseId mediaId) {
        String localId = mediaId == null ? null : mediaId.getId();
        for (int i = 0; i < items.size(); i++) {
            if (localId != null && localId.equals(items.get(i).getLocalId())) {
                showPosition(viewPager, toPagePosition(i));
                return;
            }
        }
    }

    /** Replaces the item of the same medium (same local id); an unknown item is ignored. */
    public void replaceItem(GalleryItem item) {
        int index = item == null ? -1 : indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            items.set(index, item);
            renumber();
            notifyDataSetChanged();
        }
    }

    /** Inserts the item at the item index and returns its page. */
    public int insertItem(ViewPager viewPager, GalleryItem item, int itemIndex) {
        items.add(itemIndex, item);
        renumber();
        notifyDataSetChanged();
        return toPagePosition(itemIndex);
    }

    /**
     * Drops the item shown on the page and moves the pager to the item now at that place (the last
     * one when the dropped item was last). Returns that page, or -1 when no item is left.
     */
    public int removeItem(ViewPager viewPager, GalleryItem item, int pagePosition) {
        int index = indexOfLocalId(item == null ? null : item.getLocalId());
        if (index < 0) {
            return pagePosition;
        }
        items.remove(index);
        renumber();
        notifyDataSetChanged();
        if (items.isEmpty()) {
            return -1;
        }
        int page = toPagePosition(Math.min(index, items.size() - 1));
        viewPager.setCurrentItem(page, false);
        return page;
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

    private void renumber() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    @Override
    public int getCount() {
        return leadingPages() + items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Pages are rebuilt after every change of the list, so every page is asked for again.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        GalleryItem item = getGalleryItem(position);
        if (item != null) {
            RemoteImageView imageView = new RemoteImageView(context);
            String url = item.getVideoId() != null ? VideoUtil.getThumbnailUrl(item.getVideoId())
                    : MediaUtil.getImageUrl(item.getImageId());
            imageView.loadImage(0, url);
            page = imageView;
        } else if (hasMore && position == getCount() - 1) {
            FrameLayout loadingPage = new FrameLayout(context);
            loadingPage.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingPage.setOnClickListener(v -> {
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            });
            page = loadingPage;
        } else {
            page = new FrameLayout(context);
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
