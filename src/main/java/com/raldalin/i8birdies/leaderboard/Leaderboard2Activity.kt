/*
 * Hosts a LeaderboardFragment chosen from intent extras under a title bar with back and share
 * buttons. The companion start methods write the extras (ROUND is read but none of them writes
 * it), and onInit2 reads them and picks one fragment factory: round first, then tournament, then
 * season, then the default. The same fragment instance is placed in the container and kept by the
 * share button's handler.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.view.setVisible
import com.selvoza.framework.updatePaddings
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.selvoza.framework.ViewIds
import app.resources.setOnClickAction
import app.ui.binding.ImageItemBinding2
import app.util.ViewUtils

class Leaderboard2Activity : OverlayTrackingActivity() {

    /**
     * Lazy, so the layout inflates on first access, which is setContentView in onInit2.
     */
    private val binding by lazy {
        ImageItemBinding2.inflate(layoutInflater)
    }

    override fun isTitlebarShown(): Boolean = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setExcludedViewIds(-1)
        setContentView(binding.root)
        // Extras are read with as? casts, so a missing key or a value of another type yields null
        // rather than throwing.
        val round = intent.getSerializableExtra("ROUND") as? Round
        val sharedUserId = intent.getSerializableExtra("SHARER_ID") as? UserId
        // An intent carrying both ROUND and TOURNAMENT_ID shows the round leaderboard; with none
        // of ROUND, TOURNAMENT_ID or LEAGUE2_SEASON_ID, as from start(activity), create() is used.
        val leaderboardFragment = when {
            round != null -> LeaderboardFragment.createForRound(
                round, sharedUserId
            )
            else -> {
                val tournamentId = intent.getSerializableExtra("TOURNAMENT_ID") as? TournamentId
                val seasonId2 = intent.getSerializableExtra("LEAGUE2_SEASON_ID") as? League2SeasonId

                when {
                    tournamentId != null -> {
                        // Null when TOURNAMENT_TYPE is absent or was stored as null by
                        // startWithTournament's default.
                        val type =
                            intent.getSerializableExtra("TOURNAMENT_TYPE") as? TournamentLeaderboardType2
                        LeaderboardFragment.createForTournament(
                            tournamentId,
                            type,
                            sharedUserId
                        )
                    }
                    seasonId2 != null -> {
                        LeaderboardFragment.createForSeason(seasonId2, sharedUserId)
                    }
                    else -> {
                        LeaderboardFragment.create()
                    }
                }
            }
        }
        // replace removes any fragment already in container_fragment; commit is scheduled, not run
        // immediately.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(ViewIds.container_fragment, leaderboardFragment)
        fragmentTransaction.commit()

        // Top padding equal to the status bar height keeps the title row below the status bar.
        updatePaddings(binding.statusLayout, top = ViewUtils.getStatusBarHeight(this))
        with(binding.backIm) {
            setOnClickAction { onBackClicked(this) }
        }
        with(binding.shareIm) {
            // Share is visible only when SHARER_ID was absent or null.
            setVisible(this, sharedUserId == null)
            // The lambda captures the fragment created above, so share acts on the one actually
            // shown.
            setOnClickAction { onShareClicked(leaderboardFragment, this) }
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onShareClicked(leaderboardFragment: LeaderboardFragment, v: View) {
        leaderboardFragment.onShareClicked()
    }

    companion object {

        @JvmStatic
        fun start(activity: BaseActivity) {
            // No extras, so onInit2 falls through to LeaderboardFragment.create().
            activity.startActivity(Intent(activity, Leaderboard2Activity::class.java))
        }

        /** The same as [startWithTournament], for callers that name it start. */
        @JvmStatic
        @JvmOverloads
        fun start(activity: BaseActivity, tournamentId: TournamentId, type: TournamentLeaderboardType2? = null, shareId: UserId? = null) =
            startWithTournament(activity, tournamentId, type, shareId)

        @JvmStatic
        @JvmOverloads
        fun startWithSeason(activity: BaseActivity, league2SeasonId: League2SeasonId, shareId: UserId? = null) {
            val intent = Intent(activity, Leaderboard2Activity::class.java)
            intent.putExtra("LEAGUE2_SEASON_ID", league2SeasonId)
            // A null shareId still stores the key with a null value, which reads back as null and
            // leaves share visible.
            intent.putExtra("SHARER_ID", shareId)
            activity.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startWithTournament(
            activity: BaseActivity,
            tournamentId: TournamentId,
            type: TournamentLeaderboardType2? = null,
            shareId: UserId? = null
        ) {
            val intent = Intent(activity, Leaderboard2Activity::class.java)
            // No ROUND is set, so onInit2 reaches the tournament branch.
            intent.putExtra("TOURNAMENT_ID", tournamentId)
            intent.putExtra("TOURNAMENT_TYPE", type)
            intent.putExtra("SHARER_ID", shareId)
            activity.startActivity(intent)
        }
    }
}
