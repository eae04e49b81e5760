/*
 * Holds the arena screen's state as LiveData and turns group actions into server calls through
 * ArenaGroupController. loadLeaderboard is the main refresh: it publishes the leaderboard entry,
 * the group list, the current group (the one whose id matches the entry's groupId), the completion
 * flag, and caches the entry's name cards for findNameCard. Rename, create, delete, leave and
 * member removal patch the LiveData locally after success, but delete and leave of the current
 * group reload the whole leaderboard instead. Request failures are posted to the inherited errors
 * LiveData.
 */
package com.raldalin.i8birdies.school.arena.videwmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaLeaderboardRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaLeaderboardResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.school.arena.ArenaGroupController

class ArenaViewModel: BaseViewModel() {
  val groupLiveData = MutableLiveData<GolfArenaGroup>()
  val nameCardsLiveData = MutableLiveData<List<NameCard>>()
  val groupsLiveData = MutableLiveData<MutableList<GolfArenaGroup>>()
  val leaderboardEntryLiveData = MutableLiveData<GolfArenaLeaderboardEntry>()
  val allPlanCompletedLiveData = MutableLiveData<Boolean>()


  /**
   * Filled only by loadLeaderboard, and kept apart from nameCardsLiveData, which fetchGroup fills.
   */
  private var myNameCards: List<NameCard>? = null

  /**
   * Works on a copy, removes every card whose id matches a removed player, then publishes the
   * copy; it does nothing if no cards have loaded.
   */
  private fun removePlayersFromCards(playersToRemoved: List<NameCard>) {
    val newCards = nameCardsLiveData.value?.toMutableList()
    if (newCards != null) {
      playersToRemoved.forEach { player ->
        newCards.removeAll { it.id == player.id}
      }
      nameCardsLiveData.setValue(newCards)
    }
  }


  /**
   * Mutates the group in place and sets the same instance again so observers are notified; other
   * group ids are ignored.
   */
  private fun renameGroupLocally(groupId: GolfArenaGroupId, name: String) {
    val value = groupLiveData.value
    if (value != null && value.id == groupId) {
      value.name = name
      groupLiveData.setValue(value)
    }
  }


  fun renameGroup(groupId: GolfArenaGroupId, name: String?, loadingHint: ProgressIndicator?) {
    // A null or empty name returns at once, with no request and no callback.
    if (name.isNullOrEmpty()) {
      return
    }

    ArenaGroupController.updateGroupName(groupId, name, loadingHint) {
      if (it) {
        renameGroupLocally(groupId, name)
      }
    }
  }


  /**
   * On success only the group's name cards are published; groupLiveData is not touched.
   */
  fun fetchGroup(groupId: GolfArenaGroupId, loadingHint: ProgressIndicator? = null) {
    ArenaGroupController.fetchGroup(
        groupId,
        loadingHint,
        { errors.setValue(it) },
        { nameCardsLiveData.setValue(it.nameCards) })
  }


  /**
   * Looks only in the cards from the last leaderboard load, so it returns null before the first
   * successful load.
   */
  fun findNameCard(userId: UserId): NameCard? {
    myNameCards?.forEach {
      if (it.id == userId) return it
    }

    return null
  }


  /**
   * Returns false when the group list is null or empty.
   */
  fun hasGroupWithCreator(): Boolean {
    groupsLiveData.value?.forEach {
      if (it.creatorId != null) {
        return true
      }
    }

    return false
  }

  fun deleteGroup(groupId: GolfArenaGroupId, loadingHint: ProgressIndicator?) {
    ArenaGroupController.deleteGroup(groupId, loadingHint) { succeeded ->
      if (!succeeded) {
        return@deleteGroup
      }

      // The current group is gone, so the leaderboard is reloaded with no group id rather than
      // patched.
      if (groupLiveData.value?.id == groupId) {
        loadLeaderboard(loadingHint = loadingHint)
      } else {
        // Removes the group from a copy so the old published list stays unchanged.
        groupsLiveData.value?.toMutableList()?.run {
          removeAll { it.id == groupId }
          groupsLiveData.setValue(this)
        }
      }
    }
  }


  fun loadLeaderboard(groupId: GolfArenaGroupId? = null, loadingHint: ProgressIndicator? = null) {
    GetGolfArenaLeaderboardRequestData(groupId).sendRequest<GetGolfArenaLeaderboardResponseData>(
        loadingHint = loadingHint,
        onFailure = { errors.setValue(it) },
        onSuccess = { responseData ->
          when (responseData.errorCode) {
            // A missing error code is treated the same as SUCCESS.
            null, GetGolfArenaLeaderboardResponseData.ErrorCode.SUCCESS -> {
              leaderboardEntryLiveData.setValue(responseData.leaderboardEntry)
              groupsLiveData.setValue(responseData.groups)

              // Null when there is no entry or no listed group matches its groupId.
              val myGroup = responseData.leaderboardEntry?.let { myEntry ->
                responseData.groups?.find { it.id == myEntry.groupId}
              }
              groupLiveData.setValue(myGroup)
              myNameCards = responseData.leaderboardEntry?.nameCards
              allPlanCompletedLiveData.setValue(responseData.isAllPlanCompleted)
            }
            else -> {
              // Unlike delete and leave, this edits the published list in place before setting it
              // again.
              groupsLiveData.value?.run {
                removeAll { it.id == groupId }
                groupsLiveData.setValue(this)
              }

              ErrorCodeHandler.showGetGolfArenaLeaderboardError(responseData.errorCode)

              // Retries once with no group id; that call has a null groupId, so this branch cannot
              // repeat.
              if (groupId != null && groupLiveData.value?.id == groupId) {
                loadLeaderboard()
              }
            }
          }
        })
  }


  fun createGroup(name: String?,
                  loadingHint: ProgressIndicator?,
                  callback: ((Boolean, GolfArenaGroup?) -> Unit)?) {
    if (name.isNullOrEmpty()) {
      return
    }

    ArenaGroupController.createGroup(name, loadingHint) { succeeded, group ->
      if (succeeded && group != null) {
        // If the list has not loaded yet, the new group is not added, but the callback still
        // receives it.
        val groups = groupsLiveData.value
        if (groups != null) {
          groups.add(group)
          groupsLiveData.setValue(groups)
        }
      }

      // Always invoked once the controller answers, whether or not the group could be added
      // locally.
      callback?.invoke(succeeded, group)
    }
  }


  fun leaveGroup(groupId: GolfArenaGroupId, loadingHint: ProgressIndicator?) {
    ArenaGroupController.leaveGroup(groupId, loadingHint) { succeeded ->
      if (!succeeded) {
        return@leaveGroup
      }

      // Same flow as deleteGroup: a reload for the current group, a local removal for any other.
      if (groupLiveData.value?.id == groupId) {
        loadLeaderboard(loadingHint = loadingHint)
      } else {
        groupsLiveData.value?.toMutableList()?.run {
          removeAll { it.id == groupId }
          groupsLiveData.setValue(this)
        }
      }
    }
  }


  fun removePlayers(groupId: GolfArenaGroupId,
                    removedPlayers: List<NameCard>,
                    loadingHint: ProgressIndicator? = null,
                    callback: ((Boolean) -> Unit)? = null) {
    val removedIds: List<UserId> = removedPlayers.mapTo(ArrayList<UserId>()) { it.id }

    ArenaGroupController.removeMembers(groupId, removedIds, loadingHint) { succeeded ->
      if (succeeded && groupLiveData.value?.id == groupId) {
        removePlayersFromCards(removedPlayers)
      }

      callback?.invoke(succeeded)
    }
  }
}
