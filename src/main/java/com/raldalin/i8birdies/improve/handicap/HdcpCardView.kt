/*
 * Shows a player's handicap in a rounded card built from an inflated badge row. Construction
 * inflates the row into this layout, sets the card background and 15 dp of padding on every side,
 * and wires the action button. A tap on the button records a statistics event, then opens a
 * fullscreen web page titled with the handicap info string. The badge text changes only when
 * showHandicap is called with a NameCard, so call it again whenever the player's handicap changes.
 */
package com.raldalin.i8birdies.improve.handicap

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.ui.binding.BadgeRowBinding
import app.view.dpToPxInt
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class HdcpCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    private val binding: BadgeRowBinding

    init {
        binding = BadgeRowBinding.inflate(inflaterOf(this), this)
        binding.root.setBackgroundResource(ResourceIds.handicapCardBackground)
        with(binding.root) {
            val padding = 15.dpToPxInt
            setPadding(padding, padding, padding, padding)
        }
        with(binding.action) {
            // The event is tracked before the page opens, so it is recorded even if opening the
            // page fails.
            setOnClickListener {
                StatisticsUtil.trackHandicapSupportClick()
                val title = AppUtil.getString(ResourceIds4.handicapInfo);
                BaseWebActivity.startFullscreenWebPage(iViewHelper.getActivity(), title, false)
            }
        }
    }

    fun showHandicap(player: NameCard) {
        binding.badge.text = AppUtil.normalizeNumberText(player.i8BirdiesHandicap)
    }
}
