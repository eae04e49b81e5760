/*
 * Shows one player's scorecard from a ScoringContext: the name or a hidden-player label, progress
 * text, a date and tee header, gross and to-par totals, four summary cells and the per-hole score
 * grid. onScoringContextChanged drives each update. It first calls bindScoreSummary, which fills
 * the avatar, the totals and the summary row and hides userScoreLayout and playersLayout. It then
 * fills the name and header, shows userScoreLayout again and hands off to setupScoreLayout. Both
 * methods read the same round brief for the context's current player index.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import activityresult.isRoundPlayerHidden
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.inflateView
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getRoundBrief
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import course.CourseHandicapUtil
import app.ui.binding.PlayerScorecardBinding
import app.dialog3.toPixels
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import com.selvoza.framework.ViewIds
import resources.getPlayer as findPlayerById
import app.resources.applySizedSpan as formatPercentText
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import tees.getPlayerTeeName
import viewstyle.applyTextStyle

/**
 * The binding and bindScoreSummary are protected, so subclasses can reach them as well as
 * overriding this open class.
 */
open class ScorecardPlayerView(context: Context) : ScorecardScoreLayout(context) {
    /**
     * Inflating with attachToParent set to true makes the layout's views children of this view as
     * soon as it is constructed.
     */
    protected val binding = PlayerScorecardBinding.inflate(this.inflaterOf(), this, true)

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        bindScoreSummary(scoringContext)

        val playerIndex = scoringContext.getCurrentPlayerIndex()
        val round = scoringContext.round
        val brief = round.getRoundBrief(playerIndex)
        val playerId = scoringContext.round.getPlayerId(playerIndex)

        applyTextStyle(binding.nameTv)
        applyTextStyle(binding.sRound)
        // The check takes both the index and the id. A hidden player gets a fixed name string
        // here, and bindScoreSummary gives the avatar a null player.
        if (round.isRoundPlayerHidden(playerIndex, playerId)) {
            binding.nameTv.setText(StringRes.hidden_player_name)
        } else {
            val player = AppUtil.getPlayer(playerId)
            // If no player is found for the id, the text is set to null and the name shows empty.
            binding.nameTv.text = player?.shortDisplayName
        }

        val thru = brief.thru
        // The round counts as finished when a finish timestamp is set or thru reaches holeCount.
        // With 18 of 18 holes and no timestamp it still shows finished. At 9 of 18 it shows the
        // thru format with 9.
        binding.totalText.text =
                if (brief.finishTimestamp > 0 || thru >= brief.holeCount) {
                    getStringFormatted(StringRes.round_finished)
                } else {
                    getStringFormatted(StringRes.thru_holes, thru)
                }

        // The header is written only when the brief has at most one player id, and sizeOrZero
        // counts a null list as zero. With more players the date text is left as it was.
        if (brief.playerIds.sizeOrZero <= 1) {
            var teeName = getPlayerTeeName(round.teeNames, playerIndex, round.teeName)
            val club2 = scoringContext.club2
            if (club2 != null) {
                val tees = club2.tees
                // Append the tee's distance when the club has tee data
                if ((tees == null || tees.sizeOrZero != 0) && !Strings.isNullOrEmpty(teeName)) {
                    val teeDistances = CourseHandicapUtil.TeeDistances.create(club2,
                            CourseHandicapUtil.findCourse(club2, round.courseId), scoringContext.getGreenNameDefault())
                    // A tee name that is not in the list gives -1, which is clamped to 0. For
                    // names [Blue, White] and tee Red, Blue's distance is appended.
                    val teeIndex = Math.max(0, Lists.newArrayList(*teeDistances.teeNames).indexOf(teeName))
                    teeName = teeName + " " + AppUtil.formatDistance(teeDistances.distances[teeIndex],
                            AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)
                }
            }
            // The date and the tee text are separated by three spaces. A null tee name is
            // formatted as an empty string.
            binding.header.binding.dateText.text = DateUtil.formatDate(round.startTimestamp) + "   " +
                    getStringFormatted(StringRes.tee_name_format, teeName.orEmpty())
        }

        setVisible(binding.userScoreLayout, true)
        // 45 and 24 are dp values converted to pixels; all three arguments go to the inherited
        // setupScoreLayout.
        setupScoreLayout(scoringContext, playerIndex, toPixels(45), toPixels(24), 18)
    }

    /**
     * The suppression covers the unchecked cast of the row's tag to List<Int>.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun bindScoreSummary(scoringContext: ScoringContext) {
        val playerIndex = scoringContext.getCurrentPlayerIndex()
        val round = scoringContext.round
        val brief = round.getRoundBrief(playerIndex)

        val playerId = scoringContext.round.getPlayerId(playerIndex)

        if (round.isRoundPlayerHidden(playerIndex, playerId)) {
            binding.avatar.setPlayer(null as Player?)
        } else {
            binding.avatar.setPlayer(findPlayerById(playerId))
        }

        binding.authorToParTv.applyTypefaceStyleDefault()
        binding.authorToParTv.text = brief.formatScoreText(playerIndex, 12)

        binding.grossTv.applyTypefaceStyleDefault()
        binding.grossTv.text = getStringFormatted(StringRes.gross_format,
                if (brief.fixedTotalStrokes == 0) "-" else brief.fixedTotalStrokes.toString())

        val scoreRow = binding.scoreRow

        // The summary cells are inflated once; their ids are kept in the row's tag
        var idList = scoreRow.tag as? List<Int>
        if (idList == null) {
            idList = Lists.newArrayList(StringRes.birdies_label, StringRes.pars_label,
                    StringRes.fairways_label, StringRes.gir_label)
        }
        // Cells are built only while the tag is null. Later binds reuse them and only refresh
        // their body text.
        if (scoreRow.tag == null) {
            scoreRow.tag = idList
            idList!!.forEach { id ->
                val view = scoreRow.context.inflateView(LayoutRes.round_scorecard_summary)
                // Each cell's view id is its label's string resource id, so the loop below can
                // find the cell by that id.
                view.id = id

                val title = view.findViewById<TextView>(ViewIds.title)
                val body = view.findViewById<TextView>(ViewIds.body)
                title.setText(id)
                title.setTextColorRes(ColorRes.summary_text)
                title.setTextSizeSp(10)
                body.setTextColorRes(ColorRes.summary_text)
                view.setBackgroundResource(IdRes.summary_background)
                // The body text auto-sizes between 11 and 22 dip in steps of 1.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(body, 11, 22, 1, TypedValue.COMPLEX_UNIT_DIP)

                // Each cell is 50dp high with layout weight 1.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(50f), 1f)
                scoreRow.addView(view, lp)
            }
        }

        // The loop position chooses the statistic: 0 is birdies, 1 is pars, 2 is fairways and
        // anything else is GIR. This order has to match the order of idList.
        for ((i, id) in idList!!.withIndex()) {
            val view = scoreRow.findViewById<ViewGroup>(id).findViewById<TextView>(ViewIds.body)

            val sb: CharSequence
            when (i) {
                // Before any hole is played (thru is 0), birdies and pars both show "-".
                0 -> sb = if (brief.thru != 0) brief.roundBriefStats.birdieOrBetter.toString() else "-"
                1 -> sb = if (brief.thru != 0) brief.roundBriefStats.pars.toString() else "-"
                2 ->
                    if (brief.roundBriefStats.fairwayHoleCount > 0) {
                        // The replace drops ".0" from a whole value, so "50.0" becomes "50" while
                        // "53.8" stays as it is. A "%" with a size-12 span is appended after it.
                        val value = StatsLayoutHelper.roundToTenth(brief.roundBriefStats.fairwayMiddles * 100f / brief.roundBriefStats.fairwayHoleCount).toString()
                        sb = SpannableStringBuilder(value.replace(".0", "")).append("%".formatPercentText(12))
                    } else {
                        sb = "-"
                    }
                else ->
                    if (brief.roundBriefStats.girHoleCount > 0) {
                        // GIR uses the same formatting as fairways. With zero GIR holes the cell
                        // shows "-" and no division is done.
                        val value = StatsLayoutHelper.roundToTenth(brief.roundBriefStats.gir * 100f / brief.roundBriefStats.girHoleCount).toString()
                        sb = SpannableStringBuilder(value.replace(".0", "")).append("%".formatPercentText(12))
                    } else {
                        sb = "-"
                    }
            }
            view.text = sb
        }

        // Hides the per-hole score layout. onScoringContextChanged calls this first and then makes it
        // visible again, so that order must be kept.
        setVisible(binding.userScoreLayout, false)
        // playersLayout is hidden here, and onScoringContextChanged does not show it again.
        setVisible(binding.playersLayout, false)
    }
}
