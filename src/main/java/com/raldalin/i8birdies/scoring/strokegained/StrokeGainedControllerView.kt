/*
 * Builds the stroke-gained panel shown over a round's map, along with the bottom sheets that edit
 * a single stroke. StrokeGainedControllerView passes the hole index, scoring context, scoring
 * state and weather into its StrokeGainedCollection. The collection's refresh callback runs
 * updateView, which redraws the counts, buttons and map-marker listener. Tapping a stroke marker
 * calls createStrokeDialog, whose bottom sheet StrokeRecordSheet fills by editing a copy of that
 * stroke. The view also runs the pin editor, the hole-out summary, the camera framing and one-time
 * tutorials, each gated by a SessionManager flag.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.view.getString
import com.selvoza.framework.extension.isIconVisible
import com.selvoza.framework.getActivity
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.addOrUpdateChildViewsWithBing as setupItems
import com.selvoza.framework.addOrUpdateListViews as setupPenaltyItems
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.applySpan
import app.view.setTextColorRes
import com.raldalin.i8birdies.digitalcaddy.gps.view.center
import com.raldalin.i8birdies.extension.postDelayed
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.manager.StickEntryUtil
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.marker.mapView
import com.raldalin.i8birdies.school.indoor.setPadding
import serialization.deepCopy as copyRecord
import app.ui.binding.BottomSheetBinding
import app.ui.binding.ConfirmDialogBinding
import app.ui.binding.ShotLieItemBinding
import callbacks.HoleIndexReceiver
import app.resources.onClick
import com.raldalin.i8birdies.R.color as ThemeColors
import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import android.util.Size
import app.elevation.LatLngGeoUtils
import com.google.android.gms.maps.model.Marker
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.inflater
import app.view.setInvisible
import com.selvoza.framework.setMargins
import app.view.gone
import com.selvoza.framework.extension.isDisplayed
import com.selvoza.framework.extension.resString
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import ui.appendImage
import app.resources.buildAndShowBottomSheetDialog
import com.raldalin.i8birdies.formatWithSpan
import app.resources.withImageSpan as imageSpanText
import com.raldalin.i8birdies.sizeSpan
import com.raldalin.i8birdies.digitalcaddy.gps.MapControllerListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.gps.view.centerLatLng
import com.raldalin.i8birdies.digitalcaddy.util.calculateCameraPosition
import com.raldalin.i8birdies.extension.attachDialog
import com.raldalin.i8birdies.extension.dp
import com.raldalin.i8birdies.extension.getAttachedDialog
import com.selvoza.framework.runDelayed
import com.raldalin.i8birdies.extension.setTextStyle
import com.raldalin.i8birdies.school.main.createTextView
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateReceiver
import com.raldalin.i8birdies.scoring.ScoringViewListener
import activityresult.getHoleNumber
import com.raldalin.i8birdies.scoring.isAddStrokeGainBeforeShot
import app.geo.toLatLng
import com.raldalin.i8birdies.scoring.clubrecommendation.toLatLngOrNull
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerListener
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerView
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerViewManager
import app.marker.drag.getMapView as findMapView
import com.raldalin.i8birdies.scoring.strokegained.marker.isPinMarker
import com.raldalin.i8birdies.scoring.strokegained.marker.tutorialMarkerAnchor
import com.raldalin.i8birdies.scoring.widget.ExpandableDialog
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ConfirmSheetBinding
import app.ui.binding.StrokeGainedBinding
import java.util.ArrayList

/**
 * Function object that fills a stroke detail sheet. strokeIndex is the stroke's position in the
 * hole's stroke list. source names the opener; only "shot_list" makes dismissal schedule a shot
 * list refresh.
 */
class StrokeRecordSheet(
    private val strokeRecord: StrokeRecord,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val controller: StrokeGainedControllerView,
    private val strokeIndex: Int,
    private val source: String
) : (BottomSheetBinding, BottomSheetDialog) -> Unit {

    /**
     * Runs inside buildAndShowBottomSheetDialog from createStrokeDialog: p1 is the inflated sheet
     * and p2 its dialog. Every control below gets the same working copy and binding, so all edits
     * land on internalStrokeRecord rather than on strokeRecord.
     */
    override fun invoke(p1: BottomSheetBinding, p2: BottomSheetDialog) {

        // Prevent the dialog from cancelling on touching outside
        p2.setCanceledOnTouchOutside(false)

        // Copy bean used later for cancel change
        val internalBean = strokeRecord.copyRecord()
        // Second, independent copy that the controls write to; internalBean stays as the untouched
        // snapshot given to UnsavedChangesClickHandler.
        val internalStrokeRecord = strokeRecord.copyRecord()

        val translater = p1

        // isPutt splits the sheet. Putts show the green label and a fixed club text; other strokes
        // show the lie row and the club picker. The !! throws if the copy came back null.
        val isPutt = StrokeGainedUtil.isPutt(internalStrokeRecord!!)

        // Distance to pin
        val point = StrokeGainedUtil.getPoint(scoringContext, holeIndex)!!
        // The text of this label is not set here; the HoleIndexReceiver below fills it, including
        // once right away on open.
        translater.tvShotNumber.onClick(
            ShotNumberClickHandler(
                controller,
                scoringContext,
                holeIndex
            )
        )
        // Distance from the stroke to point as built by StrokeGainedUtil.getStrokeText, then
        // styled by applySpan on the part named by StringIds.distanceToPinSpan.
        translater.tvDistanceToPin.text =
            SpannableStringBuilder(
                StrokeGainedUtil.getStrokeText(
                    internalStrokeRecord,
                    point,
                    17,
                    17
                )
            ).applySpan(StringIds.distanceToPinSpan, 14)
        // The handler gets the working copy and the binding, so a distance edit updates the same
        // record the other controls use.
        translater.tvDistanceToPin.onClick(
            DistanceClickHandler(
                controller,
                isPutt,
                internalStrokeRecord,
                point,
                translater
            )
        )

        // Green
        translater.greenTv.setVisible(isPutt)

        // Shot lie
        translater.lieLayout.setGone(isPutt)
        // The lie row exists only for non-putts, so applyShotLie never runs for a putt.
        if (!isPutt) {
            // Creates one item per entry of shotLies. applyShotLie finds each item again with
            // findViewWithTag(lie), so the items must carry their ShotLie as tag.
            translater.lieLayout.setupItems(
                StrokeGainedControllerView.shotLies,
                ShotLieSelectListener(translater, internalStrokeRecord, strokeIndex)
            )
            // Deferred with post to a later main-thread pass, after setupItems has added the items
            // that applyShotLie looks up and binds.
            translater.lieLayout.post {
                // Passes the record's current lie back through applyShotLie, which rewrites it
                // unchanged and marks its item as selected.
                applyShotLie(
                    internalStrokeRecord,
                    strokeIndex,
                    translater,
                    internalStrokeRecord.shotLieForClient
                )
            }
        }

        // Penalty
        translater.penaltyLayout.setupPenaltyItems(
            StrokeGainedControllerView.holeIndexes,
            PenaltyListener(controller, internalStrokeRecord, translater)
        )
        // Marks the option matching the current penalty count and stores the same value back on
        // the copy.
        applyPenalties(
            internalStrokeRecord,
            translater,
            internalStrokeRecord.penalties
        )

        // Club
        translater.puttClubLayout.setVisible(isPutt)
        // Putts hide the club picker block and show puttClubLayout instead.
        translater.shotClubLayout.setGone(isPutt)
        // A Ref holder gives the picker listener, the switch listener and DraftSaveClickHandler
        // one shared mutable slot for the chosen stick.
        val selectedStick = Ref.ObjectRef<Stick?>()
        if (isPutt) {
            // Putts only display the club text and never touch selectedStick, so it stays null for
            // them.
            translater.shotClubTv.text = StrokeGainedUtil.getClubText(internalStrokeRecord)
        } else {
            val stickEntries = BagManager.stickEntries
            // The lookup runs only when the record has a stickType. It first matches by stickId.
            // If that fails, it matches by stick number plus the very same stickType instance
            // (===). If neither matches, or stickType is null, no stick is selected.
            selectedStick.element = internalStrokeRecord.stickType?.run {
                val find = stickEntries.find {
                    internalStrokeRecord.stickId != null &&
                            internalStrokeRecord.stickId == it.stick.id
                }?.stick

                find ?: stickEntries.find {
                    it.stick.number == internalStrokeRecord.stickNumber &&
                            it.stick.type === internalStrokeRecord.stickType
                }?.stick
            }

            // The map centre, possibly null, and the collection's weather feed the default club
            // choice.
            val mapView = controller.mapView
            val mapCenter = mapView?.center
            // If getDefaultStick returns null, the first bag entry is used instead. This assumes
            // the bag has at least one entry, because first() throws on an empty list.
            val defaultStick =
                controller.collection.weatherCondition.run {
                    StrokeGainedUtil.getDefaultStick(
                        scoringContext,
                        holeIndex,
                        internalStrokeRecord,
                        mapCenter,
                        this
                    )
                } ?: stickEntries.first().stick

            // Labels are built in stickEntries order, so a picker value is directly an index into
            // stickEntries.
            translater.stickPicker.displayedValues =
                stickEntries.map { StickEntryUtil.getDisplayName(it) }.toTypedArray()
            // Each picker change goes through applyStick, which also stores the stick on the
            // working copy.
            translater.stickPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                applyStick(
                    selectedStick,
                    internalStrokeRecord,
                    translater,
                    stickEntries,
                    defaultStick,
                    stickEntries[newVal].stick
                )
            }
            // Initial sync from the matched stick, which may be null: sets the stick layout, the
            // switch state and the picker position.
            applyStick(selectedStick, internalStrokeRecord, translater, stickEntries, defaultStick, selectedStick.element)

            // With no recorded stick but the "strokeGainDisplayStickInformation" preference on,
            // the switch starts checked. applyStick installed its listener just before, and that
            // listener maps checked to defaultStick.
            if (selectedStick.element == null && SessionManager.getBoolean("strokeGainDisplayStickInformation")) {
                translater.stickSwitch.isChecked = true
            }
        }

        // Draft
        translater.draftLayout.setGone(internalStrokeRecord.isDraft)
        // The selector mirrors the draft flag. DraftToggleClickHandler gets the working copy and
        // binding to change it.
        translater.draftSelectorIm.isSelected = internalStrokeRecord.isDraft
        translater.draftSelectorIm.onClick(
            DraftToggleClickHandler(
                internalStrokeRecord,
                translater
            )
        )

        // Cancel change
        translater.prevIm.onClick(
            UnsavedChangesClickHandler(
                internalStrokeRecord,
                internalBean,
                controller,
                p2
            )
        )

        // Delete
        translater.deleteIm.onClick(
            DeleteStrokeClickHandler(
                controller,
                scoringContext,
                holeIndex,
                internalStrokeRecord,
                p2
            )
        )

        // Confirm change
        translater.confirmTv.onClick(
            DraftSaveClickHandler(
                scoringContext,
                holeIndex,
                internalStrokeRecord,
                selectedStick,
                p2,
                translater
            )
        )

        // Listen holeIndex change event
        val receiver = HoleIndexReceiver { _ ->
            updateStrokeCountText(
                translater,
                isPutt, scoringContext, holeIndex, internalStrokeRecord
            )
        }
        // Dismissal, however it happens, goes through onDismiss, which unregisters the receiver
        // added below.
        p2.setOnDismissListener { dialogInterface ->
            onDismiss(controller, receiver, source, dialogInterface)
        }
        (controller.context.getActivity() as RoundActivity).holeIndexReceivers.add(receiver)
        // Called once immediately, so the shot number appears on open. Later hole changes call it
        // again, but the receiver ignores the new index and recounts for the captured holeIndex.
        receiver.setHoleIndex(holeIndex)
    }

    companion object {
        /**
         * Removes the receiver from the RoundActivity list so a closed sheet is no longer updated.
         * Only sheets opened with source "shot_list" post a ShotListRefresher on the controller
         * 200 ms later.
         */
        fun onDismiss(controller: StrokeGainedControllerView, receiver: HoleIndexReceiver, source: String, dialogInterface: DialogInterface) {
            (controller.context.getActivity() as RoundActivity).holeIndexReceivers.remove(receiver)
            if ("shot_list" == source) {
                controller.postDelayed(200L, ShotListRefresher(controller))
            }
        }

        /**
         * The single place the chosen stick changes. It stores the stick in the Ref, writes it to
         * the record with setStick, shows stickLayout only for a non-null stick, syncs the switch,
         * and moves the picker to that stick.
         */
        private fun applyStick(selectedStick: Ref.ObjectRef<Stick?>, strokeRecord: StrokeRecord, translater: BottomSheetBinding, stickEntries: List<StickEntry>, defaultStick: Stick?, stick: Stick?) {
            selectedStick.element = stick
            StrokeGainedUtil.setStick(strokeRecord, selectedStick.element)
            translater.stickLayout.setVisible(selectedStick.element != null)
            // The listener is cleared before isChecked is set, so that assignment cannot call back
            // into applyStick. It is then reinstalled.
            translater.stickSwitch.setOnCheckedStateChangeListener(null)
            translater.stickSwitch.isChecked = selectedStick.element != null
            translater.stickSwitch.setOnCheckedStateChangeListener { check ->
                applyStick(selectedStick, strokeRecord, translater, stickEntries, defaultStick, if (check) defaultStick else null)
            }

            // A null stick leaves the picker where it was. A stick not in the bag gives
            // indexOfFirst = -1, which coerceAtLeast turns into 0, the first entry.
            stick?.run {
                translater.stickPicker.value = stickEntries.indexOfFirst {
                    it.stick == this
                }.coerceAtLeast(0)
            }
        }

        /**
         * Writes the lie to the record with setShotLieForClient(shotLie, strokeIndex, false), then
         * restyles every item in the row. A null shotLie leaves no item selected.
         */
        fun applyShotLie(strokeRecord: StrokeRecord, strokeIndex: Int, translater: BottomSheetBinding, shotLie: ShotLie?) {
            strokeRecord.setShotLieForClient(shotLie, strokeIndex, false)
            StrokeGainedControllerView.shotLies.forEach { itemShotLie ->
                val view = translater.lieLayout.findViewWithTag<View>(itemShotLie)
                val itemShotLieRealBinding = ShotLieItemBinding.bind(view)
                val selected = itemShotLie == shotLie
                itemShotLieRealBinding.nameTv.text = StrokeGainedUtil.getShotLieName(itemShotLie)
                itemShotLieRealBinding.nameTv.setTextColorRes(
                    if (selected) {
                        ThemeColors.selectedText
                    } else {
                        ThemeColors.normalText
                    }
                )

                itemShotLieRealBinding.contentTv.text =
                    StrokeGainedUtil.getShotLieName(itemShotLie).substring(0, 1)
                itemShotLieRealBinding.contentTv.setPadding()
                itemShotLieRealBinding.contentTv.isSelected = selected

                // Only RECOVER shows an icon. For it the letter is blanked, and the icon switches
                // between selected and normal resources.
                itemShotLieRealBinding.iconIm.setVisible(itemShotLie === ShotLie.RECOVER)
                if (itemShotLieRealBinding.iconIm.isIconVisible) {
                    itemShotLieRealBinding.contentTv.text = ""
                    itemShotLieRealBinding.iconIm.setImageResource(
                        if (selected) {
                            R.string.STROKE_GAIN_RECOVER_SELECTED
                        } else {
                            R.string.STROKE_GAIN_RECOVER_NORMAL
                        }
                    )
                }
            }
        }

        /**
         * The entries of holeIndexes serve here as the penalty choices 0, 1 and 2. Each option
         * view is tagged with its number and selected only when it equals penalties; for example,
         * 1 selects the middle option. Values outside 0..2 select nothing but are still stored.
         */
        fun applyPenalties(strokeRecord: StrokeRecord, translater: BottomSheetBinding, penalties: Int) {
            StrokeGainedControllerView.holeIndexes.forEach { _penalties ->
                val tag = penalties == _penalties.toInt()
                translater.penaltyLayout.findViewWithTag<View>(_penalties).isSelected = tag
            }
            strokeRecord.penalties = penalties
        }

        /**
         * Computes the stroke's number among strokes of its own kind (shots or putts). It takes
         * the same-kind strokes before this one, counts them, adds their penalties, and adds 1.
         * Example: earlier shots with penalties 1 and 0 give 2 + 1 + 1 = "shot 4". If indexOf
         * finds no match, the whole same-kind list is counted instead.
         */
        private fun updateStrokeCountText(translater: BottomSheetBinding, isPutt: Boolean, scoringContext: ScoringContext, holeIndex: Int, internalStrokeRecord: StrokeRecord) {
            translater.tvShotNumber.text = translater.root.getString(
                if (isPutt) StringIds.puttNumber else StringIds.shotNumber,
                StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).filter {
                    StrokeGainedUtil.isPutt(it) == isPutt
                }.run {
                    indexOf(internalStrokeRecord).takeIf { it >= 0 }?.let {
                        subList(0, it)
                    } ?: this
                }.let { list ->
                    list.size + list.map { it.penalties }.sum() + 1
                }
            )
        }
    }
}

/**
 * Fills the confirm sheet shown after a stroke is added. Both buttons write the
 * "disableStrokeGainDetailViewAfterAdded" flag that showTutorialIfNeeded reads.
 */
class ConfirmDialogBuilder(private val controller: StrokeGainedControllerView, private val scoringContext: ScoringContext, private val holeIndex: Int) : (ConfirmDialogBinding, BottomSheetDialog) -> Unit {
    override fun invoke(p1: ConfirmDialogBinding, p2: BottomSheetDialog) {

        val translater = p1
        val dialogBinderHolder = p2
        translater.confirmTv.onClick(ConfirmClickHandler(dialogBinderHolder, controller, scoringContext, holeIndex))

        translater.cancelTv.onClick(CancelClickHandler(dialogBinderHolder))
    }

    /**
     * Dismisses, clears the flag, then opens the detail sheet for the last non-putt stroke. last
     * throws NoSuchElementException if the hole has no non-putt stroke.
     */
    class ConfirmClickHandler(private val dialog: BottomSheetDialog, private val controller: StrokeGainedControllerView, private val scoringContext: ScoringContext, private val holeIndex: Int) : (View) -> Unit {
        override fun invoke(v: View) {
            dialog.dismiss()
            SessionManager.putBoolean("disableStrokeGainDetailViewAfterAdded", false)
            val strokeRecord = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).last { !StrokeGainedUtil.isPutt(it) }
            controller.createStrokeDialog(scoringContext, holeIndex, strokeRecord)
        }
    }

    /**
     * Setting the flag to true stops showTutorialIfNeeded from running its delayed layout refresh
     * on later add taps.
     */
    class CancelClickHandler(private val dialog: BottomSheetDialog) : (View) -> Unit {
        override fun invoke(v: View) {
            SessionManager.putBoolean("disableStrokeGainDetailViewAfterAdded", true)
            dialog.dismiss()
        }
    }
}

/**
 * The stroke-gained panel. StrokeGainedCollection holds the scoring context, hole, state and
 * weather. The receiver and listener setters below only forward there, and the collection's
 * refresh callback, registered in init, redraws through updateView.
 */
class StrokeGainedControllerView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    internal val collection: StrokeGainedCollection = StrokeGainedCollection()
) : RoundedFrameLayout(context, attrs, defStyleAttr), HoleIndexReceiver, ScoringViewListener, ScoringStateReceiver,
    MapControllerListener, StrokeGainedPanel {

    /**
     * Two-argument form for inflation from XML, with default style 0 and a fresh collection.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Resolved lazily, on first use, once the view has a host. The cast throws if that host is not
     * a RoundActivity.
     */
    internal val activity by lazy { iViewHelper.findActivity() as RoundActivity }
    
    /**
     * Inflated into this view and attached at construction, so every member can use binding right
     * away.
     */
    internal val binding = StrokeGainedBinding.inflate(inflater(), this, true)

    /**
     * Created on the first showPinMarker call and reused afterwards. Its shake animator is kept in
     * the R.id.tag_animator view tag.
     */
    private var pinMarker: MarkerView? = null
    /**
     * Hides the pin when the pin itself is tapped. It is registered on each show and removed when
     * the fade-out ends.
     */
    private var markerListener: MarkerListener? = null
    /**
     * Holds the marker tutorial until runPendingAction runs it once and clears it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Counts successive updateZoomButton calls that find the zoom button hidden.
     */
    private var zoomCheckCount = 0
    /**
     * Set true only by the confirm button of the pin editor, and reset to false each time the
     * editor opens.
     */
    private var pinConfirmed = false
    /**
     * Latest context and hole passed to setupMapMarkers. The single marker-click listener reads
     * them, so taps always open strokes of the current hole.
     */
    private var markerScoringContext: ScoringContext? = null
    private var markerHoleIndex = 0

    /**
     * True only if the most recently opened pin editor was closed with its confirm button.
     */
    internal fun isPinConfirmed(): Boolean = pinConfirmed

    /** The tip to drag the map onto the green, faded in over 300 ms. */
    internal fun showDragGreenTipsWithAnimation(scoringContext: ScoringContext, holeIndex: Int) {
        // Alpha is set to 0 before the tip is made visible, so it fades in rather than flashing at
        // full opacity.
        binding.dragMapTipTv.alpha = 0f
        binding.dragMapTipTv.setVisible(true)
        binding.dragMapTipTv.animate().alpha(1f).setDuration(300L)
    }

    /**
     * Wires the collection's refresh to updateView. The back label is an image span on a
     * placeholder character, followed by the text. Back and close both delegate to the activity's
     * back handling.
     */
    init {
        collection.setOnRefreshListener { scoringContext, holeIndex -> updateView(scoringContext, holeIndex) }
        binding.backTv.text = SpannableStringBuilder("&".imageSpanText(R.drawable.ic_back))
            .append("  ")
            .append(R.string.back.resString())
        binding.backTv.onClick { activity.onBackPressed() }
        binding.closeIm.onClick { activity.onBackPressed() }
    }

    /**
     * Chooses one of three outcomes, in order. First, the add-before-shot tip, if it is due and
     * not yet shown. Second, the marker tutorial, if it was never shown and the hole has no
     * strokes or only strokes lying on the green. Otherwise, a layout refresh after 350 ms, unless
     * "disableStrokeGainDetailViewAfterAdded" is set. Each flag is saved before its tip appears,
     * so each tip shows once.
     */
    private fun showTutorialIfNeeded(scoringContext: ScoringContext, holeIndex: Int) {
        val showTip = isAddStrokeGainBeforeShot(scoringContext, holeIndex)
        val sessionManager = SessionManager
        val shouldShowAddStrokeTip = !sessionManager.getBoolean("addStrokeGainBeforeShotTipShowed") && showTip
        val shouldShowMarkerTutorial = if (!showTip) {
            val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
            !sessionManager.getBoolean("strokeGainTutorialShowed") &&
                    ((strokeRecords.isEmpty() || strokeRecords.all { it.getShotLie() == ShotLie.GREEN }))
        } else false
        if (shouldShowAddStrokeTip) {
            sessionManager.putBoolean("addStrokeGainBeforeShotTipShowed", true)
            // The tip sheet's confirm button dismisses it and shows the marker tutorial at once.
            buildAndShowBottomSheetDialog(ConfirmSheetBinding.inflate(inflater())) { dialog ->
                confirmTv.onClick {
                    dialog.dismiss()
                    showStrokeTutorialMarkers(scoringContext, holeIndex)
                }
            }
        } else if (shouldShowMarkerTutorial) {
            sessionManager.putBoolean("strokeGainTutorialShowed", true)
            // Not shown now; it waits for runPendingAction.
            pendingAction = Runnable { showStrokeTutorialMarkers(scoringContext, holeIndex) }
        } else if (!sessionManager.getBoolean("disableStrokeGainDetailViewAfterAdded")) {
            // The 350 ms delay comes before updateLayout, which then re-checks the zoom button.
            runDelayed(350L) { collection.updateLayout { updateZoomButton() } }
        }
    }

    /** The tutorial or tip due for the hole (see showTutorialIfNeeded). */
    internal fun showTutorial(scoringContext: ScoringContext, holeIndex: Int) = showTutorialIfNeeded(scoringContext, holeIndex)

    /** Opens the pin editor of the hole, as the edit-pin button does. */
    internal fun editPinLocationFromView(scoringContext: ScoringContext, holeIndex: Int) = showEditPinLocation(scoringContext, holeIndex)

    /**
     * Requires the map and its marker manager; the !! operators throw without them. Places one
     * invisible marker on the start of the first non-putt stroke, builds its guide page, then
     * shows the overlay. first throws if the hole has no non-putt stroke.
     */
    private fun showStrokeTutorialMarkers(
        scoringContext: ScoringContext,
        holeIndex: Int
    ) {
        val mapView = findMapView(this)!!
        val markerViewManager = mapView.markerViewManager!!
        val highLights: ArrayList<GuidePage> = Lists.newArrayList()
        val tutorialMarkers: ArrayList<MarkerView> = Lists.newArrayList()
        val markerRes = R.drawable.ic_stroke_tutorial_marker
        // the tutorial marker sits on the first stroke that is not a putt
        val strokeRecord = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
            .first { !StrokeGainedUtil.isPutt(it) }
        addTutorialHighlight(
            markerViewManager,
            tutorialMarkers,
            markerRes,
            strokeRecord.startLocation.toLatLngOrNull(),
            tutorialMarkerAnchor()
        ) { marker ->
            addGuidePage(highLights, marker, R.layout.guide_stroke_gained_tutorial)
        }
        // Deferred with post, so the overlay is built after the marker has been added to the map's
        // view tree.
        post {
            showTutorialOverlay(highLights, tutorialMarkers, markerViewManager)
        }
    }

    /**
     * Adds a marker and hands it to methodRef. The marker is recorded in tutorialMarkers so the
     * overlay's removal can delete it.
     */
    private fun addTutorialHighlight(
        markerViewManager: MarkerViewManager,
        tutorialMarkers: ArrayList<MarkerView>,
        markerRes: Int,
        position: LatLng?,
        placement: Pair<Float, Float>,
        methodRef: (MarkerView) -> Unit
    ) {
        val markerView = markerViewManager.addMarker(
            markerRes,
            position,
            placement.first,
            placement.second
        ).apply {
            // Kept fully transparent: the marker only gives the highlight a target at the right
            // spot.
            this.alpha = 0f
        }
        tutorialMarkers.add(markerView)
        methodRef(markerView)
    }

    private fun showTutorialOverlay(
        highLights: ArrayList<GuidePage>,
        tutorialMarkers: ArrayList<MarkerView>,
        markerViewManager: MarkerViewManager
    ) {
        // alwaysShow(true) keeps NewbieGuide from skipping the guide on its own; the once-only
        // rule is the SessionManager flag set in showTutorialIfNeeded.
        val config = NewbieGuide.with(activity).setLabel("strokeGainTutorialShowed").alwaysShow(true)
        highLights.forEach { config.addGuidePage(it) }
        config.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
            }

            override fun onRemoved(controller: Controller?) {
                // Removes the invisible tutorial markers from the map when the guide closes.
                tutorialMarkers.forEach { markerViewManager.removeMarker(it) }
            }
        })
        config.show()
    }

    /**
     * Returns [shots, putts, penalties] in that order; callers destructure it positionally.
     * Example: 5 records, 2 of them putts, penalties 1 and 2 give [3, 2, 3].
     */
    private fun countStrokeStats(scoringContext: ScoringContext, holeIndex: Int): List<Int> {
        val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
        val putts = strokeRecords.filter { strokeRecord -> StrokeGainedUtil.isPutt(strokeRecord) }
            .size
        val shots = strokeRecords.size - putts
        val penalties = strokeRecords.filter { it.getPenalties() > 0 }
            .map { it.getPenalties() }
            .sum()
        return listOf(shots, putts, penalties)
    }

    /**
     * A null position does nothing, and f is then never called. Otherwise, map gestures are
     * disabled for the 800 ms animation and re-enabled whether it finishes or is cancelled, before
     * f runs.
     */
    private fun moveCamera(mapView: MapView, cameraPosition: CameraPosition?, f: (() -> Unit)? = null) {
        if (cameraPosition != null) {
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            val googleMap = mapView.googleMap
            googleMap.uiSettings.setAllGesturesEnabled(false)
            val onCameraMoved: () -> Unit = {
                googleMap.uiSettings.setAllGesturesEnabled(true)
                f?.invoke()
            }
            googleMap.animateCamera(cameraUpdate, 800, object : GoogleMap.CancelableCallback {
                override fun onFinish() = onCameraMoved()

                override fun onCancel() = onCameraMoved()
            })
        }
    }

    /**
     * strokeIndex -1 frames the hole's first putt, or its last stroke if there is no putt. An
     * index outside the list frames from the map centre. diffBottomHeight is passed through as
     * extra bottom space. The pin location is required; the !! throws without it.
     */
    fun moveCameraToStroke(
        scoringContext: ScoringContext,
        holeIndex: Int,
        strokeIndex: Int = -1,
        diffBottomHeight: Int = 0
    ) {
        checkMapViewReadyThen {
            val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
            // Example: with records [tee, fairway, putt] and strokeIndex -1, the putt's start is
            // framed. With [tee, fairway] and -1, the fairway stroke is framed.
            val strokeRecord = if (strokeIndex < 0) {
                strokeRecords.firstOrNull { StrokeGainedUtil.isPutt(it) }
                    ?: strokeRecords.lastOrNull()
            } else {
                strokeRecords.getOrNull(strokeIndex)
            }
            val holeLocation = strokeRecord?.startLocation?.toLatLngOrNull() ?: centerLatLng()
            val pinLocation = StrokeGainedUtil.getPinLocation(scoringContext, holeIndex)!!.toLatLng()
            val bearing = getHoleMapInfo(holeIndex)?.bearing ?: 0.0
            val cameraPosition = calculateCameraPosition(
                viewport,
                holeLocation,
                0.0,
                pinLocation,
                bearing,
                MapView.CAMERA_PADDING_X,
                MapView.CAMERA_PADDING_Y,
                ScoringState.STROKE_GAINED.avgYPadding,
                0f,
                diffBottomHeight.toFloat()
            )
            moveCamera(this, cameraPosition)
        }
    }

    /**
     * The tag marks a zoom in progress: updateZoomButton neither counts nor re-shows the button
     * while it is set, and moveCamera's callback clears it when the animation ends or is
     * cancelled.
     */
    internal fun zoomToHole(holeIndex: Int) {
        checkMapViewReadyThen {
            binding.zoomIm.tag = true
            binding.zoomIm.setInvisible(true)
            val centerPosition = centerLatLng()
            val pinLocation = StrokeGainedUtil.getPinLocation(scoringContext, holeIndex)!!.toLatLng()
            val lastBearing = getHoleMapInfo(holeIndex)?.bearing ?: 0.0
            val cameraPosition = calculateCameraPosition(
                viewport,
                centerPosition,
                0.0,
                pinLocation,
                lastBearing,
                MapView.CAMERA_PADDING_X,
                MapView.CAMERA_PADDING_Y,
                ScoringState.STROKE_GAINED.avgYPadding,
                0f,
                0f
            )
            moveCamera(this, cameraPosition) { binding.zoomIm.tag = null }
        }
    }

    override fun setHoleIndex(holeIndex: Int) {
        collection.setHoleIndex(holeIndex)
    }

    override fun setScoringContext(scoringContext: ScoringContext?) {
        // The !! makes a null scoring context throw here instead of reaching the collection.
        collection.setScoringContext(scoringContext!!)
    }

    override fun setScoringState(scoringState: ScoringState) {
        collection.setScoringState(scoringState)
    }

    override fun setWeatherCondition(weatherCondition: WeatherCondition) {
        collection.setWeatherCondition(weatherCondition)
    }

    override fun onAttached() {
        // Posted so the layout update runs after the current pass that attached the view.
        post { collection.updateLayout { updateZoomButton() } }
    }

    /**
     * Does nothing when no MapView is found or its googleMap is not yet set.
     */
    private fun withGoogleMap(f: (GoogleMap) -> Unit) {
        val mapView = findMapView(this) ?: return
        val map = mapView.googleMap ?: return
        f(map)
    }

    /**
     * Only needs a MapView, not a ready googleMap, before running f on it.
     */
    private fun checkMapViewReadyThen(f: MapView.() -> Unit) {
        val mapView = findMapView(this) ?: return
        mapView.f()
    }

    /**
     * The marker and its listener are created on the first call only. If no marker manager is
     * found, pinMarker stays null and a later call tries again. Every call re-registers the
     * listener, restarts the shake, and moves the marker to the current pin.
     */
    internal fun showPinMarker(scoringContext: ScoringContext, holeIndex: Int) {
        if (pinMarker == null) {
            pinMarker = findMapView(this)
                ?.markerViewManager
                ?.addMarker(R.drawable.ic_pin_marker, anchorX = 1.2f)
            markerListener = object : MarkerListener {
                override fun onMarkerClick(marker: Marker) {
                    // Only a tap on the pin itself hides it; taps on other markers are ignored
                    // here.
                    if (isPinMarker(marker)) {
                        hidePinMarker()
                    }
                }
            }
        }
        pinMarker?.apply {
            this.alpha = 1f
            setVisible(true)
            val offset = 5.dp.toFloat()
            // shake the pin sideways until it is hidden again
            (getTag(R.id.tag_animator) as? ObjectAnimator)?.cancel()
            // Shakes the marker content between -5 dp and +5 dp over 600 ms, repeating without end
            // until hidePinMarkerEnd cancels it.
            val animator = ObjectAnimator.ofFloat(content, "translationX", -offset, offset, -offset)
            animator.duration = 600L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = -1
            animator.start()
            setTag(R.id.tag_animator, animator)
            markerListener?.let { methodRef ->
                findMapView(this)?.markerEventDispatcher?.addListener(methodRef)
            }
            // A missing pin location passes null as the position.
            setPosition(StrokeGainedUtil.getPinLocation(scoringContext, holeIndex)?.toLatLng())
        }
    }

    /**
     * Fades the pin out over 180 ms, then cleans up in hidePinMarkerEnd. Does nothing if the pin
     * was never created.
     */
    private fun hidePinMarker() {
        pinMarker?.let { marker ->
            marker.animate()
                .alpha(0f)
                .setDuration(180L)
                .withEndAction {
                    hidePinMarkerEnd(marker)
                }
        }
    }

    /**
     * Hides the marker, resets alpha to 1 for the next show, stops the shake, and unregisters the
     * pin click listener.
     */
    private fun hidePinMarkerEnd(marker: MarkerView) {
        marker.gone()
        marker.alpha = 1f
        (marker.getTag(R.id.tag_animator) as? ObjectAnimator)?.cancel()
        markerListener?.let { methodRef -> findMapView(marker)?.markerEventDispatcher?.removeListener(methodRef) }
    }

    /**
     * Runs on every collection refresh and after hole-out save. It keeps the marker listener
     * current, shows the panel only in STROKE_GAINED, and rebinds every button to the given
     * context and hole.
     */
    internal fun updateView(scoringContext: ScoringContext, holeIndex: Int) {
        setupMapMarkers(scoringContext, holeIndex)
        val scoringState = collection.currentScoringState()
        val showScoreSheet = scoringState == ScoringState.STROKE_GAINED
        // True only when the panel's visibility is about to change. Entering shows the pin marker
        // after 30 ms; leaving re-enables map gestures.
        val hiddenScoreSheet = binding.controllerLayout.isDisplayed() != showScoreSheet
        if (hiddenScoreSheet) {
            if (showScoreSheet) {
                runDelayed(30L) { showPinMarker(scoringContext, holeIndex) }
            } else withGoogleMap { googleMap ->
                googleMap.uiSettings.setAllGesturesEnabled(true)
            }
        }
        binding.controllerLayout.setVisible(showScoreSheet)
        // Outside STROKE_GAINED, nothing below is bound.
        if (!showScoreSheet) return
        val holeStrokeRecord = StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex)
        val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
        val (shots, putts) = countStrokeStats(scoringContext, holeIndex)
        binding.apply {
            holeTitleTv.text = SpannableStringBuilder().appendImage(R.drawable.ic_hole).append(" ")
                .append(scoringContext.round.getHoleNumber(holeIndex).toString())
            // Zero shots or zero putts show "-" instead of 0.
            shotsTv.text = formatWithSpan(
                R.string.stroke_gained_shots,
                if (shots <= 0) "-" else shots.toString(),
                sizeSpan(24)
            )
            puttsTv.text = formatWithSpan(
                R.string.stroke_gained_putts,
                if (putts > 0) putts.toString() else "-",
                sizeSpan(24)
            )
            editPinTv.onClick { showEditPinLocation(scoringContext, holeIndex) }
            shotListIm.apply {
                setVisible(strokeRecords.isNotEmpty())
                onClick {
                    StrokeGainedUtil.showShotList(context, scoringContext, holeIndex, this@StrokeGainedControllerView.collection.currentScoringState())
                }
            }
            addShotTv.apply {
                setTextStyle(1, 17)
                text = StrokeGainedUtil.getAddStrokeText(scoringContext, holeIndex, false)
                // Inside checkMapViewReadyThen, so a tap does nothing until a MapView is found.
                onClick { checkMapViewReadyThen { showTutorialIfNeeded(scoringContext, holeIndex) } }
                setTextStyle(1, 17)
            }
            addPuttTv.apply {
                text = StrokeGainedUtil.getAddStrokeText(scoringContext, holeIndex, true)
                setVisible(strokeRecords.isNotEmpty())
                onClick { checkMapViewReadyThen { showTutorialIfNeeded(scoringContext, holeIndex) } }
            }
            zoomIm.onClick {
                StatisticsUtil.logStrokeGainedZoom()
                zoomToHole(holeIndex)
            }
            holeOutTv.apply {
                // Hole out is offered only when strokes exist and the hole is not yet finished.
                setVisible(strokeRecords.isNotEmpty() && !holeStrokeRecord.holeFinished())
                onClick { showHoleOut(scoringContext, holeIndex) }
            }
        }
    }

    /**
     * Runs the stored action at most once, then clears it.
     */
    override fun runPendingAction() {
        pendingAction?.run()
        pendingAction = null
    }

    /**
     * While the panel shows, no zoom is running and the button is hidden, each call counts up. The
     * call that finds the count already at 10 (the eleventh) shows the button again. Any other
     * case resets the count to 0.
     */
    override fun updateZoomButton() {
        // show the zoom button again once it stayed hidden for several checks
        if (binding.controllerLayout.isDisplayed() && binding.zoomIm.tag == null) {
            if (!binding.zoomIm.isDisplayed()) {
                if (zoomCheckCount++ >= 10) {
                    binding.zoomIm.setVisible(true)
                }
                return
            }
        }
        zoomCheckCount = 0
    }

    /**
     * Stores the latest context and hole on every call, but adds the listener only once, marked by
     * the titleLayout tag. Without a map the tag stays unset, so a later update tries again.
     */
    private fun setupMapMarkers(scoringContext: ScoringContext, holeIndex: Int) {
        markerScoringContext = scoringContext
        markerHoleIndex = holeIndex
        if (binding.titleLayout.tag != null)
            return
        val markerEventDispatcher = findMapView(this)
            ?.markerEventDispatcher ?: return
        binding.titleLayout.tag = true
        markerEventDispatcher.addListener(
            object : MarkerListener {
                override fun onMarkerClick(marker: Marker) {
                    // Only markers tagged with a StrokeRecord open a stroke sheet; all others are
                    // ignored.
                    val strokeRecord = marker.tag as? StrokeRecord ?: return
                    createStrokeDialog(markerScoringContext ?: scoringContext, markerHoleIndex, strokeRecord)
                }
            }
        )
    }

    /**
     * Opens the pin confirmation sheet, reusing the dialog attached to its binding or creating
     * one. The first time, the camera leaves 80 dp at the bottom for the tip; later it leaves 20
     * dp.
     */
    private fun showEditPinLocation(scoringContext: ScoringContext, holeIndex: Int) {
        val sessionManager = SessionManager
        val showTip = !sessionManager.getBoolean("editPinLocationTutorialShowed")
        moveCameraToPin(scoringContext, holeIndex, (if (showTip) 80 else 20).dp)
        val dialogBinding = binding.confirmPinLocationLayout
        val dialog = dialogBinding.getAttachedDialog() as? ExpandableDialog
            ?: object : ExpandableDialog {
                private val hiddenTranslationY = 240.dp.toFloat()

                // Slides the sheet up from 240 dp below over 300 ms, then re-checks the zoom
                // button.
                override fun show() {
                    super.show()
                    view.translationY = hiddenTranslationY
                    view.animate().translationY(0f).setDuration(300L).withEndAction {
                        collection.updateLayout { updateZoomButton() }
                    }
                }

                // Hides the pin, slides the sheet down over 180 ms, and only then restores the
                // edit button and finishes the dismiss.
                override fun dismiss() {
                    hidePinMarker()
                    view.animate().translationY(hiddenTranslationY).setDuration(180L).withEndAction {
                        collection.updateLayout { binding.editPinTv.setVisible(true) }
                        super.dismiss()
                    }
                }

                override val view: RoundedLinearLayout
                    get() = dialogBinding.root
            }
        // The edit button stays hidden while the sheet is open; the sheet's dismiss shows it
        // again.
        binding.editPinTv.gone()
        pinConfirmed = false
        dialog.show()
        dialogBinding.attachDialog(dialog)
        // Consumes every touch on the sheet, so none reach the map beneath it.
        dialogBinding.root.setOnTouchListener { _, _ -> true }
        dialogBinding.tipIm.setVisible(showTip)
        if (showTip) sessionManager.putBoolean("editPinLocationTutorialShowed", true)
        // The pin marker shows (shaking) while the sheet is open; the sheet's dismiss hides it.
        showPinMarker(scoringContext, holeIndex)
        // Closes without confirming, leaving pinConfirmed false.
        dialogBinding.laterTv.onClick {
            dialog.dismiss()
        }
        dialogBinding.confirmTv.onClick {
            // Set before dismiss, so the confirmation is already recorded when the dismiss
            // animation starts.
            pinConfirmed = true
            dialog.dismiss()
        }
    }

    /**
     * Frames the last stroke with 140 dp of bottom space; an empty hole passes -1, which takes
     * moveCameraToStroke's first-putt-or-last branch. Then it fills the summary rows.
     */
    private fun showHoleOut(scoringContext: ScoringContext, holeIndex: Int) {
        val existingRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
        val holeOutState = existingRecords.size
        moveCameraToStroke(scoringContext, holeIndex, holeOutState - 1, 140.dp)
        val dialogBinding = binding.holeOutLayout
        val dialog = dialogBinding.getAttachedDialog() as? ExpandableDialog
            ?: object : ExpandableDialog {
                override val view: View
                    get() = dialogBinding.root
            }
        dialog.show()
        dialogBinding.attachDialog(dialog)
        dialogBinding.root.setOnTouchListener { _, _ -> true }
        val (shots, putts, penalties) = countStrokeStats(scoringContext, holeIndex)
        // Three rows without penalties, four with them.
        val row = 3 + (if (penalties > 0) 1 else 0)
        dialogBinding.contentLayout.ensureChildViews(row, { _ ->
            context.createTextView(11) { it.gravity = Gravity.CENTER }
        }) { index, textView ->
            textView.text = when (index) {
                0 -> shots.toString()
                1 -> putts.toString()
                // Row 2 holds the penalties if there are any, otherwise the total. Example: 4
                // shots, 2 putts, 1 penalty gives 4, 2, 1, 7; with no penalty it gives 4, 2, 6.
                2 -> if (penalties > 0) penalties.toString() else (shots + putts).toString()
                else -> (shots + putts + penalties).toString()
            }
        }
        dialogBinding.prevIm.onClick {
            dialog.dismiss()
        }
        // Dismisses the sheet, then redraws the panel for the same hole.
        dialogBinding.saveTv.onClick {
            dialog.dismiss()
            updateView(scoringContext, holeIndex)
        }
    }

    /**
     * Opens the detail sheet for strokeRecord and frames the camera on it. The open is logged
     * first. It returns null without showing anything when the stroke is not in the hole's list.
     */
    fun createStrokeDialog(
        scoringContext: ScoringContext,
        holeIndex: Int,
        strokeRecord: StrokeRecord,
        source: String = "marker"
    ): Dialog? {
        StatisticsUtil.logStrokeDetailShown(source)

        val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
        val strokeIndex = strokeRecords.indexOf(strokeRecord)
        if (strokeIndex < 0) return null

        return buildAndShowBottomSheetDialog(BottomSheetBinding.inflate(inflater())) { dialog ->
            StrokeRecordSheet(strokeRecord, scoringContext, holeIndex, this@StrokeGainedControllerView, strokeIndex, source)(this, dialog)
            moveCameraToStroke(scoringContext, holeIndex, strokeIndex)
        }
    }

    /**
     * Frames from the hole's start point, or the map centre if there is none, to the pin, with
     * bearing 0 instead of the hole bearing used by moveCameraToStroke. offset is extra bottom
     * space.
     */
    internal fun moveCameraToPin(scoringContext: ScoringContext, holeIndex: Int, offset: Int = 0) {
        checkMapViewReadyThen {
            val centerPosition = getHoleMapInfo(holeIndex)?.startLatLng ?: centerLatLng()
            val pinLocation = StrokeGainedUtil.getPinLocation(scoringContext, holeIndex)!!.toLatLng()
            val cameraPosition = calculateCameraPosition(
                viewport,
                centerPosition,
                0.0,
                pinLocation,
                0.0,
                MapView.CAMERA_PADDING_X,
                MapView.CAMERA_PADDING_Y,
                ScoringState.STROKE_GAINED.avgYPadding,
                0f,
                offset.toFloat()
            )
            moveCamera(this, cameraPosition)
        }
    }

    companion object {
        /**
         * Adds a guide page that highlights target with a circle of 15 dp. The guide layout sits
         * above the target (10 dp) or below it (-15 dp). Its left margin is zeroed, and for a
         * MarkerView target the marker's x is passed to setMargins on guide_arrow. A tap anywhere
         * dismisses the page.
         */
        internal fun addGuidePage(
            guidePages: ArrayList<GuidePage>,
            target: View,
            layoutRes: Int,
            isAbove: Boolean = true
        ) {
            val relativeGuide = object : RelativeGuide(
                layoutRes,
                if (isAbove) Gravity.TOP else Gravity.BOTTOM,
                (if (isAbove) 10 else -15).dp
            ) {
                override fun offsetMargin(marginInfo: RelativeGuide.MarginInfo?, viewGroup: ViewGroup?, view: View?) {
                    if (marginInfo != null) {
                        marginInfo.leftMargin = 0
                    }
                    if (view != null && target is MarkerView) {
                        view.findViewById<View>(R.id.guide_arrow)?.setMargins(target.x.toInt())
                    }
                }
            }
            guidePages.add(
                GuidePage.newInstance()
                    .addHighLight(target, HighLight.Shape.CIRCLE, 15.dp, relativeGuide)
                    .setEverywhereCancelable(true)
            )
        }

        /**
         * Used by the sheet as the penalty choices 0, 1 and 2; the option views are tagged with
         * these values.
         */
        internal val holeIndexes = listOf(0, 1, 2)
        /**
         * Order of the items in the lie row; applyShotLie looks up one view per entry.
         */
        internal val shotLies = listOf(ShotLie.TEE, ShotLie.FAIRWAY, ShotLie.SAND, ShotLie.ROUGH, ShotLie.RECOVER)
    }
}

/** A hole as the map frames it: its camera start point and the bearing from there to the green. */
private class HoleMapInfo(val startLatLng: LatLng, val bearing: Double)

/** Null while the map has no scoring context or the hole lacks its start or green point. */
private fun MapView.getHoleMapInfo(holeIndex: Int): HoleMapInfo? {
    /**
     * Null if either the start or the finish point is missing. The bearing runs from start to
     * green.
     */
    val start = getHoleCameraStartPoint2(holeIndex) ?: return null
    val green = getHoleFinishPoint2(holeIndex) ?: return null
    return HoleMapInfo(start, LatLngGeoUtils.bearingBetween(start, green))
}

/** The map's size in pixels, for the camera framing. */
private val MapView.viewport: Size
    get() = Size(width, height)

/** Keeps [count] children, creating the missing ones with [onCreateView]; [onUpdateView] gets each index and view. */
/** Shows [binding] in a bottom sheet; [onInit] sets it up with the dialog at hand. */
internal fun <T : androidx.viewbinding.ViewBinding> buildAndShowBottomSheetDialog(
    binding: T,
    onInit: T.(com.google.android.material.bottomsheet.BottomSheetDialog) -> Unit
) = binding.buildAndShowBottomSheetDialog(onInit)

/**
 * Adapter that swaps the update callback's arguments to (index, view) around
 * addOrUpdateChildViews.
 */
private fun <V : View> ViewGroup.ensureChildViews(count: Int, onCreateView: (Int) -> V, onUpdateView: (Int, V) -> Unit) =
    addOrUpdateChildViews(count, onCreateView) { view, index -> onUpdateView(index, view) }
