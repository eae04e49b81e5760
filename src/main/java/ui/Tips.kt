package ui

import android.app.Activity
import android.view.Gravity
import android.widget.Toast

/**
 * A short tip [messageId] at the top of the screen, [yOffset] pixels down. It is a system toast,
 * so it stays when the activity finishes right after.
 */
fun Activity.showTip(messageId: Int, yOffset: Int) {
    Toast.makeText(applicationContext, messageId, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, yOffset)
    }.show()
}
