/*
 * Lays out one to four insight rows, each as a single centered TextView whose text is a large
 * colored value, an optional suffix, a newline and a smaller label. setData detaches all four
 * pooled TextViews, then layoutStatItem rebuilds each one's constraints, sizes and spans from the
 * number of rows given and re-adds it; a missing row leaves its view detached. The arrangement
 * depends on the count: one centered item, two items at the left and right edges, three as one
 * large item with two stacked on the right (or a single row when forceOneLine is set), and four as
 * a two-by-two grid.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalin.i8birdies.round.stats.InsightRow
import app.resources.appendColoredSpan
import app.resources.appendColoredText
import com.raldalin.i8birdies.R.color as Colors
import ui.colorOf
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.removeFromParent

/** A view that displays a list of stats that fit in 4 positions */
class InsightsView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Number of pooled TextViews; setData ignores rows beyond this count.
     */
    private val itemCount = 4
    private val itemViews = ArrayList<TextView>()
    /**
     * Labels use labelText and values defaultText, resolved once at construction.
     */
    private val labelColor = colorOf(Colors.labelText)
    private val valueColor = colorOf(Colors.defaultText)

    /** Whether keep the view to one line or not */
    var forceOneLine = false

    init {
        for (i in 0 until 4) {
            // Each view gets a generated id so siblings can constrain to it; none is attached
            // until setData runs.
            itemViews.add(TextView(ctx).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
            })
        }

        // Fills preview rows only in the layout editor.
        addPreviewData()
    }

    /**
     * Returns without attaching when data is null, which is how unused slots stay empty. Each
     * count branch resets the params before adding its constraints, so a view reused after a
     * setData with a different count keeps none of the old anchors or margins.
     */
    private fun layoutStatItem(textView: TextView, data: InsightRow?, index: Int, totalCnt: Int) {
        if (data == null) {
            return
        }

        val spannableString = SpannableStringBuilder()
        textView.gravity = Gravity.CENTER
        // Labels are size 14 except for the two smaller items of the stacked three-row layout,
        // which use 11.
        var labelSize = 14
        when (totalCnt) {
            1 -> {
                textView.setLineSpacing(10.dpToPx(), 1f)
                // Only a plain String gets the value color and size; any other CharSequence is
                // appended as it is, keeping its own spans.
                if (data.value is String) {
                    spannableString.appendColoredText(data.value as String, valueColor, 60)
                } else {
                    spannableString.append(data.value)
                }
                val lp = textView.layoutParams as ConstraintLayout.LayoutParams
                lp.reset()
                // Margins and width are cleared here as well, undoing the 30dp margins and zero
                // widths that other counts set.
                resetLayoutParams(lp)
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
            2 -> {
                textView.setLineSpacing(10.dpToPx(), 1f)
                if (data.value is String) {
                    spannableString.appendColoredText(data.value as String, valueColor, 50)
                } else {
                    spannableString.append(data.value)
                }
                val lp = textView.layoutParams as ConstraintLayout.LayoutParams
                lp.reset()
                resetLayoutParams(lp)
                // Each of the two items hugs one side of the parent with a 30dp margin.
                when (index) {
                    0 -> {
                        lp.horizontalBias = 0f
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.leftMargin = 30.dpToPxInt()
                    }

                    1 -> {
                        lp.horizontalBias = 1f
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.rightMargin = 30.dpToPxInt()
                    }
                }
            }

            3 -> {
                // In the stacked form item 0 is the large item (value size 60), while items 1 and
                // 2 are small (24) with tighter line spacing; in one-line mode all three use 42.
                if (!forceOneLine && index > 0) {
                    textView.setLineSpacing(5.dpToPx(), 1f)
                    labelSize = 11
                } else {
                    textView.setLineSpacing(10.dpToPx(), 1f)
                }
                if (data.value is String) {
                    spannableString.appendColoredText(data.value as String, valueColor,
                            if (forceOneLine) 42 else if (index == 0) 60 else 24)
                } else {
                    spannableString.append(data.value)
                }

                val lp = textView.layoutParams as ConstraintLayout.LayoutParams
                lp.reset()
                resetLayoutParams(lp)
                when (index) {
                    0 -> {
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.leftMargin = 30.dpToPxInt()
                        if (!forceOneLine) {
                            // the fourth view serves as an empty anchor for the other two items
                            layoutStatItem(itemViews[3], data, 3, totalCnt)
                            textView.gravity = Gravity.LEFT
                        }
                    }
                    1 -> {
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        if (forceOneLine) {
                            // One-line mode chains item 1 between its neighbours; item 3 is never
                            // attached here, because index 0 does not call for it and setData's
                            // call for index 3 gets null data.
                            lp.leftToRight = itemViews[0].id
                            lp.rightToLeft = itemViews[2].id
                        } else {
                            // itemViews[3] spans the parent centered, so constraining from its
                            // right edge to the parent's right edge puts items 1 and 2 in the
                            // right half.
                            lp.leftToRight = itemViews[3].id
                            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                    2 -> {
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        if (forceOneLine) {
                            lp.rightMargin = 30.dpToPxInt()
                            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        } else {
                            lp.topMargin = 30.dpToPxInt()
                            // Item 2 goes 30dp below item 1 in the same right-hand column.
                            lp.topToBottom = itemViews[1].id
                            lp.leftToRight = itemViews[3].id
                        }
                    }
                    // Its text is cleared and it returns, so this view only positions items 1 and 2.
                    3 -> if (!forceOneLine) {
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        textView.text = null
                        // Attached during item 0's call; with three rows, setData's own call for
                        // index 3 gets null and returns early, so the view is not added twice.
                        addView(textView)
                        return
                    }
                }
            }

            4 -> {
                textView.setLineSpacing(5.dpToPx(), 1f)
                if (data.value is String) {
                    spannableString.appendColoredText(data.value as String, valueColor, 36)
                } else {
                    spannableString.append(data.value)
                }

                val lp = textView.layoutParams as ConstraintLayout.LayoutParams
                lp.reset()
                resetLayoutParams(lp)
                when (index) {
                    0 -> {
                        // Zero width makes each item fill the space between its constraints, so
                        // the two chained items in a row split the width evenly.
                        lp.width = 0
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.rightToLeft = itemViews[1].id
                    }
                    1 -> {
                        lp.width = 0
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.leftToRight = itemViews[0].id
                    }
                    2 -> {
                        // The second row sits 30dp below the first, with item 2 under item 0 and
                        // item 3 under item 1.
                        lp.topMargin = 30.dpToPxInt()
                        lp.width = 0
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.topToBottom = itemViews[0].id
                        lp.rightToLeft = itemViews[3].id
                    }
                    3 -> {
                        lp.topMargin = 30.dpToPxInt()
                        lp.width = 0
                        lp.topToBottom = itemViews[1].id
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.leftToRight = itemViews[2].id
                    }
                }
            }
        }

        val suffixStr = data.suffix
        // A String suffix is appended at size 14 in the value color, and other CharSequences keep
        // their own spans; a null or empty suffix adds nothing.
        if (!suffixStr.isNullOrEmpty()) {
            if (data.suffix is String) {
                spannableString.appendColoredText(data.suffix as String, valueColor, 14)
            } else {
                spannableString.append(data.suffix)
            }
        }

        // The newline puts the label on a second line under the value and suffix, so the row "46",
        // "%", "Par" shows 46% above Par.
        spannableString.append('\n')
        spannableString.appendColoredSpan(data.label, labelColor, labelSize)

        textView.text = spannableString
        addView(textView)
    }

    private fun addPreviewData() {
        if (isInEditMode) {
            setData(
                InsightRow("Birdies", "3", "%"),
                InsightRow("Par", "46", "%"),
                InsightRow("Bogey", "44", "%"),
                InsightRow(">Double Bogey", "8", "%")
            )
        }
    }

    /**
     * Detaches every pooled view so that each one can be added again without already having a
     * parent.
     */
    private fun resetItemViews() {
        for (view in itemViews) {
            view.removeFromParent()
        }
    }

    private fun resetLayoutParams(lp: ConstraintLayout.LayoutParams) {
        lp.topMargin = 0
        lp.leftMargin = 0
        lp.rightMargin = 0
        lp.bottomMargin = 0
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Passes the total row count to every slot so each picks the same arrangement; with no rows
     * every slot returns early and the view stays empty.
     */
    fun setData(vararg data: InsightRow) {
        resetItemViews()
        for (i in 0 until itemCount) {
            layoutStatItem(itemViews[i], data.getOrNull(i), i, data.size)
        }
    }
}
