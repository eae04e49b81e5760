/*
 * Lists players and contacts that can be added to an arena group, building on the shared
 * add-player adapter. Members passed in oldSelectedPlayers always count as selected, and their
 * header is disabled. Binding reads the activity's player, contact, filtered and search lists to
 * decide where dividers go, so those lists must match what is shown. Taps on the action text go to
 * the base adapter's onItemSelected callback.
 */
package app.arena.adapters

import android.view.View
import com.raldalin.i8birdies.R
import app.view.gone
import app.view.visible
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.round.addfriends.searchsummary.BaseAddPlayerItemAdapter
import com.raldalin.i8birdies.school.arena.ArenaGroupAddMemberActivity
import com.raldalin.i8birdies.util.AppUtil

class ArenaAddMemberAdapter(
    private val activity: ArenaGroupAddMemberActivity,
    private val oldSelectedPlayers: List<UserId>?,
    contactPermissionCallback: ((Boolean) -> Unit)?
) : BaseAddPlayerItemAdapter(activity, contactPermissionCallback) {

    override fun isPlayerSelected(id: PlayerId): Boolean {
        // The base adapter's selection and the earlier members are merged, so an existing member
        // shows as selected without being in the base selection; a null list adds nothing.
        return super.isPlayerSelected(id) || oldSelectedPlayers?.contains(id) == true
    }

    override fun bindViewHolder(viewHolder: BaseAddPlayerItemAdapter.ViewHolder, addPlayerItem: AddPlayerItem) {
        val dividerView = viewHolder.dividerView
        val isFirstItem: Boolean = activity.playerItemList().firstOrNull() == addPlayerItem
        // The divider is hidden for the first item of any of the four activity lists, so each
        // section starts without one; for example, the first search result gets no divider even
        // when it is not first overall. The checks use AddPlayerItem equality.
        dividerView.setVisible(!isFirstItem &&
                activity.contactItems.firstOrNull() != addPlayerItem &&
                activity.filteredItemList().firstOrNull() != addPlayerItem &&
                activity.searchResultList().firstOrNull() != addPlayerItem)
        val headerText = viewHolder.headerText
        val entry = addPlayerItem.contact?.entry
        // A contact item without an entry shows only the action text. Every other item gets the
        // header with its selection state.
        if (addPlayerItem.itemType == AddPlayerItem.ItemType.CONTACT_ITEM && entry == null) {
            viewHolder.actionText.visible()
            viewHolder.badgeView.gone()
            headerText.gone()
        } else {
            headerText.visible()
            viewHolder.actionText.gone()
            // The badge appears only for contacts that have an entry. Otherwise it is hidden,
            // which also clears it on recycled views.
            if (addPlayerItem.contact?.entry != null) {
                viewHolder.badgeView.visible()
                viewHolder.badgeView.setCornerRadius(AppUtil.dpToPx(12f))
                viewHolder.badgeView.text = AppUtil.getString(R.string.score_goal_friends)
            } else {
                viewHolder.badgeView.gone()
            }
            // The current player's header uses a different drawable from everyone else's.
            headerText.background = if (addPlayerItem.id == currentPlayerId) {
                AppUtil.getDrawableSafely(R.drawable.background_rounded_white_12)
            } else {
                AppUtil.getDrawableSafely(R.drawable.rect_edittext_player)
            }
            headerText.tag = addPlayerItem.id
            headerText.isSelected = isPlayerSelected(addPlayerItem.id)
            // An existing member stays selected through isPlayerSelected, but its header is
            // disabled.
            headerText.isEnabled = oldSelectedPlayers?.contains(addPlayerItem.id) != true
        }
        when (addPlayerItem.itemType) {
            AddPlayerItem.ItemType.PLAYER_ITEM -> {
                // This assumes every PLAYER_ITEM carries a player; if it does not, the !! throws.
                val player = addPlayerItem.player!!
                viewHolder.bindPlayer(player)
            }
            AddPlayerItem.ItemType.CONTACT_ITEM -> {
                val contact = addPlayerItem.contact!!
                viewHolder.bindMatchedContact(contact)
            }
            else -> {
                // do nothing
            }
        }

        // The listener is set on every bind, so a recycled view replaces the previous item's
        // listener.
        viewHolder.actionText.setOnClickListener { onItemClick(this, addPlayerItem, it) }
    }

    /**
     * This uses the adapter that is passed in; if onItemSelected is null, the tap does nothing.
     */
    private fun onItemClick(adapter: ArenaAddMemberAdapter, item: AddPlayerItem, view: View) {
        adapter.onItemSelected?.invoke(item)
    }
}
