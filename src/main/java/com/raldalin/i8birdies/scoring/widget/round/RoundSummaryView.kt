/*
 * Renders a compact summary card for one golf round. bindRound hides the card when there is no
 * round. Otherwise it fills in the selected player's to-par score, a strokes badge and three stat
 * cards, plus a row of player chips for multi-player rounds outside clean mode. Stat cards come
 * either from the round's recommended stats, each turned into a label and value by buildStatPair,
 * or from fallback pars, fairway and GIR figures. onMeasure then fits the stat cards and the
 * fourth card to the available width, shrinking them and measuring a second time when they don't
 * fit.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import labels.setStatLabel
import com.selvoza.framework.StringIds
import app.resources.appendSizedLightText
import app.resources.getHalfBaseSize
import resources.getPrimaryTextColor
import resources.getSecondaryTextColor
import app.resources.withTextSize as toSizedText
import app.ui.binding.RoundBriefSummaryBinding
import app.ui.binding.TwoTextBinding
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault
import app.view.recycleAllChildViews
import app.view.setGone
import app.view2.setOnSafeClickListener
import activityresult.isRoundBriefPlayerHidden
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.applyMargins
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.ViewIds
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.round.RoundBriefStats
import com.selvoza.golf.common.bean.domain.round.RoundBriefStats.RecommendedStats
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.round.stats.distanceUnitLabel
import com.raldalin.i8birdies.round.stats.formatDistance
import com.raldalin.i8birdies.round.stats.formatPercentage as formatStatValue
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.max

/**
 * Card view bound through RoundCardCallback.bindRound. It can be inflated from XML or built in
 * code, since attrs and defStyleAttr have defaults.
 */
class RoundSummaryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider, RoundCardCallback {

    /**
     * Inflated with attachToParent true, so the layout's children become children of this view and
     * are reached only through this binding.
     */
    private val binding = RoundBriefSummaryBinding.inflate(inflaterFromView(), this, true)
    /**
     * Minimum widths in pixels used by onMeasure: three 64dp stat cards, a 94dp fourth card and a
     * 24dp side margin. dividerWidth is added back onto each shrunk card.
     */
    private val statWidth = 64.dpToPxInt()
    private val playersWidth = 94.dpToPxInt()
    private val sideMargin = 24.dpToPxInt()
    private val dividerWidth = 1.dpToPxInt()

    /**
     * A stat counts as empty only when both conditions hold. A zero value whose isNoStats is false
     * is still shown as a number.
     */
    private fun isEmptyStat(stats: RecommendedStats) = stats.value <= 0 && stats.isNoStats

    /**
     * Maps a recommended stat to a title and display value. Every known type shows "-" when
     * isEmptyStat is true. Counts and averages use formatFloatOrDash, percentages use
     * formatPercentage (imported as formatStatValue), and stroke-gained types use a signed format.
     * Any other type gives an empty title with "-".
     */
    private fun buildStatPair(stats: RecommendedStats): Pair<String, CharSequence> {
        return when (stats.type) {
            RoundBriefStats.RecommendStatsType.TOTAL_BIRDIES -> Pair(
                getStringFormatted(StringIds.birdies),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )

            RoundBriefStats.RecommendStatsType.TOTAL_PARS -> Pair(
                getStringFormatted(StringIds.pars),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.TOTAL_BOGEYS -> Pair(
                getStringFormatted(StringIds.bogeys),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.PAR_3_AVG -> Pair(
                getStringFormatted(StringIds.par3_avg),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.PAR_4_AVG -> Pair(
                getStringFormatted(StringIds.par4_avg),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.PAR_5_AVG -> Pair(
                getStringFormatted(StringIds.par5_avg),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.HOLE_COUNT_PAR_STREAK -> Pair(
                getStringFormatted(StringIds.farthest_streak),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.FAIRWAY_HIT_PERCENTAGE -> {
                Pair(
                    getStringFormatted(StringIds.fairway_percentage),
                    if (isEmptyStat(stats)) "-" else stats.value.formatStatValue(12)
                )
            }
            RoundBriefStats.RecommendStatsType.GIR_PERCENTAGE -> {
                Pair(
                    getStringFormatted(StringIds.gir_percentage),
                    if (isEmptyStat(stats)) "-" else stats.value.formatStatValue(12)
                )
            }
            RoundBriefStats.RecommendStatsType.UP_AND_DOWN_PERCENTAGE -> {
                Pair(
                    getStringFormatted(StringIds.up_down_percentage),
                    if (isEmptyStat(stats)) "-" else stats.value.formatStatValue(12)
                )
            }
            RoundBriefStats.RecommendStatsType.SAND_SAVES_PERCENTAGE -> {
                Pair(
                    getStringFormatted(StringIds.sandsave_percentage),
                    if (isEmptyStat(stats)) "-" else stats.value.formatStatValue(12)
                )
            }
            // Both putt-count types share the number_putts string and pass the putt count, 1 here
            // and 3 below, as its format argument.
            RoundBriefStats.RecommendStatsType.HOLE_COUNT_1_PUTTS -> Pair(
                getStringFormatted(StringIds.number_putts, 1),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )

            RoundBriefStats.RecommendStatsType.HOLE_COUNT_3_PUTTS -> Pair(
                getStringFormatted(StringIds.number_putts, 3),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.PUTTS_PER_HOLE -> Pair(
                getStringFormatted(StringIds.putts_per_hole),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            RoundBriefStats.RecommendStatsType.TOTAL_PUTTS -> Pair(
                getStringFormatted(StringIds.total_putts),
                if (isEmptyStat(stats)) "-" else stats.value.formatFloatOrDash()
            )
            // The value is a spannable: the formatted distance followed by the distance unit
            // label, appended in light text at size 12.
            RoundBriefStats.RecommendStatsType.LONG_DRIVE -> {
                Pair(
                    getStringFormatted(StringIds.long_drive),
                    if (isEmptyStat(stats)) "-" else SpannableStringBuilder(stats.value.formatDistance(false, true))
                        .appendSizedLightText(distanceUnitLabel(false), 12)
                )
            }
            // with(StrokeGainedStats) brings its formatSignedValue extension into scope for the
            // Float value.
            RoundBriefStats.RecommendStatsType.SG_TEE -> Pair(
                getStringFormatted(StringIds.stroke_gained_tee),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_APPROACH -> Pair(
                getStringFormatted(StringIds.stroke_gained_approach),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_WEDGE -> Pair(
                getStringFormatted(StringIds.stroke_gained_wedge),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_AROUND_GREEN -> Pair(
                getStringFormatted(StringIds.stroke_gained_around_the_green),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_SAND -> Pair(
                getStringFormatted(StringIds.stroke_gained_sand),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_PUTTING -> Pair(
                getStringFormatted(StringIds.stroke_gained_putting),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            RoundBriefStats.RecommendStatsType.SG_OVERALL -> Pair(
                getStringFormatted(StringIds.stroke_gained_total),
                if (isEmptyStat(stats)) "-" else with(StrokeGainedStats) { stats.value.formatSignedValue() }
            )
            else -> Pair("", "-")
        }
    }

    /**
     * Returns "-" when the player has no stroke recorded. Otherwise it formats the player's score
     * through getToParStr, falling back to 0 when scoresOfPlayers is null or has no entry at that
     * index.
     */
    private fun formatToPar(round: RoundBrief, playerIndex: Int): CharSequence {
        return if (round.hasStrokeAtPlayerIndex(playerIndex)) {
            RoundUtil.getToParStr(round.scoresOfPlayers?.getOrNull(playerIndex) ?: 0)
        } else {
            "-"
        }
    }

    /**
     * The chip row is shown only for more than one player outside clean mode. In any other case it
     * is hidden, and existing chips are left as they are.
     */
    private fun updatePlayerChips(round: RoundBrief, playerIndex: Int, cleanMode: Boolean) {
        binding.players.setVisible(round.playerIds.size > 1 && !cleanMode)
        if (round.playerIds.size > 1 && !cleanMode) {
            // mutableSetOf keeps insertion order, so the selected player's chip comes first and
            // addAll skips that duplicate id. For example, ids [A, B, C] with playerIndex 1 give
            // the order B, A, C.
            val playerIds = mutableSetOf(round.playerIds.getOrNull(playerIndex))
            playerIds.addAll(round.playerIds)
            // Reuses chip views already in the layout (found by their binding tag) before inflating new ones
            binding.playersLayout.recycleAllChildViews {
                if (playerIds.isNotEmpty()) {
                    playerIds.forEach { playerId ->
                        val chips =
                            (firstNotNullOfOrNull { view -> view.getTag(ViewIds.bindingTag) as? TwoTextBinding }?.apply {
                                remove(root)
                            }) ?: TwoTextBinding.inflate(inflaterOf(), binding.playersLayout, false).apply {
                                root.layoutParams = FlexboxLayout.LayoutParams(
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                                )
                                root.setTag(ViewIds.bindingTag, this)
                            }
                        // Looked up in the original list because the set order differs. The index
                        // drives both the hidden check and the to-par score.
                        val index = round.playerIds.indexOf(playerId)
                        // Hidden players get a placeholder name and no click listener, so a
                        // recycled chip does not keep an earlier player's profile link.
                        if (round.isRoundBriefPlayerHidden(index, playerId)) {
                            chips.first.text = AppUtil.getString(StringIds.hidden_player)
                            chips.root.setOnClickListener(null)
                        } else {
                            // The click opens the profile only for a non-null id. Null ids also
                            // get the secondary text colour below.
                            chips.root.setOnSafeClickListener {
                                if (playerId != null) {
                                    PlayerProfileActivity.startProfileActivity(getIViewHelper().tActivity, playerId)
                                }
                            }
                            chips.first.text = RoundUtil.getPlayerName(playerId)
                            chips.first.setTextColor(if (playerId != null) getPrimaryTextColor() else getSecondaryTextColor())
                        }
                        chips.second.text = formatToPar(round, index)
                        (chips.root.layoutParams as? FlexboxLayout.LayoutParams)?.setFlexBasisPercent(0.2f)
                        // Chips are re-added in set order, so their visual order follows playerIds
                        // and not any order left over from a previous bind.
                        binding.playersLayout.addView(chips.root)
                    }
                } else {
                    val chips =
                        (firstNotNullOfOrNull { view -> view.getTag(ViewIds.bindingTag) as? TwoTextBinding }?.apply {
                            remove(root)
                        }) ?: TwoTextBinding.inflate(inflaterOf(), binding.playersLayout, false).apply {
                            root.layoutParams = FlexboxLayout.LayoutParams(
                                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT
                            )
                            root.setTag(ViewIds.bindingTag, this)
                        }
                    binding.playersLayout.addView(chips.root)
                }
            }
        }
    }

    /**
     * Card order is fixed: index 0, 1 and 2 fill the first, second and third stat cards. Any
     * further recommended stats are ignored.
     */
    private fun bindStats(round: RoundBrief) {
        val recommendStats = round.roundBriefStats.recommendStats
        if (recommendStats != null) {
            // All three cards are reset to an empty title and "-" first. With fewer than three
            // recommended stats, the unused cards show "-" instead of values from a previously
            // bound round.
            binding.stats1Title.setStatLabel("", 6, 12)
            binding.firstValue.text = "-"
            binding.stats2Title.setStatLabel("", 6, 12)
            binding.secondValue.text = "-"
            binding.stats3Title.setStatLabel("", 6, 12)
            binding.thirdValue.text = "-"
            for ((index, item) in recommendStats.withIndex()) {
                val (title, value) = buildStatPair(item)

                when (index) {
                    0 -> {
                        binding.stats1Title.setStatLabel(title, 6, 12)
                        binding.firstValue.text = value
                    }

                    1 -> {
                        binding.stats2Title.setStatLabel(title, 6, 12)
                        binding.secondValue.text = value
                    }

                    2 -> {
                        binding.stats3Title.setStatLabel(title, 6, 12)
                        binding.thirdValue.text = value
                    }
                }
            }
        } else {
            // Fallback used when the round has no recommended stats list. Pars show "-" while thru
            // is 0.
            binding.stats1Title.setStatLabel(StringIds.result_pars.getStringFromContextDefault(), 6, 12)
            binding.firstValue.text = if (round.thru == 0) "-" else round.roundBriefStats.pars.toString()
            binding.stats2Title.setStatLabel(StringIds.fairway_percentage.getStringFromContextDefault(), 6, 12)
            // The <= 0 guard avoids dividing by zero. The percentage is rounded to a tenth, then
            // ".0" is stripped, so 7 of 14 fairways gives 50.0 and shows "50", while 5 of 14 gives
            // 35.7 and stays as it is. The "%" sign is appended at text size 14.
            binding.secondValue.text = if (round.roundBriefStats.fairwayHoleCount <= 0) "-" else {
                SpannableStringBuilder(StatsLayoutHelper.roundToTenth(
                    round.roundBriefStats.fairwayMiddles * 100f / round.roundBriefStats.fairwayHoleCount
                ).toString().replace(".0", "")).append("%".toSizedText(14))
            }
            binding.stats3Title.setStatLabel(StringIds.gir_percentage.getStringFromContextDefault(), 6, 12)
            // GIR uses the same rule as fairways, with gir over girHoleCount. For example, 9 of 18
            // shows "50%" and 0 holes shows "-".
            binding.thirdValue.text = if (round.roundBriefStats.girHoleCount <= 0) "-" else {
                SpannableStringBuilder(StatsLayoutHelper.roundToTenth(
                    round.roundBriefStats.gir * 100f / round.roundBriefStats.girHoleCount
                ).toString().replace(".0", "")).append("%".toSizedText(14))
            }
        }
    }

    /**
     * A null round makes the whole card gone, and it returns before any binding. A later non-null
     * round makes the card visible again.
     */
    override fun bindRound(userId: UserId?, round: RoundBrief?, cleanMode: Boolean) {
        if (round == null) {
            setGone()
            return
        }
        setVisible(true)

        // indexOf gives -1 when userId is null or not in the round, and max clamps that to 0, so
        // the first player's score is shown instead.
        val playerIndex = max(0, round.playerIds.indexOf(userId))
        binding.fourthValue.text = formatToPar(round, playerIndex)
        // The badge is the short hole-count label followed by fixedTotalStrokes, or "-" when that
        // total is 0.
        binding.badge.text = "${getStringFormatted(StringIds.hole_count_short)} ${if (round.fixedTotalStrokes == 0)  "-" else "${round.fixedTotalStrokes}"}"
        bindStats(round)
        // Called last, with the same clamped playerIndex, so the chip row starts with the player
        // whose score appears in the fourth card.
        updatePlayerChips(round, playerIndex, cleanMode)
    }

    /**
     * Lets RoundCardCallback users get this concrete view back from the callback.
     */
    override fun getView(): RoundSummaryView {
        return this
    }

    /**
     * Runs a normal measure first so measuredWidth is known. The card widths are then fitted from
     * it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth - paddingLeft - paddingRight
        // Negative when the cards don't fit at their minimum widths; they are then shrunk and measured again
        val diff = (measuredWidth - sideMargin - playersWidth - statWidth * 3) / 5
        // When shrinking, each stat card becomes statWidth + diff + dividerWidth, so in the −2dp
        // case it is 64 − 2 + 1 = 63dp. The right margins drop to half the base size, since ushr 1
        // halves a non-negative value. Otherwise the width is 0, which leaves sizing to the
        // layout's constraints, and the full margins are restored.
        val statCardWidth = if (diff < 0) {
            binding.stats1Layout.applyMargins(right = getHalfBaseSize() ushr 1)
            binding.stats2Layout.applyMargins(right = getHalfBaseSize() ushr 1)
            statWidth + diff + dividerWidth
        } else {
            binding.stats1Layout.applyMargins(right = getHalfBaseSize())
            binding.stats2Layout.applyMargins(right = getHalfBaseSize())
            0
        }
        // Only stats1Layout is compared because all three stat cards are always given the same
        // width together.
        val widthChanged = binding.stats1Layout.layoutParams.width != statCardWidth
        binding.stats1Layout.layoutParams.width = statCardWidth
        binding.stats2Layout.layoutParams.width = statCardWidth
        binding.thirdCard.layoutParams.width = statCardWidth
        // The fourth card absorbs two shares of the shortfall. In the −2dp case it is 94 − 4 + 1 =
        // 91dp.
        binding.fourthCard.layoutParams.width = if (diff < 0) (playersWidth + diff * 2 + dividerWidth) else 0
        // The widths set above only take effect after a second measure pass. That pass is skipped
        // when nothing shrank and the widths did not change.
        if (diff < 0 || widthChanged) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
