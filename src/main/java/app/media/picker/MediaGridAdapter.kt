/*
 * Shows local media as a grid of square tiles, optionally preceded by a camera tile at position 0,
 * and toggles selection on tap. setMedias supplies the list, the camera flag and a change
 * callback, and every position lookup subtracts one when the camera tile is shown. Selection state
 * is kept not here but in the shared selectionConfig.selectedMedias list. The click listener edits
 * that list under the maxSelectNum limit, then calls the callback and redraws the tile. Tiles
 * whose media fails isValidMediaSize are masked and answer taps with a toast instead of selecting.
 */
package app.media.picker

import androidx.media3.common.util.Util
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R
import app.ui.binding.SquareTileBinding
import app.views.setItemClickListener
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflateView
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.SelectionConfig
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import feed.util.isValidMediaSize
import feed.util.isVideoMedia
import app.dialog3.loadImage
import java.util.Formatter
import java.util.Locale

internal class MediaGridAdapter(private val activity: OverlayTrackingActivity, config: SelectionConfig) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val selectionConfig = config
    private var displayedMedias = Lists.newArrayList<LocalMedia>()
    private var showCamera = true
    private var onSelectedChanged: (() -> Unit)? = null

    /**
     * The given list is kept as is, not copied, and the whole grid is rebound.
     */
    fun setMedias(displayedMedias: ArrayList<LocalMedia>, showCamera: Boolean, onSelectedChanged: () -> Unit) {
        this.displayedMedias = displayedMedias
        this.showCamera = showCamera
        this.onSelectedChanged = onSelectedChanged
        notifyDataSetChanged()
    }

    /**
     * Maps an adapter position to a list index: with the camera tile shown, position 3 reads index
     * 2. In that case position 0 must not be passed, because it is the camera tile.
     */
    private fun getMediaAt(position: Int) = displayedMedias[if (showCamera) position - 1 else position]

    /**
     * Uses contains, so membership depends on how LocalMedia defines equality.
     */
    private fun isSelected(media: LocalMedia) = selectionConfig.selectedMedias.contains(media)

    /**
     * The position comes from the view tag set in onBindViewHolder, which lets one listener serve
     * all media tiles.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val position = view.tag as Int
        val media = getMediaAt(position)
        val isSelected = isSelected(media)
        // Once the limit is reached, only deselection is allowed. For example, with maxSelectNum 1
        // in IMAGE mode and one item chosen, tapping another tile shows max_select_image_single
        // and changes nothing.
        if (selectionConfig.selectedMedias.size >= selectionConfig.maxSelectNum && !isSelected) {
            ToastUtil.showToastText(AppUtil.formatString(
                    if (MimeType.VIDEO == selectionConfig.mimeType) {
                        if (selectionConfig.maxSelectNum == 1) R.string.max_select_video_single else R.string.max_select_video
                    } else {
                        if (selectionConfig.maxSelectNum == 1) R.string.max_select_image_single else R.string.max_select_image
                    },
                    selectionConfig.maxSelectNum))
            return@OnClickListener
        }
        if (isSelected) {
            selectionConfig.selectedMedias.remove(media)
        } else {
            selectionConfig.selectedMedias.add(media)
        }
        // The callback runs before the tile is rebound, and only the tapped tile is refreshed to
        // update its check background.
        onSelectedChanged?.invoke()
        notifyItemChanged(position)
    }

    private fun onCameraClick(view: View) {
        // Each type starts a different flow: VIDEO and IMAGE request permissions through
        // PermissionUtils, while ALL shows a photo-or-video dialog.
        when (selectionConfig.mimeType) {
            MimeType.VIDEO -> PermissionUtils.requestAllPermissions(activity)
            MimeType.IMAGE -> PermissionUtils.requestMediaPermissionsDefault(activity)
            MimeType.ALL -> DialogUtil.showPhotoOrVideoDialog(activity, "others")
        }
    }

    private fun onDisabledMediaClick(media: LocalMedia, view: View) {
        // Videos get the mixed-video message, and all other media get the dimensions message.
        val resId = if (media.isVideoMedia) R.string.post_mixed_video_not_supported else R.string.post_insufficient_dimensions
        ToastUtil.showToastText(AppUtil.getString(resId))
    }

    /**
     * Adds one item for the camera tile when it is shown.
     */
    override fun getItemCount() = displayedMedias.sizeOrZero() + if (showCamera) 1 else 0

    /**
     * Type 1 is the camera tile and type 0 is a media tile.
     */
    override fun getItemViewType(position: Int) = if (showCamera && position == 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Media tiles keep their binding in a view tag under ViewIds.viewBinding, so
        // onBindViewHolder can reach it without inflating again.
        val view = if (viewType == 1) activity.inflateView(R.layout.item_grid_camera) else SquareTileBinding.inflate(LayoutInflater.from(activity), parent, false).apply { root.setTag(ViewIds.viewBinding, this) }.root
        return GridViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The click listener reads this tag, so it must be refreshed on every bind as holders are
        // reused.
        view.tag = position
        when (getItemViewType(position)) {
            1 -> view.setOnClickListener { onCameraClick(it) }
            else -> {
                val media = getMediaAt(position)
                val supported = media.isValidMediaSize(selectionConfig.maxVideoDuration, selectionConfig.maxImageSize)
                (view.getTag(ViewIds.viewBinding) as SquareTileBinding?)?.run {
                    imageView.loadImage(Uri.parse(media.uriString))
                    // The check mark is shown only for supported media in multi-select mode.
                    checkIm.setVisible(supported && selectionConfig.isMultiSelect)
                    checkIm.setBackgroundResource(if (isSelected(media)) R.drawable.overlay_media_selected else R.drawable.overlay_media_unselected)
                    tvDuration.setVisible(media.isVideoMedia)
                    // Text is set only for videos; on other tiles the view is hidden, so stale
                    // text from a reused holder is not seen.
                    if (media.isVideoMedia) tvDuration.text = formatDuration(media.duration)
                    maskView.setVisible(supported.not())
                    // Unsupported tiles get a listener that shows a toast instead of toggling
                    // selection.
                    setItemClickListener(if (supported) itemClickListener else View.OnClickListener { onDisabledMediaClick(media, it) })
                }
            }
        }
    }

    private class GridViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * One builder and one formatter are shared by every adapter instance, so formatDuration
         * must be called from one thread only, here the binding thread.
         */
        private val formatBuilder = StringBuilder()
        private val formatter = Formatter(formatBuilder, Locale.getDefault())

        /**
         * Util.getStringForTime takes milliseconds, so 65000 becomes "1:05".
         */
        fun formatDuration(duration: Long): String = Util.getStringForTime(formatBuilder, formatter, duration)
    }
}
