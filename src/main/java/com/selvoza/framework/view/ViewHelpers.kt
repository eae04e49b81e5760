package com.selvoza.framework.view

import android.view.View

/** The ViewHelper of a view, created once and kept on the view (see ViewHelperFactory). */
object ViewHelpers {

    @JvmStatic
    fun create(provider: ViewHelperProvider): ViewHelper = ViewHelperFactory.create(provider)

    @JvmStatic
    fun create(host: RoundCardHost): ViewHelper = create(host.view)

    @JvmStatic
    fun create(view: View): ViewHelper = ViewHelperFactory.create(object : ViewHelperProvider {
        override fun getView(): View = view
    })

    @JvmStatic
    fun of(host: RoundCardHost): ViewHelper = create(host)

    @JvmStatic
    fun of(provider: ViewHelperProvider): ViewHelper = create(provider)

    @JvmStatic
    fun getIViewHelper(provider: ViewHelperProvider): ViewHelper = create(provider)

    @JvmStatic
    fun getIViewHelper(host: RoundCardHost): ViewHelper = create(host)
}
