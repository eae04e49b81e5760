package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.activityresult.getRoundDurationText
import app.activityresult.getTeeNameForPlayer
import app.activityresult.getTotalYardageByTeeName
import activityresult.isScrambleWithSetting
import app.elevation.DigitalCaddyHelper
import app.geo.hasWindDirection
import app.math.MathUtils
import com.raldalin.i8birdies.R
import app.resources.appendFormattedResource
import viewstyle.applyTextStyle
import app.resources.setOnClick
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R as ThemeR
import app.ui.binding.RoundedCardBinding11
import app.ui.binding.StrokeTextBinding
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setRightDrawableWithPadding
import app.view.setVisibleOrGone
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.bindStrokeTextView
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getNextHoleIndex
import com.raldalin.i8birdies.scoring.getRoundHoleSummary
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.scorecard.InviteLocalPlayerActivity
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.UnitConversions

/**
 * Summary card for one player's round: course and date header, par, tee and duration, weather,
 * totals and a grid of per-hole score cells.
 */
class SummaryScoreInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: RoundedCardBinding11 = RoundedCardBinding11.inflate(inflaterOf(this), this)

    fun bindPlayer(
        playerIndex: Int,
        scoringContext: ScoringContext,
        needFullScorecard: Boolean = true,
        hideScoreHeader: Boolean = false
    ) {
        // The round must be set; the !! throws if it is null.
        val round = scoringContext.round!!
        // A missing tee name becomes empty so the tee label is still built.
        val teeName = round.getTeeNameForPlayer(playerIndex) ?: ""
        val club2 = scoringContext.club2
        // Yardage needs club2. Without it the label shows the tee name followed by a trailing
        // space.
        val yards = if (club2 != null) {
            val yards = club2.getTotalYardageByTeeName(
                round.courseId,
                teeName,
                scoringContext.getGreenNameDefault()
            )
            AppUtil.formatDistance(yards.toFloat(), AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE) ?: ""
        } else {
            ""
        }
        val isScramble = round.isScrambleWithSetting
        updateWeather(round.weatherCondition)
        updateScoreCells(scoringContext, playerIndex)
        binding.secondText.text = DateUtil.formatDateTimeCompact(round.startTimestamp)
        binding.firstText.text = AppUtil.formatClubCourseNameById(round.clubId, round.courseId)

        val totalPar = round.getCourseParForScore(playerIndex).toString()
        binding.eighthText.text = appendFormattedResource(SpannableStringBuilder(), R.string.scoring_par)
            .append(" ")
            .append(applyTextStyle(totalPar))
        binding.ninthText.text = appendFormattedResource(SpannableStringBuilder(), R.string.tee)
            .append(" ")
            .append(
                applyTextStyle(
                    "$teeName $yards"
                )
            )

        binding.thirdText.text = appendFormattedResource(SpannableStringBuilder(), R.string.time_used)
            .append(" ")
            .append(applyTextStyle(round.getRoundDurationText()))

        // Posted so that it runs after layout, when eighthText and thirdText have measured widths.
        // Before layout those widths are still 0.
        binding.ninthText.post {
            setSubtitleMaxWidth()
        }

        val scoreText = formatScoreText(getRoundHoleSummary(round, playerIndex), playerIndex, 28)
        binding.titleBold.text = scoreText
        // A missing roundResult counts as 0 strokes for both totals.
        val totalStroke = scoringContext.roundResult?.getFixedTotalStroke(playerIndex) ?: 0
        val totalNetStroke = scoringContext.roundResult?.getFixedTotalNetStroke(playerIndex) ?: 0
        binding.fifthText.setText(if (isScramble) R.string.total_gross else R.string.total_gross_net)
        // If both totals are 0 the text is a single "0", not "0/0". Scramble shows gross only.
        // Otherwise it shows gross/net, e.g. 85/72.
        binding.brandText.text = when {
            totalStroke == 0 && totalNetStroke == 0 -> "0"
            isScramble -> totalStroke.toString()
            else -> totalStroke.toString() + "/" + totalNetStroke.toString()
        }
        binding.fullScorecard.setBoldText(needFullScorecard)
        if (needFullScorecard) {
            binding.fullScorecard.setRightDrawableWithPadding(R.drawable.material_chevron_right_gray, 10.dpToPxInt())
            binding.fullScorecard.setOnClick {
                SummaryActivity.logClick("view_full_scorecard")
                // The view's context must be a BaseActivity, or this cast throws.
                ScorecardActivity.launchWithOptions(context as BaseActivity, scoringContext, fromSummary = true)
            }
        } else {
            binding.fullScorecard.setTextColorRes(ThemeR.color.blue)
            binding.fullScorecard.setText(R.string.view_stroke_gained)
        }
        binding.scoreHeader.setVisible(!hideScoreHeader)
        binding.gradientBg.setVisible(!hideScoreHeader)
    }

    /**
     * The tee label gets whatever width the par and duration labels leave. For example, 1080px
     * screen - 180px padding (60dp at 3x) - 200px - 250px = 450px.
     */
    private fun setSubtitleMaxWidth() {
        val padding = 60.dpToPxInt()
        val maxWidth = AppUtil.displayMetrics.widthPixels - padding - binding.eighthText.width * 1 - binding.thirdText.width * 1
        binding.ninthText.setMaxWidth(maxWidth)
    }

    private fun updateScoreCells(scoringContext: ScoringContext, playerIndex: Int) {
        // Negative markers stand for the out (-100) and in (-101) subtotals; hole indices are >= 0
        val markers = ScoringCardHelper.getHoleMarkers(scoringContext)
        val inScoringMode = scoringContext.isEditableRound
        // The out and in subtotals are shown and filled only when their marker is present.
        binding.out.setVisible(markers.contains(-100))
        if (markers.contains(-100))
            binding.out.text =
                ScoringCardHelper.getStroke(scoringContext, playerIndex, -100).toString()
        binding.`in`.setVisible(markers.contains(-101))
        if (markers.contains(-101))
            binding.`in`.text =
                ScoringCardHelper.getStroke(scoringContext, playerIndex, -101).toString()

        // The second-row divider only appears for more than nine holes.
        binding.line2.setVisibleOrGone(markers.filter { it >= 0 }.size > 9)

        // Clears cells from an earlier bind so rebinding does not add duplicates.
        binding.layoutScore.removeAllViewsInLayout()
        val cellHeightInPx = 45.dpToPxInt()
        // One LayoutParams instance is shared by every cell, and each cell is 45dp high.
        val layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, cellHeightInPx)
        layoutParams.flexBasisPercent = 1 / 9.1f
        // At most 18 holes are drawn, and the grid height allows two rows.
        val holeIndices = markers.filter { it >= 0 }.take(18)
        for (holeIndex in holeIndices) {
            val strokeBinding = StrokeTextBinding.inflate(inflaterOf(this))
            strokeBinding.label.text = RoundUtil.getHoleStroke(scoringContext.round, holeIndex).toString()
            strokeBinding.strokeTv.bindStrokeTextView(scoringContext, holeIndex, playerIndex, onBind = {
                applyScoreStyle(strokeBinding)
            })
            strokeBinding.strokeTv.setOnClick {
                openScoringOnTap(inScoringMode, scoringContext, holeIndex, playerIndex)
            }
            val stroke = ScoringCardHelper.getStroke(scoringContext, playerIndex, holeIndex)
            // The pen icon shows only while the round is editable and the hole has no stroke yet
            // (stroke <= 0).
            strokeBinding.penIm.setVisible(inScoringMode && stroke <= 0)
            // The player's next hole gets the draw icon. Every other hole gets a check.
            val icon = when (holeIndex) {
                scoringContext.round.getNextHoleIndex(playerIndex) -> R.drawable.ic_draw
                else -> R.drawable.material_light_check
            }
            strokeBinding.penIm.setImageResource(icon)

            binding.layoutScore.addView(strokeBinding.root, layoutParams)
        }

        // More than nine holes gives two rows, e.g. 45dp becomes 90dp. There is never a third row.
        if (markers.filter { it >= 0 }.sizeOrZero() > 9) {
            binding.layoutScore.setHeight(cellHeightInPx * 2)
        } else {
            binding.layoutScore.setHeight(cellHeightInPx)
        }
    }

    /**
     * Runs through the onBind callback passed to bindStrokeTextView.
     */
    private fun applyScoreStyle(strokeBinding: StrokeTextBinding) {
        strokeBinding.strokeTv.setStyle(StrokeTextView.Style.WHITE_36x36)
        // setStyle must leave scoreText set, or the !! throws.
        val textView = strokeBinding.strokeTv.scoreText!!
        textView.setTextSizeSp(14)
        textView.setTextColorRes(ThemeR.color.colorPrimary)
        textView.setBoldText(true)
    }

    /**
     * Taps do nothing unless the round is editable.
     */
    private fun openScoringOnTap(
        inScoringMode: Boolean,
        scoringContext: ScoringContext,
        holeIndex: Int,
        playerIndex: Int
    ) {
        if (inScoringMode) {
            val activity = context.getActivity() as BaseActivity
            // In stroke gained mode the tap opens scoring on that hole and player. Otherwise it
            // opens the scorecard editor.
            if (StrokeGainedUtil.isStrokeGainMode(scoringContext)) {
                ScoringActivity.launchWithOptions(
                    activity,
                    scoringContext.round.localId,
                    selectedHoleIndex = holeIndex,
                    selectedPlayerIndex = playerIndex,
                    isActive = true
                )
            } else {
                ScorecardActivity.launchForEdit(activity, scoringContext, holeIndex, playerIndex)
            }
            // InviteLocalPlayerActivity closes itself 200 ms later, after the next screen has been
            // launched.
            if (activity is InviteLocalPlayerActivity) {
                activity.finishDelayed(200)
            }
        }
    }

    private fun updateWeather(weatherCondition: WeatherCondition?) {
        // With no weather, the whole weather block is hidden.
        if (weatherCondition == null) {
            binding.weatherLayout.setGone()
            return
        }
        val night = weatherCondition.isNight
        val weather = weatherCondition.weather
        val resId = DigitalCaddyHelper.getWeatherDrawableIdDetailed(true, night, weather)
        val premiumEnabled = IabManager.instance.isPremium
        // A resId of 0 or less means there is no icon, so the background is cleared and the image
        // hidden.
        binding.weatherImage.background = if (resId > 0) AppUtil.getDrawableSafely(resId) else null
        binding.weatherImage.setVisible(resId > 0)
        // The wind row shows only for premium users with a wind speed. The speed text below is set
        // either way.
        binding.layoutWind.setVisible(premiumEnabled && DigitalCaddyHelper.hasWindSpeed(weatherCondition.wind))
        if (UnitConversions.isMetricUnits()) {
            binding.secondBoldText.text =
                MathUtils.formatSpeed(weatherCondition.wind.speedInKPH) + " " + AppUtil.getString(
                    R.string.kpm
                )
        } else {
            binding.secondBoldText.text =
                MathUtils.formatSpeed(weatherCondition.wind.speedInMPH) + " " + AppUtil.getString(
                    R.string.mph
                )
        }

        binding.windDirection.setVisible(premiumEnabled && weatherCondition.wind.hasWindDirection())
        if (binding.windDirection.isVisible()) {
            binding.windDirection.setBackgroundResource(R.drawable.compass_arrow)
            // Adds a half turn so the arrow points opposite to degree, e.g. 90 becomes 270.
            binding.windDirection.rotation = weatherCondition.wind.degree.toFloat() + 180
        }
    }
}
