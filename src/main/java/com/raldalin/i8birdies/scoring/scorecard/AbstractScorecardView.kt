/*
 * Base layout for scorecard rows that hands itself back as the bottom view through getView. It
 * leaves the handling of scoring-context changes to subclasses and gives them createTextCell, so
 * every cell has the same border and text style.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.ColorIds
import com.selvoza.framework.setPaddingRight
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.util.AppUtil
import app.scoring.ScoringContextListener
import com.selvoza.framework.DrawableIds
import app.view.setTextColorRes
import app.resources.setTextSizeSp

abstract class AbstractScorecardView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr), ScorecardBottomViewContract, ScoringContextListener {
    override fun getView(): AbstractScorecardView = this

    /**
     * The cell is returned unattached; the caller adds it with its own layout params.
     */
    protected fun createTextCell(): TextView = with(RoundedTextView(context)) {
        setTextColorRes(ColorIds.BLACK)
        setTextSizeSp(14)
        gravity = Gravity.RIGHT or Gravity.CENTER
        // The right padding keeps right-aligned text off the border drawn by the background.
        setPaddingRight(AppUtil.dpToPx(15f))
        setBackgroundResource(DrawableIds.BORDER)
        this
    }
}
