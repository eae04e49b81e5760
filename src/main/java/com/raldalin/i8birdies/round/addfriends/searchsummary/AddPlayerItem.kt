/*
 * Represents each row of the add-players list as a Player, so players, phone contacts, headers,
 * dividers and other fixed rows can share one list. The item type chosen at construction decides
 * which wrapped object backs the id and names. PLAYER_ITEM needs a player, CONTACT_ITEM needs a
 * contact, and other types need neither. The companion holds shared instances of the fixed rows
 * and factories that build fresh ones.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.manager.MatchedContactManager

class AddPlayerItem constructor(val itemType: ItemType, val player: Player? = null, val contact: MatchedContactManager.MatchedContact? = null) : Player() {

    /**
     * The id is fixed at construction, and the !! throws a NullPointerException if a PLAYER_ITEM
     * has no player or a CONTACT_ITEM has no contact. A contact with an entry takes that entry's
     * userId; one without gets "contact-" plus its contact id. Every other type gets "title-" plus
     * the type name, e.g. "title-FOOTER".
     */
    private var id: PlayerId = when (itemType) {
        ItemType.PLAYER_ITEM -> this.player!!.id
        ItemType.CONTACT_ITEM -> {
            val ce = this.contact!!.entry
            if (ce != null) ce.userId else ItemId("contact-${this.contact.contact.id}")
        }
        else -> ItemId("title-${this.itemType.name}")
    }

    override fun getId(): PlayerId = id

    /**
     * A contact with no name gives an empty string, and every non-person row does too.
     */
    override fun getName(): String = when (itemType) {
        ItemType.PLAYER_ITEM -> player!!.name
        ItemType.CONTACT_ITEM -> contact!!.contact.name ?: ""
        else -> ""
    }

    override fun getShortDisplayName(): String = when (itemType) {
        ItemType.PLAYER_ITEM -> player!!.shortDisplayName
        ItemType.CONTACT_ITEM -> contact!!.contact.name
        else -> ""
    }

    /**
     * No row carries a handicap, so this returns an empty string for every type.
     */
    override fun getPreferredHandicap(): String = ""

    class ItemId(itemId: String, var payload: Any? = null) : BaseId(itemId), PlayerId

    enum class ItemType {
        CREATE_GUEST_PLAYER,
        MOST_RECENT_PLAYER_TITLE,
        CONTACT_PLAYER_TITLE,
        PLAYER_TITLE,
        PLAYER_ITEM,
        CONTACT_ITEM,
        CONTACT_PERMISSION,
        SEARCH_RESULT_TITLE,
        SHARE_ROUND_LINK,
        SEARCH_BAR_PLACE_HOLDER,
        PLAYER_TITLE_SELECT_ALL,
        FOOTER,
        SHARE_LINK,
        DIVIDER,
        DIVIDER_LINE,
        TOURNAMENT_PARTICIPANT,
        TOURNAMENT_QR_CODE;
    }

    companion object {
        /**
         * Shared rows: each appears as the same object wherever it is used, and only
         * searchBarPlayerItem can be reassigned.
         */
        val shareRoundLinkItem = AddPlayerItem(ItemType.SHARE_ROUND_LINK)
        val createGuestPlayerItem = AddPlayerItem(ItemType.CREATE_GUEST_PLAYER)
        var searchBarPlayerItem = AddPlayerItem(ItemType.SEARCH_BAR_PLACE_HOLDER)
        val playerTitleItem = AddPlayerItem(ItemType.PLAYER_TITLE)
        val mostRecentPlayerTitleItem = AddPlayerItem(ItemType.MOST_RECENT_PLAYER_TITLE)
        val contactPlayerTitleItem = AddPlayerItem(ItemType.CONTACT_PLAYER_TITLE)
        val contactPermissionItem = AddPlayerItem(ItemType.CONTACT_PERMISSION)
        val searchResultTitleItem = AddPlayerItem(ItemType.SEARCH_RESULT_TITLE)
        val shareLinkItem = AddPlayerItem(ItemType.SHARE_LINK)
        val dividerItem = AddPlayerItem(ItemType.DIVIDER)
        val dividerLineItem = AddPlayerItem(ItemType.DIVIDER_LINE)
        val playerTitleSelectAllItem = AddPlayerItem(ItemType.PLAYER_TITLE_SELECT_ALL)
        val footerItem = AddPlayerItem(ItemType.FOOTER)
        val tournamentParticipantItem = AddPlayerItem(ItemType.TOURNAMENT_PARTICIPANT)
        val tournamentQrCodeItem = AddPlayerItem(ItemType.TOURNAMENT_QR_CODE)
        /** The "add player" section header over the players list. */
        val sectionAddPlayer = playerTitleItem
        /** The header over the search results. */
        val searchSummaryLabelPlayerItem = searchResultTitleItem

        // Rows built anew for each list, for lists that set their own data on them.
        fun createFooter() = AddPlayerItem(ItemType.FOOTER)
        /**
         * A fresh row still builds its id from its type, so createFooter() gets the same id
         * string, "title-FOOTER", as footerItem.
         */
        fun createSectionDivider() = AddPlayerItem(ItemType.DIVIDER)
        fun createPermissionItem() = AddPlayerItem(ItemType.CONTACT_PERMISSION)
        fun createPlayersHeader() = AddPlayerItem(ItemType.PLAYER_TITLE)
        fun createContactsHeader() = AddPlayerItem(ItemType.CONTACT_PLAYER_TITLE)
        /** The line between contacts already on the app and the ones to invite. */
        fun createUnregisteredContactsHeader() = AddPlayerItem(ItemType.DIVIDER_LINE)

        // The shared rows, for callers that ask for them by getter.
        @JvmName("shareLinkItemOf") fun getShareLinkItem() = shareLinkItem
        @JvmName("dividerItemOf") fun getDividerItem() = dividerItem
        @JvmName("searchBarItemOf") fun getSearchBarItem() = searchBarPlayerItem
        @JvmName("searchResultTitleItemOf") fun getSearchResultTitleItem() = searchResultTitleItem
    }
}
