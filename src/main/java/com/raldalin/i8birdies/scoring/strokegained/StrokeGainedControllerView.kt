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
import com.selvoza.framework.setupItems
import com.selvoza.framework.setupPenaltyItems
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.applySpan
import com.raldalin.i8birdies.setTextColorRes
import com.raldalin.i8birdies.digitalcaddy.gps.view.center
import com.raldalin.i8birdies.extension.postDelayed
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.manager.StickEntryUtil
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.marker.mapView
import com.raldalin.i8birdies.school.indoor.setPadding
import util.copyRecord
import databinding.BottomSheetBinding
import databinding.ConfirmDialogBinding
import databinding.ShotLieItemBinding
import listener.HoleIndexReceiver
import click.onClick
import com.raldalin.i8birdies.R.color as ThemeColors
import kotlin.jvm.internal.Ref

class StrokeRecordSheet(
    private val strokeRecord: StrokeRecord,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val controller: StrokeGainedControllerView,
    private val strokeIndex: Int,
    private val source: String
) : (BottomSheetBinding, BottomSheetDialog) -> Unit {

    override fun invoke(p1: BottomSheetBinding, p2: BottomSheetDialog) {

        // Prevent the dialog from cancelling on touching outside
        p2.setCanceledOnTouchOutside(false)

        // Copy bean used later for cancel change
        val internalBean = strokeRecord.copyRecord()
        // All edits in the sheet go to this copy. internalBean stays untouched as the snapshot for
        // UnsavedChangesClickHandler.
        val internalStrokeRecord = strokeRecord.copyRecord()

        val translater = p1

        // Throws if copyRecord returned null.
        val isPutt = StrokeGainedUtil.isPutt(internalStrokeRecord!!)

        // Distance to pin
        val point = StrokeGainedUtil.getPoint(scoringContext, holeIndex)!!
        translater.tvShotNumber.onClick(
            ShotNumberClickHandler(
                controller,
                scoringContext,
                holeIndex
            )
        )
        translater.tvDistanceToPin.text =
            SpannableStringBuilder(
                StrokeGainedUtil.getStrokeText(
                    internalStrokeRecord,
                    point,
                    17,
                    17
                )
            ).applySpan(StringIds.distanceToPinSpan, 14)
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
        if (!isPutt) {
            translater.lieLayout.setupItems(
                StrokeGainedControllerView.shotLies,
                ShotLieSelectListener(translater, internalStrokeRecord, strokeIndex)
            )
            // Deferred through the view's message queue. applyShotLie looks up and binds each item
            // view by tag, so those views must already exist.
            translater.lieLayout.post {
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
        applyPenalties(
            internalStrokeRecord,
            translater,
            internalStrokeRecord.penalties
        )

        // Club
        translater.puttClubLayout.setVisible(isPutt)
        translater.shotClubLayout.setGone(isPutt)
        val selectedStick = Ref.ObjectRef<Stick?>()
        if (isPutt) {
            translater.shotClubTv.text = StrokeGainedUtil.getClubText(internalStrokeRecord)
        } else {
            val stickEntries = BagManager.stickEntries
            // A stick is looked up only when stickType is set. The id match is tried first, then
            // number plus type.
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

            val mapView = controller.mapView
            val mapCenter = mapView?.center
            // The default comes from the map center and weather. If none is found, the first bag
            // entry is used, and first() throws when the bag is empty.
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

            translater.stickPicker.displayedValues =
                stickEntries.map { StickEntryUtil.getDisplayName(it) }.toTypedArray()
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
            // Syncs the switch, stick layout and picker with the record's current stick before the
            // user touches anything.
            applyStick(selectedStick, internalStrokeRecord, translater, stickEntries, defaultStick, selectedStick.element)

            // Checking the switch fires the listener attached by applyStick above, so a record
            // without a stick gets defaultStick applied.
            if (selectedStick.element == null && SessionManager.getBoolean("strokeGainDisplayStickInformation")) {
                translater.stickSwitch.isChecked = true
            }
        }

        // Draft
        translater.draftLayout.setGone(internalStrokeRecord.isDraft)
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
        // The receiver is registered with the activity below and removed on dismiss, so it does
        // not outlive the sheet.
        p2.setOnDismissListener { dialogInterface ->
            onDismiss(controller, receiver, source, dialogInterface)
        }
        (controller.context.getActivity() as RoundActivity).holeIndexReceivers.add(receiver)
        // Called once directly so the shot number is filled in before any hole change arrives.
        receiver.onHoleIndexChanged(scoringContext)
    }

    companion object {
        fun onDismiss(controller: StrokeGainedControllerView, receiver: HoleIndexReceiver, source: String, dialogInterface: DialogInterface) {
            (controller.context.getActivity() as RoundActivity).holeIndexReceivers.remove(receiver)
            // Only sheets opened from the shot list refresh it, 200 ms after dismissal.
            if ("shot_list" == source) {
                controller.postDelayed(200L, ShotListRefresher(controller))
            }
        }

        private fun applyStick(selectedStick: Ref.ObjectRef<Stick?>, strokeRecord: StrokeRecord, translater: BottomSheetBinding, stickEntries: List<StickEntry>, defaultStick: Stick?, stick: Stick?) {
            selectedStick.element = stick
            StrokeGainedUtil.setStick(strokeRecord, selectedStick.element)
            translater.stickLayout.setVisible(selectedStick.element != null)
            // The listener is detached before isChecked is set, so updating the switch from code
            // does not call applyStick again. It is reattached afterwards.
            translater.stickSwitch.setOnCheckedStateChangeListener(null)
            translater.stickSwitch.isChecked = selectedStick.element != null
            // Turning the switch on selects defaultStick, and turning it off clears the stick.
            translater.stickSwitch.setOnCheckedStateChangeListener { check ->
                applyStick(selectedStick, strokeRecord, translater, stickEntries, defaultStick, if (check) defaultStick else null)
            }

            stick?.run {
                // indexOfFirst returns -1 when the stick is not in the bag. coerceAtLeast(0) then
                // shows the first entry instead. The picker only moves when a stick is set.
                translater.stickPicker.value = stickEntries.indexOfFirst {
                    it.stick == this
                }.coerceAtLeast(0)
            }
        }

        fun applyShotLie(strokeRecord: StrokeRecord, strokeIndex: Int, translater: BottomSheetBinding, shotLie: ShotLie?) {
            // The record is updated before the views are refreshed, so the selection is saved even
            // if a view lookup fails.
            strokeRecord.setShotLieForClient(shotLie, strokeIndex)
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

                // RECOVER shows an icon in place of the letter, so its text is cleared and the
                // image follows the selection.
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

        fun applyPenalties(strokeRecord: StrokeRecord, translater: BottomSheetBinding, penalties: Int) {
            StrokeGainedControllerView.holeIndexes.forEach { _penalties ->
                val tag = penalties == _penalties.toInt()
                translater.penaltyLayout.findViewWithTag<View>(_penalties).isSelected = tag
            }
            // Stored after the views, so the record always matches what the sheet shows.
            strokeRecord.penalties = penalties
        }

        private fun updateStrokeCountText(translater: BottomSheetBinding, isPutt: Boolean, scoringContext: ScoringContext, holeIndex: Int, internalStrokeRecord: StrokeRecord) {
            translater.tvShotNumber.text = getString(
                if (isPutt) StringIds.puttNumber else StringIds.shotNumber,
                StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).filter {
                    StrokeGainedUtil.isPutt(it) == isPutt
                }.run {
                    indexOf(internalStrokeRecord).takeIf { it >= 0 }?.let {
                        // The shot number counts the earlier strokes of the same kind (putts or
                        // non-putts), adds their penalties, then adds 1. With two earlier shots,
                        // one carrying a penalty, that gives 2 + 1 + 1 = 4. If this record is not
                        // in the list, every stroke of that kind is counted.
                        subList(0, it)
                    } ?: this
                }.let { list ->
                    list.size + list.map { it.penalties }.sum() + 1
                }
            )
        }
    }
}

class ConfirmDialogBuilder(private val controller: StrokeGainedControllerView, private val scoringContext: ScoringContext, private val holeIndex: Int) : (ConfirmDialogBinding, BottomSheetDialog) -> Unit {
    override fun invoke(p1: ConfirmDialogBinding, p2: BottomSheetDialog) {

        val translater = p1
        val dialogBinderHolder = p2
        translater.confirmTv.onClick(ConfirmClickHandler(dialogBinderHolder, controller, scoringContext, holeIndex))

        translater.cancelTv.onClick(CancelClickHandler(dialogBinderHolder))
    }

    class ConfirmClickHandler(private val dialog: BottomSheetDialog, private val controller: StrokeGainedControllerView, private val scoringContext: ScoringContext, private val holeIndex: Int) : (View) -> Unit {
        override fun invoke(v: View) {
            // The confirm sheet is dismissed before the stroke sheet is opened.
            dialog.dismiss()
            // Confirming leaves the detail view enabled after a stroke is added. Cancelling,
            // below, disables it.
            SessionManager.putBoolean("disableStrokeGainDetailViewAfterAdded", false)
            // Picks the latest non-putt stroke of the hole, and last throws if the hole has none.
            val strokeRecord = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).last { !StrokeGainedUtil.isPutt(it) }
            controller.showStrokeDialog(scoringContext, holeIndex, strokeRecord)
        }
    }

    class CancelClickHandler(private val dialog: BottomSheetDialog) : (View) -> Unit {
        override fun invoke(v: View) {
            SessionManager.putBoolean("disableStrokeGainDetailViewAfterAdded", true)
            dialog.dismiss()
        }
    }
}
