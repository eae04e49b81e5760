/*
 * Supplies the rows of a player-adding list, turning each AddPlayerItem into a view according to
 * its item type. Header, share, guest, search-bar and select-all rows reuse one lazily built view
 * each. Footer and divider rows reuse any recycled view. A permission row is rebuilt on every
 * call. All other rows go through a recycled ViewHolder that a subclass fills before the base
 * class applies search styling. Selection is a set of player ids: selecting or deselecting
 * refreshes the list, and getSelectedPlayers resolves the ids to Player objects through
 * PlayerManager.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Strings
import com.google.common.collect.Sets
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.adapter.highlightKeyword
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.round.addfriends.view.ShareRoundInvitationLinkView
import com.raldalin.i8birdies.scoring.handicapText
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.permission.PermissionView
import com.raldalin.i8birdies.view.MyListView.GenericListAdapter
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import invite.CreatePlayerView
import invite.PlayerTitleView
import invite.ShareAppView
import app.resources.getBaseSize
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import app.resources.StringRes
import resources.Typefaces
import com.raldalin.i8birdies.R.color as ColorRes
import app.util2.CollectionUtils

/**
 * Subclasses must implement bindViewHolder for ordinary rows. contactPermissionCallback may be
 * null and is handed unchanged to every permission row this adapter builds.
 */
abstract class BaseAddPlayerItemAdapter(context: BaseActivity, private val contactPermissionCallback: ((Boolean) -> Unit)?) : GenericListAdapter<AddPlayerItem>(context) {
    private val listedPlayerIds: HashSet<PlayerId> = Sets.newHashSet()
    var onItemSelected: (AddPlayerItem.() -> Unit)? = null
    /**
     * Both search fields are plain properties read during each bind, so a change shows only after
     * the list is next redrawn.
     */
    var searchKeyword: String? = null
    var searchMode = false
    /**
     * Being a set makes repeated selection of one id a no-op. It keeps insertion order, which
     * getSelectedPlayers follows.
     */
    private val selectedPlayerIds: MutableSet<PlayerId> = mutableSetOf()
    protected var currentPlayerId: PlayerId? = null

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Each lazy view is built on first use, and the same instance is then returned for every row
     * of its type, so any state set on it is shared by all such rows.
     */
    protected val shareRoundLinkView: ShareRoundInvitationLinkView by lazy { createShareRoundLinkView(context) }
    protected val guestPlayerView: CreatePlayerView by lazy { createGuestPlayerView(context) }
    private val searchBarPlaceholderView: View by lazy { createSearchBarPlaceholderView(context) }
    private val playerTitleHeader: PlayerTitleView by lazy { createPlayerTitleHeader(context) }

    private val contactPlayerTitleHeader: PlayerTitleView by lazy { createContactPlayerTitleHeader(context) }
    private val mostRecentPlayerTitleHeader: PlayerTitleView by lazy { createMostRecentPlayerTitleHeader(context) }
    private val searchResultTitleHeader: PlayerTitleView by lazy { createSearchResultTitleHeader(context) }
    val shareLinkView: ShareAppView by lazy { createShareLinkView(context) }
    val selectAllView: View by lazy {
        createSelectAllView(context)
    }

    protected abstract fun bindViewHolder(viewHolder: ViewHolder, item: AddPlayerItem)

    /**
     * The subclass bind must run first, because highlighting reads the name text it has just set.
     * The medium typeface is restored outside search mode so a recycled holder does not keep the
     * search typeface.
     */
    private fun bindItemContent(viewHolder: ViewHolder, item: AddPlayerItem) {
        bindViewHolder(viewHolder, item)
        if (searchMode) {
            viewHolder.nameText.typeface = Typefaces.sansSerifTypeface
            viewHolder.nameText.text = viewHolder.nameText.text.highlightKeyword(searchKeyword)
        } else {
            viewHolder.nameText.typeface = Typefaces.sansSerifMediumTypeface
        }
    }

    /**
     * Every selection change redraws the whole list so that rows re-read isPlayerSelected.
     */
    open fun selectPlayer(playerId: PlayerId) {
        selectedPlayerIds.add(playerId)
        notifyDataSetChanged()
    }

    open fun deselectPlayer(playerId: PlayerId) {
        selectedPlayerIds.remove(playerId)
        notifyDataSetChanged()
    }

    protected open fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?): ViewHolder {
        return ViewHolder(layoutInflater, parent)
    }

    /**
     * Ids of type AddPlayerItem.ItemId are skipped, and ids PlayerManager returns null for are
     * dropped, so the result can be shorter than the selection.
     */
    fun getSelectedPlayers(): List<Player> {
        val players = mutableListOf<Player>()
        for (playerId in selectedPlayerIds) {
            if (playerId !is AddPlayerItem.ItemId) {
                PlayerManager.instance.getPlayer(playerId)?.let { players.add(it) }
            }
        }
        return players
    }

    /**
     * Fixed-type rows ignore convertView and return their shared instance. Only the footer, the
     * divider types and ordinary player rows make use of recycling.
     */
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        when (item.itemType) {
            AddPlayerItem.ItemType.SHARE_ROUND_LINK -> return shareRoundLinkView
            AddPlayerItem.ItemType.CREATE_GUEST_PLAYER -> return guestPlayerView
            AddPlayerItem.ItemType.SEARCH_BAR_PLACE_HOLDER -> return searchBarPlaceholderView
            AddPlayerItem.ItemType.PLAYER_TITLE -> return playerTitleHeader
            AddPlayerItem.ItemType.CONTACT_PLAYER_TITLE -> return contactPlayerTitleHeader
            AddPlayerItem.ItemType.MOST_RECENT_PLAYER_TITLE -> return mostRecentPlayerTitleHeader
            // A new PermissionView is configured on every call. Its bottom part is always hidden,
            // and its top part is shown only when the item id is an ItemId with a non-null
            // payload. Any other id leaves the top part as configure left it.
            AddPlayerItem.ItemType.CONTACT_PERMISSION -> {
                return PermissionView(context).configure(
                    101,
                    context as BaseActivity,
                    callback = contactPermissionCallback
                ).apply {
                    hideBottomView()
                    when (val id = item.id) {
                        is AddPlayerItem.ItemId -> {
                            if (id.payload == null) {
                                hideTopView()
                            } else {
                                showTopView()
                            }
                        }
                    }
                }
            }
            AddPlayerItem.ItemType.SEARCH_RESULT_TITLE -> return searchResultTitleHeader
            AddPlayerItem.ItemType.PLAYER_TITLE_SELECT_ALL -> return selectAllView
            AddPlayerItem.ItemType.FOOTER -> {
                // A recycled view is returned unchanged. Only when none is supplied is a
                // full-width 30dp view created.
                if (convertView == null) {
                    val c = View(context)
                    val height = dpToPxInt(30)
                    c.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    c.setBackgroundColor(getDimensionPixelSize(ColorRes.footerBackground))
                    return c
                }
                return convertView
            }
            AddPlayerItem.ItemType.SHARE_LINK -> return shareLinkView
            AddPlayerItem.ItemType.DIVIDER -> {
                if (convertView == null) {
                    val c = View(context)
                    // The divider is one base size tall and spans the full width.
                    c.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBaseSize())
                    c.setBackgroundColor(getDimensionPixelSize(ColorRes.divider))
                    return c
                }
                return convertView
            }
            AddPlayerItem.ItemType.DIVIDER_LINE -> {
                if (convertView == null) {
                    val c = ImageView(context)
                    // With 10dp top and bottom padding on a 21dp row, the image gets 21 - 10 - 10
                    // = 1dp of height, inset horizontally by the base size on each side.
                    c.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(21))
                    c.setPadding(getBaseSize(), dpToPxInt(10), getBaseSize(), dpToPxInt(10))
                    c.setImageResource(ColorRes.divider)
                    return c
                } else {
                    return convertView
                }

            }
            else -> {
                val viewHolder: ViewHolder
                val v: View
                // A recycled view is reused only if its tag holds a ViewHolder. Otherwise a fresh
                // holder is inflated and stored in the new view's tag so later calls can reuse it.
                if (convertView != null && convertView.tag is ViewHolder) {
                    viewHolder = convertView.tag as ViewHolder
                    v = convertView
                } else {
                    viewHolder = createViewHolder(layoutInflater, parent)
                    v = viewHolder.itemView
                    v.tag = viewHolder
                }
                bindItemContent(viewHolder, item)
                return v
            }
        }
    }

    // The three lowest view types are reserved for the loading, header and footer rows
    override fun getItemViewType(position: Int): Int {
        if (isLoading) {
            return Int.MIN_VALUE
        }
        if (hasHeader()) {
            return -2147483647
        }
        if (hasFooter()) {
            return -2147483646
        }
        // Ordinary rows use their enum ordinal as view type. A null item or a null type falls back
        // to 0, which is also the first ItemType's ordinal.
        val item = getItem(position)
        if (item != null) {
            val type = item.itemType
            if (type != null) {
                return type.ordinal
            }
        }
        return 0
    }

    /**
     * One type per ItemType constant, plus the three reserved values.
     */
    override fun getViewTypeCount(): Int = AddPlayerItem.ItemType.values().size + 3

    /**
     * Ids are cleared even when the new list is empty or null-equivalent, so the recorded ids
     * always describe only the latest list.
     */
    override fun setList(list: List<AddPlayerItem>) {
        super.setList(list)
        listedPlayerIds.clear()
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach {
                listedPlayerIds.add(it.id)
            }
        }
    }

    /**
     * This is open so subclasses can widen or change what counts as selected.
     */
    open fun isPlayerSelected(playerId: PlayerId): Boolean = selectedPlayerIds.contains(playerId)


    /**
     * The row layout is inflated against parent without attaching it, so the list view decides
     * where the row is placed.
     */
    class ViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?) : HeaderFooterAdapter.ItemViewHolder(layoutInflater.inflate(Layouts.addPlayerItem, parent, false)) {
        val headerText: TextView = itemView.findViewById(Ids.itemHeaderText)
        val avatarView: RemoteAvatarImageView = itemView.findViewById(Ids.itemAvatar)
        val nameText: TextView = itemView.findViewById(Ids.itemName)
        val subtitleText: TextView = itemView.findViewById(Ids.itemSubtitle)
        val badgeView: RoundedTextView = itemView.findViewById(Ids.itemBadge)
        val statusText: TextView = itemView.findViewById(Ids.itemStatus)
        val actionText: RoundedTextView = itemView.findViewById<RoundedTextView>(Ids.itemAction)
        val dividerView: View = itemView.findViewById<View>(Ids.itemDivider)


        // The subtitle falls back in order: the first mobile number, formatted; then the first
        // email; then a no-details text. The avatar uses the matched user's player when the
        // contact has an entry, otherwise the contact itself.
        fun bindMatchedContact(matchedContact: MatchedContactManager.MatchedContact) {
            val subtitle: String?
            subtitle = if (!CollectionUtils.isEmpty(matchedContact.contact.mobiles)) {
                AppUtil.formatPhoneNumber(matchedContact.contact.mobiles[0], false)
            } else if (!CollectionUtils.isEmpty(matchedContact.contact.emails)) {
                matchedContact.contact.emails[0]
            } else {
                AppUtil.getString(StringRes.noContactDetails)
            }
            nameText.text = matchedContact.contact.displayName
            subtitleText.text = subtitle
            val matchEntry = matchedContact.entry
            if (matchEntry != null) {
                avatarView.bindPlayer(PlayerManager.instance.getPlayer(matchEntry.userId), false)
            } else {
                avatarView.setPlayer(matchedContact.contact)
            }
        }

        // Name text is set by FriendInvitationHelper and given 6dp of drawable padding, and the
        // avatar is bound without the extra option before the subtitle is filled.
        fun bindPlayer(player: Player) {
            FriendInvitationHelper.setPlayerNameText(nameText, player)
            nameText.compoundDrawablePadding = AppUtil.dpToPx(6f)
            avatarView.bindPlayer(player, false)
            updateSubtitle(player)
        }

        // For example, a non-empty handicap text is normalized and placed in the subtitle format,
        // while a null or empty handicap shows the empty-subtitle text instead.
        private fun updateSubtitle(player: Player) {
            val handicapString = player.handicapText
            if (!Strings.isNullOrEmpty(handicapString)) {
                subtitleText.text = AppUtil.getFormattedString(StringRes.playerSubtitleFormat, AppUtil.normalizeNumberText(handicapString))
            } else {
                subtitleText.setText(StringRes.playerSubtitleEmpty)
            }
        }
    }

    /**
     * Each factory builds a new instance. The lazy properties above ensure each adapter calls each
     * factory at most once.
     */
    companion object {
        /**
         * The select-all layout is inflated without a parent, and its text is set before the view
         * is shared.
         */
        private fun createSelectAllView(activity: BaseActivity): View {
            val selectAllView = View.inflate(activity, Layouts.selectAllHeader, null)
            (selectAllView.findViewById<View>(Ids.selectAllText) as TextView).setText(StringRes.selectAll)
            return selectAllView
        }
        private fun createPlayerTitleHeader(activity: BaseActivity): PlayerTitleView {
            // Each title header differs only in the item type it is given, which the header view
            // uses to pick its content.
            return PlayerTitleView(activity).setItemType(AddPlayerItem.ItemType.PLAYER_TITLE)
        }
        private fun createMostRecentPlayerTitleHeader(activity: BaseActivity): PlayerTitleView {
            return PlayerTitleView(activity).setItemType(AddPlayerItem.ItemType.MOST_RECENT_PLAYER_TITLE)
        }

        private fun createSearchBarPlaceholderView(activity: BaseActivity): View {
            return View.inflate(activity, Layouts.searchBarPlaceholder, null)
        }

        private fun createSearchResultTitleHeader(activity: BaseActivity): PlayerTitleView {
            return PlayerTitleView(activity).setItemType(AddPlayerItem.ItemType.SEARCH_RESULT_TITLE)
        }

        private fun createShareLinkView(activity: BaseActivity): ShareAppView {
            return ShareAppView(activity)
        }

        private fun createShareRoundLinkView(activity: BaseActivity): ShareRoundInvitationLinkView {
            return ShareRoundInvitationLinkView(activity)
        }

        private fun createContactPlayerTitleHeader(activity: BaseActivity): PlayerTitleView {
            return PlayerTitleView(activity).setItemType(AddPlayerItem.ItemType.CONTACT_PLAYER_TITLE)
        }

        private fun createGuestPlayerView(activity: BaseActivity): CreatePlayerView {
            return CreatePlayerView(activity)
        }
    }

}
