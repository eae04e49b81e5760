/*
 * Fills a mention suggestion list from two sources: local players filtered by a keyword, and
 * remote user search results fetched page by page. attach must run first, because it stores the
 * list view, creates the adapter and wires up retry and item clicks. Without it filterAndShow
 * returns early and nothing is shown. filterAndShow replaces the list with ranked local matches,
 * while search appends remote users the player does not follow and advances page. The keyword
 * field is shared: it discards stale responses, supplies retries, and hideList clears it.
 */
package mention

import android.animation.ValueAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.community.InviteCardState
import com.raldalin.i8birdies.feed.view.MentionEditText
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.view.ListCallbacks
import com.raldalin.i8birdies.view.MyListView
import feed.util.ShotMarkerRenderer
import java.util.Collections
import java.util.Locale

class MentionSuggestions(private val mentionsGetter: MentionSource, val listCallback: SuggestionListener) {
    private var listView: MyListView? = null
    private var adapter: MentionAdapter? = null
    /**
     * Holds the next page to request. Each successful response sets it to the answered page plus
     * one, and onRetry asks for that page.
     */
    private var page = 0
    private var mentionListener: MentionEditText.MentionCallback? = null
    /**
     * Holds the keyword of the latest remote search. Remote responses are accepted only while it
     * still matches their own keyword.
     */
    private var keyword: String = ""

    /**
     * Ranks the searched users, keeps only those the current player does not follow, and marks
     * them NOT_FRIEND. appendEntries then skips any already in the list.
     */
    private fun addNonFriendEntries(orig: List<NameCard>) {
        val sorted = sortByScore(orig)
        var added = false
        val toAppend = Lists.newArrayList<InviteCardState>()

        for (f in sorted) {
            if (!PlayerManager.instance.isFollowing(f.id)) {
                toAppend.add(InviteCardState(f as NameCard, FriendInvitationStatus.NOT_FRIEND))
                added = true
            }
        }

        if (added) {
            adapter?.appendEntries(toAppend)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole list. Non-NameCard players are dropped, the current user is marked
     * NOT_FRIEND, and everyone else is marked FRIEND, so the adapter shows scoreText for everyone
     * except the current user.
     */
    private fun updateEntries(players: List<Player>) {
        val entries = Lists.newArrayList<InviteCardState>()
        if (players.isNotEmpty()) {
            for (p in players) {
                if (p !is NameCard) continue
                entries.add(
                    InviteCardState(
                        p as NameCard,
                        if (UserManager.instance.isMe2(p.id)) FriendInvitationStatus.NOT_FRIEND
                        else FriendInvitationStatus.FRIEND
                    )
                )
            }
        }
        adapter?.list = entries
        adapter?.notifyDataSetChanged()
        listCallback.onEntriesUpdated(entries)
    }

    private fun filterPlayers(keyword: String): List<Player> {
        val allPlayers = PlayerManager.instance.nonLocalPlayers
        // The current user is inserted at index 0 so they go through the same filtering and
        // ranking as everyone else.
        allPlayers.add(0, UserManager.instance.player)
        // An empty keyword skips filtering, so non-NameCard players survive here and are only
        // dropped later in updateEntries.
        return if (TextUtils.isEmpty(keyword)) {
            sortByScore(allPlayers)
        } else {
            // Matching is case-insensitive and uses Locale.ROOT so it does not depend on the
            // device language. The keyword "Jo" keeps first name "John", last name "Jones" or name
            // "Bo Jo".
            val lowerKeyword = keyword.lowercase(Locale.ROOT)
            val iterator = allPlayers.iterator()
            while (iterator.hasNext()) {
                val player = iterator.next()

                // Remove non-NameCard items
                if (player !is NameCard) {
                    iterator.remove()
                    continue
                }

                // Keep players whose first name, last name or name contains the keyword
                if (!TextUtils.isEmpty(player.firstName)
                    && player.firstName.lowercase(Locale.ROOT).contains(lowerKeyword)) {
                    continue
                }
                if (!TextUtils.isEmpty(player.lastName)
                    && player.lastName.lowercase(Locale.ROOT).contains(lowerKeyword)) {
                    continue
                }
                if (player.name.lowercase(Locale.ROOT).contains(lowerKeyword)) {
                    continue
                }
                iterator.remove()
            }

            sortByScore(allPlayers)
        }
    }

    private fun sortByScore(friends: List<Player>): List<Player> {
        // Each player not excluded by shouldSkip is wrapped with its score, and a missing score
        // counts as 0. The order then comes from ShotMarkerRenderer.COMPARATOR, and skipped
        // players never reach the result.
        val sortable = ArrayList<ShotMarkerRenderer>(friends.size + 1)
        for (f in friends) {
            if (!mentionsGetter.shouldSkip(f)) {
                val renderer = ShotMarkerRenderer(f)
                val score = mentionsGetter.getPlayerScore(f.id)
                renderer.score = score ?: 0L
                sortable.add(renderer)
            }
        }
        Collections.sort(sortable, ShotMarkerRenderer.COMPARATOR)

        return ArrayList<Player>(sortable.size).apply {
            for (r in sortable) {
                add(r.player)
            }
        }
    }

    /**
     * Only VISIBLE counts as showing. attach and hideList leave the view INVISIBLE.
     */
    fun isShowing(): Boolean {
        return listView?.visibility == View.VISIBLE
    }

    private fun searchUsers(keyword: String, page: Int) {
        // The keyword is stored before the blank check, so a blank search also makes any pending
        // response for an older keyword stale.
        this.keyword = keyword
        if (keyword.isBlank()) {
            listCallback.onRequestSkipped(isSkippedRequest = true)
            return
        }
        val req = SearchUsersRequestData(keyword, page).apply {
            isForceIncludeVerifiedUsers = true
        }

        ApiManager.sendRequest(req, object : RetryableApiCallback(null, null) {
            override fun onComplete(request: ApiRequest, response: ApiResponse) {
                super.onComplete(request, response)
                listView?.refresh()
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                // Ignore responses that belong to a keyword which is no longer the current one.
                if (this@MentionSuggestions.keyword != keyword) {
                    return
                }
                val data = response.getApiResponseData<SearchUsersResponseData>()
                if (data.users != null && data.users.isNotEmpty()) {
                    addNonFriendEntries(data.users)
                }

                // Advancing the page means the list's retry callback fetches the following page,
                // which is appended to the current entries.
                this@MentionSuggestions.page = page + 1
                listView?.refresh()
                listView?.setHasMore(data.hasMore())
                listCallback.onRequestSkipped(isSkippedRequest = false)
                // The list stays hidden if there are still no entries, for example when the
                // response had no users and the list was empty.
                showListView(keyword)
            }
        })
    }

    /**
     * Does nothing when there are no entries or no list view. The fade-in and the onSearch
     * callback run only when the view changes from hidden to visible, so updates while it is
     * already shown do not call onSearch again.
     */
    private fun showListView(keyword: String) {
        val items = adapter?.list
        if (items == null || items.isEmpty()) {
            return
        }
        val view = listView ?: return
        if (view.visibility != View.VISIBLE) {
            val startAlpha = 0.0f
            val endAlpha = 1.0f
            // Animates alpha from 0 to 1 over 200 ms.
            val alphaAnimation = ValueAnimator.ofFloat(startAlpha, endAlpha)
            alphaAnimation.addUpdateListener { animation ->
                val alphaValue = animation.animatedValue as Float
                view.alpha = alphaValue
            }
            alphaAnimation.setDuration(200)
            alphaAnimation.start()
            view.visibility = View.VISIBLE
            mentionListener?.onSearch(keyword)
        }
    }

    fun attach(activity: Activity, mentionList: MyListView) {
        this.listView = mentionList

        this.adapter = MentionAdapter(activity).apply {
            mentionList.setAdapter(this)
        }

        // The list starts INVISIBLE so that the first showListView fades it in.
        mentionList.setVisibility(View.INVISIBLE)
        mentionList.setCallback(object : ListCallbacks.ListCallback {
            override fun onEmptyClick() {
            }

            override fun onRetry() {
                searchUsers(keyword, page)
            }
        })

        mentionList.setOnItemClickListener { parent, view, position, id ->
            adapter?.let {
                val list = mentionList
                // Click positions include header rows, so the header count is subtracted. With one
                // header, position 3 maps to adapter item 2.
                val state = it.getItem(position - list.headerViewsCount)
                val user = state.nameCard
                if (user != null) {
                    // Users who are not friends are stored through PlayerManager before being
                    // passed to onPlayerSelected.
                    if (state.invitationStatus != FriendInvitationStatus.FRIEND) {
                        PlayerManager.instance.updatePlayer(user)
                    }
                    listCallback.onPlayerSelected(user)
                }
            }
        }
    }

    /**
     * Returns true only when it actually hid a visible list. It also fires onSearchDone and clears
     * keyword, which makes any pending search response stale.
     */
    fun hideList(): Boolean {
        val view = listView
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE

            val startAlpha = 1.0f
            val endAlpha = 0.0f
            // Alpha is brought back to 0, so the next fade-in starts from transparent.
            val alphaAnimation = ValueAnimator.ofFloat(startAlpha, endAlpha)
            alphaAnimation.addUpdateListener { animation ->
                val alphaValue = animation.animatedValue as Float
                view.alpha = alphaValue
            }
            alphaAnimation.setDuration(200)
            alphaAnimation.start()

            listCallback.onSearchDone()
            keyword = ""
            return true
        }
        return false
    }

    fun isEmpty(): Boolean {
        return CollectionUtils.isEmpty(adapter?.list)
    }

    /** True when the suggestion list holds entries. */
    fun hasItems(): Boolean = !isEmpty()

    /**
     * Local results are complete, so paging is turned off before the list is replaced and shown.
     */
    fun filterAndShow(keyword: String) {
        val view = listView ?: return
        val matches = filterPlayers(keyword)
        view.setHasMore(false)
        updateEntries(matches)
        showListView(keyword)
    }

    /**
     * Always starts at page 0. Results are appended to whatever the list already holds, such as
     * locally filtered entries.
     */
    fun search(keyword: String) {
        searchUsers(keyword, 0)
    }

    fun setMentionListener(mentionListener: MentionEditText.MentionCallback?) {
        this.mentionListener = mentionListener
    }

    /**
     * onRequestSkipped receives true for a blank keyword and false after a remote response has
     * been accepted.
     */
    interface SuggestionListener {
        fun onEntriesUpdated(userEntries: List<InviteCardState>)
        fun onRequestSkipped(isSkippedRequest: Boolean)
        fun onPlayerSelected(player: Player)
        fun onSearchDone()
    }

    /**
     * Supplies the ranking score and the exclusion rule that sortByScore uses for every player
     * list.
     */
    interface MentionSource {
        fun getPlayerScore(playerId: PlayerId): Long?
        fun shouldSkip(player: Player): Boolean
    }
}
