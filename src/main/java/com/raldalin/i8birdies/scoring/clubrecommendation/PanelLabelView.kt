/*
 * Renders one distance label of a map panel. setLabelData builds a ShotContext from the start, end
 * and tee points, stores the place, style and scoring context, then calls updateLabel. updateLabel
 * redraws the distance text and decides whether the club-recommendation block shows.
 * Scoring-context changes redraw through the same updateLabel path, while the hole and hole-area
 * callbacks only record the hole index and current point, which a later tap on the block reads. A
 * tap opens a PlaysLikeDialog and keeps it, so later redraws can rebind it while it is showing.
 */
package com.raldalin.i8birdies.scoring.clubrecommendation

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.GpsTraceManager
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil.LabelPlace
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil.LabelStyle
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.courseName
import com.raldalin.i8birdies.scoring.getHoleCount
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.isCaddyPlusEnabled
import com.raldalin.i8birdies.scoring.isUsgaTournamentMode
import com.raldalin.i8birdies.scoring.playslike.PlaysLikeDialog
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.isToolEnabled
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.ui.binding.ThumbnailPanelBinding
import app.event.EventBus2
import app.scoring.ScoringContextListener
import app.resources.ResourceIds
import resources.accentColor
import app.resources.appendColoredResourceSized
import app.resources.appendColoredSpan
import app.resources.applyColorSpan as appendColoredSpannable
import app.resources.appendFormattedResource
import app.resources.appendColoredSpan as appendTintedText
import resources.defaultBackgroundColor
import resources.highlightColor
import app.resources.setClickAction
import resources.suffixColor
import app.geo.ShotContext
import app.geo.createShotFromLocations
import app.geo.distanceInYards
import app.geo.formatDistance
import app.geo.metersBetween
import app.geo.playsLikeDistance as recommendedDistanceYards
import app.geo.recommendedStick
import app.geo.shotDistanceYards
import store.ClubRecStore
import app.elevation.UnitConverter
import app.view.isVisible

class PanelLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener, HoleChangeListener, HoleAreaListener {
    private val binding: ThumbnailPanelBinding =
        ThumbnailPanelBinding.inflate(inflaterOf(), this, true)

    /**
     * Read by updateLabel; while it is null a redraw only clears the click listener and leaves the
     * texts as they were.
     */
    var clubRec: ShotContext? = null
    private var labelPlace: LabelPlace? = null
    /**
     * Only Full lets the club-rec block appear; it stays Full until setLabelData supplies a style.
     */
    private var labelStyle = LabelStyle.Full

    private var scoringContext: ScoringContext? = null
    /**
     * Stays 0 until onHoleChanged; used for the tee-off location and the click statistics.
     */
    private var holeIndex = 0

    /**
     * The last dialog opened by a tap, kept so updateLabel can rebind it while it is showing.
     */
    private var playsLikeDialog: PlaysLikeDialog? = null
    /**
     * The last point from onHoleAreaChanged, possibly null; passed to the dialog and, when set,
     * stored as the tee-off location.
     */
    private var geoPoint: GeoPoint? = null

    init {
        // Lets children draw outside the view's bounds and padding.
        setClipChildren(false)
        setClipToPadding(false)
    }

    /**
     * Rebuilds the texts, visibility and click action from clubRec, labelPlace, labelStyle and
     * scoringContext, reading the premium state afresh on each call.
     */
    private fun updateLabel() {
        val data = clubRec
        val scoringContext = scoringContext
        val premium = IabManager.instance.isPremium()

        // Cleared first so a label that no longer shows the block keeps no stale tap action.
        setOnClickListener(null)
        if (data == null) {
            return
        }
        val actionText = binding.actionText
        var actionBuilder = formatDistance(data.shotDistanceYards(true), 12)
        // S2M and M2F labels show only the distance; other places add a line with their suffix, or
        // an empty line when labelPlace is null.
        if (labelPlace != LabelPlace.S2M && labelPlace != LabelPlace.M2F) {
            val suffix = labelPlace?.suffix ?: ""
            actionBuilder = actionBuilder.append("\n").appendColoredSpan(suffix, suffixColor(), 12)
        }

        actionText.text = actionBuilder
        // The club recommendation is only offered for shots above a minimum length
        val recMoreThanDistance = scoringContext != null
                && labelStyle == LabelStyle.Full
                && scoringContext.isCaddyPlusEnabled
                && !scoringContext.isUsgaTournamentMode
                && data.startPoint.metersBetween(data.endPoint) > 13.7f
        val clubRecLayout = binding.clubRecLayout
        // Premium users see the block on every place except front and back green, provided at
        // least one of the two tools is on; other users see it only on S2M and MiddleGreen labels.
        if (premium) {
            clubRecLayout.setVisible(recMoreThanDistance
                    && labelPlace != LabelPlace.BackGreen
                    && labelPlace != LabelPlace.FrontGreen
                    && (isToolEnabled(ScoringTool.Settings_Club_Recommendation) || isToolEnabled(ScoringTool.Settings_Plays_Like_Distance)))
        } else {
            clubRecLayout.setVisible(recMoreThanDistance && (labelPlace == LabelPlace.S2M || labelPlace == LabelPlace.MiddleGreen))
        }
        if (clubRecLayout.isVisible) {
            // The block can only be visible after recMoreThanDistance held, which required a
            // non-null context; this line also smart-casts the local for the calls below.
            scoringContext!!
            // True for every non-premium user; for premium users it follows the plays-like tool.
            // For example, a premium user with that tool off gets false, so the body shows the
            // club-rec label and the tap action does nothing.
            val playsLike = premium && isToolEnabled(ScoringTool.Settings_Plays_Like_Distance) || !premium
            val distance = data.recommendedDistanceYards()
            binding.arrowIv.setVisible(playsLike)
            val bodyText = binding.bodyText
            bodyText.text = SpannableStringBuilder().apply {
                if (premium) {
                    if (playsLike) appendFormattedResource(ResourceIds.playsLikeLabel, accentColor())
                    else appendFormattedResource(ResourceIds.clubRecLabel, accentColor())
                } else {
                    appendColoredResourceSized(ResourceIds.basicLabel, accentColor(), 16)
                }
            }
            val titleText = binding.titleText
            titleText.setVisible(premium)
            if (premium) {
                // Uses the highlight color when ClubRecStore marks this shot, otherwise the accent
                // color, for both the distance and the stick.
                val recommendedLieColor = if (ClubRecStore.isHighlighted(data)) highlightColor() else accentColor()
                val rec = data.recommendedStick()?.let { it.formatStick() } ?: ""
                titleText.text = SpannableStringBuilder().apply {
                    // Writes the plays-like distance, two spaces, then the stick name. The stick
                    // is empty when none is recommended and is left out when the club-rec tool is
                    // off or tournament mode is on.
                    if (playsLike) append(formatDistance(distance, 12).appendColoredSpannable(recommendedLieColor)).append("  ")
                    if (isToolEnabled(ScoringTool.Settings_Club_Recommendation) && !scoringContext.isUsgaTournamentMode) appendTintedText(rec, recommendedLieColor)
                }
            }
            // Straight-line yards rounded up, e.g. 149.2 becomes 150.
            val recLabelDistance = UnitConversions.ceilToInt(data.startPoint.distanceInYards(data.endPoint))
            // Keeps an already open dialog in step with the newly drawn data.
            if (playsLikeDialog?.isShowing == true)
                playsLikeDialog?.bindClubRec(geoPoint, scoringContext.courseName, data)
            setClickAction {
                if (playsLike) {
                    // A new dialog is built on every tap and replaces the stored one.
                    val dialog = PlaysLikeDialog(iViewHelper.tActivity as BaseActivity)
                    dialog.show()
                    dialog.bindClubRec(geoPoint, scoringContext.courseName, data)
                    dialog.setSource(PlaysLikeDialog.Source.PANEL_LABEL)
                    playsLikeDialog = dialog
                    geoPoint?.let { GpsTraceManager.setTeeOffLocation2(holeIndex, MapUtil.toLatLng(it)) }

                    StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.PlaysLikeUpsell)
                    // Gap in yards between the straight and plays-like distances. With 150 and a
                    // metric 137, metersToYards gives about 149.8, which truncates to 149, so the
                    // gap is 1. In yards, 150 and 160 give -10.
                    val baseRecLabelDistance = recLabelDistance -
                            (if (UnitConversions.isMetricUnits()) UnitConverter.metersToYards(distance.toDouble()).toInt() else distance)
                    StatisticsUtil.trackPlaysLikePanelClick(scoringContext, getHoleCount(scoringContext), scoringContext.getRawHoleIndex(holeIndex), baseRecLabelDistance)

                    EventBus2.instance.post("EVENT_DIGITAL_CADDY_CHANGED")
                }
            }
            actionText.setBackgroundColor(accentColor())
        } else {
            // Without the block, the arrow hides and the distance loses its accent background.
            binding.arrowIv.setVisible(false)
            actionText.setBackgroundColor(defaultBackgroundColor())
        }
    }

    /**
     * Rebuilds clubRec from scratch and redraws. The last flag is true only for S2M and
     * MiddleGreen, the same places where non-premium users see the block.
     */
    fun setLabelData(startPoint: LatLng, endPoint: LatLng, teePoint: LatLng, labelPlace: LabelPlace, weatherCondition: WeatherCondition?, elevationNotAllowed: Boolean, scoringContext: ScoringContext?, labelStyle: LabelStyle) {
        this.scoringContext = scoringContext
        this.labelPlace = labelPlace
        clubRec = createShotFromLocations(startPoint, endPoint, weatherCondition, teePoint, elevationNotAllowed, LabelPlace.S2M == labelPlace || LabelPlace.MiddleGreen == labelPlace)
        this.labelStyle = labelStyle
        updateLabel()
    }

    /**
     * Redraws, since the context feeds several of the visibility checks.
     */
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        updateLabel()
    }

    fun isClubRecVisible(): Boolean {
        return binding.clubRecLayout.isVisible
    }

    override fun getView(): PanelLabelView = this

    /**
     * Only stored, with no redraw; a later tap reads the new value.
     */
    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
    }

    /**
     * Stores the point for the dialog and forwards it to ClubRecStore, without redrawing.
     */
    override fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?) {
        this.geoPoint = geoPoint
        ClubRecStore.updateLocation(geoPoint)
    }
}
