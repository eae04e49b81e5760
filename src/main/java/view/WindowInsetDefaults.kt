package view

import android.view.View
import app.view.applyWindowInsets

/** Pads the view (or, with [useMargin], sets its margins) clear of the system bars. */
fun View.applyWindowInsetsDefault(useMargin: Boolean = false) {
    applyWindowInsets(useMargin = useMargin)
}

/**
 * Undoes [com.selvoza.framework.setupCutoutPadding]: removes the insets listener and sets all
 * four paddings to 0 (the padding the view had before is not remembered).
 */
fun View.resetCutoutPadding() {
    setOnApplyWindowInsetsListener(null)
    setPadding(0, 0, 0, 0)
}
