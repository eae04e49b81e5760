@file:JvmName("ClickExtensionsKt")

package app

import android.view.View
import app.resources.setClickListener as setViewClickListener

/** Java's form of View.setClickListener (a null listener clears it). */
fun setClickListener(view: View, listener: ((View) -> Unit)?) = view.setViewClickListener(listener)
