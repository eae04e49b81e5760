package com.selvoza.framework.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A BindingAdapter whose rows are made in onCreateViewBinding and bound in onBindViewBinding, with
 * an optional header and footer view.
 */
abstract class BaseViewBindingAdapter<T>(context: Context) : BindingAdapter<T>(context) {

    /** A binding for a row that is a plain view. */
    class RootViewBinding(private val view: View) : ViewBinding {
        override fun getRoot(): View = view
    }

    abstract fun onCreateViewBinding(viewType: Int, parent: ViewGroup): ViewBinding

    open fun onBindViewBinding(viewBinding: ViewBinding, item: T, position: Int) {}

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding = onCreateViewBinding(viewType, parent)

    override fun onBindItemAt(viewBinding: ViewBinding, item: T, position: Int) = onBindViewBinding(viewBinding, item, position)

    fun addHeaderView(view: View) {
        headerView = view
    }

    fun addFooterView(view: View) {
        footerView = view
    }

    @JvmName("footerViewOrNull")
    fun getFooterView(): View? = footerView
}
