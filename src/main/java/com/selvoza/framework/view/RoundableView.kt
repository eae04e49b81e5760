package com.selvoza.framework.view

import android.view.View

/**
 * A rounded view that hands out itself under its own type.
 */
interface RoundableView<T : View> : RoundedView2 {

    override fun getView(): T
}
