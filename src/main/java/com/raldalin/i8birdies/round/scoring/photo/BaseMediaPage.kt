package com.raldalin.i8birdies.round.scoring.photo

import android.view.View
import androidx.viewbinding.ViewBinding as PageBinding
import com.raldalin.i8birdies.round.BaseFragment
import app.lifecycle.ViewBindingProvider

abstract class BaseMediaPage<VB : PageBinding> : BaseFragment(), ViewBindingProvider<VB> {

    abstract fun createPageView(): View

    /**
     * These hooks do nothing by default. Subclasses override them to react when the page is shown
     * or hidden.
     */
    open fun onPageShown() {}
    open fun onPageHidden() {}
}
