/*
 * A title row showing text with a close button; BottomHalfDialog and FixedBottomDialog create it
 * in setTitleText. A close tap reaches the listener kept by CloseableLinearLayout, when one is
 * set.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts

class TitleTextView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CloseableLinearLayout(context, attrs, defStyleAttr) {
    private val titleText: TextView

    init {
        View.inflate(context, Layouts.title_text_view, this)
        titleText = findViewById<TextView>(Ids.title_text)!!
        val closeButton = findViewById<View>(Ids.close_button)!!
        // With no listener set, the tap is ignored.
        closeButton.setOnClickListener { view ->
            if (this@TitleTextView.listener != null) {
                this@TitleTextView.listener!!.onClose()
            }
        }
    }

    fun setTitleStr(title: String) {
        titleText.setText(title)
    }
}
