/*
 * Backs a list of players and contacts for adding people to a round, tournament or league, with a
 * few fixed header rows mixed in. `setAddPlayersContext` must run before any row is bound or
 * selected, because binding, selection and header rows all read the context. Selection state lives
 * in that context. The adapter keeps a map from player id to the last header view bound for that
 * id, and checks the view's tag because list views are recycled. `bindViewHolder` sets each row's
 * selected, enabled and status state, then picks the badge text with `updateActionButton`.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.view.dpToPxInt
import com.google.common.collect.Maps
import com.google.common.collect.Sets
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.TournamentAddParticipantContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.TournamentOrLeagueInvitePlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithScheduledRoundAddPlayersContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import invite.PlayerTitleView
import invite.QrCodeButton

class SearchSummaryAdapter constructor(context: BaseActivity, contactPermissionCallback: ((Boolean) -> Unit)? = null) : BaseAddPlayerItemAdapter(context, contactPermissionCallback) {
    /**
     * When set, the share-link row uses this local round in preference to any scheduled round.
     */
    private var localRoundId: LocalRoundId? = null
    /**
     * Used without a null check by `bindViewHolder`, `selectPlayer`, `deselectPlayer` and
     * `getView`, so calling any of them before `setAddPlayersContext` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var addPlayerContext: BaseAddPlayersContext
    /**
     * Ids whose badge reads "added". The setter replaces the whole set.
     */
    private var addedPlayerIds = Sets.newHashSet<PlayerId>()
    /**
     * Checked only for non-local players while `searchMode` is on.
     */
    private var pendingPlayerIds = Sets.newHashSet<PlayerId>()


    /**
     * Checks run in order and the first match returns, leaving the badge visible with a 12 dp or
     * 16 dp corner radius. For example, a `LocalPlayer` made by the current user and not in
     * `addedPlayerIds` gets the own-local label at 16 dp, while a `LocalPlayer` made by anyone
     * else ends up hidden.
     */
    private fun updateActionButton(
        roundedTextView: RoundedTextView?,
        item: AddPlayerItem
    ) {
        if (roundedTextView == null) {
            return
        }
        // Shown first so every early return leaves it visible; only the last line hides it.
        roundedTextView.visibility = View.VISIBLE
        if (item.itemType == AddPlayerItem.ItemType.PLAYER_ITEM) {
            // "Added" outranks every other player label.
            if (addedPlayerIds.contains(item.id)) {
                roundedTextView.text = AppUtil.getString(ResourceIds.labelAdded)
                roundedTextView.setCornerRadius(AppUtil.dpToPx(12f).toFloat())
                return
            }
            val player = item.player
            if (player is LocalPlayer) {
                val creatorId = player.id.creatorId
                // A null `creatorId` never matches the current user.
                if (creatorId != null && creatorId == UserManager.instance.getUserId()) {
                    roundedTextView.setCornerRadius(AppUtil.dpToPx(16f).toFloat())
                    roundedTextView.text = AppUtil.getString(ResourceIds.labelOwnLocalPlayer)
                    return
                }
            } else if (searchMode) {
                if (pendingPlayerIds.contains(player?.id)) {
                    roundedTextView.setCornerRadius(AppUtil.dpToPx(16f).toFloat())
                    roundedTextView.text = AppUtil.getString(ResourceIds.labelPending)
                    return
                }
                if (PlayerManager.instance.isFollowing(player?.id)) {
                    roundedTextView.setCornerRadius(AppUtil.dpToPx(12f).toFloat())
                    roundedTextView.text = AppUtil.getString(ResourceIds.labelFollowing)
                    return
                }
            }
        } else if (item.itemType == AddPlayerItem.ItemType.CONTACT_ITEM){
            // In search mode every contact gets the search label whatever its entry. Otherwise
            // only a contact with an entry gets the matched label. `contact!!` throws if a contact
            // row has no contact.
            if (searchMode) {
                roundedTextView.setCornerRadius(AppUtil.dpToPx(12f).toFloat())
                roundedTextView.text = AppUtil.getString(ResourceIds.labelSearchContact)
                return
            }
            if (item.contact!!.entry != null) {
                roundedTextView.setCornerRadius(AppUtil.dpToPx(12f).toFloat())
                roundedTextView.text = AppUtil.getString(ResourceIds.labelMatchedContact)
                return
            }
        }
        // Reached, for example, by a contact with a null entry outside search mode.
        roundedTextView.visibility = View.GONE
    }

    // Both header views are only built when first shown.
    private val participantView by lazy { createParticipantView(context) }
    private val qrCodeView by lazy { createQrCodeView(context) }

    private fun createParticipantView(activity: BaseActivity): PlayerTitleView {
        return PlayerTitleView(activity).setItemType(AddPlayerItem.ItemType.TOURNAMENT_PARTICIPANT)
    }

    private fun createQrCodeView(activity: BaseActivity): QrCodeButton {
        return QrCodeButton(activity)
    }

    /**
     * Forces a 60 dp square avatar with 10 dp top and bottom margins, but only when the layout
     * params support margins.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, item: AddPlayerItem) {
        val layoutParams = viewHolder.avatarView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.height = dpToPxInt(60)
            layoutParams.width = layoutParams.height
            layoutParams.topMargin = dpToPxInt(10)
            layoutParams.bottomMargin = layoutParams.topMargin
        }
        val headerTextView = viewHolder.headerText
        val playerId = item.id
        val currentPlayerId = this.currentPlayerId
        // `currentPlayerId` comes from the context's `replacePlayerId`. When it is null the
        // background is left as the recycled view had it.
        if (currentPlayerId != null) {
            headerTextView.background = if (playerId == currentPlayerId) AppUtil.getDrawableSafely(
                DrawableIds.selectorCurrent) else AppUtil.getDrawableSafely(DrawableIds.selectorDefault)
        }
        // Records which id this recycled header now shows. `selectPlayer` and `deselectPlayer`
        // compare against this before touching the view.
        headerTextView.tag = playerId
        // Previously selected players appear selected but disabled, so they cannot be toggled
        // here.
        headerTextView.isSelected =
            addPlayerContext.isPlayerSelected(playerId) || addPlayerContext.isOldSelectedPlayer(playerId)
        headerTextView.isEnabled = !addPlayerContext.isOldSelectedPlayer(playerId)
        val statusTextView = viewHolder.statusText
        val tournamentContext = addPlayerContext as? TournamentOrLeagueInvitePlayersContext
        // The status line appears only in a tournament or league invite context and only for
        // previously selected players; it reads pending or joined.
        setVisible(statusTextView, tournamentContext != null && tournamentContext.isOldSelectedPlayer(playerId))
        if (tournamentContext != null) {
            statusTextView.text = statusTextView.context.getString(
                if (tournamentContext.isPending(playerId)) ResourceIds.statusPending else ResourceIds.statusJoined)
        }

        when (item.itemType) {
            AddPlayerItem.ItemType.PLAYER_ITEM -> viewHolder.bindPlayer(item.player!!)
            AddPlayerItem.ItemType.CONTACT_ITEM ->
                viewHolder.bindMatchedContact(item.contact!!)
            else -> {}
        }


        // A header recycled for another id stays in the map under its old key. The tag check in
        // the selection methods skips it.
        selectors[item.id] = viewHolder.headerText
        updateActionButton(viewHolder.badgeView, item)
    }


    private val selectors: HashMap<PlayerId, TextView> = Maps.newHashMap()

    /**
     * Adds the player to the context only when it is not already selected there and the id is in
     * `list`. The header view is marked either way, if it still shows this id.
     */
    override fun selectPlayer(id: PlayerId) {
        if (!addPlayerContext.isPlayerSelected(id)) {
            val item = list.firstOrNull { it.id == id }
            if (item != null) {
                addPlayerContext.selectPlayer(item)
            }
        }

        val view = selectors[id]
        if (view != null && view.tag == id) {
            view.isSelected = true
        }
    }


    /**
     * Removes the player from the context unconditionally, then clears the header if it still
     * shows this id.
     */
    override fun deselectPlayer(id: PlayerId) {
        addPlayerContext.unselectPlayer(id)
        val view = selectors[id]
        if (view != null && view.tag == id) {
            view.isSelected = false
        }
    }

    /** Shown for the section header row (AddPlayerItem.sectionAddPlayer), when set. */
    private var sectionTitleView: View? = null

    fun setSectionTitleView(view: View) {
        sectionTitleView = view
    }

    /**
     * Header rows return the same instances each time and ignore `convertView`. Every other row
     * goes to the base class.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val sectionTitle = sectionTitleView
        // Identity check against the shared section item. If no title view was set, this row falls
        // through to the later checks.
        if (item === AddPlayerItem.sectionAddPlayer && sectionTitle != null) {
            return sectionTitle
        }
        if (item?.itemType == AddPlayerItem.ItemType.SHARE_ROUND_LINK) {
            val roundContext = addPlayerContext as? WithScheduledRoundAddPlayersContext

            val data = roundContext?.scheduledRound
            // A known local round takes precedence over a scheduled round.
            if (localRoundId != null) {
                // Each share-link path sets its tracking strings before binding. Only the
                // scheduled-round path also sets a campaign.
                shareRoundLinkView!!.roundQrContext = "add player page"
                shareRoundLinkView!!.roundLinkContext = "add_player_to_a_round"
                shareRoundLinkView!!.setLocalRoundId(localRoundId!!)
            } else if (data != null) {
                shareRoundLinkView!!.roundQrContext = "add player page"
                shareRoundLinkView!!.roundLinkContext = "round_schedule"
                shareRoundLinkView!!.campaign = AppsFlyerUtil.Campain.SCHEDULED_ROUND_INVITATION
                shareRoundLinkView!!.bindScheduledRound(data)
            }
            // With neither a local round nor a scheduled round, the view is returned without being
            // configured again.
            return shareRoundLinkView!!
        }
        if (item?.itemType == AddPlayerItem.ItemType.TOURNAMENT_PARTICIPANT) {
            return participantView
        }
        if (item?.itemType == AddPlayerItem.ItemType.TOURNAMENT_QR_CODE) {
            val tournamentAddParticipantContext = addPlayerContext as? TournamentAddParticipantContext
            // Gets null when the context is not a `TournamentAddParticipantContext`.
            qrCodeView.bindRound(tournamentAddParticipantContext?.localRoundId)
            return qrCodeView
        }
        return super.getView(position, convertView, parent)

    }

    /**
     * Replays the context's existing selection. Those players are already selected in the context,
     * so `selectPlayer` only marks any header views already bound. `guestPlayerView!!` throws if
     * that view is not set.
     */
    fun setAddPlayersContext(addPlayerContext: BaseAddPlayersContext) {
        this.addPlayerContext = addPlayerContext
        for (player in addPlayerContext.selectedPlayers.values) {
            selectPlayer(player.id)
        }
        // Drives the highlight background chosen in `bindViewHolder`.
        currentPlayerId = addPlayerContext.replacePlayerId
        guestPlayerView!!.setAddPlayerContext(addPlayerContext)
    }

    /**
     * Read only when the share-link row is next built; nothing here refreshes the list.
     */
    fun setLocalRoundId(localRoundId: LocalRoundId?) {
        this.localRoundId = localRoundId
    }

    fun setAddedPlayerIds(addedPlayerIds: HashSet<PlayerId>?) {
        // A null set means no player is marked.
        this.addedPlayerIds = addedPlayerIds ?: Sets.newHashSet()
    }

    /**
     * A null set means no player shows as pending.
     */
    fun setPendingPlayerIds(pendingPlayerIds: HashSet<PlayerId>?) {
        this.pendingPlayerIds = pendingPlayerIds ?: Sets.newHashSet()
    }

}
