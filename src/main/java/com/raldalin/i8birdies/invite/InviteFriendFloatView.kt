/*
 * A floating invite-friends button: the view inflates a shadow-button layout into itself, and the
 * companion's bind extension, called afterwards with an activity, sets the label and wires the
 * button so a click logs an invite event and then calls the community manager's inviteFriends.
 * Until bind runs, the button has no label text and no click handler.
 */
package com.raldalin.i8birdies.invite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds4
import app.ui.binding.ShadowButtonBinding

class InviteFriendFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes this view's child during
     * construction.
     */
    val bind = ShadowButtonBinding.inflate(inflaterOf(this), this, true)

    init {
        // swallow touch events on the card
        bind.card.setOnTouchListener { _, _ -> true }
    }

    fun setShadowEnabled(enable: Boolean) = bind.root.setShadowEnabled(enable)

    companion object {
        // Declared inside the companion, so callers need it in scope through the companion;
        // inside, bind refers to the receiver's binding property, not to this function.
        fun InviteFriendFloatView.bind(activity: BaseActivity) {
            bind.actionButton.text = AppUtil.getString(ResourceIds4.invite_friend_float_text)
            bind.button.setOnClickListener { v ->
                logAndOpenCommunity(activity, v)
            }
        }

        private fun logAndOpenCommunity(activity: BaseActivity, v: View) {
            // Logged before the invite call, so the event is recorded even if inviteFriends
            // throws.
            StatisticsUtil.trackInviteFriend("link_in_feed")
            CommunityManager.instance.inviteFriends(activity)
        }
    }
}
