/*
 * Builds the payload of a push notification addressed to one user, with one static factory per
 * event kind. Each factory checks its arguments with Guava preconditions, calls the two-argument
 * constructor to fix the recipient, the Type and a Clock timestamp, and fills only the fields that
 * kind uses, leaving the rest at null, zero or false. The nested Type enum gives each kind a
 * delivery Channel and a TargetDevice, which isSupport and needFilterRequesterDevice read to
 * decide where the push may go. Callers can enrich a built message through setters, mark it for
 * the requester's device, and flatten it with toKeyValues into a small string map.
 */
package com.selvoza.golf.common.bean.domain.push;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.Maps.newHashMap;
import static com.selvoza.golf.common.apiservice.ClientVersion.*;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideoFeedbackId;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassInfo;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Announcement;
import com.selvoza.golf.common.bean.domain.league2.League2AnnouncementId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.scratchcard.Scratchcard;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.domain.scratchcard.UserScratchcardEarningAction;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;
import com.selvoza.golf.common.bean.domain.tournament.LeaderboardCutlineSetting;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncementId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.GeoMath;

/**
 * Mutable: the public setters change fields after a factory returns, so every holder of the same
 * reference sees those changes. Java serialization relies on the fixed serialVersionUID, and it
 * needs the runtime value of every stored field to be serializable too, including nested objects
 * such as Message, Tournament or League2.
 */
public class PushMessage implements Serializable, Comparable<PushMessage> {
    /**
     * Java deserialization compares this value with the one stored in a serialized stream, so
     * changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No factory fills this; newAccessPassUpdated sends ACCESS_PASS_UPDATE without it, so it stays
     * null until setAccessPassInfo is called.
     */
    @NoPersistence
    @Since(clientVersion = VERSION_7_2)
    private AccessPassInfo accessPassInfo;

    ///////////////////////////////////////////////////////////////////////////
    /// FIELDS
    ///////////////////////////////////////////////////////////////////////////
    private String alert;
    /**
     * No factory fills the club name; setClubName is its only writer.
     */
    @Since(4)
    private String clubName;
    /**
     * Written by newFollowedClub directly and by newPrivilegePoints through setClubId; both
     * require a non-null id.
     */
    private ClubId clubId;

    /**
     * Only setDeepLinking writes this; toKeyValues copies it into the map under the key
     * deepLinking when it is neither null nor empty, and leaves the key out otherwise.
     */
    @NoPersistence
    @Since(11)
    private String deepLinking;

    /**
     * Only the deprecated golfBucksUpdated writes this and currentBalance; every other message
     * leaves both at 0, so 0 alone does not tell whether a balance was sent.
     */
    @Since(12)
    @Deprecated
    private long chargedBucks;
    @Since(12)
    @Deprecated
    private long currentBalance;

    /**
     * Required by friendRoundStarted, friendRoundFinished, newMessage, newReply and the deprecated
     * admin post factory, but optional in newFollowedRoundUpdated, where it may stay null.
     */
    @Since(5)
    private MessageId messageId;

    /**
     * Set by groupUpdated, kickedOutFromGroup, both newGroup overloads, newGroupInvitation and
     * newMessage; of these only newMessage accepts a null group id.
     */
    @Index
    @Since(5)
    private GroupId groupId;
    /**
     * friendRoundStarted, friendRoundFinished, newMessage and newReply reject a null or empty
     * name, while newPlayerJoinedRound stores it unchecked and setUserName can replace it with any
     * value.
     */
    @Since(5)
    private String userName;
    @Server
    @Index(group = "1", order = 0, sparse = false)
    @NotNull
    private UserId userId;

    /**
     * Taken from Clock.now() in the constructor; no setter changes it, and compareTo orders
     * messages by it.
     */
    @Since(4)
    private long timestamp;

    /**
     * The user who caused the event, such as the inviter, the new friend or the announcement
     * author. In roundAccepted and roundDeclined it is the same id as the recipient.
     */
    @Index
    private UserId from;

    /**
     * Filled only by userDataUpdated, which rejects an empty map and keeps the caller's map by
     * reference, so later changes to that map show through getModifiedUserData.
     */
    @Since(clientVersion = VERSION_15_2)
    private Map<String, String> modifiedUserData;


    /**
     * Base of every factory: stores recipient and type and stamps the current Clock time. It
     * validates nothing, which is why each factory runs its own precondition checks before calling
     * it; the checks therefore fail before any message exists, so no half-built instance is
     * returned.
     */
    public PushMessage(UserId userId, Type type) {
        this.userId = userId;
        this.type = type;
        timestamp = Clock.now();
    }

    /**
     * Shares SCRATCHCARD_UPDATED with scratchcardUpdated but fills date and a fixed DAILY_OPENED
     * action instead of an earned count, which stays 0. The date must be positive, so 0 or a
     * negative value throws IllegalArgumentException; the alert is not checked and may be null.
     */
    public static PushMessage dailyOpenedScratchcardUpdated(UserId userId, long date, String alert) {
        checkNotNull(userId);
        checkArgument(date > 0);

        PushMessage message = new PushMessage(userId, Type.SCRATCHCARD_UPDATED);
        message.earningAction = UserScratchcardEarningAction.DAILY_OPENED;
        message.date = date;
        message.alert = alert;
        return message;
    }

    /**
     * Carries nothing beyond recipient and type. Unlike most factories, this one and
     * exploreUpdated do not check userId, so a null recipient is accepted here and only fails
     * later in toKeyValues.
     */
    public static PushMessage exploreMarketplaceUpdated(UserId userId) {
        return new PushMessage(userId, Type.EXPLORE_MARKETPLACE_UPDATED);
    }

    public static PushMessage exploreUpdated(UserId userId) {
        return new PushMessage(userId, Type.EXPLORE_UPDATED);
    }

    /**
     * A null id throws NullPointerException and a null or empty alert throws
     * IllegalArgumentException, both before a message is built. newFriend, newCoachConnection,
     * newCoachConnectionInvitation, newCoachLink and newCoachLinkInvitation have exactly this
     * shape and differ only in Type.
     */
    public static PushMessage friendInvitationAccepted(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.FRIEND_INVITATION_ACCEPTED);
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * Requires all five ids plus a non-empty userName and alert, and stores both the server
     * RoundId and the LocalRoundId. friendRoundStarted fills exactly the same fields and differs
     * only in Type.
     */
    public static PushMessage friendRoundFinished(UserId userId, MessageId messageId, RoundId roundId, LocalRoundId localRoundId,
            UserId from, String userName, String alert) {
        checkNotNull(userId);
        checkNotNull(messageId);
        checkNotNull(roundId);
        checkNotNull(localRoundId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(userName));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.FRIEND_ROUND_FINISHED);
        message.messageId = messageId;
        message.from = from;
        message.userName = userName;
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        message.alert = alert;
        return message;
    }

    public static PushMessage friendRoundStarted(UserId userId, MessageId messageId, RoundId roundId, LocalRoundId localRoundId,
            UserId from, String userName, String alert) {
        checkNotNull(userId);
        checkNotNull(messageId);
        checkNotNull(roundId);
        checkNotNull(localRoundId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(userName));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.FRIEND_ROUND_STARTED);
        message.messageId = messageId;
        message.from = from;
        message.userName = userName;
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        message.alert = alert;
        return message;
    }

    /**
     * GOLF_BAG_UPDATED targets ALL devices, so needFilterRequesterDevice returns true for this
     * message unless markNeedSendToRequesterDevice is called.
     */
    public static PushMessage golfBagUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.GOLF_BAG_UPDATED);
    }

    /**
     * The only writer of currentBalance and chargedBucks; neither amount is range-checked, so
     * negative or zero values are stored as given, and the alert may be null.
     */
    @Deprecated
    public static PushMessage golfBucksUpdated(UserId userId, long currentBalance, long chargedBucks, String alert) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.GOLF_BUCKS_UPDATED);

        message.currentBalance = currentBalance;
        message.chargedBucks = chargedBucks;
        message.alert = alert;

        return message;
    }

    /**
     * GRACE_PERIOD_NOTIFICATION uses Channel.DEVICE with the default MOBILE target, so isSupport
     * is false for a watch platform.
     */
    public static PushMessage gracePeriodNotification(UserId userId, String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.GRACE_PERIOD_NOTIFICATION);
        message.alert = alert;
        return message;
    }

    /**
     * kickedOutFromGroup builds a message with the same fields and checks; only the Type differs
     * between the two.
     */
    public static PushMessage groupUpdated(UserId userId, GroupId groupId) {
        checkNotNull(userId);
        checkNotNull(groupId);

        PushMessage message = new PushMessage(userId, Type.GROUP_UPDATED);
        message.groupId = groupId;
        return message;
    }

    /**
     * unreadCount must be at least 1; 0 or a negative count throws IllegalArgumentException, so
     * this factory never produces a HAS_UNREAD_CHAT message with a count of 0.
     */
    public static PushMessage hasUnreadChat(UserId userId, int unreadCount) {
        checkNotNull(userId);
        checkArgument(unreadCount > 0);

        PushMessage message = new PushMessage(userId, Type.HAS_UNREAD_CHAT);
        message.unreadCount = unreadCount;
        return message;
    }

    public static PushMessage kickedOutFromGroup(UserId userId, GroupId groupId) {
        checkNotNull(userId);
        checkNotNull(groupId);

        PushMessage message = new PushMessage(userId, Type.KICKED_OUT_FROM_GROUP);
        message.groupId = groupId;
        return message;
    }

    /**
     * Carries only the sender id; the NameCard object stays null until setNameCard attaches one.
     */
    public static PushMessage nameCardUpdated(UserId userId, UserId from) {
        checkNotNull(userId);
        checkNotNull(from);

        PushMessage message = new PushMessage(userId, Type.NAMECARD_UPDATED);
        message.from = from;
        return message;
    }

    public static PushMessage newAccessPassUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.ACCESS_PASS_UPDATE);
    }

    /**
     * Deprecated; only the recipient is checked, so a null alert is stored as given.
     */
    @Deprecated
    public static PushMessage newBettingGame(UserId userId, String alert) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.NEW_BETTING_GAME);
        message.alert = alert;
        return message;
    }

    /**
     * chatId, conversationId and a non-empty alert are required, while
     * coachConnectionChatterUserId, studentGroupId and golfArenaGroupId are stored unchecked and
     * may each be null. NEW_CHAT uses Channel.DEVICE and the MOBILE target.
     */
    public static PushMessage newChat(UserId userId, ChatId chatId, ConversationId conversationId, String alert,
            UserId coachConnectionChatterUserId, StudentGroupId studentGroupId, GolfArenaGroupId golfArenaGroupId) {
        checkNotNull(userId);
        checkNotNull(chatId);
        checkNotNull(conversationId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_CHAT);
        message.chatId = chatId;
        message.conversationId = conversationId;
        message.coachConnectionChatterUserId = coachConnectionChatterUserId;
        message.studentGroupId = studentGroupId;
        message.golfArenaGroupId = golfArenaGroupId;
        message.alert = alert;
        return message;
    }

    /**
     * Addressed to the student, and studentId repeats that recipient; coachId holds the other
     * user. The alert is not checked and may be null.
     */
    public static PushMessage newCoachAssignment(UserId coachId, UserId studentId, PracticeDrillId practiceDrillId, String alert) {
        checkNotNull(coachId);
        checkNotNull(studentId);
        checkNotNull(practiceDrillId);

        PushMessage message = new PushMessage(studentId, Type.NEW_COACH_ASSIGNMENT);
        message.coachId = coachId;
        message.studentId = studentId;
        message.practiceDrillId = practiceDrillId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newCoachConnection(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_COACH_CONNECTION);
        message.from = from;
        message.alert = alert;
        return message;
    }

    public static PushMessage newCoachConnectionInvitation(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_COACH_CONNECTION_INVITATION);
        message.from = from;
        message.alert = alert;
        return message;
    }

    public static PushMessage newCoachLink(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_COACH_LINK);
        message.from = from;
        message.alert = alert;
        return message;
    }

    public static PushMessage newCoachLinkInvitation(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_COACH_LINK_INVITATION);
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * Runs no checks at all; it carries the whole feed Message object rather than an id, kept by
     * reference, so later changes to that Message show in the push.
     */
    public static PushMessage newFeed(UserId userId, Message message) {
        PushMessage pushMessage = new PushMessage(userId, Type.NEW_FEED);
        pushMessage.message = message;
        return pushMessage;
    }

    /**
     * NEW_FOLLOWER uses the no-argument Type constructor, so its channel is PASSIVE and its target
     * MOBILE.
     */
    public static PushMessage newFollow(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.NEW_FOLLOWER);
    }

    public static PushMessage newFollowedClub(UserId userId, ClubId clubId) {
        checkNotNull(userId);
        checkNotNull(clubId);

        PushMessage message = new PushMessage(userId, Type.NEW_FOLLOWED_CLUB);
        message.clubId = clubId;
        return message;
    }

    /**
     * Throws IllegalArgumentException when the local player's creator id equals the recipient. The
     * creator id must be non-null, since equals is called on it; a null creator id throws
     * NullPointerException instead.
     */
    public static PushMessage newFollowedLocalPlayer(UserId userId, LocalPlayerId localPlayerId) {
        checkNotNull(userId);
        checkNotNull(localPlayerId);
        checkArgument(!localPlayerId.getCreatorId().equals(userId));

        PushMessage message = new PushMessage(userId, Type.NEW_FOLLOWED_LOCAL_PLAYER);
        message.localPlayerId = localPlayerId;
        return message;
    }

    /**
     * Unlike friendRoundStarted, messageId is optional here and no userName is stored; the two
     * round ids, the sender and a non-empty alert are required.
     */
    public static PushMessage newFollowedRoundUpdated(UserId userId, RoundId roundId, LocalRoundId localRoundId, MessageId messageId,
            UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(roundId);
        checkNotNull(localRoundId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.FOLLOWED_ROUND_UPDATED);
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        message.messageId = messageId;
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * Only the recipient is checked; title and alert may be null or empty, and in that case
     * hasTitle returns false for the result.
     */
    public static PushMessage newFreeTrialEndingReminder(UserId userId, String title, String alert) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.FREE_TRIAL_ENDING_REMINDER);
        message.title = title;
        message.alert = alert;
        return message;
    }

    public static PushMessage newFriend(UserId userId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_FRIEND);
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * count must be positive, so 1 is the smallest accepted value and 0 throws
     * IllegalArgumentException. newGroupInvitation and newMessageNotification apply the same count
     * rule.
     */
    public static PushMessage newFriendInvitation(UserId userId, UserId from, int count, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(count > 0);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_FRIEND_INVITATION);
        message.from = from;
        message.count = count;
        message.alert = alert;
        return message;
    }

    public static PushMessage newFriendLiveRoundOnLeaderboard(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD);
    }

    /**
     * golfArenaGroupId and the sender are required, but the alert is not checked here, unlike the
     * coach invitation factories.
     */
    public static PushMessage newGolfArenaGroupInvitation(UserId userId, UserId from, GolfArenaGroupId golfArenaGroupId,
            String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkNotNull(golfArenaGroupId);

        PushMessage message = new PushMessage(userId, Type.NEW_GOLF_ARENA_GROUP_INVITATION);
        message.golfArenaGroupId = golfArenaGroupId;
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * Delegates to the three-argument overload with a null alert, so the resulting NEW_GROUP
     * message carries no alert text.
     */
    public static PushMessage newGroup(UserId userId, GroupId groupId) {
        return newGroup(userId, groupId, null);
    }

    public static PushMessage newGroupInvitation(UserId userId, UserId from, int count, GroupId groupId, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(count > 0);
        checkNotNull(groupId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_GROUP_INVITATION);
        message.from = from;
        message.count = count;
        message.groupId = groupId;
        message.alert = alert;
        return message;
    }

    /**
     * Private and deprecated; builds a HANDICAP_UPDATED message and requires a non-null
     * handicapStatus.
     */
    @Deprecated
    private static PushMessage newHandicapUpdated(UserId userId, HandicapStatus handicapStatus) {
        checkNotNull(userId);
        checkNotNull(handicapStatus);

        PushMessage message = new PushMessage(userId, Type.HANDICAP_UPDATED);
        message.handicapStatus = handicapStatus;
        return message;
    }

    /**
     * Addressed to coachId, with studentId naming the student. newHomeworkFeedback fills the same
     * three ids but addresses the push to the student.
     */
    public static PushMessage newHomework(UserId coachId, UserId studentId, HomeworkId homeworkId, String alert) {
        checkNotNull(coachId);
        checkNotNull(studentId);
        checkNotNull(homeworkId);

        PushMessage message = new PushMessage(coachId, Type.NEW_HOMEWORK);
        message.coachId = coachId;
        message.studentId = studentId;
        message.homeworkId = homeworkId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newHomeworkFeedback(UserId coachId, UserId studentId, HomeworkId homeworkId, String alert) {
        checkNotNull(coachId);
        checkNotNull(studentId);
        checkNotNull(homeworkId);

        PushMessage message = new PushMessage(studentId, Type.NEW_HOMEWORK_FEEDBACK);
        message.coachId = coachId;
        message.studentId = studentId;
        message.homeworkId = homeworkId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newInAppPurchaseUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.IN_APP_PURCHASE_UPDATED);
    }

    /**
     * Only the recipient is checked, so the alert may be null; IOS_SECOND_FREE_TRAIL_CHANCE is a
     * PASSIVE, MOBILE type.
     */
    public static PushMessage newIosSecondFreeTrailChance(UserId userId, String alert) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.IOS_SECOND_FREE_TRAIL_CHANCE);
        message.alert = alert;
        return message;
    }

    /**
     * The recipient parameter is named playerId. All four ids must be non-null before anything is
     * built; the alert is stored unchecked and may be null.
     */
    public static PushMessage newLeague2Announcement(UserId playerId, League2AnnouncementId announcementId, League2Id league2Id,
            UserId from, String alert) {
        checkNotNull(playerId);
        checkNotNull(league2Id);
        checkNotNull(announcementId);
        checkNotNull(from);

        PushMessage message = new PushMessage(playerId, Type.NEW_LEAGUE2_ANNOUNCEMENT);
        message.from = from;
        message.league2Id = league2Id;
        message.league2AnnouncementId = announcementId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newLeague2Invitation(UserId userId, League2Id league2Id, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(league2Id);
        checkNotNull(from);

        PushMessage message = new PushMessage(userId, Type.NEW_LEAGUE2_INVITATION);
        message.from = from;
        message.league2Id = league2Id;
        message.alert = alert;
        return message;
    }

    /**
     * Uses checkNotNull on alert rather than isNullOrEmpty, so an empty string is accepted while
     * null throws NullPointerException. newLeagueInvitation and both merchandise factories follow
     * the same rule.
     */
    public static PushMessage newLeagueAnnouncement(UserId userId, LeagueId leagueId, String alert) {
        checkNotNull(leagueId);
        checkNotNull(userId);
        checkNotNull(alert);

        PushMessage message = new PushMessage(userId, Type.NEW_LEAGUE_ANNOUNCEMENT);
        message.leagueId = leagueId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newLeagueInvitation(UserId userId, LeagueId leagueId, String alert) {
        checkNotNull(leagueId);
        checkNotNull(userId);
        checkNotNull(alert);

        PushMessage message = new PushMessage(userId, Type.NEW_LEAGUE_INVITATION);
        message.leagueId = leagueId;
        message.alert = alert;
        return message;
    }

    /**
     * Only marketplaceId is checked; the recipient and alert are stored as given, so either may be
     * null.
     */
    public static PushMessage newMarketplaceInvitation(UserId userId, MarketplaceId marketplaceId, String alert) {
        checkNotNull(marketplaceId);

        PushMessage message = new PushMessage(userId, Type.MARKETPLACE_INVITATION);
        message.marketplaceId = marketplaceId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newMerchandiseRefundConfirm(UserId userId, StoreOrderId storeOrderId, String alert) {
        checkNotNull(storeOrderId);
        checkNotNull(userId);
        checkNotNull(alert);

        PushMessage message = new PushMessage(userId, Type.MERCHANDISE_REFUND_CONFIRM);
        message.storeOrderId = storeOrderId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newMerchandiseShipmentConfirm(UserId userId, StoreOrderId storeOrderId, String alert) {
        checkNotNull(storeOrderId);
        checkNotNull(userId);
        checkNotNull(alert);

        PushMessage message = new PushMessage(userId, Type.MERCHANDISE_SHIPMENT_CONFIRM);
        message.storeOrderId = storeOrderId;
        message.alert = alert;
        return message;
    }

    /**
     * groupId is optional and may be null; userName and alert must be non-empty, and messageId
     * non-null.
     */
    public static PushMessage newMessage(UserId userId, MessageId messageId, GroupId groupId, String userName, String alert) {
        checkNotNull(userId);
        checkNotNull(messageId);
        checkArgument(!isNullOrEmpty(userName));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_MESSAGE);
        message.messageId = messageId;
        message.groupId = groupId;
        message.userName = userName;
        message.alert = alert;
        return message;
    }

    /**
     * replyIds is stored by reference and not checked, so it may be null or hold any number of ids
     * regardless of count.
     */
    public static PushMessage newMessageNotification(UserId userId, UserId from, int count, List<ReplyId> replyIds) {
        checkNotNull(userId);
        checkNotNull(from);
        checkArgument(count > 0);

        PushMessage message = new PushMessage(userId, Type.NEW_MESSAGE_NOTIFICATION);
        message.from = from;
        message.count = count;
        message.replyIds = replyIds;
        return message;
    }

    /**
     * Same positive-count rule as hasUnreadChat; it fills unreadCount through the public setter
     * rather than the field directly, with the same effect.
     */
    public static PushMessage newNotification(UserId userId, int unreadCount) {
        checkNotNull(userId);
        checkArgument(unreadCount > 0);

        PushMessage message = new PushMessage(userId, Type.NEW_NOTIFICATION);
        message.setUnreadCount(unreadCount);
        return message;
    }

    /**
     * Only the recipient is checked; paymentOrderId may be null.
     */
    public static PushMessage newPaymentOrderUpdated(UserId userId, PaymentOrderId paymentOrderId) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.PAYMENT_ORDER_UPDATED);
        message.paymentOrderId = paymentOrderId;
        return message;
    }

    /**
     * Requires the tournament, the sender and a non-empty alert; NEW_PLAYER_JOINED_TOURNAMENT uses
     * Channel.DEVICE, so isSupport is false on a watch.
     */
    public static PushMessage newPlayerJoinTournament(UserId userId, TournamentId tournamentId, UserId from, String alert) {
        checkNotNull(userId);
        checkNotNull(tournamentId);
        checkNotNull(from);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_PLAYER_JOINED_TOURNAMENT);
        message.userId = userId;
        message.from = from;
        message.tournamentId = tournamentId;
        message.alert = alert;
        return message;
    }

    /**
     * userName is stored without the empty check the round factories apply elsewhere, and no alert
     * is set, so getAlert returns null.
     */
    public static PushMessage newPlayerJoinedRound(UserId userId, UserId from, String userName, RoundId roundId,
            LocalRoundId localRoundId) {
        checkNotNull(userId);
        checkNotNull(from);
        checkNotNull(roundId);
        checkNotNull(localRoundId);

        PushMessage message = new PushMessage(userId, Type.NEW_PLAYER_JOINED_ROUND);
        message.from = from;
        message.userName = userName;
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        return message;
    }

    /**
     * premiumRewardDays is taken as given with no range check;
     * newPremiumRewardForRegisterInvitation fills the same field under a different Type.
     */
    public static PushMessage newPremiumRewardForBookTeeTime(UserId userId, int premiumRewardDays) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.PREMIUM_REWARD_FOR_BOOK_TEE_TIME);
        message.premiumRewardDays = premiumRewardDays;
        return message;
    }

    public static PushMessage newPremiumRewardForRegisterInvitation(UserId userId, int premiumRewardDays) {
        checkNotNull(userId);

        PushMessage message = new PushMessage(userId, Type.PREMIUM_REWARD_FOR_REGISTER_INVITATION);
        message.premiumRewardDays = premiumRewardDays;
        return message;
    }

    public static PushMessage newPrivilegePoints(UserId userId, ClubId clubId) {
        checkNotNull(userId);
        checkNotNull(clubId);

        PushMessage message = new PushMessage(userId, Type.NEW_PRIVILEGE_POINTS);
        message.setClubId(clubId);
        return message;
    }

    /**
     * Requires both the messageId and the replyId, plus a non-empty userName and alert; NEW_REPLY
     * uses Channel.DEVICE.
     */
    public static PushMessage newReply(UserId userId, MessageId messageId, ReplyId replyId, String userName, String alert) {
        checkNotNull(userId);
        checkNotNull(messageId);
        checkNotNull(replyId);
        checkArgument(!isNullOrEmpty(userName));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_REPLY);
        message.messageId = messageId;
        message.replyId = replyId;
        message.userName = userName;
        message.alert = alert;
        return message;
    }

    /**
     * Carries only the local round id, not the server RoundId; the alert may be null.
     */
    public static PushMessage newRoundHandicapUpdated(UserId userId, LocalRoundId localRoundId, String alert) {
        checkNotNull(userId);
        checkNotNull(localRoundId);

        PushMessage message = new PushMessage(userId, Type.ROUND_HANDICAP_UPDATED);
        message.localRoundId = localRoundId;
        message.alert = alert;

        return message;
    }

    /**
     * Copies the round's id and schedule timestamp into scalar fields instead of keeping the
     * ScheduledRound, so later changes to that object do not reach the message. round must be
     * non-null because its getters are called.
     */
    public static PushMessage newScheduledRound(UserId userId, UserId from, ScheduledRound round, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkNotNull(round);

        PushMessage message = new PushMessage(userId, Type.NEW_SCHEDULED_ROUND);
        message.scheduledRoundId = round.getId();
        message.from = from;
        message.roundStartTimestamp = round.getScheduleTimestamp();
        message.alert = alert;
        return message;
    }

    public static PushMessage newSubscriptionCanceled(UserId userId, String alert) {
        checkNotNull(userId);
        PushMessage message = new PushMessage(userId, Type.SUBSCRIPTION_CANCELED);
        message.alert = alert;
        return message;
    }

    /**
     * Carries both the swing review id and the specific feedback id, each required, plus a
     * non-empty alert.
     */
    public static PushMessage newSwingReviewNewFeedback(UserId userId, SwingReviewId swingReviewId,
            SwingVideoFeedbackId swingVideoFeedbackId, String alert) {
        checkNotNull(userId);
        checkNotNull(swingReviewId);
        checkNotNull(swingVideoFeedbackId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_NEW_FEEDBACK);
        message.swingReviewId = swingReviewId;
        message.swingVideoFeedbackId = swingVideoFeedbackId;
        message.alert = alert;
        return message;
    }

    /**
     * Title is mandatory here, unlike swingReviewReviewerRejected, where the title may be null.
     */
    public static PushMessage newSwingReviewNewPendingReview(UserId userId, String title, String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(title));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_NEW_PENDING_REVIEW);
        message.title = title;
        message.alert = alert;
        return message;
    }

    /**
     * swingReviewId is stored unchecked and may be null; only the recipient and a non-empty alert
     * are validated. newSwingReviewReassignedForStudent follows the same rule.
     */
    public static PushMessage newSwingReviewPromptForChangeReviewer(UserId userId, SwingReviewId swingReviewId,
            String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_PROMPT_FOR_CHANGE_REVIEWER);
        message.swingReviewId = swingReviewId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newSwingReviewReassignedForReviewer(UserId userId, String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_REASSIGNED_FOR_REVIEWER);
        message.alert = alert;
        return message;
    }

    public static PushMessage newSwingReviewReassignedForStudent(UserId userId, SwingReviewId swingReviewId,
            String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_REASSIGNED_FOR_STUDENT);
        message.swingReviewId = swingReviewId;
        message.alert = alert;
        return message;
    }

    /**
     * newTicketReceived, ticketDelivered and ticketRefunded share these three required ids and
     * differ only in Type; none of the four checks the alert.
     */
    public static PushMessage newTicketReceipt(UserId userId, MarketplaceId marketplaceId, PaymentOrderId paymentOrderId,
            String alert) {
        checkNotNull(userId);
        checkNotNull(marketplaceId);
        checkNotNull(paymentOrderId);

        PushMessage message = new PushMessage(userId, Type.NEW_TICKET_RECEIPT);
        message.marketplaceId = marketplaceId;
        message.paymentOrderId = paymentOrderId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newTicketReceived(UserId userId, MarketplaceId marketplaceId, PaymentOrderId paymentOrderId,
            String alert) {
        checkNotNull(userId);
        checkNotNull(marketplaceId);
        checkNotNull(paymentOrderId);

        PushMessage message = new PushMessage(userId, Type.NEW_TICKET_RECEIVED);
        message.marketplaceId = marketplaceId;
        message.paymentOrderId = paymentOrderId;
        message.alert = alert;
        return message;
    }

    public static PushMessage newTournament(UserId userId, TournamentId tournamentId) {
        checkNotNull(userId);
        checkNotNull(tournamentId);

        PushMessage message = new PushMessage(userId, Type.NEW_TOURNAMENT);
        message.tournamentId = tournamentId;
        return message;
    }

    /**
     * Validates the announcement's id, author and tournament before copying them, so from becomes
     * the author. The announcement object itself is not stored; setTournamentAnnouncement can
     * attach it later.
     */
    public static PushMessage newTournamentAnnouncement(UserId userId, TournamentAnnouncement announcement, String alert) {
        checkNotNull(userId);
        checkNotNull(announcement);
        checkNotNull(announcement.getId());
        checkNotNull(announcement.getAuthorId());
        checkNotNull(announcement.getTournamentId());
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_TOURNAMENT_ANNOUNCEMENT);
        message.userId = userId;
        message.from = announcement.getAuthorId();
        message.tournamentId = announcement.getTournamentId();
        message.tournamentAnnouncementId = announcement.getId();
        message.alert = alert;
        return message;
    }

    /**
     * Deprecated; requires a non-empty title but lets the alert be null.
     */
    @Deprecated
    public static PushMessage newTournamentGroupMessagePostByAdmin(UserId userId, MessageId messageId, String title, String alert) {
        checkNotNull(userId);
        checkNotNull(messageId);
        checkArgument(!isNullOrEmpty(title));

        PushMessage message = new PushMessage(userId, Type.NEW_TOURNAMENT_GROUP_MESSAGE_POST_BY_ADMIN);
        message.messageId = messageId;
        message.alert = alert;
        message.title = title;
        return message;
    }

    public static PushMessage newTournamentInvitation(UserId userId, UserId from, TournamentId tournamentId, String alert) {
        checkNotNull(userId);
        checkNotNull(from);
        checkNotNull(tournamentId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.NEW_TOURNAMENT_INVITATION);
        message.from = from;
        message.tournamentId = tournamentId;
        message.alert = alert;
        return message;
    }

    /**
     * tournamentRoundIndex is stored unchecked here; tournamentCutlineConfirmed, by contrast,
     * rejects negative indexes.
     */
    @Deprecated
    public static PushMessage newTournamentRound(UserId userId, TournamentId tournamentId, LocalRoundId localRoundId,
            int tournamentRoundIndex) {
        checkNotNull(userId);
        checkNotNull(tournamentId);
        checkNotNull(localRoundId);

        PushMessage message = new PushMessage(userId, Type.NEW_TOURNAMENT_ROUND);
        message.tournamentId = tournamentId;
        message.localRoundId = localRoundId;
        message.tournamentRoundIndex = tournamentRoundIndex;
        return message;
    }

    /**
     * Addressed to inviteeId with from set to invitorId; both ids and a non-empty alert are
     * required.
     */
    public static PushMessage newUserRegistered(UserId invitorId, UserId inviteeId, String alert) {
        checkNotNull(invitorId);
        checkNotNull(inviteeId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(inviteeId, Type.NEW_USER_REGISTERED);
        message.alert = alert;
        message.from = invitorId;
        return message;
    }

    public static PushMessage notificationCleared(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.NOTIFICATION_CLEARED);
    }

    public static PushMessage oauthClientUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.OAUTH_CLIENT_UPDATED);
    }

    /**
     * Runs no precondition checks, so every argument, including the recipient and tournament id,
     * is stored as passed. The round allowance is kept as a String without parsing.
     */
    public static PushMessage peoriaHolesAnnounced(UserId userId, TournamentId tournamentId, int tournamentRoundIndex,
            String peoriaRoundAllowance, String alert) {
        PushMessage message = new PushMessage(userId, Type.PEORIA_HOLES_ANNOUNCED);
        message.tournamentId = tournamentId;
        message.tournamentRoundIndex = tournamentRoundIndex;
        message.peoriaRoundAllowance = peoriaRoundAllowance;
        message.alert = alert;
        return message;
    }

    /**
     * Parameter order differs from most factories: the practice id comes first and the recipient
     * third, so swapping the two UserId arguments compiles but changes who receives the push.
     */
    public static PushMessage practiceTransferred(Practice2Id practice2Id, UserId from, UserId userId, String alert) {
        checkNotNull(practice2Id);
        checkNotNull(from);
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.PRACTICE_TRANSFERRED);
        message.practice2Id = practice2Id;
        message.from = from;
        message.alert = alert;
        return message;
    }

    /**
     * reminderExpireTimestamp must be positive, and title and alert non-empty; isFreeTrail is
     * stored in freeTrial and read back through isFreeTrial.
     */
    public static PushMessage premiumEndingReminder(UserId userId, long reminderExpireTimestamp, boolean isFreeTrail, String title,
            String alert) {
        checkNotNull(userId);
        checkArgument(reminderExpireTimestamp > 0);
        checkArgument(!isNullOrEmpty(title));
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.PREMIUM_ENDING_REMINDER);
        message.reminderExpireTimestamp = reminderExpireTimestamp;
        message.freeTrial = isFreeTrail;
        message.title = title;
        message.alert = alert;
        return message;
    }

    public static PushMessage premiumPromoCodeExpiredNotification(UserId userId, String alert) {
        checkNotNull(userId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.PREMIUM_PROMO_CODE_EXPIRED);
        message.alert = alert;
        return message;
    }

    public static PushMessage profileUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.PROFILE_UPDATED);
    }

    /**
     * The given user becomes both recipient and from. ROUND_ACCEPTED targets ALL devices, so
     * needFilterRequesterDevice returns true unless the message is marked; roundDeclined works the
     * same way.
     */
    public static PushMessage roundAccepted(RoundId roundId, LocalRoundId localRoundId, UserId from) {
        checkNotNull(roundId);
        checkNotNull(localRoundId);
        checkNotNull(from);

        PushMessage message = new PushMessage(from, Type.ROUND_ACCEPTED);
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        message.from = from;
        return message;
    }

    public static PushMessage roundDeclined(RoundId roundId, LocalRoundId localRoundId, UserId from) {
        checkNotNull(roundId);
        checkNotNull(localRoundId);
        checkNotNull(from);

        PushMessage message = new PushMessage(from, Type.ROUND_DECLINED);
        message.roundId = roundId;
        message.localRoundId = localRoundId;
        message.from = from;
        return message;
    }

    /**
     * ROUND_SHOT_UPDATED targets ALL devices, so the requester filter applies to it as well.
     */
    public static PushMessage roundShotUpdated(UserId userId, LocalRoundId localRoundId) {
        checkNotNull(userId);
        checkNotNull(localRoundId);

        PushMessage message = new PushMessage(userId, Type.ROUND_SHOT_UPDATED);
        message.localRoundId = localRoundId;
        return message;
    }

    @Deprecated
    public static PushMessage roundSummaryUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.ROUND_SUMMARY_UPDATED);
    }

    /**
     * earningAction must be non-null; earnScratchcards is not range-checked. Unlike
     * dailyOpenedScratchcardUpdated, date stays 0.
     */
    public static PushMessage scratchcardUpdated(UserId userId, UserScratchcardEarningAction earningAction, long earnScratchcards,
            String alert) {
        checkNotNull(userId);
        checkNotNull(earningAction);

        PushMessage message = new PushMessage(userId, Type.SCRATCHCARD_UPDATED);
        message.earnScratchcards = earnScratchcards;
        message.earningAction = earningAction;
        message.alert = alert;
        return message;
    }

    /**
     * Keeps only the scratchcard's id. date is stored unchecked here, whereas
     * dailyOpenedScratchcardUpdated requires it to be positive.
     */
    public static PushMessage scratchedDailyOpened(UserId userId, Scratchcard scratchcard, long date) {
        checkNotNull(userId);
        checkNotNull(scratchcard);

        PushMessage message = new PushMessage(userId, Type.SCRATCHED_DAILY_OPENED);
        message.scratchcardId = scratchcard.getId();
        message.date = date;
        return message;
    }

    /**
     * The check is on the sum, so one count may be zero: 0 successes with 2 failures passes, while
     * 0 and 0 throw IllegalArgumentException.
     */
    public static PushMessage swingAnalyzeBatchUpdated(UserId userId, int successCount, int failedCount, String alert) {
        checkNotNull(userId);
        checkArgument(successCount + failedCount > 0);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_ANALYZE_BATCH_UPDATED);
        message.successCount = successCount;
        message.failedCount = failedCount;
        message.alert = alert;
        return message;
    }

    /**
     * analyzeSuccess records the outcome for a single practice, read back through
     * isAnalyzeSuccess; the batch variant carries counts instead.
     */
    public static PushMessage swingAnalyzeUpdated(UserId userId, Practice2Id practice2Id, boolean isAnalyzeSuccess) {
        checkNotNull(userId);
        checkNotNull(practice2Id);

        PushMessage message = new PushMessage(userId, Type.SWING_ANALYZE_UPDATED);
        message.practice2Id = practice2Id;
        message.analyzeSuccess = isAnalyzeSuccess;
        return message;
    }

    public static PushMessage swingReviewReviewerRejected(UserId userId, SwingReviewId swingReviewId, String title, String alert) {
        checkNotNull(userId);
        checkNotNull(swingReviewId);
        checkArgument(!isNullOrEmpty(alert));

        PushMessage message = new PushMessage(userId, Type.SWING_REVIEW_REVIEWER_REJECTED);
        message.swingReviewId = swingReviewId;
        message.title = title;
        message.alert = alert;
        return message;
    }

    public static PushMessage ticketDelivered(UserId userId, MarketplaceId marketplaceId, PaymentOrderId paymentOrderId,
            String alert) {
        checkNotNull(userId);
        checkNotNull(marketplaceId);
        checkNotNull(paymentOrderId);

        PushMessage message = new PushMessage(userId, Type.TICKET_DELIVERED);
        message.marketplaceId = marketplaceId;
        message.paymentOrderId = paymentOrderId;
        message.alert = alert;
        return message;
    }

    public static PushMessage ticketRefunded(UserId userId, MarketplaceId marketplaceId, PaymentOrderId paymentOrderId,
            String alert) {
        checkNotNull(userId);
        checkNotNull(marketplaceId);
        checkNotNull(paymentOrderId);

        PushMessage message = new PushMessage(userId, Type.TICKET_REFUNDED);
        message.marketplaceId = marketplaceId;
        message.paymentOrderId = paymentOrderId;
        message.alert = alert;
        return message;
    }

    /**
     * Round index 0 is accepted and negatives are rejected. Whether the recipient missed the cut
     * is decided now through cutline.isPlayerMissed and frozen into a CutlineInfo, so later
     * cutline changes do not alter this message. Example: index 2 with a missed player gives
     * CutlineInfo(index 2, isMissed true). The alert is not checked.
     */
    public static PushMessage tournamentCutlineConfirmed(UserId userId, TournamentId tournamentId, int roundIndex,
            LeaderboardCutlineSetting.Cutline cutline, String alert) {
        checkNotNull(userId);
        checkNotNull(tournamentId);
        checkArgument(roundIndex >= 0);
        checkNotNull(cutline);

        boolean isMiss = cutline.isPlayerMissed(userId);
        return new PushMessage(userId, tournamentId, new CutlineInfo(roundIndex, isMiss), alert);
    }

    public static PushMessage tournamentEntriesUpdated(UserId userId) {
        checkNotNull(userId);
        return new PushMessage(userId, Type.TOURNAMENT_ENTRIES_UPDATED);
    }

    /**
     * The alert is not checked and may be null; the tournament id is required.
     */
    public static PushMessage tournamentFinished(UserId userId, TournamentId tournamentId, String alert) {
        checkNotNull(userId);
        checkNotNull(tournamentId);

        PushMessage message = new PushMessage(userId, Type.TOURNAMENT_FINISHED);
        message.tournamentId = tournamentId;
        message.alert = alert;
        return message;
    }

    /**
     * teamName is stored unchecked and may be null or empty; the team id is required.
     */
    public static PushMessage tournamentTeamNameUpdated(UserId userId, TournamentTeamId tournamentTeamId, String teamName) {
        checkNotNull(userId);
        checkNotNull(tournamentTeamId);

        PushMessage message = new PushMessage(userId, Type.TOURNAMENT_TEAM_NAME_UPDATED);
        message.tournamentTeamId = tournamentTeamId;
        message.teamName = teamName;
        return message;
    }

    public static PushMessage tournamentUpdated(UserId userId, TournamentId tournamentId) {
        checkNotNull(userId);
        checkNotNull(tournamentId);

        PushMessage message = new PushMessage(userId, Type.TOURNAMENT_UPDATED);
        message.tournamentId = tournamentId;
        return message;
    }

    public static PushMessage unFriend(UserId userId, UserId from) {
        checkNotNull(userId);
        checkNotNull(from);

        PushMessage message = new PushMessage(userId, Type.UNFRIEND);
        message.from = from;
        return message;
    }

    public static PushMessage userDataUpdated(UserId userId, Map<String, String> modifiedUserData) {
        checkNotNull(userId);
        checkArgument(!CollectionUtils.isEmptyMap(modifiedUserData));

        PushMessage message = new PushMessage(userId, Type.USER_DATA_UPDATED);
        message.modifiedUserData = modifiedUserData;
        return message;
    }

    /**
     * Produces a plain TOURNAMENT_UPDATED message with the same checks; no separate Type marks the
     * removal.
     */
    public static PushMessage userRemovedFromTournament(UserId userId, TournamentId tournamentId) {
        return tournamentUpdated(userId, tournamentId);
    }

    public AccessPassInfo getAccessPassInfo() {
        return accessPassInfo;
    }

    public String getAlert() {
        return alert;
    }

    public long getChargedBucks() {
        return chargedBucks;
    }

    public ChatId getChatId() {
        return chatId;
    }

    /**
     * No factory fills clientVersion; only setClientVersion changes it, so it is null on a freshly
     * built message.
     */
    @Server
    public ClientVersion getClientVersion() {
        return clientVersion;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public UserId getCoachConnectionChatterUserId() {
        return coachConnectionChatterUserId;
    }

    public UserId getCoachId() {
        return coachId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public int getCount() {
        return count;
    }

    public long getCurrentBalance() {
        return currentBalance;
    }

    public CutlineInfo getCutlineInfo() {
        return cutlineInfo;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    public long getEarnScratchcards() {
        return earnScratchcards;
    }

    public UserScratchcardEarningAction getEarningAction() {
        return earningAction;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public UserId getFrom() {
        return from;
    }

    public GolfArenaGroup getGolfArenaGroup() {
        return golfArenaGroup;
    }

    public GolfArenaGroupId getGolfArenaGroupId() {
        return golfArenaGroupId;
    }

    public Group getGroup() {
        return group;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public HandicapStatus getHandicapStatus() {
        return handicapStatus;
    }

    public HomeworkId getHomeworkId() {
        return homeworkId;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public League2 getLeague2() {
        return league2;
    }

    public League2Announcement getLeague2Announcement() {
        return league2Announcement;
    }

    public League2AnnouncementId getLeague2AnnouncementId() {
        return league2AnnouncementId;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public LocalPlayer getLocalPlayer() {
        return localPlayer;
    }

    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public MarketplaceId getMarketplaceId() {
        return marketplaceId;
    }

    @Server
    public int getMemberCount() {
        return memberCount;
    }

    public Message getMessage() {
        return message;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public Map<String, String> getModifiedUserData() {
        return modifiedUserData;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public PaymentEntry getPaymentEntry() {
        return paymentEntry;
    }

    public PaymentOrderId getPaymentOrderId() {
        return paymentOrderId;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    public PracticeDrillId getPracticeDrillId() {
        return practiceDrillId;
    }

    public int getPremiumRewardDays() {
        return premiumRewardDays;
    }

    public PushId getPushId() {
        return pushId;
    }

    public RegisterInvitationId getRegisterInvitationId() {
        return registerInvitationId;
    }

    public long getReminderExpireTimestamp() {
        return reminderExpireTimestamp;
    }

    public LocalRoundId getReplacingLocalRoundId() {
        return replacingLocalRoundId;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    public List<ReplyId> getReplyIds() {
        return replyIds;
    }

    public String getRoundCreatorName() {
        return roundCreatorName;
    }

    public int getRoundHoleCount() {
        return roundHoleCount;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public ScheduledRoundId getScheduledRoundId() {
        return scheduledRoundId;
    }

    public StoreOrderId getStoreOrderId() {
        return storeOrderId;
    }

    public StudentGroupId getStudentGroupId() {
        return studentGroupId;
    }

    public UserId getStudentId() {
        return studentId;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    public SwingVideoFeedbackId getSwingVideoFeedbackId() {
        return swingVideoFeedbackId;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public TournamentAnnouncement getTournamentAnnouncement() {
        return tournamentAnnouncement;
    }

    public TournamentAnnouncementId getTournamentAnnouncementId() {
        return tournamentAnnouncementId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public int getTournamentRoundIndex() {
        return tournamentRoundIndex;
    }

    public TournamentTeamId getTournamentTeamId() {
        return tournamentTeamId;
    }

    public Type getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public UserId getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * False for both null and empty titles, so callers can test for a usable title without
     * separate null handling.
     */
    public boolean hasTitle() {
        return !isNullOrEmpty(title);
    }

    public boolean isAnalyzeSuccess() {
        return analyzeSuccess;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public boolean isNeedShowInForeground() {
        return needShowInForeground;
    }

    /**
     * One-way switch: nothing clears the flag again, and once set, needFilterRequesterDevice
     * returns false whatever the Type.
     */
    public void markNeedSendToRequesterDevice() {
        needSendToRequesterDevice = true;
    }

    /**
     * True only when the message was not marked and its Type targets ALL devices other than
     * IN_APP_PURCHASE_UPDATED. Example: an unmarked ROUND_UPDATED gives true, the same message
     * after markNeedSendToRequesterDevice gives false, and NEW_CHAT, a MOBILE type, gives false.
     */
    public boolean needFilterRequesterDevice() {
        return !needSendToRequesterDevice && type.needFilterRequesterDevice();
    }

    public void setAccessPassInfo(AccessPassInfo accessPassInfo) {
        this.accessPassInfo = accessPassInfo;
    }

    @Server
    public void setClientVersion(ClientVersion clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setDeepLinking(String deepLinking) {
        this.deepLinking = deepLinking;
    }

    public void setGolfArenaGroup(GolfArenaGroup golfArenaGroup) {
        this.golfArenaGroup = golfArenaGroup;
    }

    public void setGolfArenaGroupId(GolfArenaGroupId golfArenaGroupId) {
        this.golfArenaGroupId = golfArenaGroupId;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setInAppPurchaseReceiptInfos(List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    @Server
    public void setLeague2(League2 league2) {
        this.league2 = league2;
    }

    @Server
    public void setLeague2Announcement(League2Announcement announcement) {
        league2Announcement = announcement;
    }

    @Server
    public void setLeague2Id(League2Id league2Id) {
        this.league2Id = league2Id;
    }

    public void setLocalPlayer(LocalPlayer localPlayer) {
        this.localPlayer = localPlayer;
    }

    /**
     * The only setter here that rejects null, throwing NullPointerException; every other setter
     * accepts null and overwrites its field.
     */
    public void setLocalRoundId(LocalRoundId localRoundId) {
        checkNotNull(localRoundId);
        this.localRoundId = localRoundId;
    }

    public void setMarketplaceId(MarketplaceId marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setNameCard(NameCard nameCard) {
        this.nameCard = nameCard;
    }

    /**
     * When true, toKeyValues adds needShowInForeground=true; false adds no key at all rather than
     * a false value.
     */
    @Server
    public void setNeedShowInForeground(boolean needShowInForeground) {
        this.needShowInForeground = needShowInForeground;
    }

    public void setPaymentEntry(PaymentEntry paymentEntry) {
        this.paymentEntry = paymentEntry;
    }

    public void setPremiumRewardDays(int premiumRewardDays) {
        this.premiumRewardDays = premiumRewardDays;
    }

    @Server
    public void setPushId(PushId pushId) {
        this.pushId = pushId;
    }

    /**
     * No factory fills replacingLocalRoundId; this setter is its only writer.
     */
    public void setReplacingLocalRoundId(LocalRoundId replacingLocalRoundId) {
        this.replacingLocalRoundId = replacingLocalRoundId;
    }

    public void setRoundCreatorName(String roundCreatorName) {
        this.roundCreatorName = roundCreatorName;
    }

    /**
     * roundHoleCount is written only here; it stays 0 until set.
     */
    public void setRoundHoleCount(int roundHoleCount) {
        this.roundHoleCount = roundHoleCount;
    }

    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    public void setStoreOrderId(StoreOrderId storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    @Server
    public void setTournamentAnnouncement(TournamentAnnouncement tournamentAnnouncement) {
        this.tournamentAnnouncement = tournamentAnnouncement;
    }

    public void setTournamentId(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a new mutable HashMap on each call, so callers may change it freely. userId and type
     * are always present; deepLinking and needShowInForeground appear only when set, and no other
     * field, not even alert, is included. Example: a NEW_FRIEND message for id u1 without a deep
     * link yields {userId=u1, type=NEW_FRIEND}. A null userId or type throws NullPointerException
     * here.
     */
    public Map<String, String> toKeyValues() {
        Map<String, String> map = newHashMap();

        map.put("userId", userId.getId());
        map.put("type", type.name());
        if (!isNullOrEmpty(deepLinking)) {
            map.put("deepLinking", deepLinking);
        }

        if (needShowInForeground) {
            map.put("needShowInForeground", "true");
        }

        return map;
    }

    /**
     * The alert is not checked, which lets the two-argument overload pass null; the group id and
     * recipient are required.
     */
    public static PushMessage newGroup(UserId userId, GroupId groupId, String alert) {
        checkNotNull(userId);
        checkNotNull(groupId);

        PushMessage message = new PushMessage(userId, Type.NEW_GROUP);
        message.groupId = groupId;
        message.alert = alert;
        return message;
    }

    /**
     * Ordering depends only on the construction timestamps, passed to GeoMath.compareLongs;
     * another must be non-null, since its getter is called.
     */
    @Override
    public int compareTo(PushMessage another) {
        return GeoMath.compareLongs(timestamp, another.getTimestamp());
    }

    /**
     * Only setInAppPurchaseReceiptInfos writes this list; it is kept by reference.
     */
    @NoPersistence
    @Since(clientVersion = VERSION_6_0)
    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    /**
     * Written by newPaymentOrderUpdated and by the four ticket factories, which all require it
     * non-null.
     */
    @Since(clientVersion = VERSION_6_3)
    private PaymentOrderId paymentOrderId;

    /**
     * Set by newFreeTrialEndingReminder, newSwingReviewNewPendingReview,
     * swingReviewReviewerRejected, premiumEndingReminder, the deprecated admin post factory and
     * setTitle; hasTitle tests it.
     */
    @Since(clientVersion = VERSION_7_4)
    private String title;

    /**
     * Written only by the four-argument constructor that tournamentCutlineConfirmed uses.
     */
    @Since(clientVersion = VERSION_6_7)
    @NoPersistence
    private CutlineInfo cutlineInfo;

    /**
     * No factory fills clubBrief; setClubBrief is its only writer.
     */
    @Since(clientVersion = VERSION_6_7)
    @NoPersistence
    private ClubBrief2 clubBrief;

    /**
     * Positive count from newFriendInvitation, newGroupInvitation or newMessageNotification; 0 for
     * every other type.
     */
    private int count;

    @Since(7)
    private HandicapStatus handicapStatus;

    @Since(7)
    @NoPersistence
    private LocalPlayer localPlayer;

    @Since(7)
    private LocalPlayerId localPlayerId;

    /**
     * Assigned only through setPushId; factories leave it null.
     */
    @Since(5)
    private PushId pushId;

    @NoPersistence
    @Since(5)
    private Group group;

    /**
     * Holds the full feed Message filled by newFeed; null for every other type.
     */
    @NoPersistence
    private Message message;

    @Server
    @Since(clientVersion = VERSION_7_5)
    private ClientVersion clientVersion;

    /**
     * Written by newTournamentRound and peoriaHolesAnnounced. Since tournamentCutlineConfirmed
     * treats 0 as a valid round index, the default 0 alone does not show whether this was set.
     */
    @Since(10)
    private int tournamentRoundIndex;

    @Since(8)
    private TournamentId tournamentId;

    @NoPersistence
    @Since(9)
    private Tournament tournament;

    @Since(9)
    private LocalRoundId replacingLocalRoundId;

    @Since(9)
    private TournamentTeamId tournamentTeamId;

    @Since(9)
    private String teamName;

    /**
     * Kept as the exact String passed to peoriaHolesAnnounced, with no parsing or validation.
     */
    @Since(11)
    private String peoriaRoundAllowance;

    /**
     * Set only by newMessageNotification, by reference and unchecked.
     */
    private List<ReplyId> replyIds;

    /**
     * Set only by newReply, which requires it non-null.
     */
    private ReplyId replyId;

    @Since(4)
    private String roundCreatorName;

    /**
     * Written by most round factories and by setLocalRoundId, which rejects null.
     */
    @Since(3)
    private LocalRoundId localRoundId;

    @Since(clientVersion = VERSION_5_6)
    @NoPersistence
    private boolean needShowInForeground;

    @Since(clientVersion = VERSION_6_3)
    @NoPersistence
    private PaymentEntry paymentEntry;

    @Since(clientVersion = VERSION_13_16)
    @NoPersistence
    private int memberCount;

    /**
     * Copied from ScheduledRound.getScheduleTimestamp by newScheduledRound; 0 for every other
     * type.
     */
    @Since(clientVersion = VERSION_14_22)
    private long roundStartTimestamp;

    @Since(clientVersion = VERSION_14_22)
    private ScheduledRoundId scheduledRoundId;

    @Index
    @Since(clientVersion = VERSION_15_0)
    private GolfArenaGroupId golfArenaGroupId;

    @Since(clientVersion = VERSION_15_0)
    @NoPersistence
    private GolfArenaGroup golfArenaGroup;

    /**
     * Fixed by the constructor and paired with userId in index group "1" as order 1;
     * needFilterRequesterDevice and toKeyValues dereference it.
     */
    @Index(group = "1", order = 1, sparse = false)
    @NotNull
    private Type type;

    @Since(clientVersion = VERSION_7_4)
    private ChatId chatId;
    @Since(clientVersion = VERSION_7_4)
    private ConversationId conversationId;

    @Since(5)
    @NoPersistence
    private NameCard nameCard;

    @Since(clientVersion = VERSION_7_0)
    private MarketplaceId marketplaceId;

    @Since(clientVersion = VERSION_7_8)
    private LeagueId leagueId;

    @Since(clientVersion = VERSION_8_2)
    private int premiumRewardDays;

    @Since(clientVersion = VERSION_8_4)
    private int unreadCount;

    @Since(clientVersion = VERSION_8_19)
    private UserScratchcardEarningAction earningAction;

    /**
     * Set only by scratchedDailyOpened, from the scratchcard's id.
     */
    private ScratchcardId scratchcardId;

    @Since(clientVersion = VERSION_8_3)
    private StoreOrderId storeOrderId;

    @Since(clientVersion = VERSION_8_19)
    private long earnScratchcards;

    /**
     * Shared by dailyOpenedScratchcardUpdated, which requires it positive, and
     * scratchedDailyOpened, which stores it unchecked.
     */
    @Since(clientVersion = VERSION_8_19)
    private long date;

    @Since(clientVersion = VERSION_9_2)
    private RegisterInvitationId registerInvitationId;

    @Since(clientVersion = VERSION_9_8)
    private Practice2Id practice2Id;

    @Since(clientVersion = VERSION_10_0_4)
    private boolean analyzeSuccess;

    @Since(clientVersion = VERSION_10_6)
    private int successCount;

    @Since(clientVersion = VERSION_10_6)
    private int failedCount;

    @Index
    private RoundId roundId;

    @Since(clientVersion = VERSION_15_0)
    private PracticeDrillId practiceDrillId;

    @Since(clientVersion = VERSION_16_9)
    private int roundHoleCount;

    /**
     * Set only by markNeedSendToRequesterDevice and read only by needFilterRequesterDevice; false
     * on every new message.
     */
    @NoPersistence
    @Server
    private boolean needSendToRequesterDevice;

    @Since(clientVersion = VERSION_13_10)
    private TournamentAnnouncementId tournamentAnnouncementId;

    @Since(clientVersion = VERSION_13_10)
    @NoPersistence
    private TournamentAnnouncement tournamentAnnouncement;

    /**
     * Set by newCoachAssignment, newHomework and newHomeworkFeedback, always together with
     * studentId.
     */
    @Since(clientVersion = VERSION_14_31)
    private UserId coachId;

    @Since(clientVersion = VERSION_14_31)
    private UserId studentId;

    @Since(clientVersion = VERSION_14_31)
    private HomeworkId homeworkId;

    @Index
    @Since(clientVersion = VERSION_13_16)
    private League2Id league2Id;

    @Since(clientVersion = VERSION_13_16)
    @NoPersistence
    private League2 league2;

    @Since(clientVersion = VERSION_13_16)
    private League2AnnouncementId league2AnnouncementId;

    @Since(clientVersion = VERSION_13_16)
    @NoPersistence
    private League2Announcement league2Announcement;

    @Since(clientVersion = VERSION_14_31)
    private UserId coachConnectionChatterUserId;

    @Since(clientVersion = VERSION_14_33)
    private StudentGroupId studentGroupId;

    @Since(clientVersion = VERSION_16_1)
    private SwingReviewId swingReviewId;

    @Since(clientVersion = VERSION_16_1)
    private SwingVideoFeedbackId swingVideoFeedbackId;

    @Since(clientVersion = VERSION_16_24)
    private boolean freeTrial;

    @Since(clientVersion = VERSION_16_24)
    private long reminderExpireTimestamp;

    ///////////////////////////////////////////////////////////////////////////
    /// NESTED TYPE
    ///////////////////////////////////////////////////////////////////////////
    @Since(clientVersion = VERSION_6_7)
    public static class CutlineInfo implements Serializable {
        /**
         * Java serialization checks this value for the nested class separately from the outer one.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Public and final, so a CutlineInfo cannot change after construction; index is the round
         * index, which tournamentCutlineConfirmed guarantees is at least 0.
         */
        public final boolean isMissed;
        public final int index;

        /**
         * The argument order is index then isMissed, the reverse of the field declaration order,
         * so a call site passing (roundIndex, isMiss) matches it.
         */
        public CutlineInfo(int index, boolean isMissed) {
            this.index = index;
            this.isMissed = isMissed;
        }
    }

    /**
     * Constants that name no target get MOBILE; ALL makes isSupport true on any app platform.
     */
    public static enum TargetDevice {
        ALL, MOBILE, WATCH
    }

    /**
     * Each constant picks one of four constructors, and a value it omits falls back to
     * Channel.PASSIVE and TargetDevice.MOBILE. Examples: NEW_FOLLOWER gets PASSIVE and MOBILE,
     * ROUND_UPDATED gets PASSIVE and ALL, NEW_CHAT gets DEVICE and MOBILE, and NEW_ROUND gets ALL
     * and ALL.
     */
    public static enum Type {
        /**
         * The only constant that passes both Channel and TargetDevice explicitly.
         */
        NEW_ROUND(Channel.ALL, TargetDevice.ALL),
        ROUND_UPDATED(TargetDevice.ALL),
        ROUND_CANCELED(TargetDevice.ALL),
        @Since(value = 2) @DeprecatedSince(7) @Deprecated NEW_IGNORED_ROUND(Channel.ALL),
        @Since(value = 2) @DeprecatedSince(5) @Deprecated NEW_FOLLOWER,
        @Since(2) NEW_PRIVILEGE_POINTS,
        @Since(value = 2) @DeprecatedSince(12) @Deprecated NEW_MESSAGE_NOTIFICATION,
        @Since(2) NEW_FEED,
        @Since(value = 3) @DeprecatedSince(7) @Deprecated ROUND_PLAYER_CHANGED,
        @Since(5) NEW_FRIEND(Channel.ALL),
        @Since(5) NEW_FRIEND_INVITATION(Channel.ALL),
        @Since(5) UNFRIEND,
        @Since(5) NEW_GROUP,
        @Since(5) KICKED_OUT_FROM_GROUP,
        @Since(5) GROUP_UPDATED,
        @Since(5) NEW_GROUP_INVITATION(Channel.ALL),
        @Since(5) NEW_MESSAGE(Channel.ALL),
        @Since(5) NEW_REPLY(Channel.DEVICE),
        @Since(5) ROUND_CANCELED_BY_TOURNAMENT_OWNER(TargetDevice.ALL),
        @Since(value = 5) @DeprecatedSince(7) @Deprecated ROUND_REMOVED_FROM_TOURNAMENT,
        @Since(7) NEW_FOLLOWED_LOCAL_PLAYER,
        @Since(value = 7) @DeprecatedSince(clientVersion = VERSION_7_1) @Deprecated HANDICAP_UPDATED,
        @Since(8) NEW_TOURNAMENT,
        @Since(9) TOURNAMENT_TEAM_NAME_UPDATED,
        @Since(9) ROUND_KICKED_BY_OWNER(TargetDevice.ALL),
        @Since(9) TOURNAMENT_UPDATED,
        @Since(10) NAMECARD_UPDATED,
        @Since(value = 10) @DeprecatedSince(clientVersion = VERSION_14_11) @Deprecated NEW_TOURNAMENT_ROUND,
        @Since(value = 11) @DeprecatedSince(clientVersion = VERSION_16_9) @Deprecated ROUND_SUMMARY_UPDATED,
        @Since(11) TOURNAMENT_ENTRIES_UPDATED,
        @Since(11) PROFILE_UPDATED,
        @Since(11) PEORIA_HOLES_ANNOUNCED(Channel.ALL),
        @Since(11) FRIEND_INVITATION_ACCEPTED(Channel.DEVICE),
        @Since(11) NEW_NOTIFICATION,
        @Since(11) NEW_TOURNAMENT_INVITATION(Channel.ALL),
        @Since(value = 11) @DeprecatedSince(clientVersion = VERSION_15_14) @Deprecated NEW_BETTING_GAME(Channel.DEVICE),
        @Since(11) NOTIFICATION_CLEARED,
        @Since(value = 12) @Deprecated GOLF_BUCKS_UPDATED(Channel.ALL),
        @Since(clientVersion = VERSION_5_6) FOLLOWED_ROUND_UPDATED(Channel.ALL),
        /**
         * Targets ALL devices but is excluded by name in needFilterRequesterDevice, so it is never
         * filtered from the requester's device.
         */
        @Since(clientVersion = VERSION_6_0) IN_APP_PURCHASE_UPDATED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_6_3) PAYMENT_ORDER_UPDATED,
        @Since(clientVersion = VERSION_6_7) TOURNAMENT_CUTLINE_CONFIRMED,
        @Since(clientVersion = VERSION_6_7) NEW_FOLLOWED_CLUB,
        @Since(clientVersion = VERSION_6_9) EXPLORE_UPDATED,
        @Since(clientVersion = VERSION_7_0) NEW_TICKET_RECEIVED(Channel.ALL),
        @Since(clientVersion = VERSION_7_0) TICKET_DELIVERED(Channel.ALL),
        @Since(clientVersion = VERSION_7_0) NEW_TICKET_RECEIPT(Channel.ALL),
        @Since(clientVersion = VERSION_7_0) TICKET_REFUNDED(Channel.ALL),
        @Since(clientVersion = VERSION_7_0) MARKETPLACE_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_7_2) ACCESS_PASS_UPDATE,
        @Since(clientVersion = VERSION_7_4) NEW_CHAT(Channel.DEVICE),
        @Since(clientVersion = VERSION_7_4) HAS_UNREAD_CHAT,
        @Since(clientVersion = VERSION_7_4) EXPLORE_MARKETPLACE_UPDATED,
        @Since(clientVersion = VERSION_7_8) NEW_LEAGUE_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_7_8) NEW_LEAGUE_ANNOUNCEMENT(Channel.ALL),
        @Since(clientVersion = VERSION_8_2) PREMIUM_REWARD_FOR_BOOK_TEE_TIME,
        @Since(clientVersion = VERSION_8_3) MERCHANDISE_SHIPMENT_CONFIRM(Channel.ALL),
        @Since(clientVersion = VERSION_8_3) MERCHANDISE_REFUND_CONFIRM(Channel.ALL),
        @Since(clientVersion = VERSION_8_15) @DeprecatedSince(clientVersion = VERSION_14_0) @Deprecated NEW_TOURNAMENT_GROUP_MESSAGE_POST_BY_ADMIN(
                Channel.DEVICE),
        @Since(clientVersion = VERSION_8_19) SCRATCHCARD_UPDATED,
        @Since(clientVersion = VERSION_8_19) SCRATCHED_DAILY_OPENED,
        @Since(clientVersion = VERSION_8_30) GRACE_PERIOD_NOTIFICATION(Channel.DEVICE),
        @Since(clientVersion = VERSION_8_32) NEW_USER_REGISTERED(Channel.ALL),
        @Since(clientVersion = VERSION_9_2) PREMIUM_REWARD_FOR_REGISTER_INVITATION,
        @Since(clientVersion = VERSION_9_2) INVITEE_REGISTERED(Channel.ALL),
        @Since(clientVersion = VERSION_9_2) @Deprecated @DeprecatedSince(clientVersion = VERSION_14_6) NEW_ROUND_FOR_ON_BOARDING(
                Channel.ALL),
        @Since(clientVersion = VERSION_9_8) SWING_ANALYZE_UPDATED,
        @Since(clientVersion = VERSION_10_0_4) PREMIUM_PROMO_CODE_EXPIRED(Channel.ALL),
        @Since(clientVersion = VERSION_10_3) PRACTICE_TRANSFERRED(Channel.ALL),
        @Since(clientVersion = VERSION_10_6) SWING_ANALYZE_BATCH_UPDATED(Channel.ALL),
        @Since(clientVersion = VERSION_10_8) ROUND_HANDICAP_UPDATED(Channel.ALL),
        @Since(clientVersion = VERSION_10_4) IOS_SECOND_FREE_TRAIL_CHANCE,
        @Since(clientVersion = VERSION_11_6) SUBSCRIPTION_CANCELED(Channel.ALL),
        @Since(clientVersion = VERSION_11_7) NEW_PLAYER_JOINED_ROUND,
        @Since(clientVersion = VERSION_12_6) FRIEND_ROUND_STARTED(Channel.ALL),
        @Since(clientVersion = VERSION_12_6) FRIEND_ROUND_FINISHED(Channel.ALL),
        @Since(clientVersion = VERSION_13_10) NEW_TOURNAMENT_ANNOUNCEMENT(Channel.ALL),
        @Since(clientVersion = VERSION_13_12) NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD,
        @Since(clientVersion = VERSION_13_13) NEW_PLAYER_JOINED_TOURNAMENT(Channel.DEVICE),
        @Since(clientVersion = VERSION_13_16) NEW_LEAGUE2_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_13_16) NEW_LEAGUE2_ANNOUNCEMENT(Channel.ALL),
        @Since(clientVersion = VERSION_14_11) ROUND_ACCEPTED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_14_11) ROUND_DECLINED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_14_14) GOLF_BAG_UPDATED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_14_22) NEW_SCHEDULED_ROUND(Channel.ALL),
        @Since(clientVersion = VERSION_14_31) NEW_HOMEWORK(Channel.ALL),
        @Since(clientVersion = VERSION_14_31) NEW_HOMEWORK_FEEDBACK(Channel.ALL),
        @Since(clientVersion = VERSION_15_0) NEW_COACH_ASSIGNMENT(Channel.ALL),
        @Since(clientVersion = VERSION_15_0) NEW_GOLF_ARENA_GROUP_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_15_2) USER_DATA_UPDATED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_15_6) FREE_TRIAL_ENDING_REMINDER(Channel.ALL),
        @Since(clientVersion = VERSION_15_20) NEW_COACH_LINK_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_15_20) NEW_COACH_LINK(Channel.ALL),
        @Since(clientVersion = VERSION_15_20) NEW_COACH_CONNECTION_INVITATION(Channel.ALL),
        @Since(clientVersion = VERSION_15_20) NEW_COACH_CONNECTION(Channel.ALL),
        @Since(clientVersion = VERSION_15_22) TOURNAMENT_FINISHED(Channel.ALL),
        @Since(clientVersion = VERSION_16_1) SWING_REVIEW_NEW_FEEDBACK(Channel.ALL),
        @Since(clientVersion = VERSION_16_1) SWING_REVIEW_REASSIGNED_FOR_STUDENT(Channel.DEVICE),
        @Since(clientVersion = VERSION_16_1) SWING_REVIEW_REASSIGNED_FOR_REVIEWER(Channel.ALL),
        @Since(clientVersion = VERSION_16_1) SWING_REVIEW_PROMPT_FOR_CHANGE_REVIEWER(Channel.DEVICE),
        @Since(clientVersion = VERSION_16_1) SWING_REVIEW_NEW_PENDING_REVIEW(Channel.DEVICE),
        @Since(clientVersion = VERSION_16_7) SWING_REVIEW_REVIEWER_REJECTED(Channel.DEVICE),
        @Since(clientVersion = VERSION_16_13) ROUND_SHOT_UPDATED(TargetDevice.ALL),
        @Since(clientVersion = VERSION_16_24) OAUTH_CLIENT_UPDATED,
        @Since(clientVersion = VERSION_16_24) PREMIUM_ENDING_REMINDER(Channel.ALL);

        /**
         * Assigned only in the two-argument constructor, which every other constructor chains to.
         */
        private Channel channel;
        @Since(clientVersion = VERSION_14_11)
        @Server
        private TargetDevice targetDevice;

        /**
         * Chains through Type(Channel), so a constant with no arguments ends up PASSIVE and
         * MOBILE.
         */
        Type() {
            this(Channel.PASSIVE);
        }

        Type(Channel channel) {
            this(channel, TargetDevice.MOBILE);
        }

        /**
         * Private, yet callable from PushMessage.needFilterRequesterDevice because a nested type
         * shares private access with its enclosing class. The identity comparison excludes exactly
         * one constant from the rule.
         */
        @Server
        private boolean needFilterRequesterDevice() {
            return targetDevice == TargetDevice.ALL && this != IN_APP_PURCHASE_UPDATED;
        }

        Type(TargetDevice targetDevice) {
            this(Channel.PASSIVE, targetDevice);
        }

        Type(Channel channel, TargetDevice targetDevice) {
            this.channel = channel;
            this.targetDevice = targetDevice;
        }

        public Channel getChannel() {
            return channel;
        }

        public TargetDevice getTargetDevice() {
            return targetDevice;
        }

        /**
         * platform must be an app, otherwise IllegalArgumentException. ALL returns true at once;
         * otherwise a watch needs WATCH and any other app platform needs MOBILE. Example:
         * ROUND_UPDATED (ALL) is true everywhere, while NEW_CHAT (MOBILE) is true on a non-watch
         * app and false on a watch.
         */
        public boolean isSupport(Platform platform) {
            checkArgument(platform.isApp());

            if (targetDevice == TargetDevice.ALL) {
                return true;
            }

            if (platform.isWatch()) {
                return targetDevice == TargetDevice.WATCH;
            } else {
                return targetDevice == TargetDevice.MOBILE;
            }
        }

        /**
         * Gives the same answer as isSupport for a non-watch app platform, but skips the platform
         * check.
         */
        public boolean isSupportMobile() {
            return targetDevice == TargetDevice.ALL || targetDevice == TargetDevice.MOBILE;
        }

        /**
         * Gives the same answer as isSupport for a watch platform, without requiring a Platform
         * argument.
         */
        public boolean isSupportWatch() {
            return targetDevice == TargetDevice.ALL || targetDevice == TargetDevice.WATCH;
        }
    }

    /**
     * PASSIVE is the channel of every constant that names none.
     */
    public static enum Channel {
        ALL,
        PASSIVE,
        DEVICE
    }

    /**
     * Chains to the two-argument constructor first, so recipient, TOURNAMENT_CUTLINE_CONFIRMED and
     * the timestamp are set before the cutline fields. It is public and checks nothing, unlike
     * tournamentCutlineConfirmed.
     */
    public PushMessage(UserId userId, TournamentId tournamentId, CutlineInfo cutlineInfo, String alert) {
        this(userId, Type.TOURNAMENT_CUTLINE_CONFIRMED);

        this.tournamentId = tournamentId;
        this.cutlineInfo = cutlineInfo;
        this.alert = alert;
    }
}
