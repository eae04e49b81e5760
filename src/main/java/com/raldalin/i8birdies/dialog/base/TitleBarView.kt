/*
 * A title bar that inflates title_bar_view into itself. It lets callers change its background
 * resource and the height of its title container. References to both views are taken once in init,
 * so the setters act only on that inflated layout.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import app.dialog3.toPixels

/**
 * The TitleBar view is used to show the title for Dialog.
 */
class TitleBarView(context: Context, attrs: AttributeSet? = null,
                   defStyleAttr: Int = 0) : CloseableLinearLayout(context, attrs, defStyleAttr) {

    private val titleContainer: View
    private val backgroundView: View

    init {
        View.inflate(context, Layouts.title_bar_view, this)
        backgroundView = findViewById<View>(Ids.title_background)!!
        titleContainer = findViewById<View>(Ids.title_container)!!
    }

    fun setTitleBackground(background: Int) {
        backgroundView.setBackgroundResource(background)
    }

    fun setTitleViewHeight(value: Int) {
        // The height never drops below the value of toPixels(12); e.g. 0 becomes toPixels(12).
        // requestLayout applies the changed params.
        titleContainer.layoutParams.height = Math.max(toPixels(12), value)
        titleContainer.requestLayout()
    }
}
