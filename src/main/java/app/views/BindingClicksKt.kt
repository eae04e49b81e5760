package app.views

import android.view.View
import androidx.viewbinding.ViewBinding

/** The whole item (the binding's root) answers taps with [listener]; null removes it. */
fun ViewBinding.setItemClickListener(listener: View.OnClickListener?) = root.setOnClickListener(listener)
