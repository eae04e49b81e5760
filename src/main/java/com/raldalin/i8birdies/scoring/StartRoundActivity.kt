/*
 * Starts a golf round through a short-lived activity that hands its settings straight on to
 * RoundSettingsV2Activity. The companion entry points build a RoundSettingsV2Activity.ExtraData
 * from a game, club, course, tournament or local round. Each of them ends in launch, which stores
 * the data under EXTRA_DATA for onCreate to read back.
 */
package com.raldalin.i8birdies.scoring

import android.content.Intent
import android.os.Bundle
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.lifecycle.ActivityTracker
import app.nearest.NearestClubManager

class StartRoundActivity : OverlayTrackingActivity() {

    /**
     * Read lazily from the launching intent, under the key that launch writes.
     */
    private val extraData by lazy {
        getSerializableExtra2<RoundSettingsV2Activity.ExtraData>(EXTRA_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the settings at once; this activity sets no content view here.
        RoundSettingsV2Activity.launchDefault(this, extraData)
    }

    companion object {
        @JvmStatic
        fun startNewRound(activity: BaseActivity, game: Game) {
            StatisticsUtil.trackStartRoundWithGame(game)

            // Club and course come from the nearest club when one is known; with no nearest-club
            // data, both stay null.
            val data = RoundSettingsV2Activity.ExtraData().apply {
                val nearestClub = NearestClubManager.nearestClubData
                this.game = game
                club2 = nearestClub?.club2
                courseId = nearestClub?.courseId
            }
            // Passing true makes launch take its startActivityAndFinish branch.
            launch(activity, data, true)

            // close every open activity of this type
            for (entry in ActivityTracker.getTypeActivitys(StartRoundActivity::class.java)) {
                // The loop runs after launch and finishes each instance that the tracker returns
                // for this class.
                entry.finish()
            }
        }

        @JvmStatic
        fun startFromClub(activity: BaseActivity, club2: Club2?, courseId: CourseId?) {
            startRound(activity, club2, courseId)
        }

        /** As startFromClub (the club picker's name). */
        @JvmStatic
        fun startWithClub(activity: BaseActivity, club2: Club2?, courseId: CourseId?) = startFromClub(activity, club2, courseId)

        /** As launch (the club picker's name). */
        @JvmStatic
        fun startWithSettings(activity: BaseActivity, extraData: RoundSettingsV2Activity.ExtraData, isExit: Boolean) =
            launch(activity, extraData, isExit)

        // start round flows
        fun startRound(activity: BaseActivity,
                       club2: Club2? = null, courseId: CourseId? = null,
                       tournamentEntry: TournamentEntry? = null,
                       tournament: Tournament? = null,
                       localRoundId: LocalRoundId? = null) {
            val data = RoundSettingsV2Activity.ExtraData()

            data.localRoundId = localRoundId
            // Only a non-null local round switches the type to ACCEPT_ROUND; otherwise the type
            // keeps its ExtraData default.
            if (localRoundId != null) {
                data.type = RoundSettingsV2Activity.Type.ACCEPT_ROUND
            }

            data.club2 = club2
            data.courseId = courseId
            data.tournamentEntry = tournamentEntry

            // A tournament is wrapped in a new ScoringContext, while tournamentEntry is set
            // directly on the data.
            if (tournament != null) {
                data.scoringContext = ScoringContext().apply {
                    this.tournament = tournament
                }
            }
            launch(activity, data, false)
        }

        @JvmStatic
        fun launch(activity: BaseActivity, extraData: RoundSettingsV2Activity.ExtraData, isExit: Boolean) {
            val intent = Intent(activity, StartRoundActivity::class.java)
            intent.putExtra(EXTRA_DATA, extraData)
            // Both branches use request code 1; isExit chooses startActivityAndFinish over
            // startActivityWithAnimation.
            if (isExit) {
                activity.startActivityAndFinish(intent, 1)
            } else {
                activity.startActivityWithAnimation(intent, 1)
            }
        }
    }
}

/**
 * A private key shared by launch, which writes it, and extraData, which reads it.
 */
private const val EXTRA_DATA = "EXTRA_DATA"
