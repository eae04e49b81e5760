/*
 * Builds one scorecard column per hole or nine-hole total, showing handicap and par for men and
 * ladies, then one yardage cell per tee in a men's list and a ladies' list. Callers set the hole
 * and tee lists, then assign rowValues, which hands the column keys to the base adapter; each bind
 * reads the lists as they are at that moment. Tee cells are recycled text views, shaded by
 * selection and row parity. rebuildTeeDividers builds a footer that fills the remaining screen
 * width with blank strips shaded the same way, so the tee rows appear to continue past the last
 * column.
 */
package com.raldalin.i8birdies.clubprofile.scorecard

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setSize
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RobotoCondensedMediumTextView
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.raldalin.i8birdies.scoring.formatNumber
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.roundDistance
import app.ui.binding.SectionRowsBinding
import kotlin.math.min
import resources.highlightColor
import resources.rowColor
import app.resources.setTextSizeSp
import resources.stripeColor
import app.view.dpToPxInt
import app.view.recycleAllChildViews
import app.view.setGone

@Suppress("DEPRECATION")
class HoleInfoAdapter(val context: Context) : BindingAdapter<Any>(context) {

    /**
     * Compared by equality against each tee to choose the highlight, both in the cell columns and
     * in the footer strips.
     */
    var selectedTee: Tee2? = null

    var holes: List<Hole2> = listOf()
    /**
     * The order of this full list is the order of each hole's yardage list, while menTees and
     * ladiesTees only choose which tees appear in each column.
     */
    var tees: List<Tee2> = listOf()
    var menTees: List<Tee2> = listOf()
    var ladiesTees: List<Tee2> = listOf()

    /** The columns, as for the hole-number row: hole indexes, -100 and -101 for the totals. */
    var rowValues: List<Int> = listOf()
        set(value) {
            field = value
            // Each adapter item is therefore an Int column key, which onBindItemAt casts back from
            // Number.
            setItems(value)
        }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        bindRow(viewBinding, (item as Number).toInt(), position)
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = SectionRowsBinding.inflateInto(inflater, parent, false)
        // Every column gets the same fixed width, which rebuildTeeDividers relies on when it
        // measures the leftover space.
        binding.root.setSize(CourseScorecardActivity.columnWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return binding
    }

    // holeIndex -100 is the front-nine total column, -101 the back-nine total column.
    fun bindRow(viewBinding: ViewBinding, holeIndex: Int, position: Int) {
        if (viewBinding !is SectionRowsBinding) return
        when (holeIndex) {
            -100 -> {
                // With 18 holes, min(9, 18) limits the sum to holes 0 to 8; with 6 holes it sums
                // all six.
                viewBinding.firstValue.text = holes.subList(0, min(9, holes.size)).sumBy { it.menPar }.formatNumber(false)
                viewBinding.secondValue.text = holes.subList(0, min(9, holes.size)).sumBy { it.ladiesPar }.formatNumber(false)
                // A total column has no handicap, so the handicap slots are blanked; otherwise a
                // recycled view would keep an earlier hole's value.
                viewBinding.titleView.text = null
                viewBinding.secondLabel.text = null
            }
            -101 -> {
                viewBinding.firstValue.text = holes.subList(9, holes.size).sumBy { it.menPar }.formatNumber(false)
                viewBinding.secondValue.text = holes.subList(9, holes.size).sumBy { it.ladiesPar }.formatNumber(false)
                viewBinding.titleView.text = null
                viewBinding.secondLabel.text = null
            }
            else -> {
                // getOrNull turns an out-of-range index into null, which is passed to formatNumber
                // rather than thrown.
                viewBinding.titleView.text = holes.getOrNull(holeIndex)?.menHandicap.formatNumber(false)
                viewBinding.firstValue.text = holes.getOrNull(holeIndex)?.menPar.formatNumber(false)
                viewBinding.secondLabel.text = holes.getOrNull(holeIndex)?.ladiesHandicap.formatNumber(false)
                viewBinding.secondValue.text = holes.getOrNull(holeIndex)?.ladiesPar.formatNumber(false)
            }
        }
        populateTeeColumn(holeIndex, viewBinding.menList, menTees)
        populateTeeColumn(holeIndex, viewBinding.womenList, ladiesTees)
    }

    private fun populateTeeColumn(holeIndex: Int, content: LinearLayout, teeList: List<Tee2>) {
        content.recycleAllChildViews {
            if (teeList.isEmpty()) {
                // With no tees, at most one recycled text view is put back, and no new one is
                // created.
                val textView = firstOrNull { it.javaClass == RobotoCondensedMediumTextView::class.java }?.let {
                    remove(it)
                    it as RobotoCondensedMediumTextView
                }
                textView?.let { content.addView(it) }
                return@recycleAllChildViews
            }
            teeList.forEachIndexed { index, teeSummary ->

                var textView = firstOrNull { it.javaClass == RobotoCondensedMediumTextView::class.java }?.let {
                    remove(it)
                    it as RobotoCondensedMediumTextView
                }
                if (textView == null && index >= 0) {
                    textView = RobotoCondensedMediumTextView(context).apply {
                        setSize(ViewGroup.LayoutParams.MATCH_PARENT, CourseScorecardActivity.rowHeight())
                        setTextSizeSp(20)
                        gravity = Gravity.CENTER
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
                textView ?: return@forEachIndexed
                // The selected tee wins over striping: white text on the highlight color, then odd
                // rows striped and even rows plain.
                if (selectedTee == teeSummary) {
                    textView.setBackgroundColor(highlightColor())
                    textView.setTextColor(Color.WHITE)
                } else if (index % 2 == 1) {
                    textView.setBackgroundColor(stripeColor())
                    textView.setTextColor(Color.BLACK)
                } else {
                    textView.setBackgroundColor(rowColor())
                    textView.setTextColor(Color.BLACK)
                }
                // The yardage slot comes from the tee's place in the full tees list, not from
                // index, because the men's and ladies' lists are subsets.
                val teeIndex = tees.indexOf(teeSummary)
                textView.text = if (holeIndex == -101) {
                    // A tee missing from tees gives index -1, so getOrNull returns null and that
                    // hole adds 0 to the total.
                    holes.subList(9, holes.size).sumBy { it.getTeeYardages(null)?.getOrNull(teeIndex)?.toInt() ?: 0 }
                            .roundDistance().formatNumber(false)
                } else if (holeIndex == -100) {
                    holes.subList(0, min(9, holes.size)).sumBy { it.getTeeYardages(null)?.getOrNull(teeIndex)?.toInt() ?: 0 }
                            .roundDistance().formatNumber(false)
                } else {
                    holes.getOrNull(holeIndex)?.getTeeYardages(null)?.getOrNull(teeIndex)?.roundDistance().formatNumber(false)
                }
                content.addView(textView)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun rebuildTeeDividers() {
        val dataCount = dataCount
        // The footer width is what is left after the 190 dp fixed area and all data columns, e.g.
        // 1080 px − 380 px (190 dp at density 2) − 5 × 100 px = 200 px.
        val flexibleSpace = AppUtil.displayMetrics.widthPixels - dpToPxInt(190) - dataCount * CourseScorecardActivity.columnWidth()
        val footerView = footerView
        // The binding is kept in the root view's tag, so later calls reuse the same footer instead
        // of inflating a new one.
        val binding = footerView?.tag as? SectionRowsBinding ?: SectionRowsBinding.inflate(inflater).apply {
            root.tag = this
        }
        binding.root.setSize(flexibleSpace, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.menList.removeAllViews()
        menTees.forEachIndexed { index, teeSummary ->
            val view = View(context).apply {
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, CourseScorecardActivity.rowHeight())
                // Even, unselected strips get no background color, unlike the cell rows, which use
                // rowColor.
                if (selectedTee == teeSummary) {
                    setBackgroundColor(highlightColor())
                } else if (index % 2 == 1) {
                    setBackgroundColor(stripeColor())
                }
            }
            binding.menList.addView(view)
        }
        // Old children are removed above, so no child lies past the tee count to hide.
        for (index in menTees.sizeOrZero() until binding.menList.childCount) {
            binding.menList.getChildAt(index).setGone()
        }
        binding.womenList.removeAllViews()
        ladiesTees.forEachIndexed { index, teeSummary ->
            val view = View(context).apply {
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, CourseScorecardActivity.rowHeight())
                if (selectedTee == teeSummary) {
                    setBackgroundColor(highlightColor())
                } else if (index % 2 == 1) {
                    setBackgroundColor(stripeColor())
                }
            }
            binding.womenList.addView(view)
        }
        for (index in ladiesTees.sizeOrZero() until binding.womenList.childCount) {
            binding.womenList.getChildAt(index).setGone()
        }
        // Assigning footerView is the only step that installs the rebuilt footer on the adapter.
        this.footerView = binding.root
    }
}
