/*
 * Shows one gallery item as a photo page. The host activity must implement
 * MediaGalleryListener<T>, which answers every per-item question. The item is read from the
 * "KEY_MEDIA_INFO" argument in onInitialize. initViews then loads the 720x1280 image over a
 * thumbnail, fills the title and club subtitle, names the shared-element transition and wires the
 * gestures before releasing the postponed enter transition. The bottom bar follows whether the
 * activity reports a video.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import localization.getClubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import com.raldalin.i8birdies.util.MediaUtil.getImageUrl
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PhotoViewerBinding
import app.view.dpToPxInt
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.setGone
import app.view.setInvisible
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.setGradientBackground
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.ActionSheetDialog
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.view.photoview2.PullDownBackLayout

class ImageMediaFragment<T>: BaseMediaPage<PhotoViewerBinding>() {

    /**
     * Resolved on first use and then cached. It throws if the fragment has no activity or the
     * activity is not a MediaGalleryListener, so it may only be read while attached.
     */
    private val viewModelLazy = lazy {
        @Suppress("UNCHECKED_CAST")
        activity as MediaGalleryListener<T>
    }
    val viewModel get() = viewModelLazy.value

    private var mediaItem: T? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return PhotoViewerBinding.inflate(inflater, parent, false)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // A missing argument leaves mediaItem null, and every listener call below then receives
        // null.
        @Suppress("UNCHECKED_CAST")
        mediaItem = arguments?.getSerializable("KEY_MEDIA_INFO") as? T
    }

    override fun createPageView() = if (isVisible) pageBinding.photoView else null

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the bar follows the activity's current video state.
        pageBinding.bottomLayout.setVisibleOrGone(viewModel.hasVideo())
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setToolbarMarginForStatusBar(ResourceIds2.toolbar)
        pageBinding.bottomLayout.setGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(android.R.color.transparent, ColorRes.bottom_gradient_end))

        viewModel.getImageAndAnimated(mediaItem)?.let {
            val mainImage =
                getImageUrl(it.first, ImageMeta.SizeType._720x1280, it.second)
            // The thumbnail size comes from the adapter-supplied argument. valueOf throws for a
            // name that is not a SizeType constant. The thumbnail is always requested as
            // non-animated.
            val thumbnail = getImageUrl(it.first,
                ImageMeta.SizeType.valueOf(arguments?.getString("KEY_THUMBNAIL_URL") ?: "_300x300"), false)
            pageBinding.photoView.loadImage(mainImage, thumbnail, animated = it.second)
        }

        pageBinding.bottomLayout.setVisibleOrGone(viewModel.hasVideo())

        viewModel.resolveClub(mediaItem) { brief, id, integer ->
            bindClubName(brief, id, integer)
        }

        // Without a description the title is made invisible rather than gone, so it keeps its
        // space. The club line is removed entirely instead.
        viewModel.getDescription2(mediaItem)?.let {
            pageBinding.title.setVisible()
            pageBinding.title.text = it
        } ?: run {
            pageBinding.title.setInvisible()
        }

        // Items without a click action get neither a listener nor the arrow.
        viewModel.getTitleClickAction(mediaItem)?.let {
            pageBinding.title.setDebouncedClickListener(d = it)
            pageBinding.title.setRightDrawableWithPadding(ResourceIds.ic_arrow_right, dpToPxInt(10))
        }

        // For example, position 3 with suffix "abc" gives "share_element_3_abc", and with no
        // suffix it gives "share_element_3". The shared-element transition pairs views by this
        // name.
        val shareElement = arguments?.getString("TRANSITION_SUFFIX")
        pageBinding.photoView.transitionName =
            "share_element_" + viewModel.getPositionOf(mediaItem) +
                if (shareElement.isNullOrEmpty()) "" else "_$shareElement"
        pageBinding.photoView.setOnPhotoTapListener(::onPhotoTapToggleBars)
        pageBinding.photoView.setOnLongClickListener(::onPhotoLongPress)
        pageBinding.pullDownLayout.setListener(object : PullDownBackLayout.Listener {
            override fun onPullStart(view: PullDownBackLayout) {
                pageBinding.bottomLayout.setGone()
                viewModel.setVideoControlsVisible(false)
            }

            // An exit release closes the screen through back; otherwise the video controls and the
            // bottom bar come back.
            override fun onPullEnd(view: PullDownBackLayout, exit: Boolean) {
                if (exit) {
                   activity?.onBackPressed()
                } else {
                    viewModel.setVideoControlsVisible(true)
                    pageBinding.bottomLayout.setVisible()
                }
            }

        })
        // Called last, so the enter transition starts only after the image load is requested and
        // the transition name is set.
        activity?.startPostponedEnterTransition()
    }

    fun setBottomVisible(show: Boolean) {
        pageBinding.bottomLayout.setVisibleOrGone(show)
    }

    /**
     * With a video the tap hides the video controls, and without one it shows them. The tap
     * position is ignored.
     */
    private fun onPhotoTapToggleBars(view: View, x: Float, y: Float) {
        viewModel.setVideoControlsVisible(!viewModel.hasVideo())
    }

    /**
     * Offers the save action only when the item has an image. Returning true consumes the long
     * press either way.
     */
    private fun onPhotoLongPress(view: View): Boolean {
        viewModel.getImageAndAnimated(mediaItem)?.let { data ->
            ActionSheetDialog.Builder(activity).apply {
                addItemRes(ResourceIds4.save_photo) {
                    onShareClicked(data.first, data.second, it)
                }
            }.show4()
        }
        return true
    }

    private fun onShareClicked(id: ImageId, z: Boolean, view: View) {
        // Casts the host activity to BaseActivity, which throws for any other activity type.
        ImageUtils.saveImageToAlbum(activity as BaseActivity, id, z)
    }

    private fun bindClubName(brief: ClubBrief2?, id: CourseId?, integer: Int?) {
        buildSubtitle(brief, id, integer)?.let {
            pageBinding.clubName.setVisible()
            pageBinding.clubName.text = it
        } ?: run {
            pageBinding.clubName.setGone()
        }
    }

    /**
     * Take a club "Oak" and hole text H. Course "East" with H gives "Oak (East, separator, H)".
     * Course "East" without H gives "Oak (East)". No course with H gives "Oak (H)". Nothing else
     * gives "Oak". Null comes back when the club has no localized name, and bindClubName then
     * hides the line.
     */
    private fun buildSubtitle(
        clubBrief: ClubBrief2?,
        courseId: CourseId?,
        holeNumber: Int?
    ): String? {
        clubBrief?.getClubLocalizedName()?.let { clubName ->
            val courseName = courseId?.let { clubBrief.getCourseLocalizedName(it) }
            // A null, zero or negative hole number adds no hole text.
            val holeName = if (holeNumber != null && holeNumber > 0) {
                getAppString(ResourceIds4.hole_number, holeNumber)
            } else {
                null
            }

            // A course name that already begins with the club name is used alone, e.g. "Oak East"
            // or "Oak East (H)", never "Oak (Oak East)".
            if (courseName?.startsWith(clubName) == true) {
                return if (holeName.isNullOrEmpty()) {
                    courseName
                } else {
                    "$courseName ($holeName)"
                }
            } else {
                if (holeName.isNullOrEmpty()) {
                    return if (courseName.isNullOrEmpty()) {
                        clubName
                    } else {
                        "$clubName ($courseName)"
                    }
                } else {
                    return if (courseName.isNullOrEmpty()) {
                        "$clubName ($holeName)"
                    } else {
                        "$clubName ($courseName \ua537 $holeName)"
                    }
                }
            }
        }
        return null
    }
}
