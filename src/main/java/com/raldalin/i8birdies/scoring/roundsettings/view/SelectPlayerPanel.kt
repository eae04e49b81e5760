/*
 * Shows a round's chosen players as a horizontal list, vertical list or grid of avatar items,
 * optionally with an add button and per-player remove buttons. The panel receives players from
 * callers or from a BaseAddPlayersContext, filters out the current user and any player being
 * replaced, and hands the list to its inner PlayerAdapter. The adapter builds the visible rows by
 * putting the current user first unless excludeMe is set, then the stored players, then an
 * optional trailing add item. Avatar, remove and add taps are passed back through the three
 * nullable handler properties.
 */
package com.raldalin.i8birdies.scoring.roundsettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import app.ui.binding.ViewPlayerItemBinding
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.styleable as StyleableRes
import views.setRootLayoutParams

class SelectPlayerPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyRecyclerView(context, attrs, defStyleAttr) {

        /**
         * The adapter is created lazily on first access, which happens in init, so it exists
         * before the layout manager and attributes are applied.
         */
        private val playerAdapterHolder: Lazy<PlayerAdapter> = lazy { PlayerAdapter(context) }
        private val playerAdapter get() = playerAdapterHolder.value

        var onAvatarClickedHandler: ((player: Player, index: Int) -> Unit)? = null

        var onPlayerRemovedClickedHandler: ((player: Player) -> Unit)? = null

        var onClickAddBtnListener: (() -> Unit)? = null

        private var selectedPlayerIds: List<PlayerId>? = null
        var addPlayersContext: BaseAddPlayersContext? = null
        var requestCode: Int = 1121

        /**
         * The adapter refreshes on change because this limit decides whether the trailing add item
         * appears; item width is also recomputed.
         */
        var maxPlayerCount = 5
            set(value) {
                if (field == value) {
                    return
                }
                field = value
                playerAdapter.notifyDataSetChanged()
                updateItemWidth()
            }

        private var listStyle: Int = 1

        // 2 = vertical list, 3 = grid, anything else = horizontal list.
        fun setListStyle(style: Int) {
            listStyle = style
            layoutManager = when (style) {
                2 -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The grid reads gridSpanCount when the manager is built, so changing the span
                // afterwards only affects width math until this method is called again.
                3 ->
                    GridLayoutManager(context, gridSpanCount)
                else -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }

        private var gridSpanCount = 5

        /**
         * Width is split evenly and only after a measure pass; for example, a 1000 px panel gives
         * 200 px items in list styles, or 250 px with a grid span of 4.
         */
        private fun updateItemWidth() {
            if (measuredWidth > 0) {
                playerAdapter.itemWidth = if (listStyle == 3) {
                    measuredWidth / gridSpanCount
                } else {
                    measuredWidth / 5
                }
            }
        }


        /**
         * Attributes are read before setListStyle so the grid gets the XML span count; the layout
         * params fallback is used only when none were supplied.
         */
        init {
            val lp = layoutParams
            this.layoutParams = lp ?: RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val a = context.obtainStyledAttributes(attrs, StyleableRes.SelectPlayerPanel)
            setEnabledAddPlayers(a.getBoolean(StyleableRes.SelectPlayerPanel_enabledAddPlayers, false))
            playerAdapter.showRemoveButton = a.getBoolean(StyleableRes.SelectPlayerPanel_showRemoveButton, false)
            playerAdapter.excludeMe = a.getBoolean(StyleableRes.SelectPlayerPanel_excludeMe, false)
            listStyle = a.getInt(StyleableRes.SelectPlayerPanel_listStyle, 1)
            gridSpanCount = a.getInt(StyleableRes.SelectPlayerPanel_gridSpanCount, 5)
            setListStyle(listStyle)
            setAdapter(playerAdapter)
            a.recycle()
        }

        fun setEnabledAddPlayers(value: Boolean) {
            playerAdapter.enabledAddPlayers = value
        }

        fun setExcludeMe(value: Boolean) {
            playerAdapter.excludeMe = value
        }

        /**
         * Works on a copy from the context, drops the player being replaced, then delegates;
         * setPlayers also strips the current user.
         */
        fun loadAddPlayersContext(addPlayersContext: BaseAddPlayersContext) {
            this.addPlayersContext = addPlayersContext
            val players = addPlayersContext.getCopyOfSelectedPlayers()
            val replacePlayerId = addPlayersContext.replacePlayerId
            if (replacePlayerId != null) {
                players.removeAll(players.filter { replacePlayerId == it.id }.toSet())
            }
            setPlayers(players)
        }

        fun setPlayers(players: List<Player>) {
            playerAdapter.setPlayers(players)
            onSelectionChanged()
        }

        fun clearPlayers() {
            playerAdapter.clearPlayers()
        }

        /**
         * The current user and the player being replaced are never added, matching the filtering
         * done when loading a context.
         */
        fun addPlayer(toAddPlayer: Player) {
            if (UserManager.instance.isMe2(toAddPlayer.id)) {
                return
            }
            if (addPlayersContext?.replacePlayerId == toAddPlayer.id) {
                return
            }

            val adapter = playerAdapter
            adapter.addPlayer(toAddPlayer)
        }

        /**
         * The current user cannot be removed through the panel.
         */
        fun removePlayer(toRemovePlayer: Player) {
            if (UserManager.instance.isMe2(toRemovePlayer.id)) {
                return
            }
            playerAdapter.removePlayer(toRemovePlayer)
        }

        private fun onSelectionChanged() {}

        /**
         * A player counts as selected when the context marks it as previously selected, or when
         * its id is in selectedPlayerIds; with no context answer and a null id list the result is
         * false.
         */
        private fun isPlayerSelected(player: Player): Boolean {
            return if (addPlayersContext?.isOldSelectedPlayer(player) == true) {
                true
            } else (selectedPlayerIds
                ?: return false).contains(player.id)
        }

        /**
         * Recomputing after every measure keeps item widths in step with the panel's size.
         */
        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            super.onMeasure(widthSpec, heightSpec)
            updateItemWidth()
        }

        private class PlayerViewHolder(layout: ConstraintLayout) :
            RecyclerView.ViewHolder(layout)

        inner class PlayerAdapter(context: Context) :
            MyRecyclerView.BaseAdapter2<Player>(context) {

            /**
             * When true, position 0 holds the first stored player instead of the current user, and
             * every player index shifts by one.
             */
            var excludeMe: Boolean = false
            var showRemoveButton = false
            var enabledAddPlayers = false
            var itemWidth = 0
                set(value) {
                    if (field == value) {
                        return
                    }
                    field = value
                    notifyDataSetChanged()
                }

            private var players = Lists.newArrayList<Player>()
            private val playerViewType = 1
            private val addViewType = 2

            // Type of the current user's own item at position 0.
            private var defaultViewType = 0

            private fun bindPlayerItem(
                itemView: ViewPlayerItemBinding,
                item: Player,
                isMe: Boolean
            ) {

                // Disabled players get the hint colour, while others use the primary colour.
                val isDisabled = RoundUtil.isDisabledPlayer(item)
                itemView.nameText.setTextColor(if (isDisabled) AppUtil.colorHint else AppUtil.colorPrimary)
                when (item) {
                    is NameCard, is LocalPlayer -> {
                        itemView.nameText.text = item.getShortDisplayName()
                        itemView.playerAvatarIm.setAvatar(item.getId())
                    }

                    is AddPlayerItem -> {
                        // An AddPlayerItem can wrap a player or a contact; a contact without an
                        // entry shows its contact name and a generic avatar, and otherwise the
                        // player is looked up by the entry's user id.
                        if (item.itemType == AddPlayerItem.ItemType.PLAYER_ITEM) {
                            itemView.nameText.text = item.player?.getShortDisplayName()
                            itemView.playerAvatarIm.setAvatar(item.player?.getId())
                        } else if (item.itemType == AddPlayerItem.ItemType.CONTACT_ITEM) {
                            val contact = item.contact!!
                            if (contact.entry == null) {
                                itemView.nameText.text = contact.contact.getDisplayName()
                                itemView.playerAvatarIm.bindPlayer(null, true)
                            } else {
                                val player = FeedManager.instance
                                    .getPlayer(contact.entry.userId)
                                itemView.nameText.text = player?.getShortDisplayName()
                                itemView.playerAvatarIm.setAvatar(player?.getId())
                            }
                        }
                    }
                }

                // The remove button is shown only when the adapter allows it and the item is
                // neither the current user nor an already selected player.
                val showRemoveBtn = !isMe && !isPlayerSelected(item)
                itemView.photo.isVisible = showRemoveButton && showRemoveBtn

                if (showRemoveButton) {
                    if (showRemoveBtn) {
                        itemView.photo.setOnClickListener { view -> onRemoveClicked(item, view) }
                        itemView.root.setOnClickListener { view ->
                            onPlaceholderClick(
                                view
                            )
                        }
                    }
                } else {
                    itemView.photo.setOnClickListener { view -> onDisabledClick(view) }
                    itemView.playerAvatarIm.setOnClickListener {
                        v -> onAvatarClicked(item, itemView, v)
                    }
                }
            }

            private fun onRemoveClicked(player: Player?, v: View?) {
                onPlayerRemovedClickedHandler?.invoke(player!!)
            }

            // Intentionally a no-op.
            private fun onPlaceholderClick(v: View?) {

            }

            // Intentionally a no-op.
            private fun onDisabledClick(v: View?) {

            }

            private fun onAvatarClicked(player: Player?, binding: ViewPlayerItemBinding, v: View?) {
                // The index passed on is the adapter position stored in the root tag by
                // onBindViewHolder, so it counts the current user's slot when that slot is shown.
                onAvatarClickedHandler?.invoke(player!!, binding.root.tag as Int)
            }

            private fun shouldShowAddButton(): Boolean {
                // With the default maxPlayerCount of 5, the add item is offered while fewer than 4
                // players are stored, and never in replace mode.
                return enabledAddPlayers && players.size < maxPlayerCount - 1
                        && addPlayersContext?.isForReplace != true
            }

            private fun bindAddButton(itemView: ViewPlayerItemBinding) {
                itemView.playerAvatarIm.setImageResource(ResourceIds.addPlayerIcon)
                itemView.photo.isVisible = false
                itemView.playerAvatarIm.setOnClickListener { v -> onAddButtonClicked(v) }
                itemView.nameText.setText(StringIds.addPlayerText)
            }

            private fun onAddButtonClicked(v: View?) {
                onClickAddBtnListener?.invoke()
            }

            /**
             * Example: excludeMe false, two players and the add button shown gives 2 + 1 + 1 = 4
             * rows: the user, two players, then the add item.
             */
            override fun getItemCount(): Int {
                val playerCount = if (!excludeMe) 1 else 0
                return if (shouldShowAddButton()) {
                    players.size + playerCount + 1
                } else {
                    players.size + playerCount
                }
            }

            /**
             * Position 0 becomes the add item only when excludeMe is set and no players are
             * stored; the last position is the add item only when shouldShowAddButton holds.
             */
            override fun getItemViewType(position: Int): Int {
                return if (position == 0) {
                    if (excludeMe && players.size > 0) {
                        playerViewType
                    } else if (excludeMe && players.size == 0) {
                        addViewType
                    } else {
                        defaultViewType
                    }
                } else if (position == itemCount - 1) {
                    if (shouldShowAddButton()) addViewType else playerViewType
                } else {
                    playerViewType
                }
            }

            /**
             * Duplicates, judged by equals, are ignored, but a refresh is still issued.
             */
            fun addPlayer(player: Player) {
                if (!players.contains(player)) players.add(player)
                notifyDataSetChanged()
            }

            /**
             * Copies the incoming collection so later changes to the caller's list don't reach the
             * adapter, then drops every entry for the current user.
             */
            fun setPlayers(players: Collection<Player>) {
                this.players = Lists.newArrayList(players)
                if (players.isNotEmpty()) {
                    this.players.removeAll(players.filter { player ->
                        UserManager.instance
                            .isMe2(player.id)
                    }.toSet())
                }
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

                val itemViewType = getItemViewType(position)

                val itemView = holder.itemView
                // The position tag is what onAvatarClicked reports, and the width from
                // updateItemWidth is applied on each bind.
                itemView.tag = position
                val layoutParams = itemView.layoutParams
                layoutParams?.width = itemWidth

                if (itemViewType == addViewType) {
                    // The binding was stored on the root under ViewIds.bindingTag in
                    // onCreateViewHolder, so no new lookup is needed here.
                    val binding = itemView.getTag(ViewIds.bindingTag) as ViewPlayerItemBinding
                    bindAddButton(binding)
                } else {
                    val binding = itemView.getTag(ViewIds.bindingTag) as ViewPlayerItemBinding
                    val player = getItem(position)
                    bindPlayerItem(binding, player!!, itemViewType == defaultViewType)
                }
            }

            fun clearPlayers() {
                players.clear()
                notifyDataSetChanged()
            }

            /**
             * Every view type inflates the same item layout; only the binding step differs between
             * players and the add item.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

                val binding = ViewPlayerItemBinding.inflate(inflaterFromView(this@SelectPlayerPanel), parent, false)
                binding.root.setTag(ViewIds.bindingTag, binding)
                binding.setRootLayoutParams(RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                return PlayerViewHolder(binding.root)
            }

            /**
             * Maps a row to a player. Without excludeMe, row 0 is UserManager's player and row n
             * reads players[n - 1]. For example, row 2 gives players[1]. The add item's row
             * returns null.
             */
            override fun getItem(position: Int): Player? {
                return if (position == 0) {
                    if (excludeMe) {
                        players.getOrNull(0)
                    } else {
                        UserManager.instance.player
                    }
                } else if (position == itemCount - 1) {
                    if (shouldShowAddButton()) {
                        null
                    } else {
                        val i = position - if (!excludeMe) 1 else 0
                        players[i]
                    }
                } else {
                    val i = position - if (!excludeMe) 1 else 0
                    players[i]
                }
            }



            /**
             * Only the first equal entry is removed; the loop breaks right after the removal,
             * which avoids iterating a list that was just modified.
             */
            fun removePlayer(toRemovePlayer: Player) {
                for (player in players) {
                    if (toRemovePlayer == player) {
                        players.remove(player)
                        notifyDataSetChanged()
                        break
                    }
                }
            }
        }

        companion object
    }
