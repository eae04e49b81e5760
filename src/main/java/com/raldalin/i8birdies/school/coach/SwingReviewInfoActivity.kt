/*
 * Shows one swing review as a read-only form. The review arrives serialized in the launching
 * Intent and is read lazily once, under the same "SWING_REVIEW" key that startActivity writes, so
 * the two must stay in step. onInit2 then copies the review's student info and video remarks into
 * the SelectionFormBinding views. Missing or UNKNOWN values become a styled "-" placeholder or
 * hide their section. Tapping the swing area passes the same review on to
 * SwingReviewDetailActivity.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.roundDistance
import app.ui.binding.SelectionFormBinding
import app.geo.getDistanceUnitLabel
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R
import app.resources.appendMediumSizedText
import resources.appendResource
import app.resources.appendSizedLightText
import resources.appendStyledText
import resources.placeholderTextStyle
import app.resources.setDebouncedClickListener as setOnClickAction
import app.view.setFormattedText
import app.view.setVisibleOrGone

class SwingReviewInfoActivity : ScrollableActivity() {

    companion object {

        /**
         * Puts the review into the Intent as an extra and launches it through the caller's
         * startActivityWithAnimation, passing 1 unchanged.
         */
        fun startActivity(activity: BaseActivity, swingReview: SwingReview) {
            Intent(activity, SwingReviewInfoActivity::class.java).apply {
                putExtra("SWING_REVIEW", swingReview)
            }.also {
                activity.startActivityWithAnimation(it, 1)
            }
        }

        fun start(activity: BaseActivity, swingReview: SwingReview) = startActivity(activity, swingReview)

        /**
         * Finishes the activity that ActivityTracker reports as previous only when it is a
         * SwingReviewInfoActivity. For any other type, or null, the call does nothing.
         */
        fun finishCurrent() {
            (ActivityTracker.getPreviousActivity() as? SwingReviewInfoActivity)?.finish()
        }

    }

    /**
     * Inflated on first access, which is the setContentView call in onInit2. Every later view
     * write goes to that same instance.
     */
    private val binding by lazy {
        SelectionFormBinding.inflate(layoutInflater)
    }

    /**
     * First read happens in onInit2, so the extra must already be in the Intent when the activity
     * initialises.
     */
    private val swingReview: SwingReview by lazy {
        getSerializableExtra<SwingReview>("SWING_REVIEW")
    }

    override fun isTitlebarShown() = true

    /**
     * The toolbar, content view and click handlers are set up first. Each field is then written
     * once from the review, with no later refresh.
     */
    override fun onInit2(state: Bundle?) {
        super.onInit2(state)
        setToolbarItems(R.menu.swing_review_info)
        setContentView(binding.root)
        binding.titleView.setBackClickListener {
            finish()
        }
        binding.viewSwing.setOnClickAction {
            SwingReviewDetailActivity.startActivity(this, swingReview)
        }

        // A null studentInfo passes null both into the by_name format and into
        // getDisplayedHandicap.
        binding.title.setFormattedText(R.string.by_name, swingReview.studentInfo?.name)
        binding.valueThree.text = SpannableStringBuilder().appendMediumSizedText(
            AppUtil.getDisplayedHandicap(swingReview.studentInfo?.handicap),
            28
        )


        // A null studentInfo, or a rounded distance of zero or less, gives 0, and the builders
        // below render 0 as a light "-". A rounded driver distance of 230 instead shows "230" in
        // medium size 28, followed by the distance unit label.
        val carry = swingReview.studentInfo?.let { it.driverStickDistance.roundDistance() } ?: 0
        val five = swingReview.studentInfo?.let { it.ironStickDistance.roundDistance() } ?: 0

        binding.valueOne.text = SpannableStringBuilder().apply {
            if (carry > 0) {
                appendMediumSizedText("$carry", 28)
                append(getDistanceUnitLabel())
            } else appendSizedLightText("-", 28)
        }

        binding.valueSeven.text = SpannableStringBuilder().apply {
            if (five > 0) {
                appendMediumSizedText("$five", 28)
                append(getDistanceUnitLabel())
            } else appendSizedLightText("-", 28)
        }

        // Null remarks make every category UNKNOWN and the notes null, so every section below
        // falls back to its placeholder or hidden state.
        val shotDirection = swingReview.swingVideo.remarks?.shotDirection ?: ShotDirection.UNKNOWN
        val hit = swingReview.swingVideo.remarks?.stickContact ?: StickContact.UNKNOWN
        val shotHeight = swingReview.swingVideo.remarks?.shotHeight ?: ShotHeight.UNKNOWN
        val shotShape = swingReview.swingVideo.remarks?.shotShape ?: ShotShape.UNKNOWN
        val anotherRemarks = swingReview.swingVideo.remarks?.otherRemarks



        // The contact title and container appear only when the contact value is known.
        binding.clubContactTitle.setVisibleOrGone(hit != StickContact.UNKNOWN)
        binding.clubContact.setVisibleOrGone(hit != StickContact.UNKNOWN)

        // Each option is shown and selected only when it equals hit. So at most one contact option
        // is visible, and with UNKNOWN none is.
        binding.clubContactFat.setVisibleOrGone(hit == StickContact.FAT)
        binding.clubContactThin.setVisibleOrGone(hit == StickContact.THIN)

        binding.clubContactToe.setVisibleOrGone(hit == StickContact.TOE)
        binding.clubContactHeel.setVisibleOrGone(hit == StickContact.HEEL)
        binding.clubContactMiddle.setVisibleOrGone(hit == StickContact.MIDDLE)

        binding.clubContactFat.isSelected = hit == StickContact.FAT
        binding.clubContactThin.isSelected = hit == StickContact.THIN
        binding.clubContactToe.isSelected = hit == StickContact.TOE
        binding.clubContactHeel.isSelected = hit == StickContact.HEEL
        binding.clubContactMiddle.isSelected = hit == StickContact.MIDDLE

        // LEFT, RIGHT and MIDDLE each map to a drawable. UNKNOWN or any other value shows the
        // placeholder "-".
        when (shotDirection) {
            ShotDirection.LEFT -> {
                binding.detailFour.text = SpannableStringBuilder().appendResource(R.drawable.left_short)
            }

            ShotDirection.RIGHT -> {
                binding.detailFour.text = SpannableStringBuilder().appendResource(R.drawable.right_short)
            }

            ShotDirection.MIDDLE -> {
                binding.detailFour.text = SpannableStringBuilder().appendResource(R.drawable.straight)

            }
            else -> {
                binding.detailFour.text = SpannableStringBuilder().appendStyledText(
                    "-",
                    placeholderTextStyle()
                )

            }
        }

        // LEFT_HANDED shows the hooks drawable and RIGHT_HANDED the slices drawable. STRAIGHT uses
        // the same straight drawable as a MIDDLE direction.
        when (shotShape) {
            ShotShape.LEFT_HANDED -> {
                binding.detailOne.text = SpannableStringBuilder().appendResource(R.drawable.hooks)
            }
            ShotShape.RIGHT_HANDED -> {
                binding.detailOne.text = SpannableStringBuilder().appendResource(R.drawable.slices)

            }
            ShotShape.STRAIGHT -> {

                binding.detailOne.text = SpannableStringBuilder().appendResource(R.drawable.straight)
            }

            else -> {
                binding.detailOne.text = SpannableStringBuilder().appendStyledText(
                    "-",
                    placeholderTextStyle()
                )
            }
        }

        // Known heights use string resources. Anything else gets the same styled placeholder as
        // the direction and shape fields.
        when (shotHeight) {
            ShotHeight.HIGH -> {
                binding.valueFive.setText(R.string.high)
            }
            ShotHeight.LOW -> {
                binding.valueFive.setText(R.string.low)
            }
            ShotHeight.MIDDLE -> {
                binding.valueFive.setText(R.string.middle)
            }

            else -> {
                binding.valueFive.text = SpannableStringBuilder().appendStyledText(
                    "-",
                    placeholderTextStyle()
                )
            }
        }

        // The text is set even when it is null or empty. The two visibility calls below then hide
        // both the notes and their title in that case.
        binding.additionalNotes.text = anotherRemarks

        binding.additionalNotesTitle.setVisibleOrGone(anotherRemarks.isNullOrEmpty().not())
        binding.additionalNotes.setVisibleOrGone(anotherRemarks.isNullOrEmpty().not())
    }
}
