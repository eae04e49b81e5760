package com.raldalin.i8birdies.round.scoring.photo

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.round.BaseFragment
import app.lifecycle.ViewBindingProvider
import statusbar.StatusBarUtil

abstract class BaseMediaPage<VB : ViewBinding> : BaseFragment(), ViewBindingProvider<VB> {

    /** The page's view for shared transitions; null while the page is not shown. */
    abstract fun createPageView(): View?

    /** The binding under its own type, or null before the view is created. */
    @Suppress("UNCHECKED_CAST")
    protected val _binding: VB?
        get() = binding as VB?

    /** The binding under its own type; call only once the view is created. */
    protected val pageBinding: VB
        get() = requireBinding()

    /**
     * These hooks do nothing by default. Subclasses override them to react when the page is shown
     * or hidden.
     */
    open fun onPageShown() {}
    open fun onPageHidden() {}

    /** Moves the page's toolbar ([toolbarId]) below the status bar the page is drawn under. */
    protected fun setToolbarMarginForStatusBar(toolbarId: Int) {
        val toolbar = (_binding?.root ?: view)?.findViewById<View>(toolbarId) ?: return
        val params = toolbar.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = StatusBarUtil.getStatusBarHeight(toolbar.context)
        toolbar.layoutParams = params
    }
}
