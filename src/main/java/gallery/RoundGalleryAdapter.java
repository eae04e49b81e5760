package gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.round.gallery.GalleryPageSource;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of a round gallery: page 0 is a leading page without media (a tap on it asks the refresh
 * listener to load the gallery again), item i is page i + 1, as the thumbnails below (thumbnail i
 * opens page i + 1). Every item knows its index.
 */
public class RoundGalleryAdapter extends PagerAdapter implements GalleryPageSource<RoundMediaItem> {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Context context;
    private final List<RoundMediaItem> items = new ArrayList<>();
    private OnRefreshListener onRefreshListener;

    public RoundGalleryAdapter(Context context, List<RoundMediaItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        renumber();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public List<RoundMediaItem> getItems() {
        return items;
    }

    public void setItems(List<RoundMediaItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        renumber();
        notifyDataSetChanged();
    }

    @Override
    public RoundMediaItem getGalleryItem(int pagePosition) {
        int index = pagePosition - 1;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The item shown on the page, or null for the leading page. */
    public RoundMediaItem getPageItem(int pagePosition) {
        return getGalleryItem(pagePosition);
    }

    public RoundMediaItem getItem(int pagePosition) {
        return getGalleryItem(pagePosition);
    }

    /** The first media page, or the leading page while there is no medium. */
    public int getInitialPage() {
        return items.isEmpty() ? 0 : 1;
    }

    public void setCurrentPage(ViewPager viewPager, int pagePosition) {
        viewPager.setCurrentItem(pagePosition, false);
    }

    /** Moves the pager to the page of the medium with this id; an unknown id leaves it. */
    public void selectMedia(ViewPager viewPager, BaseId mediaId) {
        int index = indexOfLocalId(mediaId == null ? null : mediaId.getId());
        if (index >= 0) {
            setCurrentPage(viewPager, index + 1);
        }
    }

    /** Replaces the item of the same medium (same local id); an unknown item is ignored. */
    public void updateItem(RoundMediaItem item) {
        int index = item == null ? -1 : indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            items.set(index, item);
            renumber();
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the item shown on the page and moves the pager to the item now at that place (the last
     * one when the dropped item was last). Returns that page, or -1 when no item is left.
     */
    public int removeItem(ViewPager viewPager, RoundMediaItem item, int pagePosition) {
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
        int page = Math.min(index, items.size() - 1) + 1;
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
        return items.size() + 1;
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
        RoundMediaItem item = getGalleryItem(position);
        if (item != null) {
            RemoteImageView imageView = new RemoteImageView(context);
            String url = item.getVideoId() != null ? VideoUtil.getThumbnailUrl(item.getVideoId())
                    : MediaUtil.getImageUrl(item.getImageId());
            imageView.loadImage(0, url);
            page = imageView;
        } else {
            page = new FrameLayout(context);
            page.setOnClickListener(v -> {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            });
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
