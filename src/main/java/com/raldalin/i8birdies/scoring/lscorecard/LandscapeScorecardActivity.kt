/*
 * Shows a full-screen landscape scorecard. readSavedState adds one container per ScorecardTab to
 * the header binding's frame layout and tags each with its tab, so selectTab can show only the
 * matching one. The first updateContext call picks the starting tab, and every call passes the
 * context on to the base class. The screen locks to normal or reverse landscape from intent extras
 * and finishes when the device turns to any other orientation. Companion helpers store the
 * large-text preference and launch the screen, passing an edit-hole result back through a
 * callback.
 */
package com.raldalin.i8birdies.scoring.lscorecard

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import com.raldalin.i8birdies.R
import app.resources.setClickAction
import com.selvoza.framework.isApiAtLeast
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsListView
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardTabContainer
import com.raldalin.i8birdies.scoring.setupFullScreenWindow as setupImmersiveWindow
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.ScreenOrientationHelper
import app.ui.binding.ScorecardHeaderBinding
import app.event.EventBus2
import app.round.ScoringCardHelper
import app.scorecard.ScorecardListView
import app.view.setGone
import app.view.setVisible

class LandscapeScorecardActivity : BaseRoundActivity() {
    /**
     * Stays null until the first updateContext call, so a null value marks the one-time tab setup
     * as still pending.
     */
    private var currentTab: ScorecardTab? = null
    /**
     * The binding is inflated on first access; readSavedState makes its root the content view.
     */
    private val binding: ScorecardHeaderBinding by lazy { ScorecardHeaderBinding.inflate(layoutInflater) }

    /**
     * Does nothing when the tab is already current. Otherwise it looks up each tagged container
     * and shows only the one whose tag matches. This depends on the tags set in readSavedState,
     * and a tab with no tagged view is skipped.
     */
    private fun selectTab(tab: ScorecardTab) {
        if (currentTab != tab) {
            currentTab = tab
            ScorecardTab.entries.forEach { tagView ->
                binding.frameLayout.findViewWithTag<View>(tagView)?.setVisible(tagView == tab)
            }
        }
    }

    override fun updateContext(scoringContext: ScoringContext) {
        if (currentTab == null) {
            // A single-player round opens on STATS and any other round opens on SCORES. The
            // tracked name is lowercase, e.g. "stats".
            val tab = if (ScoringCardHelper.isSinglePlayerRound(scoringContext)) ScorecardTab.STATS else ScorecardTab.SCORES
            selectTab(tab)
            StatisticsUtil.trackOpenScorecard(true, tab.name.lowercase(), scoringContext.round.localId)
            // The tab listener is registered only once because it sits inside the first-call
            // branch.
            binding.headerView.setScorecardTabListener(tab) { selectedTab -> selectTab(selectedTab) }
        }
        // The base update goes through the root view's message queue instead of running
        // synchronously, so it happens after the current work finishes.
        binding.root.post { super.updateContext(scoringContext) }
    }

    override fun readSavedState(savedInstanceState: Bundle?) {
        setExcludedViewIds(R.id.parDiffTextView)
        setToolbarItems(R.id.fontResizeButton)
        setContentView(binding.root)
        // From API 30 the status bars are hidden through the window insets controller; older
        // versions fall back to setupImmersiveWindow.
        if (isApiAtLeast(30)) {
            window?.insetsController?.run {
                hide(WindowInsets.Type.statusBars())
            }
        } else {
            setupImmersiveWindow(window)
        }
        // STATS gets a StatsListView, while SCORES and NET each get a ScorecardListView. That
        // gives three containers, each tagged with its tab for selectTab.
        ScorecardTab.entries.forEach {
            val view: ScorecardTabContainer = if (it == ScorecardTab.STATS)
                StatsListView(this@LandscapeScorecardActivity) else
                ScorecardListView(this@LandscapeScorecardActivity)
            view.tag = it
            view.applyScorecardTab(it)
            binding.frameLayout.addView(view)
        }

        val userManager = UserManager
        // The flag is saved as true before the hint appears, so the rotate hint shows once per
        // user. Tapping it hides it.
        val hintShowed = userManager.getBooleanUserData("scorecardLandscapeHintShowed")
        if (!hintShowed) {
            userManager.putBooleanUserData("scorecardLandscapeHintShowed", true)
            binding.rotateTipsLayout.setVisible()
            binding.rotateTipsLayout.setClickAction { binding.rotateTipsLayout.setGone() }
        }
        // A missing extra, or one that is not an OrientationMode, gives null, and null selects
        // normal landscape.
        val requestedMode = intent.getSerializableExtra("EXTRA_NAME_ORIENTATION_MODE") as? ScreenOrientationHelper.OrientationMode
        val reverse = requestedMode == ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE
        requestedOrientation = if (reverse) {
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val modeToApply = if (reverse) ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE
        else ScreenOrientationHelper.OrientationMode.LANDSCAPE
        // Finishes on portrait and on a switch between normal and reverse landscape. For example,
        // a screen launched in REVERSE_LANDSCAPE that then reports LANDSCAPE is closed. Every
        // other mode is ignored.
        ScreenOrientationHelper(this, modeToApply, object : ScreenOrientationHelper.OrientationCallback {
            override fun onOrientationModeChanged(orientationMode: ScreenOrientationHelper.OrientationMode) {
                when (orientationMode) {
                    ScreenOrientationHelper.OrientationMode.PORTRAIT -> {
                        finish()
                    }

                    ScreenOrientationHelper.OrientationMode.LANDSCAPE -> {
                        if (reverse) {
                            finish()
                        }
                    }

                    ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE -> {
                        if (!reverse) {
                            finish()
                        }
                    }

                    else -> {}
                }
            }
        }).setOrientationMode(
            modeToApply,
            intent.getBooleanExtra("EXTRA_NAME_ROTATE_MANUALLY", true),
        )
        EventBus2.post("EVENT_ENTER_HORIZONTAL_SCORECARD")
    }

    companion object {
        /**
         * Both accessors synchronize on the companion object, so a read never overlaps a write.
         */
        @Synchronized
        fun isLargeTextStyle(): Boolean {
            return UserManager.getBooleanUserData("usingBigFontOnScoreCardLandMode")
        }

        @Synchronized
        fun setLargeTextStyle(isLargeTextStyle: Boolean) {
            UserManager.putBooleanUserData(
                "usingBigFontOnScoreCardLandMode",
                isLargeTextStyle
            )
            // The change event is posted after the value is stored, so listeners that re-read the
            // preference see the new value.
            EventBus2.post("EVENT_SCORECARD_LARGE_TEXT_STYLE_CHANGED")
        }

        fun start(
            activity: BaseActivity,
            scoringContext: ScoringContext,
            orientationMode: ScreenOrientationHelper.OrientationMode,
            rotateManually: Boolean,
            editHoleCallback: (Int, Int) -> Unit
        ) {
            val intent = Intent(activity, LandscapeScorecardActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("EXTRA_NAME_ORIENTATION_MODE", orientationMode)
            intent.putExtra("EXTRA_NAME_ROTATE_MANUALLY", rotateManually)
            // The callback runs only on RESULT_OK when both EDIT_HOLE_INDEX and PLAYER_INDEX are
            // Ints. If either is missing, the lambda returns without calling it.
            activity.launchActivityForResult(intent, 0) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val holeIndex = it.data?.getSerializableExtra("EDIT_HOLE_INDEX") as? Int ?: return@launchActivityForResult
                    val playerIndex = it.data?.getSerializableExtra("PLAYER_INDEX") as? Int ?: return@launchActivityForResult
                    editHoleCallback(holeIndex, playerIndex)
                }
            }
        }
    }
}
