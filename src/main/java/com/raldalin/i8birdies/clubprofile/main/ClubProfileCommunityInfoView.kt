/*
 * Shows a course's length, rating and slope, hole count and a start-or-resume-round button, and
 * routes clicks on the scorecard, course preview, round button and 3D green entries to their
 * screens, logging each click through StatisticsUtil. bindData fills every label from
 * ClubProfileData and sets the click listeners, which capture that bind's data. While attached,
 * the view listens to three sources: the playing-round event on EventBus2, the view tree
 * lifecycle, and the view model's gpsPrompt LiveData; detaching removes all three. A playing-round
 * update relabels the button at once, then reloads the profile right away if resumed, or defers
 * the reload to onResume through pendingUpdate.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PlayerStatsBinding2
import app.elevation.DigitalCaddyHelper
import app.resources.StringRes
import resources.setOnClickListenerWithDelay
import app.util2.CollectionUtils
import app.view.getDimensionPixelSizeDefault

import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileUtil
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.clubprofile.scorecard.TeeSelectionSheet
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getRound
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import app.event.EventBus2

internal class ClubProfileCommunityInfoView constructor(
    context: Context,
    attrs: AttributeSet?
) : ClubProfileView(context, attrs), DefaultLifecycleObserver {

    /**
     * Inflated in initView; every other member reads it, so initView must run before any bind,
     * event or click.
     */
    private lateinit var binding: PlayerStatsBinding2

    // Set when the playing round changed while not resumed; the profile is reloaded on resume
    private var pendingUpdate = false

    /**
     * Held in a field so that removeObserver on detach gets the same instance that was passed to
     * observe.
     */
    private val gpsPromptObserver = Observer<Boolean> { this.applyHighlight(it) }

    override fun bindData(data: ClubProfileData?) {
        data ?: return

        // Everything is bound from responseData; when it is null, labels keep their old text and
        // no click listener is set.
        data.responseData?.let {
            // A zero or negative length shows the unknown-length string instead of a formatted
            // distance.
            if (it.length > 0) {
                binding.labelOne.text = DigitalCaddyHelper.formatDistance(it.length)
            } else {
                binding.labelOne.setText(StringRes.unknownLength)
            }
            binding.labelThree.text =
                AppUtil.formatPositiveOrEmpty(it.rating) + "/" + AppUtil.formatWholeNumber(it.slope)

            binding.divider.setOnClickListener { onScorecardClick(data, this) }

            // The round button's click listener captures this list, so a later playing-round event
            // can change the label but not the round that a click opens.
            val list = it.unfinishedRoundBriefs
            val canResume = !CollectionUtils.isEmpty(list)
            binding.badge.setText(if (canResume) StringRes.resumeRound else StringRes.startRound)
            binding.badge.setOnClickListener { onStartRoundClick(data, list, this) }
            binding.tvCoursePreview.setOnClickListenerWithDelay {
                onCoursePreviewClick(
                    data,
                    it
                )
            }

            // Falls back to 0 when data, clubBrief or the count is missing; only counts above 1
            // take the plural word, so 18 gives "18 " plus the plural and both 0 and 1 take the
            // singular.
            val totalHoles = totalHoles
            binding.labelFive.text = totalHoles.toString() + ' ' + getStringFormatted(
                    if (totalHoles > 1) StringRes.holesPlural else StringRes.holeSingular)
            binding.titleText.isEnabled = data.clubBrief.isGreen3DEnabled2
            binding.titleText.setOnClickListener { on3dGreenClick(data) }
        }
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = PlayerStatsBinding2.inflate(inflaterOf(), this)

        background = null
        orientation = LinearLayout.VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        EventBus2.registry.register("EVENT_PLAYING_ROUND_UPDATED", this)

        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)

        // The non-null assertion requires the view to be attached inside a tree that has a
        // lifecycle owner, or this throws.
        clubViewModel.gpsPrompt.observe(findViewTreeLifecycleOwner()!!, gpsPromptObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventBus2.registry.unregister("EVENT_PLAYING_ROUND_UPDATED", this)

        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)

        clubViewModel.gpsPrompt.removeObserver(gpsPromptObserver)
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        if ("EVENT_PLAYING_ROUND_UPDATED" == event) {
            // If there is no playing round and data has no clubId, both sides are null and the
            // resume label is shown.
            val playingClubId = getRound(RoundManager.instance.getPlayingRoundId())?.clubId
            if (playingClubId == data?.clubId) {
                binding.badge.setText(StringRes.resumeRound)
            } else {
                binding.badge.setText(StringRes.startRound)
            }

            // Several events while paused collapse into a single flag, so onResume reloads only
            // once.
            val state = findViewTreeLifecycleOwner()?.lifecycle?.currentState
            if (isStateAtLeast(state, Lifecycle.State.RESUMED)) {
                clubViewModel.loadProfile(tActivity?.secondaryPresenter)
            } else {
                pendingUpdate = true
            }
        } else {
            super.onEvent(event, extra)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // The flag is cleared before the reload, so a later pause and resume does not reload again
        // unless another event arrives.
        if (pendingUpdate) {
            pendingUpdate = false
            clubViewModel.loadProfile(tActivity?.secondaryPresenter)
        }
    }

    /**
     * A null state, meaning no lifecycle owner was found, counts as not resumed, so the reload is
     * deferred.
     */
    private fun isStateAtLeast(state: Lifecycle.State?, other: Lifecycle.State): Boolean {
        if (state == null) {
            return false
        }
        return state.isAtLeast(other)
    }

    /**
     * Runs on each gpsPrompt emission and swaps the round button between two text and background
     * colour pairs.
     */
    private fun applyHighlight(highlighted: Boolean) {
        binding.badge.setTextColor((if (highlighted) ColorRes.primaryColor else ColorRes.secondaryColor).getDimensionPixelSizeDefault())
        binding.badge.setBackgroundResource(if (highlighted) ColorRes.highlightBackground else ColorRes.primaryColor)
    }

    private fun onScorecardClick(data: ClubProfileData, view: View) {
        StatisticsUtil.trackCourseProfileClick("click_scorecard", getClubIdString(data))
        // The click is tracked even when club is null and no sheet opens; the cast requires the
        // view's context to be a BaseActivity.
        data.club?.let {
            TeeSelectionSheet.launch(context as BaseActivity, it)
        }
    }

    private fun onStartRoundClick(
        data: ClubProfileData, list: List<RoundBrief>?,
        v: View
    ) {
        StatisticsUtil.trackCourseProfileClick("click_start_a_round", getClubIdString(data))
        // Only the first unfinished brief is used: a pending one reopens scoring, and any other
        // opens the scorecard for sharing. With no briefs, the start-round action runs instead.
        if (!CollectionUtils.isEmpty(list)) {
            list!!
            val roundBrief = list[0]
            if (isPendingBrief(roundBrief)) {
                ScoringActivity.launchWithOptions(tActivity, roundBrief.localRoundId)
            } else {
                ScorecardActivity.launchForSharer(tActivity, roundBrief.localRoundId)
            }
        } else {
            ClubProfileUtil.handleAction(ClubProfileUtil.ActionType.ENTER_START_ROUND, data)
        }
    }

    private fun onCoursePreviewClick(data: ClubProfileData, view: View) {
        // Logs both a profile click and a preview click before the GPS action.
        StatisticsUtil.trackCourseProfileClick("click_course_preview", getClubIdString(data))
        StatisticsUtil.trackCoursePreviewClick("course_profile")
        ClubProfileUtil.handleAction(ClubProfileUtil.ActionType.ENTER_GPS, data)
    }

    private fun on3dGreenClick(data: ClubProfileData) {
        StatisticsUtil.trackCourseProfileClick("click_3d_green", getClubIdString(data))
        ClubProfileUtil.handleAction(ClubProfileUtil.ActionType.ENTER_GREEN_3d, data)
    }

    private val totalHoles: Int
        get() {
            return data?.clubBrief?.totalHoleCount ?: 0
        }

}
