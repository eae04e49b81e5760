/*
 * Shows the scoring panel as a bottom sheet with a transparent background and no dimming, holding
 * a Tools tab and a Settings tab. refreshTabs is the one path that builds either tab. It clears
 * the container, adds status rows and the tool rows that pass ScoringTool.isAvailable, and stores
 * the built tab in container.tag so a repeat request is skipped. Each row calls back into a forced
 * rebuild of its tab. Showing and dismissing the sheet set and clear the map scoring control's
 * toolPanelOpen flag.
 */
package com.raldalin.i8birdies.scoring.widget.tools

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import com.raldalin.i8birdies.R.id as BottomSheetIds
import app.elevation.DigitalCaddyHelper
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.ResourceIds4
import app.resources.formatArgs
import app.resources.withDrawableAmpersand as iconSpan
import app.resources.setDebouncedClickListener as onClick
import resources.tabHighlightColor
import app.ui.binding.ScrollFormBinding2
import app.ui.binding.SlideButtonBinding8
import app.round.dialog.TrackShotRecommendationDialog
import app.event.EventBus2
import com.raldalin.i8birdies.R.style as ThemeIds
import app.dialog3.toPixels
import views.gone

import com.google.android.material.bottomsheet.BottomSheetDialog

import com.selvoza.framework.boldText
import com.selvoza.framework.inflate
import com.selvoza.framework.layoutHeight
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.request.misc.FeedbackTag

import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.green3d.isContextGreen3DHoleEnabled
import com.raldalin.i8birdies.scoring.green3d.isGreen3DEnabled
import com.raldalin.i8birdies.scoring.isPlayerUnconfirmed
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.createGuidePage
import com.raldalin.i8birdies.util.showGuide

/**
 * A sourceTag equal to TrackShotRecommendationDialog.TAG opens the sheet on the Settings tab,
 * scrolled to the bottom.
 */
class ScoringToolDialog(
    private val activity: OverlayTrackingActivity,
    private val scoringContext: ScoringContext?,
    private val holeIndex: Int,
    private val sourceTag: String? = null
) : BottomSheetDialog(activity, ThemeIds.Theme_Dialog_Bottom) {
    private val binding = ScrollFormBinding2.inflate(layoutInflater, null, false)
    /**
     * Filled as rows are built and never cleared, so a lookup returns the row from the latest
     * build that included that tool; the guide reads its targets from here.
     */
    private val toolViews = mutableMapOf<ScoringTool, SlideButtonBinding8>()

    init {
        setContentView(binding.root)

        val screenMetrics = AppUtil.displayMetrics

        // Sheet height: 65% of the screen, but at least 450dp
        val initialHeight = maxOf((screenMetrics.heightPixels * 0.65f).toInt(), 450.toPixels())

        // Handle tutorial guide state
        val toolsGuideShowed = SharedPreferencesManager.getBoolean2(DigitalCaddyHelper.toolsGuideShowed)

        // The flag is read only here, so once the guide marks itself shown, this dialog keeps the
        // full-screen layout until a new dialog is created.
        if (toolsGuideShowed) {
            behavior.setPeekHeight(initialHeight)
            behavior.setMaxHeight(initialHeight)
            binding.space.gone()
        } else {
            // Full-screen sheet; the transparent space above the panel dismisses it when tapped
            behavior.setPeekHeight(screenMetrics.heightPixels)
            behavior.setMaxHeight(screenMetrics.heightPixels)
            // The spacer takes up the remaining height so the visible panel stays initialHeight
            // tall. On a 2000px screen at density 3, 65% is 1300px and 450dp is 1350px, so the
            // panel is 1350px and the spacer 650px.
            binding.space.layoutHeight = screenMetrics.heightPixels - initialHeight
            binding.space.onClick { onSpaceClicked() }
        }

        // The default sheet background is made transparent and the dim amount is set to 0, so only
        // the panel's own views cover the activity.
        val bg = findViewById<View>(BottomSheetIds.design_bottom_sheet)
        bg?.setBackgroundResource(android.R.color.transparent)
        window?.setDimAmount(0f)

        setDismissWithAnimation(true)
        setOnDismissListener { onDialogDismissed() }
        setOnShowListener { activity.findMapView()?.scoringControl?.toolPanelOpen = true }

        binding.toolsTabTv.onClick { onToolsTabClicked() }

        binding.settingsTabTv.onClick { onSettingsTabClicked() }
        refreshTabs(true, false)

        // Rebuilds the content as the Settings tab, then posts the scroll so it runs after the new
        // rows are in the container; fullScroll(FOCUS_DOWN) moves to the bottom.
        if (sourceTag == TrackShotRecommendationDialog.TAG) {
            refreshTabs(false, false)
            binding.scrollView.post {
                scrollToStart()
            }
        }
    }

    private fun onToolsTabClicked() {
        refreshTabs(true, false)
    }

    private fun onSettingsTabClicked() {
        refreshTabs(false, false)
    }

    private fun scrollToStart() {
        this@ScoringToolDialog.binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    private fun refreshTabs(toolsTab: Boolean, forced: Boolean) {
        // container.tag holds the tab last built. Asking for the same tab again returns without
        // rebuilding, unless forced.
        if (!forced && this@ScoringToolDialog.binding.container.tag == toolsTab) {
            return
        }

        binding.handleImage.onClick { dismiss() }

        // On the Settings tab the title is hidden but keeps its click listener, so tapping its
        // area there dismisses the sheet.
        this@ScoringToolDialog.binding.titleTv.alpha = if(toolsTab) 1f else 0f
        this@ScoringToolDialog.binding.titleTv.text = ResourceIds4.Custom_Toggle.formatArgs("&".iconSpan(ResourceIds.Tools))
        this@ScoringToolDialog.binding.titleTv.onClick {
            if (!toolsTab) {
                dismiss()
            }
        }
        this@ScoringToolDialog.binding.toolsTabTv.setBackgroundColor(if (toolsTab) tabHighlightColor else Color.TRANSPARENT)
        this@ScoringToolDialog.binding.toolsTabTv.boldText = toolsTab
        this@ScoringToolDialog.binding.settingsTabTv.setBackgroundColor(if (!toolsTab) tabHighlightColor else Color.TRANSPARENT)
        this@ScoringToolDialog.binding.settingsTabTv.boldText = !toolsTab
        // The scroll resets to the top only on a real tab change, so a forced rebuild of the same
        // tab keeps the user's position.
        if (this@ScoringToolDialog.binding.container.tag != toolsTab) {
            this@ScoringToolDialog.binding.scrollView.scrollTo(0, 0)
            binding.container.tag = toolsTab
        }

        this@ScoringToolDialog.binding.container.removeAllViewsInLayout()

        val mapView = activity.findMapView()
        // A missing map view counts as empty, because null != false is true.
        val isMapEmpty = mapView?.isEmptyShown() != false
        // When Green 3D is on for the context, the unavailable-hole row is added only if the raw
        // hole index has no Green 3D. When the context is null or the feature is off, the missing
        // row is added with its default text.
        if (toolsTab && scoringContext != null && isGreen3DEnabled(scoringContext)) {
            if (!isContextGreen3DHoleEnabled(scoringContext, scoringContext.getRawHoleIndex(holeIndex))) {
                val missingView = context.inflate(ResourceIds3.item_green3d_missing)
                missingView.findViewById<TextView>(ResourceIds2.green3dMissingText).setText(ResourceIds4.Green3D_Hole_Unavailable)
                this@ScoringToolDialog.binding.container.addView(missingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80.toPixels()))
            }
        } else if (toolsTab) {
            this@ScoringToolDialog.binding.container.addView(context.inflate(ResourceIds3.item_green3d_missing), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80.toPixels()))
        }

        val toolGroup = (if (toolsTab) toolsTabTools() else settingsTabTools())
            .filter { isToolVisible(it, isMapEmpty, scoringContext, holeIndex) }

        for (tool in toolGroup) {
            // Any change reported by a row rebuilds the same tab with forced = true, which
            // bypasses the container.tag check.
            val toolView = tool.createToolView(activity, this@ScoringToolDialog, scoringContext, holeIndex) {
                refreshTabsForced(toolsTab)
            }
            toolViews[tool] = toolView
            this@ScoringToolDialog.binding.container.addView(toolView.root)
        }



        // The feedback row, placed after a 20dp spacer, appears only on the Settings tab when the
        // context has a round.
        if (!toolsTab && scoringContext?.round != null) {
            this@ScoringToolDialog.binding.container.addView(Space(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20.toPixels()))
            val feedbackView = context.inflate(ResourceIds3.item_scoring_sbu_feedback)
            feedbackView.onClick { onFeedbackClicked() }
            this@ScoringToolDialog.binding.container.addView(feedbackView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80.toPixels()))
        }

        // Posted so that the guide looks up rows that are already in the container.
        if (toolsTab && scoringContext != null && scoringContext.isPlayerUnconfirmed) {
            this@ScoringToolDialog.binding.scrollView.post {
                showToolGuideDeferred()
            }
        }

    }

    private fun showToolGuideDeferred() {
        showToolGuide()
    }

    /**
     * Returns when the flag is already set, and sets the flag itself before showing, so the guide
     * appears at most once.
     */
    private fun showToolGuide() {
        val key = DigitalCaddyHelper.toolsGuideShowed
        if (SharedPreferencesManager.getBoolean2(key) || scoringContext == null) {
            return
        }

        // If either target row or guide page is missing, it returns without setting the flag, so a
        // later build of the Tools tab can try again.
        val clubView = toolViews[ScoringTool.Tools_Distance_Arcsy]?.rightIcon ?: return
        val clubGuide = clubView.createGuidePage(
            "1/2", "view_gps_tutorial", Bundle().apply { putString("context", "Customize Your GPS") },
            ResourceIds4.CustomizeGPS, ResourceIds4.CustomizeGPS_Content,
            buttonResId = ResourceIds4.GuideButton_Next, holeRadius = 48, shapeType = 3
        ) ?: return

        val noteView = toolViews[ScoringTool.Tools_Add_Notes]?.root ?: return
        val noteGuide = noteView.createGuidePage(
            "2/2", "view_gps_tutorial", Bundle().apply { putString("context", "Try Adding Notes") },
            resId = ResourceIds4.ClubView, contentResId = ResourceIds4.AddNotesGuide_Content,
            buttonResId = ResourceIds4.GuideButton_Finish, holeRadius = 48, onEveryClick = ::onGuideStepOneDone, onLastClick = ::onGuideStepTwoDone
        ) ?: return

        SharedPreferencesManager.put(key, true)

        // While the guide is shown, outside touches don't cancel the sheet and the window dims to
        // 0.4; onGuideFinished restores both.
        setCanceledOnTouchOutside(false)
        window?.setDimAmount(0.4f)

        showGuide(activity, "toolGuide", listOf(clubGuide, noteGuide), binding.root) { onGuideFinished(it) }
    }

    /**
     * Opens feedback tagged ON_COURSE for the context's club2, logs the entrance and closes the
     * sheet.
     */
    private fun onFeedbackClicked() {
        FeedbackActivity.startInternal(activity, scoringContext?.club2, feedbackTag = FeedbackTag.ON_COURSE)
        StatisticsUtil.logFeedbackEntrance("scoring_panel")
        dismiss()
    }

    private fun onGuideFinished(cancel: Boolean) {
        setCanceledOnTouchOutside(true)
        window?.setDimAmount(0f)
    }

    /**
     * Passed as the second page's onEveryClick; onGuideStepTwoDone, its onLastClick, opens the
     * same tool.
     */
    private fun onGuideStepOneDone() {
        // The guide is shown only with a scoring context.
        val scoringContext = scoringContext ?: return
        ScoringTool.Tools_Add_Notes.openTool(activity, scoringContext, holeIndex)
    }

    private fun onGuideStepTwoDone() {
        val scoringContext = scoringContext ?: return
        ScoringTool.Tools_Add_Notes.openTool(activity, scoringContext, holeIndex)
    }

    private fun refreshTabsForced(toolsTab: Boolean) {
        refreshTabs(toolsTab, true)
    }

    /** Tells the map's scoring control that the tool panel is closed. */
    private fun onToolPanelDismissed() {
        activity.findMapView()?.scoringControl?.toolPanelOpen = false
    }

    /**
     * Posts EVENT_DIGITAL_CADDY_CHANGED on every dismissal, however the sheet is closed.
     */
    private fun onDialogDismissed() {
        EventBus2.post("EVENT_DIGITAL_CADDY_CHANGED")
        onToolPanelDismissed()
    }

    /**
     * Wired only while the guide has not been shown, since the spacer is hidden otherwise.
     */
    private fun onSpaceClicked() {
        this.dismiss()
    }
}

/** The tools of the dialog's Tools tab. */
private fun toolsTabTools(): List<ScoringTool> = toolsTools

/** The tools of the dialog's Settings tab. */
private fun settingsTabTools(): List<ScoringTool> = getSettingsTools()

/** A tool is listed when it is available for the map, the round and the hole. */
private fun isToolVisible(tool: ScoringTool, isMapEmpty: Boolean, scoringContext: ScoringContext?, holeIndex: Int): Boolean =
    tool.isAvailable(isMapEmpty, scoringContext, holeIndex)
