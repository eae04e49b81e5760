/*
 * Shows a numbered, tappable badge for one stroke of a hole and, when editable, opens an option
 * menu for it. bind works out whether the stroke is a penalty, whether it is the last stroke of an
 * abnormally finished hole and whether it is invalid. buildOptionArrays turns those flags into
 * parallel title and color arrays. A tap passes the arrays to a choice dialog, and the chosen
 * index goes to onOptionChosen, which maps it back to an action using the same flags, so the two
 * methods must agree on list order. Marking a stroke invalid or restoring it flips
 * StrokeRecord.isInvalid once the user confirms.
 */
package com.raldalin.i8birdies.scoring.strokedetail

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R
import app.ui.binding.IconRowBinding
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.BaseRelativeLayout
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings

class StrokeIndexIconView(ctx: Context, attrs: AttributeSet?) : BaseRelativeLayout(ctx, attrs) {
    /**
     * Assigned only in initView and read by bind, so bind must not run before initView has
     * inflated the row.
     */
    private lateinit var binding: IconRowBinding

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = IconRowBinding.inflateWithParent(inflaterOf(), this, true)
    }

    fun bind(strokeIndex: Int, holeIndex: Int, scoringContext: ScoringContext, strokeRecord: StrokeRecord,
             editable: Boolean) {
        // The hole record supplies the finish type and stroke count that decide isLast below.
        val holeStrokeRecord = with(StrokeGainedManager) { scoringContext.getHoleStrokeRecord(holeIndex) }
        val isPenalty = strokeRecord.shotLieForClient == ShotLie.PENALTY
        // True only for the final stroke of a hole whose finish type is ABNORMAL_FINISH. With 5
        // records, strokeIndex 4 qualifies and 3 does not. The isNotEmpty check covers a hole with
        // no records, where size - 1 would be -1.
        val isLast = holeStrokeRecord.strokeFinishType == HoleStrokeRecord.StrokeFinishType.ABNORMAL_FINISH
                && holeStrokeRecord.strokeRecords.isNotEmpty()
                && strokeIndex == holeStrokeRecord.strokeRecords.size - 1
        // Penalty strokes count as invalid here, but buildOptionArrays returns before reading
        // isInvalid for them, so the restore or mark-invalid item reflects only
        // strokeRecord.isInvalid.
        val isInvalid = strokeRecord.isInvalid || isPenalty

        with(binding) {
            // The displayed number is 1-based, so strokeIndex 0 shows "1".
            label.text = (strokeIndex + 1).toString()
            label.setTextColor(AppUtil.linkColor)
            label.setBackgroundResource(R.drawable.shape_round_stroke_layout)
            // The pen icon appears only on rows that can be edited.
            penView.setVisible(editable)
            pickupView.setVisible(false)
        }

        // handle menu listener
        val option = buildOptionArrays(isLast, isInvalid, isPenalty)
        // The menu is wired only for editable rows. The listener captures the flags computed
        // above, so a later change to the record needs another bind before the menu reflects it.
        if (editable) {
            setOnClickListener { view -> onIconClicked(this, option.titleIntArray, option.colorIntArray,
                isPenalty, scoringContext, holeIndex, strokeRecord, strokeIndex, isLast, isInvalid, view) }
        }
    }

    /**
     * Asks the user to confirm deleting the stroke and names it by its 1-based number, so
     * strokeIndex 2 shows 3. Both buttons only dismiss the dialog; the cancel text keeps the
     * default color and the delete text is tinted as an alert.
     */
    private fun showStrokeDialog(context: Context, scoringContext: ScoringContext, holeIndex: Int,
                                 strokeRecord: StrokeRecord, strokeIndex: Int) {
        val dialog = DialogUtil.showConfirmDialogWithTitle(
                tActivity,
                AppUtil.getFormattedString(R.string.stroke_gained_delete_the_last_shot_description, strokeIndex + 1),
                AppUtil.getString(CommonStrings.cancel),
                AppUtil.getString(R.string.common_delete),
        ) { dialog, which -> dialog.dismiss() }

        with(dialog) {
            setLeftTextColor(ColorRes.textDefault)
            setRightTextColor(ColorRes.alert)
        }
    }

    /**
     * Pairs titles with colors by index: title i is drawn in colorIntArray[i], and i is the index
     * later handed to onOptionChosen.
     */
    private data class IntArrayBundle(val titleIntArray: IntArray, val colorIntArray: IntArray)

    /**
     * There are three layouts: a penalty gives [delete], a last stroke gives [shot options,
     * delete], and any other stroke gives [shot options, restore or mark invalid, delete]. Penalty
     * is tested first, so a penalty stroke that is also last still gets the single-item list.
     */
    private fun buildOptionArrays(isLast: Boolean, isInvalid: Boolean, isPenalty: Boolean): IntArrayBundle {
        if (isPenalty) {
            return IntArrayBundle(
                    intArrayOf(R.string.common_delete),
                    intArrayOf(ColorRes.alert)
            )
        }
        if (isLast) {
            return IntArrayBundle(
                    intArrayOf(R.string.stroke_gained_shot_options, R.string.common_delete),
                    intArrayOf(ColorRes.textDefault, ColorRes.alert)
            )
        }
        return IntArrayBundle(
                intArrayOf(
                        R.string.stroke_gained_shot_options,
                        if (isInvalid) R.string.stroke_gained_restore else R.string.stroke_gained_mark_invalid,
                        R.string.common_delete
                ),
                intArrayOf(
                        ColorRes.textDefault,
                        if (isInvalid) ColorRes.textDefault else ColorRes.alert,
                        ColorRes.alert
                )
        )
    }

    companion object {
        /**
         * Shows the titles in their colors in a choice dialog hosted by the view's tActivity. It
         * forwards the tapped index, together with every flag captured at bind time, to
         * onOptionChosen.
         */
        private fun onIconClicked(view: StrokeIndexIconView, titleIntArray: IntArray,
                                  colorIntArray: IntArray, isPenalty: Boolean,
                                  scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord,
                                  strokeIndex: Int, isLast: Boolean, isInvalid: Boolean, v: View?) {
            DialogUtil.showResourceChoiceDialogWithValues(view.tActivity, 0, titleIntArray, colorIntArray
            ) { dialog, which ->
                onOptionChosen(isPenalty, view, scoringContext, holeIndex,
                        strokeRecord, strokeIndex, isLast, isInvalid, dialog, which)
            }

        }

        private fun onOptionChosen(isPenalty: Boolean, view: StrokeIndexIconView, scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord, strokeIndex: Int, isLast: Boolean, isInvalid: Boolean, dialog: Dialog, option: Int) {
            // The choice dialog is closed before any follow-up dialog opens.
            dialog.dismiss()
            when (option) {
                // Index 0 is delete for a penalty stroke and shot options otherwise; only the
                // penalty case acts here.
                0 -> {
                    // if is penalty, the only option is delete, show confirm delete stroke dialog
                    if (isPenalty) {
                        view.showStrokeDialog(view.context, scoringContext, holeIndex,
                                strokeRecord, strokeIndex)
                    }
                }
                1 -> {
                    // Index 1 is the invalid toggle only in the three-item list, while in the
                    // last-stroke list it is delete. Penalty strokes have no index 1.
                    if (!isPenalty && !isLast) {
                        // means invalid or restore
                        DialogUtil.showConfirmDialog(
                                view.tActivity,
                                if (isInvalid) R.string.common_tips else R.string.stroke_gained_mark_invalid_title,
                                if (isInvalid) R.string.stroke_gained_restore_description else CommonStrings.cancel,
                                R.string.stroke_gained_oops
                        ) { confirmDialog, confirmDialogWhich -> onInvalidConfirmed(strokeRecord, isInvalid, confirmDialog, confirmDialogWhich) }
                    } else {
                        // delete stroke
                        view.showStrokeDialog(view.context, scoringContext, holeIndex,
                                strokeRecord, strokeIndex)
                    }
                }
                // Only the three-item list reaches index 2, which is delete.
                2 -> {
                    // delete stroke
                    view.showStrokeDialog(view.context, scoringContext, holeIndex, strokeRecord,
                            strokeIndex)
                }
            }
        }

        /**
         * Flips the flag only when the result is button index 1; any other result leaves the
         * record untouched. The new value is derived from the flag seen at bind time, not re-read
         * from the record.
         */
        private fun onInvalidConfirmed(strokeRecord: StrokeRecord, wasInvalid: Boolean, dialog: Dialog, result: Int) {
            dialog.dismiss()
            if (result == 1) {
                strokeRecord.isInvalid = !wasInvalid
            }
        }
    }
}
