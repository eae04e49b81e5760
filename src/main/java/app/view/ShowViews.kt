package app.view

import android.view.View

/** Shows [view]; the counterpart of setGone(view). */
fun setVisible(view: View) = view.setVisible()
