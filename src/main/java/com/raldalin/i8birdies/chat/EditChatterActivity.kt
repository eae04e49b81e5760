/*
 * Lets the user add players to an existing chat: players already in it arrive as the PLAYERS
 * extra, are shown but cannot be toggled, and only newly picked ones are returned. launch starts
 * it for a result, and the Done titlebar item sends addedPlayers back under the same PLAYERS key
 * with RESULT_OK. The candidate list merges coach connections with the base class's non-local
 * players, and each click updates addedPlayers and the summary title above the list.
 */
package com.raldalin.i8birdies.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.adapter.PlayerListAdapter
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.feed.view.FeedBannerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as Texts
import titlebar.TitlebarItem
import app.util2.CollectionUtils

class EditChatterActivity : ChatBaseAddFriendActivity() {
    override val titleText: String
        get() = AppUtil.getString(Texts.edit_chatter_title)
    private val addedPlayers = ArrayList<Player>()
    private var initialPlayers: ArrayList<Player>? = null

    override fun onInitialize(savedInstanceState: Bundle?) {
        // Read before super.onInitialize because the base calls createAdapter there, which needs
        // initialPlayers to mark them disabled.
        initialPlayers = intent.getSerializableExtra("PLAYERS") as ArrayList<Player>?
        super.onInitialize(savedInstanceState)
    }

    override suspend fun getAllUsers(): List<Player>? = withContext(Dispatchers.IO) {
        // players from coach connections are included as well
        val players = CoachConnection.fetchCoachConnections().toMutableSet()
        players.addAll(super.getAllUsers().orEmpty())
        players.toList()
    }

    companion object {
        fun launch(activity: BaseActivity, players: ArrayList<Player>?) {
            val intent = Intent(activity, EditChatterActivity::class.java)
            intent.putExtra("PLAYERS", players)
            activity.overrideTransition(1)
            activity.startActivityForResultWithAnimation(intent, 77, 1)
        }
    }

    /**
     * Joins short display names with commas, so players "Al" and "Bo" give "Al, Bo", formatted
     * with the count 2 into the title; an empty addedPlayers clears and hides the title.
     */
    private fun updateSelectedNames() {
        val buffer = StringBuffer()
        if (!CollectionUtils.isEmpty(addedPlayers)) {
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(", ")
            }
            for ((index, selectedPlayer) in addedPlayers.withIndex()) {
                buffer.append(selectedPlayer.shortDisplayName)
                if (index != addedPlayers.size - 1) {
                    buffer.append(", ")
                }
            }
            binding.title.text = AppUtil.getFormattedString(Texts.selected_players_summary, addedPlayers.size, buffer.toString())
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.text = ""
            binding.title.visibility = View.GONE
        }
    }

    /**
     * Uses PlayerPickerAdapter so the initial players show as disabled, and a banner takes the
     * place of the base empty hint.
     */
    override fun createAdapter(): PlayerListAdapter {
        val pickerAdapter = PlayerPickerAdapter(this)
        pickerAdapter.setDisabledPlayers(initialPlayers)
        adapter = pickerAdapter
        val bannerView = FeedBannerView(this)
        bannerView.setText(AppUtil.getString(Texts.add_players_banner))
        bannerView.setImage(ResourceIds.img_empty_players)
        pickerAdapter.setEmptyView(bannerView)
        return pickerAdapter
    }

    override fun onTitlebarItemClick(titlebarItem: TitlebarItem) {
        super.onTitlebarItemClick(titlebarItem)
        if (titlebarItem.id == TitlebarItem.DONE.id) {
            val intent = Intent()
            intent.putExtra("PLAYERS", addedPlayers)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The position is shifted by the list's header count to index the adapter directly.
        val player = adapter.getItem(position - getListView().headerViewsCount)
        if (initialPlayers != null && initialPlayers!!.contains(player)) {
            return
        }
        // Comparing the adapter's selection size before and after the base toggle tells whether
        // this click selected or deselected the player, and addedPlayers follows that.
        val selectedCount = adapter.selectedPlayers.size
        super.onItemClick(parent, view, position, id)
        if (selectedCount > adapter.selectedPlayers.size) {
            addedPlayers.remove(player)
        } else if (selectedCount < adapter.selectedPlayers.size) {
            addedPlayers.add(player)
        }
        updateSelectedNames()
    }
}
