package click

import android.view.View

object ClickBinder {
    /** Runs [action] with the view on each click of [view]. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}
