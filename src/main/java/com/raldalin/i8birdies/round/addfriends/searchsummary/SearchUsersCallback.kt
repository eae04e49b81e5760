/*
 * Handles one user-search request for the activity. Each callback compares its own keyword with
 * activity.searchKeyword and drops the result if the keyword no longer matches. On success, the
 * returned NameCards become PLAYER_ITEM entries appended to searchPlayerItems, searchPage advances
 * for load-more, and hasMore drives isSearchPending and listState. On error, the activity returns
 * to idle, listState is reset and the list is refreshed.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.api.RetryableApiCallback

class SearchUsersCallback(
    private val keyword: String,
    private val activity: AddPlayerNewActivity,
    private val isLoadMore: Boolean,
    loadingView: ViewProgressIndicator,
) : RetryableApiCallback(loadingView, null) {

    override fun onError(request: ApiRequest, e: AbsException) {
        super.onError(request, e)
        // super.onError runs before this check, so the base error handling still happens for a
        // stale keyword.
        if (keyword != activity.searchKeyword) return

        activity.mode = AddPlayerNewActivity.idle
        activity.bindingOf.listState.reset()
        activity.refreshListOf()
    }

    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
        if (keyword != activity.searchKeyword) return

        val responseData = response.apiResponseData as SearchUsersResponseData
        val finalResults = arrayListOf<NameCard>()
        val cachedPlayerIds = activity.localSearchPlayerItems.map { it.id }
        // On a first page, no ids are excluded here. Only a load-more filters against the items
        // already listed.
        val searchedPlayerIds = if (!isLoadMore) emptyList()
            else activity.searchPlayerItems.map { it.player?.id }
        val users = responseData.users
        if (users != null) {
            // Friends found on a first page are collected directly; the rest are filtered against known ids
            val filtered = users
                .filter { !cachedPlayerIds.contains(it.id) }
                .filter {
                        // On a first page, friends jump ahead in finalResults and skip the
                        // searched-id check. Returning false keeps them out of filtered, so they
                        // are not added twice. Example: users A, B, C, where A is a friend and B
                        // is in searchedPlayerIds, give A, C.
                        if(!isLoadMore && activity.friendPlayerIds.contains(it.id)) {
                            finalResults.add(it)
                            false
                        } else {
                            !activity.searchedPlayerIds.contains(it.id) && !searchedPlayerIds.contains(it.id)
                        }
                    }
            finalResults.addAll(filtered)
        }
        val item = finalResults.map { AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, it) }
        activity.searchPlayerItems.addAll(item.toList())
        // The page counter advances only on load-more.
        if (isLoadMore) activity.searchPage = activity.searchPage + 1
        activity.isSearchPending = responseData.hasMore()
        activity.bindingOf.listState.update(activity.isSearchPending)
    }

}
