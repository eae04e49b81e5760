package com.raldalin.i8birdies.round

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose layout comes from inflateBinding. Once the view is set up, initData runs and then
 * initView.
 */
abstract class BaseRoundFragment : BaseFragment() {

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding? =
        inflateBinding(inflater, parent)

    protected open fun initData(savedInstanceState: Bundle?) {
    }

    protected open fun initView(view: View, savedInstanceState: Bundle?) {
    }

    /** Shows or hides the host's action bar for this fragment. */
    protected fun setHasActionBar(hasActionBar: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.let { if (hasActionBar) it.show() else it.hide() }
    }

    /** The layout resource of the fragment's content, as [setContentLayout]. */
    protected fun setContentViewLayout(@LayoutRes layoutRes: Int) {
        setContentLayout(layoutRes)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)
        initData(savedInstanceState)
        initView(view, savedInstanceState)
    }
}
