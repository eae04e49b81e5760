/*
 * Builds the display text for a leaderboard entry by checking its runtime entry type in turn. Best
 * scores get a sign prefix, birdie percentages get a label appended and handicaps fall back to a
 * "no handicap" string. Win/loss totals are coloured by sign, and blank values or unhandled entry
 * types give null.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard

import android.text.SpannableStringBuilder
import com.raldalin.i8birdies.R
import app.resources.applyTextColorSpan
import app.resources.negativeColor
import app.resources.positiveColor
import app.view.getStringFromContextDefault
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry
import com.selvoza.golf.common.bean.domain.honor.entries.BestScoreEntry
import com.selvoza.golf.common.bean.domain.honor.entries.BirdiePercentageEntry
import com.selvoza.golf.common.bean.domain.honor.entries.BogeyFreeStreakEntry
import com.selvoza.golf.common.bean.domain.honor.entries.HandicapEntry
import com.selvoza.golf.common.bean.domain.honor.entries.I8BirdiesEntry
import com.selvoza.golf.common.bean.domain.honor.entries.TotalWinLossEntry
import com.raldalin.i8birdies.util.AppUtil

/**
 * Formats the value of a leaderboard entry for display.
 * Returns null when the entry has nothing to show.
 */
fun BaseEntry.formatEntry(): CharSequence? {
    if (this is BestScoreEntry) {
        var score = this.score + " (" + this.stroke + ")"
        // A score of "3" with stroke "75" becomes "3 (75)" and then "+3 (75)". Scores that already
        // start with "-", "+", "0" or "E" are left unchanged.
        if (!score.startsWith("-") && !score.startsWith("+") && !score.startsWith("0") && !score.startsWith("E")) {
            score = "+$score"
        }
        return score
    } else if (this is BirdiePercentageEntry) {
        return this.birdiePercentage + " " + getStringFromContextDefault(R.string.community_won)
    } else if (this is HandicapEntry) {
        val handicap = this.handicap
        return if (handicap.isNullOrEmpty()) {
            getStringFromContextDefault(R.string.no_handicap)
        } else {
            AppUtil.normalizeNumberText(this.handicap)
        }
    } else if (this is TotalWinLossEntry) {
        val winLost = this.totalWinLoss
        val s = SpannableStringBuilder()
        // A total of exactly "0" matches neither branch, so it returns an empty builder rather
        // than null.
        if (winLost!!.startsWith("-")) {
            s.append(applyTextColorSpan(winLost, negativeColor()))
        } else if (winLost != "0") {
            s.append(applyTextColorSpan(winLost, positiveColor()))
        }
        return s
    } else if (this is BogeyFreeStreakEntry) {
        val streaks = this.bogeyFreeStreak
        return if (streaks.isNullOrEmpty()) null else this.bogeyFreeStreak
    } else if (this is I8BirdiesEntry) {
        val progress = this.progress
        return if (progress.isNullOrEmpty()) null else this.progress
    }
    return null
}
