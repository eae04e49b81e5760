/*
 * Binds player rows for an add-players search summary list and keeps each row's selection in step
 * with a BaseAddPlayersContext, which holds the actual selection. The adapter remembers the last
 * selector view bound for each player id and checks that view's tag before toggling it, because a
 * recycled row may now show another player. addedPlayerIds mirrors the ids in the backing list, so
 * loads and inserts skip or move duplicates instead of adding them twice. setAddPlayerContext and
 * viewModel must both be set before any row is bound or selection changes, since both are
 * lateinit.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import app.addplayers.PlayerListAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.common.base.Strings
import com.google.common.collect.Maps
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.scoring.getHandicapText
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import feed.util.FeedUtil
import com.raldalin.i8birdies.R
import app.util2.CollectionUtils

/**
 * @see PlayerListAdapter
 */
class PlayerCombinationAdapter(context: Activity) : PlayerListAdapter<Player, PlayerId>(context) {
    private lateinit var addPlayerContext: BaseAddPlayersContext

    lateinit var viewModel: AddPlayerSearchSummaryViewModel

    /**
     * Ids present in the adapter's list; rebuilt by setList and extended on every add, so the same
     * player never gets two rows.
     */
    private val addedPlayerIds = hashSetOf<PlayerId>()

    /**
     * Last selector view bound for each id; that view may since have been rebound to another
     * player, so its tag is compared with the id before use.
     */
    private val selectorViews = Maps.newHashMap<PlayerId, TextView?>()

    private var onItemBound: ((View, Player) -> Unit)? = null

    /**
     * Id of the player being replaced, read from the context; when non-null, that player's
     * selector gets a red background and every other row the unchecked one.
     */
    private var replacePlayerId: PlayerId? = null

    protected class ViewHolder {
        var selectorView: TextView? = null
        var avatarView: RemoteAvatarImageView? = null
        var nameView: TextView? = null
        var handicapView: TextView? = null
        var replaceButton: RoundedTextView? = null
    }

    /**
     * Removes the id from the context's selection, then clears the view's selected state only if
     * the cached view still shows that id. The callCallback flag is not read.
     */
    private fun clearPlayerSelection(id: PlayerId, callCallback: Boolean) {
        addPlayerContext.unselectPlayer(id)
        selectorViews[id]?.let { view ->
            if (view.tag == id) {
                view.isSelected = false
            }
        }
    }

    /**
     * Selects in the context only when the player is not already selected, looking the player up
     * in the current list; an id missing from the list stays unselected in the context, yet a
     * matching view is still marked selected.
     */
    private fun markPlayerSelected(id: PlayerId, callCallback: Boolean) {
        if (!addPlayerContext.isPlayerSelected(id)) {
            val newSelectedPlayer = list.find { it.id.equals(id) }
            newSelectedPlayer?.let {
                addPlayerContext.selectPlayer(it)
            }
        }
        selectorViews[id]?.let { view ->
            if (view.tag == id) {
                view.isSelected = true
            }
        }
    }

    private fun updateReplaceButton(view: RoundedTextView?, player: Player) {
        view?.let {
            // Visible only while the view model reports loading as true and its players contain
            // this player; a null value counts as false.
            if (viewModel.loading.value == true && viewModel.players.value?.contains(player) == true) {
                view.visibility = View.VISIBLE
                view.setCornerRadius(AppUtil.dpToPx(10f).toFloat())
            } else {
                view.visibility = View.GONE
            }
        }
    }

    private fun bindHandicap(hdcp: TextView?, player: Player) {
        val hdcpText = player.getHandicapText()
        // Null or empty handicap text falls back to the not-set string; hdcp is asserted non-null.
        if (!Strings.isNullOrEmpty(hdcpText)) {
            hdcp!!.text = AppUtil.getFormattedString(
                R.string.search_friends_small_view_hdcp_format,
                AppUtil.normalizeNumberText(hdcpText)
            )
        } else {
            hdcp!!.setText(R.string.search_friends_player_list_item_hdcp_not_set)
        }
    }

    override fun select(id: PlayerId) {
        markPlayerSelected(id, true)
    }

    override fun deselect(id: PlayerId) {
        clearPlayerSelection(id, true)
    }

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        // Reuses convertView only when its tag is a ViewHolder; otherwise inflates the row and
        // caches its child views in a new holder stored in the tag.
        val view = if (convertView != null && convertView.tag is ViewHolder) {
            viewHolder = convertView.tag as ViewHolder
            convertView
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.view_player_list_item_two_line_player_item, parent, false)
            viewHolder = ViewHolder()
            viewHolder.selectorView = v.findViewById<TextView>(R.id.AddPlayerListItem_selectorView)
            viewHolder.nameView = v.findViewById<TextView>(R.id.AddPlayerListItem_player_name)
            viewHolder.handicapView = v.findViewById<TextView>(R.id.AddPlayerListItem_player_hdcp)
            viewHolder.avatarView = v.findViewById<RemoteAvatarImageView>(R.id.AddPlayerListItem_avatarView)
            viewHolder.replaceButton = v.findViewById<RoundedTextView>(R.id.PlayerListItem_replaceButton)
            v.tag = viewHolder
            v
        }
        val player = getItem(position) as Player

        viewHolder.selectorView?.let { selectorView ->
            if (replacePlayerId != null) {
                if (player.id == replacePlayerId) {
                    selectorView.background = AppUtil.getDrawableSafely(R.drawable.background_rounded_red)
                } else {
                    selectorView.background = AppUtil.getDrawableSafely(R.drawable.bg_player_rectangle_item_unchecked)
                }
            }
            // The tag ties this selector view to the player id, and markPlayerSelected and
            // clearPlayerSelection check it later.
            selectorView.tag = player.id
            selectorView.isSelected = addPlayerContext.isPlayerSelected(player.id)
            // Players that were selected before this screen cannot be toggled here.
            selectorView.isEnabled = !addPlayerContext.isOldSelectedPlayer(player.id)
        }
        viewHolder.nameView?.let { view ->
            view.text = player.name
            view.setCompoundDrawables(null, null, FeedUtil.getVerifiedBadge(player), null)
            view.compoundDrawablePadding = AppUtil.dpToPx(6f)
        }
        viewHolder.avatarView?.setPlayer(player)
        // Re-keys the cache to the current player; an older key may still point at this same view,
        // which is why the tag check exists.
        selectorViews[player.id] = viewHolder.selectorView
        bindHandicap(viewHolder.handicapView, player)
        updateReplaceButton(viewHolder.replaceButton, player)
        onItemBound?.invoke(view, player)
        return view
    }

    /**
     * A checked player moves to the top of the list: a new id is inserted at index 0 and recorded,
     * while a known one is removed and reinserted at 0.
     */
    override fun onPlayerChecked(player: Player?) {
        if (player != null && list != null) {
            if (!addedPlayerIds.contains(player.id)) {
                list.add(0, player)
                addedPlayerIds.add(player.id)
            } else {
                list.remove(player)
                list.add(0, player)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Empty input is ignored. If the list is empty, the players replace it through setList;
     * otherwise only unseen ids are appended in order, so list [A,B] plus [B,C] gives [A,B,C].
     */
    override fun onPlayersLoaded(players: List<Player>) {
        if (CollectionUtils.isEmpty(players)) {
            return
        }

        if (CollectionUtils.isEmpty(list)) {
            setList(players)
            return
        }

        for (player in players) {
            if (!addedPlayerIds.contains(player.id)) {
                list.add(player)
                addedPlayerIds.add(player.id)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears every cached selector view, including ones whose tag may now belong to another
     * player; each cached value is asserted non-null.
     */
    override fun clearSelection() {
        addPlayerContext.unselectAll()
        if (!CollectionUtils.isEmptyMap(selectorViews)) {
            for (v in selectorViews.values) {
                v!!.isSelected = false
            }
        }
    }

    /**
     * Inserts from index onward, clamping to the list size; new ids are inserted at i and known
     * ones are moved there. Example: list [A,B,C] with insertPlayers(5,[D,A]) clamps i to 3 and
     * adds D, giving [A,B,C,D]; then i=4, A is removed, giving [B,C,D], and added at min(4,3)=3,
     * giving [B,C,D,A].
     */
    fun insertPlayers(index: Int, newPlayers: List<Player>) {
        if (newPlayers.isNotEmpty() && list != null) {
            var i = index
            for (player in newPlayers) {
                // keep the insert position within the list bounds
                if (i > list.size) {
                    i = list.size
                }
                if (!addedPlayerIds.contains(player.id)) {
                    list.add(i, player)
                    addedPlayerIds.add(player.id)
                } else {
                    list.remove(player)
                    list.add(minOf(i, list.size), player)
                }
                i++
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds addedPlayerIds from the new list after the superclass stores it.
     */
    override fun setList(list: List<Player>) {
        super.setList(list)
        addedPlayerIds.clear()
        if (!CollectionUtils.isEmpty(list)) {
            for (player in list) {
                addedPlayerIds.add(player.id)
            }
        }
    }

    /**
     * Stores the context, then marks each already selected player so cached views match it;
     * replacePlayerId is read last, after marking.
     */
    fun setAddPlayerContext(addPlayerContext: BaseAddPlayersContext) {
        this.addPlayerContext = addPlayerContext
        for (player in addPlayerContext.selectedPlayers.values) {
            markPlayerSelected(player.id, false)
        }
        replacePlayerId = addPlayerContext.replacePlayerId
    }

    fun setOnItemBound(listener: ((view: View, player: Player) -> Unit)?) {
        onItemBound = listener
    }
}
