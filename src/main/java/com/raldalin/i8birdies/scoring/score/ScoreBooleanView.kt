/*
 * Draws a two-state image whose picture follows the view's selected state, with a tips label for
 * selections flagged as automatic. The yes and no drawables are read once from the
 * score_boolean_view styled attributes at construction and wrapped in a StateListDrawable. After
 * that, only setSelectedState changes what is shown.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs
import app.ui.binding.SelectImageBinding
import app.view.setVisibleOrGone
import com.selvoza.framework.inflaterOf

/**
 * Selectable image view that shows its "tips" label while it is selected automatically.
 */
class ScoreBooleanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SelectImageBinding =
        SelectImageBinding.inflateInto(inflaterOf(this), this)

    init {
        val ta = context.obtainStyledAttributes(attrs, SlideButtonAttrs.score_boolean_view)
        val yesDrawable = ta.getDrawable(SlideButtonAttrs.score_boolean_view_yes)
        val noDrawable = ta.getDrawable(SlideButtonAttrs.score_boolean_view_no)
        binding.selectImageView.setDrawables(yesDrawable, noDrawable)
        // Both drawables have been read, so the TypedArray can be recycled; it must not be used
        // afterwards.
        ta.recycle()
    }

    fun setSelectedState(selected: Boolean, isAuto: Boolean) {
        super.setSelected(selected)
        binding.selectImageView.setSelected(selected)
        binding.tips.setVisibleOrGone(isAuto && selected)
    }
}

/** Shows [yes] while the image is selected and [no] otherwise; a null drawable shows nothing. */
private fun ImageView.setDrawables(yes: Drawable?, no: Drawable?) {
    val states = StateListDrawable()
    if (yes != null) states.addState(intArrayOf(android.R.attr.state_selected), yes)
    // Added after the selected entry because a StateListDrawable uses the first entry that
    // matches, and an empty state set matches every state.
    if (no != null) states.addState(intArrayOf(), no)
    setImageDrawable(states)
}
