/*
 * Binds StickEntry items into rounded card rows showing the order index, name, brand, thumbnail
 * and a distance or a set-distance prompt. Clicks take two paths: whole-row taps go through the
 * base BindingAdapter listener, and taps on the distance cell go through this class's own
 * listener. The cell listener is only attached while the row's displayed distance is zero.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.toDisplayDistance
import app.ui.binding.RoundedCardBinding
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds4
import app.resources.appendMediumResource
import app.resources.appendMediumSizedText
import app.resources.setThrottledClickListener
import app.view.loadWithPlaceholder
import app.view.setGone
import app.view.setVisibleOrGone

class StickEntryAdapter(context: Context) : BindingAdapter<StickEntry>(context) {

    private val adapterContext = context
    /**
     * This is separate from the base class's row listener and is only invoked from the distance
     * cell.
     */
    private var onItemClickListener: ((item: StickEntry) -> Unit)? = null

    private fun invokeClickListener(item: StickEntry, v: View) {
        onItemClickListener?.invoke(item)
    }

    fun setOnItemClickListener(listener: ((item: StickEntry) -> Unit)?) {
        onItemClickListener = listener
    }

    /** Taps on a whole row (with its adapter position); see setOnItemClickListener for the prompt. */
    fun setOnRowClickListener(listener: ((item: StickEntry, position: Int) -> Unit)?) {
        super.setOnItemClickListener(listener)
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return RoundedCardBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: StickEntry, position: Int) {
        // Bindings of any other type are left unbound.
        if (viewBinding is RoundedCardBinding) {
            with(viewBinding) {
                typeIndex.text = item.order.toString()
                // An order of 0 hides the index badge.
                typeIndex.setVisibleOrGone(item.order != 0)
                caption.text = item.getStickName()
                brandName.text = item.stickBrand?.name
                brandName.setVisibleOrGone(item.stickBrand?.name != null)
                val iconUrl = MediaUtil.getThumbnailUrl(item.stickModel?.imageId)
                image.loadWithPlaceholder(iconUrl, item.stick.getStickIcon())
                // true distance
                val actualDistance = if (!item.stick.isDisableRecommendByTrueDistance && IabManager.instance.isPremium()
                        && (item.stick.trueDistance != 0f)) {
                    toDisplayDistance(item.stick.trueDistance, true)
                } else {
                    toDisplayDistance(item.stick.distance, true)
                }
                // badge
                recentNew.setGone()
                content.apply {
                    if (actualDistance != 0) {
                        // The listener is cleared because recycled rows may still carry the prompt
                        // listener from an earlier binding.
                        setOnClickListener(null)
                        text = SpannableStringBuilder().appendMediumSizedText("$actualDistance ${getDistanceUnitSuffix()}", 16)
                    } else {
                        // A zero distance turns the cell into a tappable prompt that reports the
                        // item to the cell listener.
                        setThrottledClickListener {
                            invokeClickListener(item, it)
                        }
                        text = SpannableStringBuilder().appendMediumResource(ResourceIds4.setDistancePrompt)
                    }
                }
            }
        }
    }
}
