/*
 * Backs the add-player search screen. With no keyword it shows the recent players, and once a
 * location is known it puts nearby users in front of them. With a keyword it filters the recent
 * players locally, then merges in or replaces them with server search results, page by page. The
 * list lives in the inherited playersLiveData and is often edited in place, so changes are also
 * announced through SummaryAction events carrying players and an index. Responses for an outdated
 * keyword are dropped.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.GetNearbyUsersRequestData
import com.selvoza.golf.common.bean.request.play.GetNearbyUsersResponseData
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.util.PlayerLookup
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.mvvm.base.BaseViewModel
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.base.BaseAddPlayersSearchViewModel
import livedata.DistinctLiveData
import livedata.SingleLiveEvent
import unnamed.PlayerNameUtils
import java.util.regex.Pattern

class AddPlayerSearchSummaryViewModel : BaseAddPlayersSearchViewModel<AddPlayerSearchSummaryViewModel.SummaryAction,Player>() {
    /**
     * One-shot actions posted to events for the view. The index is the list position an update or
     * replacement applies to, and -1 on PlayerListUpdate means no position, which is what
     * replacePlayers sends.
     */
    sealed class SummaryAction : BaseViewModel.ViewModelState(){
        class PlayerListUpdate(val list:List<Player>,val index:Int=-1):SummaryAction()
        class PlayerSelected(val player:Player): SummaryAction()
        class PlayerAddRequested(val player:Player): SummaryAction()
        class PlayerReplaced(val player: Player,val index:Int,) : SummaryAction()
    }
    private fun replacePlayers(newList: List<Player>?) {
        (playersLiveData.value as? ArrayList<Player>)?.let {
            addAllDistinct(it, newList.orEmpty())
        }
        if(newList!=null){
            events.value=SummaryAction.PlayerListUpdate(newList)
        }
    }

    private fun fetchNearbyPlayers(action:(list:List<NameCard>?)->Unit){
        // Without a last known location no request is sent and action is never called, so nearby
        // players simply do not appear.
        val lastGeoPoint = LocationService.getLastGeoPoint()
        if (lastGeoPoint != null) {
            val requestData = GetNearbyUsersRequestData(lastGeoPoint)
            ApiManager.sendRequest(requestData, object : ActivityApiCallback() {
                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData as GetNearbyUsersResponseData
                    PlayerManager.instance.updatePlayers(responseData.nameCards)
                    action(responseData.nameCards)
                }
            })
        }
    }
    // Puts the nearby players in front of the players already listed
    private fun onNearbyPlayersFetched(players:List<Player>?){
        if(players!=null){
            this.players.postValue(players)
            // For example, current [A, B, C] and nearby [C, D] give [C, D, A, B]. Listed entries
            // are removed first so prepending does not duplicate them, and a value that is not an
            // ArrayList leaves playersLiveData untouched.
            val modifiableList = (playersLiveData.value as? ArrayList<Player>)?.filter { !players.contains(it) }?.toMutableList()
            if (modifiableList != null) {
                modifiableList.addAll(0,players)
                this.playersLiveData.value=modifiableList
            }
            events.value=SummaryAction.PlayerListUpdate(players,0)
        }
    }

    val loading=DistinctLiveData<Boolean>()
    val players=DistinctLiveData<List<Player>>()
    val playersWithIndex= SingleLiveEvent<Pair<List<Player>,Int>>()


    // Escapes regex metacharacters of the lowercased keyword and matches names starting with it
    private fun buildSearchPattern(): String {
        var keyword = keywordLiveData.value
        // Backslash comes first so the backslashes inserted for later characters are not escaped
        // again; "a.b" becomes the pattern "^a\.b.*".
        val specialCharacters = arrayListOf(
            "\\",
            "$", "(", ")", "*", "+",
            ".", "[", "]", "?", "^", "{", "}", "|"
        )
        keyword = keyword?.lowercase()
        for (s in specialCharacters) {
            keyword = keyword?.replace(s, "\\$s")
        }
        return "^$keyword.*"
    }
    /**
     * Replaces the list and returns true only when at least one recent player matches. With no
     * match the previous list is kept and false is returned, which makes the server results
     * replace it instead of being appended.
     */
    private fun filterLocalPlayers(): Boolean {
        val recentPlayers: List<Player> = RoundManager.instance.getRecentPlayers()
        val p: Pattern = Pattern.compile(buildSearchPattern())
        val filteredRecentPlayers: MutableList<Player> = java.util.ArrayList()
        for (player in recentPlayers) {
            val nameCard = player as? NameCard
            if (nameCard != null) {
                // For name cards either the first or the last name may start with the keyword.
                // Both sides are lowercased, so matching ignores case, and a null name is matched
                // as an empty string.
                var match: Boolean = p.matcher(
                    if (nameCard.name == null) "" else nameCard.name.lowercase()
                ).matches()
                match = match || p.matcher(
                    if (nameCard.lastName == null) "" else nameCard.lastName.lowercase()
                ).matches()
                if (match) {
                    filteredRecentPlayers.add(player)
                }
            } else {
                if (p.matcher(if (player.getName() == null) "" else player.getName()
                        .lowercase()).matches()
                ) {
                    filteredRecentPlayers.add(player)
                }
            }
        }
        if (filteredRecentPlayers.isNotEmpty()) {
            this.playersLiveData.value = filteredRecentPlayers
            return true
        }
        return false
    }
    /**
     * Appends, in order, the items of newList that target does not already contain by equals.
     * Duplicates inside newList itself are all kept, since only target is checked.
     */
    fun <T> addAllDistinct(target: ArrayList<T>, newList: List<T>) {
        val edit: MutableList<T> = java.util.ArrayList()
        val players = newList as List<T>
        for (player in players) {
            if (!target.contains(player)) {
                edit.add(player)
            }
        }
        target.addAll(edit)
    }


   fun onPlayerClicked(activity: BaseActivity,player:Player){
       // PlayerAddRequested is sent only for a LocalPlayer that was not selected before in the
       // current context, has a name and is owned by the current user. Every other click sends
       // PlayerSelected.
       when(player){
           is LocalPlayer->{
               val context = this.contextLiveData.value as BaseAddPlayersContext?
               if (!((context != null) && context.isOldSelectedPlayer(player)) && !PlayerNameUtils.missingPlayerName(
                       player
                   )
               ) {
                   if (PlayerManager.instance.isOwnedByCurrentUser(player)) {
                       events.value=SummaryAction.PlayerAddRequested(player)
                   } else {
                       events.value=SummaryAction.PlayerSelected(player)
                   }
               } else {
                   events.value=SummaryAction.PlayerSelected(player)
               }
           }
           else->{
               events.value=SummaryAction.PlayerSelected(player)
           }
       }
   }
    /**
     * Only hands the player to PlayerManager.updatePlayer; the list here is not changed by this
     * call.
     */
    fun hidePlayer(player: Player){
        PlayerManager.instance.updatePlayer(player)
    }
    /** A player changed elsewhere (EVENT_PLAYER_UPDATED): its entry in the list is read again. */
    fun onPlayerUpdated(playerId: PlayerId) = replacePlayer(playerId)

    fun replacePlayer(
         playerId: PlayerId
    ) {
        // The list held by playersLiveData is edited in place, so its observers are not notified;
        // the PlayerReplaced event carries the new player and its index instead.
        val players: MutableList<Player?>? = this.playersLiveData.value as MutableList<Player?>?
        if (players != null) {
            for (i in 0 until players.size) {
                // Only the first entry with this id is considered, and a null entry throws here.
                if (playerId == players[i]!!.id) {
                    val player: Player? =
                        PlayerLookup.getPlayer(playerId)
                    // If the lookup finds nothing, the old entry stays, no event is sent, and the
                    // loop still stops.
                    if (player != null) {
                        players[i] = player
                        events.value=SummaryAction.PlayerReplaced(player,i)
                    }
                    break
                }
            }
        }
    }

    protected fun toPlayerList(users: List<NameCard>): List<Player> {
        // A new ArrayList, which replacePlayers needs because it appends in place only when the
        // current value is an ArrayList.
        val list: ArrayList<Player> = Lists.newArrayList()
        if (!CollectionUtils.isEmpty(users)) {
            for (card in users) {
                list.add(card)
            }
        }
        return list
    }



    override fun searchByKeyword(isLoadMore: Boolean) {
        loading.postValue(false)
        val keyword=keywordLiveData.value
        // A null or empty keyword does nothing, not even a request.
        if(keyword==null||keyword.length<1){
            return
        }
        // Load-more always appends to the current results, while a fresh search appends only when
        // local recent players already matched.
        val filtered = if (isLoadMore) {
            true
        } else {
            filterLocalPlayers()
        }
        val requestData = SearchUsersRequestData(
            keywordLiveData.value, if (isLoadMore) getPage() + 1 else 0)
        if (!ApiManager.sendRequest(
                requestData,
                object : RetryableApiCallback(loadingHandler, networkListener) {
                    override fun onError(request: ApiRequest, e: AbsException) {
                        super.onError(request, e)
                        stateLiveData.value= stateError()
                    }
                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        // keyword was captured when the request was sent, so a response for an
                        // older keyword is dropped once the user has typed something else.
                        if (keyword != keywordLiveData.value) {
                            return
                        }
                        val responseData = response.apiResponseData as SearchUsersResponseData
                        if (responseData.users != null) {
                            val players = toPlayerList(responseData.users)
                            // For example, keyword "jo" with local match [John] and server users
                            // [John, Joan] gives [John, Joan] when the two Johns are equal. With
                            // no local match the list becomes exactly the server users.
                            if (filtered) {
                                replacePlayers(players)
                            } else {
                                playersLiveData.value= players
                            }
                        }
                        if (!filtered && responseData.users == null) {
                            playersLiveData.value=ArrayList()
                        }
                        if (isLoadMore) {
                            setPage(getPage() + 1)
                        }
                        flagLiveData.value= responseData.hasMore()
                    }
                })
        ) {
            // A false return means no request went out, which is reported as the same error state
            // as a failed call.
            stateLiveData.value= stateError()
        }
    }


    override fun loadDefaultPlayers(isLoadMore: Boolean) {
        loading.postValue(true)
        // The recent players are copied into an ArrayList and shown at once, since
        // onNearbyPlayersFetched can only prepend nearby players to an ArrayList.
        val recentPlayers = ArrayList<Player>()
        recentPlayers.addAll(RoundManager.instance.getRecentPlayers())
        playersLiveData.value=recentPlayers
        fetchNearbyPlayers {
            onNearbyPlayersFetched(it)
        }
        // Set right away, without waiting for the nearby request.
        flagLiveData.value=false
    }


}
