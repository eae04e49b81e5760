package com.selvoza.framework.extension

import android.view.View

/** The icon view is shown. */
val View.isIconVisible: Boolean
    get() = visibility == View.VISIBLE
