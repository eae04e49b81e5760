/*
 * Lets the user pick players and hands them on to the add-players context chosen from the launch
 * extras. With no keyword the list shows the cached friends; a typed keyword shows friends whose
 * names contain it, then the server's results for it, with a "more" row for further pages. A tap
 * on a player toggles it in three places that must stay in step: the context, the list adapter and
 * the footer. Removing a player in the footer does the same in reverse. Confirming returns the
 * picks as the activity result for a scramble team, and otherwise lets the context add them and
 * closes the screen once that succeeds.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import app.ui.binding.ListContainerBinding
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.FriendManager
import com.raldalin.i8birdies.round.addfriends.AddedPlayersFooterView
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithScheduledRoundAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithScrambleRoundAddPlayersContext
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity.Companion.ScrambleRoundExtraData
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.titlebar.SearchBarView
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData

/**
 * Picks players for a round, a scheduled round or a scramble team: the user's friends first, or
 * the users found for a typed name, with the picked ones gathered in the footer until confirmed.
 * Where the players go is decided by the add-players context built from the launch extras.
 */
class AddPlayerNewActivity : TitlebarActivity(), AdapterView.OnItemClickListener {

    /** The "more results" row under the list while a search has further pages. */
    class ListState(private val view: TextView, private val onChanged: () -> Unit) {
        /**
         * Besides hiding the row, onChanged refills the list; search() relies on this to show
         * friends again when the keyword is cleared.
         */
        fun reset() {
            view.visibility = View.GONE
            onChanged()
        }

        /**
         * Each call also refills the list through onChanged, so a caller needs no separate
         * refresh.
         */
        fun update(hasMore: Boolean) {
            view.visibility = if (hasMore) View.VISIBLE else View.GONE
            onChanged()
        }
    }

    /** The screen's views: search bar and list in the list container, footer below. */
    class Binding(activity: AddPlayerNewActivity) {
        val list: ListContainerBinding = ListContainerBinding.inflate(activity.layoutInflater)
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val searchBar = SearchBarView(activity)
        val loadMoreText = TextView(activity)
        val footer = AddedPlayersFooterView(activity)
        /**
         * onChanged calls refreshListOf, which uses the activity's lateinit adapter, so reset and
         * update must not run before onCreate has set it.
         */
        val listState = ListState(loadMoreText) { activity.refreshListOf() }

        init {
            searchBar.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
            // Index 0 puts the search bar above the list inside the container.
            list.root.addView(searchBar, 0)
            loadMoreText.setText(R.string.view_more)
            loadMoreText.visibility = View.GONE
            // searchMore ignores the tap unless a search is active and more pages are known.
            loadMoreText.setOnClickListener { activity.searchMore() }
            // As a list footer the row scrolls under the results; its click reaches onItemClick
            // too, which skips it because it carries no AddPlayerItem.
            list.listView.addFooterView(loadMoreText)
            // Height 0 with weight 1 gives the list all the height the footer leaves.
            root.addView(list.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(footer)
        }
    }

    /**
     * First built by setContentView in onCreate, before the adapter exists.
     */
    val bindingOf: Binding by lazy { Binding(this) }

    /** The name being searched; null while the friends list shows. */
    var searchKeyword: String? = null
    /** [idle] shows friends, [searching] the search results. */
    var mode: Int = idle
    /** Friends whose names match the keyword, shown above the server's results. */
    val localSearchPlayerItems: MutableList<AddPlayerItem> = ArrayList()
    /** The server's results for the keyword, page after page. */
    val searchPlayerItems: MutableList<AddPlayerItem> = ArrayList()
    /**
     * Filled once in onCreate with the ids of the cached friends.
     */
    val friendPlayerIds: MutableSet<PlayerId> = HashSet()
    /** Players already in the round (or team), left out of the results. */
    val searchedPlayerIds: MutableSet<PlayerId> = HashSet()
    /** The last page of results loaded. */
    var searchPage: Int = 0
    /** True while the server has more pages for the keyword. */
    var isSearchPending: Boolean = false

    /**
     * Set first thing in onCreate; the adapter, footer, item clicks and confirm all read it.
     */
    private lateinit var addPlayersContext: BaseAddPlayersContext
    private lateinit var adapter: SearchSummaryAdapter
    /**
     * Read from FriendManager on first use and then kept for the screen's life, so friend changes
     * made meanwhile do not show here.
     */
    private val friends: List<Player> by lazy { FriendManager.getFriends() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPlayersContext = createContext()
        setContentView(bindingOf.root)

        adapter = SearchSummaryAdapter(this) { onContactPermissionResult(it) }
        adapter.setAddPlayersContext(addPlayersContext)
        (addPlayersContext as? WithRoundAddPlayersContext)?.let { adapter.setLocalRoundId(it.localRoundId) }
        bindingOf.list.listView.adapter = adapter
        bindingOf.list.listView.onItemClickListener = this

        friends.forEach { friendPlayerIds.add(it.id) }
        // A null id list from the context leaves the set empty.
        addPlayersContext.getPlayerIds()?.let { searchedPlayerIds.addAll(it) }

        bindingOf.searchBar.setOnSearchBarListener(object : SearchBarView.OnSearchBarListener {
            override fun onSearchBarClick() = onClickSearchBarPlaceholder()

            // The adapter and list view passed in are ignored; only the keyword is used.
            override fun onSearch(keyword: String?, adapter: BaseAdapter?, listView: MyListView?) = search(keyword)

            // Cancelling is a search with no keyword, which returns to the friends list.
            override fun onCancelClick() = search(null)
        })
        with(bindingOf.footer) {
            bindContext(addPlayersContext)
            // Mirrors the unselect branch of onItemClick, so footer, context and list agree.
            setOnPlayerRemovedListener { player ->
                addPlayersContext.unselectPlayer(player)
                // Qualified so that inside the footer's scope it names the activity's adapter.
                this@AddPlayerNewActivity.adapter.deselectPlayer(player.id)
            }
            setOnConfirmButtonClickedListener { confirm() }
        }
        // mode starts at idle, so the first fill shows the friends.
        refreshListOf()
    }

    private fun createContext(): BaseAddPlayersContext {
        // Precedence: a scheduled round wins over scramble data, which wins over a plain round; an
        // intent with both a scheduled round and scramble data builds the scheduled-round context.
        val scheduledRound = intent.getSerializableExtra(EXTRA_SCHEDULED_ROUND) as ScheduledRound?
        val scrambleData = intent.getSerializableExtra(EXTRA_SCRAMBLE_DATA) as ScrambleRoundExtraData?
        return when {
            scheduledRound != null -> WithScheduledRoundAddPlayersContext(this, scheduledRound)
            scrambleData != null -> WithScrambleRoundAddPlayersContext(this, scrambleData)
            else -> {
                // A replace id switches the context to replacing; a plain-round launch must carry
                // a round id, since the cast to a non-null LocalRoundId throws without one.
                val replacePlayerId = intent.getSerializableExtra(EXTRA_REPLACE_PLAYER_ID) as PlayerId?
                WithRoundAddPlayersContext(
                    intent.getSerializableExtra(EXTRA_LOCAL_ROUND_ID) as LocalRoundId,
                    intent.getSerializableExtra(EXTRA_TOURNAMENT) as Tournament?,
                    false, replacePlayerId != null, replacePlayerId)
            }
        }
    }

    /** Fills the list for the current mode: friends, or the keyword's matches then the results. */
    fun refreshListOf() {
        val items = ArrayList<AddPlayerItem>()
        if (mode == idle) {
            friends.mapTo(items) { AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, it) }
        } else {
            items.addAll(localSearchPlayerItems)
            items.addAll(searchPlayerItems)
        }
        adapter.setList(items)
    }

    private fun search(keyword: String?) {
        // Example: "  Tom " becomes "Tom"; a blank keyword trims to "" and goes back to friends
        // below.
        val trimmed = keyword?.trim()
        searchKeyword = trimmed
        // All search state is cleared before the keyword is checked, so each new keyword starts
        // again from page 0 with no pending pages.
        localSearchPlayerItems.clear()
        searchPlayerItems.clear()
        searchPage = 0
        isSearchPending = false
        if (trimmed.isNullOrEmpty()) {
            mode = idle
            bindingOf.listState.reset()
            return
        }
        mode = searching
        // Case-insensitive substring match: "an" matches "Dan" and "ANNE"; a friend with a null
        // name never matches.
        friends.filter { it.name?.contains(trimmed, ignoreCase = true) == true }
            .mapTo(localSearchPlayerItems) { AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, it) }
        sendSearch(trimmed, false)
        // Refills the list at once, so the local matches show right after the request is sent.
        refreshListOf()
    }

    /** Loads the next page of results for the keyword. */
    fun searchMore() {
        val keyword = searchKeyword
        // All three are needed: a keyword, search mode and pages known to remain.
        if (mode == searching && isSearchPending && keyword != null) sendSearch(keyword, true)
    }

    private fun sendSearch(keyword: String, isLoadMore: Boolean) {
        // A new search asks for page 0 and a further page for searchPage + 1 (after page 2, page
        // 3); searchPage is not advanced here.
        ApiManager.sendRequest(
            SearchUsersRequestData(keyword, if (isLoadMore) searchPage + 1 else 0),
            SearchUsersCallback(keyword, this, isLoadMore, ViewProgressIndicator(this)))
    }

    fun onClickSearchBarPlaceholder() {
        bindingOf.searchBar.expand()
    }

    /** Contacts are listed by the adapter itself; the list is refilled once the answer is in. */
    fun onContactPermissionResult(granted: Boolean) {
        // granted is not looked at; the list is refilled either way.
        refreshListOf()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The footer's "more" row and any other row that is not an AddPlayerItem give null here
        // and are ignored.
        val item = bindingOf.list.listView.getItemAtPosition(position) as? AddPlayerItem ?: return
        val player = item.player ?: return
        // Players chosen before this screen opened cannot be toggled here.
        if (addPlayersContext.isOldSelectedPlayer(player)) return
        if (addPlayersContext.isPlayerSelected(player)) {
            addPlayersContext.unselectPlayer(player)
            adapter.deselectPlayer(player.id)
            bindingOf.footer.removePlayer(player)
        } else {
            addPlayersContext.selectPlayer(player)
            adapter.selectPlayer(player.id)
            bindingOf.footer.addPlayer(player)
        }
    }

    private fun confirm() {
        // Only the players picked on this screen, not the ones already in the round or team.
        val players = addPlayersContext.getNewlySelectedPlayers()
        if (addPlayersContext is WithScrambleRoundAddPlayersContext) {
            // The scramble team only collects the picks; the team screen takes them from the result.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_PLAYERS, ArrayList(players)))
            finish()
            return
        }
        // On an error the screen stays open with its picks, so the user can try again.
        addPlayersContext.processAddPlayers(players, { error -> if (!error) finish() })
    }

    companion object {
        const val TAG = "AddPlayerNewActivity"
        /**
         * Values of mode.
         */
        const val idle = 0
        const val searching = 1

        /**
         * Each start helper puts one of the round, scheduled-round or scramble keys; createContext
         * tests them in the order scheduled round, scramble, round.
         */
        private const val EXTRA_LOCAL_ROUND_ID = "EVENT_BUNDLE_LOCAL_ROUND_ID"
        private const val EXTRA_TOURNAMENT = "TOURNAMENT"
        private const val EXTRA_REPLACE_PLAYER_ID = "EXTRA_NAME_REPLACE_PLAYER_ID"
        private const val EXTRA_SCHEDULED_ROUND = "SCHEDULED_ROUND"
        private const val EXTRA_SCRAMBLE_DATA = "SCRAMBLE_ROUND_EXTRA_DATA"
        private const val EXTRA_STATISTICS_CONTEXT = "EVENT_BUNDLE_STATISTICS_CONTEXT"
        private const val EXTRA_SELECTED_PLAYERS = "SELECTED_PLAYERS"

        private fun intentOf(activity: BaseActivity) = Intent(activity, AddPlayerNewActivity::class.java)

        /** Adds players to the round [localRoundId]; [source] names the screen it came from. */
        @JvmStatic
        @JvmOverloads
        fun start(activity: BaseActivity, localRoundId: LocalRoundId, source: String? = null) {
            // Started without a result; the context adds the players itself on confirm.
            activity.startActivity(intentOf(activity)
                .putExtra(EXTRA_LOCAL_ROUND_ID, localRoundId)
                .putExtra(EXTRA_STATISTICS_CONTEXT, source))
        }

        /**
         * Same as start with the statistics context as source.
         */
        @JvmStatic
        fun startWithStatistics(activity: BaseActivity, localRoundId: LocalRoundId, statisticsContext: String?) =
            start(activity, localRoundId, statisticsContext)

        /**
         * Same as start with no source.
         */
        @JvmStatic
        fun startForRound(activity: BaseActivity, localRoundId: LocalRoundId) = start(activity, localRoundId)

        /**
         * Same as start with no source.
         */
        @JvmStatic
        fun open(activity: BaseActivity, localRoundId: LocalRoundId) = start(activity, localRoundId)

        /** Puts the picked player in the place of [replacePlayerId] in the round. */
        @JvmStatic
        fun startForReplace(activity: BaseActivity, localRoundId: LocalRoundId, tournament: Tournament?, replacePlayerId: PlayerId) {
            // The replace id is what makes createContext build a replacing context.
            activity.startActivity(intentOf(activity)
                .putExtra(EXTRA_LOCAL_ROUND_ID, localRoundId)
                .putExtra(EXTRA_TOURNAMENT, tournament)
                .putExtra(EXTRA_REPLACE_PLAYER_ID, replacePlayerId))
        }

        /** Adds players to [scheduledRound]; the result carries the updated round. */
        @JvmStatic
        fun startForResult(activity: BaseActivity, scheduledRound: ScheduledRound, callback: (ActivityResult) -> Unit) {
            // The callback gets the whole ActivityResult, code and data alike.
            activity.launchActivityForResult(intentOf(activity).putExtra(EXTRA_SCHEDULED_ROUND, scheduledRound), 0) {
                callback(it)
            }
        }

        /** Picks players for one scramble team; [callback] gets them once confirmed. */
        @JvmStatic
        fun startForScrambleRound(
            activity: BaseActivity,
            extraData: ScrambleRoundExtraData,
            statisticsContext: String?,
            callback: (List<Player>) -> Unit
        ) {
            val intent = intentOf(activity)
                .putExtra(EXTRA_SCRAMBLE_DATA, extraData)
                .putExtra(EXTRA_STATISTICS_CONTEXT, statisticsContext)
            // Backing out gives no RESULT_OK and no players, so the callback is not called then.
            activity.launchActivityForResult(intent, 0) { result ->
                @Suppress("UNCHECKED_CAST")
                val players = result.data?.getSerializableExtra(EXTRA_SELECTED_PLAYERS) as? List<Player>
                // The list arrives as the ArrayList that confirm put in the result.
                if (result.resultCode == Activity.RESULT_OK && players != null) callback(players)
            }
        }
    }
}
