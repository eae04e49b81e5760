package views

import android.view.View

/** Hides the view without keeping its space. */
fun View.gone() {
    visibility = View.GONE
}

/** True while the view is set visible (its parents aside). */
fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

/** This many dp in pixels of the device, as a fraction. */
val Number.dpToPx: Float
    get() = app.view.dpToPx(this)

/** The activity this context belongs to, if any. */
val android.content.Context.activity: android.app.Activity?
    get() = app.view.findActivity(this)

/** Gives the binding's root view [params], as when it is placed in a list or row. */
fun androidx.viewbinding.ViewBinding.setRootLayoutParams(params: android.view.ViewGroup.LayoutParams) {
    root.layoutParams = params
}
