/*
 * Dispatches each incoming server push to the part of the app it concerns. Every message is first
 * logged, given its RedHintManager hint and broadcast as EVENT_RECEIVE_PUSH_MESSAGE. A registry
 * filter may then stop all further handling. Unfiltered messages go to the tournament and league
 * helpers on the main thread, and then through a switch on the message type that updates managers,
 * posts bus events, shows notifications or delegates to smaller handlers. Two round handlers are
 * held across calls, and release() asks them to process the messages they are holding.
 */
package push;

import app.league.ui.LeagueActions;

import android.content.Context;
import android.os.Bundle;

import app.lifecycle.ActivityTracker;

import app.resources.ResourceIds4;
import app.resources.UiHelpersKt;

import app.util.ThreadUtils;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.RedHintManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager;
import com.raldalin.i8birdies.manager.ChatManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.CoachManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.LeagueManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.UserTargetManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.school.arena.ArenaGroupController;
import com.raldalin.i8birdies.school.main.SchoolManager;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.NotificationUtil;

import app.event.EventBus2;

import app.date.DateDialogUtil;

public class DefaultPushHandler {

    private final String logTag;

    /**
     * Kept for the life of this object, unlike the handlers created per message below, because
     * release() later asks both to process their waiting messages.
     */
    private final NewRoundPushHandler newRoundHandler;
    private final NewRoundOnboardingPushHandler onboardingHandler;

    public DefaultPushHandler() {
        logTag = "DefaultPushHandler";
        newRoundHandler = new NewRoundPushHandler();
        onboardingHandler = new NewRoundOnboardingPushHandler();
    }

    /**
     * Runs the common steps and then one type branch. Only some branches move work to the main
     * thread; the rest run on the calling thread, including the blocking group request.
     */
    public void handlePush(Context context, PushMessage message) {
        JkLog.logInfo(logTag, "handle push message: " + message.getType().name());
        // The hint and the broadcast happen before filtering, so a message the filter drops still
        // sets its hint and reaches bus listeners.
        RedHintManager.INSTANCE.setRedHint(message.getType(), true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_PUSH_DATA", message);
        EventBus2.instance.postEventWithData("EVENT_RECEIVE_PUSH_MESSAGE", bundle);

        // A true result from the filter ends handling here, so neither the helpers nor the switch
        // see the message.
        if (com.raldalin.i8birdies.login2.PushFilterRegistry.getInstance().filterMessage(message)) {
            return;
        }

        // Both helpers see every unfiltered message whatever its type, and the switch below does
        // not use their results.
        ThreadUtils.runOnMainThread(()->{
            TournamentEntryHelper.INSTANCE.handlePushMessage(message);
            LeagueActions.instance.handlePushMessage(message);
        });

        // There is no default branch, so a type not listed below gets only the common steps above.
        switch (message.getType()) {
            case ROUND_ACCEPTED:
                // The round becomes the playing one and its HomeActivity push entry is removed,
                // both on the main thread.
                ThreadUtils.runOnMainThread(()->{
                    RoundManager.INSTANCE.setPlayingRoundId(message.getLocalRoundId());
                    HomeActivity.removeRoundPushMessage(message.getLocalRoundId());
                });
                break;
            case ROUND_DECLINED:
                // Declining only removes the round's push entry, here on the calling thread.
                HomeActivity.removeRoundPushMessage(message.getLocalRoundId());
                break;
            case ROUND_CANCELED:
                RoundManager.INSTANCE.notifyRoundDeleted(message.getLocalRoundId(), false, true);
                NotificationUtil.sendPushNotification(context, message);
                HomeActivity.removeRoundPushMessage(message.getLocalRoundId());
                break;
            case ROUND_KICKED_BY_OWNER:
                // Without a local round id the GPS and takeover steps are skipped, but
                // removeRoundPushMessage still runs with null. The takeover's second argument is
                // always true here, as this branch's type is ROUND_KICKED_BY_OWNER.
                if (message.getLocalRoundId() != null) {
                    UserTargetManager.instance.removeRoundGpsOnly(message.getLocalRoundId());
                    RoundManager.INSTANCE.notifyRoundTakenOver(message.getLocalRoundId(), message.getType() != PushMessage.Type.ROUND_CANCELED_BY_TOURNAMENT_OWNER, true);
                }
                HomeActivity.removeRoundPushMessage(message.getLocalRoundId());
                break;
            case ROUND_SUMMARY_UPDATED:
                EventBus2.instance.postEvent("EVENT_ROUND_SUMMARY_UPDATE");
                break;
            case NEW_FRIEND_INVITATION:
                // The invitation is both stored on PlayerManager and added to HomeActivity's push
                // messages.
                PlayerManager.instance.setNewFriendNotification(message);
                HomeActivity.addPushMessage(message);
                break;
            case NEW_GROUP_INVITATION:
                com.raldalin.i8birdies.manager.FollowingGroupManager.INSTANCE.setNewNotification(message);
                break;
            case NEW_GROUP:
                com.raldalin.i8birdies.manager.FollowingGroupManager.INSTANCE.follow(message.getGroup());
                break;
            case GROUP_UPDATED:
                // ApiRequestClient.send returns the response directly, so this waits for the
                // lookup of the single group id on the calling thread. An error response leaves
                // the followed groups untouched.
                ApiResponse response = ApiRequestClient.send(CommonApiRequestUtil.createRequest(new GetGroupsRequestData(Lists.newArrayList(message.getGroupId()))));
                if (!response.hasError()) {
                    com.raldalin.i8birdies.manager.FollowingGroupManager.INSTANCE.removeGroups(((GetGroupsResponseData) response.getApiResponseData()).getGroups());
                }
                break;
            case KICKED_OUT_FROM_GROUP:
                GroupId groupId = message.getGroupId();
                Bundle bundle1 = new Bundle();
                // Listeners get the current user's own name card tagged KICK_MEMBER_FROM_GROUP
                // before the group is removed from the followed ones.
                bundle1.putSerializable("EVENT_BUNDLE_GROUP_MEMBER_EVENT", new GroupUtil.GroupMemberEvent(groupId, UserManager.instance.getNameCard(), GroupUtil.ActionType.KICK_MEMBER_FROM_GROUP));
                EventBus2.instance.postEventWithData("EVENT_GROUP_MEMBER_CHANGED", bundle1);
                com.raldalin.i8birdies.manager.FollowingGroupManager.INSTANCE.removeFollowedGroup(groupId);
                break;
            case TOURNAMENT_TEAM_NAME_UPDATED:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME", message.getTeamName());
                bundle2.putSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID", message.getTournamentTeamId());
                EventBus2.instance.postEventWithData("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", bundle2);
                break;
            case ROUND_CANCELED_BY_TOURNAMENT_OWNER:
                // A null local round id skips the whole branch. Otherwise the last
                // postRoundDeletedEvent argument is true only without a replacement. For example,
                // round A replaced by B gives false, then broadcastReplaceRoundId(A, B).
                LocalRoundId localRoundId = message.getLocalRoundId();
                if (localRoundId != null) {
                    LocalRoundId replacingLocalRoundId = message.getReplacingLocalRoundId();
                    RoundManager.INSTANCE.postRoundDeletedEvent(localRoundId, true, true, replacingLocalRoundId == null);
                    NotificationUtil.sendPushNotification(context, message);
                    if (replacingLocalRoundId != null) {
                        DateDialogUtil.broadcastReplaceRoundId(localRoundId, replacingLocalRoundId);
                    }
                    HomeActivity.removeRoundPushMessage(message.getLocalRoundId());
                    break;
                }
                break;
            case PEORIA_HOLES_ANNOUNCED:
                Tournament tournament = message.getTournament();
                // The reveal event needs an attached tournament, while the notification is sent
                // either way.
                if (tournament != null) {
                    // A new Bundle is assigned so the one already posted with
                    // EVENT_RECEIVE_PUSH_MESSAGE is not changed; the name card and chat branches
                    // do the same.
                    bundle = new Bundle();
                    bundle.putSerializable("EVENT_BUNDLE_TOURNAMENT", tournament);
                    EventBus2.instance.postEventWithData("EVENT_T_PEORIA_REVEAL_UPDATE", bundle);
                }
                NotificationUtil.sendPushNotification(context, message);
                break;
            case NAMECARD_UPDATED:
                NameCard nameCard = message.getNameCard();
                if (nameCard != null) {
                    // The user's own card is saved through UiHelpersKt. Any other player's card
                    // updates PlayerManager and is broadcast. A null card does nothing.
                    if (UserManager.instance.isMe2(nameCard.getId())) {
                        UiHelpersKt.saveNameCard(nameCard);
                    } else {
                        PlayerManager.instance.updateNameCard(nameCard);
                        bundle = new Bundle();
                        bundle.putSerializable("EVENT_BUNDLE_NAMECARD", nameCard);
                        EventBus2.instance.postEventWithData("EVENT_PLAYER_NAMECARD_UPDATED", bundle);
                        break;
                    }
                }
                break;
            case NEW_NOTIFICATION:
                // The unread count from the push overwrites the stored value rather than being
                // added to it.
                long l = message.getUnreadCount();
                SharedPreferencesManager.instance.putLong(UserManager.UNREAD_NOTIFICATION_COUNT_KEY, l);
                EventBus2.instance.postEvent("EVENT_NOTIFICATION_CENTER_NEW");
                break;
            case NOTIFICATION_CLEARED:
                EventBus2.instance.postEvent("EVENT_NOTIFICATION_CENTER_CLEAR");
                break;
            case NEW_FOLLOWED_CLUB:
                // The single club brief is wrapped in a one-element list for followClubs.
                ClubManager.INSTANCE.followClubs(Lists.newArrayList(message.getClubBrief()));
                break;
            case NEW_ROUND:
                ThreadUtils.runOnMainThread(() -> newRoundHandler.openRoundFromPush(context, message));
                break;
            case NEW_ROUND_FOR_ON_BOARDING:
                // Called directly, because the onboarding handler moves its own dialog work to the
                // main thread.
                onboardingHandler.handle(context, message);
                break;
            case ROUND_UPDATED:
                // Round updates, purchases, friend and message pushes get a new handler object per
                // message, so those handlers keep nothing between pushes.
                new RoundRefresher().refreshRound(context, message);
                break;
            case IN_APP_PURCHASE_UPDATED:
                new InAppPurchasePushHandler().handle(context, message);
                break;
            case SUBSCRIPTION_CANCELED:
                // In the foreground on HomeActivity the cancelled tip card is shown. In the
                // foreground on another activity nothing happens. In the background
                // IabUtil.purchaseInProgress is set and a notification is sent.
                if (ActivityTracker.isInForeground()) {
                    if (ActivityTracker.getCurrentActivity() instanceof HomeActivity) {
                        TipCardManager.INSTANCE.showTipCard("cancelled");
                        break;
                    }
                } else {
                    IabUtil.purchaseInProgress = true;
                    NotificationUtil.sendPushNotification(context, message);
                }
                break;
            case NEW_FRIEND:
            case NEW_FOLLOWED_LOCAL_PLAYER:
            case UNFRIEND:
                // FriendPushHandler tells these three types apart itself.
                new FriendPushHandler().handle(context, message);
                break;
            case FRIEND_INVITATION_ACCEPTED:
            case FREE_TRIAL_ENDING_REMINDER:
            case FOLLOWED_ROUND_UPDATED:
                NotificationUtil.sendPushNotification(context, message);
                break;
            case NEW_MESSAGE:
            case NEW_REPLY:
                new MessagePushHandler().handle(context, message);
                break;
            case HAS_UNREAD_CHAT:
                // Chats are reloaded before the unread count from the push is applied.
                ChatManager chatManager = ChatManager.INSTANCE;
                chatManager.loadChats();
                chatManager.setUnreadCount(message.getUnreadCount());
                break;
            case NEW_CHAT:
                bundle = new Bundle();
                // The first non-null id picks the source, checked as student group, arena group,
                // coach connection. Only a coach chat fills USER_ID; otherwise an empty bundle is
                // posted. SchoolManager and the event see every NEW_CHAT.
                if (message.getStudentGroupId() != null) {
                    ChatManager.INSTANCE.onStudentGroupChat(message);
                } else if (message.getGolfArenaGroupId() != null) {
                    ChatManager.INSTANCE.onArenaGroupChat(message);
                } else if (message.getCoachConnectionChatterUserId() != null) {
                    ChatManager.INSTANCE.onCoachConnectionChat(message);
                    CoachManager.INSTANCE.addMessageTips(message);
                    bundle.putSerializable("USER_ID", message.getCoachConnectionChatterUserId());
                }
                SchoolManager.INSTANCE.onPushMessage(message);
                EventBus2.instance.postEventWithData("EVENT_COACH_CHAT_UPDATED", bundle);
                break;
            case NEW_LEAGUE_INVITATION:
                NotificationUtil.sendPushNotification(context, message);
                LeagueManager leagueManager = LeagueManager.INSTANCE;
                // After notifying, leagues are reloaded using the ids LeagueManager already holds.
                leagueManager.loadLeagues(leagueManager.getLeagueIds());
                break;
            case NEW_LEAGUE_ANNOUNCEMENT:
                NotificationUtil.sendPushNotification(context, message);
                LeagueManager.INSTANCE.updateNewAnnouncement(message.getLeagueId(), true);
                break;
            case NEW_USER_REGISTERED:
                NotificationUtil.sendPushNotification(context, message);
                break;
            case TOURNAMENT_FINISHED:
                NotificationUtil.sendPushNotification(context, message);
                break;
            case PRACTICE_TRANSFERRED:
            case SWING_ANALYZE_BATCH_UPDATED:
                EventBus2.instance.postEvent("EVENT_HOME_WORK_LIST_UPDATED");
                break;
            case NEW_PLAYER_JOINED_ROUND:
                ThreadUtils.runOnMainThread(() -> {
                    // The joining user's name is filled into the resource string, and the toast is
                    // shown on the main thread.
                    ToastUtil.showToastText(context.getString(ResourceIds4.new_player_joined_round, message.getUserName()));
                });
                break;
            case NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD:
                EventBus2.instance.postEvent("EVENT_NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD");
                break;
            case GOLF_BAG_UPDATED:
                HomeBagManager.INSTANCE.refresh();
                break;
            case NEW_HOMEWORK:
                CoachManager.INSTANCE.addCoachHomeworkTip(message);
                break;
            case NEW_HOMEWORK_FEEDBACK:
                CoachManager.INSTANCE.addStudentHomeworkTip(message);
                SchoolManager.INSTANCE.onPushMessage(message);
                break;
            case NEW_GOLF_ARENA_GROUP_INVITATION:
                // Added only when the controller does not already report a pending invitation for
                // that arena group.
                if (!ArenaGroupController.INSTANCE.hasPendingInvitation(message.getGolfArenaGroupId())) {
                    HomeActivity.addPushMessage(message);
                    break;
                }
                break;
            case SWING_REVIEW_NEW_FEEDBACK:
            case SWING_REVIEW_REASSIGNED_FOR_STUDENT:
            case SWING_REVIEW_PROMPT_FOR_CHANGE_REVIEWER:
            case SWING_REVIEW_REASSIGNED_FOR_REVIEWER:
            case SWING_REVIEW_NEW_PENDING_REVIEW:
                EventBus2.instance.postEvent("EVENT_SWING_REVIEW_UPDATED");
                break;
            case NEW_COACH_LINK_INVITATION:
            case NEW_COACH_CONNECTION_INVITATION:
                HomeActivity.addPushMessage(message);
                break;
            case USER_DATA_UPDATED:
                // The changed user data is written into UserManager first, so the event fires
                // after the data is in place.
                UserManager.instance.putAllUserData(message.getModifiedUserData());
                EventBus2.instance.postEvent("EVENT_USER_DATA_UPDATED");
                break;
            case OAUTH_CLIENT_UPDATED:
                UserManager.instance.fetchOAuthClients();
                break;
        }
    }


    /**
     * Lets both round handlers process their queued messages. For the onboarding handler this
     * shows at most one message, and only when no invitation dialog is open.
     */
    public void release() {
        newRoundHandler.processWaitingMessages();
        onboardingHandler.processWaitingMessages();
    }
}
