/*
 * Shows a screen where the user picks a tournament format from a fixed list of five, each drawn as
 * an inflated card inside the container binding. Tapping a card stores its format in the shared
 * tournament setting and opens the next creation step: the mode screen for single-course entries,
 * course settings otherwise. It then restyles every card so only the chosen one looks selected.
 * Cards are tagged with their format so updateSelection can find them again, so it works only
 * after initViews has added all cards. Multi-course entries also get a bottom bar whose next
 * button opens course settings directly.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.google.common.collect.Lists
import app.view.hide
import com.selvoza.framework.extension.show
import com.selvoza.framework.setBold
import com.selvoza.framework.setPaddings
import com.selvoza.framework.setShown
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import app.resources.createColorResourceSpan as colorStyle
import app.resources.showBottomSheetPair
import com.raldalin.i8birdies.extension.dp
import com.raldalin.i8birdies.highlightPart
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import app.resources.setClickListener
import app.resources.setTextSizeSp as setFontSize
import app.resources.withColor as styledWith
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.CourseTypeCardBinding
import app.ui.binding.FormatContainerBinding
import app.ui.binding.FormatInfoDialogBinding
import com.raldalin.i8birdies.R.color as ThemeColors

class CreateTournamentFormatActivity : BaseCreateTournamentActivity() {
    /**
     * Built on first access, so createContentView and initViews both use this same instance and
     * its root.
     */
    private val binding by lazy { FormatContainerBinding.inflate(layoutInflater) }

    override fun initViews() {
        val layout = layoutBinding

        // The bottom bar with the next button appears only when the entry is not single course;
        // single-course entries move on only by tapping a card.
        if (!CourseTypeHelper.isSingleCourse(tournamentEntry)) {
            layout.bottomLayout.setShown(true)
            layout.prevIm.setVisible(true)
            layout.bottomShadowView.setVisible(true)
            layout.nextTv.setClickListener {
                CreateTournamentCourseSettingsActivity.start(this, tournamentEntry)
                updateSelection()
            }
        }

        layout.iconIm.show()

        layout.topIm.setImageResource(R.drawable.headerImageRes)
        layout.topVideoLayout.setShown(true)
        layout.topTv.text = highlightPart(
            getString(StringIds.formatTopTitle),
            getString(StringIds.formatTopTitleHighlight),
            colorStyle(ThemeColors.primary)
        )
        layout.topVideoLayout.setClickListener {
            StatisticsUtil.logEvent("during_selecting_format")
            // When no intro video URL is available, the tap only logs the event and opens nothing.
            val videoId = CourseTypeHelper.introVideoUrl() ?: return@setClickListener
            SwingVideoIntroPlayerActivity.start(
                this,
                videoId,
                SwingVideoIntroPlayerActivity.Companion.VideoSource.Tournament_Setup
            )
        }

        // The order of formatList sets the card order on screen, and each card's callback re-runs
        // updateSelection after a tap.
        formatList.forEach { format ->
            binding.root.addView(createFormatItem(format) {
                updateSelection()
            })
        }
        // The first pass marks whichever listed format the setting already holds; if it holds none
        // of them, no card is marked.
        updateSelection()
    }

    private fun createFormatItem(format: TournamentSetting.Format, callback: () -> Unit): View {
        val item = CourseTypeCardBinding.inflate(layoutInflater)
        item.root.apply {
            // updateSelection uses this tag with findViewWithTag to find the card again. With
            // duplicate formats, only the first matching card would be found.
            tag = format
            setBackgroundResource(R.drawable.cardBackgroundRes)
            // The card fills the width at a fixed 60dp height.
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, dp(60))
            setPaddings(left = dp(15), right = dp(13))
            setClickListener {
                // The format is written before the callback runs, so updateSelection sees the new
                // choice.
                tournamentSetting.format = format
                if (CourseTypeHelper.isSingleCourse(tournamentEntry)) {
                    CreateTournamentModeActivity.start(this@CreateTournamentFormatActivity, tournamentEntry)
                } else {
                    CreateTournamentCourseSettingsActivity.start(this@CreateTournamentFormatActivity, tournamentEntry)
                }
                callback()
            }
        }

        item.titleTv.apply {
            setBold(true)
            setFontSize(20)
            text = CourseTypeHelper.formatName(format)
        }

        item.infoIv.apply {
            // The info icon starts hidden, but its click handler is still attached.
            hide()
            setClickListener {
                StatisticsUtil.logFormatInfo(CourseTypeHelper.formatName(format))
                FormatInfoDialogBinding.inflate(layoutInflater).showBottomSheetPair().let { (dialog, layout) ->
                    layout.confirmTv.setClickListener { dialog.dismiss() }
                    layout.titleTv.text = CourseTypeHelper.formatName(format)
                    layout.descTv.setText(
                        when (format) {
                            TournamentSetting.Format.INDIVIDUAL -> StringIds.individualFormatInfo
                            TournamentSetting.Format.STABLEFORD -> StringIds.stablefordFormatInfo
                            TournamentSetting.Format.BEST_BALL -> StringIds.bestBallFormatInfo
                            TournamentSetting.Format.SCRAMBLE -> StringIds.scrambleFormatInfo
                            else -> StringIds.individualBestBallFormatInfo
                        }
                    )
                }
            }
        }

        item.descTv.apply {
            hide()
            setFontSize(11)
            setText(
                when (format) {
                    TournamentSetting.Format.INDIVIDUAL_BEST_BALL -> StringIds.individualBestBallFormatHint
                    TournamentSetting.Format.BEST_BALL, TournamentSetting.Format.SCRAMBLE -> StringIds.teamFormatHint
                    else -> StringIds.defaultFormatHint
                }
            )
        }

        item.ruleTv.text = "&".styledWith(R.color.highlightColor)

        return item.root
    }

    // Marks the card of the currently chosen format as selected.
    private fun updateSelection() {
        // For example, if the setting holds SCRAMBLE, only the fourth card gets true and the other
        // four get false.
        formatList.forEach { format ->
            BaseCreateTournamentActivity.applyStyle(
                CourseTypeCardBinding.bind(binding.root.findViewWithTag(format)).root,
                format == tournamentSetting.format,
            )
        }
    }

    override fun createContentView() = binding.root

    companion object {
        /**
         * Holds the five formats offered, in display order, and is shared by every instance
         * through the companion.
         */
        private val formatList = Lists.newArrayList(
            TournamentSetting.Format.INDIVIDUAL,
            TournamentSetting.Format.STABLEFORD,
            TournamentSetting.Format.BEST_BALL,
            TournamentSetting.Format.SCRAMBLE,
            TournamentSetting.Format.INDIVIDUAL_BEST_BALL
        )

        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            // The entry travels under the key TOURNAMENT_ENTRY, and request code 1 tags the result
            // returned to the caller.
            activity.startForResult(
                Intent(activity, CreateTournamentFormatActivity::class.java).apply {
                    putExtra("TOURNAMENT_ENTRY", tournamentEntry)
                }, 1
            )
        }
    }
}
