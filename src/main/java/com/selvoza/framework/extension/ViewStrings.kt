package com.selvoza.framework.extension

import android.view.View
import androidx.annotation.StringRes

/** The string resource [id] in this view's context. */
fun View.str(@StringRes id: Int): String = context.getString(id)
