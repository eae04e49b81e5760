/*
 * Binds stick brands into avatar rows: each row shows the brand thumbnail or, without one, a
 * colored uppercase initial, plus the name in bold, or in normal weight with the filter text
 * highlighted. The filter lives on the adapter and is read on every bind, so a new value shows as
 * rows are rebound.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.StickBrand
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.SpanStyler
import app.ui.binding.AvatarRowBinding
import resources.getBrandBgColorPrimary
import resources.getBrandBgColorSecondary
import resources.getBrandBgColorTertiary
import app.view.load
import app.view.setVisibleOrGone
import java.util.Locale

class BagBrandAdapter(private val context: Context) : BindingAdapter<StickBrand>(context) {
    /**
     * JvmName renames the property's generated setter so it does not clash with the explicit
     * setFilter(String?) function, which would have the same JVM signature.
     */
    @set:JvmName("setFilterOf")
    var filter: String? = null

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return AvatarRowBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(binding: ViewBinding, item: StickBrand, position: Int) {
        (binding as? AvatarRowBinding)?.let {
            // Background colors cycle every three rows, e.g. position 4 gives 4 % 3 = 1, the
            // secondary color.
            when (position % 3) {
                0 -> it.capital.setBackgroundColor(getBrandBgColorPrimary())
                1 -> it.capital.setBackgroundColor(getBrandBgColorSecondary())
                else -> it.capital.setBackgroundColor(getBrandBgColorTertiary())
            }

            val name = item.name.first().toString().uppercase(Locale.ROOT)
            it.capital.text = name
            it.capital.setVisibleOrGone(item.imageId == null)

            it.image.load(MediaUtil.getThumbnailUrl(item.imageId))
            it.image.setVisibleOrGone(item.imageId != null)

            // Copied to a local so the null check smart-casts; the mutable property itself cannot
            // be.
            val filter = filter
            if (filter.isNullOrEmpty()) {
                it.subtitleText.setTypeface(null, Typeface.BOLD)
                it.subtitleText.text = item.name
            } else {
                it.subtitleText.setTypeface(null, Typeface.NORMAL)
                it.subtitleText.text = SpanStyler.highlightTerms(listOf(filter), item.name)
            }
        }
    }

    fun setFilter(filter: String?) {
        this.filter = filter
    }
}
