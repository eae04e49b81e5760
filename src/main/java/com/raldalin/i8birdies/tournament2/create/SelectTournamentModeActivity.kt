/*
 * Lets the user choose public or private visibility for the tournament, then moves on to the
 * format screen. Tapping a row writes the visibility onto the tournament, calls proceedToFormat
 * and then redraws the highlights. For default tournaments, proceedToFormat derives the course
 * type from that visibility, which decides how the format screen's launchNext routes. Non-default
 * tournaments also get a next button, and a video header can open an intro player.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.view.View
import app.ui.binding.LabelBinding
import app.ui.binding.TwoImageTwoTextBinding
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.applySpansToText
import app.resources.createColorResourceSpan
import app.resources.setClickListener
import com.selvoza.framework.ColorIds
import app.view.setGone

class SelectTournamentModeActivity : TournamentEntryActivity<LabelBinding>() {

    companion object {
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            val intent = Intent(activity, SelectTournamentModeActivity::class.java)
            intent.putExtra(
                "TOURNAMENT_ENTRY",
                tournamentEntry
            )
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    /**
     * The rows are added in this order, and updateVisibilitySelection walks only these two values.
     */
    private val visibilities = listOf(
        Tournament.TournamentVisibility.PUBLIC,
        Tournament.TournamentVisibility.PRIVATE
    )

    private fun createVisibilityView(
        visibility: Tournament.TournamentVisibility,
        callback: () -> Unit
    ): View {
        val viewBinding = TwoImageTwoTextBinding.inflate(layoutInflater)
        viewBinding.root.tag = visibility
        viewBinding.root.setClickListener {
            // The visibility is written before the callback, so proceedToFormat already sees the
            // new choice.
            tournament.visibility = visibility
            callback()
        }
        viewBinding.secondText.setText(TournamentEntryHelper.describeVisibility(visibility))
        viewBinding.firstText.setText(
            if (TournamentEntryHelper.isPublicVisibility(visibility)) {
                ResourceIds.visibility_public_hint
            } else {
                ResourceIds.visibility_private_hint
            }
        )

        return viewBinding.root
    }

    private fun proceedToFormat() {
        // For a default tournament, public fixes the course type to SINGLE. Private clears it to
        // null, leaving it to be chosen later on the course type screen. For example, choosing
        // PRIVATE sets courseType to null, and the format screen then routes to the type screen.
        if (TournamentEntryHelper.isDefaultTournament(tournamentEntry)) {
            tournamentSetting.courseType = if (TournamentEntryHelper.isPublicTournament(tournament)) {
                TournamentSetting.CourseType.SINGLE
            } else {
                null
            }
        }
        SelectTournamentFormatActivity.start(this, tournamentEntry)
    }

    private fun updateVisibilitySelection() {
        for (visibility in visibilities) {
            val view = labelBinding.root.findViewWithTag<View>(visibility)
            var selectedVisibility = tournament.visibility
            // A null visibility on a non-default tournament is drawn as PRIVATE. This fallback
            // affects only the highlight, because tournament.visibility stays null. On a default
            // tournament, a null visibility highlights no row.
            if (selectedVisibility == null && !TournamentEntryHelper.isDefaultTournament(
                    tournamentEntry
                )
            ) {
                selectedVisibility = Tournament.TournamentVisibility.PRIVATE
            }
            TwoImageTwoTextBinding.bind(view).applyToBinding(visibility === selectedVisibility)
        }
    }

    override fun initViews() {
        val detailBinding = detailBinding

        // Only non-default tournaments get the bottom bar. Their next button proceeds with
        // whatever visibility is stored, which may still be null.
        if (!TournamentEntryHelper.isDefaultTournament(tournamentEntry)) {
            detailBinding.bottomLayout.setVisible(true)
            detailBinding.prevIm.setInvisibleOrShow(true)
            detailBinding.bottomShadowView.setInvisibleOrShow(true)
            detailBinding.nextTv.setClickListener {
                proceedToFormat()
            }
        }
        detailBinding.closeImage.setImageResource(DrawableIds.tournament_mode_banner)
        detailBinding.iconIm.setGone()
        detailBinding.topVideoLayout.setVisible(true)
        // The highlight string and a color span are passed to applySpansToText on the intro text.
        detailBinding.subtitleText.setText(
            getString(ResourceIds.tournament_video_intro)
                .applySpansToText(getString(ResourceIds.tournament_video_highlight), createColorResourceSpan(ColorIds.highlight))
        )
        detailBinding.topVideoLayout.setClickListener {
            // The play is tracked before the video id is checked, so a tap is counted even when no
            // video opens.
            StatisticsUtil.trackPlayTournamentVideo("during_selecting_format")
            // With no alternate video id available, the tap does nothing more.
            val videoId = TournamentEntryHelper.getAlternateVideoId() ?: return@setClickListener
            SwingVideoIntroPlayerActivity.start(
                this,
                videoId,
                SwingVideoIntroPlayerActivity.Companion.VideoSource.Tournament_Setup
            )
        }

        for (visibility in visibilities) {
            // The row's own handler has already stored the visibility by the time this callback
            // runs.
            labelBinding.root.addView(createVisibilityView(visibility) {
                proceedToFormat()
                updateVisibilitySelection()
            })
        }
        // The first pass shows either the stored visibility or the PRIVATE fallback.
        updateVisibilitySelection()
    }

    /**
     * Unlike the other selection screens, this one sets no label title.
     */
    override fun createBinding(): LabelBinding {
        return LabelBinding.inflate(layoutInflater)
    }
}
