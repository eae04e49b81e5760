/*
 * Shows the influencer link taken from `ConfigManager` and offers a button to share it. One tap
 * logs a share click, opens the share sheet with the link and a translated caption, shows a toast
 * and copies the link to the clipboard. The link is read once when the screen starts, and the same
 * value feeds the text view, the share and the clipboard.
 */
package com.raldalin.i8birdies.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.ResourceIds4
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import feed.util.Base64ImageWriter
import titlebar.TitlebarItem

class InviteLinkActivity : OverlayTrackingActivity() {
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        // The title is empty, so only the default title bar buttons appear.
        setTitlebarWithButtons("", TitlebarItem.DEFAULT)

        setContentView(ResourceIds3.getActivity_influencer_link)
        // Read once here; the click listener captures this value, so a later config change does
        // not reach an open screen.
        val link = ConfigManager.getInfluencerLink()
        findViewById<TextView>(ResourceIds2.link_text).text = link
        findViewById<View>(ResourceIds2.invite_button).setOnClickListener {
            // Logged before sharing, under the influencer campaign and the system chooser channel.
            StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.INFLUENCER, AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
            // Passes the link as the shared text, null for the third argument, and the caption
            // string.
            Base64ImageWriter.shareText(
                    this,
                     link,
                     null,
                    AppUtil.getString(ResourceIds4.getFollow_me_and_get_access_to_the_world_s_largest_scramble_network_)
            )
            ToastUtil.showToastResource(ResourceIds4.getComing_Soon_)
            // Runs on every tap after the share call, so the clipboard always holds the link.
            AppUtil.copyToClipboard(link)
        }
    }

    companion object {
        private val TAG = "InviteLinkActivity"

        /**
         * Opens this screen with no extras.
         */
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, InviteLinkActivity::class.java))
        }
    }
}
