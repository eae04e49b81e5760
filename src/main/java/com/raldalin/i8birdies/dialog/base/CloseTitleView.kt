/*
 * A title row that inflates close_title_view into itself and wires its close button to the
 * listener kept by CloseableLinearLayout.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts

class CloseTitleView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CloseableLinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, Layouts.close_title_view, this)
        val closeButton = findViewById<View>(Ids.close_button)!!
        // With no listener set, a tap does nothing.
        closeButton.setOnClickListener { view ->
            if (this@CloseTitleView.listener != null) {
                this@CloseTitleView.listener!!.onClose()
            }
        }
    }
}
