/*
 * Shows a read-only summary of one Practice from the intent: a title from its type, a label/value
 * row for each field that is present, and its notes. A save button is offered only when the
 * previous screen was PracticeCreateActivity and the practice belongs to the current user. Saving
 * submits an add-or-update request through RequestMerger. PracticeDetailSaveCallback then decides
 * where to navigate, using the Practice2 that came along with the intent.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.common.base.Strings
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.request.practice.AddOrUpdatePracticeRequestData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.practice.view.PracticeDateTimeView
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.PairLabelRowBinding
import app.ui.binding.ScrollFormBinding
import app.lifecycle.ActivityTracker
import titlebar.TitlebarItem
import app.view.isVisible

class PracticeDetailActivity : OverlayTrackingActivity() {
    private val binding by lazy { ScrollFormBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The non-null cast throws if the PRACTICE extra is missing; PRACTICE2 may be absent.
        val practice = getSerializableExtra("PRACTICE") as Practice
        val practice2 = getSerializableExtra("PRACTICE2") as Practice2?

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setupTitleBar(getTitle(practice), TitlebarItem.BACK)
        setContentView(binding.root)

        // add practice info
        var rowIndex = 0
        // Rows are inserted at indexes 0, 1, 2 and so on, so they appear in call order ahead of
        // the layout's existing children. For example, a putting practice with distances gets When
        // at 0, Distance at 1 and Spent at 2.
        val addDetailRow = { captionResId: Int, contextText: String ->
            val rowView = createDetailRow(captionResId, contextText)
            binding.contentLayout.addView(rowView, rowIndex++)
        }
        addDetailRow(R.string.`when`, DateUtil.formatWithZone(practice.timestamp))
        // Each type adds its rows only when its sub-object exists. sizeOrZero treats a null list
        // as empty, so a null or empty list adds no row.
        if (practice.type === PracticeType.PUTTING && practice.putting != null &&
            practice.putting.distanceTypes.sizeOrZero > 0) {
            addDetailRow(
                R.string.distance,
                PracticeCreateActivity.formatPuttingDistances(practice.putting.distanceTypes))
        }
        if (practice.type === PracticeType.SHORT_GAME && practice.shortGame != null) {
            val shortGame = practice.shortGame

            if (shortGame.types.sizeOrZero > 0) {
                addDetailRow(R.string.type, PracticeCreateActivity.formatShotTypes(shortGame.types))
            }
            if (shortGame.distancesInYards.sizeOrZero > 0) {
                addDetailRow(
                    R.string.distance,
                    PracticeCreateActivity.formatShortGameYards(shortGame.distancesInYards))
            }
        }
        // A full-swing practice always shows the bucket size when fullSwing is present, with no
        // emptiness check.
        if (practice.type === PracticeType.FULL_SWING && practice.fullSwing != null) {
            addDetailRow(
                R.string.bucket_size,
                PracticeCreateActivity.bucketLabeler(practice.fullSwing.bucketSize))
        }
        if (practice.type === PracticeType.INDOOR_DRILL && practice.indoorDrill != null
            && practice.indoorDrill.types.sizeOrZero > 0) {
            addDetailRow(
                R.string.type,
                PracticeCreateActivity.formatIndoorDrillTypes(practice.indoorDrill.types))
        }
        // Duration is always the last detail row, whatever the type.
        addDetailRow(R.string.spent, PracticeDateTimeView.durationLabel(practice.durationInMinutes))

        // Notes are hidden when null or empty. Notes made only of whitespace still show, but blank
        // after trim.
        binding.notesTv.setVisible(!Strings.isNullOrEmpty(practice.notes))
        if (binding.notesTv.isVisible) {
            binding.notesTv.text = practice.notes.trim()
        }

        // The dashed separator appears only together with the notes.
        binding.groupDashLineView.setVisible(binding.notesTv.isVisible)

        // saving is only offered when coming from the create screen for the user's own practice
        val canSave = ActivityTracker.getPreviousActivity() is PracticeCreateActivity &&
            UserManager.instance.isMe2(practice.userId)
        binding.saveTv.setVisible(canSave)
        // Without the save button, the scroll view gets a 30dp bottom margin. With it, the margin
        // from the layout is kept.
        if (!canSave) {
            val lp: ViewGroup.MarginLayoutParams = binding.scrollView.layoutParams
                as ViewGroup.MarginLayoutParams
            lp.bottomMargin = AppUtil.dpToPx(30F)
        }
        // The click listener is attached only when saving is allowed.
        if (binding.saveTv.isVisible) {
            binding.saveTv.setOnClickListener {
                // The request wraps the practice exactly as it was received in the intent.
                val request = CommonApiRequestUtil.createRequest(AddOrUpdatePracticeRequestData(practice))
                RequestMerger.instance.submit(
                    request,
                    PracticeDetailSaveCallback(practice2, this@PracticeDetailActivity, mainPresenter))
            }
        }
    }

    private fun createDetailRow(captionResId: Int, content: String): View {
        val viewBinding = PairLabelRowBinding.inflate(layoutInflater)
        // The caption gets a trailing colon, for example "Distance:", and the value goes in the
        // right label.
        viewBinding.leftLabel.text = "${getString(captionResId)}:"
        viewBinding.rightLabel.text = content
        return viewBinding.root
    }

    companion object {
        fun start(activity: Activity, practice: Practice, practice2: Practice2? = null) {
            val i = Intent(activity, PracticeDetailActivity::class.java)
            i.putExtra("PRACTICE", practice)
            i.putExtra("PRACTICE2", practice2)
            activity.startActivity(i)
        }

        /**
         * Used for the title bar. Any type other than putting, short game or indoor drill,
         * including null, falls to the full-swing string. For example, SHORT_GAME gives the
         * short-game string, a space, then the detail string.
         */
        fun getTitle(practice: Practice) = StringBuilder().apply {
            append(AppUtil.getString(when (practice.type) {
                PracticeType.PUTTING -> R.string.putting
                PracticeType.SHORT_GAME -> R.string.short_game
                PracticeType.INDOOR_DRILL -> R.string.indoor_drill
                else -> R.string.full_swing
            }))
            append(' ')
            append(AppUtil.getString(R.string.detail))
        }.toString()
    }
}
