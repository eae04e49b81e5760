package com.selvoza.framework.extension

import android.view.View

/** Shows the view; hidden views of this kind keep their space (INVISIBLE), so the layout never jumps. */
fun View.showWithSaveSpace() {
    visibility = View.VISIBLE
}
