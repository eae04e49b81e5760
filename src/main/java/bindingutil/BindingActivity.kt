package bindingutil

import android.app.Activity
import androidx.viewbinding.ViewBinding
import app.view.findActivity

/** The activity the binding's views live in; throws when they are not in one. */
fun ViewBinding.hostActivity(): Activity =
    root.context.findActivity() ?: throw IllegalStateException("binding is not attached to an activity")
