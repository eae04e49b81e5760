/*
 * Fills a three-column grid of a user's media, grouping cells by month with year and month
 * headers. Each cell compares its year and month with the cell three positions earlier, and a
 * header appears only in the first column of a row that starts a new month or year. Cells with
 * media load an image or video thumbnail and report clicks with that media. Position 0 without
 * media becomes an add tile that reports null, and other empty cells are cleared.
 */
package com.raldalin.i8birdies.profile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.setSize
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.MediaCardBinding
import java.util.Calendar
import app.resources.ResourceIds
import app.resources.configValueQ
import app.resources.onClick
import app.view.dpToPxInt
import app.view.setGone
import app.view.setInvisible
import app.view.setVisibleOrGone
import feed.util.loadImageInto as loadImageById

class PlayerPhotoAdapter(private val activity: PlayerPhotoActivity, private val imageWidth: Int) : BindingAdapter<MonthMediaItem>(activity) {

  private var onItemClickListener:((View, UserMedia?) -> Unit)? = null

  /**
   * Shared by every bind; only its day and month are ever changed, so its year remains the current
   * year.
   */
  private val calendar = Calendar.getInstance()

  /**
   * The listener receives null from the add tile.
   */
  fun setOnItemClickListener2(listener: ((View, UserMedia?) -> Unit)?) {
    this.onItemClickListener = listener
  }

  private fun onPhotoClicked(item: MonthMediaItem, v: View) {
    onItemClickListener?.invoke(v, item.media)
  }

  private fun onAddPhotoClicked(v: View) {
    onItemClickListener?.invoke(v, null)
  }

  /**
   * Each cell's image is a square of imageWidth pixels.
   */
  override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
    return MediaCardBinding.inflate(inflater, parent, false).apply {
      image.setSize(imageWidth, imageWidth)
    }
  }

  override fun onBindItemAt(viewBinding: ViewBinding, item: MonthMediaItem, position: Int) {
    // Bindings of any other type are left untouched.
    val binding = viewBinding as? MediaCardBinding
    if (binding == null) return

    // item in the same column of the previous row (three items per row)
    val prevItem = getItem(position - 3) ?: MonthMediaItem(calendar.get(Calendar.YEAR), -1)

    // When getItem yields null for the first row, the fallback uses the current year and month -1,
    // so the cell counts as a new month; its year header shows only if its year is not the current
    // one.
    val isSameYear = item.year == prevItem.year
    val isSameMonth = item.month == prevItem.month

    // Other columns hide the year as INVISIBLE when a new year starts, keeping row heights in line
    // with the first column's header.
    if (position % 3 == 0) {
      binding.year.setVisibleOrGone(!isSameYear)
      binding.month.setInvisibleOrShow(isSameMonth)
    } else {
      if (isSameYear) binding.year.setGone() else binding.year.setInvisible()
      binding.month.setGone()
    }

    // Every column of a row that starts a new month gets 30 dp, so the row stays even.
    if (isSameYear && isSameMonth) {
      binding.root.setPaddingTop(0)
    } else {
      binding.root.setPaddingTop(dpToPxInt(30))
    }

    binding.year.text = item.year.toString()

    // Setting day 1 first prevents rollover: from the 31st, choosing February would otherwise land
    // in March.
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.MONTH, item.month)
    binding.month.text = DateUtil.instance.formatMonthName(calendar.timeInMillis)

    // An image id takes precedence over a video id as the thumbnail source.
    val mediaInfo = item.media?.mediaInfo
    if (mediaInfo != null) {
      val imageInfo = mediaInfo.imageInfo
      if (imageInfo != null) {
        binding.image.loadImageById(
            imageInfo.imageId,
            ImageMeta.SizeType._300x300,
            imageInfo.isAnimated)
      } else {
        val videoInfo = mediaInfo.videoInfo
        if (videoInfo != null) {
          binding.image.loadImageById(videoInfo.videoId)
        }
      }

      binding.play.setVisibleOrGone(mediaInfo.videoInfo?.videoId != null)
      binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP)
      // Gives the shared-element transition a name unique to this media.
      binding.image.transitionName = "share_element_${activity.getTransitionKey(item.media)}"
      binding.image.onClick { this.onPhotoClicked(item, it) }
      binding.image.setBackgroundColor(configValueQ)
      return
    }

    binding.play.setGone()
    // Only position 0 without media becomes the add tile.
    if (position == 0) {
      binding.image.setImageResource(ResourceIds.ICON_PLUS)
      binding.image.setScaleType(ImageView.ScaleType.CENTER)
      binding.image.onClick { this.onAddPhotoClicked(it) }
      binding.image.setBackgroundColor(configValueQ)
      return
    }

    // Recycled views would otherwise keep the previous cell's image, click handler and background.
    binding.image.setImageDrawable(null)
    binding.image.setOnClickListener(null)
    binding.image.background = null
  }

  /**
   * Linear search by equality, returning -1 when the media is absent.
   */
  fun indexOfMedia(media: UserMedia): Int {
    for (i in dataList.indices) {
      if (dataList[i].media == media) return i
    }
    return -1
  }
}
