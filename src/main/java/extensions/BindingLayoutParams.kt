package extensions

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Gives the binding's root view [params]. */
fun ViewBinding.applyLayoutParams(params: ViewGroup.LayoutParams) {
    root.layoutParams = params
}
