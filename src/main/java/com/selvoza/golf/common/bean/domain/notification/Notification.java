package com.selvoza.golf.common.bean.domain.notification;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index10;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.Index7;
import com.selvoza.golf.common.apiservice.Index8;
import com.selvoza.golf.common.apiservice.Index9;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRatingId;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideoFeedbackId;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.announcement.LeagueAnnouncementId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Announcement;
import com.selvoza.golf.common.bean.domain.league2.League2AnnouncementId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.referral.ReferralTask;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTaskId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.scratchcard.UserScratchcardEarningAction;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncementId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

/**
 * One document per recipient: userId is the first key of every compound index below, so each
 * lookup is scoped to one user.
 */
@Entity(database = "notification", replicaSet = "misc")
@Since(11)
public class Notification implements PageEntity<NotificationId>, WithId<NotificationId>, Serializable, WithSubscriptionInfo {

    /**
     * Changing this makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored notifications hold one of these constants in type, so removing a constant would leave
     * stored rows with no matching value. Each constant after the first group carries the client
     * version that introduced it. No factory in this class creates UNKNOWN.
     */
    public enum Type {
        UNKNOWN,
        MESSAGE_LIKED, MESSAGE_REPLIED, SCORING_CHANGED, FRIEND_INVITATION, FRIEND_ACCEPTED,
        /**
         * Marked deprecated, but newRoundFollowed still creates it.
         */
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        ROUND_FOLLOWED,
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        FOLLOWED_ROUND_FINISHED,
        @Since(clientVersion = ClientVersion.VERSION_6_0)
        GROUP_INVITATION,
        @Since(clientVersion = ClientVersion.VERSION_6_7)
        TOURNAMENT_INVITATION,
        @Since(clientVersion = ClientVersion.VERSION_6_7)
        TOURNAMENT_CUTLINE_CONFIRMED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        MESSAGE_MENTIONED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLY_MENTIONED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLY_REPLY_MENTIONED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLY_REPLIED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLYREPLY_REPLIED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLY_LIKED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        REPLY_REPLY_LIKED,
        @Since(clientVersion = ClientVersion.VERSION_6_8)
        MESSAGE_FORWARDED,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        NEW_LEAGUE_INVITATION,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        NEW_LEAGUE_MEMBER,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        LEAGUE_MEMBER_REFUNDED,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        LEAGUE_MEMBER_DELETED,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        NEW_LEAGUE_ANNOUNCEMENT,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        TRAVEL_PACKAGE_RESERVED_SUCCESSFULLY,
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        TRAVEL_PACKAGE_EXPIRE_NOTIFICATION,
        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE_NEW_ORDER,
        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE_SHIPMENT_CONFIRM,
        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE_REFUND_REQUEST,
        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE_REFUND_CONFIRM,
        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE_REFUND_REJECT,
        @Since(clientVersion = ClientVersion.VERSION_8_4)
        NEW_ROUND,
        @Since(clientVersion = ClientVersion.VERSION_8_4)
        TOURNAMENT_INVITATION_FROM_ENTERPRISE,
        /**
         * The topic of a lesson has been changed.
         */
        @Since(clientVersion = ClientVersion.VERSION_8_8)
        TEACHING_PRO_LESSON_TOPIC_UPDATE,
        /**
         * As a teaching pro, lesson completed.
         */
        @Since(clientVersion = ClientVersion.VERSION_8_8)
        TEACHING_PRO_LESSON_COMPLETED,
        /**
         * The lesson has been updated.
         */
        @Since(clientVersion = ClientVersion.VERSION_8_8)
        TEACHING_PRO_LESSON_UPDATE,
        /**
         * Deprecated; newTournamentGroupMessagePostByAdmin is the only factory that uses it.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_0)
        @Deprecated
        @Since(clientVersion = ClientVersion.VERSION_8_15)
        NEW_TOURNAMENT_GROUP_MESSAGE_POST_BY_ADMIN,
        /**
         * A club replied to a course rating.
         */
        @Since(clientVersion = ClientVersion.VERSION_8_17)
        COURSE_RATING_REPLIED,
        /**
         * Scratchcards were earned.
         */
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Since(clientVersion = ClientVersion.VERSION_8_19)
        SCRATCHCARD_UPDATED,
        @Since(clientVersion = ClientVersion.VERSION_8_30)
        USER_COUPON_DUE,
        /**
         * A message was replied, sent to its other repliers.
         */
        @Since(clientVersion = ClientVersion.VERSION_8_32)
        MESSAGE_REPLIED_FOR_REPLIERS,
        /**
         * Invitee registered.
         */
        @Since(clientVersion = ClientVersion.VERSION_9_2)
        INVITEE_REGISTERED,

        /**
         * Resend a referral again.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Since(clientVersion = ClientVersion.VERSION_9_6)
        @Deprecated
        RESEND_REFERRAL,
        /**
         * Swing analyze updated.
         */
        @Since(clientVersion = ClientVersion.VERSION_9_8)
        SWING_ANALYZE_UPDATED,
        /**
         * Promo code expired.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Since(clientVersion = ClientVersion.VERSION_10_0_4)
        @Deprecated
        PREMIUM_PROMO_CODE_EXPIRED,
        /**
         * Practice transferred.
         */
        @Since(clientVersion = ClientVersion.VERSION_10_3)
        PRACTICE_TRANSFERRED,
        /**
         * The handicap of a round was updated.
         */
        @Since(clientVersion = ClientVersion.VERSION_10_8)
        ROUND_HANDICAP_UPDATED,
        /**
         * The 2nd chance to get the free trial on iOS.
         */
        @Since(clientVersion = ClientVersion.VERSION_11_4)
        IOS_SECOND_FREE_TRIAL_CHANCE,
        /**
         * A friend started a round.
         */
        @Since(clientVersion = ClientVersion.VERSION_12_6)
        FRIEND_ROUND_STARTED,
        /**
         * A friend finished a round.
         */
        @Since(clientVersion = ClientVersion.VERSION_12_6)
        FRIEND_ROUND_FINISHED,
        /**
         * Welcome message.
         */
        @Since(clientVersion = ClientVersion.VERSION_12_8)
        WELCOME_TO_18BIRDIES,
        /**
         * A referral task was finished.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_4)
        REFERRAL_TASK_FINISHED,
        /**
         * A new tournament announcement was posted.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_10)
        NEW_TOURNAMENT_ANNOUNCEMENT,
        /**
         * A player joined a tournament.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_13)
        NEW_PLAYER_JOINED_TOURNAMENT,
        /**
         * Invited to join a league2.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        NEW_LEAGUE2_INVITATION,
        /**
         * A new league2 announcement was posted.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        NEW_LEAGUE2_ANNOUNCEMENT,
        /**
         * A new scheduled round was posted.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_22)
        NEW_SCHEDULED_ROUND,
        /**
         * Someone joined a scheduled round.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_22)
        NEW_PLAYER_JOINED_SCHEDULED_ROUND,
        /**
         * A post of scheduled round was deleted.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_22)
        SCHEDULED_ROUND_DELETED,
        /**
         * A post of scheduled round was updated.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_22)
        SCHEDULED_ROUND_UPDATED,
        /**
         * A student posted a homework for a coach.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_31)
        NEW_HOMEWORK,
        /**
         * A coach posted a feedback on a homework.
         */
        @Since(clientVersion = ClientVersion.VERSION_14_31)
        NEW_HOMEWORK_FEEDBACK,
        /**
         * A coach assigned a new practice drill for a student.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_0)
        NEW_COACH_ASSIGNMENT,
        /**
         * Received a golf arena group invitation.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_0)
        NEW_GOLF_ARENA_GROUP_INVITATION,
        /**
         * Premium free trial about to end.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_6)
        FREE_TRIAL_ENDING_REMINDER,
        /**
         * Receive a link invitation.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_20)
        COACH_LINK_INVITATION,
        /**
         * Connected.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_20)
        COACH_LINKED,
        /**
         * Receive a connection invitation.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_20)
        COACH_CONNECTION_INVITATION,
        /**
         * Connected.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_20)
        COACH_CONNECTION_CONNECTED,
        /**
         * Tournament has finished.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_22)
        TOURNAMENT_FINISHED,
        /**
         * Your swing video has received feedback from the Professional Swing Review.
         */
        @Since(clientVersion = ClientVersion.VERSION_16_1)
        SWING_REVIEW_NEW_FEEDBACK,
        /**
         * Your swing review was rejected by the reviewer. Please submit a new swing review.
         */
        @Since(clientVersion = ClientVersion.VERSION_16_7)
        SWING_REVIEW_REJECTED_BY_REVIEWER,
        /**
        * Promote confirming shot locations and sticks.
        */
        @Since(clientVersion = ClientVersion.VERSION_16_12)
        PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS,
        /**
         * Premium is about to end.
         */
        @Since(clientVersion = ClientVersion.VERSION_16_24)
        PREMIUM_ENDING_REMINDER,
    }

    /**
     * Replaced by updateForLike, so a notification's id is not fixed for its lifetime.
     */
    @Primary
    private NotificationId id;
    /**
     * userId is position 0 in every compound group, so each query these groups serve starts from
     * one user.
     */
    @Index10(group = "userId and timestamp", order = 0)
    @Index2(group = "userId and messageId", order = 0)
    @Index3(group = "userId and localRoundId", order = 0)
    @Index4(group = "userId and originatorId", order = 0)
    @Index5(group = "userId, read and timestamp", order = 0)
    @Index6(group = "userId and replyId", order = 0)
    @Index7(group = "userId and mellaNixId", order = 0)
    @Index8(group = "userId and lessonId", order = 0)
    @Index9(group = "userId and courseRatingId", order = 0)
    @Index(group = "userId and type")
    @NotNull
    @Server
    private UserId userId;
    /**
     * Position 1 after userId in "userId and type".
     */
    @Index(group = "userId and type", order = 1)
    @NotNull
    private Type type;
    /**
     * Serves both the plain "userId and timestamp" listing and the read-filtered listing.
     */
    @Index10(group = "userId and timestamp", order = 1)
    @Index5(group = "userId, read and timestamp", order = 2)
    private long timestamp;
    /**
     * Sits between userId and timestamp, so unread notifications of one user can be listed in time
     * order.
     */
    @Index5(group = "userId, read and timestamp", order = 1)
    private boolean read;
    /**
     * Set by newFriendAccepted, newCoachConnection and newCoachLink from the caller's flag; every
     * other factory leaves it false.
     */
    @Server
    private boolean reversed;

    // not persisted; filled in before the notification is returned to the client
    @NoPersistence
    private String originatorName;
    /**
     * Filled by processOriginatorInfo or processClubOriginatorInfo.
     */
    @NoPersistence
    private ImageId originatorPhotoId;
    /**
     * Not stored; newFollowedRoundFinished and processOriginatorInfo set it on the in-memory
     * object.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private Gender originatorGender;
    /**
     * 0 until processOriginatorInfo supplies a value.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_15)
    private long subscriptionExpireTimestamp;
    /**
     * Filled only through setDeepLinking.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_24)
    private String deepLinking;
    /**
     * Filled only through setFirstName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private String firstName;
    /**
     * Filled only through setLastName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private String lastName;

    /**
     * Not null on:
     * Type.FRIEND_INVITATION: originator
     * Type.FRIEND_ACCEPTED: friend
     * Type.FOLLOWED_ROUND_FINISHED: round finisher
     * Type.MESSAGE_LIKED, REPLY_LIKED, REPLY_REPLY_LIKED: liker
     * Type.MESSAGE_MENTIONED, REPLY_MENTIONED, REPLY_REPLY_MENTIONED: mentioner
     * Type.MESSAGE_REPLIED, REPLYREPLY_REPLIED: replier
     * Type.MESSAGE_REPLIED_FOR_REPLIERS: replier
     * Type.NEW_COACH_ASSIGNMENT: coach
     * Type.NEW_GOLF_ARENA_GROUP_INVITATION: inviter
     * Type.NEW_HOMEWORK: student
     * Type.NEW_HOMEWORK_FEEDBACK: coach
     * Type.COACH_CONNECTION_CONNECTED: coach
     * Type.COACH_CONNECTION_INVITATION: coach
     * Type.COACH_LINK_INVITATION: coach
     * Type.COACH_LINKED: coach
     * Type.NEW_LEAGUE2_ANNOUNCEMENT: poster
     * Type.NEW_LEAGUE2_INVITATION: inviter
     * Type.SCORING_CHANGED: updater
     * Type.TOURNAMENT_CUTLINE_CONFIRMED: originator
     * Type.TOURNAMENT_INVITATION: inviter
     * Type.NEW_TOURNAMENT_ANNOUNCEMENT: poster
     */
    @Index4(group = "userId and originatorId", order = 1)
    @Index
    private UserId originatorId;
    /**
     * Not null on:
     * Type.MESSAGE_LIKED, MESSAGE_MENTIONED, MESSAGE_REPLIED, MESSAGE_REPLIED_FOR_REPLIERS, MESSAGE_FORWARDED
     * Optional on:
     * Type.FOLLOWED_ROUND_FINISHED: round finishing message
     */
    @Index2(group = "userId and messageId", order = 1)
    @Index
    private MessageId messageId;
    /**
     * Set on:
     * Type.FOLLOWED_ROUND_FINISHED: total score of the originator
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private int totalScore;
    /**
     * Not null on:
     * Type.FOLLOWED_ROUND_FINISHED: true if the followed round is scrambled
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private boolean scrambleRound;
    /**
     * Not null on:
     * Type.FOLLOWED_ROUND_FINISHED: team name if the followed round is scrambled
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private String teamName;
    /**
     * Not null on:
     * Type.FRIEND_ROUND_STARTED, FRIEND_ROUND_FINISHED, NEW_ROUND, PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS: the round's club
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private ClubId clubId;
    /**
     * Set on:
     * Type.COURSE_RATING_REPLIED: the rated course
     * Type.FRIEND_ROUND_STARTED, FRIEND_ROUND_FINISHED, NEW_ROUND, PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS: the round's course
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private CourseId courseId;
    /**
     * Filled through setCourseName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private String courseName;
    /**
     * Not null on:
     * Type.MESSAGE_MENTIONED, MESSAGE_REPLIED, REPLY_MENTIONED, REPLY_REPLY_MENTIONED, REPLY_REPLIED, REPLYREPLY_REPLIED: the message or reply text
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private String content;
    /**
     * Not null on:
     * Type.SWING_ANALYZE_UPDATED, PRACTICE_TRANSFERRED: the practice
     */
    @Since(clientVersion = ClientVersion.VERSION_9_8)
    private Practice2Id practice2Id;
    /**
     * Set on:
     * Type.SWING_ANALYZE_UPDATED: number of successes
     */
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private int successCount;
    /**
     * Set on:
     * Type.SWING_ANALYZE_UPDATED: number of failures
     */
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private int failedCount;
    /**
     * Filled through setPractice2; practice2Id is the stored reference.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_9_8)
    private Practice2 practice2;
    /**
     * Not null on:
     * Type.COURSE_RATING_REPLIED: the course rating id
     */
    @Index9(group = "userId and courseRatingId", order = 1)
    @Since(clientVersion = ClientVersion.VERSION_8_17)
    private CourseRatingId courseRatingId;
    /**
     * Not null on:
     * Type.MESSAGE_REPLIED, MESSAGE_REPLIED_FOR_REPLIERS, REPLY_LIKED, REPLY_REPLY_LIKED, REPLY_MENTIONED, REPLY_REPLY_MENTIONED, REPLY_REPLIED, REPLYREPLY_REPLIED: the reply
     */
    @Index6(group = "userId and replyId", order = 1)
    @Index
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private ReplyId replyId;
    /**
     * Not null on Type.REPLY_REPLY_LIKED, REPLY_REPLY_MENTIONED, REPLY_REPLIED, REPLYREPLY_REPLIED;
     * null on Type.REPLY_LIKED, REPLY_MENTIONED
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private ReplyId originalReplyId;
    /**
     * Not null on Type.REPLY_REPLY_LIKED, REPLY_REPLY_MENTIONED, REPLY_REPLIED, REPLYREPLY_REPLIED;
     * null on Type.REPLY_LIKED, REPLY_MENTIONED
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private ReplyId parentReplyId;
    /**
     * Likes delta: number of likes just added.
     * Set on Type.MESSAGE_LIKED, REPLY_LIKED, REPLY_REPLY_LIKED.
     */
    @Deprecated
    private int likes;
    /**
     * Set on:
     * Type.MESSAGE_LIKED, REPLY_LIKED, REPLY_REPLY_LIKED: total accumulated likes
     */
    private int totalLikes;
    /**
     * Set on Type.REPLY_LIKED, REPLY_REPLY_LIKED; either this or {@link #parentClubAuthorId} is not null.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private UserId parentAuthorId;
    /**
     * Filled through setParentAuthorName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private String parentAuthorName;
    /**
     * Set on Type.REPLY_LIKED, REPLY_REPLY_LIKED; either this or {@link #parentAuthorId} is not null.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private ClubId parentClubAuthorId;
    /**
     * Optional, may be null:
     * Type.FRIEND_INVITATION
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private String message;
    /**
     * Set only by newGroupInvitation.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private GroupId groupId;
    /**
     * Set on Type.COURSE_RATING_REPLIED; exclusive with {@link #originatorId} on
     * Type.MESSAGE_MENTIONED, MESSAGE_REPLIED, REPLY_MENTIONED, REPLY_REPLY_MENTIONED, REPLY_REPLIED, REPLYREPLY_REPLIED
     */
    @Since(clientVersion = ClientVersion.VERSION_6_8)
    private ClubId originatorClubAuthorId;
    /**
     * Set only through setReplyContent; no factory fills it.
     */
    private String replyContent;
    /**
     * Part of the "userId and localRoundId" group at position 1.
     */
    @Index3(group = "userId and localRoundId", order = 1)
    @Index
    private LocalRoundId localRoundId;
    /**
     * Not stored; set through setRoundId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_17)
    private RoundId roundId;
    /**
     * Not null on Type.TOURNAMENT_INVITATION, NEW_TOURNAMENT_ANNOUNCEMENT, NEW_PLAYER_JOINED_TOURNAMENT, TOURNAMENT_FINISHED
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private TournamentId tournamentId;
    /**
     * Not null on Type NEW_SCHEDULED_ROUND, NEW_PLAYER_JOINED_SCHEDULED_ROUND, SCHEDULED_ROUND_DELETED, SCHEDULED_ROUND_UPDATED
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private ScheduledRoundId scheduledRoundId;
    /**
     * Not null on:
     * Type.TOURNAMENT_CUTLINE_CONFIRMED
     */
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private PushMessage.CutlineInfo cutlineInfo;
    /**
     * Filled through setLeagueName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private String leagueName;
    /**
     * Not null on:
     * Type.NEW_LEAGUE_INVITATION, NEW_LEAGUE_MEMBER, LEAGUE_MEMBER_REFUNDED, LEAGUE_MEMBER_DELETED, NEW_LEAGUE_ANNOUNCEMENT
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueId leagueId;
    /**
     * Optional, may be null:
     * Type.NEW_LEAGUE_ANNOUNCEMENT
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueAnnouncementId leagueAnnouncementId;
    /**
     * Filled through setLeagueAnnouncement.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private String leagueAnnouncement;
    /**
     * Filled through setLeague2.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2 league2;
    /**
     * Filled through setLeague2Announcement; league2AnnouncementId is the stored reference.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Announcement league2Announcement;
    /**
     * Set by newLeague2Announcement.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2AnnouncementId league2AnnouncementId;
    /**
     * Set by newLeague2Invitation and newLeague2Announcement.
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Id league2Id;
    /**
     * Filled through setMemberCount.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private int memberCount;
    /**
     * Not null on:
     * Type.TRAVEL_PACKAGE_RESERVED_SUCCESSFULLY, TRAVEL_PACKAGE_EXPIRE_NOTIFICATION, MERCHANDISE_*
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private StoreOrderId storeOrderId;
    /**
     * Optional, may be null:
     * Type.NEW_LEAGUE_MEMBER, LEAGUE_MEMBER_REFUNDED
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private PaymentOrderId paymentOrderId;
    /**
     * Filled through setTravelPackageName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private String travelPackageName;
    /**
     * Optional, may be null:
     * Type.TRAVEL_PACKAGE_EXPIRE_NOTIFICATION
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private int daysToExpire;
    /**
     * Filled through setProductName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private String productName;
    /**
     * Filled through setTournamentName.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private String tournamentName;
    /**
     * Filled through setPendingRoundInvitation.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private boolean isPendingRoundInvitation;
    /**
     * Filled through setFriendInvitationStatus.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private FriendInvitationStatus friendInvitationStatus;
    /**
     * Set by newMellaNixLessonUpdateNotification; part of the "userId and lessonId" group.
     */
    @Index8(group = "userId and lessonId", order = 1)
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private LessonId lessonId;
    /**
     * Never null for:
     * Type.TEACHING_PRO_LESSON_UPDATE
     */
    @Index7(group = "userId and mellaNixId", order = 1)
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixId mellaNixId;
    /**
     * Filled through setLessonIndex.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private int lessonIndex;
    /**
     * Filled through setTopic.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private String topic;
    /**
     * Not null for:
     * Type.MESSAGE_MENTIONED, REPLY_MENTIONED, REPLY_REPLY_MENTIONED
     */
    private List<Mention> mentions;
    /**
     * Not null for:
     * Type.SCRATCHCARD_UPDATED
     */
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private UserScratchcardEarningAction earningAction;
    /**
     * Not null for:
     * Type.SCRATCHCARD_UPDATED
     */
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private int scratchcards;
    /**
     * Set only through setRewardPoint.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_24)
    private int rewardPoint;
    /**
     * Set by newInviteeRegistered.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private RegisterInvitationId registerInvitationId;
    /**
     * The task.
     * Not null for:
     * Type.REFERRAL_TASK_FINISHED
     */
    @Since(clientVersion = ClientVersion.VERSION_13_4)
    private ReferralTask referralTask;
    /**
     * Not null for:
     * Type.REFERRAL_TASK_FINISHED
     */
    @Since(clientVersion = ClientVersion.VERSION_13_4)
    private UserReferralTaskId userReferralTaskId;
    /**
     * Set on:
     * Type.SCORING_CHANGED, SCHEDULED_ROUND_UPDATED
     */
    private long roundStartTimestamp;
    /**
     * Not null for:
     * Type.FRIEND_ROUND_FINISHED
     */
    @Since(clientVersion = ClientVersion.VERSION_12_7)
    private int birdiesCount;
    /**
     * Set by newTournamentAnnouncement from the announcement's id.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private TournamentAnnouncementId tournamentAnnouncementId;
    /**
     * Filled through setTournamentAnnouncement.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private TournamentAnnouncement tournamentAnnouncement;
    /**
     * Non null for:
     * Type.NEW_PLAYER_JOINED_TOURNAMENT
     */
    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private int acceptedTournamentPlayerCount;

    /**
     * Non null for:
     * Type.NEW_GOLF_ARENA_GROUP_INVITATION
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private GolfArenaGroupId golfArenaGroupId;

    /**
     * Filled through setTournamentEntry.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private TournamentEntry tournamentEntry;
    /**
     * Filled through setPendingGolfArenaGroupInvitation.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private boolean isPendingGolfArenaGroupInvitation;
    /**
     * Filled through setPendingCoachLinkInvitation.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private boolean isPendingCoachLinkInvitation;
    /**
     * Filled through setPendingCoachConnectionInvitation.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private boolean isPendingCoachConnectionInvitation;
    /**
     * Filled through setGolfArenaGroup.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private GolfArenaGroup golfArenaGroup;
    /**
     * Not null for:
     * Type.NEW_HOMEWORK
     * Type.NEW_HOMEWORK_FEEDBACK
     */
    @Since(clientVersion = ClientVersion.VERSION_14_31)
    private HomeworkId homeworkId;
    /**
     * Set by newFollowedRoundFinished or setHonorType.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private Honor.Type honorType;
    /**
     * Not null for:
     * Type.NEW_COACH_ASSIGNMENT
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private PracticeDrillId practiceDrillId;
    /**
     * Not null for:
     * Type.COACH_CONNECTION_INVITATION
     */
    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private GolfSchoolIdentity inviterIdentity;
    /**
     * Non null for:
     * Type.SWING_REVIEW_NEW_FEEDBACK, SWING_REVIEW_REJECTED_BY_REVIEWER
     */
    @Since(clientVersion = ClientVersion.VERSION_16_1)
    private SwingReviewId swingReviewId;
    /**
     * Non null for:
     * Type.SWING_REVIEW_NEW_FEEDBACK
     */
    @Since(clientVersion = ClientVersion.VERSION_16_1)
    private SwingVideoFeedbackId swingVideoFeedbackId;
    /**
     * Set on:
     * Type.SWING_REVIEW_REJECTED_BY_REVIEWER
     */
    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private String rejectReason;
    /**
     * Set on:
     * Type.PREMIUM_ENDING_REMINDER
     */
    @Since(clientVersion = ClientVersion.VERSION_16_24)
    private boolean freeTrial;
    /**
     * Set by newPremiumEndingReminder with a positive value; premiumEndingReminder leaves it 0.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_24)
    private long reminderExpireTimestamp;
    /**
     * Round start timestamp before the change, set on Type.SCHEDULED_ROUND_UPDATED.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private long timestampBeforeChange;
    /**
     * Club before the change, set on Type.SCHEDULED_ROUND_UPDATED.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private ClubId clubIdBeforeChange;
    /**
     * Course before the change, set on Type.SCHEDULED_ROUND_UPDATED.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private CourseId courseIdBeforeChange;
    /**
     * Course name before the change.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    @NoPersistence
    private String courseNameBeforeChange;

    /**
     * Create a notification upon receiving a league invitation.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param leagueId the league id
     * @return the newly created notification
     */
    public static Notification leagueInvitation(NotificationId id, UserId userId, LeagueId leagueId) {
        // Only leagueId and userId are checked; id is stored as given.
        Preconditions.checkNotNull(leagueId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.NEW_LEAGUE_INVITATION);
        result.leagueId = leagueId;
        return result;
    }

    /**
     * Create a notification upon a league member refund.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param leagueId the league id
     * @param paymentOrderId the payment order id
     * @return the newly created notification
     */
    public static Notification leagueRefund(NotificationId id, UserId userId, LeagueId leagueId, PaymentOrderId paymentOrderId) {
        // paymentOrderId may be null for this type.
        Preconditions.checkNotNull(leagueId);
        Notification result = new Notification(id, userId, Type.LEAGUE_MEMBER_REFUNDED);
        result.paymentOrderId = paymentOrderId;
        result.leagueId = leagueId;
        return result;
    }

    /**
     * Create a notification upon a league member being deleted.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param leagueId the league id
     * @return the newly created notification
     */
    public static Notification leagueMemberDelete(NotificationId id, UserId userId, LeagueId leagueId) {
        Preconditions.checkNotNull(leagueId);
        Notification result = new Notification(id, userId, Type.LEAGUE_MEMBER_DELETED);
        result.leagueId = leagueId;
        return result;
    }

    /**
     * The student receives the assignment; the coach is stored as originator.
     */
    public static Notification newCoachAssignment(NotificationId id, UserId coachId, UserId studentId,
            PracticeDrillId practiceDrillId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);
        Preconditions.checkNotNull(practiceDrillId);
        Notification result = new Notification(id, studentId, Type.NEW_COACH_ASSIGNMENT);
        result.practiceDrillId = practiceDrillId;
        result.originatorId = coachId;
        return result;
    }

    /**
     * reversed is copied from the caller; the inviter is stored as originator.
     */
    public static Notification newCoachConnection(NotificationId id, UserId userId, UserId originatorId, boolean reversed) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.COACH_CONNECTION_CONNECTED);
        result.originatorId = originatorId;
        result.reversed = reversed;
        return result;
    }

    public static Notification newCoachConnectionInvitation(NotificationId id, UserId userId, UserId originatorId,
            GolfSchoolIdentity inviterIdentity) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        // The condition needs a known identity: null and GolfSchoolIdentity.UNKNOWN are both
        // excluded.
        Preconditions.checkArgument(inviterIdentity != null && inviterIdentity != GolfSchoolIdentity.UNKNOWN);
        Notification result = new Notification(id, userId, Type.COACH_CONNECTION_INVITATION);
        result.originatorId = originatorId;
        result.inviterIdentity = inviterIdentity;
        return result;
    }

    public static Notification newCoachLink(NotificationId id, UserId userId, UserId originatorId, boolean reversed) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.COACH_LINKED);
        result.originatorId = originatorId;
        result.reversed = reversed;
        return result;
    }

    public static Notification newCoachLinkInvitation(NotificationId id, UserId userId, UserId originatorId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.COACH_LINK_INVITATION);
        result.originatorId = originatorId;
        return result;
    }

    /**
     * Create a notification upon receiving a user coupon due.
     *
     * @param id the notification id
     * @param userId the target user id
     * @return the newly created notification
     */
    public static Notification newCouponDue(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.USER_COUPON_DUE);
    }

    /**
     * Create a notification upon receiving a reply to a course rating.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param originatorClubAuthorId the replying club id
     * @param courseId the course id
     * @param courseRatingId the course rating id
     * @return the newly created notification
     */
    public static Notification newCourseRatingRepliedNotification(NotificationId id, UserId userId, ClubId originatorClubAuthorId, CourseId courseId, CourseRatingId courseRatingId) {
        // courseId and courseRatingId are stored without null checks; the club, not a user, is the
        // originator.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorClubAuthorId);
        Notification result = new Notification(id, userId, Type.COURSE_RATING_REPLIED);
        result.originatorClubAuthorId = originatorClubAuthorId;
        result.courseId = courseId;
        result.courseRatingId = courseRatingId;
        return result;
    }

    /**
     * Create a notification upon someone finishing a followed round.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param originatorGender the originator gender
     * @param localRoundId the round id
     * @param originatorId originator id
     * @param totalScore originator total score
     * @param messageId the messageId if exist
     * @param honorType the honor
     * @return the newly created notification
     */
    public static Notification newFollowedRoundFinished(NotificationId id, UserId userId, Gender originatorGender, LocalRoundId localRoundId, ClubId clubId, CourseId courseId, UserId originatorId, int totalScore, boolean scrambleRound, String teamName, MessageId messageId, Honor.Type honorType) {
        // clubId, courseId, teamName, messageId and honorType may each be null; totalScore and
        // scrambleRound are stored as given.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorGender);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.FOLLOWED_ROUND_FINISHED);
        result.originatorGender = originatorGender;
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        result.originatorId = originatorId;
        result.totalScore = totalScore;
        result.scrambleRound = scrambleRound;
        result.teamName = teamName;
        result.messageId = messageId;
        result.honorType = honorType;
        return result;
    }

    /**
     * Create a notification upon receiving a forwarded message from another user.
     *
     * @param id the notification id
     * @param messageId the forwarded message id
     * @param userId the target user id
     * @param originatorId the forwarder user id
     * @return the newly created notification
     */
    public static Notification newForward(NotificationId id, MessageId messageId, UserId userId, UserId originatorId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.MESSAGE_FORWARDED);
        result.messageId = messageId;
        result.originatorId = originatorId;
        return result;
    }

    /**
     * Carries only recipient and type; no timestamp of the trial end is stored.
     */
    public static Notification newFreeTrialEndingReminder(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.FREE_TRIAL_ENDING_REMINDER);
    }

    /**
     * Create a notification upon receiving a friend invitation acceptance.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param originatorId the other friend's user id
     * @param reversed the reversed flag
     * @return the newly created notification
     */
    public static Notification newFriendAccepted(NotificationId id, UserId userId, UserId originatorId, boolean reversed) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.FRIEND_ACCEPTED);
        result.originatorId = originatorId;
        result.reversed = reversed;
        return result;
    }

    /**
     * Create a notification upon receiving a friendship invitation.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param originatorId the inviter user id
     * @return the newly created notification
     */
    public static Notification newFriendInvitation(NotificationId id, UserId userId, UserId originatorId, String message) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.FRIEND_INVITATION);
        result.originatorId = originatorId;
        result.message = message;
        return result;
    }

    /**
     * Create a notification upon that a friend confirmed his round.
     *
     * @param notificationId the notification id
     * @param receiverUserId the target user id
     * @param originatorUserId the originator user id
     * @param localRoundId the local round id
     * @param clubId the course club id
     * @param courseId the course id
     * @param messageId the message id
     * @param birdiesCount number of birdies he got
     * @return the newly created notification
     */
    public static Notification newFriendRoundConfirmed(NotificationId notificationId, UserId receiverUserId, UserId originatorUserId, MessageId messageId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId, int birdiesCount) {
        // messageId is required here but optional in newFriendRoundStarted.
        Preconditions.checkNotNull(notificationId);
        Preconditions.checkNotNull(receiverUserId);
        Preconditions.checkNotNull(originatorUserId);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Notification result = new Notification(notificationId, receiverUserId, Type.FRIEND_ROUND_FINISHED);
        result.originatorId = originatorUserId;
        result.messageId = messageId;
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        result.birdiesCount = birdiesCount;
        return result;
    }

    /**
     * Create a notification upon that a friend started a round.
     *
     * @param notificationId the notification id
     * @param receiverUserId the target user id
     * @param originatorUserId the originator user id
     * @param localRoundId the local round id
     * @param clubId the course club id
     * @param courseId the course id
     * @param messageId the message id
     * @return the newly created notification
     */
    public static Notification newFriendRoundStarted(NotificationId notificationId, UserId receiverUserId, UserId originatorUserId, MessageId messageId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId) {
        // messageId is stored without a null check, unlike newFriendRoundConfirmed.
        Preconditions.checkNotNull(notificationId);
        Preconditions.checkNotNull(receiverUserId);
        Preconditions.checkNotNull(originatorUserId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Notification result = new Notification(notificationId, receiverUserId, Type.FRIEND_ROUND_STARTED);
        result.originatorId = originatorUserId;
        result.messageId = messageId;
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        return result;
    }

    /**
     * The inviter is stored as originatorId.
     */
    public static Notification newGolfArenaGroupInvitation(NotificationId id, UserId userId, UserId inviter, GolfArenaGroupId golfArenaGroupId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(inviter);
        Preconditions.checkNotNull(golfArenaGroupId);
        Notification result = new Notification(id, userId, Type.NEW_GOLF_ARENA_GROUP_INVITATION);
        result.golfArenaGroupId = golfArenaGroupId;
        result.originatorId = inviter;
        return result;
    }

    /**
     * Create a notification upon receiving a group invitation.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param originatorId the inviter user id
     * @return the newly created notification
     */
    public static Notification newGroupInvitation(NotificationId id, UserId userId, UserId originatorId, GroupId groupId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Preconditions.checkNotNull(groupId);
        Notification result = new Notification(id, userId, Type.GROUP_INVITATION);
        result.originatorId = originatorId;
        result.groupId = groupId;
        return result;
    }

    /**
     * The recipient is the coach and the student is the originator. getCoachId and getStudentId
     * rely on this mapping.
     */
    public static Notification newHomework(NotificationId id, UserId coachId, UserId studentId, HomeworkId homeworkId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);
        Preconditions.checkNotNull(homeworkId);
        Notification result = new Notification(id, coachId, Type.NEW_HOMEWORK);
        result.homeworkId = homeworkId;
        result.originatorId = studentId;
        return result;
    }

    /**
     * Same parameters as newHomework with the roles reversed: the student receives it and the
     * coach is the originator.
     */
    public static Notification newHomeworkFeedback(NotificationId id, UserId coachId, UserId studentId, HomeworkId homeworkId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);
        Preconditions.checkNotNull(homeworkId);
        Notification result = new Notification(id, studentId, Type.NEW_HOMEWORK_FEEDBACK);
        result.homeworkId = homeworkId;
        result.originatorId = coachId;
        return result;
    }

    /**
     * The invitee is stored as originatorId; neither it nor registerInvitationId is null-checked.
     */
    public static Notification newInviteeRegistered(NotificationId id, UserId userId, RegisterInvitationId registerInvitationId, UserId invitee) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.INVITEE_REGISTERED);
        result.registerInvitationId = registerInvitationId;
        result.originatorId = invitee;
        return result;
    }

    public static Notification newIosSecondFreeTrailChance(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.IOS_SECOND_FREE_TRIAL_CHANCE);
    }

    /**
     * Create a notification upon receiving a new league member.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param paymentOrderId the associated payment order id (may be null)
     * @return the newly created notification
     */
    public static Notification newJoinedLeagueMember(NotificationId id, UserId userId, LeagueId leagueId, PaymentOrderId paymentOrderId) {
        // paymentOrderId may be null; only leagueId is checked.
        Preconditions.checkNotNull(leagueId);
        Notification result = new Notification(id, userId, Type.NEW_LEAGUE_MEMBER);
        result.paymentOrderId = paymentOrderId;
        result.leagueId = leagueId;
        return result;
    }

    /**
     * userId is stored without a null check; the poster becomes originatorId.
     */
    public static Notification newLeague2Announcement(NotificationId id, UserId userId, League2AnnouncementId league2AnnouncementId, League2Id league2Id, UserId poster) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(league2AnnouncementId);
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(poster);
        Notification result = new Notification(id, userId, Type.NEW_LEAGUE2_ANNOUNCEMENT);
        result.league2AnnouncementId = league2AnnouncementId;
        result.league2Id = league2Id;
        result.originatorId = poster;
        return result;
    }

    public static Notification newLeague2Invitation(NotificationId id, UserId userId, League2Id league2Id, UserId inviter) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(inviter);
        Notification result = new Notification(id, userId, Type.NEW_LEAGUE2_INVITATION);
        result.league2Id = league2Id;
        result.originatorId = inviter;
        return result;
    }

    /**
     * Create a notification upon a new league announcement.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param leagueId the league id
     * @param leagueAnnouncementId the announcement id
     * @return the newly created notification
     */
    public static Notification newLeagueAnnouncement(NotificationId id, UserId userId, LeagueId leagueId, LeagueAnnouncementId leagueAnnouncementId) {
        // leagueAnnouncementId may be null; only leagueId is checked.
        Preconditions.checkNotNull(leagueId);
        Notification result = new Notification(id, userId, Type.NEW_LEAGUE_ANNOUNCEMENT);
        result.leagueId = leagueId;
        result.leagueAnnouncementId = leagueAnnouncementId;
        return result;
    }

    /**
     * Create a notification upon a new merchandise order.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newMerchandiseOrder(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(storeOrderId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MERCHANDISE_NEW_ORDER);
        result.storeOrderId = storeOrderId;
        return result;
    }

    /**
     * Create a notification upon a confirmed refund.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newMerchandiseRefundConfirm(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(storeOrderId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MERCHANDISE_REFUND_CONFIRM);
        result.storeOrderId = storeOrderId;
        return result;
    }

    /**
     * Create a notification upon a rejected refund.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newMerchandiseRefundReject(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(storeOrderId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MERCHANDISE_REFUND_REJECT);
        result.storeOrderId = storeOrderId;
        return result;
    }

    /**
     * Create a notification upon receiving a new refund requisition.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newMerchandiseRefundRequest(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(storeOrderId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MERCHANDISE_REFUND_REQUEST);
        result.storeOrderId = storeOrderId;
        return result;
    }

    /**
     * Create a notification upon a shipment confirmation.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newMerchandiseShipmentConfirm(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(storeOrderId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MERCHANDISE_SHIPMENT_CONFIRM);
        result.storeOrderId = storeOrderId;
        return result;
    }

    /**
     * Create a notification upon receiving a new likes on posted message.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param originatorId originator user id
     * @param totalLikes total likes currently
     * @return the newly created notification
     */
    public static Notification newMessageLiker(NotificationId id, UserId userId, MessageId messageId, UserId originatorId, int totalLikes) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(originatorId);
        // The condition needs totalLikes of at least 1, since it includes the like being reported.
        Preconditions.checkArgument(totalLikes > 0);
        Notification result = new Notification(id, userId, Type.MESSAGE_LIKED);
        result.messageId = messageId;
        result.originatorId = originatorId;
        // The deprecated per-notification like delta; a fresh notification always counts exactly
        // one like.
        result.likes = 1;
        result.totalLikes = totalLikes;
        return result;
    }

    /**
     * Create a notification upon receiving message mention.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param originatorId originator user id
     * @param originatorClubAuthorId originator club id
     * @param content the mentioning message
     * @param mentions the mentions
     * @return the newly created notification
     */
    public static Notification newMessageMention(NotificationId id, UserId userId, MessageId messageId, UserId originatorId, ClubId originatorClubAuthorId, String content, List<Mention> mentions) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        // The condition holds only when exactly one of originatorId and originatorClubAuthorId is
        // set, so a mention comes from either a user or a club, never both and never neither.
        Preconditions.checkArgument(onlyOneNotNull(originatorId, originatorClubAuthorId));
        // content must be non-null but may be empty here, unlike newMessageReplier and
        // newReplyReply, whose conditions also exclude the empty string.
        Preconditions.checkNotNull(content);
        // The condition needs a non-empty mentions list; a mention notification with nothing in it
        // is not accepted here.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(mentions));
        Notification result = new Notification(id, userId, Type.MESSAGE_MENTIONED);
        result.messageId = messageId;
        result.originatorId = originatorId;
        result.originatorClubAuthorId = originatorClubAuthorId;
        result.content = content;
        result.mentions = mentions;
        return result;
    }

    /**
     * Create a notification to reply authors upon receiving a new reply on the posted message.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param replyId target reply id
     * @param originatorId originator user id
     * @param originatorClubAuthorId originator club id
     * @return the newly created notification
     */
    public static Notification newMessageRepliedForRepliers(NotificationId id, MessageId messageId, ReplyId replyId, UserId userId, UserId originatorId, ClubId originatorClubAuthorId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(replyId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.MESSAGE_REPLIED_FOR_REPLIERS);
        result.messageId = messageId;
        result.replyId = replyId;
        result.originatorId = originatorId;
        result.originatorClubAuthorId = originatorClubAuthorId;
        return result;
    }

    /**
     * Create a notification upon receiving a new reply on the posted message.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param replyId target reply id
     * @param originatorId originator user id (exclusive with {@link #originatorClubAuthorId})
     * @param originatorClubAuthorId originator club id (exclusive with {@link #originatorId})
     * @param content the replying message
     * @param mentions mentions in the replying message
     * @return the newly created notification
     */
    public static Notification newMessageReplier(NotificationId id, UserId userId, MessageId messageId, ReplyId replyId, UserId originatorId, ClubId originatorClubAuthorId, String content, List<Mention> mentions) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(replyId);
        Preconditions.checkArgument(onlyOneNotNull(originatorId, originatorClubAuthorId));
        // The condition excludes both null and "" for content. mentions is stored as given and may
        // be null or empty for a plain reply.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
        Notification result = new Notification(id, userId, Type.MESSAGE_REPLIED);
        result.messageId = messageId;
        result.replyId = replyId;
        result.originatorId = originatorId;
        result.originatorClubAuthorId = originatorClubAuthorId;
        result.content = content;
        result.mentions = mentions;
        return result;
    }

    /**
     * The recipient is the scheduled round's owner, not the userId argument. userId is the player
     * who joined and is stored as originatorId.
     */
    public static Notification newPlayerJoinedScheduledRound(NotificationId id, ScheduledRound scheduledRound, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(scheduledRound);
        Preconditions.checkNotNull(userId);
        // getOwnerId() supplies the recipient, so the notification is indexed under the owner's
        // userId.
        Notification result = new Notification(id, scheduledRound.getOwnerId(), Type.NEW_PLAYER_JOINED_SCHEDULED_ROUND);
        result.scheduledRoundId = scheduledRound.getId();
        result.clubId = scheduledRound.getClubId();
        result.courseId = scheduledRound.getCourseId();
        result.originatorId = userId;
        result.roundStartTimestamp = scheduledRound.getScheduleTimestamp();
        return result;
    }

    public static Notification newPlayerJoinedTournament(NotificationId id, UserId userId, TournamentId tournamentId, UserId originatorId, int acceptedTournamentPlayerCount) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(originatorId);
        // The count includes the player who just joined, so the condition expects at least 1.
        Preconditions.checkState(acceptedTournamentPlayerCount > 0);
        Notification result = new Notification(id, userId, Type.NEW_PLAYER_JOINED_TOURNAMENT);
        result.tournamentId = tournamentId;
        result.originatorId = originatorId;
        result.acceptedTournamentPlayerCount = acceptedTournamentPlayerCount;
        return result;
    }

    /**
     * The recipient is the last argument, after originatorId; both are checked for null, so a swap
     * still passes.
     */
    public static Notification newPracticeTransferred(NotificationId id, Practice2Id practice2Id, UserId originatorId, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(practice2Id);
        Preconditions.checkNotNull(originatorId);
        Preconditions.checkNotNull(userId);
        Notification result = new Notification(id, userId, Type.PRACTICE_TRANSFERRED);
        result.practice2Id = practice2Id;
        result.originatorId = originatorId;
        return result;
    }

    /**
     * The condition needs a positive reminderExpireTimestamp. freeTrial tells the two kinds of
     * ending reminder apart.
     */
    public static Notification newPremiumEndingReminder(NotificationId id, UserId userId, long reminderExpireTimestamp, boolean freeTrial) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(reminderExpireTimestamp > 0);
        Notification result = new Notification(id, userId, Type.PREMIUM_ENDING_REMINDER);
        result.reminderExpireTimestamp = reminderExpireTimestamp;
        result.freeTrial = freeTrial;
        return result;
    }

    @Deprecated
    public static Notification newPremiumPromoCodeExpired(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.PREMIUM_PROMO_CODE_EXPIRED);
    }

    /**
     * Create a notification that a task of the referral program was completed.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param referralTask the associated task
     * @return the newly created notification
     */
    public static Notification newReferralTaskFinished(NotificationId id, UserId userId, UserReferralTask referralTask) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(referralTask);
        Notification result = new Notification(id, userId, Type.REFERRAL_TASK_FINISHED);
        // Both values are read from the UserReferralTask. The task itself is stored next to its
        // id, so the notification carries the task even without another lookup.
        result.userReferralTaskId = referralTask.getId();
        result.referralTask = referralTask.getReferralTask();
        return result;
    }

    /**
     * Create a notification upon receiving a like on a reply.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param originalReplyId original reply id
     * @param parentReplyId parent reply id
     * @param replyId target reply id
     * @param originatorId originator user id
     * @param parentAuthorId parent author id (this or {@link #parentClubAuthorId} is set)
     * @param parentClubAuthorId parent club author id (this or {@link #parentAuthorId} is set)
     * @param totalLikes total likes currently
     * @param type the exact type
     * @return the newly created notification
     */
    public static Notification newReplyLiker(NotificationId id, UserId userId, MessageId messageId, ReplyId originalReplyId, ReplyId parentReplyId, ReplyId replyId, UserId originatorId, UserId parentAuthorId, ClubId parentClubAuthorId, int totalLikes, Type type) {
        // Only REPLY_LIKED and REPLY_REPLY_LIKED meet this condition; the caller picks which one.
        Preconditions.checkArgument(type == Type.REPLY_LIKED || type == Type.REPLY_REPLY_LIKED);
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        // A like on a nested reply needs the whole chain (original and parent reply). A like on a
        // top-level reply must have neither, which the else branch states as a condition.
        if (type == Type.REPLY_REPLY_LIKED) {
            Preconditions.checkNotNull(originalReplyId);
            Preconditions.checkNotNull(parentReplyId);
        } else {
            Preconditions.checkArgument(originalReplyId == null);
            Preconditions.checkArgument(parentReplyId == null);
        }
        Preconditions.checkNotNull(replyId);
        Preconditions.checkNotNull(originatorId);
        // This condition needs at least one of parentAuthorId and parentClubAuthorId. It does not
        // exclude both being set, unlike onlyOneNotNull used for originators.
        Preconditions.checkArgument(parentAuthorId != null || parentClubAuthorId != null);
        // totalLikes is the running count after this like, so it is at least 1. For example, the
        // first like on a reply passes 1.
        Preconditions.checkArgument(totalLikes > 0);
        Notification result = new Notification(id, userId, type);
        result.messageId = messageId;
        result.originalReplyId = originalReplyId;
        result.parentReplyId = parentReplyId;
        result.replyId = replyId;
        result.originatorId = originatorId;
        result.parentAuthorId = parentAuthorId;
        result.parentClubAuthorId = parentClubAuthorId;
        // Each new like notification starts with a delta of 1; updateForLike adds later deltas to
        // it.
        result.likes = 1;
        result.totalLikes = totalLikes;
        return result;
    }

    /**
     * Create a notification upon being mentioned in a reply.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param originalReplyId original reply id
     * @param parentReplyId parent reply id
     * @param replyId target reply id
     * @param originatorId originator user id (exclusive with {@link #originatorClubAuthorId})
     * @param originatorClubAuthorId originator club id (exclusive with {@link #originatorId})
     * @param content the replying message
     * @param mentions mentions in reply
     * @param type the exact type
     * @return the newly created notification
     */
    public static Notification newReplyMention(NotificationId id, UserId userId, MessageId messageId, ReplyId originalReplyId, ReplyId parentReplyId, ReplyId replyId, UserId originatorId, ClubId originatorClubAuthorId, String content, List<Mention> mentions, Type type) {
        // Only REPLY_MENTIONED and REPLY_REPLY_MENTIONED meet this condition.
        Preconditions.checkArgument(type == Type.REPLY_MENTIONED || type == Type.REPLY_REPLY_MENTIONED);
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        // Same split as newReplyLiker: the nested form carries originalReplyId and parentReplyId,
        // while the top-level form must leave both null.
        if (type == Type.REPLY_REPLY_MENTIONED) {
            Preconditions.checkNotNull(originalReplyId);
            Preconditions.checkNotNull(parentReplyId);
        } else {
            Preconditions.checkArgument(originalReplyId == null);
            Preconditions.checkArgument(parentReplyId == null);
        }
        Preconditions.checkNotNull(replyId);
        Preconditions.checkArgument(onlyOneNotNull(originatorId, originatorClubAuthorId));
        Preconditions.checkNotNull(content);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(mentions));
        Notification result = new Notification(id, userId, type);
        result.messageId = messageId;
        result.originalReplyId = originalReplyId;
        result.parentReplyId = parentReplyId;
        result.replyId = replyId;
        result.originatorId = originatorId;
        result.originatorClubAuthorId = originatorClubAuthorId;
        result.content = content;
        result.mentions = mentions;
        return result;
    }

    /**
     * Create a notification upon receiving a reply to a reply.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param messageId target message id
     * @param originalReplyId original reply id
     * @param parentReplyId parent reply id
     * @param replyId target reply id
     * @param originatorId originator user id (exclusive with {@link #originatorClubAuthorId})
     * @param originatorClubAuthorId originator club id (exclusive with {@link #originatorId})
     * @param content the replying message
     * @param mentions mentions in reply
     * @param type the exact type
     * @return the newly created notification
     */
    public static Notification newReplyReply(NotificationId id, UserId userId, MessageId messageId, ReplyId originalReplyId, ReplyId parentReplyId, ReplyId replyId, UserId originatorId, ClubId originatorClubAuthorId, String content, List<Mention> mentions, Type type) {
        // Both REPLY_REPLIED and REPLYREPLY_REPLIED require originalReplyId and parentReplyId,
        // unlike the liker and mention factories, where the single-level type forbids them.
        Preconditions.checkArgument(type == Type.REPLY_REPLIED || type == Type.REPLYREPLY_REPLIED);
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(originalReplyId);
        Preconditions.checkNotNull(parentReplyId);
        Preconditions.checkNotNull(replyId);
        Preconditions.checkArgument(onlyOneNotNull(originatorId, originatorClubAuthorId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
        Notification result = new Notification(id, userId, type);
        result.originatorId = originatorId;
        result.messageId = messageId;
        result.originalReplyId = originalReplyId;
        result.originatorClubAuthorId = originatorClubAuthorId;
        result.parentReplyId = parentReplyId;
        result.replyId = replyId;
        result.content = content;
        result.mentions = mentions;
        return result;
    }

    /**
     * Create a notification to resend a referral.
     *
     * @param id the notification id
     * @param userId the target user id
     * @return the newly created notification
     */
    @Deprecated
    public static Notification newResendReferral(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.RESEND_REFERRAL);
    }

    /**
     * Create a notification upon a round being followed.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param localRoundId the local round id
     * @param clubId the club id
     * @param courseId the course id
     * @param creatorUserId the originator user id
     * @param messageId featured message id
     * @return the newly created notification
     */
    @Deprecated
    public static Notification newRoundFollowed(NotificationId id, UserId userId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId, UserId creatorUserId, MessageId messageId) {
        // Still builds the deprecated ROUND_FOLLOWED type; messageId may be null.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(creatorUserId);
        Notification result = new Notification(id, userId, Type.ROUND_FOLLOWED);
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        result.originatorId = creatorUserId;
        result.messageId = messageId;
        return result;
    }

    /**
     * Carries only the round reference; handicap values are not stored.
     */
    public static Notification newRoundHandicapUpdated(NotificationId id, UserId userId, LocalRoundId localRoundId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(localRoundId);
        Notification result = new Notification(id, userId, Type.ROUND_HANDICAP_UPDATED);
        result.localRoundId = localRoundId;
        return result;
    }

    /**
     * Create a notification upon receiving a new invitation.
     *
     * @param id the notification id
     * @param receiverUserId the target user id
     * @param originatorUserId originator user id
     * @param localRoundId the round id
     * @param clubId the club id
     * @param courseId the course id
     * @return the newly created notification
     */
    public static Notification newRoundInvitation(NotificationId id, UserId receiverUserId, UserId originatorUserId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId) {
        // NEW_ROUND with the inviter as originator.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(receiverUserId);
        Preconditions.checkNotNull(originatorUserId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Notification result = new Notification(id, receiverUserId, Type.NEW_ROUND);
        result.originatorId = originatorUserId;
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        return result;
    }

    /**
     * Here userId is the recipient and the round's owner becomes originatorId, the opposite of
     * newPlayerJoinedScheduledRound.
     */
    public static Notification newScheduledRound(NotificationId id, UserId userId, ScheduledRound scheduledRound) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(scheduledRound);
        Notification result = new Notification(id, userId, Type.NEW_SCHEDULED_ROUND);
        result.scheduledRoundId = scheduledRound.getId();
        result.clubId = scheduledRound.getClubId();
        result.courseId = scheduledRound.getCourseId();
        result.originatorId = scheduledRound.getOwnerId();
        result.roundStartTimestamp = scheduledRound.getScheduleTimestamp();
        return result;
    }

    /**
     * Create a notification upon a scoring change.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param localRoundId LocalRoundId
     * @param scoredTimestamp actual round start timestamp
     * @param originatorId originator user id
     * @return the newly created notification
     */
    public static Notification newScoringChanged(NotificationId id, UserId userId, LocalRoundId localRoundId, long scoredTimestamp, UserId originatorId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(localRoundId);
        // The timestamp is stored in roundStartTimestamp, the same field SCHEDULED_ROUND_UPDATED
        // uses for the new start time. The condition needs it above 0.
        Preconditions.checkArgument(scoredTimestamp > 0);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Notification result = new Notification(id, userId, Type.SCORING_CHANGED);
        result.localRoundId = localRoundId;
        result.roundStartTimestamp = scoredTimestamp;
        result.originatorId = originatorId;
        return result;
    }

    /**
     * Create a notification upon a user earning scratchcards.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param earningAction the earning action
     * @param scratchcards number of scratchcards to earn
     * @return the newly created notification
     */
    @Deprecated
    public static Notification newScratchcardUpdated(NotificationId id, UserId userId, UserScratchcardEarningAction earningAction, int scratchcards) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(earningAction);
        // SYSTEM_EXCHANGE is excluded from this notification by the condition, and the count must
        // be positive.
        Preconditions.checkArgument(earningAction != UserScratchcardEarningAction.SYSTEM_EXCHANGE);
        Preconditions.checkArgument(scratchcards > 0);
        Notification result = new Notification(id, userId, Type.SCRATCHCARD_UPDATED);
        result.earningAction = earningAction;
        result.scratchcards = scratchcards;
        return result;
    }

    /**
     * Create a notification upon swing analyze updated.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param practice2Id the practice id
     * @param successCount number of success
     * @param failedCount number of failed
     * @return the newly created notification
     */
    public static Notification newSwingAnalyzeUpdated(NotificationId id, UserId userId, Practice2Id practice2Id, int successCount, int failedCount) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(practice2Id);
        // The condition needs at least one result in total. For example, 3 successes and 0
        // failures pass, while 0 and 0 do not.
        Preconditions.checkArgument(successCount + failedCount > 0);
        Notification result = new Notification(id, userId, Type.SWING_ANALYZE_UPDATED);
        result.practice2Id = practice2Id;
        result.successCount = successCount;
        result.failedCount = failedCount;
        return result;
    }

    /**
     * Create a notification upon receiving swing review feedback.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param swingReviewId the swing review id
     * @param swingVideoFeedbackId the feedback id
     * @return the newly created notification
     */
    public static Notification newSwingReviewFeedback(NotificationId id, UserId userId, SwingReviewId swingReviewId, SwingVideoFeedbackId swingVideoFeedbackId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(swingReviewId);
        Preconditions.checkNotNull(swingVideoFeedbackId);
        Notification result = new Notification(id, userId, Type.SWING_REVIEW_NEW_FEEDBACK);
        result.swingReviewId = swingReviewId;
        result.swingVideoFeedbackId = swingVideoFeedbackId;
        return result;
    }

    /**
     * Create a notification upon a lesson of a teaching pro updated.
     *
     * @param id the notification id
     * @param mellaNixUserId the teaching pro associated
     * @param targetUserId the target user id of the notification
     * @param lessonId the lesson id
     * @param type type of update
     * @return the newly created notification
     */
    public static Notification newMellaNixLessonUpdateNotification(NotificationId id, MellaNixId mellaNixUserId, UserId targetUserId, LessonId lessonId, Type type) {
        // The type is taken as given and is not checked against the teaching-pro types.
        // targetUserId and lessonId are stored unchecked.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(mellaNixUserId);
        Notification result = new Notification(id, targetUserId, type);
        result.lessonId = lessonId;
        result.mellaNixId = mellaNixUserId;
        return result;
    }

    /**
     * Create a notification upon a tournament announcement.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param announcement the tournament announcement to notify
     * @return the newly created notification
     */
    public static Notification newTournamentAnnouncement(NotificationId id, UserId userId, TournamentAnnouncement announcement) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(announcement);
        // originatorId, tournamentId and tournamentAnnouncementId all come from the announcement's
        // getters and are not null-checked individually.
        Notification result = new Notification(id, userId, Type.NEW_TOURNAMENT_ANNOUNCEMENT);
        result.originatorId = announcement.getAuthorId();
        result.tournamentId = announcement.getTournamentId();
        result.tournamentAnnouncementId = announcement.getId();
        return result;
    }

    /**
     * Create a notification upon receiving a confirmed cutline.
     *
     * @param id the notification id
     * @param originatorId originator user id
     * @param userId the target user id
     * @param tournamentId the tournament id
     * @param cutlineInfo the cutline info
     * @return the newly created notification
     */
    public static Notification newTournamentCutlineConfirmed(NotificationId id, UserId originatorId, UserId userId, TournamentId tournamentId, PushMessage.CutlineInfo cutlineInfo) {
        // originatorId comes before userId in this signature, so swapping them sends the
        // notification to the wrong user without failing any check.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(originatorId);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(cutlineInfo);
        // The four-argument constructor fixes the type to TOURNAMENT_CUTLINE_CONFIRMED and stores
        // tournamentId and cutlineInfo.
        Notification result = new Notification(id, userId, tournamentId, cutlineInfo);
        result.originatorId = originatorId;
        return result;
    }

    @Deprecated
    public static Notification newTournamentGroupMessagePostByAdmin(NotificationId id, UserId userId, UserId originatorId, TournamentId tournamentId, MessageId messageId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(originatorId);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(messageId);
        Notification result = new Notification(id, userId, Type.NEW_TOURNAMENT_GROUP_MESSAGE_POST_BY_ADMIN);
        result.originatorId = originatorId;
        result.tournamentId = tournamentId;
        result.messageId = messageId;
        return result;
    }

    /**
     * Create a notification upon receiving a tournament invitation.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param creatorId inviter user id
     * @param tournamentId the tournament id
     * @return the newly created notification
     */
    public static Notification newTournamentInvitation(NotificationId id, UserId userId, UserId creatorId, TournamentId tournamentId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(creatorId);
        Preconditions.checkNotNull(tournamentId);
        Notification result = new Notification(id, userId, Type.TOURNAMENT_INVITATION);
        result.originatorId = creatorId;
        result.tournamentId = tournamentId;
        return result;
    }

    /**
     * Create a notification upon receiving a tournament invitation from enterprise.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param tournamentId the tournament id
     * @return the newly created notification
     */
    public static Notification newTournamentInvitationFromWeb(NotificationId id, UserId userId, TournamentId tournamentId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(tournamentId);
        Notification result = new Notification(id, userId, Type.TOURNAMENT_INVITATION_FROM_ENTERPRISE);
        result.tournamentId = tournamentId;
        return result;
    }

    /**
     * Create a notification upon a travel package about to expire.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @param daysToExpire days to expire
     * @return the newly created notification
     */
    public static Notification newTravelPackageExpireNotification(NotificationId id, UserId userId, StoreOrderId storeOrderId, int daysToExpire) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(storeOrderId);
        // The condition needs at least one day left. For example, 0 or a negative value is not
        // accepted.
        Preconditions.checkArgument(daysToExpire > 0);
        Notification result = new Notification(id, userId, Type.TRAVEL_PACKAGE_EXPIRE_NOTIFICATION);
        result.storeOrderId = storeOrderId;
        result.daysToExpire = daysToExpire;
        return result;
    }

    /**
     * Create a notification upon receiving a reserved travel package.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param storeOrderId the store order id
     * @return the newly created notification
     */
    public static Notification newTravelPackageReserved(NotificationId id, UserId userId, StoreOrderId storeOrderId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(storeOrderId);
        Notification result = new Notification(id, userId, Type.TRAVEL_PACKAGE_RESERVED_SUCCESSFULLY);
        result.storeOrderId = storeOrderId;
        return result;
    }

    public static Notification newWelcomeTo18Birdies(NotificationId id, UserId userId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.WELCOME_TO_18BIRDIES);
    }

    /**
     * True when exactly one argument is null. && binds tighter than ||, so this reads as (o1 null
     * and o2 set) or (o1 set and o2 null). For example, (a, null) and (null, b) give true, while
     * (null, null) and (a, b) give false.
     */
    public static boolean onlyOneNotNull(Object o1, Object o2) {
        return o1 == null && o2 != null || o1 != null && o2 == null;
    }

    /**
     * Create a notification upon premium ending reminder.
     *
     * @param id the notification id
     * @param userId the target user id
     * @return the newly created notification
     */
    public static Notification premiumEndingReminder(NotificationId id, UserId userId) {
        // Unlike newPremiumEndingReminder, this leaves reminderExpireTimestamp at 0 and freeTrial
        // false.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        return new Notification(id, userId, Type.PREMIUM_ENDING_REMINDER);
    }

    /**
     * Create a notification to suggest confirming shot locations and sticks.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param localRoundId the round id
     * @param clubId the round club
     * @param courseId the round course
     * @return the newly created notification
     */
    public static Notification promoteConfirmShotLocationsAndSticks(NotificationId id, UserId userId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        // Club and course are stored next to localRoundId, as for the friend-round types.
        Notification result = new Notification(id, userId, Type.PROMOTE_CONFIRM_SHOT_LOCATIONS_AND_STICKS);
        result.localRoundId = localRoundId;
        result.clubId = clubId;
        result.courseId = courseId;
        return result;
    }

    /**
     * No originatorId is set for a deletion; only the round's id, club, course and start time are
     * copied from the ScheduledRound.
     */
    public static Notification scheduledRoundDeleted(NotificationId id, UserId userId, ScheduledRound scheduledRound) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(scheduledRound);
        Notification result = new Notification(id, userId, Type.SCHEDULED_ROUND_DELETED);
        result.scheduledRoundId = scheduledRound.getId();
        result.clubId = scheduledRound.getClubId();
        result.courseId = scheduledRound.getCourseId();
        result.roundStartTimestamp = scheduledRound.getScheduleTimestamp();
        return result;
    }

    /**
     * The ScheduledRound passed in must still carry its old club, course and start time, because
     * those become the BeforeChange fields while the new values come in as separate arguments.
     * Build this notification before the round is updated, or both sides hold the same values. For
     * example, a round moved from club A to club B gives clubIdBeforeChange A and clubId B.
     * originatorUserId is stored without a null check.
     */
    public static Notification scheduledRoundUpdated(NotificationId id, UserId userId, UserId originatorUserId, ScheduledRound scheduledRound, ClubId clubId, CourseId courseId, long roundStartTimestamp) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(scheduledRound);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkArgument(roundStartTimestamp > 0);
        Notification result = new Notification(id, userId, Type.SCHEDULED_ROUND_UPDATED);
        result.scheduledRoundId = scheduledRound.getId();
        // These three copies read the round's current state as the "before" picture; clubId,
        // courseId and roundStartTimestamp below hold the new values.
        result.clubIdBeforeChange = scheduledRound.getClubId();
        result.courseIdBeforeChange = scheduledRound.getCourseId();
        result.timestampBeforeChange = scheduledRound.getScheduleTimestamp();
        result.clubId = clubId;
        result.courseId = courseId;
        result.roundStartTimestamp = roundStartTimestamp;
        result.originatorId = originatorUserId;
        return result;
    }

    /**
     * rejectReason is stored as given and may be null.
     */
    public static Notification swingReviewRejectedByReviewer(NotificationId id, UserId userId, SwingReviewId swingReviewId,
            String rejectReason) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(swingReviewId);
        Notification result = new Notification(id, userId, Type.SWING_REVIEW_REJECTED_BY_REVIEWER);
        result.swingReviewId = swingReviewId;
        result.rejectReason = rejectReason;
        return result;
    }

    /**
     * Create a notification upon a tournament finished.
     *
     * @param id the notification id
     * @param userId the target user id
     * @param tournamentId the tournament id
     * @return the newly created notification
     */
    public static Notification tournamentFinished(NotificationId id, UserId userId, TournamentId tournamentId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(tournamentId);
        final Notification result = new Notification(id, userId, Type.TOURNAMENT_FINISHED);
        result.tournamentId = tournamentId;
        return result;
    }

    /**
     * Every factory goes through this constructor, so each notification starts unread, not
     * reversed, and timestamped with Clock.now() at creation. Fields not set afterwards keep Java
     * defaults: null, 0 or false.
     */
    private Notification(NotificationId id, UserId userId, Type type) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.timestamp = Clock.now();
    }


    /**
     * Used only by newTournamentCutlineConfirmed; the type is fixed here rather than passed in.
     */
    private Notification(NotificationId id, UserId userId, TournamentId tournamentId,
            PushMessage.CutlineInfo cutlineInfo) {
        this(id, userId, Type.TOURNAMENT_CUTLINE_CONFIRMED);
        this.tournamentId = tournamentId;
        this.cutlineInfo = cutlineInfo;
    }

    public int getAcceptedTournamentPlayerCount() {
        return acceptedTournamentPlayerCount;
    }

    public int getBirdiesCount() {
        return birdiesCount;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public ClubId getClubIdBeforeChange() {
        return clubIdBeforeChange;
    }

    /**
     * Derives the coach from the recipient/originator mapping used by newHomework and
     * newHomeworkFeedback. Returns null for every other type.
     */
    @Client
    public UserId getCoachId() {
        // The NEW_HOMEWORK recipient is the coach.
        if (type == Type.NEW_HOMEWORK) {
            return userId;
        }
        // The NEW_HOMEWORK_FEEDBACK originator is the coach.
        if (type == Type.NEW_HOMEWORK_FEEDBACK) {
            return originatorId;
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public CourseId getCourseIdBeforeChange() {
        return courseIdBeforeChange;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNameBeforeChange() {
        return courseNameBeforeChange;
    }

    public CourseRatingId getCourseRatingId() {
        return courseRatingId;
    }

    public PushMessage.CutlineInfo getCutlineInfo() {
        return cutlineInfo;
    }

    public int getDaysToExpire() {
        return daysToExpire;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    public UserScratchcardEarningAction getEarningAction() {
        return earningAction;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public String getFirstName() {
        return firstName;
    }

    public FriendInvitationStatus getFriendInvitationStatus() {
        return friendInvitationStatus;
    }

    public GolfArenaGroup getGolfArenaGroup() {
        return golfArenaGroup;
    }

    public GolfArenaGroupId getGolfArenaGroupId() {
        return golfArenaGroupId;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public HomeworkId getHomeworkId() {
        return homeworkId;
    }

    public Honor.Type getHonorType() {
        return honorType;
    }

    public String getLastName() {
        return lastName;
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

    public String getLeagueAnnouncement() {
        return leagueAnnouncement;
    }

    public LeagueAnnouncementId getLeagueAnnouncementId() {
        return leagueAnnouncementId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public LessonId getLessonId() {
        return lessonId;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    /**
     * Deprecated like delta; starts at 1 from the like factories and grows in updateForLike.
     */
    public int getLikes() {
        return likes;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public String getMessage() {
        return message;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public ReplyId getOriginalReplyId() {
        return originalReplyId;
    }

    public ClubId getOriginatorClubAuthorId() {
        return originatorClubAuthorId;
    }

    public Gender getOriginatorGender() {
        return originatorGender;
    }

    public UserId getOriginatorId() {
        return originatorId;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public ImageId getOriginatorPhotoId() {
        return originatorPhotoId;
    }

    public UserId getParentAuthorId() {
        return parentAuthorId;
    }

    public String getParentAuthorName() {
        return parentAuthorName;
    }

    public ClubId getParentClubAuthorId() {
        return parentClubAuthorId;
    }

    public ReplyId getParentReplyId() {
        return parentReplyId;
    }

    public PaymentOrderId getPaymentOrderId() {
        return paymentOrderId;
    }

    public Practice2 getPractice2() {
        return practice2;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    public PracticeDrillId getPracticeDrillId() {
        return practiceDrillId;
    }

    public String getProductName() {
        return productName;
    }

    public ReferralTask getReferralTask() {
        return referralTask;
    }

    public RegisterInvitationId getRegisterInvitationId() {
        return registerInvitationId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public long getReminderExpireTimestamp() {
        return reminderExpireTimestamp;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public long getRoundStartTimestamp() {
        return roundStartTimestamp;
    }

    public ScheduledRoundId getScheduledRoundId() {
        return scheduledRoundId;
    }

    public int getScratchcards() {
        return scratchcards;
    }

    public StoreOrderId getStoreOrderId() {
        return storeOrderId;
    }

    /**
     * The mirror of getCoachId. NEW_HOMEWORK has the student as originator, NEW_HOMEWORK_FEEDBACK
     * has the student as recipient, and every other type gives null.
     */
    @Client
    public UserId getStudentId() {
        // The NEW_HOMEWORK originator is the student.
        if (type == Type.NEW_HOMEWORK) {
            return originatorId;
        }
        // The NEW_HOMEWORK_FEEDBACK recipient is the student.
        if (type == Type.NEW_HOMEWORK_FEEDBACK) {
            return userId;
        }
        return null;
    }

    /**
     * Comes from WithSubscriptionInfo. The field is not persisted and is filled only by
     * processOriginatorInfo.
     */
    @Override
    public long getSubscriptionExpireTimestamp() {
        return subscriptionExpireTimestamp;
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

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public long getTimestampBeforeChange() {
        return timestampBeforeChange;
    }

    public String getTopic() {
        return topic;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public TournamentAnnouncement getTournamentAnnouncement() {
        return tournamentAnnouncement;
    }

    public TournamentAnnouncementId getTournamentAnnouncementId() {
        return tournamentAnnouncementId;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getTravelPackageName() {
        return travelPackageName;
    }

    public Type getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    public UserReferralTaskId getUserReferralTaskId() {
        return userReferralTaskId;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public boolean isPendingCoachConnectionInvitation() {
        return isPendingCoachConnectionInvitation;
    }

    public boolean isPendingCoachLinkInvitation() {
        return isPendingCoachLinkInvitation;
    }

    public boolean isPendingGolfArenaGroupInvitation() {
        return isPendingGolfArenaGroupInvitation;
    }

    public boolean isPendingRoundInvitation() {
        return isPendingRoundInvitation;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isScrambleRound() {
        return scrambleRound;
    }

    /**
     * No method here sets read back to false.
     */
    public void markAsRead() {
        read = true;
    }

    /**
     * The club variant sets only name and photo; gender and subscriptionExpireTimestamp keep their
     * previous values.
     */
    public void processClubOriginatorInfo(String originatorName, ImageId originatorPhotoId) {
        this.originatorName = originatorName;
        this.originatorPhotoId = originatorPhotoId;
    }

    /**
     * Fills the display-only originator fields for a user originator. Only
     * subscriptionExpireTimestamp feeds getSubscriptionExpireTimestamp, which stays 0 until this
     * runs.
     */
    public void processOriginatorInfo(String originatorName, ImageId originatorPhotoId, Gender originatorGender, long subscriptionExpiryTimestamp) {
        this.originatorName = originatorName;
        this.originatorPhotoId = originatorPhotoId;
        this.originatorGender = originatorGender;
        this.subscriptionExpireTimestamp = subscriptionExpiryTimestamp;
    }

    public void setAcceptedTournamentPlayerCount(int acceptedTournamentPlayerCount) {
        this.acceptedTournamentPlayerCount = acceptedTournamentPlayerCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseNameBeforeChange(String courseNameBeforeChange) {
        this.courseNameBeforeChange = courseNameBeforeChange;
    }

    public void setDeepLinking(String deepLinking) {
        this.deepLinking = deepLinking;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus) {
        this.friendInvitationStatus = friendInvitationStatus;
    }

    public void setGolfArenaGroup(GolfArenaGroup golfArenaGroup) {
        this.golfArenaGroup = golfArenaGroup;
    }

    @Server
    public void setHonorType(Honor.Type honorType) {
        this.honorType = honorType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Server
    public void setLeague2(League2 league2) {
        this.league2 = league2;
    }

    @Server
    public void setLeague2Announcement(League2Announcement league2Announcement) {
        this.league2Announcement = league2Announcement;
    }

    public void setLeagueAnnouncement(String leagueAnnouncement) {
        this.leagueAnnouncement = leagueAnnouncement;
    }

    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    @Server
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public void setParentAuthorName(String parentAuthorName) {
        this.parentAuthorName = parentAuthorName;
    }

    public void setPendingCoachConnectionInvitation(boolean pendingCoachConnectionInvitation) {
        isPendingCoachConnectionInvitation = pendingCoachConnectionInvitation;
    }

    public void setPendingCoachLinkInvitation(boolean pendingCoachLinkInvitation) {
        isPendingCoachLinkInvitation = pendingCoachLinkInvitation;
    }

    public void setPendingGolfArenaGroupInvitation(boolean pendingGolfArenaGroupInvitation) {
        isPendingGolfArenaGroupInvitation = pendingGolfArenaGroupInvitation;
    }

    public void setPendingRoundInvitation(boolean pendingRoundInvitation) {
        isPendingRoundInvitation = pendingRoundInvitation;
    }

    public void setPractice2(Practice2 practice2) {
        this.practice2 = practice2;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    @Server
    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Server
    public void setTournamentAnnouncement(TournamentAnnouncement tournamentAnnouncement) {
        this.tournamentAnnouncement = tournamentAnnouncement;
    }

    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        // Not stored; filled for display only.
        this.tournamentEntry = tournamentEntry;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public void setTravelPackageName(String travelPackageName) {
        this.travelPackageName = travelPackageName;
    }

    /**
     * Reuses this notification for a further like rather than storing a new one. The id is
     * replaced, the deprecated likes delta grows by deltaLikes, totalLikes and originatorId are
     * overwritten with the latest values, and timestamp is reset to now. For example, likes 1 with
     * deltaLikes 2 becomes 3, and totalLikes is whatever the caller passes. The read flag is left
     * unchanged.
     */
    @Server
    public void updateForLike(NotificationId id, UserId newOriginatorId, int totalLikes, int deltaLikes) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(newOriginatorId);
        // getId and getPageEntityId both return this field, so assigning it changes both.
        this.id = id;
        this.likes += deltaLikes;
        this.totalLikes = totalLikes;
        this.originatorId = newOriginatorId;
        // A fresh timestamp changes this notification's key in the "userId and timestamp" and
        // "userId, read and timestamp" groups.
        this.timestamp = Clock.now();
    }

    @Override
    public NotificationId getId() {
        return id;
    }

    /**
     * Returns the same id as getId; updateForLike changes both.
     */
    @Override
    public NotificationId getPageEntityId() {
        return id;
    }
}
