/*
 * A hint overlay that inflates its layout into itself, hides itself when the got-it text is
 * clicked, and moves its arrow in from the right edge by an amount derived from the screen width.
 */
package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.view.hide
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.SharedPreferencesManager
import com.raldalin.i8birdies.extension.dpToPixels
import app.resources.setDebouncedClickListener as onClick
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.SchoolHintBinding
class SchoolHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        private val hintPrefKey = SharedPreferencesManager.Key.of("userManager.user", "schoolHintView", Long::class.javaObjectType)
    }

    init {
        val binding = SchoolHintBinding.inflate(layoutInflater(), this, true)
        binding.gotItTv.onClick { this.hide() }
        // widthPixels / 5 is integer division before the 1.5 factor; for a 1080 px screen that is
        // 216 * 1.5 = 324, minus 5 dp in pixels, as the arrow's right margin.
        binding.arrowIm.updateMargins(right = (AppUtil.displayMetrics.widthPixels / 5 * (2 - 0.5f) - dpToPixels(5)).toInt())
    }
}
