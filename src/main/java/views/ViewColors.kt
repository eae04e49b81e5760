package views

import android.view.View
import androidx.annotation.ColorRes

/** The color of the resource (the name is the code's own), read from the view's context. */
fun View.getViewDimensionPixelSize(@ColorRes id: Int): Int = extensions.getViewDimensionPixelSize(this, id)

@JvmName("getViewDimensionPixelSizeOf")
fun getViewDimensionPixelSize(view: View, @ColorRes id: Int): Int = extensions.getViewDimensionPixelSize(view, id)

fun getViewDimensionPixelSize(@ColorRes id: Int): Int = extensions.getViewDimensionPixelSize(id)
