/*
 * Shows an invite tip card with an invite button and a close button. Invite opens the friends
 * screen on its right segment and closes the card, while close only closes it. The tip card view
 * is tracked inside `onInit2`, so it is recorded whenever the activity initialises, whichever of
 * `launch` or `start` opened it.
 */
package com.raldalin.i8birdies.premium.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.ConstraintCardBinding2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.resources.setOnClick

class InviteCardActivity : OverlayTrackingActivity() {

    /**
     * Created lazily on first access in `onInit2`; `setContentView` and the click wiring share
     * that one instance.
     */
    private val binding by lazy { inflateBinding(this) }

    private fun onInviteClicked(view: View) {
        FriendsActivity.startWithSegment(this, SegmentView2.Segment.right)
        // Finishing after starting the friends screen keeps the card from remaining in the back
        // stack beneath it.
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)
        // Always tracked with the fixed `outside_round` scenario and hole 0, whoever launched the
        // card.
        StatisticsUtil.trackViewTipcard(
            "outside_round",
            0,
            "tipcard_who_you_play_with", "", 0
        )
        binding.invite.setOnClick { onInviteClicked(it) }
        binding.close.setOnClick { onCloseClicked(it) }
    }

    override fun isTitlebarShown() = true

    companion object {

        private fun inflateBinding(activity: InviteCardActivity) =
            ConstraintCardBinding2.inflate(activity.layoutInflater)

        fun launch(activity: BaseActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    InviteCardActivity::class.java
                )
            )
        }

        /**
         * Only delegates to `launch`, so both entry points behave the same.
         */
        fun start(activity: BaseActivity) = launch(activity)
    }

}
