/*
 * Coordinates the coach and student relationship flows: sending, accepting, ignoring and removing
 * invitations and links, loading linked coaches and connections, building invite deep links, and
 * sharing them as text or QR codes. Most network calls go through sendApiRequestData with the
 * caller's lifecycle and report back through an onFinish(Boolean) or list callback. After a
 * connection changes, the flows post "EVENT_COACH_CONNECTION_UPDATED" on the event bus. Accepting
 * with no golf school identity first calls changeIdentity, and only its success callback sends the
 * accept request. Sharing paths end by asking, at most once per calendar day, for notification
 * permission when notifications are off.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import android.text.format.DateUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R.string as Strings
import app.resources.saveNameCard
import app.util.ThreadUtils
import app.view.getLong
import app.view.putLong
import com.google.common.collect.Sets
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.isAlive
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.push.PushId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.AcceptCoachConnectionInvitationRequestData
import com.selvoza.golf.common.bean.request.golfschool.AcceptCoachConnectionInvitationResponseData
import com.selvoza.golf.common.bean.request.golfschool.AcceptCoachLinkInvitationRequestData
import com.selvoza.golf.common.bean.request.golfschool.AcceptCoachLinkInvitationResponseData
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityRequestData
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityResponseData
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkRequestData
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachConnectionsRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachConnectionsResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyLinkedCoachesRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyLinkedCoachesResponseData
import com.selvoza.golf.common.bean.request.golfschool.RemoveCoachLinkRequestData
import com.selvoza.golf.common.bean.request.golfschool.RemoveCoachLinkResponseData
import com.selvoza.golf.common.bean.request.golfschool.SendCoachConnectionInvitationRequestData
import com.selvoza.golf.common.bean.request.golfschool.SendCoachConnectionInvitationResponseData
import com.selvoza.golf.common.bean.request.golfschool.SendCoachLinkInvitationRequestData
import com.selvoza.golf.common.bean.request.golfschool.SendCoachLinkInvitationResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.profile.QrCodeData
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.selvoza.framework.event.EventBus as EventCenter
import feed.util.Base64ImageWriter
import kotlinx.coroutines.launch

/**
 * Singleton holding the coach-connection helpers plus two pieces of process-wide state: the
 * refresh flag and the persisted time of the last notification prompt.
 */
object CoachConnection {

    /** Set when a screen changed coach or homework data, so the coach lists load again. */
    var refreshPending: Boolean = false
        private set

    /**
     * setNeedsRefresh and setHomeworkChanged below both delegate here, so all three write the same
     * flag; a homework change therefore also marks the coach lists for reload.
     */
    fun setNeedRefresh(needed: Boolean) {
        refreshPending = needed
    }

    fun setNeedsRefresh(needed: Boolean) = setNeedRefresh(needed)

    fun setHomeworkChanged(changed: Boolean) = setNeedRefresh(changed)
    /**
     * Preference entry holding the epoch millis at which showCoachNotificationDialog last ran;
     * showCoachNotificationIfNeeded compares it with today to limit prompts to one per day.
     */
    private val SP_COACH_NOTIFICATION_LAST_TIME = SharedPreferencesManager.Key.create(
        "userManager.user",
        "school.lastNotificationTime"
    )

    /**
     * Accepts a coach link invitation; when accepting without a golf school identity,
     * the identity is switched to coach first.
     */
    fun LifecycleOwner.connectAsCoach(
        coachId: UserId,
        accept: Boolean = true,
        loadingHint: ProgressIndicator? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        // Passing accept = false sends the same request with isIgnore set, and never switches
        // identity.
        if (accept) {
            val userManager = UserManager.instance
            // A missing name card, a null identity or UNKNOWN all count as having no identity.
            // changeIdentity is called without an errorCallback, so if the switch fails the accept
            // request is never sent and onFinish is not called.
            if (userManager.myNameCard?.currentIdentity == null ||
                userManager.myNameCard?.currentIdentity == GolfSchoolIdentity.UNKNOWN
            ) {
                changeIdentity(GolfSchoolIdentity.COACH, loadingHint, changeCallback = {
                    sendAcceptCoachLinkInvitation(coachId, this, loadingHint, accept, onFinish)
                })
                return
            }
        }
        sendAcceptCoachLinkInvitation(coachId, this, loadingHint, accept, onFinish)
    }

    /**
     * Accepts a coach connection invitation; when accepting without a golf school identity,
     * the identity is switched to student first.
     */
    fun LifecycleOwner.connectAsStudent(
        coachId: UserId,
        accept: Boolean = true,
        loadingHint: ProgressIndicator? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        // Same flow as connectAsCoach, except that the identity set first is STUDENT and the
        // request accepts a coach connection rather than a coach link.
        if (accept) {
            val userManager = UserManager.instance
            if (userManager.myNameCard?.currentIdentity == null ||
                userManager.myNameCard?.currentIdentity == GolfSchoolIdentity.UNKNOWN
            ) {
                changeIdentity(GolfSchoolIdentity.STUDENT, loadingHint, changeCallback = {
                    sendAcceptCoachConnectionInvitation(coachId, this, loadingHint, accept, onFinish)
                })
                return
            }
        }
        sendAcceptCoachConnectionInvitation(coachId, this, loadingHint, accept, onFinish)
    }

    /** changeIdentity for callers that pass the owner first: `CoachConnection.changeIdentity(activity, identity)`. */
    @JvmName("changeIdentityOf")
    fun changeIdentity(
        owner: LifecycleOwner,
        identity: GolfSchoolIdentity,
        loadingHint: ProgressIndicator? = null,
        errorCallback: (() -> Unit)? = null,
        changeCallback: (() -> Unit)? = null
    ) = owner.changeIdentity(identity, loadingHint, errorCallback, changeCallback)

    fun LifecycleOwner.changeIdentity(
        identity: GolfSchoolIdentity,
        loadingHint: ProgressIndicator? = null,
        errorCallback: (() -> Unit)? = null,
        changeCallback: (() -> Unit)? = null
    ) {
        // Sends ChangeIdentityRequestData through RequestMerger instead of sendApiRequestData. On
        // success it saves the returned name card and runs changeCallback; on failure it reports
        // through ApiManager and runs errorCallback.
        val request = ChangeIdentityRequestData(identity)
        val lifecycle = this.lifecycle
        val apiRequest = CommonApiRequestUtil.createRequest(request)
        apiRequest.apiRequestExecutor = null
        RequestMerger.instance.submit(apiRequest, object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
                if (lifecycle != null) {
                    // lifecycle.coroutineScope runs on the main dispatcher and is cancelled when
                    // the owner is destroyed, so the hint and callbacks are not touched once the
                    // screen is gone.
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                } else {
                    loadingHint?.show()
                }
            }

            override fun onResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleChangeIdentityResponse(apiRequest, apiResponse)
                    }
                } else {
                    handleChangeIdentityResponse(apiRequest, apiResponse)
                }
            }

            private fun handleChangeIdentityResponse(
                apiRequest: ApiRequest?,
                apiResponse: ApiResponse
            ) {
                val responseData = apiResponse.apiResponseData
                val error = apiResponse.exception
                // The hint is dismissed before any branch, so it closes on success, on error and
                // on empty data alike.
                loadingHint?.dismiss()
                if (error == null) {
                    // A response with no exception but no data is treated as a failure.
                    // It is reported like an error, errorCallback runs, and nothing is saved.
                    if (responseData == null) {
                        ApiManager.handleError(apiRequest, ServerException("response data is null"))
                        errorCallback?.invoke()
                        return
                    }
                    // The cast throws if the server returns some other response type; the name
                    // card is saved before changeCallback runs, so the accept request that follows
                    // already sees the new identity.
                    val changeIdentityResponse = responseData as ChangeIdentityResponseData
                    saveNameCard(
                        changeIdentityResponse.nameCard
                    )
                    changeCallback?.invoke()
                } else {
                    ApiManager.handleError(apiRequest, error)
                    errorCallback?.invoke()
                }
            }
        })
    }

    fun BaseActivity.createShareLink(
        campain: AppsFlyerUtil.Campain,
        deepLink: String,
        channel: AppsFlyerUtil.Channel,
        callback: (String) -> Unit
    ) {
        // Share links are built asynchronously; both the success and the error callbacks are moved
        // to the main thread before touching the UI or showing a toast.
        mainPresenter.show()
        AppsFlyerUtil.ShareLinkBuilder(this) { url, _, _ ->
            ThreadUtils.runOnMainThread {
                callback(url)
            }
        }.setOnErrorCallback {
            ThreadUtils.runOnMainThread {
                ToastUtil.showToastResource(Strings.share_link_error)
            }
        }.setCampaign(campain)
            .setDeeplinkPath(deepLink)
            .setChannel(channel)
            .setShowLoading(true)
            .generateLink()
    }

    /**
     * Shows the prompt only when notifications are disabled. Example: enabled means an immediate
     * return, and a stored time from earlier today means a return too. Otherwise the dialog is
     * posted 200 ms later on the main-thread handler.
     */
    fun showCoachNotificationIfNeeded(isDrill: Boolean = false) {
        if (PermissionUtils.areNotificationsEnabled(AppUtil.appContext)) {
            return
        }
        val last = SP_COACH_NOTIFICATION_LAST_TIME.getLong()
        if (DateUtils.isToday(last)) {
            // show only once a day
            return
        }
        ThreadUtils.postDelayed({
            showCoachNotificationDialog(isDrill)
        }, 200)
    }

    fun BaseActivity.shareInviteContent(
        campain: AppsFlyerUtil.Campain,
        deepLink: String,
        content: String,
        shareLink: String? = null
    ) {
        // A link the caller already has is reused as is; otherwise one is generated for the system
        // share-sheet channel before the text is shared.
        if (shareLink != null) {
            showShareDialog(this, content, shareLink)
            return
        }
        createShareLink(campain, deepLink, AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX) { url ->
            showShareDialog(this, content, url)
        }
    }

    /**
     * The callback gets (null, false) when the request fails and (linkedCoaches, true) on success,
     * so callers can tell an error apart from an empty list.
     */
    fun LifecycleOwner.loadLinkedCoaches(
        loadingHint: ProgressIndicator?,
        withRetry: ApiRetryListener?,
        callback: ((List<NameCard>?, Boolean) -> Unit)?
    ) {
        GetMyLinkedCoachesRequestData().sendApiRequestData(
            loadingHint,
            withRetry,
            lifecycle,
            {
                if (callback != null) {
                    callback(null, false)
                }
            }
        ) { response: GetMyLinkedCoachesResponseData ->
            if (callback != null) {
                callback(response.linkedCoaches, true)
            }
        }
    }

    @JvmName("loadLinkedCoachesOf")
    fun loadLinkedCoaches(receiver: LifecycleOwner, loadingHint: ProgressIndicator?, withRetry: ApiRetryListener?, callback: ((List<NameCard>?, Boolean) -> Unit)?) = receiver.loadLinkedCoaches(loadingHint, withRetry, callback)

    /**
     * The ids come out in the insertion order of fetchCoachConnections: coaches first, then
     * students.
     */
    fun getCoachPlayerIds(): List<PlayerId> {
        val players = fetchCoachConnections()
        return players.map { it.id }
    }

    /**
     * ApiRequestClient.send returns the response directly, so the calling thread waits for the
     * network. An error or null data both give an empty set, never null.
     */
    fun fetchCoachConnections(): Set<Player> {
        val response = ApiRequestClient.send(
            CommonApiRequestUtil.createRequest(
                GetMyCoachConnectionsRequestData()
            )
        )
        if (response.hasError()) {
            return Sets.newLinkedHashSet()
        } else {
            val data = response.apiResponseData as GetMyCoachConnectionsResponseData?
            if (data != null) {
                // LinkedHashSet keeps insertion order and drops equal players. Example: coaches
                // [A, B] and students [B, C] give {A, B, C} when both B entries are equal. Null
                // coach or student lists are treated as empty.
                val out = Sets.newLinkedHashSet<Player>()
                out.addAll(data.coaches ?: emptyList())
                out.addAll(data.students ?: emptyList())
                return out
            }
            return Sets.newLinkedHashSet()
        }
    }

    /**
     * Searches the in-memory push messages held by HomeActivity for a pending connection
     * invitation from this coach; it returns the first match, or null when the list is null or
     * empty or nothing matches.
     */
    fun findCoachInvitation(coachId: UserId?): PushMessage? {
        val messages = HomeActivity.getPushMessages()
        if (messages.isNullOrEmpty()) {
            return null
        }
        return messages.find { msg ->
            msg.type == PushMessage.Type.NEW_COACH_CONNECTION_INVITATION &&
                msg.nameCard.id == coachId
        }
    }

    /**
     * Same search for coach link invitations; handleDeepLink adds messages of this type, so an
     * invitation opened by deep link can be found here.
     */
    fun findCoachLinkInvitation(coachId: UserId?): PushMessage? {
        val messages = HomeActivity.getPushMessages()
        if (messages.isNullOrEmpty()) {
            return null
        }
        return messages.find { msg ->
            msg.type == PushMessage.Type.NEW_COACH_LINK_INVITATION &&
                msg.nameCard.id == coachId
        }
    }

    fun UserId.buildCoachLinkInvitationLink(): String {
        return "i8birdies://coachLinkInvitationLink?userId=" + id
    }

    fun UserId.buildCoachInvitationLink(): String {
        return "i8birdies://coachInvitationLink?userId=" + id
    }

    fun UserId.buildStudentInvitationLink(): String {
        return "i8birdies://studentInvitationLink?userId=" + id
    }

    /**
     * Like shareInviteContent, but the link goes through the QR code channel and is shown as a QR
     * screen instead of shared as text.
     */
    fun BaseActivity.shareCoachInvite(
        campain: AppsFlyerUtil.Campain,
        deepLink: String,
        desc1: String,
        desc2: String,
        shareLink: String? = null
    ) {
        if (shareLink != null) {
            showQrCodeInvite(desc1, desc2, this, shareLink)
            return
        }
        createShareLink(campain, deepLink, AppsFlyerUtil.Channel.CHANNEL_QR_CODE) { url ->
            showQrCodeInvite(desc1, desc2, this, url)
        }
    }

    /**
     * Requires a signed-in user in the two invitation branches, because myUserId!! throws when it
     * is null.
     */
    fun handleDeepLink(activity: BaseActivity, type: DeepLinkHelper.DeepLinkType, userId: String?) {
        when (type) {
            DeepLinkHelper.DeepLinkType.COACH_INVITATION_LINK -> {
                // For a coach invitation the link's user is the coach and the current user the
                // student; the student branch below swaps the argument order.
                CoachConnectDialog.checkCoachConnect(
                    activity,
                    UserId(userId),
                    UserManager.instance.myUserId!!
                )
            }
            DeepLinkHelper.DeepLinkType.STUDENT_INVITATION_LINK -> {
                CoachConnectDialog.checkCoachConnect(
                    activity,
                    UserManager.instance.myUserId!!,
                    UserId(userId)
                )
            }
            DeepLinkHelper.DeepLinkType.COACH_CONNECT_GOLFER_HOME -> {
                // Only non-coaches are sent to the coach manager screen; for coaches the link is
                // ignored.
                if (!UserManager.instance.isCoach()) {
                    CoachManagerActivity.start(activity, false)
                }
            }
            DeepLinkHelper.DeepLinkType.COACH_ASSISTANT_COACH_INVITATION -> {
                val request = CheckCoachLinkRequestData(UserId(userId))
                // A null error code is treated like SUCCESS. Only a non-null, non-SUCCESS code
                // shows an error and stops here.
                request.sendApiRequestData { response: CheckCoachLinkResponseData ->
                    if (response.errorCode != CheckCoachLinkResponseData.ErrorCode.SUCCESS &&
                        response.errorCode != null
                    ) {
                        ErrorCodeHandler.showCheckCoachLinkError(response.errorCode)
                        return@sendApiRequestData
                    }
                    // Builds a local push message that looks like a received link invitation,
                    // using the server's name card, so the usual invitation UI and
                    // findCoachLinkInvitation can pick it up.
                    val pushMessage = PushMessage(
                        UserId(userId),
                        PushMessage.Type.NEW_COACH_LINK_INVITATION
                    )
                    pushMessage.nameCard = response.nameCard
                    pushMessage.pushId = PushId(userId)
                    HomeActivity.addPushMessage(pushMessage)
                }
            }
            else -> {
            }
        }
    }

    fun LifecycleOwner.sendCoachConnectionInvitation(
        coachId: UserId,
        userId: UserId,
        loadingHint: ProgressIndicator? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        // onFinish(false) on a request error and onFinish(true) when any response data arrives;
        // the response content itself is not checked.
        val request = SendCoachConnectionInvitationRequestData(coachId, userId)
        request.sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle,
            onResponseError = {
                if (onFinish != null) {
                    onFinish(false)
                }
            }
        ) { _: SendCoachConnectionInvitationResponseData ->
            if (onFinish != null) {
                onFinish(true)
            }
        }
    }

    /**
     * Same success and failure mapping as sendCoachConnectionInvitation, but the request carries
     * only the invited user's id.
     */
    fun LifecycleOwner.sendCoachLinkInvitation(
        userId: UserId,
        loadingHint: ProgressIndicator? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        SendCoachLinkInvitationRequestData(userId).sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle,
            onResponseError = {
                if (onFinish != null) {
                    onFinish(false)
                }
            }
        ) { _: SendCoachLinkInvitationResponseData ->
            if (onFinish != null) {
                onFinish(true)
            }
        }
    }

    /** removeCoachLink with the default (no) loading hint. */
    fun LifecycleOwner.removeCoachLinkDefaults(userId: UserId, onFinish: ((Boolean) -> Unit)?) =
        removeCoachLink(userId, onFinish = onFinish)

    /**
     * The update event is posted only on success, after onFinish(true), so listeners reload after
     * the caller has reacted.
     */
    fun LifecycleOwner.removeCoachLink(
        userId: UserId,
        loadingHint: ProgressIndicator? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        RemoveCoachLinkRequestData(userId).sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle,
            onResponseError = {
                if (onFinish != null) {
                    onFinish(false)
                }
            }
        ) { _: RemoveCoachLinkResponseData ->
            if (onFinish != null) {
                onFinish(true)
            }
            EventCenter.instance.post("EVENT_COACH_CONNECTION_UPDATED")
        }
    }

    private fun sendAcceptCoachConnectionInvitation(
        coachId: UserId,
        lifecycleOwner: LifecycleOwner,
        loadingHint: ProgressIndicator?,
        accept: Boolean,
        onFinish: ((Boolean) -> Unit)?
    ) {
        // Sends the current user as the student. isIgnore = !accept lets the same request decline
        // the invitation.
        val request = AcceptCoachConnectionInvitationRequestData(
            coachId, UserManager.instance.myUserId
        )
        request.isIgnore = !accept
        // No onResponseError is passed here, so onFinish is only reached from the response lambda.
        // The event is posted whether or not isSuccess() is true.
        request.sendApiRequestData(
            loadingHint,
            lifecycle = lifecycleOwner.lifecycle
        ) { response: AcceptCoachConnectionInvitationResponseData ->
            if (onFinish != null) {
                onFinish(response.isSuccess())
            }
            EventCenter.instance.post("EVENT_COACH_CONNECTION_UPDATED")
        }
    }

    private fun sendAcceptCoachLinkInvitation(
        coachId: UserId,
        lifecycleOwner: LifecycleOwner,
        loadingHint: ProgressIndicator?,
        accept: Boolean,
        onFinish: ((Boolean) -> Unit)?
    ) {
        // Unlike the connection variant, this request carries only the coach id, and request
        // errors report onFinish(false).
        val request = AcceptCoachLinkInvitationRequestData(coachId)
        request.isIgnore = !accept
        request.sendApiRequestData(
            loadingHint,
            lifecycle = lifecycleOwner.lifecycle,
            onResponseError = {
                if (onFinish != null) {
                    onFinish(false)
                }
            }
        ) { response: AcceptCoachLinkInvitationResponseData ->
            if (onFinish != null) {
                onFinish(response.isSuccess())
            }
            EventCenter.instance.post("EVENT_COACH_CONNECTION_UPDATED")
        }
    }

    /**
     * title and message become desc1 and desc2 on the QR screen; the QR heading is the user's
     * display name. myUserId!! throws when no user is signed in. When the QR activity returns a
     * result, the once-a-day notification prompt check runs.
     */
    private fun showQrCodeInvite(title: String, message: String, activity: BaseActivity, url: String) {
        val userManager = UserManager.instance
        val senderId = userManager.myUserId
        val name = AppUtil.getString(Strings.qr_code_sender_name)
        val displayName = userManager.userDisplayName
        val data = QrCodeData(
            userId = senderId!!,
            screenTitle = name,
            qrTitle = displayName,
            qrSubTitle = null,
            desc1 = title,
            desc2 = message
        )
        QRCodeActivity.startWithResult(activity, data, url) { showCoachNotificationIfNeeded() }
    }

    fun showCoachNotificationDialog(isDrill: Boolean = false) {
        // With no tracked activity the method returns before saving the timestamp, so a later call
        // may prompt again the same day.
        val activity = ActivityTracker.findActivity(
            Activity::class.java
        ) ?: return
        // Coaches get the coach text; students get either the drill or the general message, chosen
        // by isDrill.
        if (UserManager.instance.isCoach()) {
            val dialog = NotificationPermissionDialog(
                activity,
                Strings.coach_notification_title,
                Strings.coach_notification_message
            )
            dialog.show()
        } else {
            val message = if (isDrill) Strings.student_notification_drill_message else Strings.student_notification_message
            val dialog = NotificationPermissionDialog(activity, Strings.student_notification_title, message)
            dialog.show()
        }
        // The timestamp is written right after show(), which is what showCoachNotificationIfNeeded
        // checks against today.
        SP_COACH_NOTIFICATION_LAST_TIME.putLong(
            System.currentTimeMillis()
        )
    }

    private fun showShareDialog(activity: BaseActivity, title: String, url: String) {
        // Falls back to the current tracked activity when the given one is no longer alive, so a
        // share started before the activity finished still has a host.
        val hostActivity = if (isAlive(activity)) activity else ActivityTracker.getCurrentActivity()
        val message = AppUtil.getString(Strings.share_dialog_title)
        // The shared text is the title, a newline, then the URL; the "share done" toast is shown
        // as soon as shareText returns.
        Base64ImageWriter.shareText(hostActivity, "$title\n$url", null, message)
        ToastUtil.showToastResource(Strings.share_done)
    }
}
