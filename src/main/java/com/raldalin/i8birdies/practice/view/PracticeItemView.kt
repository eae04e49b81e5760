/*
 * Builds a practice card: an outer frame with side and bottom margins holds a rounded container,
 * which holds an inner photo view inflated from a binding. Callers pass each practice to
 * updatePractice, which stores it on the outer view and then asks the inner view to bind the tags,
 * the first media image, the click listeners and the create-action status. The inner view reads
 * the stored practice rather than its argument for listeners and status, so the field must be set
 * before binding. Measuring forces the photo to be square.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.ResourceIds4
import app.practice.PracticeViews
import com.selvoza.framework.inflater
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.practice2.LocalPractice2Id
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PracticeManager
import com.raldalin.i8birdies.practice.Practice2DetailActivity
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.PracticeItemBinding
import app.dialog3.toPixels
import feed.util.ImageDefaults
import feed.util.getMediaImageId
import feed.util.loadImageInto

class PracticeItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until the first updatePractice call; the inner view's helpers return early while it is
     * null.
     */
    protected var practice2: Practice2? = null
    /**
     * Id of the practice shown before the latest update, compared in bindCreateAction to tell a
     * rebind of the same practice from a new one.
     */
    private var localPracticeId: LocalPractice2Id? = null

    private val logTag = "PracticeItemImageView"
    /**
     * Property initializers run in declaration order before init, so this margin is ready when the
     * container's layout params read it.
     */
    protected val SMALL_MARGIN: Int = toPixels(15)

    private var photoView = PracticePhotoView(context)

    init {
        val container = RoundedRelativeLayout(context).apply {
            setCornerRadius(toPixels(12))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = SMALL_MARGIN
                rightMargin = SMALL_MARGIN
                bottomMargin = toPixels(15)
            }
        }
        container.addView(photoView)
        addView(container)
    }

    fun updatePractice(practice2: Practice2) {
        // Must run before the field is replaced, or the saved id would be the new practice's own
        // id and the comparison would always match.
        localPracticeId = this.practice2?.localPractice2Id
        this.practice2 = practice2
        // bindPractice's listeners and status read the field set just above, so this call has to
        // come last.
        photoView.bindPractice(practice2)
    }

    inner class PracticePhotoView(context: Context) :
        RoundedRelativeLayout(context) {
        private val binding: PracticeItemBinding = PracticeItemBinding.inflate(inflater(), this)
        private val anchorView: View = binding.contentLayout

        private fun bindClickListeners() {
            val practice = practice2 ?: return

            // Requires the view to be created with a BaseActivity context; any other context
            // throws ClassCastException here.
            val activity = context as BaseActivity
            binding.ivPhoto.setOnClickListener { view -> onPracticeClick(practice, activity, view) }

            // The container and its click action exist only for practices with a server id;
            // otherwise it is hidden.
            if (practice.id != null) {
                binding.container.visibility = View.VISIBLE
                binding.container.setOnClickListener { view -> onVideoClick(practice, activity, view) }
            } else {
                binding.container.visibility = View.GONE
            }
        }

        private fun onPracticeClick(practice: Practice2, activity: BaseActivity, view: View) {
            JkLog.logInfo(logTag, "OnClickListener practice: $practice2")
            // A practice without a server id cannot open the detail screen and shows a toast
            // instead.
            if (practice.id != null) {
                Practice2DetailActivity.start(activity, practice)
            } else {
                ToastUtil.showToastResource(ResourceIds4.practiceNotUploaded)
            }
        }

        private fun onVideoClick(practice: Practice2, activity: BaseActivity, view: View) {
            val progress = activity.loadingProgress
            PracticeViews.confirmDelete(practice, activity, progress)
        }

        // A practice without a server id counts as ready; a synced one only when it is a promotion practice
        private fun isPracticeReady(): Boolean {
            val practice = practice2 ?: return false
            return (practice.id == null || PracticeManager.isPromotionPractice(practice.localPractice2Id))
        }

        private fun bindCreateAction() {
            val practice = practice2 ?: return

            val statusView = binding.createPracticeAction
            // Ready practices go through showPractice; the rest go through updateWithPractice with
            // a flag that is true when the local id equals the one saved by the previous
            // updatePractice.
            if (isPracticeReady()) {
                statusView.showPractice(practice, anchorView)
            } else {
                statusView.updateWithPractice(practice, anchorView, practice.localPractice2Id == localPracticeId)
            }
        }

        fun bindPractice(practice2: Practice2) {
            val layoutTags = binding.layoutTags
            // Tags bind from the argument, not the stored field.
            with(PracticeViews) { layoutTags.bindTags(context, practice2) }

            // Only the first media item is used. If it is not a video, the default image is shown
            // and the listeners and create action are still bound.
            if (practice2.mediaInfos.size > 0) {
                val mediaInfo = practice2.mediaInfos[0]
                // For a video, loadImage binds the click listeners itself, so only the create
                // action is bound here.
                if (mediaInfo.isVideo) {
                    loadImage(mediaInfo, true)
                    bindCreateAction()
                } else {
                    binding.ivPhoto.setImageDrawable(ImageDefaults.defaultAvatar)
                    bindClickListeners()
                    bindCreateAction()
                    JkLog.logErrorWithTag(logTag, "media is not video")
                }
            } else {
                binding.ivPhoto.setImageDrawable(ImageDefaults.defaultAvatar)
                bindClickListeners()
                bindCreateAction()
                JkLog.logErrorWithTag(logTag, "No media for this practice")
            }
        }

        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            // Keep the photo square, as wide as this view
            val width  = View.MeasureSpec.getSize(widthSpec)
            val layoutParams: ViewGroup.LayoutParams = binding.ivPhoto.getLayoutParams()
            layoutParams.width = width
            layoutParams.height = width
            // The params object is changed in place before super.onMeasure, so the photo is
            // measured at the new size in this same pass.
            binding.ivPhoto.setLayoutParams(binding.ivPhoto.layoutParams)

            super.onMeasure(widthSpec, heightSpec)
        }

        protected fun loadImage(mediaInfo: MediaInfo, needAnimation: Boolean) {
            binding.ivPhoto.loadImageInto(getMediaImageId(mediaInfo), needAnimation = needAnimation)
            // Binding after the load request means each call to loadImage also refreshes the click
            // handlers.
            bindClickListeners()
        }
    }
}
