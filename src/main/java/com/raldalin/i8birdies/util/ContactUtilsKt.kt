/*
 * Extension helpers for contact matching on Contact and BaseActivity. loadMatchedContacts asks
 * MatchedContactManager to sync contacts and can narrow the result to registered users who are not
 * yet friends. It then makes sure FeedManager holds player data for every remaining user id,
 * fetching the missing ones through ApiManager.getPlayers, and hands the list to onSuccess. Along
 * the way it hides the loading indicator it may have shown.
 */
package com.raldalin.i8birdies.util

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact

/**
 * Emails come first, then mobiles; a null list is skipped and duplicates are kept, so a contact
 * with no emails and two mobiles yields a two-element array.
 */
fun Contact.getEmailsAndMobiles(): Array<String> {
    val contactEmails = Lists.newArrayList<String>()
    if (emails != null) {
        contactEmails.addAll(emails)
    }
    if (mobiles != null) {
        contactEmails.addAll(mobiles)
    }
    return contactEmails.toTypedArray()
}

fun BaseActivity.loadMatchedContacts(
    showLoading: Boolean = true,
    excludeFriends: Boolean = true,
    onError: (() -> Unit)? = null,
    onSuccess: List<MatchedContact>.() -> Unit,
) {
    if (showLoading) {
        mainPresenter.showLoading()
    }

    MatchedContactManager.instance.syncContacts(
        object : MatchedContactManager.MatchedContactListener {
            override fun onContactsLoaded(contacts: List<MatchedContact>?) {
                var matchedContacts = contacts
                if (excludeFriends) {
                    // keep only registered users who are not friends yet and have no pending invitation from them
                    matchedContacts = contacts?.filter { item ->
                        val userId = item.entry?.userId
                        userId != null &&
                                item.entry.friendInvitationStatus !== FriendInvitationStatus.FRIEND &&
                                item.entry.friendInvitationStatus !== FriendInvitationStatus.INVITER_PENDING
                    }
                }
                // From here on the list is never null: a null result from the manager, or from
                // filtering it, becomes an empty list, so onSuccess always receives a list.
                val nonNullContacts = matchedContacts ?: emptyList()

                val userIds = nonNullContacts.mapNotNull { it.entry?.userId }
                // Only ids for which fetchPlayerIfMissing returns true are collected, and those
                // are the ones requested from the server below.
                val missedUserIds = userIds.filter {
                    FeedManager.instance.fetchPlayerIfMissing(it)
                }

                // load missing user info
                if (sizeOrZero(missedUserIds) > 0) {
                    // The loading indicator is hidden in onComplete rather than in the success or
                    // error branch, and a failed player fetch still delivers the contacts to
                    // onSuccess.
                    ApiManager.getPlayers(GetPlayersRequestData.ofPlayerIds(missedUserIds), object : ActivityApiCallback() {
                        override fun onComplete(request: ApiRequest?, response: ApiResponse?) {
                            super.onComplete(request, response)
                            mainPresenter.hideLoading()
                        }

                        override fun onError(request: ApiRequest?, exception: AbsException?) {
                            super.onError(request, exception)
                            onSuccess(nonNullContacts)
                        }

                        override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
                            // Both name cards and local players from the response are cached
                            // before onSuccess runs, so the callback can read them from
                            // FeedManager.
                            val responseData = response.apiResponseData as GetPlayersResponseData
                            FeedManager.instance.cachePlayers(responseData.nameCards)
                            FeedManager.instance.cachePlayers(responseData.localPlayers)
                            onSuccess(nonNullContacts)
                        }
                    })
                } else {
                    mainPresenter.hideLoading()
                    onSuccess(nonNullContacts)
                }
            }

            // This callback hides loading and calls onError if one was supplied; onSuccess is not
            // called here.
            override fun onSyncComplete() {
                mainPresenter.hideLoading()
                onError?.invoke()
            }
        }, true)
}
