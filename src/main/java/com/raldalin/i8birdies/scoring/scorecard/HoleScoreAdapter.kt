/*
 * Binds one fixed-width column per int item, showing a hole label, a par or summary caption and
 * round text taken from the ScoringContext given to setScoringContext. Non-negative items index
 * the round's holeInfos, and -100 and -101 select the two summary captions. addHeaderRow adds one
 * filler view whose width depends on the item count at the time of its first call.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setSize
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import app.resources.ResourceIds
import app.ui.binding.ThreeTextBinding
import scoringext.holeLabel
import scoringext.roundText
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.toColor

class HoleScoreAdapter(context: Context, private val currentHoleIndex: Int) : 
    BindingAdapter<Int>(context) {
    
    /**
     * Read on every bind. While it is null, bound views keep whatever text and foreground they
     * already had.
     */
    private var scoringContext: ScoringContext? = null
    
    fun setScoringContext(context: ScoringContext?) {
        this.scoringContext = context
    }
    
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = ThreeTextBinding.inflate(inflater, parent, false)
        val rootView = binding.root
        val width = ScorecardLayout.rowHeight
        rootView.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return binding
    }
    
    override fun onBindItemAt(viewBinding: ViewBinding, item: Int, position: Int) {
        if (viewBinding is ThreeTextBinding) {
            bindHoleRow(viewBinding, item, position)
        }
    }
    
    private fun bindHoleRow(binding: ThreeTextBinding, hole: Int, position: Int) {
        scoringContext?.let { scoringContext ->
            if (currentHoleIndex == hole) {
                binding.root.foreground = ColorDrawable(ColorRes.currentHoleHighlight.toColor())
            } else {
                binding.root.foreground = null
            }
            
            binding.first.text = scoringContext.holeLabel(hole)
            binding.third.text = scoringContext.roundText(hole)
            
            val par = when {
                // Non-negative values must be valid holeInfos indices. Negative values other than
                // -100 and -101 leave the par text empty.
                hole >= 0 -> RoundUtil.getHolePar(scoringContext.round, scoringContext.round.holeInfos[hole]).toString()
                hole == -100 -> AppUtil.getString(ResourceIds.firstSummaryLabel)
                hole == -101 -> AppUtil.getString(ResourceIds.secondSummaryLabel)
                else -> ""
            }
            binding.second.text = par
        }
    }
    
    // Adds an empty trailing column that fills the width left over by the hole columns.
    fun addHeaderRow() {
        // Only the first call builds the filler. Later calls keep its original width, even after
        // the item count changes.
        if (footerView != null) {
            return
        }
        
        val itemCount = dataCount
        // Example: with smallColumnWidth 1000px, rowHeight 80px and 9 holes this gives 1000 − 720
        // = 280px. With 18 holes it would be −440 and is raised to minColumnWidth.
        val headerTopMargin = ScorecardLayout.smallColumnWidth - itemCount * ScorecardLayout.rowHeight
        val constrainedHeight = headerTopMargin.coerceAtLeast(ScorecardLayout.minColumnWidth)
        
        val binding = ThreeTextBinding.inflate(inflater)
        val rootView = binding.root
        rootView.setSize(constrainedHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        footerView = binding.root
    }
}
