/*
 * Inflates a layout into this view and lets callers set its title, subtitle and icon by resource
 * id, with a click on the whole view routed to onMoreClicked. The setters use the binding assigned
 * in initialize, so calling one before that runs throws because the property is lateinit.
 */
package com.raldalin.i8birdies.teetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.raldalin.i8birdies.view.BaseView
import app.ui.binding.PremiumDiscountSearchMoreBinding
class PremiumDiscountSearchMoreView : BaseView {

    private lateinit var binding: PremiumDiscountSearchMoreBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun getIViewHelper(): IViewHelper {
        return ViewHelperFactory.create(this)
    }

    override fun initialize(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        // Passing this as parent with attach set to true adds the inflated views straight under
        // this view, so no addView call follows.
        binding = PremiumDiscountSearchMoreBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this, true)
        setOnClickListener(::onMoreClicked)
    }

    /**
     * resId must be a string resource id, because setText with an Int looks up a resource rather
     * than showing the number.
     */
    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setSubTitle(resId: Int) {
        binding.subTitle.setText(resId)
    }

    /**
     * resId must be a drawable resource id.
     */
    fun setIcon(resId: Int) {
        binding.icon.setImageResource(resId)
    }

    fun setOnPremiumDiscountSearchMoreView(listener: OnMoreViewListener?) {

    }

    private fun onMoreClicked(view: View) {

    }

    interface OnMoreViewListener {

    }
}
