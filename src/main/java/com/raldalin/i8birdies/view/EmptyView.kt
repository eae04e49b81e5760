/*
 * An empty-state panel that inflates its binding layout into itself and fills the title and tips
 * text from the EmptyView XML attributes when it is constructed. Callers can later change that
 * text, show the binding's button with a click callback, and swap one of the button's compound
 * drawables.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.setClickAction
import app.ui.binding.IconActionBinding
import extensions.show

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the binding's views become children of this FrameLayout.
     */
    private val binding = IconActionBinding.inflate(inflaterOf(), this, true)

    init {
        // An attribute missing from the XML reads as null, so setTitle hides the title and setTips
        // clears the text.
        context.obtainStyledAttributes(attrs, StyleableRes.EmptyView).apply {
            setTips(getString(StyleableRes.EmptyView_tips))
            setTitle(getString(StyleableRes.EmptyView_title))
            recycle()
        }
    }

    fun showActionButton(textRes: kotlin.Int, callback: () -> Unit) {
        binding.button.show()
        binding.button.setText(textRes)
        // The callback is invoked from inside the setClickAction lambda, not passed to the button
        // directly.
        binding.button.setClickAction { callback() }
    }

    /**
     * gravity is the side as in DrawableCenterTextView: left, top, right or bottom (0 to 3); -1 as
     * drawable clears that side. The other sides keep their drawables.
     */
    fun setActionDrawable(gravity: kotlin.Int, drawable: Int) {
        val drawables = binding.button.compoundDrawables
        // Changing one slot and setting all four back keeps the other sides; a gravity outside 0
        // to 3 throws ArrayIndexOutOfBoundsException.
        drawables[gravity] = if (drawable != -1) androidx.core.content.ContextCompat.getDrawable(context, drawable) else null
        binding.button.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    fun setTips(tips: String?) {
        // Tips are shown in titleText; the title view is set only by setTitle.
        binding.titleText.text = tips
    }

    fun setTitle(title: String?) {
        // Null or empty hides the title, e.g. "" hides it, and the text is still assigned.
        binding.title.setVisible(title.isNullOrEmpty().not())
        binding.title.text = title
    }
}
