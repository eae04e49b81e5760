/*
 * Vertical layout that can show an error message below the children it already has, in a text view
 * padded on top.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.StringRes
import app.resources.getBaseSize
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.setPaddingTop

class RequireView : LinearLayout {
    private val errorText: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        errorText = TextView(context, null, 0, StringRes.requireErrorText)
        orientation = VERTICAL
        errorText.setPaddingTop(getBaseSize())
    }

    fun setError(errorMsgId: Int) {
        errorText.setText(errorMsgId)
        // The text view is attached on first use only, after the existing children, and never
        // twice.
        if (errorText.parent == null) {
            addView(errorText)
        }
        errorText.setVisible()
    }

    fun setError(errorMsg: CharSequence?) {
        errorText.text = errorMsg
        // This overload never attaches the text view; null or empty text hides it, and any other
        // text shows it.
        setVisibleOrGone(errorText, !errorMsg.isNullOrEmpty())
    }
}
