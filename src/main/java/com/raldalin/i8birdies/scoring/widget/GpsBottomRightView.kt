/*
 * Builds a right-aligned vertical panel on the GPS map holding one image button per scoring tool,
 * a tools button, and the switch-green, premium and 3D green controls. The view listens for
 * scoring state, hole, scoring context, hole area, weather and camera changes. Each listener
 * stores its value and calls updateLayout, which hides the view when there is no scoring context.
 * Otherwise updateLayout refreshes the wind control, the tool visibility, the open plays-like
 * dialog and the zoom view. The activity and map view are resolved lazily from the context. Green
 * switching goes through the companion helpers, which reset the map hole and redraw the 2D green.
 */
package com.raldalin.i8birdies.scoring.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.maps.model.CameraPosition
import views.activity
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.setPaddings
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.Green2DLiveView
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePin
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.changeGreen
import com.raldalin.i8birdies.scoring.getCourseName
import com.raldalin.i8birdies.scoring.getGreenNameDefault as getGreenName
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.isHoleScored
import com.raldalin.i8birdies.scoring.green3d.Green3DModelActivity
import com.raldalin.i8birdies.scoring.green3d.isContextGreen3DHoleEnabled
import com.raldalin.i8birdies.scoring.playslike.PlaysLikeDialog
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolDialog
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.appendDrawable as appendResource
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.GreenLiveBinding
import app.ui.binding.ImageOverlayBinding
import app.scoring.ScoringContextListener
import activityresult.getHoleIndices
import app.view.findActivity
import app.util.ViewUtils.getStatusBarHeight
import app.dialog3.autoSizeText
import app.dialog3.showConfirmDialogRes
import app.dialog3.toPixels
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible as show

class GpsBottomRightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ScoringStateListener, HoleChangeListener,
    ScoringContextListener, HoleAreaListener, WeatherListener, CameraMoveListener {

    val viewBinding = GreenLiveBinding.inflateInto(inflaterOf(), this)

    private val activity: OverlayTrackingActivity
        get() = activityLazy.value
    /**
     * The first read happens during init through getStatusBarHeight. The cast throws unless the
     * activity found for the context is an OverlayTrackingActivity.
     */
    private val activityLazy = lazy { findActivity(context) as OverlayTrackingActivity }

    /**
     * Holds one entry per image tool and is filled once in init. updateLayout walks it to toggle
     * each button and its divider.
     */
    private val toolViews = mutableMapOf<ScoringTool, ImageOverlayBinding>()

    /**
     * The map view is looked up through ScoringToolPanelUtil on first use and then cached for the
     * life of this view.
     */
    private val mapViewLazy = lazy { findMapView() }
    private val mapView: MapView
        get() = mapViewLazy.value

    /**
     * Decides which source openGreen3DPage reports when the 3D green is tapped and is passed to
     * the wind control. It starts as SCORING until a state change arrives.
     */
    private var scoringState = ScoringState.SCORING

    /**
     * While this is null, updateLayout keeps the whole view gone and the click handlers that need
     * a context do nothing.
     */
    private var scoringContext: ScoringContext? = null
    /**
     * Starts at 0. onHoleChanged only relayouts when a different index arrives.
     */
    private var holeIndex: Int = 0
    /**
     * Seeded from the live round info only while it is still null. A value delivered by
     * onWeatherChanged is therefore not replaced on later context changes.
     */
    private var weatherCondition: WeatherCondition? = null
    private var cameraPosition: CameraPosition? = null

    private var playsLikeDialog: PlaysLikeDialog? = null

    /**
     * Comes from onHoleAreaChanged and is passed to the plays-like dialog when its club
     * recommendation is bound.
     */
    private var geoPoint: GeoPoint? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.RIGHT
        dividerDrawable =
            AppUtil.getDrawableSafely(ResourceIds.toolsDivider)
        showDividers = SHOW_DIVIDER_MIDDLE
        // The top padding is 91 dp converted to pixels plus the status bar height, so the first
        // control starts below the status bar.
        setPaddingTop(91.dpToPxInt() + getStatusBarHeight(activity))

        // The 3D green tool is left out because it has its own green3DLayout control with a
        // separate click handler.
        val imageOnlyTools = ScoringToolPanelUtil.getToolsTools().filter {
            it != ScoringTool.Tools_GREEN_3D
        }

        // Each button is added at its list index, which keeps the tools in list order ahead of any
        // child the layout already holds.
        imageOnlyTools.forEachIndexed { index, tool ->
            val toolView = ImageOverlayBinding.inflate(inflaterOf())
            toolView.photo.setImageResource(tool.iconResId)
            // Each button starts hidden and is shown only by updateLayout. The tag records which
            // tool the view belongs to.
            toolView.root.setVisible(false)
            toolView.root.tag = tool

            // Without a scoring context no tool opens, but the photo and chat hints are still
            // cleared below.
            toolView.root.setOnClick { _ ->
                scoringContext?.let { context ->
                    ScoringToolPanelUtil.openTool(tool, activity, context, holeIndex, true)
                    if (tool == ScoringTool.Tools_Distance_Arcsy) {
                        StatisticsUtil.trackUseDistanceArcs("map")
                    }
                }
                if (tool == ScoringTool.Tools_Add_Photo) {
                    updateHintVisibility(toolView.newIm, "roundGalleryHintShowed", true)
                }
                if (tool == ScoringTool.Tools_Feed_Chat) {
                    updateHintVisibility(toolView.newIm, "inRoundChatHintShowed", true)
                }
            }
            // Every tool row fills the width and is 60 units high, converted by toPixels.
            viewBinding.toolsLayout.addView(
                toolView.root,
                index,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(60))
            )
            toolViews[tool] = toolView
        }

        // The label is the tools string, a line break, then the tools icon appended as a drawable.
        viewBinding.toolsView.run {
            text = SpannableStringBuilder(this@GpsBottomRightView.getStringFormatted(StringIds.tools))
                .append("\n")
                .appendResource(ResourceIds.toolsIcon)

            // The tag is whatever setSource stored. A missing or non-String tag gives the dialog a
            // null source.
            setOnClick {
                ScoringToolDialog(
                    activity,
                    scoringContext,
                    holeIndex,
                    it.tag as? String
                ).show()
            }
        }

        viewBinding.switchGreen.setOnClick {
            StatisticsUtil.logEvent2("click_switch_green", Bundle())
            switchGreen()
        }

        viewBinding.ivPremium.run {
            setOnClick {
                StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.PLAY_GPS)
                BuyPremiumActivity.openPurchaseScreen(activity)
            }

            autoSizeText(11, 20)
        }

        // The reported source depends on the situation: "course_preview" when there is no round,
        // "arcs" in the distance-arcs state, and "scoring_map" otherwise. The click is tracked
        // with the raw hole index after the page is opened.
        viewBinding.green3DLayout.setOnClick {
            val context = scoringContext ?: return@setOnClick
            if (context.round == null) {
                openGreen3DPage("course_preview")
            } else {
                if (scoringState == ScoringState.DISTANCE_ARCS) {
                    openGreen3DPage("arcs")
                } else {
                    openGreen3DPage("scoring_map")
                }
            }
            StatisticsUtil.trackToolClick(
                context.getRawHoleIndex(holeIndex),
                ScoringTool.Tools_GREEN_3D,
                context,
                true
            )
        }

        ScoringToolPanelUtil.initGreen3dPin()
        ScoringToolPanelUtil.initDistanceArcPin()
        // The add-notes pin is set up only when the view's context is itself a
        // CoursePreviewActivity.
        if (context is CoursePreviewActivity) {
            ScoringToolPanelUtil.initAddNotesPin()
        }
    }

    /**
     * In click mode, a visible hint is hidden and its preference key is stored as true. In refresh
     * mode, the hint is brought to the front and shown only while that key is not yet true. Once
     * dismissed, a hint therefore stays hidden on later layouts.
     */
    private fun updateHintVisibility(
        hintView: View,
        prefKey: String,
        isClick: Boolean
    ) {
        if (isClick) {
            if (hintView.isVisible) {
                UserManager.putBooleanUserData(prefKey, true)
                hintView.setVisible(false)
            }
        } else {
            hintView.bringToFront()
            hintView.setVisible(!UserManager.getBooleanUserData(prefKey))
        }
    }

    private fun findMapView(): MapView {
        return ScoringToolPanelUtil.findMapView(activity)
    }

    /**
     * The target is the first green name that differs from the current one. With greens ["A", "B"]
     * and current "A", the target is "B". With a single green, find returns null and nothing
     * changes. Without a round only the context's green name changes. With a round, confirmation
     * is asked first if any hole holds temporary stroke records.
     */
    private fun switchGreen() {
        val scoringContext = scoringContext ?: return
        with(scoringContext) {
            val greens = club2.getGreenNames(courseId)
            // When the context has no green name yet, the first listed green counts as the current
            // one.
            val currentGreen = scoringContext.getGreenName() ?: greens!!.firstOrNull()
            val toGreen = greens?.find { it != currentGreen }
            if (toGreen != null) {
                if (round == null) {
                    currentGreenName = toGreen
                    updateGreen3DLayout(this@GpsBottomRightView)
                } else {
                    // This is true when at least one hole of the round has unsaved temporary
                    // stroke records, which the switch would affect.
                    val showStatsClearDialog =
                        round.getHoleIndices().any { holeIndex ->
                            with(StrokeGainedUtil) {
                                scoringContext.getTempStrokeRecords(holeIndex)
                            }.isNotEmpty()
                        }

                    if (showStatsClearDialog) {
                        activity.showConfirmDialogRes(
                            StringIds.switchGreenTitle,
                            StringIds.switchGreenMessage,
                            R.string.confirm,
                            onConfirm = {
                                applyGreen(this@with, toGreen, this@GpsBottomRightView)
                            }
                        )
                    } else {
                        applyGreen(this@with, toGreen, this@GpsBottomRightView)
                    }
                }
            }
        }
    }

    private fun updateLayout() {
        val context = scoringContext
        if (context == null) {
            setGone()
            return
        }

        // The wind control is refreshed on every layout pass, even when the round is not editable.
        show()
        notifyScoringChanged()

        viewBinding.toolsLayout.run {
            // Tools are shown only for an editable round. When it is not editable, the rest of
            // this block is skipped and the tool buttons keep their last visibility.
            setVisible(context.isEditableRound)
            if (isVisible) {
                // The first argument is true unless the map reports isEmptyShown as false.
                val tools = ScoringToolPanelUtil.getAvailableTools(
                    mapView?.isEmptyShown != false,
                    context,
                    holeIndex
                )

                // A tool is shown only when it is available for this hole and is not Track_Shot.
                toolViews.forEach { toolEntry ->
                    toolEntry.value.root.setVisible(
                        tools.contains(toolEntry.key)
                            .and(toolEntry.key != ScoringTool.Tools_Track_Shot)
                    )
                    if (toolEntry.value.root.isVisible) {
                        if (toolEntry.key == ScoringTool.Tools_Add_Photo) {
                            updateHintVisibility(toolEntry.value.newIm, "roundGalleryHintShowed", false)
                        }
                        if (toolEntry.key == ScoringTool.Tools_Feed_Chat) {
                            updateHintVisibility(toolEntry.value.newIm, "inRoundChatHintShowed", false)
                        }
                    }

                    // The divider is hidden under the last available tool (none may be available: an empty map
                    // leaves out the map tools).
                    toolEntry.value.dividerView.setGoneOrShow(toolEntry.key == tools.lastOrNull())
                }
                // The tools button gets 4 dp of top padding when at least one tool button is
                // visible, otherwise none.
                val keyMap = toolViews.filter { it.value.root.isVisible }

                if (keyMap.isNotEmpty()) {
                    viewBinding.toolsView.setPaddings(top = 4.dpToPxInt())
                } else {
                    viewBinding.toolsView.setPaddings(top = 0)
                }
            }
        }

        updatePlaysLikeDialog()
        // The zoom view is shown only once the current hole has been scored.
        viewBinding.zoomView.setVisible(context.isHoleScored(holeIndex))
    }

    /**
     * The wind control receives the latest stored context, state, hole, weather and camera
     * position together.
     */
    private fun notifyScoringChanged() {
        viewBinding.windControl.updateWind(
            scoringContext,
            scoringState,
            holeIndex,
            weatherCondition,
            cameraPosition
        )
    }

    /**
     * Repeated notifications for the same hole skip the relayout.
     */
    override fun onHoleChanged(holeIndex: Int) {
        if (this.holeIndex != holeIndex) {
            this.holeIndex = holeIndex
            updateLayout()
        }
    }

    /**
     * Opens the plays-like dialog with the club recommendation, only when [show] is true (the
     * caller passes whether the map is in the scoring state).
     */
    fun showClubRecommendation(show: Boolean) {
        if (show) {
            showPlaysLikeDialog(false)
        }
    }

    /** Rebinds the club recommendation of the open plays-like dialog, e.g. after the shot line moved. */
    fun refreshClubRecommendation() {
        updatePlaysLikeDialog()
    }

    /** The source the tools dialog reports when opened from the tools button. */
    fun setSource(source: String) {
        viewBinding.toolsView.tag = source
    }

    /**
     * Nothing is bound when the map has no main club recommendation or when no plays-like dialog
     * is currently showing.
     */
    fun updatePlaysLikeDialog() {
        val clubRec = mapView?.mainClubRec ?: return
        val playsLikeDialog = playsLikeDialog
        if (playsLikeDialog == null || !playsLikeDialog.isShowing) return
        playsLikeDialog.bindClubRec(geoPoint, scoringContext?.getCourseName(), clubRec)
    }

    /**
     * Any new context triggers a full relayout, including tool availability and the wind control.
     */
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        if (weatherCondition == null) {
            weatherCondition = scoringContext.liveRoundInfo?.weatherCondition
        }
        updateLayout()
    }

    override fun onScoringStateChanged(state: ScoringState) {
        scoringState = state
        updateLayout()
    }

    /**
     * Storing the new weather value also prevents the context's live round weather from replacing
     * it later.
     */
    override fun onWeatherChanged(weatherCondition: WeatherCondition) {
        this.weatherCondition = weatherCondition
        updateLayout()
    }

    val green3DLayout: Green2DLiveView get() {
        return viewBinding.green3DLayout
    }

    val premiumView: RoundedTextView get() {
        return viewBinding.ivPremium
    }

    /**
     * Only the point is kept. The inHoleArea flag itself is not stored.
     */
    override fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?) {
        this.geoPoint = geoPoint
        updateLayout()
    }

    /**
     * Every camera move runs a full updateLayout, so the wind control follows the camera.
     */
    override fun onCameraMove(cameraPosition: CameraPosition) {
        this.cameraPosition = cameraPosition
        updateLayout()
    }

    /**
     * The premium source is recorded even when the dialog does not open. The dialog opens only
     * when a main club recommendation exists and AppUtil.isNotTablet returns false. Its dismiss
     * listener clears the field, so updatePlaysLikeDialog stops binding to a closed dialog. The
     * recommendation is bound right after the dialog is shown.
     */
    fun showPlaysLikeDialog(go2Wind: Boolean) {
        StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.PlaysLikeUpsell)
        StatisticsUtil.premiumSourceDetail = "wind_plays_like"
        if (mapView?.mainClubRec != null && !AppUtil.isNotTablet(activity)) {
            val dialog = PlaysLikeDialog(activity, go2Wind).apply {
                setOnDismissListener {
                    playsLikeDialog = null
                }
                show()
            }
            playsLikeDialog = dialog
            updatePlaysLikeDialog()
        }
    }

    /**
     * Without premium, a tip card opens instead of the 3D page. The card uses the in-round
     * scenario when a round exists and the raw hole index, or 0 without a context. With premium,
     * the 3D model page opens, and an OK result sets the live pin from the map's player, hole and
     * camera. The event is logged with the source and whether the hole has 3D data.
     */
    fun openGreen3DPage(source: String) {
        if (!IabManager.instance.isPremium()) {
            val scoringContext = scoringContext
            Green3DTipCardActivity.launchWithOptions(
                activity,
                scenario = if (scoringContext?.round == null) TipCardManager.Scenario.OUTSIDE_ROUND else TipCardManager.Scenario.IN_ROUND,
                holeNumber = scoringContext?.getRawHoleIndex(holeIndex) ?: 0
            )
        } else {
            scoringContext?.let {
                Green3DModelActivity.start(activity, it, holeIndex) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        LivePin.setLivePin(
                            context.activity as BaseActivity,
                            mapView.scoringContext.getSharerPlayerIndex(),
                            mapView.holeIndex,
                            mapView.googleMap?.cameraPosition
                        )
                    }
                }

                val hasData = it.isContextGreen3DHoleEnabled(
                    it.getRawHoleIndex(holeIndex)
                )
                StatisticsUtil.logEvent2(
                    "open_3d_green_page",
                    Bundle().apply {
                        putString("source", source)
                        putBoolean("has_data", hasData)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * The green is changed first. Then a stroke record change is submitted for every hole,
         * with a filter that keeps every mutator except self-assessment ones. Finally the 3D green
         * layout is refreshed. The wind parameter is the panel view itself.
         */
        private fun applyGreen(
            scoringContext: ScoringContext,
            toGreen: String,
            wind: GpsBottomRightView,
        ) {
            changeGreen(scoringContext, toGreen)
            for (holeIndex in scoringContext.round.getHoleIndices()) {
                with(StrokeGainedUtil) {
                    scoringContext.submitHoleStrokeRecordChange(holeIndex) {
                        it !is UpdateRounds2RequestData.SelfAssessmentMutator
                    }
                }
            }
            updateGreen3DLayout(wind)
        }

        /**
         * The map hole is always reset. The 2D green is redrawn only while its layout is visible,
         * using the current camera zoom, which is null when the map has no camera yet.
         */
        private fun updateGreen3DLayout(wind: GpsBottomRightView) {
            wind.mapView.resetHole()

            wind.viewBinding.green3DLayout.run {
                if (isVisible) {
                    updateGreen2DView(
                        wind.activity.lifecycle,
                        wind.mapView.googleMap?.cameraPosition?.zoom,
                    )
                }
            }
        }
    }
}
