package common

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.ColorRes
import app.resources.applyColorResourceSpan
import app.resources.applyLightTypeface
import app.resources.setDebouncedClickListener
import app.resources.showDialogWithPriority
import app.view.dpToPxInt

/** Clicks reach the listener at most once per debounce window. */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    setDebouncedClickListener(d = listener)
}

/** Shows the dialog through the activity's dialog queue; a higher priority shows first. */
fun Activity.showDialog(dialog: Dialog?, priority: Int = 0) {
    showDialogWithPriority(dialog, priority)
}

/** Side padding of a pill-shaped action label, in pixels. */
val horizontalPadding: Int
    get() = 15.dpToPxInt()

/** Top and bottom padding of a pill-shaped action label, in pixels. */
val verticalPadding: Int
    get() = 5.dpToPxInt()

fun CharSequence.applyForegroundColor(@ColorRes colorId: Int): CharSequence = applyColorResourceSpan(colorId)

fun CharSequence.applyLightTypefaceFlags(): CharSequence = applyLightTypeface()

/** True in a debug build, where the screens offer their testing shortcuts. */
fun isDebugMode(): Boolean = app.resources.ServerConfig.isDebugBuild

/** The colour of destructive actions such as delete. */
fun redTextColor(): Int = app.view.resolveColor(com.raldalin.i8birdies.R.color.color_red_normal)

/** The background of a selected chip or row. */
fun getSelectBackgroundColor(): Int = app.view.resolveColor(com.raldalin.i8birdies.R.color.item_selected_background)
