/*
 * Lists AI-coach camera tips, each bound to a TextPairBinding with primary text, secondary text
 * and an icon. updateTips converts every tip into a CameraGuide.Item and replaces the whole list.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import app.ui.binding.TextPairBinding

class AiCoachCameraAdapter(context: Context) : BindingAdapter<CameraGuide.Item>(context) {
    /** Shows one page per tip, its texts read from the tip's string resources. */
    fun updateTips(tips: List<AnalysisDialogs.Tip>) {
        replaceAll(tips.map {
            CameraGuide.Item(inflater.context.getString(it.titleResId), inflater.context.getString(it.subTitleResId), it.imageResId)
        })
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return TextPairBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: CameraGuide.Item, position: Int) {
        // Bindings of any other type are left untouched.
        if (viewBinding !is TextPairBinding) {
            return
        }

        viewBinding.secondaryText.text = item.secondaryText
        viewBinding.primaryText.text = item.primaryText
        viewBinding.iconImage.setImageResource(item.iconRes)
    }
}
