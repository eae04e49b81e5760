/*
 * A horizontal recycler row made of a leading space, a create-post tile, the displayed device
 * media, a select-media tile and a trailing space. Tapping a media tile adds it to or removes it
 * from a selection that is capped at nine. onShareModelUpdated holds the current share model and
 * takes the selection from the model's medias when the model is ShareLocalMedias. The row is
 * visible only for that model type. After each tap the model is passed to the host activity if the
 * activity implements the callback. So onShareModelUpdated must run before the first media tap.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.inflateView
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.feed.model.ShareLocalMedias
import com.raldalin.i8birdies.feed.model.ShareModel
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import feed.util.isVideoMedia
import app.dialog3.loadImage
import app.media.picker.MediaGridAdapter
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.feed.model.OnShareModelUpdatedListener as ShareModelCallback
import mediaview.loadImageFromUri

class RecommendMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyRecyclerView(context, attrs, defStyleAttr), ViewHelperProvider, ShareModelCallback {

    /**
     * This is the log tag used by onShareModelUpdated.
     */
    private val tag = "RecommendMediaView"

    /**
     * The activity is resolved lazily, so it is first looked up from a click handler rather than
     * during construction.
     */
    private val activity: OverlayTrackingActivity by lazy {
        iViewHelper.getActivity<OverlayTrackingActivity>()
    }

    /**
     * This is set only by onShareModelUpdated. A media tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareModel: ShareModel

    /** The device media offered after the create-post item; setting them redraws the row. */
    var displayedMedias = Lists.newArrayList<LocalMedia>()
        set(value) {
            field = value
            // The whole row is rebound because the item count, and so the positions of the
            // select-media tile and the trailing space, depend on the list size.
            adapter.notifyDataSetChanged()
        }
    /**
     * This list is the current selection. It is replaced whenever a ShareLocalMedias model arrives
     * and is edited in place by media taps.
     */
    private var selectedMedias = Lists.newArrayList<LocalMedia>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Media items start after the leading space and the create-post item
        private fun getMediaAt(position: Int) = displayedMedias[position - 2]

        // Matching is by path or URI string, not by instance, so a different LocalMedia object for
        // the same file still counts as selected.
        private fun isSelected(media: LocalMedia) =
            selectedMedias.any { it.path == media.path || it.uriString == media.uriString }

        // The first and last positions are tested before itemCount - 2. For example, with 3 media
        // itemCount is 7: positions 0 and 6 are spaces, 1 is create-post, 5 is select-media, and 2
        // to 4 map to displayedMedias[0..2]. With no media, positions 0 to 3 are space,
        // create-post, select-media and space.
        override fun getItemViewType(position: Int) = when (position) {
            0, itemCount - 1 -> 3 // Space
            1 -> 1 // Create Post
            itemCount - 2 -> 2 // Select Media
            else -> 0 // Media
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View

            when (viewType) {
                1, 2 -> { // Create Post, Select Media
                    view = View(this@RecommendMediaView.context).apply {
                        layoutParams = itemLayoutParams
                        setBackgroundResource(if (viewType == 1) Drawables.create_post_icon else Drawables.select_media_icon)
                    }
                }
                3 -> { // Space
                    view = Space(this@RecommendMediaView.context).apply {
                        layoutParams = ViewGroup.LayoutParams(AppUtil.dp2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
                else -> { // Media
                    view = this@RecommendMediaView.context.inflateView(Layouts.recommend_media_list_item)
                    view.layoutParams = itemLayoutParams
                    // The corner radius is applied once when the holder is created, because media
                    // holders are reused only for other media positions.
                    view.findViewById<RemoteImageView>(Ids.image).setCornerRadius(cornerRadius)
                }
            }

            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView = holder.itemView
            // The position is stored as the tag so the one shared clickListener can find which
            // media was tapped. It is rewritten on every bind because holders are recycled.
            itemView.tag = position
            when (getItemViewType(position)) {
                0 -> { // Media
                    val media = getMediaAt(position)
                    val imageView = itemView.findViewById<RemoteImageView>(Ids.image)
                    imageView.loadImageFromUri(Uri.parse(media.uriString))

                    val imageSelected = itemView.findViewById<View>(Ids.image_selected)
                    // The indicator drawable shows whether this media is currently in the
                    // selection.
                    imageSelected.setBackgroundResource(if (isSelected(media!!)) Drawables.feed_list_selected_button else Drawables.feed_list_select_button)

                    val textVideoDuration = itemView.findViewById<View>(Ids.text_video_duration)
                    textVideoDuration.setVisible(media.isVideoMedia)

                    // Only video media get the formatted duration text. For other media the view
                    // is just hidden.
                    if (media.isVideoMedia) {
                        itemView.findViewById<TextView>(Ids.text_video_duration).text =
                            MediaGridAdapter.formatDuration(media.duration)
                    }

                    itemView.setOnClickListener(clickListener)
                }
                1 -> { // Create Post
                    itemView.setOnClickListener { DialogUtil.showPhotoOrVideoDialog(activity, "create_post") }
                }
                2 -> { // Select Media
                    // The selector starts with the current selection passed in.
                    itemView.setOnClickListener { MediaSelectorActivity.start(activity, selectedMedias = selectedMedias) }
                }
            }
        }

        // There are four fixed items (two spaces, create-post and select-media) plus one item per
        // displayed media.
        override fun getItemCount() = 4 + sizeOrZero(displayedMedias)

        private val itemLayoutParams = ViewGroup.LayoutParams(AppUtil.dp2px(60f), AppUtil.dp2px(60f))
        private val cornerRadius = AppUtil.dp2px(12f).toFloat()
        private val clickListener = View.OnClickListener {
            val position = it.tag as Int
            val media = getMediaAt(position)
            val selected = isSelected(media!!)
            // The cap of nine applies only to adding. For example, with 9 selected, tapping an
            // unselected tile shows the limit toast and changes nothing, while tapping a selected
            // tile still removes it.
            if (selectedMedias.size >= 9 && !selected) {
                ToastUtil.showToastText(AppUtil.getFormattedString(Strings.select_media_reach_limit, 9))
                return@OnClickListener
            }

            if (selected) {
                // This removes the first entry that matches by path or URI, which may be a
                // different instance from the tapped media.
                selectedMedias.remove(selectedMedias.firstOrNull { it.path == media.path || it.uriString == media.uriString })
            } else {
                selectedMedias.add(media)
            }

            // Only the tapped tile is rebound, to refresh its selection indicator.
            notifyItemChanged(position)

            (activity as? ShareModelCallback)?.let {
                // The current shareModel is read here, which is where an unset model would fail.
                it.onShareModelUpdated(shareModel)
            }
        }

    }

    init {
        // Adapter changes never resize the RecyclerView itself, so layout can skip remeasuring the
        // row.
        setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setLayoutManager(layoutManager)
        addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes.divider)
                .size(AppUtil.dp2px(5f))
                .build()
        )
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        setAdapter(adapter)
    }

    override fun onShareModelUpdated(shareModel: ShareModel) {
        JkLog.logInfo(tag, "onShareModelUpdated()")
        this.shareModel = shareModel

        // Only a ShareLocalMedias model shows the row. For any other model the selection is left
        // as it was and the row is hidden.
        val visible = shareModel is ShareLocalMedias
        if (visible) {
            this.selectedMedias = (shareModel as ShareLocalMedias).medias
            adapter.notifyDataSetChanged()
        }

        setVisible(visible)
    }

    /**
     * The view returns itself for ViewHelperProvider.
     */
    override fun getView() = this

}
