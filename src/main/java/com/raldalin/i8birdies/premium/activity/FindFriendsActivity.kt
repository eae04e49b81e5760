/*
 * Shows a tip card with two buttons. The find button opens the friends screen on its right segment
 * and closes the card. The no button only closes it. The card is tracked in `launch` rather than
 * in `onInit2`, so only starts made through `launch` are recorded as tip card views.
 */
package com.raldalin.i8birdies.premium.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.LabelBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.resources.setOnClick

class FindFriendsActivity : OverlayTrackingActivity() {

    /**
     * Created lazily on first access, which is `setContentView` in `onInit2`; the click wiring
     * then reuses that same binding instance.
     */
    private val binding by lazy { inflateBinding(this) }

    private fun onFindClicked(view: View) {
        FriendsActivity.startWithSegment(this, SegmentView2.Segment.right)
        // Finishing after starting the friends screen keeps this card from staying in the back
        // stack beneath it.
        finish()
    }

    private fun onNoClicked(view: View) {
        finish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        binding.find.setOnClick { onFindClicked(it) }
        binding.no.setOnClick { onNoClicked(it) }
    }

    override fun isTitlebarShown() = true

    companion object {

        private fun inflateBinding(activity: FindFriendsActivity) =
            LabelBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun launch(activity: BaseActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    FindFriendsActivity::class.java
                )
            )
            // The view is tracked under the app-open scenario right after `startActivity` is
            // called, with hole number -1 rather than a real hole.
            StatisticsUtil.trackViewTipcard(
                TipCardManager.Scenario.APP_OPEN.context,
                -1,
                "tipcard_friend_recommendation",
                "",
                0
            )
        }
    }

}
