/*
 * Top bar of the landscape scorecard. It shows the club and course name, close, more and share
 * buttons, and tab labels for scores, net and stats. Each tab TextView is tagged with its
 * ScorecardTab, so selectTab can find it by tag, highlight it and pass the choice to one callback.
 * setScorecardTabListener must be called before any tab click, because the callback is lateinit
 * and selectTab calls it. Context changes refresh the name, and in shared mode they hide the more
 * and share buttons.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.RoundedLinearLayoutBinding2
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.view.IViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import com.raldalin.i8birdies.util.AppUtil
import app.scoring.ScoringContextListener
import app.resources.setDebouncedClickListener as setOnSafeClick
import com.raldalin.i8birdies.R.color as ColorRes

class ScorecardHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IViewHelperProvider, ScoringContextListener {
  private val binding = RoundedLinearLayoutBinding2.inflate(inflaterOf(this), this, true)

  /**
   * This stays unset until setScorecardTabListener runs, and reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var onScorecardTabChangedListener: (tab: ScorecardTab) -> Unit

  init {
    // The host must be a BaseRoundActivity, or this cast throws during construction.
    val activity = iViewHelper.host as BaseRoundActivity

    binding.clubNameTv.applyTypefaceStyleDefault()

    binding.closeIm.setOnSafeClick { onCloseClicked(activity) }
    binding.moreIm.setOnSafeClick { onMoreClicked(activity) }
    binding.shareIm.setOnSafeClick { onShareClicked(activity) }

    this.bindTabView(binding.scoresTv, ScorecardTab.SCORES)
    this.bindTabView(binding.netTv, ScorecardTab.NET)
    this.bindTabView(binding.statsTv, ScorecardTab.STATS)
  }

  private fun onTabClicked(tab: ScorecardTab) {
    selectTab(tab)
  }

  private fun onCloseClicked(activity: BaseRoundActivity) {
    activity.finish()
  }

  private fun onMoreClicked(activity: BaseRoundActivity) {
    // Takes the first ScorecardMoreView among the activity's overlays, and throws if there is
    // none.
    activity.collectOverlays().filterIsInstance<ScorecardMoreView>()[0].show()
  }

  private fun onShareClicked(activity: BaseRoundActivity) {
    activity.openScorecard()
  }

  private fun bindTabView(tv: TextView, tab: ScorecardTab) {
    // The tag is the key that selectTab uses to find this label again.
    tv.tag = tab
    tv.setOnSafeClick { this.onTabClicked(tab) }
  }

  private fun selectTab(tab: ScorecardTab) {
    ScorecardTab.values().forEach {
      // The !! requires a tagged TextView for every ScorecardTab value. An enum value with no
      // bound label throws here.
      findViewWithTag<TextView>(it)!!.apply {
        // Only the chosen tab gets the accent background and bold text, and all the others are
        // reset to the inactive look.
        setBackgroundResource(if (tab == it) ColorRes.accentColor else ColorRes.inactiveColor)
        setBoldText(tab == it)
      }
    }

    onScorecardTabChangedListener(tab)
  }

  override fun onScoringContextChanged(scoringContext: ScoringContext) {
    binding.clubNameTv.text = AppUtil.formatClubCourseName(scoringContext.club2, scoringContext.round.courseId)
    binding.moreIm.setVisible(!scoringContext.isSharedMode)
    binding.shareIm.setVisible(!scoringContext.isSharedMode)
    // Whether the tab switch is shown depends on the round being solo or having exactly one
    // player.
    binding.switchLayout.setGoneOrShow(RoundUtil.isSoloRound(scoringContext.round) || scoringContext.round.playerCount == 1)
  }

  override fun getView(): ScorecardHeaderView = this

  fun setScorecardTabListener(scorecardTab: ScorecardTab, onScorecardTabChangedListener: (tab: ScorecardTab) -> Unit) {
    // The listener is stored before selectTab, which calls it for the initial tab.
    this.onScorecardTabChangedListener = onScorecardTabChangedListener
    selectTab(scorecardTab)
  }
}
