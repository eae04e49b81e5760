/*
 * An abstract LinearLayout base that stores one OnCloseListener for subclasses to call. Setting a
 * new listener replaces the previous one.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class CloseableLinearLayout(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    protected var listener: CloseableLinearLayout.OnCloseListener? = null

    fun setOnCloseClickListener(listener: CloseableLinearLayout.OnCloseListener) {
        this.listener = listener
    }

    interface OnCloseListener {
        fun onClose()
    }
}
