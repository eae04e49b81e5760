package viewutil

import androidx.viewbinding.ViewBinding

/** Shows an included layout's root when the flag is set, hides it (gone) otherwise. */
fun ViewBinding.setItemVisible(visible: Boolean) {
    root.setItemVisible(visible)
}
