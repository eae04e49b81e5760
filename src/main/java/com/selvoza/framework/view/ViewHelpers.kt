package com.selvoza.framework.view

import android.view.View

/**
 * The ViewHelper of a view, created once and kept on the view (see ViewHelperFactory). The owner
 * is a ViewHelperProvider, a RoundCardHost, or the view itself.
 */
object ViewHelpers {

    @JvmStatic
    fun create(owner: Any): ViewHelper = when (owner) {
        is ViewHelperProvider -> ViewHelperFactory.create(owner)
        is RoundCardHost -> forView(owner.view)
        else -> forView(owner as View)
    }

    @JvmStatic
    fun of(owner: Any): ViewHelper = create(owner)

    @JvmStatic
    fun getIViewHelper(owner: Any): ViewHelper = create(owner)

    private fun forView(view: View): ViewHelper = ViewHelperFactory.create(object : ViewHelperProvider {
        override fun getView(): View = view
    })
}
