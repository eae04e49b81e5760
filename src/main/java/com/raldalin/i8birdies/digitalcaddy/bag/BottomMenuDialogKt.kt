/*
 * Adds Context and Fragment entry points that run a Builder lambda and return the built dialog
 * without showing it; the JvmName sets the Java class name.
 */
@file:JvmName("BottomMenuDialogKt")

package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import androidx.fragment.app.Fragment

inline fun Context.bottomMenu(initializer: BottomMenuDialog.Builder.() -> Unit): BottomMenuDialog {
    val builder = BottomMenuDialog.Builder(this)
    builder.apply(initializer)
    return builder.build()
}

/**
 * requireActivity throws when the fragment is not attached.
 */
inline fun Fragment.bottomMenu(initializer: BottomMenuDialog.Builder.() -> Unit): BottomMenuDialog {
    val builder = BottomMenuDialog.Builder(requireActivity())
    builder.apply(initializer)
    return builder.build()
}
