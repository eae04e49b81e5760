/*
 * Shows a stroke count for one hole and decorates it by its result against par. setScore stores
 * stroke and par and classifies them into a Type. setScore, setEnabled and setSelected all end in
 * refresh, which rebuilds the text, par label, marker image and tips from that stored state.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.ResourceIds
import app.resources.ResourceIds4
import resources.disabledTextColor
import resources.primaryColor
import resources.primaryDisabledColor
import resources.secondaryTextColor
import app.resources.setTextSizeSp
import app.ui.binding.SelectItemBinding2
import app.view.setVisibleOrGone
import com.selvoza.framework.inflaterOf

class ScoreStrokeView : FrameLayout {

    private val binding = SelectItemBinding2.inflate(inflaterOf(this), this)

    private var par: Int = 0
    private var stroke: Int = 0

    /**
     * Stays NONE until setScore runs; NONE shows the plain score mark and no tips.
     */
    private var type = Type.NONE

    private fun refresh() {
        binding.text.text = stroke.toString()
        // The par label appears only on an unselected cell whose stroke equals par.
        binding.par.setVisibleOrGone(!isSelected && par == stroke)

        if (isEnabled) {
            binding.par.setTextColor(secondaryTextColor())
            binding.tips.setBackgroundColor(primaryColor())
        } else {
            binding.par.setTextColor(disabledTextColor())
            binding.tips.setBackgroundColor(primaryDisabledColor())
        }

        // A resource id of 0 means none, so the image is cleared; PAR has no images, so a par
        // score shows no marker.
        if (isSelected) {
            if (type.selectedRes > 0) {
                binding.image.setImageResource(type.selectedRes)
            } else {
                binding.image.setImageDrawable(null)
            }
        } else {
            if (type.normalRes > 0) {
                binding.image.setImageResource(type.normalRes)
            } else {
                binding.image.setImageDrawable(null)
            }
        }

        // Tips text is replaced only when the type has some, so NONE and TRIPLE_BOGEY_MORE keep
        // the earlier text but hide the label.
        binding.tips.setVisibleOrGone(type.textRes > 0 && isSelected)
        if (type.textRes > 0) {
            binding.tips.setText(type.textRes)
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.text.setTextSizeSp(24)
    }

    fun setScore(stroke: Int, par: Int) {
        this.stroke = stroke
        this.par = par

        val diff = stroke - par
        // Branch order matters. Stroke 1 wins before par is checked, so 1 on a par 4 is
        // HOLE_IN_ONE, not ALBATROSS. Any diff above 3, such as 8 on a par 3, is
        // TRIPLE_BOGEY_MORE. A diff of -3 or lower, such as 2 on a par 5, reaches else as
        // ALBATROSS.
        type = when {
            stroke == 1 -> Type.HOLE_IN_ONE
            diff > Type.TRIPLE_BOGEY.offset -> Type.TRIPLE_BOGEY_MORE
            diff == Type.TRIPLE_BOGEY.offset -> Type.TRIPLE_BOGEY
            diff == Type.DOUBLE_BOGEY.offset -> Type.DOUBLE_BOGEY
            diff == Type.BOGEY.offset -> Type.BOGEY
            diff == Type.PAR.offset -> Type.PAR
            diff == Type.BIRDIE.offset -> Type.BIRDIE
            diff == Type.EAGLE.offset -> Type.EAGLE
            diff > Type.ALBATROSS.offset -> Type.NONE
            else -> Type.ALBATROSS
        }

        refresh()
    }

    
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.text.setEnabled(enabled)
        refresh()
    }

    
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.text.setSelected(selected)
        refresh()
    }

    /**
     * offset is stroke minus par, and setScore compares only the offsets from ALBATROSS to
     * TRIPLE_BOGEY. Resource fields default to 0, meaning none.
     */
    enum class Type(val offset: Int, val textRes: Int = 0, val normalRes: Int = 0, val selectedRes: Int = 0) {
        NONE(0, 0, ResourceIds.score_mark, ResourceIds.score_mark_selected),
        HOLE_IN_ONE(0, ResourceIds4.hole_in_one, ResourceIds.score_eagle_mark, ResourceIds.score_eagle_mark_selected),
        ALBATROSS(-3, ResourceIds4.albatross, ResourceIds.score_eagle_mark, ResourceIds.score_eagle_mark_selected),
        EAGLE(-2, ResourceIds4.eagle, ResourceIds.score_eagle_mark, ResourceIds.score_eagle_mark_selected),
        BIRDIE(-1, ResourceIds4.birdie, ResourceIds.score_birdie_mark, ResourceIds.score_birdie_mark_selected),
        PAR(0, ResourceIds4.par),
        BOGEY(1, ResourceIds4.bogey, ResourceIds.score_bogey_mark, ResourceIds.score_bogey_mark_selected),
        DOUBLE_BOGEY(2, ResourceIds4.double_bogey, ResourceIds.score_mark, ResourceIds.score_mark_selected),
        TRIPLE_BOGEY(3, ResourceIds4.triple_bogey, ResourceIds.score_mark, ResourceIds.score_mark_selected),
        TRIPLE_BOGEY_MORE(4, 0, ResourceIds.score_mark, ResourceIds.score_mark_selected),
    }
}
