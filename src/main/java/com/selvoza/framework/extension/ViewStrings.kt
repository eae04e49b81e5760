package com.selvoza.framework.extension

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The string resource [id] in this view's context. */
fun View.str(@StringRes id: Int): String = context.getString(id)

/** Shows the drawable resource [id] in this image view. */
fun ImageView.setDrawable(@DrawableRes id: Int) = setImageResource(id)
