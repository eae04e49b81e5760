/*
 * Fills one hole's scorecard cell for a player. It shows the stroke count, a result icon chosen by
 * comparing strokes with the par for the player's tee gender, and one dot for each handicap stroke
 * given on that hole. A negative hole index takes the same path with par and given strokes forced
 * to zero, so only the stroke text can show.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import activityresult.clampHoleIndex
import com.selvoza.framework.ViewIds
import app.round.ScoringCardHelper
import app.util2.CollectionUtils
import app.view.isVisible
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

fun ViewGroup.bindHoleScore(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int,
                            strokeStyle: StrokeTextView.Style) {
    val roundInfo = scoringContext.round ?: return

    val validHoleIndex = roundInfo.clampHoleIndex(holeIndex)
    val stroke = ScoringCardHelper.getStroke(scoringContext,
            playerIndex, holeIndex)
    // A stroke of zero or less means no score yet, so the text is cleared rather than showing "0".
    findViewById<TextView>(ViewIds.STROKE_TEXT).text = if (stroke > 0) stroke.toString() else ""

    // Display the stroke icon with par mark.
    val iconView = findViewById<ImageView>(ViewIds.STROKE_ICON)

    // Par comes from ladiesPar only when the player's tee gender is FEMALE; Gender.MALE is passed
    // as the fallback for the lookup.
    val parIndex = if (holeIndex >= 0) {
        val loadParStrokes = scoringContext.round.holeInfos[validHoleIndex]
        if (CollectionUtils.getOrDefault(scoringContext.round.teeGenders, playerIndex, Gender.MALE) == Gender.FEMALE) loadParStrokes.ladiesPar else loadParStrokes.menPar
    } else 0

    // -1 marks "no icon"; it stays -1 for a par score, an unscored hole or a zero par.
    var iconResId = -1
    if (stroke > 0 && parIndex > 0) {
        // Example: par 4 and 6 strokes gives overPar 2, the double bogey icon; 3 strokes gives -1,
        // the birdie icon.
        val overPar = stroke - parIndex
        if (overPar >= 2) {
            iconResId = strokeStyle.doubleBogeyResId
        } else if (overPar == 1) {
            iconResId = strokeStyle.bogeyResId
        } else if (overPar == -1) {
            iconResId = strokeStyle.birdieResId
        } else if (overPar <= -2) {
            iconResId = strokeStyle.eagleResId
        }
    }
    if (iconResId > 0) {
        iconView.setImageResource(iconResId)
    }
    // The chosen resource id, or -1, is kept on the view's tag whether or not an icon is shown.
    iconView.tag = iconResId
    iconView.setVisible(iconResId > 0)

    // Display the given stroke mark.
    val roundResult = if (holeIndex >= 0) scoringContext.roundResult else null
    val givenStroke = roundResult?.getHandicapGivingStroke(playerIndex, validHoleIndex) ?: 0

    // Show one dot per handicap stroke given on this hole.
    val strokeView = findViewById<LinearLayout>(ViewIds.HANDICAP_STROKES)
    if (strokeView != null) {
        strokeView.setVisible(givenStroke != 0)
        // When no strokes are given the whole container is hidden and its child dots are left as
        // they are.
        if (strokeView.isVisible) {
            val givenStrokeAbs = Math.abs(givenStroke)
            for (i in 0 until givenStrokeAbs) {
                // Existing children are reused and new 4dp dots are added only when there are too
                // few, so rebinding does not pile up views.
                var hole = strokeView.getChildAt(i)
                if (hole == null) {
                    hole = RoundedTextView(strokeView.context)
                    hole.setCornerPercentage(.5f)

                    strokeView.addView(hole, ViewGroup.LayoutParams(AppUtil.dpToPx(4.0f),
                            AppUtil.dpToPx(4.0f)))
                }
                hole.setVisible(true)
                // Sign picks the colour: positive given strokes use TITLE_VIEW_TEXT and negative
                // ones HP_HANDICAP_HOLE, e.g. -2 shows two HP_HANDICAP_HOLE dots.
                hole.setBackgroundResource(
                        if (givenStroke > 0) ColorRes.TITLE_VIEW_TEXT
                        else ColorRes.HP_HANDICAP_HOLE
                )
            }
            // Dots left over from an earlier bind with more strokes are set to GONE.
            for (i in givenStrokeAbs until strokeView.childCount) {
                strokeView.getChildAt(i).visibility = View.GONE
            }
        }
    }
}
