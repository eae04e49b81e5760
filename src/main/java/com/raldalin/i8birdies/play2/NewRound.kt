package com.raldalin.i8birdies.play2

import android.app.Activity
import app.playing.PlayingManager
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.scoring.StartRoundActivity

/**
 * Starts a new round: at the course being played when there is one, else from the course search.
 * An activity that is not a BaseActivity cannot start the flow, and nothing happens.
 */
fun Activity.startNewRound() {
    val activity = this as? BaseActivity ?: return
    val playingCourse = PlayingManager.playingCourse
    if (playingCourse != null) {
        StartRoundActivity.startRound(activity, playingCourse.first, playingCourse.second)
    } else {
        CourseSearchActivity.startFromPlayTab(activity, "round_history")
    }
}
