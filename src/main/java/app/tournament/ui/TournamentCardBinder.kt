/*
 * Fills a rounded tournament card with its date, name, format, code and member-count labels, a
 * course-preview link and an action row whose buttons depend on the hosting activity and the
 * entry's state. bindCard does all the binding and wires each button to a private click handler.
 * It reuses bindStartRoundButton and then overrides that button for finished and upcoming entries,
 * so the override must come after the shared call. The action buttons are decided in sequence, and
 * the invite button reads the join button's visibility set just before it.
 */
package app.tournament.ui

import android.view.View
import app.dialog3.autoSizeText
import com.selvoza.framework.getActivity
import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.formatArgs
import app.resources.getClub
import app.resources.setThrottledClick
import androidx.core.text.toSpannable
import app.ui.binding.RoundedCardBinding22
import app.ui.binding.ThreeButtonBarBinding
import app.view.getStringFromContextDefault
import app.view.isVisible
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.league2.League2SeasonTournamentActivity
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper.bindDateText
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper.canInvite
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper.describeSubtitle
import com.raldalin.i8birdies.util.StatisticsUtil

fun RoundedCardBinding22.bindCard(entry: TournamentEntry, fromDialog: Boolean) {
    val binding = this
    val activity = binding.root.context.getActivity<BaseActivity>()
    binding.dateTv.bindDateText(entry)
    binding.dateTv.setLineSpacing(toPixels(5).toFloat(), 1.0f)

    binding.footerText.text = entry.tournament.name
    bindLabels(binding.labelLayout, entry)
    binding.labelOne.text = entry.describeSubtitle().toString()
    val setting = entry.getCurrentCourseSetting()
    binding.coursePreviewTv.setVisible(setting?.clubId != null)
    // The listener is attached only when a club id exists, matching the visibility above, because
    // onCoursePreviewClick reads setting.clubId.
    if (setting?.clubId != null) {
        binding.coursePreviewTv.setThrottledClick { v ->
            onCoursePreviewClick(setting, activity, v)
        }
    }
    // Dialog cards cap the subtitle at two lines and the format label at 100 passed through
    // toPixels.
    if (fromDialog) {
        binding.coursePreviewTv.setGoneOrShow(true)
        binding.labelOne.maxLines = 2
        binding.labelLayout.thirdButton.maxWidth = toPixels(100)
    }
    binding.actionLayout.setGoneOrShow(
        entry.isFinishedOrNotCompatible || fromDialog
    )
    if (binding.actionLayout.isVisible()) {
        // Cards inside the season tournament screen never offer accept or decline; there a
        // non-member gets the join button instead.
        val isInSeason = activity is League2SeasonTournamentActivity
        val showResponse = !isInSeason && TournamentEntryHelper.isPendingNonMember(entry)
        binding.declineTv.setVisible(showResponse)
        binding.acceptTv.setVisible(showResponse)
        // Accept and decline replace every other action, so the start, join and invite buttons are
        // hidden.
        if (showResponse) {
            binding.declineTv.setThrottledClick { v ->
                onDeclineClick(entry, activity, v)
            }
            binding.acceptTv.setThrottledClick { v ->
                onAcceptClick(entry, activity, v)
            }
            binding.startRoundTv.setVisible(false)
            binding.joinTournamentTv.setVisible(false)
            binding.invitePlayersTv.setVisible(false)
        } else {
            bindStartRoundButton(binding.startRoundTv, activity, entry)
            if (binding.startRoundTv.isVisible()) {
                // bindStartRoundButton disabled the button for statuses 0 and 1. Status 0 becomes
                // an enabled leaderboard button whose listener replaces the start-round one, and
                // status 1 passes true to setGoneOrShow.
                when (getRoundStatus(entry)) {
                    0 -> {
                        binding.startRoundTv.setBackgroundResource(ResourceIds.ENABLED_BUTTON_BACKGROUND)
                        binding.startRoundTv.isEnabled = true
                        binding.startRoundTv.setText(ResourceIds4.LEADERBOARD)
                        binding.startRoundTv.setThrottledClick { v ->
                            onLeaderboardClick(activity, entry, v)
                        }
                    }

                    1 -> {
                        binding.startRoundTv.setGoneOrShow(true)
                    }
                }
            }
            // Join appears only in the season screen for non-members, for whom
            // bindStartRoundButton already hid the start button.
            binding.joinTournamentTv.setVisible(isInSeason && !entry.isTournamentMember)
            if (binding.joinTournamentTv.isVisible()) {
                binding.joinTournamentTv.setThrottledClick { v ->
                    onJoinClick(entry, activity, v)
                }
            }
            // This depends on the join visibility computed just above, so the two blocks must keep
            // this order.
            binding.invitePlayersTv.setVisible(
                !binding.joinTournamentTv.isVisible() &&
                        TournamentEntryHelper.isUpcomingActive(entry) &&
                        entry.canInvite()
            )
            if (binding.invitePlayersTv.isVisible()) {
                binding.invitePlayersTv.text = ResourceIds4.INVITE_PLAYERS.getStringFromContextDefault()
                binding.invitePlayersTv.setThrottledClick { v ->
                    onInviteClick(entry, activity, v)
                }
            }
        }
    }
    // The divider follows the action row and is hidden whenever the row is.
    binding.divider.setVisible(binding.actionLayout.isVisible())
    binding.root.setThrottledClick { v ->
        onCardClick(activity, entry, v)
    }
}

private val emptyEntry = TournamentEntry(null)

/**
 * Only exactly one participant takes the singular string; zero and larger counts use
 * MEMBER_COUNT_P.
 */
private fun bindLabels(binding: ThreeButtonBarBinding, entry: TournamentEntry) {
    binding.thirdButton.text =
        TournamentEntryHelper.describeFormat(entry.tournament.tournamentSetting.format)
    binding.codeTv.text =
        formatArgs(ResourceIds4.CODE_STATS, entry.tournament.code.toString().toSpannable())
    binding.codeTv.autoSizeText(1, 11)
    val participantCount = entry.participantCount
    binding.secondButton.text = if (participantCount == 1) {
        formatArgs(ResourceIds4.MEMBER_COUNT_S, participantCount.toString().toSpannable())
    } else {
        formatArgs(ResourceIds4.MEMBER_COUNT_P, participantCount.toString().toSpannable())
    }
}

/**
 * When the club id resolves to no club, nothing opens and the click is not tracked.
 */
private fun onCoursePreviewClick(setting: TournamentCourseSetting, activity: BaseActivity, v: View) {
    val club = setting.clubId.getClub()
    if (club != null) {
        StatisticsUtil.trackCoursePreviewClick("tournament_card")
        setting.courseId.let { courseId ->
            CoursePreviewActivity.start(
                activity,
                club,
                courseId
            )
        }
    }
}

private fun onDeclineClick(entry: TournamentEntry, activity: BaseActivity, v: View) {
    TournamentEntryHelper.respondToInvitation(entry, activity, false)
}

private fun onAcceptClick(entry: TournamentEntry, activity: BaseActivity, v: View) {
    TournamentEntryHelper.respondToInvitation(entry, activity, true)
}

private fun onLeaderboardClick(activity: BaseActivity, entry: TournamentEntry, v: View) {
    Leaderboard2Activity.startWithTournament(activity, entry.tournament.id)
}

/**
 * Joining from the season screen uses the same acceptance call as accepting an invitation.
 */
private fun onJoinClick(entry: TournamentEntry, activity: BaseActivity, v: View) {
    TournamentEntryHelper.respondToInvitation(entry, activity, true)
}

private fun onInviteClick(entry: TournamentEntry, activity: BaseActivity, v: View) {
    TournamentEntryHelper.showStartDateDialog(entry, activity)
}

/**
 * The hosting activity's SOURCE_TAG extra picks the destination: SOURCE_LEADERBOARD opens the
 * leaderboard, and any other or absent value opens tournament details. The click is tracked
 * afterwards, flagged by whether the entry is finished or incompatible.
 */
private fun onCardClick(activity: BaseActivity, entry: TournamentEntry, v: View) {
    when (activity.getSerializableExtra2<String>("SOURCE_TAG")) {
        "SOURCE_LEADERBOARD" -> {
            Leaderboard2Activity.startWithTournament(activity, entry.tournament.id)
        }

        else -> {
            TournamentDetailActivity.start(activity, entry.tournament.id)
        }
    }
    StatisticsUtil.trackTournamentClick(entry.isFinishedOrNotCompatible)
}
