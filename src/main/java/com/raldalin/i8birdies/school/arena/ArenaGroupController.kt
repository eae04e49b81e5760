/*
 * Handles client-side work for golf-arena groups: requests about groups, invitations and
 * assessments, leaderboard formatting for display, and opening the arena screens. Each network
 * method checks its inputs and may record a statistics event. It then sends its request through
 * sendApiRequest, whose lambdas hand off to small private handlers that pass a Boolean or the
 * typed response to the caller's callback. Opening an invite link fetches the group and adds a
 * pending invitation push message on HomeActivity. Accepting or declining later removes the
 * matching messages. The object keeps no state of its own: pending invitations live in
 * HomeActivity's push messages, and the current user comes from UserManager.
 */
package com.raldalin.i8birdies.school.arena

import android.app.Dialog
import android.content.Context
import android.content.Intent

import app.resources.ResourceIds
import app.resources.saveNameCard

import app.util2.CollectionUtils

import app.view.getAppString
import app.view.getStringFromContext
import app.view.getStringFromContextDefault

import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentBenchmarkEntry
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard.GolfArenaLeaderboardType
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.push.PushId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.golfarena.AcceptGolfArenaGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.AcceptGolfArenaGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.CreateGolfArenaGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.CreateGolfArenaGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.DeleteGolfArenaGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.DeleteGolfArenaGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGlobalAssessmentBenchmarkRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGlobalAssessmentBenchmarkResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupForAcceptRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupForAcceptResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.LeaveGolfArenaGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.LeaveGolfArenaGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.RemoveGolfArenaGroupMembersRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.RemoveGolfArenaGroupMembersResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SendGolfArenaGroupInvitationsRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SendGolfArenaGroupInvitationsResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SubmitGolfArenaGlobalAssessmentRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SubmitGolfArenaGlobalAssessmentResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.UpdateGolfArenaGroupNameRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.UpdateGolfArenaGroupNameResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.coach.ChangeIdentityDialog
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil

object ArenaGroupController {

    /** Sends the request; [onSuccess] gets the typed response, [errorHandler] any failure. */
    private fun <T : ApiResponseData> sendApiRequest(
        requestData: ApiRequestData,
        loadingHint: ProgressIndicator?,
        errorHandler: ((Exception) -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) = requestData.sendApiRequestData(
        loadingHint,
        // A failure without an exception object is reported as a generic one.
        onResponseError = errorHandler?.let { handler -> { e: Exception? -> handler(e ?: Exception("request failed")) } },
        onResponseSuccess = onSuccess
    )

    /**
     * Entry point for an opened invitation link. A null or empty group id returns with no request.
     * Otherwise the group is fetched for acceptance, and a successful response is turned into a
     * pending invitation message. No error handler is given, so a failed fetch reaches no handler
     * in this object.
     */
    fun handleInviteLink(groupId: String?, inviterId: String) {
        if (groupId.isNullOrEmpty()) return
        // The raw groupId string is passed on as well, because onGroupForInviteFetched builds the
        // message's push id from it.
        fetchGroupForAccept(GolfArenaGroupId(groupId), UserId(inviterId)) { response -> onGroupForInviteFetched(groupId, response)}
    }

    /**
     * Fetches the benchmark for one handicap range. The response reaches callback unchanged, and
     * failures reach onError after sendApiRequest replaces a missing exception object.
     */
    fun fetchBenchmark(type: HandicapRangeType,
                       loadingHint: ProgressIndicator?,
                       onError: ((Exception) -> Unit)?,
                       callback: ((GetGolfArenaGlobalAssessmentBenchmarkResponseData) -> Unit)?) {
        val request = GetGolfArenaGlobalAssessmentBenchmarkRequestData(type);
        sendApiRequest<GetGolfArenaGlobalAssessmentBenchmarkResponseData>(request, loadingHint, errorHandler = onError) { response -> onBenchmarkResponse(callback, response)}
    }

    private fun onBenchmarkResponse(callback: ((GetGolfArenaGlobalAssessmentBenchmarkResponseData) -> Unit)?,
                                    response: GetGolfArenaGlobalAssessmentBenchmarkResponseData) {
        callback?.invoke(response)
    }

    fun getValidHandicapTypes(): List<HandicapRangeType> = GolfArenaGlobalAssessmentBenchmarkEntry.validHandicapFilterTypes

    /**
     * Maps a leaderboard type to its localized label. Null and any type other than the four named
     * ones share the fallback label.
     */
    fun GolfArenaLeaderboardType?.getLeaderboardTypeName(): String
        = getStringFromContextDefault(when (this) {
            GolfArenaLeaderboardType.ASSESSMENT_INDEX -> ResourceIds.assessmentIndexLabel
            GolfArenaLeaderboardType.GOLF_IQ -> ResourceIds.golfIqLabel
            GolfArenaLeaderboardType.MERIT_POINTS -> ResourceIds.meritPointsLabel
            GolfArenaLeaderboardType.WEEKLY_DRILL_DURATION -> ResourceIds.weeklyDrillDurationLabel
            else -> ResourceIds.otherLeaderboardTypeLabel
        })

    @JvmName("getLeaderboardTypeNameOf")
    fun getLeaderboardTypeName(receiver: GolfArenaLeaderboardType?) = receiver.getLeaderboardTypeName()

    /**
     * The open-homepage statistic is recorded before the launch. The "GROUP_ID" extra is put even
     * when groupId is null, so ArenaActivity can receive no group.
     */
    fun startArenaActivity(context: Context, groupId: GolfArenaGroupId? = null) {
        StatisticsUtil.trackOpenArenaHomepage();
        val intent = Intent(context, ArenaActivity::class.java)
        intent.putExtra("GROUP_ID", groupId)
        context.startActivity(intent)
    }

    /**
     * A missing entry and any rank of zero or below both show "-". A tied rank gets a "T" prefix,
     * so rank 3 reads "T3" when tied and "3" otherwise.
     */
    fun GolfArenaLeaderboardRankingEntry?.formatRanking(): String = when {
        this == null -> "-"
        this.ranking <=0 -> "-"
        this.isTie -> "T${this.ranking}"
        else -> "${this.ranking}"
    }

    @JvmName("formatRankingOf")
    fun formatRanking(receiver: GolfArenaLeaderboardRankingEntry?) = receiver.formatRanking()

    /**
     * A missing entry or a negative value shows the empty-value label. Only the weekly drill
     * duration gets a unit format; other types print the number as it is.
     */
    fun GolfArenaLeaderboardRankingEntry?.formatRankingValue(type: GolfArenaLeaderboardType): String = when {
        this == null -> getStringFromContextDefault(ResourceIds.emptyValueLabel)
        this.value < 0 -> getStringFromContextDefault(ResourceIds.emptyValueLabel)
        // The value is split into hours and minutes by 60. For example, 45 gives "45m", 125 gives
        // "2h5m" (125 / 60 = 2, 125 % 60 = 5), 120 gives "2h", and 0 gives "0m".
        type == GolfArenaLeaderboardType.WEEKLY_DRILL_DURATION -> when {
            this.value / 60 == 0 -> "${this.value % 60}m"
            this.value % 60 > 0 -> "${this.value / 60}h${this.value % 60}m"
            else -> "${this.value / 60}h"
        }
        else -> "${this.value}"
    }

    @JvmName("formatRankingValueOf")
    fun formatRankingValue(receiver: GolfArenaLeaderboardRankingEntry?, type: GolfArenaLeaderboardType) = receiver.formatRankingValue(type)

    @JvmName("ordinalOf")
    fun toOrdinal(value: Int?): String = value.toOrdinal()

    /**
     * Null and negative values show "-". Everything else takes an English ordinal suffix, and 0
     * becomes "0th".
     */
    fun Int?.toOrdinal() : String = when {
        this == null -> "-"
        this < 0 -> "-"
        // This check must come before the last-digit checks, otherwise 11, 12 and 13 would read
        // "11st", "12nd" and "13rd". Because it tests the last two digits, 111 gives "111th",
        // while 21 gives "21st" and 102 gives "102nd".
        this % 100 in 11..13 -> "${this}th"
        this % 10 == 1 -> "${this}st"
        this % 10 == 2 -> "${this}nd"
        this % 10 == 3 -> "${this}rd"
        else -> "${this}th"
    }

    /**
     * Only indexes 1 and 2 get a formatted range label, filled with the pairs 1, 2 and 2, 3. Any
     * other index, including 0 and negatives, gets the default label.
     */
    fun Int.getLabelForIndex(): String {
        return when (this) {
            1 -> getAppString(ResourceIds.rangeLabelFormat, 1, 2)
            2 -> getAppString(ResourceIds.rangeLabelFormat, 2, 3)
            else -> getStringFromContextDefault(ResourceIds.defaultRangeLabel)
        }
    }

    @JvmName("getLabelForIndexOf")
    fun getLabelForIndex(receiver: Int) = receiver.getLabelForIndex()

    fun startPuttingBenchmarkActivity(context: Context) {
        val intent = Intent(context, PuttingBenchmarkActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The merit-points statistic is recorded first. The "USER_ID" extra is put even when userId is
     * null.
     */
    fun startMeritPointsActivity(context: Context, userId: UserId?) {
        StatisticsUtil.trackOpenMeritPoints()
        val intent = Intent(context, MeritPointsActivity::class.java)
        intent.putExtra("USER_ID", userId)
        context.startActivity(intent)
    }

    /**
     * A null or empty name returns before tracking or sending, and callback is never invoked in
     * that case. On success callback gets true and the server's group; on failure it gets false
     * and null.
     */
    fun createGroup(name: String?,
                    loadingHint: ProgressIndicator?,
                    callback: ((Boolean, GolfArenaGroup?) -> Unit)?) {
        if (name.isNullOrEmpty()) return;
        StatisticsUtil.trackCreateGroup("arena")
        val request = CreateGolfArenaGroupRequestData(name)
        sendApiRequest<CreateGolfArenaGroupResponseData>(request, loadingHint, errorHandler = { e -> onCreateError(callback, e) }) { response -> onCreateResponse(callback, response)}
    }

    private fun onCreateResponse(callback: ((Boolean, GolfArenaGroup?) -> Unit)?,
                                 response: CreateGolfArenaGroupResponseData) {
        callback?.invoke(true, response.group)
    }

    private fun onCreateError(callback: ((Boolean, GolfArenaGroup?) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false, null)
    }

    /**
     * A null id returns silently without invoking callback. The Boolean only says whether the
     * request succeeded; the response body is not inspected.
     */
    fun deleteGroup(groupId: GolfArenaGroupId?,
                    loadingHint: ProgressIndicator?,
                    callback: ((Boolean) -> Unit)?) {
        groupId ?: return
        StatisticsUtil.trackDeleteGroup("arena")
        sendApiRequest<DeleteGolfArenaGroupResponseData>(DeleteGolfArenaGroupRequestData(groupId), loadingHint, errorHandler = { e -> onDeleteError(callback, e) }) { response -> onDeleteResponse(callback, response) }
    }

    private fun onDeleteResponse(callback: ((Boolean) -> Unit)?, response: DeleteGolfArenaGroupResponseData) {
        callback?.invoke(true)
    }

    private fun onDeleteError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    /**
     * Both the id and a non-empty name are required, otherwise nothing is sent and callback is not
     * invoked. The Boolean reports request success only.
     */
    fun updateGroupName(groupId: GolfArenaGroupId?,
                        name: String?,
                        loadingHint: ProgressIndicator?,
                        callback: ((Boolean) -> Unit)?) {
        if (groupId == null || name.isNullOrEmpty()) return
        StatisticsUtil.trackEditGroupName("arena")
        sendApiRequest<UpdateGolfArenaGroupNameResponseData>(UpdateGolfArenaGroupNameRequestData(groupId, name), loadingHint, errorHandler = { e -> onUpdateNameError(callback, e) }) { response-> onUpdateNameResponse(callback, response) }
    }

    private fun onUpdateNameResponse(callback: ((Boolean) -> Unit)?, response: UpdateGolfArenaGroupNameResponseData) {
        callback?.invoke(true)
    }

    private fun onUpdateNameError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    /**
     * Both ids must be non-null or nothing happens. UserManager.nameCard must also be non-null,
     * since it is read with !!. A user in the coach identity gets a ChangeIdentityDialog toward
     * the student identity instead of an immediate request. Its first action declines the
     * invitation and its second accepts it, and this method returns without sending anything
     * itself.
     */
    fun joinGroupFromInvite(context: Context,
                            groupId: GolfArenaGroupId?,
                            inviterId: UserId?,
                            loading: ProgressIndicator? = null,
                            callback: ((Boolean) -> Unit)? = null) {
        if (groupId == null || inviterId == null) return;
        // Coaches are asked to switch to the student identity first
        if (UserManager.nameCard!!.currentIdentity == GolfSchoolIdentity.COACH) {
            ChangeIdentityDialog (context,
                    getStringFromContextDefault(ResourceIds.changeIdentityTitle),
                    null,
                    GolfSchoolIdentity.STUDENT,
                    { onDeclineConfirmed(groupId, inviterId, loading, callback) },
                    { onAcceptConfirmed(groupId, inviterId, loading, callback) }).show()
            return
        }

        acceptInvitation(groupId, inviterId, loading, callback);
    }

    /**
     * Dialog action that joins the group once the identity change is accepted; callback gets the
     * outcome of acceptInvitation.
     */
    private fun onAcceptConfirmed(groupId: GolfArenaGroupId,
                                  invitorId: UserId,
                                  loadingHint: ProgressIndicator?,
                                  callback: ((Boolean) -> Unit)?) {
        acceptInvitation(groupId, invitorId, loadingHint, callback);
    }
    private fun onDeclineConfirmed(groupId: GolfArenaGroupId,
                                   invitorId: UserId,
                                   loadingHint: ProgressIndicator?,
                                   callback: ((Boolean) -> Unit)?) {
        // The caller learns only that no group was joined. onDeclineFailed ignores the decline
        // result.
        declineInvitation(groupId, invitorId, loadingHint) { success -> onDeclineFailed(callback, success) }
    }

    /**
     * Reports false whatever success holds. If the decline request fails, declineInvitation
     * ignores the error, so this is not reached.
     */
    private fun onDeclineFailed(callback: ((Boolean) -> Unit)?, success: Boolean) {
        callback?.invoke(false)
    }

    /**
     * Both ids must be non-null. The decline goes out as an accept-group request built with
     * ofDecline. Failures are swallowed by ignoreError, so callback runs only after a successful
     * response.
     */
    fun declineInvitation(groupId: GolfArenaGroupId?,
                          inviterId: UserId?,
                          loading: ProgressIndicator? = null,
                          callback: ((Boolean) -> Unit)? = null) {
        if (groupId == null || inviterId == null) return
        val requestData = AcceptGolfArenaGroupRequestData.ofDecline(groupId, inviterId)
        sendApiRequest<AcceptGolfArenaGroupResponseData>(requestData, loading, errorHandler = { e -> ignoreError(e) }) {
            response -> onDeclineResponse(callback, groupId, response)
        }
    }

    private fun ignoreError(e: java.lang.Exception) {}

    private fun onDeclineResponse(callback: ((Boolean) -> Unit)?,
                                  groupId: GolfArenaGroupId,
                                  response: AcceptGolfArenaGroupResponseData) {
        // The caller is told first; the pending invitation messages for the group are removed
        // after callback returns.
        callback?.invoke(true)
        dismissInvitationMessages(groupId)
    }

    /**
     * Removes every HomeActivity push message that is a new arena group invitation for this group
     * id. A null message list means nothing is removed. Called after both a successful accept and
     * a successful decline, so the invitation stops showing as pending.
     */
    private fun dismissInvitationMessages(groupId: GolfArenaGroupId) {
        HomeActivity.getPushMessages()?.forEach { msg ->
            if (msg.type == PushMessage.Type.NEW_GOLF_ARENA_GROUP_INVITATION
                && msg.golfArenaGroupId == groupId) {
                HomeActivity.removePushMessage(msg)
            }
        }
    }

    /**
     * No null checks here: the parameter types already require both ids, and joinGroupFromInvite
     * checks them before calling.
     */
    fun acceptInvitation(groupId: GolfArenaGroupId,
                                 invitorId: UserId,
                                 loadingHint: ProgressIndicator? = null,
                                 callback: ((Boolean) -> Unit)?) {
        val requestData = AcceptGolfArenaGroupRequestData.ofAccept(groupId, invitorId)
        sendApiRequest<AcceptGolfArenaGroupResponseData>(requestData, loadingHint, errorHandler = { e -> onAcceptError(callback, e) }) {
            response -> onAcceptResponse(callback, groupId, response)
        }
    }

    private fun onAcceptError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    private fun onAcceptResponse(callback: ((Boolean) -> Unit)?,
                                 groupId: GolfArenaGroupId,
                                 response: AcceptGolfArenaGroupResponseData) {
        // A null error code counts as success, like SUCCESS itself. Any other code shows its error
        // through ErrorCodeHandler and reports false without dismissing the messages, so the
        // invitation stays pending.
        if (response.errorCode != null && response.errorCode != AcceptGolfArenaGroupResponseData.ErrorCode.SUCCESS) {
            ErrorCodeHandler.showAcceptGolfArenaGroupError(response.errorCode)
            callback?.invoke(false)
        } else {
            // The updated name card is passed to saveNameCard before callback runs. The invitation
            // messages are dismissed only after callback returns.
            if (response.updatedNameCard != null) {
                saveNameCard(response.updatedNameCard)
            }
            callback?.invoke(true)
            dismissInvitationMessages(groupId)
        }
    }

    /**
     * Generates a shareable invitation link through AppsFlyerUtil.ShareLinkBuilder, using the
     * group's deep link path and the group id as the custom base id. callback gets the generated
     * URL, or null when generation reports an error. buildInvitationLink needs UserManager.userId
     * to be non-null.
     */
    fun shareGroupInvitationLink(context: BaseActivity,
                                 group: GolfArenaGroup,
                                 callback: (String?) -> Unit) {
        AppsFlyerUtil.ShareLinkBuilder(context) { branchUrl, _, _ -> callback(branchUrl) }
            .setOnErrorCallback { callback(null) }
            .setCampaign(AppsFlyerUtil.Campain.SHARE_GOLF_ARENA_GROUP_INVITATION_LINK)
            .setFeature(AppsFlyerUtil.Feature.SHARE_GOLF_ARENA_GROUP_INVITATION_LINK)
            .setDeeplinkPath(group.buildInvitationLink())
            .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
            .setCustomBaseId(group.id)
            .setShareTitle(getStringFromContextDefault(ResourceIds.shareTitle))
            .generateLink()
    }

    /** The same as shareMatchedContact, under the name the add-member screen uses. */
    fun inviteMatchedContact(activity: BaseActivity,
                             group: GolfArenaGroup,
                             shareLink: String,
                             matchedContact: MatchedContactManager.MatchedContact,
                             loadingHint: ProgressIndicator?,
                             callback: ((Boolean) -> Unit)?) =
        shareMatchedContact(activity, group, shareLink, matchedContact, loadingHint, callback)

    /**
     * A contact that maps to an app user gets a server invitation by user id, and the method
     * returns. Otherwise contactAddresses must be non-null, since it is read with !!. An empty
     * array shows the no-contacts alert and ends without invoking callback. A non-empty one opens
     * an options dialog whose chosen index goes to onMatchedContactSelected.
     */
    fun shareMatchedContact(activity: BaseActivity,
                            group: GolfArenaGroup,
                            shareLink: String,
                            matchedContact: MatchedContactManager.MatchedContact,
                            loadingHint: ProgressIndicator?,
                            callback: ((Boolean) -> Unit)?) {
        var rcvrUserId = matchedContact.entry?.userId;
        if (rcvrUserId != null) {
            sendInvitations(group.id, listOf(rcvrUserId), loadingHint, callback)
            return
        }
        val allAddresses = matchedContact.contactAddresses!!
        if (allAddresses.size == 0) {
            DialogUtil.showAlertResource(activity, ResourceIds.noContactsMessage)
            return
        }
        DialogUtil.showOptionsDialog(activity, allAddresses) { index ->
            onMatchedContactSelected(
                allAddresses, matchedContact, activity, group, shareLink, callback, index
            )
        }
    }

    private fun onMatchedContactSelected(allAddresses: Array<String>,
                                         matchedContact: MatchedContactManager.MatchedContact,
                                         activity: BaseActivity,
                                         group: GolfArenaGroup,
                                         shareLink: String,
                                         callback: ((Boolean) -> Unit)?,
                                         index: Int) {
        // The chosen address is treated as an email only when the contact has emails and this
        // address is one of them; otherwise it is passed as a non-email address.
        val address = allAddresses[index]
        val contact = matchedContact.contact
        activity.showArenaGroupInvitation(
            !CollectionUtils.isEmpty(contact.emails) && contact.emails.contains(address),
            address, group, shareLink, contact.name
        )
        // True means the invitation screen was shown, not that any message was delivered.
        callback?.invoke(true)
    }

    /**
     * A null group id or a null or empty member list returns before any request, and callback is
     * not invoked.
     */
    fun sendInvitations(groupId: GolfArenaGroupId?,
                        members: List<UserId>?,
                        loadingHint: ProgressIndicator?,
                        callback: ((Boolean) -> Unit)?) {
        if (groupId == null || members.isNullOrEmpty()) return
        val requestData = SendGolfArenaGroupInvitationsRequestData(groupId, members)
        sendApiRequest<SendGolfArenaGroupInvitationsResponseData>(requestData, loadingHint, errorHandler = { e -> onSendInvitationsError(callback, e) }) { response -> onSendInvitationsResponse(callback, response)}
    }

    private fun onSendInvitationsError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    private fun onSendInvitationsResponse(callback: ((Boolean) -> Unit)?, response: SendGolfArenaGroupInvitationsResponseData) {
        // A null error code or SUCCESS reports true at once. For any other code, the error dialog
        // is shown and false is reported only when the user clicks it, so callback waits on the
        // dialog.
        if (response.errorCode != null && response.errorCode != SendGolfArenaGroupInvitationsResponseData.ErrorCode.SUCCESS) {
            ErrorCodeHandler.showSendGolfArenaGroupInvitationsError(response.errorCode) { dialog, which -> onInvitationErrorDialogClick(callback, dialog, which) }
        } else {
            callback?.invoke(true);
        }
    }

    private fun onInvitationErrorDialogClick(callback: ((Boolean) -> Unit)?, dialog: Dialog?, which: Int) {
        callback?.invoke(false);
    }

    /**
     * The response is passed to callback unchanged, and failures go straight to onError.
     */
    fun fetchGroup(groupId: GolfArenaGroupId,
                   loadingHint: ProgressIndicator?,
                   onError: ((Exception) -> Unit)?,
                   callback: ((GetGolfArenaGroupResponseData) -> Unit)?) {
        sendApiRequest<GetGolfArenaGroupResponseData>(GetGolfArenaGroupRequestData(groupId), loadingHint, errorHandler = onError) { response -> onGroupResponse(callback, response)}
    }

    /**
     * Every argument after the two ids is optional. handleInviteLink supplies only the callback,
     * so this call has no loading hint or error handler there.
     */
    private fun fetchGroupForAccept(groupId: GolfArenaGroupId,
                                    invitorId: UserId,
                                    loadingHint: ProgressIndicator? = null,
                                    errorHandler: ((Exception) -> Unit)? = null,
                                    callback: ((GetGolfArenaGroupForAcceptResponseData) -> Unit)? = null) {
        val request = GetGolfArenaGroupForAcceptRequestData(groupId, invitorId);
        sendApiRequest<GetGolfArenaGroupForAcceptResponseData>(request, loadingHint, errorHandler = errorHandler) { response -> onGroupForAcceptResponse(callback, response)}
    }

    private fun onGroupResponse(callback: ((GetGolfArenaGroupResponseData) -> Unit)?, response: GetGolfArenaGroupResponseData) {
        callback?.invoke(response)
    }

    private fun onGroupForAcceptResponse(callback: ((GetGolfArenaGroupForAcceptResponseData) -> Unit)?, response: GetGolfArenaGroupForAcceptResponseData) {
        callback?.invoke(response)
    }

    /**
     * A null group id or an empty removal list returns before any request, and callback is not
     * invoked. The Boolean reports request success only.
     */
    fun removeMembers(groupId: GolfArenaGroupId?,
                      removedPlayer: List<UserId>,
                      loadingHint: ProgressIndicator?,
                      callback: ((Boolean) -> Unit)?) {
        if (groupId == null || removedPlayer.isEmpty()) return
        val requestData = RemoveGolfArenaGroupMembersRequestData(groupId, removedPlayer)
        sendApiRequest<RemoveGolfArenaGroupMembersResponseData>(requestData, loadingHint, errorHandler = { e -> onRemoveMembersError(callback, e) }) {
            response -> onRemoveMembersResponse(callback, response)
        }
    }

    private fun onRemoveMembersResponse(callback: ((Boolean) -> Unit)?, response: RemoveGolfArenaGroupMembersResponseData) {
        callback?.invoke(true)
    }

    private fun onRemoveMembersError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    /**
     * Turns a fetched invitation into a local push message. Any error code other than SUCCESS
     * shows the error and stops.
     */
    private fun onGroupForInviteFetched(groupId: String?, response: GetGolfArenaGroupForAcceptResponseData) {
        if (response.errorCode != null && response.errorCode != GetGolfArenaGroupForAcceptResponseData.ErrorCode.SUCCESS) {
            ErrorCodeHandler.showGetGolfArenaGroupForAcceptError(response.errorCode)
            return
        }
        val gId = response.group.id;
        // The duplicate check means opening the same link twice leaves only one invitation message
        // for the group.
        if (hasPendingInvitation(gId)) return
        // The message is built from the current user id, the invitor id and the group id. The
        // invitor's name card and the group object are then attached, and its push id is made from
        // the link's raw groupId string.
        HomeActivity.addPushMessage(PushMessage
                .newGolfArenaGroupInvitation(
                        UserManager.userId,
                        response.invitor.id,
                        response.group.id,
                        "")
                .apply {
                    nameCard = response.invitor
                    golfArenaGroup = response.group
                    pushId = PushId(groupId)
                })
    }

    /**
     * Scans HomeActivity's push messages for an arena group invitation to this group. Because
     * forEach is inline, the return inside the lambda leaves the whole function. A null message
     * list gives false.
     */
    fun hasPendingInvitation(groupId: GolfArenaGroupId): Boolean {
       HomeActivity.getPushMessages()?.forEach { msg ->
            if (msg.type == PushMessage.Type.NEW_GOLF_ARENA_GROUP_INVITATION
                && msg.golfArenaGroupId == groupId) {
                return true
            }
        }
        return false
    }

    /**
     * A null id returns silently without invoking callback. The Boolean reports request success
     * only.
     */
    fun leaveGroup(groupId: GolfArenaGroupId?,
                   loadingHint: ProgressIndicator?,
                   callback: ((Boolean) -> Unit)?) {
        groupId ?: return
        val requestData = LeaveGolfArenaGroupRequestData(groupId);
        sendApiRequest<LeaveGolfArenaGroupResponseData>(requestData, loadingHint, errorHandler = { e -> onLeaveError(callback, e) }) {
            response -> onLeaveResponse(callback, response)
        }
    }

    private fun onLeaveResponse(callback: ((Boolean) -> Unit)?,
                                response: LeaveGolfArenaGroupResponseData) {
        callback?.invoke(true);
    }

    private fun onLeaveError(callback: ((Boolean) -> Unit)?, e: java.lang.Exception) {
        callback?.invoke(false)
    }

    /**
     * The constructor takes only the assessment type and score, so handicapFilter is set on the
     * request afterwards, before it is sent. The response reaches callback unchanged, and failures
     * reach onError.
     */
    fun submitGlobalAssessment(type: GolfArenaGlobalAssessmentType,
                               score: Int,
                               handicapType: HandicapRangeType,
                               loadingHint: ProgressIndicator? = null,
                               onError: ((Exception) -> Unit)? = null,
                               callback: ((SubmitGolfArenaGlobalAssessmentResponseData) -> Unit)? = null) {
        var request = SubmitGolfArenaGlobalAssessmentRequestData(type, score);
        request.handicapFilter = handicapType
        sendApiRequest<SubmitGolfArenaGlobalAssessmentResponseData>(request, loadingHint, errorHandler = onError) { response -> onSubmitAssessmentResponse(callback, response)}
    }

    /**
     * Forwards to submitGlobalAssessment with the same arguments and defaults.
     */
    fun submitAssessment(type: GolfArenaGlobalAssessmentType, score: Int, handicapType: HandicapRangeType, loadingHint: ProgressIndicator? = null, onError: ((Exception) -> Unit)? = null, callback: ((SubmitGolfArenaGlobalAssessmentResponseData) -> Unit)? = null) = submitGlobalAssessment(type, score, handicapType, loadingHint, onError, callback)

    private fun onSubmitAssessmentResponse(callback: ((SubmitGolfArenaGlobalAssessmentResponseData) -> Unit)?,
                                           response: SubmitGolfArenaGlobalAssessmentResponseData) {
        callback?.invoke(response);
    }

    /**
     * Builds the deep link path with the group id as groupId and the current user id as inviterId,
     * matching the parameter names of handleInviteLink. It throws when UserManager.userId is null,
     * because of the !!.
     */
    private fun GolfArenaGroup.buildInvitationLink(): String {
        val userId = UserManager.userId!!.id
        return "exampleapp://golfArenaGroupInvitationLink?groupId=${this.id}&inviterId=${userId}"
    }
}
