/*
 * Lists a club's shots as rows showing the distance, the shot date and an exclusion badge. Every
 * list passed to replaceAll, including the re-sort triggered by sortByDistance, is ordered newest
 * first or longest first. Premium state comes from bypassPremium or IabManager on every bind and
 * decides which distance is shown and whether the badge can appear. Tapping the badge passes the
 * shot to onShotClickListener.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.geo.getPluralizedUnitLabel
import app.resources.appendSizedLightText
import app.resources.isPlayerSubscribed
import app.view2.setOnSafeClickListener
import app.ui.binding.RoundedConstraintBinding
import app.view.ViewExtensions
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.UnitConversions

class ShotAdapter(
    private val context: Context,
    private val userId: UserId,
    private val bypassPremium: Boolean,
) : BindingAdapter<Shot>(context) {

    var onShotClickListener: ((Shot) -> Unit)? = null

    var sortByDistance = false
        set(value) {
            // Assigning the flag re-sorts the rows already held by passing a copy of them back
            // through replaceAll.
            field = value
            replaceAll(items.toList())
        }

    override fun replaceAll(shots: List<Shot>?) {
        if (sortByDistance) {
            super.replaceAll(shots?.sortedByDescending { it.distance })
        } else {
            super.replaceAll(shots?.sortedByDescending { it.createTimestamp })
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return RoundedConstraintBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Shot, position: Int) {
        (viewBinding as? RoundedConstraintBinding)?.apply {
            val isPremium = bypassPremium || IabManager.instance.isPremium
            // True distance is shown only for premium users and only when it is positive;
            // otherwise the plain distance is used.
            val distance = if (isPremium && item.trueDistance > 0) {
                UnitConversions.roundDistance(item.trueDistance, true)
            } else {
                UnitConversions.roundDistance(item.distance, true)
            }
            // A positive distance prints at size 28 before the unit label at size 14. Zero or less
            // prints "- " at size 14 instead.
            name.text =
                appendSizedLightText(
                    appendSizedLightText(
                        SpannableStringBuilder(),
                        if (distance > 0) distance.toString() else "- ",
                        if (distance > 0) 28 else 14
                    ),
                    distance.getPluralizedUnitLabel(),
                    14)
            label.text = DateUtil.formatDate(item.createTimestamp)

            // The badge needs all three: a subscribed player, premium access and a shot left out
            // of true distance.
            ViewExtensions.setVisibleOrGone(
                excluded,
                (userId.isPlayerSubscribed() && isPremium && !item.isIncludeInTrueDistance)
            )

            excluded.setOnSafeClickListener {
                onShotClickListener?.invoke(item)
            }
        }
    }
}
