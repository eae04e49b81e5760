/*
 * Binds notification subscription entries to avatar cards showing a player's picture, name,
 * handicap and a subscribe button. Binding fills the card and wires the button to open a round
 * notification dialog, and the dialog's callback repaints the button from the same entry, so the
 * button's look follows the entry's isRoundUpdatesSubscribed flag.
 */
package com.raldalin.i8birdies.notification

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.AvatarCardBinding
import com.selvoza.framework.StringIds
import resources.darkButtonColor
import resources.lightButtonColor
import app.resources.setClickAction
import app.view.setFormattedText

class NotificationSubscriptionAdapter(private val mActivity: BaseActivity) : BindingAdapter<NotificationSubscriptionEntry>(
    mActivity
) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        // viewType is ignored, so every row uses the same card layout.
        return AvatarCardBinding.inflate(inflater, parent, false)
    }

    /**
     * A binding that is not an AvatarCardBinding is left untouched by the safe cast.
     */
    override fun onBindItemAt(viewBinding: ViewBinding, item: NotificationSubscriptionEntry, position: Int) {
        (viewBinding as? AvatarCardBinding)?.let { binding ->

            binding.avatarImage.bindPlayer(item.nameCard, false)
            binding.desc.setFormattedText(
                StringIds.HANDICAP_FORMAT, AppUtil.normalizeNumberText(item.nameCard.preferredHandicap))
            FriendInvitationHelper.setPlayerNameText(binding.name, item.nameCard)

            // The click action is reset on each bind, so it captures the entry now shown rather
            // than one from an earlier position.
            binding.subscribe.setClickAction { showRoundDialog(item, viewBinding) }
            bindSubscribeButton(binding, item)
        }
    }

    private fun bindSubscribeButton(binding: AvatarCardBinding, item: NotificationSubscriptionEntry) {

        // Both branches set text, text colour and background, so a card rebound from the other
        // state keeps none of its old look.
        if (item.isRoundUpdatesSubscribed) {
            binding.subscribe.setText(StringIds.SUBSCRIBED)
            binding.subscribe.setTextColor(Color.BLACK)
            binding.subscribe.setBackgroundColor(lightButtonColor())
        } else {
            binding.subscribe.setText(StringIds.SUBSCRIBE)
            binding.subscribe.setTextColor(Color.WHITE)
            binding.subscribe.setBackgroundColor(darkButtonColor())
        }

    }

    private fun showRoundDialog(entry: NotificationSubscriptionEntry, binding: ViewBinding) {
        RoundNotificationDialog(mActivity, entry) {
            bindSubscribeButton(binding as AvatarCardBinding, entry)
        }.show()
    }

}
