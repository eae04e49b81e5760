/*
 * A row cell that shows either a lock icon or a styled text label, driven by a Style object. bind
 * applies the style's background, then either shows the icon and hides the label, or sets the
 * label's text, size, colour, weight and an optional bottom icon.
 */
package com.raldalin.i8birdies.scoring.stats

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.autoSizeText
import app.resources.setTextSizeSp
import app.ui.binding.IconLabelBinding4
import app.view.colorValue
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.util.AppUtil

class LockableRowItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = IconLabelBinding4.inflate(inflaterOf(this), this)
    fun bind(it: Style) {
        setBackgroundResource(it.backgroundResource)
        binding.apply {
            if (it.locked) {
                icon.visibility = View.VISIBLE
                label.visibility = View.GONE
            } else {
                icon.visibility = View.GONE
                label.apply {
                    autoSizeText(7, 14)
                    visibility = View.VISIBLE
                    setTextColor(it.textColor.colorValue())
                    // Clearing the drawables first stops an icon from a previous bind staying on a
                    // row that is bound without one.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    text = it.text
                    gravity = it.gravity
                    AppUtil.setTextBold(this, it.bold)
                    setTextSizeSp(it.textSizeSp)
                    // A value of 0 means no icon. With an icon, it sits below the text with 8dp of
                    // bottom padding; without one, only the bottom padding is reset.
                    if (it.iconResource != 0) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, it.iconResource)
                        setPadding(0, 0, 0, AppUtil.dp2px(8f))
                    } else {
                        setPadding(paddingLeft, paddingTop, paddingRight, 0)
                    }
                }
            }
        }
    }
    class Style {
        var backgroundResource = ColorRes.appDivider
        var iconResource = 0
        var iconPadding = 0
        var text: CharSequence? = null
        var textColor = ColorRes.primaryText
        var gravity = Gravity.CENTER
        var textSizeSp = 17
        var bold = true
        /**
         * Defaults to locked, so a fresh Style shows the icon and skips all the label settings.
         */
        var locked = true
    }
}
