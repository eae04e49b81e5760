package viewbinding

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Gives the binding's root view [params]. */
fun ViewBinding.setLayoutParams(params: ViewGroup.LayoutParams) {
    root.layoutParams = params
}
