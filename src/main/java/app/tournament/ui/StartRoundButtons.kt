/*
 * Chooses what a tournament card's start-round button shows and does. getRoundStatus reduces an
 * entry to one status code, and bindStartRoundButton maps that code to the button's visibility,
 * label, enabled state and background. The click handler it installs rereads the entry to reopen
 * its current local round or to set up a new one.
 */
package app.tournament.ui

import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setTextColorRes
import app.resources.setThrottledClick
import app.view.isVisible
import app.view.getString
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper

// Status codes: 0 finished, -1 not a member, 1 upcoming, 2 can start a round, 3 round in progress
fun getRoundStatus(entry: TournamentEntry): Int {
    // Branch order matters: a finished or incompatible entry reports 0 even for a non-member, and
    // 3 is only reached for members whose entry is not upcoming.
    return when {
        TournamentEntryHelper.isLastRoundCompleted(entry) || entry.isFinishedOrNotCompatible -> 0
        !entry.isTournamentMember -> -1
        TournamentEntryHelper.isUpcomingActive(entry) -> 1
        entry.getCurrentLocalRoundId() != null && !entry.isCurrentRoundConfirmedOrDeleted -> 3
        else -> 2
    }
}

/**
 * The extension and the plain function would compile to the same static JVM signature, so the
 * extension needs its own JVM name.
 */
@JvmName("bindStartRoundButtonOn")
fun TextView.bindStartRoundButton(activity: BaseActivity, entry: TournamentEntry, nearbyClubInfo: Pair<Club2, CourseId>? = null) =
    bindStartRoundButton(this, activity, entry, nearbyClubInfo)

fun bindStartRoundButton(
    button: TextView,
    activity: BaseActivity,
    entry: TournamentEntry,
    nearbyClubInfo: Pair<Club2, CourseId>? = null
) {
    // Pending non-members and non-members get no button. The early return leaves the text, enabled
    // state and click listener from any earlier bind in place.
    val visible = !TournamentEntryHelper.isPendingNonMember(entry) && entry.isTournamentMember
    button.setVisible(visible)
    if (!button.isVisible()) {
        return
    }

    val text: String
    val isEnable: Boolean
    // Status -1 cannot get here because non-members returned above, so the else branch covers
    // statuses 2 and 3.
    when (getRoundStatus(entry)) {
        0 -> {
            text = button.getString(ResourceIds4.FINALISED)
            isEnable = false
        }

        1 -> {
            text = button.getString(ResourceIds4.STARTS_SOON)
            isEnable = false
        }

        else -> {
            // For example, a three-round tournament whose getRoundIndexForPlay returns 1 shows the
            // Play or Resume string followed by " 2"; a single-round tournament shows the bare
            // word.
            text =
                button.getString(
                    if (entry.getCurrentLocalRoundId() == null || entry.isCurrentRoundConfirmedOrDeleted) ResourceIds4.PLAY
                    else ResourceIds4.RESUME
                ) +
                    (if (entry.tournament.tournamentSetting.numberOfRounds == 1) {
                        ""
                    } else {
                        " ${TournamentEntryHelper.getRoundIndexForPlay(entry) + 1}"
                    })
            isEnable = true
        }
    }
    button.text = text
    button.isEnabled = isEnable
    button.setTextColorRes(ColorRes.BUTTON_TEXT)
    button.setBackgroundResource(if (isEnable) ResourceIds.ENABLED_BUTTON_BACKGROUND else ColorRes.DISABLED_BUTTON_BACKGROUND)
    button.setThrottledClick { v ->
        onStartRoundClick(entry, activity, nearbyClubInfo, v)
    }
}

/**
 * Uses the same local-round test as the Resume label. If the round can no longer be resumed, it
 * opens the summary screen instead. Without an open round it starts round setup, and
 * nearbyClubInfo may be null.
 */
private fun onStartRoundClick(
    entry: TournamentEntry,
    activity: BaseActivity,
    nearbyClubInfo: Pair<Club2, CourseId>?,
    view: View
) {
    val localRoundId = entry.getCurrentLocalRoundId()
    if (localRoundId != null && !entry.isCurrentRoundConfirmedOrDeleted) {
        if (RoundUtil.isRoundResumable(localRoundId)) {
            RoundUtil.resumeRound(activity, localRoundId)
        } else {
            SummaryActivity.setContextName("tournament")
            SummaryActivity.startForResult(activity, localRoundId)
        }
    } else {
        TournamentEntryHelper.startRoundSetup(entry, activity, nearbyClubInfo)
    }
}
