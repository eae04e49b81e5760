/*
 * Fills a MediaCardBinding row for each StickEntry with its order index, name, stick image, brand
 * logo or brand name, rounded distance with unit suffix, and model name. createBinding inflates
 * rows without attaching them, and onBindItem fills them.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.raldalin.i8birdies.digitalcaddy.bag.getStickIcon
import com.raldalin.i8birdies.digitalcaddy.bag.getStickName
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.roundDistance
import app.ui.binding.MediaCardBinding
import app.geo.getDistanceUnitSuffix
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class StickAdapter(private val context: Context) : BindingAdapter<StickEntry>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return MediaCardBinding.inflate(inflater, parent, false)
    }

    /**
     * Only MediaCardBinding rows are filled; any other binding passed in is left untouched.
     */
    override fun onBindItem(viewBinding: ViewBinding, item: StickEntry) {
        if (viewBinding is MediaCardBinding) {
            viewBinding.typeIndex.text = item.order.toString()
            // An order of 0 hides the index label, although it still receives the text "0".
            viewBinding.typeIndex.setVisibleOrGone(item.order != 0)
            viewBinding.stickName.text = item.getStickName()
            val stickModel = item.stickModel
            // A null stick model passes a null image id through to getThumbnailUrl.
            val stickImage = MediaUtil.getThumbnailUrl(stickModel?.imageId)
            viewBinding.stickImage.loadImageById(item.stick.getStickIcon(), stickImage)
            val stickBrand = item.stickBrand

            // The brand logo takes precedence: the image shows only when the brand has an imageId
            // and a non-null URL comes back. Otherwise the name shows, and it is blank when the
            // brand itself is null.
            val brandImage = stickBrand?.imageId?.let { MediaUtil.getThumbnailUrl(it) }
            if (brandImage != null) {
                viewBinding.brandImage.loadImageById(0, brandImage)
                viewBinding.brandName.setGone()
                viewBinding.brandImage.setVisible()
            } else {
                viewBinding.brandName.text = stickBrand?.name
                viewBinding.brandName.setVisible()
                viewBinding.brandImage.setGone()
            }
            // The distance and its unit share one rule: both hide unless the rounded distance is
            // above 0. For example, a rounded value of 0 shows neither.
            val dv = item.stick.distance.roundDistance()
            viewBinding.distance.text = dv.toString()
            viewBinding.distance.setVisibleOrGone(dv > 0)
            viewBinding.distanceUnit.text = getDistanceUnitSuffix()
            viewBinding.distanceUnit.setVisibleOrGone(dv > 0)

            // A null stick model leaves the model name blank.
            viewBinding.modelName.text = item.stickModel?.name
        }
    }
}
