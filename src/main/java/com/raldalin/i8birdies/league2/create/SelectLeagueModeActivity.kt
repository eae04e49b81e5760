/*
 * Lets the user choose whether a new league is public or private, then routes setup onward from
 * that choice. initViews adds one tagged option card for each entry of visibilities and a video
 * intro banner, and shows the bottom navigation when the league is not temporary. Clicking a card
 * writes the visibility into the league, opens the next step through startLeagueSetup, and
 * repaints the highlight by finding each card through its tag. startLeagueSetup sends public
 * leagues to the home course screen and all other leagues straight to the other settings screen.
 */
package com.raldalin.i8birdies.league2.create

import android.content.Intent
import android.view.View
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.applyColorSpan
import app.resources.formatArgs
import resources.setDebouncedClick
import app.ui.binding.LabelBinding2
import app.ui.binding.TwoImageTwoTextBinding
import app.league.ui.LeagueActions
import app.league.LeagueEntryActivity
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.AppUtils as ObjectCopier
import app.view.getStringFromContextDefault
import app.view.setGone
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.tournament2.create.TournamentEntryActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class SelectLeagueModeActivity : LeagueEntryActivity<LabelBinding2>() {

    private fun createVisibilityOption(
        visibility: League2.League2Visibility,
        callback: () -> Unit
    ): View {
        val binding = TwoImageTwoTextBinding.inflate(layoutInflater)
        // The tag is the visibility value itself, so updateVisibilitySelection can find this card
        // with findViewWithTag.
        binding.root.tag = visibility
        binding.root.setDebouncedClick { onVisibilityOptionClicked(visibility, callback, it) }
        binding.titleTv.setText(LeagueActions.getVisibilityLabel(visibility))
        // Uses the public description only when isPublic accepts the value; any other visibility
        // gets the private text.
        binding.subTitleTv.setText(
            if (LeagueActions.isPublic(visibility)) {
                Strings.setup_league_public_label
            } else {
                Strings.setup_league_private_label
            }
        )

        return binding.root
    }

    private fun onVisibilityOptionClicked(
        value: League2.League2Visibility,
        callback: () -> Unit,
        it: View
    ) {
        // Written into the league before the callback runs, so startLeagueSetup already sees the
        // new visibility.
        getLeague2().visibility = value
        callback()
    }

    private fun proceedToNextStep() {
        Companion.startLeagueSetup(this, getEntry())
    }

    private fun updateVisibilitySelection() {
        for (visibility in Companion.visibilities) {
            // The default is for display only. A null visibility on a non-temp league highlights
            // PRIVATE without storing it, while a temp league with a null visibility highlights no
            // card.
            var selectedItem = getLeague2().visibility
            if (selectedItem == null && !LeagueActions.isTempLeague(getLeague2())) {
                selectedItem = League2.League2Visibility.PRIVATE
            }
            with(TournamentEntryActivity) {
                // applyTo comes from TournamentEntryActivity's companion through with; it gets
                // true only for the card that matches the selection.
                TwoImageTwoTextBinding.bind(getContainerBinding().root.findViewWithTag(visibility))
                    .applyTo(visibility == selectedItem)
            }
        }
    }

    private fun onNextClicked(it: View) {
        proceedToNextStep()
    }

    private fun onVideoClicked(it: View) {
        // Two tracking events are sent before the video opens.
        StatisticsUtil.trackPlayTournamentVideo("during_selecting_format")
        StatisticsUtil.trackLeagueVideoClick("league_creation")
        SwingVideoIntroPlayerActivity.start(
            this,
            LeagueActions.getSecondaryVideoId(),
            SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Setup
        )
    }

    override fun initViews() {
        val binding = getDetailBinding()
        // The bottom bar is shown and next is wired only for non-temp entries; in both cases,
        // tapping a card also moves on.
        if (!LeagueActions.isTempLeagueEntry(getEntry())) {
            binding.bottomLayout.setVisible(true)
            binding.prevIm.setInvisibleOrShow(true)
            binding.bottomShadowView.setInvisibleOrShow(true)
            binding.nextTv.setDebouncedClick(::onNextClicked)
        }

        binding.iconIm.setGone()

        binding.topVideoIm.setImageResource(Drawables.video_mode)
        binding.topVideoLayout.setVisible(true)
        // The banner fills the mode title, tinted with the video title color, into the instruction
        // string.
        binding.topVideoTv.text =
            Strings.video_mode_picture_instructions.formatArgs(
                getStringFromContextDefault(Strings.league_mode_nav_bar_title)
                    .applyColorSpan(ColorRes.videoTitleColor)
            )
        binding.topVideoLayout.setDebouncedClick(::onVideoClicked)

        for (visibility in Companion.visibilities) {
            // Each card's callback is onOptionRefresh, so a single tap both selects and moves on.
            getContainerBinding().root.addView(createVisibilityOption(visibility) { onOptionRefresh() })
        }
        // Highlights the stored or default visibility before anything is tapped.
        updateVisibilitySelection()
    }

    private fun onOptionRefresh() {
        // Starts the next screen first and repaints afterwards, so the highlight matches the
        // choice when the user comes back.
        proceedToNextStep()
        updateVisibilitySelection()
    }

    override fun createViewBinding(): LabelBinding2 {
        return LabelBinding2.inflate(layoutInflater).apply {
            headerTv.setText(Strings.select_visibility_setup_league)
        }
    }

    companion object {
        /**
         * Cards are added in this order, public first.
         */
        private val visibilities = listOf(
            League2.League2Visibility.PUBLIC,
            League2.League2Visibility.PRIVATE
        )

        fun startModeSelection(activity: BaseActivity, league2Entry: League2Entry) {
            activity.startActivityWithAnimation(Intent(activity, SelectLeagueModeActivity::class.java).apply {
                putExtra("LEAGUE_ENTRY", league2Entry)
            }, 1)
        }

        /**
         * A league that already has tournaments has its visibility chosen, so the mode choice is
         * skipped and its setup opens at once.
         */
        fun startWithExistingTournaments(activity: BaseActivity, league2Entry: League2Entry) {
            startLeagueSetup(activity, league2Entry)
        }

        fun startLeagueSetup(activity: BaseActivity, league2Entry: League2Entry) {
            val league = league2Entry.league
            // Example: PUBLIC opens SelectLeagueHomeCourseActivity with the whole entry; PRIVATE,
            // or any other value that isPublic rejects, opens SetupLeagueOthersSettingActivity
            // with only a copy of the league.
            if (LeagueActions.isPublic(league.visibility)) {
                SelectLeagueHomeCourseActivity.start(activity, league2Entry)
            } else {
                // Work on a copy so the entry's own league keeps its home course
                val copy = ObjectCopier.deepCopy(league)
                // The next screen gets a league with no home course, because only the public path
                // lets the user pick one.
                copy.homeCourseInfo = null
                SetupLeagueOthersSettingActivity.start(activity, copy)
            }
        }
    }
}
