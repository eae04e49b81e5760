/*
 * Acts as a vertical container for one scorecard tab. On every scoring-context change it restyles
 * each nested TextView and has ScoringCardHelper sync and link its scroll views. applyScorecardTab
 * stores the selected tab and pushes it into every nested ScorecardRowView and ScorecardTotalView.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.flattenViews
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import app.scoring.ScoringContextListener
import app.round.ScoringCardHelper

abstract class ScorecardTabContainer(context: Context) : LinearLayout(context), ScoringContextListener, ViewHelperProvider {

    init {
        orientation = VERTICAL
    }

    /**
     * This is lateinit, so reading it before applyScorecardTab has run throws.
     */
    protected lateinit var scorecardTab: ScorecardTab

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        flattenViews(this).filterIsInstance(TextView::class.java).forEach { it.applyTypefaceStyle() }
        ScoringCardHelper.syncScrollViews(this)
        ScoringCardHelper.linkNestedScrollViews(this)
    }

    /**
     * flattenViews only sees descendants present at call time, so call this after the rows and
     * totals are added. ScorecardTotalView needs its tab before its first scoring-context change.
     */
    fun applyScorecardTab(scorecardTab: ScorecardTab) {
        this.scorecardTab = scorecardTab
        flattenViews(this).filterIsInstance(ScorecardRowView::class.java).forEach {
            it.scorecardTab = this.scorecardTab
        }
        flattenViews(this).filterIsInstance(ScorecardTotalView::class.java).forEach {
            it.scorecardTab = this.scorecardTab
        }
    }

    override fun getView() = this
}
