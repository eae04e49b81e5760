package viewkit

import android.view.View
import androidx.viewbinding.ViewBinding

/** Taps on the screen's root that no child handles go to [listener]. */
fun ViewBinding.setEmptyViewClick(listener: (View?) -> Unit) = root.setOnClickListener { listener(it) }
