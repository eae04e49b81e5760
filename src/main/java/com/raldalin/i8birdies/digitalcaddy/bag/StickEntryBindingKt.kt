/*
 * Fills one bag row from a StickEntry: order badge, name, brand, new badge, icon or model
 * thumbnail, and a distance line whose tap action depends on whether a distance is set. Callers
 * pass the row position and optional callbacks, which the click handlers capture when the row is
 * bound.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.text.SpannableStringBuilder
import app.ui.binding.StickItemBinding
import app.view2.setOnSafeClickListener
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendMediumResource
import app.resources.appendMediumSizedText
import resources.appendResourceWithStyle
import app.resources.isPlayerSubscribed
import app.view.setVisibleOrGone

/**
 * Omitted userId and isPremium are read from the singletons at each call, and the userId default
 * throws if no user id is set.
 */
fun StickItemBinding.bind(
    entry: StickEntry,
    userId: UserId = UserManager.instance.userId!!,
    isPremium: Boolean = IabManager.instance.isPremium,
    position: Int,
    isRecentNew: Boolean? = null,
    itemClickListener: ((StickEntry, Int) -> Unit)? = null,
    enterDistanceCallback: ((StickEntry) -> Unit)? = null,
    contentSpanTransformer: ((CharSequence) -> CharSequence)? = null,
) {
    with(entry) {
        typeIndex.text = "$order"
        // Hidden only for order 0, so any nonzero order, even a negative one, is shown.
        typeIndex.setVisibleOrGone(order != 0)
        caption.text = getStickName()
        brandName.text = stickBrand?.name
        brandName.setVisibleOrGone(stickBrand?.name != null)
        // An explicit isRecentNew wins; otherwise the badge shows when isPlayerSubscribed is false
        // for userId and the stick was created at most 7 days ago by day-of-year difference, for
        // example 3 days earlier.
        val showRecentNew = isRecentNew ?: (!isPlayerSubscribed(userId) && DateUtil.instance.getDayOfYearDifference(System.currentTimeMillis(), stick.createTimestamp) <= 7)
        recentNew.setVisibleOrGone(showRecentNew)
        photo.loadImageById(stick.getStickIcon(), MediaUtil.getThumbnailUrl(stickModel?.imageId))
        // A recycled row drops the previous stick's click; without a listener the text is not
        // clickable, so a tap on it reaches the row.
        content.setOnClickListener(null)
        content.isClickable = false
        if (stick.type == Stick.Type.PUTTER) {
            content.text = null
        } else {
            // use the true distance for premium users unless it is disabled or not set
            val distance = if (!stick.isDisableRecommendByTrueDistance && isPremium && stick.trueDistance != 0.0F) {
                UnitConversions.roundDistance(stick.trueDistance, true)
            } else {
                UnitConversions.roundDistance(stick.distance, true)
            }
            val builder = SpannableStringBuilder()
            // A distance that rounds to 0 counts as unset: subscribed players get a tap-to-fill
            // prompt wired to enterDistanceCallback, others get empty text that cannot be tapped.
            if (distance != 0) {
                content.setOnSafeClickListener { itemClickListener?.invoke(entry, position) }
                builder.appendMediumSizedText("$distance ${getDistanceUnitSuffix()}", 16)
                // This needs trueDistance above 0 while the value choice only needs it nonzero, so
                // a negative true distance is shown without the Recommended label.
                if (isPremium && !stick.isDisableRecommendByTrueDistance && stick.trueDistance > 0) {
                    builder.appendResourceWithStyle(ResourceIds.Recommended)
                }
            } else if (isPlayerSubscribed(userId)) {
                content.setOnSafeClickListener { enterDistanceCallback?.invoke(entry) }
                builder.appendMediumResource(ResourceIds4.tap_to_fill_out_distance)
            }
            // A given transformer replaces the built text entirely.
            content.text = contentSpanTransformer?.invoke(builder) ?: builder
        }
    }

}
