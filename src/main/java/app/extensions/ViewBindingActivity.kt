package app.extensions

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.getActivity

/** The activity that hosts the binding's root view. */
val ViewBinding.rootActivity: Activity
    get() = root.context.getActivity()
