/*
 * Shows a reference video as a rounded card item in a RecyclerView, built from an inflated layout
 * with a title, a tag strip, a cover image and a scroll view. bindVideo fills in the title and
 * loads the cover from the video id. It rebuilds the tag strip through recycleAllChildViews, whose
 * receiver list serves as a pool of old label views. It also gives the root and the scroll view
 * one click listener, which starts the player activity with the video attached.
 */
package com.raldalin.i8birdies.chat.conversation

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.drawable as Drawables
import app.ui.binding.ImageScrollBinding
import views.dpToPx
import app.view.dpToPxInt
import app.view.recycleAllChildViews
import app.view.setTextSizeSp
import app.view.toColor
import feed.util.loadVideoThumbnail as loadImage
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.RobotReferenceVideo
import com.raldalin.i8birdies.school.iq.GolfIqVideoFragment
import com.raldalin.i8birdies.school.iq.SingleDrillVideoPlayerActivity

class ReferenceVideoView(context: Context) : RoundedConstraintLayout(context) {
    private val binding: ImageScrollBinding

    init {
        binding = ImageScrollBinding.inflate(inflaterOf(this), this)
        // RecyclerView layout params are set because the card is added directly as a RecyclerView
        // item at full width and content height.
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setBackgroundResource(Drawables.referenceVideoBackground)
    }

    private fun openVideoPlayer(video: RobotReferenceVideo, view: View?) {
        val intent = Intent(context, SingleDrillVideoPlayerActivity::class.java)
        // The activity gets the fragment class name under the fragment-class key and the video
        // under the drill key, so RobotReferenceVideo must be a type that putExtra accepts.
        intent.putExtra("FragmentContainerActivity:KEY_FRAGMENT_CLASS", GolfIqVideoFragment::class.java.name)
        intent.putExtra("GolfIQ:Drill", video)
        context.startActivity(intent)
    }

    private fun bindLabels(cont: LinearLayout, labels: List<String?>?) {
        // The list that recycleAllChildViews provides as the lambda receiver is passed on as the
        // pool of label views that can be reused.
        recycleAllChildViews(cont) {
            fillLabelViews(
                labels,
                cont,
                this
            )
        }
    }

    /**
     * Null labels add nothing. Each label takes the first pooled view whose class is exactly
     * RoundedTextView, so subclasses are skipped. For example, three labels with two pooled views
     * reuse two views and create one.
     */
    private fun fillLabelViews(labels: List<String?>?, cont: LinearLayout, labelViews: MutableList<View>) {
        if (labels != null) {
            for (label in labels) {
                // Reuse a recycled label view if there is one, otherwise create a new one
                var labelViewToUse: RoundedTextView? = null
                for (labelView in labelViews) {
                    if (labelView::class.java == RoundedTextView::class.java) {
                        // The view is removed from the pool so it cannot be reused twice, and the
                        // break stops the loop right after the list is changed.
                        labelViews.remove(labelView)
                        labelViewToUse = labelView as RoundedTextView
                        break
                    }
                }
                if (labelViewToUse == null) labelViewToUse = createLabelView()
                labelViewToUse.text = label
                cont.addView(labelViewToUse)
            }
        }
    }

    /**
     * The label is 22dp tall with an 11dp corner radius, which is half its height, so both ends
     * are fully round; the 5dp right margin spaces neighbouring labels apart.
     */
    private fun createLabelView(): RoundedTextView {
        val labelView = RoundedTextView(context)
        labelView.cornerRadius = 11.dpToPx
        labelView.setBackgroundColor(ColorRes.cardBackground.toColor())
        labelView.setTextColor(ColorRes.textColor.toColor())
        labelView.setTextSizeSp(11f)
        labelView.gravity = Gravity.CENTER
        labelView.setPadding(10.dpToPxInt, 0, 10.dpToPxInt, 0)
        val lp = LinearLayout.LayoutParams(WRAP_CONTENT, 22.dpToPxInt)
        lp.rightMargin = 5.dpToPxInt
        labelView.layoutParams = lp
        return labelView
    }

    fun bindVideo(referenceVideo: RobotReferenceVideo?) {
        // A null video changes nothing, so the card keeps its earlier content and listeners.
        if (referenceVideo != null) {
            binding.title.text = referenceVideo.title
            bindLabels(binding.tags, referenceVideo.tags)
            binding.cover.loadImage(referenceVideo.videoId)

            val onClickListener = View.OnClickListener { view: View? ->
                openVideoPlayer(
                    referenceVideo,
                    view
                )
            }
            binding.root.setOnClickListener(onClickListener)
            // The same listener goes on the scroll view, so taps there also open the player.
            binding.scrollView.setOnClickListener(onClickListener)
        }
    }
}
