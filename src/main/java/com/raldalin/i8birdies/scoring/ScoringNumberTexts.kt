package com.raldalin.i8birdies.scoring

import android.text.Html
import app.resources.applySizedSpan
import app.view.formatFloatOrDash
import app.view.getAppString
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.feed.PlayingRoundHoleInfo
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import java.util.Locale

/**
 * The number rounded to one decimal without a trailing ".0", with a leading "+" above zero when
 * [signed]; null gives "-", or "" when not [dashIfNull].
 */
fun Float?.formatNumber(signed: Boolean = false, dashIfNull: Boolean = true): String = when {
    this == null -> if (dashIfNull) "-" else ""
    signed && this > 0 -> "+" + formatFloatOrDash()
    else -> formatFloatOrDash()
}

/** The same for a double, e.g. a course rating. */
fun Double?.formatNumber(signed: Boolean = false, dashIfNull: Boolean = true): String = this?.toFloat().formatNumber(signed, dashIfNull)

/** The whole number as text, "+" above zero when [signed]; "" for null. */
fun Int?.formatNumber(signed: Boolean): String = formatInt(signed)

/** The value with exactly [decimals] decimals, e.g. 3.14159 with 1 gives "3.1". */
fun formatNumber(value: Float, decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", value)

/** The average score to par, signed ("+5.3"), sized to [textSizeSp]; "-" when it is not valid. */
fun PlayedCourse.AverageGalvaTia?.formatAverageToPar(textSizeSp: Int): CharSequence {
    val text = if (this == null || !isToParValid) "-" else toPar.formatNumber(signed = true)
    return text.applySizedSpan(textSizeSp)
}

@JvmName("formatAverageToParOf")
fun formatAverageToPar(data: PlayedCourse.AverageGalvaTia?, textSizeSp: Int): CharSequence = data.formatAverageToPar(textSizeSp)

/**
 * The round-progress text for the last hole played, or null when there is none or its number lies
 * outside the round's [holeCount] holes.
 */
fun PlayingRoundHoleInfo?.getHoleTitle(holeCount: Int): CharSequence? =
    this?.holeNumber?.takeIf { it in 1..holeCount }?.let { Html.fromHtml(R.string.fmt_round_progress.getAppString(it)) }

@JvmName("getHoleTitleOf")
fun getHoleTitle(holeInfo: PlayingRoundHoleInfo?, holeCount: Int): CharSequence? = holeInfo.getHoleTitle(holeCount)

/** The brief a round card shows for this round. */
fun Round.toRoundCardData(): RoundBrief = toRoundBrief()

/** Opens the scoring screen for this context over [activity], going on to the next hole to score. */
fun ScoringContext.openScoringScreen(activity: BaseActivity) = ScoringActivity.openWithAutoAdvance(activity, this)
