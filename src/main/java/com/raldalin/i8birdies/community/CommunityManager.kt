/*
 * Keeps the app's social state in step with the server: friend and group invitations, answers to
 * friend requests, matched phone contacts, recommended players and invite links. Invitation lists
 * are fetched through API callbacks into two shared volatile fields, and then community-status
 * events are posted on the EventBus. Answering a request notifies listeners through an EventBus
 * bundle and updates the matched-contact cache on a background coroutine. Suspend functions wrap
 * callback APIs with suspendCancellableCoroutine, so a request error reaches the caller as a
 * CancellationException. The invite flow shows a loading indicator first, and whichever share path
 * runs next hides it.
 */
package com.raldalin.i8birdies.community

import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import app.util2.CollectionUtils
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.feed.GetPlayerMatchingRequestData
import com.selvoza.golf.common.bean.request.feed.GetPlayerMatchingResponseData
import com.selvoza.golf.common.bean.request.user.AcceptFriendInvitationRequestData
import com.selvoza.golf.common.bean.request.user.AcceptFriendInvitationResponseData
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsRequestData
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsResponseData
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsRequestData
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsResponseData
import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.getEmailsAndMobiles
import com.raldalin.i8birdies.util.loadMatchedContacts
import com.selvoza.framework.event.EventBus
import feed.util.Base64ImageWriter
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.resources.ResourceIds
import app.util.ThreadUtils
import app.view.getDimensionPixelSizeDefault

object CommunityManager {
    /**
     * Null until fetchFriendInvitations first succeeds, then replaced on every success, even by an
     * empty list. It is volatile because callbacks write it while other threads may read it.
     */
    @Volatile
    var friendInvitations: List<FriendInvitationEntry>? = null

    @Volatile
    @JvmField
    var groupInvitations: List<GroupInvitationEntry>? = null

    /**
     * acceptFriendInvitation sends RCV_ACCEPT or RCV_DECLINE in the invitation-update event
     * bundle.
     */
    enum class StatusType {
        SND_ACTION,
        SND_PENDING,
        RCV_PENDING,
        RCV_ACCEPT,
        RCV_DECLINE;

        /**
         * Both SND_ACTION and RCV_DECLINE map to NOT_FRIEND, so a FriendInvitationStatus cannot be
         * turned back into a single StatusType.
         */
        fun toInvitationStatus(): FriendInvitationStatus = when (this) {
            SND_ACTION -> FriendInvitationStatus.NOT_FRIEND
            SND_PENDING -> FriendInvitationStatus.INVITER_PENDING
            RCV_PENDING -> FriendInvitationStatus.INVITEE_PENDING
            RCV_ACCEPT -> FriendInvitationStatus.FRIEND
            RCV_DECLINE -> FriendInvitationStatus.NOT_FRIEND
        }
    }

    // Fallback used when no share link could be generated: shares the default invite link instead.
    private fun shareInviteLink(activity: BaseActivity) {
        // Closes the loading indicator that inviteFriends opened, because this runs in place of
        // shareInviteUrl.
        activity.mainPresenter.hideLoading()
        ToastUtil.showToastResource(ResourceIds.linkCopied)
        // The clipboard text and the shared text are built identically: the invite message
        // formatted around the default link.
        val inviteLinkText = AppUtil.getFormattedString(ResourceIds.inviteFriendsMessage, AppUtil.getString(ResourceIds.defaultInviteLink))
        AppUtil.copyToClipboard(inviteLinkText)
        Base64ImageWriter.shareText(
            activity,
            AppUtil.getFormattedString(ResourceIds.inviteFriendsMessage, AppUtil.getString(ResourceIds.defaultInviteLink)),
            null,
            AppUtil.getString(ResourceIds.shareTitle)
        )
    }

    /**
     * Returns at once without awaiting, so the cache changes some time after the caller continues.
     * The update runs on a fresh IO scope.
     */
    fun updateMatchedContactCache(userId: Array<UserId>, status: FriendInvitationStatus) {
        val job = Job()
        CoroutineScope(Dispatchers.IO + job).launch {
            MatchedContactManager.instance.updateInvitationStatus(status, *userId)
            // Cancelling the scope's own Job once the update returns ends the scope, so nothing
            // else can run in it.
            job.cancel()
        }
    }

    /**
     * A null userId calls onError immediately and sends no request. onSuccess runs only when the
     * response reports isSuccess.
     */
    fun acceptFriendInvitation(lifecycle: Lifecycle?, loadingHint: ProgressIndicator?, userId: UserId?, accept: Boolean, onError: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        if (userId == null) {
            onError?.invoke()
            return
        }
        // The request takes the negation of accept, so accepting sends false and declining sends
        // true.
        AcceptFriendInvitationRequestData(userId, !accept).sendApiRequestData<AcceptFriendInvitationResponseData>(loadingHint, lifecycle = lifecycle, onResponseError = { onError?.invoke() }) {
            if (it.isSuccess) {
                if (accept) {
                    // Only on accept does the user join the pending list, and it also follows the
                    // returned name card when the server sent one.
                    PlayerManager.addPending(userId)
                    if (it.nameCard != null) {
                        PlayerManager.follow(it.nameCard)
                    }
                }
                // onSuccess runs before the event is posted and before the cache update starts, so
                // state read inside it does not yet show the new status.
                onSuccess?.invoke()

                // For example, accept = false posts RCV_DECLINE and writes NOT_FRIEND to the
                // cache. accept = true posts RCV_ACCEPT and writes FRIEND.
                val newStatusType = if (accept) StatusType.RCV_ACCEPT else StatusType.RCV_DECLINE
                val intent = Bundle()
                intent.putSerializable("EVENT_BUNDLE_PLAYER_ID", userId)
                intent.putSerializable("EVENT_BUNDLE_INVITATION_STATUS", newStatusType)
                EventBus.post("EVENT_FRIEND_INVITATION_UPDATE", intent)
                updateMatchedContactCache(arrayOf(userId), if (accept) FriendInvitationStatus.FRIEND else FriendInvitationStatus.NOT_FRIEND)
            }
        }
    }

    // Brings the cached friend status of matched contacts in line with the followed players
    // and removes matched contacts from the recommended players.
    private fun syncMatchedContacts(matchedContactList: List<MatchedContact>, recommendUsers: MutableList<PlayerMatchingEntity>?) {
        // Contacts without an entry are skipped entirely. A followed contact becomes FRIEND, and
        // an unfollowed FRIEND becomes NOT_FRIEND. For example, a followed contact at
        // INVITEE_PENDING is set to FRIEND and collected for the cache write.
        if (!CollectionUtils.isEmpty(matchedContactList)) {
            val syncedMatchedContactEntries = ArrayList<MatchContactsResponseData.MatchEntry>()
            for (mc in matchedContactList) {
                mc.entry?.let {
                    if (PlayerManager.isFollowing(it.userId)) {
                        if (it.friendInvitationStatus != FriendInvitationStatus.FRIEND) {
                            it.friendInvitationStatus = FriendInvitationStatus.FRIEND
                            syncedMatchedContactEntries.add(it)
                        }
                    } else {
                        if (it.friendInvitationStatus == FriendInvitationStatus.FRIEND) {
                            it.friendInvitationStatus = FriendInvitationStatus.NOT_FRIEND
                            syncedMatchedContactEntries.add(it)
                        }
                    }
                    // Mutates the caller's list in place, dropping the first recommended player
                    // whose name card id matches this contact. A contact then does not also appear
                    // as a recommendation.
                    if (!recommendUsers.isNullOrEmpty()) {
                        recommendUsers.firstOrNull { pm ->
                            pm.nameCard.id == it.userId
                        }?.let { pm ->
                            recommendUsers.remove(pm)
                        }
                    }
                    if (!syncedMatchedContactEntries.isEmpty()) {
                        MatchedContactManager.instance.updateCachedEntries(*syncedMatchedContactEntries.toTypedArray())
                    }
                }
            }
        }
    }

    /**
     * Offers one dialog item per non-null email or phone number; with none, only an alert is
     * shown. Picking an item records the statistic and calls inviteToGroup, whose first argument
     * is true when the chosen value is one of the contact's emails.
     */
    fun Contact.showContactOptions(activity: BaseActivity) {
        val items = getEmailsAndMobiles()
        if (items.isEmpty()) {
            DialogUtil.showAlertResource(activity, ResourceIds.noEmailOrPhone)
        } else {
            OptionDialog(activity) {
                titleRes = ResourceIds.contactOptionsTitle
                gravity = Gravity.CENTER
                items.forEach { r ->
                    if (r != null) {
                        addItem(r, ColorRes.optionItemText.getDimensionPixelSizeDefault()) {
                            StatisticsUtil.trackSendFriendRequest(StatisticsUtil.FriendRecommendSource.add_friends_contacts_single, "", 1)
                            activity.inviteToGroup(emails?.contains(r) == true, r, null, null, null, name)
                        }
                    }
                }
            }.show()
        }
    }

    /**
     * Both requests start concurrently on the IO dispatcher, and the recommended players are
     * always page 0. The returned pair is (recommended players, matched contacts), with the
     * recommended list already stripped of matched contacts.
     */
    suspend fun requestContactAndRecommendPlayers(activity: BaseActivity): Pair<MutableList<PlayerMatchingEntity>?, List<MatchedContact>> = withContext(Dispatchers.IO) {
        val matchedContactsDeffer = async {
            fetchMatchedContacts(activity)
        }

        val recommendUsersDeffer = async {
            fetchPlayerMatching(0)
        }

        // Not wrapped in try, so a failed contact load makes the whole call throw.
        val matchedContactList = matchedContactsDeffer.await()
        // Catching Throwable also catches the CancellationException raised when
        // fetchPlayerMatching's error callback cancels. A failed recommendation load therefore
        // yields null, and the contacts are still returned.
        val recommendUsers = try {
            recommendUsersDeffer.await()
        } catch (e: Throwable) {
            null
        }

        syncMatchedContacts(matchedContactList, recommendUsers)

        recommendUsers to matchedContactList
    }

    /**
     * The error callback cancels the continuation, so callers see a CancellationException. On
     * success it resumes with the list that the loader passes as the lambda's receiver.
     */
    suspend fun fetchMatchedContacts(activity: BaseActivity): List<MatchedContact> = suspendCancellableCoroutine {
        activity.loadMatchedContacts(false, false, {
            it.cancel()
        }) {
            it.resume(this)
        }
    }

    /**
     * Bridges a single page request. A response error cancels the continuation, and success
     * resumes with the response's playerMatchingEntities.
     */
    suspend fun fetchPlayerMatching(page: Int, loadingHint: ProgressIndicator? = null): MutableList<PlayerMatchingEntity> = suspendCancellableCoroutine {
        GetPlayerMatchingRequestData(page).sendApiRequestData<GetPlayerMatchingResponseData>(loadingHint, onResponseError = { _ ->
            it.cancel()
        }) { result ->
            it.resume(result.playerMatchingEntities)
        }
    }

    // The names other screens reach the manager by.

    /** The manager itself, for callers that name a singleton instance. */
    @JvmStatic
    val instance: CommunityManager get() = this

    /** Records a new friend status of [userIds] in the matched-contact cache. */
    fun updateFriendStatuses(vararg userIds: UserId, status: FriendInvitationStatus) =
        updateMatchedContactCache(arrayOf(*userIds), status)

    /** Answers a friend request; [onSuccess] runs once the server took the answer. */
    fun handleInvitation(lifecycle: Lifecycle?, loadingHint: ProgressIndicator?, userId: UserId?, accept: Boolean, onSuccess: (() -> Unit)? = null) =
        acceptFriendInvitation(lifecycle, loadingHint, userId, accept, onSuccess = onSuccess)

    /**
     * Passes no onError, so a null userId or a failed request leaves the caller with no callback.
     */
    fun acceptFriendRequest(lifecycle: Lifecycle?, loadingHint: ProgressIndicator?, userId: UserId?, accept: Boolean, onSuccess: (() -> Unit)? = null) =
        acceptFriendInvitation(lifecycle, loadingHint, userId, accept, onSuccess = onSuccess)

    /** A page of recommended players; null when it could not be loaded. */
    suspend fun fetchRecommendedPlayers(page: Int, loadingHint: ProgressIndicator? = null): MutableList<PlayerMatchingEntity>? =
        try {
            // Turns the cancellation that a request error produces into a null result.
            fetchPlayerMatching(page, loadingHint)
        } catch (e: kotlinx.coroutines.CancellationException) {
            null
        }

    /**
     * Returns the same page of recommended players as fetchRecommendedPlayers.
     */
    suspend fun loadMatchedPlayers(page: Int, loadingHint: ProgressIndicator? = null): MutableList<PlayerMatchingEntity>? =
        fetchRecommendedPlayers(page, loadingHint)

    /**
     * Returns recommended players for the page, the same as fetchRecommendedPlayers, not matched
     * contacts.
     */
    suspend fun loadMatchedContacts(page: Int, loadingHint: ProgressIndicator?): MutableList<PlayerMatchingEntity>? =
        fetchRecommendedPlayers(page, loadingHint)

    /** Loads the friend requests the user received. */
    fun loadFriendInvitations(listener: InvitationListener?, isFetchGroup: Boolean = false) = fetchFriendInvitations(listener, isFetchGroup)

    /** Offers the ways (emails, phone numbers) to invite [contact]. */
    @JvmName("showContactOptionsOf")
    fun showContactOptions(contact: Contact, activity: BaseActivity) = contact.showContactOptions(activity)

    /**
     * Receives true after a successful fetch has stored its list, and false when the request
     * failed.
     */
    interface InvitationListener {
        fun onResult(isSuccess: Boolean)
    }

    /**
     * The request leaves group invitations unread. An empty result posts the clear-status event
     * only when isSendEvent is set, while a non-empty result always posts the set-status event.
     */
    fun fetchGroupInvitations(listener: InvitationListener?, isSendEvent: Boolean) {
        ApiManager.sendRequest(GetGroupInvitationsRequestData().apply {
            isMarkGroupInvitationRead = false
        }, object : ActivityApiCallback() {
            override fun onError(request: ApiRequest?, exception: AbsException?) {
                listener?.onResult(false)
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData as GetGroupInvitationsResponseData
                if (CollectionUtils.isEmpty(responseData.entries)) {
                    if (isSendEvent) {
                        EventBus.post("EVENT_CLEAR_COMMUNITY_STATUS")
                    }
                } else {
                    EventBus.post("EVENT_SET_COMMUNITY_STATUS")
                }
                groupInvitations = responseData.entries
                // Runs on every successful response, empty or not, before the listener is told.
                FollowingGroupManager.INSTANCE.clearNewNotification()
                listener?.onResult(true)
            }
        })
    }

    /**
     * When there are no friend invitations and isFetchGroup is set, group invitations are fetched
     * next with isSendEvent = true. The community status is then cleared only if both lists turn
     * out empty.
     */
    fun fetchFriendInvitations(listener: InvitationListener?, isFetchGroup: Boolean) {
        ApiManager.sendRequest(GetFriendInvitationsRequestData(), object : ActivityApiCallback() {
            override fun onError(request: ApiRequest?, exception: AbsException?) {
                listener?.onResult(false)
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData as GetFriendInvitationsResponseData
                if (CollectionUtils.isEmpty(responseData.entries)) {
                    if (isFetchGroup) {
                        // Fire-and-forget: the listener below is told true without waiting for
                        // this group fetch to finish.
                        fetchGroupInvitations(null, true)
                    }
                } else {
                    EventBus.post("EVENT_SET_COMMUNITY_STATUS")
                }
                friendInvitations = responseData.entries
                PlayerManager.clearNewFriendNotification()
                listener?.onResult(true)
            }
        })
    }

    /**
     * Shows the loading indicator and then generates a share link asynchronously. Success shares
     * the generated link and failure falls back to the default link, both on the main thread, and
     * either path hides the indicator.
     */
    fun inviteFriends(activity: BaseActivity) {
        activity.mainPresenter.showLoading()
        AppsFlyerUtil.ShareLinkBuilder(activity, { link, _, _ ->
            ThreadUtils.runOnMainThread {
                shareInviteUrl(activity, link)
            }
        })
            .setOnErrorCallback { ThreadUtils.runOnMainThread { shareInviteLink(activity) } }
            .setCampaign(AppsFlyerUtil.Campain.INVITE_FRIENDS)
            .setFeature(AppsFlyerUtil.Feature.INVITE_FRIENDS)
            .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
            .generateLink()
    }

    /**
     * Copies the invite message formatted with the generated url, then opens the share sheet with
     * the same text and the share title.
     */
    private fun shareInviteUrl(activity: BaseActivity, url: String) {
        activity.mainPresenter.hideLoading()
        ToastUtil.showToastResource(ResourceIds.linkCopied)
        AppUtil.copyToClipboard(AppUtil.getFormattedString(ResourceIds.inviteFriendsMessage, url))
        Base64ImageWriter.shareText(
            activity,
            AppUtil.getFormattedString(ResourceIds.inviteFriendsMessage, url),
            null,
            AppUtil.getString(ResourceIds.shareTitle)
        )
    }
}
