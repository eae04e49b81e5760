package viewext

import androidx.viewbinding.ViewBinding

/** Tags the binding's root view, so the row can later be found by [tag]. */
fun ViewBinding.setRootTag(tag: Any?) {
    root.tag = tag
}
