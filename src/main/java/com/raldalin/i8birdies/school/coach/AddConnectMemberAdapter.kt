/*
 * Adapts the shared add-player list for connecting a coach or a student: each row gets a rounded
 * action button that reads either connect or invited. A set of invited player ids decides that
 * label. setInvitations refills the set from invitation entries, removeInvited drops one id, and a
 * tap adds the id when the connection callback runs. A tap first logs an event. It then either
 * asks the activity to connect a known user or passes the activity one of a contact's addresses.
 */
package com.raldalin.i8birdies.school.coach

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.selvoza.framework.setVisibleIf
import com.selvoza.golf.common.bean.domain.golfschool.InvitationEntry
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.round.addfriends.searchsummary.BaseAddPlayerItemAdapter
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.color as AppColors
import com.raldalin.i8birdies.R.string as Strings
import common.horizontalPadding
import common.verticalPadding
import extensions.colorValue
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getString
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible
import com.raldalin.i8birdies.R.color as ThemeColors

class AddConnectMemberAdapter(
    private val activity: AddConnectMemberActivity,
    contactPermissionCallback: ((Boolean) -> Unit)?
) : BaseAddPlayerItemAdapter(activity, contactPermissionCallback) {

    /**
     * Ids whose rows show invited with no click handler; bindViewHolder reads it, so each change
     * made outside a row needs notifyDataSetChanged to redraw.
     */
    private val invitedPlayerIds = mutableSetOf<PlayerId>()

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewHolder {
        // The base class builds the holder, and this override only restyles it: header hidden,
        // action text as a bold, centred, wrap-sized button with 20dp corners, and a 60dp square
        // avatar.
        val viewHolder = super.createViewHolder(layoutInflater, parent)
        viewHolder.headerText.setGone()

        viewHolder.actionText.also {
            it.setVisible()
            // Both size changes are skipped when the view has no layout params yet.
            it.layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.cornerRadius = 20.dpToPx()
            it.gravity = Gravity.CENTER
            it.typeface = Typeface.DEFAULT_BOLD
            it.setTextSizeSp(14f)
            it.setBackgroundColor(AppColors.action_background.colorValue())
            it.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }

        val size = 60.dpToPxInt
        viewHolder.avatarView.layoutParams?.apply {
            this.height = size
            this.width = size
        }

        return viewHolder
    }

    /**
     * Logs a connect_person event tagged coach or student from the activity, then branches on the
     * row type. Only requestConnection receives callback, so the contact-address paths never mark
     * the row invited.
     */
    private fun onItemSelected(playerItem: AddPlayerItem, callback: (isSuccess: Boolean) -> Unit) {
        val bundle = Bundle()
        bundle.putString("context", if (activity.isConnectCoach()) "coach" else "student")
        StatisticsUtil.logEvent("connect_person", bundle)

        when (playerItem.itemType) {
            // The cast requires player rows to carry a UserId; any other PlayerId type throws
            // ClassCastException.
            AddPlayerItem.ItemType.PLAYER_ITEM -> activity.requestConnection(playerItem.id as UserId, callback)

            AddPlayerItem.ItemType.CONTACT_ITEM -> {
                // A contact row without contact data stops here, after the event has already been
                // logged.
                val matchedContact = playerItem.contact ?: return

                val contactEntry = matchedContact.entry
                // A contact that already has an entry is connected through that entry's user id,
                // like a player row.
                if (contactEntry != null) {
                    activity.requestConnection(contactEntry.userId, callback)
                    return
                }

                val addresses = matchedContact.contactAddresses

                if (addresses == null || addresses.isEmpty()) {
                    DialogUtil.showAlertResource(activity, Strings.t_no_email_address)
                    return
                }
                // One address is used directly; with, say, three, the dialog's index 2 picks
                // addresses[2].
                if (addresses.size == 1) {
                    activity.onContactSelected(addresses[0], matchedContact.contact)
                } else {
                    DialogUtil.showOptionsDialog(activity, addresses) { which ->
                        activity.onContactSelected(
                            addresses[which],
                            playerItem.contact.contact
                        )
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Removing an id that is not in the set still redraws every row.
     */
    fun removeInvited(playerId: PlayerId) {
        invitedPlayerIds.remove(playerId)
        notifyDataSetChanged()
    }

    /**
     * Replaces, not merges: the set becomes exactly the name-card ids of data, and null or empty
     * data clears it; both branches redraw.
     */
    fun setInvitations(data: List<InvitationEntry>?) {
        invitedPlayerIds.clear()
        if (!data.isNullOrEmpty()) {
            (data.forEach {
                invitedPlayerIds.add(it.nameCard.id)
            })
            notifyDataSetChanged()
        } else {
            notifyDataSetChanged()
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, addPlayerItem: AddPlayerItem) {
        // Hides the divider on the first contact item and on the first matched player item, so the
        // top row of each section has none; the match uses equals.
        val dividerViewBecomesGone = (addPlayerItem == activity.getContactItems3().firstOrNull() ||
                addPlayerItem == activity.getMatchedPlayerItems().firstOrNull())
        viewHolder.dividerView.setVisibleIf(!dividerViewBecomesGone)
        val actionText = viewHolder.actionText

        // Example: after setInvitations with a row's id, that row binds as invited with no
        // listener; otherwise it shows connect and is clickable.
        if (!invitedPlayerIds.contains(addPlayerItem.id)) {
            actionText.setTextColor(ThemeColors.connect_text.colorValue())
            actionText.setOnClickListener {
                // When the callback runs, the id is recorded so later rebinds keep the state, and
                // this view is switched to invited in place without a redraw.
                onItemSelected(addPlayerItem) {
                    invitedPlayerIds.add(addPlayerItem.id)
                    actionText.setOnClickListener(null)
                    actionText.text = actionText.getString(Strings.t_invited)
                    actionText.setTextColor(AppColors.invited_text.colorValue())
                }
            }
            actionText.setText(Strings.t_connect)
        } else {
            actionText.setOnClickListener(null)
            actionText.setTextColor(AppColors.invited_text.colorValue())
            actionText.setText(Strings.t_invited)
        }

        when (addPlayerItem.itemType) {
            // Player rows must carry a player and contact rows a contact, or the non-null
            // assertion throws.
            AddPlayerItem.ItemType.PLAYER_ITEM -> viewHolder.bindPlayer(addPlayerItem.player!!)
            AddPlayerItem.ItemType.CONTACT_ITEM -> viewHolder.bindMatchedContact(addPlayerItem.contact!!)
            else -> {}
        }
    }
}
