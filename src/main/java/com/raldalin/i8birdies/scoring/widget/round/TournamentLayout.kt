/*
 * Fills the tournament row of a round card. With no tournament, or in select mode, the row is
 * hidden and nothing else is set. Otherwise the row shows the tournament name and format label,
 * and a click opens the leaderboard for that tournament and the author.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.view.View
import app.ui.binding.IconLabelBinding6
import app.view.setGone
import app.view.makeVisible
import app.resources.setClickCallback
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper

fun IconLabelBinding6.bindTournament(authorId: UserId, tournament: RoundBrief.TournamentBrief?, isSelectMode: Boolean) {
    if (tournament == null || isSelectMode) {
        root.setGone()
        return
    }

    root.makeVisible()
    valueText.text = tournament.name
    titleText.text = TournamentEntryHelper.getFormatLabel(tournament.format)

    root.setClickCallback {
        openLeaderboard(tournament, authorId, it)
    }
}

private fun openLeaderboard(tournament: RoundBrief.TournamentBrief, playerId: UserId, view: View) {
    // The activity comes from the clicked view's context and is cast to BaseActivity. The round's
    // author is passed as the player.
    Leaderboard2Activity.startWithTournament(view.context.getActivity() as BaseActivity, tournament.id, null, playerId)
}
