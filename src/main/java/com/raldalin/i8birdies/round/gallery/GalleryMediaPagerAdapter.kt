package com.raldalin.i8birdies.round.gallery

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.VideoUtil
import com.selvoza.framework.view.RemoteImageView
import media.GalleryItem

/**
 * Pager over gallery items for the screens on [BaseRoundGalleryActivity]: page 0 is the leading
 * page without media, item i is page i + 1. Each page shows the image, or a video's snapshot; a tap
 * on a page goes to the click listener.
 */
class GalleryMediaPagerAdapter<T : GalleryItem>(
    private val context: Context,
    items: List<T>
) : PagerAdapter(), GalleryPageSource<T> {

    private val items = items.toMutableList()
    private var onItemClick: (() -> Unit)? = null

    fun setOnItemClickListener(listener: () -> Unit) {
        onItemClick = listener
    }

    fun setOnItemTapListener(listener: () -> Unit) = setOnItemClickListener(listener)

    override fun getCount() = items.size + 1

    override fun getGalleryItem(pagePosition: Int): T? = items.getOrNull(pagePosition - 1)

    /**
     * Drops [item] and moves the pager to the page before it ([index] is the item's media index,
     * so that is page index). Returns that page, or -1 when no item is left.
     */
    fun removePage(viewPager: ViewPager, item: T, index: Int): Int {
        if (!items.remove(item)) return viewPager.currentItem
        notifyDataSetChanged()
        if (items.isEmpty()) return -1
        val page = index.coerceIn(1, items.size)
        viewPager.setCurrentItem(page, false)
        return page
    }

    fun removeItem(viewPager: ViewPager, item: T, index: Int) = removePage(viewPager, item, index)

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    // Pages are rebuilt after a removal, so every page is asked for again.
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = RemoteImageView(context)
        val item = getGalleryItem(position)
        if (item != null) {
            val videoId = item.getVideoId()
            val url = if (videoId != null) VideoUtil.getThumbnailUrl(videoId) else MediaUtil.getImageUrl(item.getImageId())
            imageView.loadImage(0, url)
        }
        imageView.setOnClickListener { onItemClick?.invoke() }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
