/*
 * Fills the ranking text view, the gross text view and an optional points text view with a
 * two-part span: a small title line and a larger emphasized value. LeaderboardManager supplies the
 * type name and entry value. The gross view's width and weight change depending on whether the
 * brief carries league points.
 */
package com.raldalin.i8birdies.round.stats.summary

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.string as Strings
import app.resources.emphasized
import app.resources.withTextSize
import com.selvoza.framework.getStringFormatted
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief
import com.raldalin.i8birdies.leaderboard.LeaderboardManager

fun Leaderboard2Brief.bindBrief(
    grossTv: TextView,
    rankingTv: TextView,
    pointsTv: TextView?,
    titleTextSize: Int = 14,
    contentTextSize: Int = 28,
) {

    var titleSize = titleTextSize
    // All three titles shrink only when a points view is given and the brief has league points.
    // For example, the default 14 becomes 12.
    if (pointsTv != null && isWithLeague2Points) {
        titleSize -= 2
    }

    val manager = LeaderboardManager.instance
    grossTv.text = SpannableStringBuilder(
        (manager.getLeaderboardTypeName(type)+"\n").withTextSize(titleSize)
    ).append(
        manager.getEntryValueText(myEntry, type).emphasized().withTextSize(contentTextSize)
    )

    if (pointsTv != null) {
        // The points view is hidden without league points, but its text is still filled in.
        pointsTv.setVisible(isWithLeague2Points)
        pointsTv.text = SpannableStringBuilder(
            (grossTv.getStringFormatted(Strings.pointsTitle)+"\n").withTextSize(titleSize)
        ).append(
            myEntry.league2Points.toString().emphasized().withTextSize(contentTextSize)
        )
    }

    (grossTv.layoutParams as? LinearLayout.LayoutParams)?.let {
        // This runs only if the params are LinearLayout params. With points, gross wraps its
        // content and takes no spare width. Without points, it fills the row with weight 1.
        if (isWithLeague2Points) {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.weight = 0f
        }else {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.weight = 1f
        }
    }

    // "-" when there is no ranking yet, followed by "/total" when the total is known
    val entry = myEntry
    // Copying into a local val allows the null check to smart-cast. A ranking of 0 counts as
    // unranked. For example, ranking 3 and total 40 give "3/40", ranking 0 and total 40 give
    // "-/40", and total 0 gives just "3".
    val ranking = if (entry != null && entry.ranking != 0) entry.ranking.toString() else "-"
    rankingTv.text = SpannableStringBuilder(
        (grossTv.getStringFormatted(Strings.rankingTitle)+"\n").withTextSize(titleSize)
    ).append(
        (if (totalCount != 0) "$ranking/$totalCount" else ranking).emphasized().withTextSize(contentTextSize)
    )

}
