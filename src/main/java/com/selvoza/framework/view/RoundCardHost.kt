package com.selvoza.framework.view

import android.view.View

/**
 * A view that finds its children through a ViewHelper, as the round cards do: the view itself by
 * default, and the helper cached on it (ViewHelperFactory).
 */
interface RoundCardHost {

    val view: View
        get() = this as View

    val iViewHelper: ViewHelper?
        get() = ViewHelpers.create(this)
}
