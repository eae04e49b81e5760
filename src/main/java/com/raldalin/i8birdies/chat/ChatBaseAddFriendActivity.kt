/*
 * Base screen for picking friends into a chat: it lists non-local players, filters them by a
 * search keyword and tracks which ones the user selects. onInitialize builds the titlebar and
 * list, then calls createAdapter, which subclasses override and which must assign the adapter
 * field. It then loads getAllUsers in a coroutine and shows the search bar only when the list is
 * not empty. Clicking a row toggles the player both in the adapter and in selectedPlayers, and the
 * right titlebar text shows the selection count, enabled only above zero. getChatterIds turns the
 * selection plus the current user into chatter ids.
 */
package com.raldalin.i8birdies.chat

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.base.Strings
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.community.adapter.PlayerListAdapter
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.EmptyHintView
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.titlebar.SearchBarView
import app.ui.binding.SearchListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.raldalin.i8birdies.R.id as Ids
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as Texts
import titlebar.TitlebarItem
import app.util2.CollectionUtils
import app.util2.StringUtils

abstract class ChatBaseAddFriendActivity : BaseActivity() {

    /**
     * Inflated lazily on first use, which is the setContentView call in onInitialize.
     */
    protected val binding by lazy { SearchListBinding.inflate(layoutInflater) }
    protected lateinit var adapter: PlayerListAdapter
    /**
     * Kept in step with the adapter's selection by onItemClick; it holds Player objects while the
     * adapter selects by id.
     */
    protected val selectedPlayers: MutableList<Player> = Lists.newArrayList()

    private lateinit var rightTitleBar: TextView

    protected abstract val titleText: String

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(titleText, TitlebarItem.BACK, TitlebarItem.RIGHT_TEXT)
        setContentView(binding.root)
        // The right titlebar text starts disabled and greyed until at least one player is
        // selected.
        rightTitleBar = findViewById(Ids.rightViewId)
        rightTitleBar.isEnabled = false
        rightTitleBar.setTextColor(AppUtil.getColor(ColorRes.text_disabled))

        // createAdapter must run before the adapter is attached and before showEmptyView, which
        // calls adapter.setEmptyView.
        createAdapter()
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { parent, view, position, id -> onItemClick(parent!!, view!!, position, id) }

        binding.title.visibility = View.GONE
        showEmptyView()
        binding.friendSearchBar.setOnSearchBarListener(searchListener)
        binding.friendSearchBar.setSearchHintResId(Texts.search_friends_hint)

        lifecycleScope.launch {
            adapter.setList(getAllUsers())
            binding.friendSearchBar.setVisible(
                !CollectionUtils.isEmpty(adapter.list)
            )
        }
    }

    /**
     * Reads nonLocalPlayers on the IO dispatcher; subclasses override this to widen the candidate
     * list.
     */
    protected open suspend fun getAllUsers(): List<Player>? {
        return withContext(Dispatchers.IO) {
            PlayerManager.instance.nonLocalPlayers
        }
    }

    /**
     * Appends the current user to selectedPlayers itself, then maps every entry, so two selected
     * friends yield three ids. Each player id is cast to UserId, so any other id type throws
     * ClassCastException.
     */
    protected fun getChatterIds(): List<ChatterId> {
        selectedPlayers.add(UserManager.instance.me)
        return selectedPlayers.map {
            ChatterId.fromUserId(it.id as UserId)
        }
    }

    fun getListView(): ListView {
        return binding.listView
    }

    open fun createAdapter(): PlayerListAdapter {
        adapter = PlayerListAdapter(this)
        return adapter
    }

    private val searchListener: SearchBarView.OnSearchBarListener = object : SearchBarView.OnSearchBarListener {
        override fun onSearchBarClick() {
            binding.friendSearchBar.expand()
        }

        override fun onSearch(keyword: String?, resultAdapter: BaseAdapter?, resultList: MyListView?) {
            var list: MutableList<Player>? = null
            // A null or empty keyword restores the full list and the no-friends hint.
            if (Strings.isNullOrEmpty(keyword)) {
                list = PlayerManager.instance.nonLocalPlayers
                showEmptyView()
            } else {
                val players = PlayerManager.instance.nonLocalPlayers
                if (!CollectionUtils.isEmpty(players)) {
                    for (player in players) {
                        val name = player.name
                        // Matches the keyword at the start of the name or at the start of any
                        // later word after a space; for keyword "jo", "John Smith" and "Ann Jones"
                        // match but "Bojo" does not.
                        if (StringUtils.indexOfIgnoreCase(name, keyword) == 0 || StringUtils.containsIgnoreCase(name, " $keyword")) {
                            if (list == null) {
                                list = Lists.newArrayList()
                            }
                            list?.add(player)
                        }
                    }
                    showEmptyView(true)
                } else {
                    showEmptyView(true)
                }
            }
            // When nothing matches, list is still null and null is what setList receives; both
            // non-empty keyword branches switch to the no-search-result hint.
            adapter.setList(list)
        }

        override fun onCancelClick() {
            showEmptyView()
            adapter.setList(PlayerManager.instance.nonLocalPlayers)
            binding.friendSearchBar.collapse()
        }
    }

    /**
     * A new EmptyHintView is built on every call; forSearchBar picks the no-result text over the
     * no-friends text.
     */
    open fun showEmptyView(forSearchBar: Boolean = false) {
        val emptyView = EmptyHintView(this,
            if (forSearchBar) Texts.no_search_result
            else Texts.no_friends
        )
        emptyView.setDrawableTop(ResourceIds.img_empty_players)
        adapter.setEmptyView(emptyView)
    }

    open fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val player = binding.listView.getItemAtPosition(position) as Player
        // Membership is checked in the adapter's selection, so both selections must stay in step
        // for the remove below to find the player.
        if (adapter.selectedPlayers.contains(player)) {
            adapter.deselect(player.id)
            selectedPlayers.remove(player)
        } else {
            adapter.select(player.id)
            selectedPlayers.add(player)
        }
        // For example, three selected players give the done_count text formatted with 3 and an
        // enabled button; zero restores the plain done text and the disabled colour.
        val size = selectedPlayers.size
        rightTitleBar.text = if (size == 0)
            AppUtil.getString(Texts.done)
        else
            AppUtil.getFormattedString(Texts.done_count, size)
        rightTitleBar.isEnabled = size != 0
        rightTitleBar.setTextColor(AppUtil.getColor(
            if (rightTitleBar.isEnabled) ColorRes.text_enabled else ColorRes.text_disabled
        ))
    }
}
