package com.selvoza.framework.extension

import androidx.annotation.StringRes
import app.view.getAppString

/** The string resource's text in the app's locale. */
fun @receiver:StringRes Int.resString(): String = getAppString()
