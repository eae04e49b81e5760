package bindingext

import android.view.View
import androidx.viewbinding.ViewBinding

/** Shows (VISIBLE) or removes (GONE) the binding's root view. */
fun ViewBinding.setRootVisible(visible: Boolean) {
    root.visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewBinding.isRootVisible(): Boolean = root.visibility == View.VISIBLE
