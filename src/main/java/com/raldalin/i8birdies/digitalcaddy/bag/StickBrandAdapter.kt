/*
 * Lists stick brands in a selectable-image grid or list, each cell showing the brand name as its
 * caption and a thumbnail loaded from the brand's image id.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.SelectableImageBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.StickBrand
import com.raldalin.i8birdies.util.MediaUtil
import app.view.load

class StickBrandAdapter(private val context: Context) :
    BindingAdapter<StickBrand>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        SelectableImageBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(
        viewBinding: ViewBinding, item: StickBrand, position: Int
    ) {
        (viewBinding as? SelectableImageBinding)?.run {
            captionText.text = item.name
            image.load(MediaUtil.getThumbnailUrl(item.imageId))
        }
    }
}
