@file:JvmName("OptionDialogKt")

package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * An option menu: the bottom menu built by [initializer], not shown yet; the caller calls show().
 */
fun OptionDialog(context: Context, initializer: BottomMenuDialog.Builder.() -> Unit): BottomMenuDialog =
    context.bottomMenu(initializer)

fun OptionDialog(fragment: Fragment, initializer: BottomMenuDialog.Builder.() -> Unit): BottomMenuDialog =
    fragment.bottomMenu(initializer)

/** The fragment's own option menu; requires the fragment to be attached. */
@JvmName("OptionDialogOf")
fun Fragment.OptionDialog(initializer: BottomMenuDialog.Builder.() -> Unit): BottomMenuDialog =
    bottomMenu(initializer)
