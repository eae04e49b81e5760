/*
 * A one-time tip overlay per round. On a context change it becomes visible when the round's local
 * id is not yet recorded and the round is not in shared mode. When that happens, the id is added
 * to a list kept in shared preferences. The list is loaded lazily once per process and shared by
 * every instance through the companion object. A touch on the tip hides it, and its action button
 * opens the scorecard.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.IViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.ScoringContext
import app.scoring.ScoringContextListener
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.setDebouncedClickListener as setOnSafeClick

class ScorecardTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IViewHelperProvider, ScoringContextListener {
  private companion object {
    private val localRoundIdsKey = SharedPreferencesManager.PrefKey.listOf("userManager.user", "ScorecardTipView.localRoundIds", LocalRoundId::class.java)
    /**
     * The list is loaded on first access, and a missing preference gives an empty list. All later
     * reads and additions use this same in-memory list.
     */
    private val localRoundIdsCache: Lazy<ArrayList<LocalRoundId>> = lazy { SharedPreferencesManager[localRoundIdsKey] ?: Lists.newArrayList<LocalRoundId>() }

    private val localRoundIds: ArrayList<LocalRoundId>
      get() = localRoundIdsCache.value
  }

  init {
    inflate(context, LayoutRes.scorecardTipView, this)
    findViewById<View>(IdRes.tipActionButton).setOnSafeClick { onDismissClicked() }
    // The tip stays hidden until onScoringContextChanged decides to show it.
    setVisible(false)
    // Returning true consumes the touch so views below do not get it, and the first touch hides
    // the tip.
    setOnTouchListener { _, _ -> onTouchConsume() }
  }

  private fun onDismissClicked() {
    (iViewHelper.host as BaseRoundActivity).openScorecard()
  }

  private fun onTouchConsume(): Boolean {
    setVisible(false)
    return true
  }

  /**
   * Shown only the first time a round is bound, and never in shared mode.
   */
  override fun onScoringContextChanged(scoringContext: ScoringContext) {
    val round = scoringContext.round
    val localRoundId = round.localId

    // For example, the first call for round A outside shared mode shows the tip and records A.
    // Later calls for A do nothing, even after a restart, because the list is persisted.
    if (!scoringContext.isSharedMode && !localRoundIds.contains(localRoundId)) {
      localRoundIds.add(localRoundId)
      setVisible(true)
      // The whole list is written back each time, and ids are only ever added.
      SharedPreferencesManager.put(localRoundIdsKey, localRoundIds)
    }
  }

  override fun getView(): ScorecardTipView = this
}
