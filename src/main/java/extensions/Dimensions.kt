package extensions

import android.widget.TextView

/** Shows [resId] as the text's leading icon, in place of any icon it had. */
fun TextView.updateDrawableResource(resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}
