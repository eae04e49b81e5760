/*
 * Shows a count in a selectable item whose text colour reflects both its selected and enabled
 * state. setCount and setState each store their inputs and then call refreshDisplay, which redraws
 * from the stored count and max and the view's own flags, so the two can be called in either
 * order.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.ResourceIds4
import resources.disabledTextColor
import resources.normalTextColor
import resources.primaryColor
import resources.primaryDisabledColor
import app.resources.setTextSizeSp
import app.ui.binding.SelectItemBinding2
import app.view.setGone
import app.view.setVisibleOrGone
import com.selvoza.framework.inflaterOf

class ScoreCountView : FrameLayout {

    private val binding = SelectItemBinding2.inflate(inflaterOf(this), this)

    private var count: Int = 0
    /**
     * max defaults to 4 here and in setCount, so a setCount call that omits max resets the cap to
     * 4.
     */
    private var max: Int = 4

    init {
        binding.text.setTextSizeSp(16)
        binding.tips.setText(ResourceIds4.auto_tip)
        binding.image.setGone()
    }

    private fun refreshDisplay() {
        // Counts at or above max get a ≥ prefix: count 4 with max 4 shows ≥4, count 3 shows 3.
        if (count >= max) {
            binding.text.text = "\u2265$count"
        } else {
            binding.text.text = count.toString()
        }
        
        if (isSelected) {
            if (isEnabled) {
                binding.text.setTextColor(primaryColor())
            } else {
                binding.text.setTextColor(primaryDisabledColor())
            }
        } else if (isEnabled) {
            binding.text.setTextColor(normalTextColor())
        } else {
            binding.text.setTextColor(disabledTextColor())
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    
    fun setState(selected: Boolean, isAuto: Boolean = false, enabled: Boolean = true) {
        // The flags are set before refreshDisplay because it reads isSelected and isEnabled to
        // pick the colour.
        super.setSelected(selected)
        super.setEnabled(enabled)
        binding.text.setSelected(selected)
        binding.text.setEnabled(enabled)
        binding.tips.setVisibleOrGone(selected && isAuto)
        
        refreshDisplay()
    }
    
    fun setCount(count: Int, max: Int = 4) {
        this.count = count
        this.max = max
        refreshDisplay()
    }
}
