/*
 * Shows a horizontally scrolling strip of up to three round labels: a note label, an imported or
 * qualified label, and a handicap label. bindRoundLabels sets each label's visibility, text and
 * dialog click, and records in hasLabel whether any label is shown. The whole strip is hidden when
 * none is. The type argument limits which labels can appear, and each dialog method builds the
 * text it shows from the same RoundBrief fields that chose the label.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.dialog.SelectDialogBuilder
import com.raldalin.i8birdies.dialog.SelectDialogBuilder.SelectDialogItem
import app.resources.ResourceIds
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.ViewIds
import app.resources.withDrawableAmpersand as buildSeparatedText
import app.resources.setClickCallback
import app.view.setTextColorRes
import app.view.isVisible
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.view.HorizontalNestedScrollView
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.TripleButtonBinding
import handicap.ExcludeRoundDialog
import com.raldalin.i8birdies.R.color as ColorRes

class RoundCardLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalNestedScrollView(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Inflated with attachToParent true, so the buttons become children of this scroll view.
     */
    private val binding = TripleButtonBinding.inflate(inflaterFromView(this), this, true)

    override fun getView(): RoundCardLabelView
        = this

    /**
     * A [type] of -1 hides every label; 0 or less hides the qualified and handicap labels.
     */
    fun bindRoundLabels(roundBrief: RoundBrief, type: Int) {
        // Collects visibility across all three labels and is applied to the strip at the end.
        var hasLabel = false

        binding.primaryButton.apply {
            // Apart from type, the note label needs the round to be auto-excluded and to have no
            // scramble setting.
            setVisible(RoundUtil.isAutoExcluded(roundBrief) && type != -1 && roundBrief.scrambleSetting == null)
            val hasNote = isVisible()
            // The callback is set only while the label is visible. A hidden label keeps whatever
            // callback an earlier bind gave it.
            if (hasNote) {
                setClickCallback {
                    showNoteDialog(this, it)
                }
            }
            hasLabel = hasLabel or hasNote
        }

        if (type > 0) {
            binding.labelQualifiedTv.apply {
                // Imported takes priority over qualified. For example, imported true with
                // qualifiedTimestamp 1 shows the imported text. Imported false with
                // qualifiedTimestamp 0 gives null, which hides the label.
                val sourceText: String? = when {
                    roundBrief.imported -> {
                        context.getString(ResourceIds.importedLabel)
                    }
                    roundBrief.qualifiedTimestamp > 0 -> {
                        context.getString(ResourceIds.qualifiedLabel)
                    }
                    else -> {
                        null
                    }
                }

                setVisible(sourceText != null)

                if (isVisible()) {
                    // The text is the label string, a space, and then "&" passed through
                    // buildSeparatedText with the accent drawable.
                    text = SpannableStringBuilder().apply {
                        append(sourceText)
                        append(" ")
                        append("&".buildSeparatedText(DrawableIds.labelIconAccent))
                    }
                    setClickCallback {
                        showImportStatusDialog(this, roundBrief, it)
                    }
                    hasLabel = true
                }
            }

            binding.labelHdcpTv.apply {
                // Shown when the round has a handicap or when isAutoExcluded holds, even if roundHandicap is
                // null.
                setVisible(roundBrief.roundHandicap != null || RoundUtil.isAutoExcluded(roundBrief))
                val hasHandicapLabel = isVisible()
                if (hasHandicapLabel) {
                    setClickCallback {
                        showHandicapDialog(this, roundBrief, it)
                    }

                    // The isAutoExcluded check must stay first. When roundHandicap is null, the label is only
                    // visible because isAutoExcluded is true, so the short-circuit keeps the null handicap
                    // from being read.
                    if (RoundUtil.isAutoExcluded(roundBrief) || roundBrief.roundHandicap.inclusionStatus == RoundHandicap2.InclusionStatus.MANUAL_EXCLUDED) {
                        setLabelText(ResourceIds.handicapExcludedLabel)
                    }
                    else {
                        // Here roundHandicap is non-null, because the label is visible and isAutoExcluded is
                        // false. Any other status leaves the text from an earlier bind unchanged.
                        when (roundBrief.roundHandicap.inclusionStatus) {
                            RoundHandicap2.InclusionStatus.ELIGIBLE -> {
                                // An eligible round reads as included when isHandicapCounted holds. Otherwise it
                                // reads as eligible, with the accent icon.
                                if (RoundUtil.isHandicapCounted(roundBrief.roundHandicap)) {
                                    setLabelText(ResourceIds.handicapIncludedLabel)
                                }
                                else {
                                    setLabelText(ResourceIds.handicapEligibleLabel, DrawableIds.labelIconAccent)
                                }
                            }
                            RoundHandicap2.InclusionStatus.NOT_ELIGIBLE -> {
                                setLabelText(ResourceIds.handicapNotEligibleLabel)
                            }
                            else -> {
                            }
                        }
                    }
                }

                hasLabel = hasLabel or hasHandicapLabel
            }
        }
        else {
            // With type 0 or -1, only the note label can make the strip visible.
            binding.labelQualifiedTv.setVisible(false)
            binding.labelHdcpTv.setVisible(false)
        }

        // For example, type 0 on a round that is not auto-excluded leaves every label hidden, so
        // the strip is hidden too.
        this.setVisible(hasLabel)
    }

    private fun showNoteDialog(view: RoundedTextView, clickedView: View) {
        // Uses a one-item select dialog to show an explanatory text, with the note title.
        SelectDialogBuilder(view.context)
            .setItems(SelectDialogItem(view.getStringFormatted(ResourceIds.primaryLabelInfo)))
            .setItemViewCallback { itemView, _ ->
                with(itemView.findViewById<TextView>(ViewIds.title)) {
                    // These settings remove the item's line limit and ellipsis, so the whole text
                    // is shown in the dialog's item color.
                    maxLines = Integer.MAX_VALUE
                    ellipsize = null
                    setTextColorRes(ColorRes.dialogItemText)
                }
            }
            .setTitle(ResourceIds.primaryLabelInfoTitle)
            .build()
            .show()
    }

    private fun showImportStatusDialog(view: RoundedTextView, roundBrief: RoundBrief, clickedView: View) {
        // Uses the same imported check as the label, so a qualified but not imported round gets
        // the qualified text and title.
        val importStatusTitle = view.context.getString(if (roundBrief.imported) {
            ResourceIds.importedInfo
        }
        else {
            ResourceIds.qualifiedInfo
        })

        SelectDialogBuilder(view.context)
            .setItems(SelectDialogItem(importStatusTitle))
            .setItemViewCallback { itemView, _ ->
                with(itemView.findViewById<TextView>(ViewIds.title)) {
                    maxLines = Integer.MAX_VALUE
                    ellipsize = null
                    setTextColorRes(ColorRes.dialogItemText)
                }
            }
            .setTitle(if (roundBrief.imported) {
                ResourceIds.importedInfoTitle
            }
            else {
                ResourceIds.qualifiedInfoTitle
            })
            .build()
            .show()
    }

    private fun showHandicapDialog(view: RoundedTextView, round: RoundBrief, clickedView: View) {
        // Records the click and sets the statistics context to Round_History before the dialog is
        // built.
        StatisticsUtil.trackRoundStatusClick()
        StatisticsUtil.includeRoundHdcpContext = StatisticsUtil.IncludeRoundHdcpContext.Round_History
        // roundHandicap can be null here, because the label is also shown for auto-excluded rounds
        // that have no handicap.
        ExcludeRoundDialog(view.context, round, round.roundHandicap)
            .setTitleRes(ResourceIds.handicapDialogTitle)
            .build()
            .show()
    }

    /**
     * Builds the text as the string resource, a space, and "&" passed through buildSeparatedText
     * with the given drawable. It defaults to labelIcon, and only the eligible case passes the
     * accent icon.
     */
    private fun RoundedTextView.setLabelText(resId: Int, subTextResId: Int = DrawableIds.labelIcon) {
        text = SpannableStringBuilder().apply {
            append(context.resources.getString(resId))
            append(" ")
            append("&".buildSeparatedText(subTextResId))
        }
    }

}
