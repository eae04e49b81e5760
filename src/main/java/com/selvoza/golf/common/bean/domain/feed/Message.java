/*
 * Models one feed message: either an original post (Topic) or a repost of another message
 * (Forward), plus the audience fields that decide who sees it. Each constructor sets exactly one
 * of topic or forward, and most content accessors branch on isTopicMessage to reach whichever is
 * present, often through the shared WithReply, WithLiker and WithForwardCount views. Audience is
 * held in fields that reset each other: setUserIds, setVisibleClubIds and the two updateVisibility
 * methods clear competing settings before applying their own. Client constructors stamp timestamp,
 * server constructors stamp serverTimestamp.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index10;
import com.selvoza.golf.common.apiservice.Index11;
import com.selvoza.golf.common.apiservice.Index12;
import com.selvoza.golf.common.apiservice.Index13;
import com.selvoza.golf.common.apiservice.Index14;
import com.selvoza.golf.common.apiservice.Index15;
import com.selvoza.golf.common.apiservice.Index16;
import com.selvoza.golf.common.apiservice.Index17;
import com.selvoza.golf.common.apiservice.Index19;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index20;
import com.selvoza.golf.common.apiservice.Index21;
import com.selvoza.golf.common.apiservice.Index22;
import com.selvoza.golf.common.apiservice.Index23;
import com.selvoza.golf.common.apiservice.Index24;
import com.selvoza.golf.common.apiservice.Index25;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.Index7;
import com.selvoza.golf.common.apiservice.Index8;
import com.selvoza.golf.common.apiservice.Index9;
import com.selvoza.golf.common.apiservice.ModifyTimestampIndex;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.course.CourseRatingId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLogId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageInfo;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.instruction.Instruction;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.misc.DeviceTag;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.play.SharedHole;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import app.util2.Clock;
import app.util2.CollectionUtils;

/**
 * In each Index-numbered annotation below, the group text lists its fields in the same sequence as
 * their order values; for Index17 that is queryVisibility 0, authorId 1, timestamp 2 and id 3. The
 * same annotation type can carry different group texts on different fields: Index7 pairs authorId
 * with instructionType, and also pairs userIds with timestamp.
 */
@Entity(database = "message", replicaSet = "feed")
@Since(2)
@ModifyTimestampIndex
public class Message implements PageEntity<MessageId>, WithTimestamp, WithId<MessageId>, Serializable {
	private static final long serialVersionUID = 1L;
	public static final int MAX_IMAGE_COUNT = 10;
	public static final int MAX_LATEST_REPLY_COUNT = 3;
	
	/**
	 * The primary key; it is required by every server constructor but left null by the two client
	 * constructors, which only have a localMessageId. It sits near the end of four compound
	 * groups, after the timestamp, so it can order entries that share the same timestamp.
	 */
	@Index17(group = "queryVisibility, authorId, timestamp and id", order = 3, sparse = false)
	@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 4, sparse = false)
	@Index24(group = "authorId, queryVisibility, timestamp, id and invisibleUserIds", order = 3, sparse = false)
	@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 4, sparse = false)
	@Primary
	private MessageId id;
	/**
	 * Required by every constructor and indexed as unique, so two messages built from the same
	 * local id collide on this index.
	 */
	@Index(sparse = false, unique = true)
	private LocalMessageId localMessageId;
	/**
	 * Null for messages built by the club constructor, which sets clubAuthorId instead; isMyPost
	 * therefore returns false for those, and getReferencedUserIds adds no author for them.
	 */
	@Index12(group = "authorId, deleted, blockTimestamp and timestamp", order = 0)
	@Index17(group = "queryVisibility, authorId, timestamp and id", order = 1, sparse = false)
	@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 5, sparse = false)
	@Index22(group = "deleted, blockTimestamp, authorId and timestamp", order = 2)
	@Index24(group = "authorId, queryVisibility, timestamp, id and invisibleUserIds", order = 0, sparse = false)
	@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 0, sparse = false)
	@Index4(group = "authorId, userIds and timestamp", order = 0)
	@Index5(group = "authorId, withUserIds and timestamp", order = 0)
	@Index6(group = "authorId, groupId and timestamp", order = 0)
	@Index7(group = "authorId and instructionType", order = 0)
	@Index8(group = "authorId and topic.stickIds", order = 0)
	@Index(group = "authorId and timestamp", order = 0)
	private UserId authorId;
	@Index2(group = "clubAuthorId and timestamp", order = 0)
	private ClubId clubAuthorId;
	/**
	 * Clubs the message is attached to; updateVisibility with PUBLIC copies this reference into
	 * visibleClubIds, and getReferencedClubIds adds its entries to the result.
	 */
	private List<ClubId> clubIds;

	/**
	 * Set for reposts and null for original posts; isForwardMessage is simply a null test on it.
	 */
	private Forward forward;
	/**
	 * Set for original posts; isTopicMessage tests it for null, and accessors such as getContent
	 * and getHashtags fall through to forward whenever it is null.
	 */
	private Topic topic;
	/**
	 * Client constructors set this with Clock.now, while server constructors leave it at 0 and
	 * stamp serverTimestamp instead. It stays 0 until setTimestamp is called. It is the trailing
	 * or near-trailing key of most compound groups, so feed queries can order by it after
	 * filtering on the leading fields.
	 */
	@Index10(group = "mentionedUserIds and timestamp", order = 1)
	@Index11(group = "categoryIds and timestamp", order = 1)
	@Index12(group = "authorId, deleted, blockTimestamp and timestamp", order = 3)
	@Index13(group = "topic.ciHashtags and timestamp", order = 1)
	@Index14(group = "topic.ciHashtags and topic.likeCount and timestamp", order = 2)
	@Index15(group = "forward.ciHashtags and timestamp", order = 1)
	@Index16(group = "forward.ciHashtags and forward.likeCount and timestamp", order = 2)
	@Index17(group = "queryVisibility, authorId, timestamp and id", order = 2, sparse = false)
	@Index19(group = "visibleClubIds, deleted, blockTimestamp and timestamp", order = 3)
	@Index20(group = "visibleClubIds, messageType, deleted, blockTimestamp and timestamp", order = 4)
	@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 3, sparse = false)
	@Index22(group = "deleted, blockTimestamp, authorId and timestamp", order = 3)
	@Index23
	@Index24(group = "authorId, queryVisibility, timestamp, id and invisibleUserIds", order = 2, sparse = false)
	@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 3, sparse = false)
	@Index2(group = "clubAuthorId and timestamp", order = 1)
	@Index3(group = "visibleClubIds and timestamp", order = 1)
	@Index4(group = "authorId, userIds and timestamp", order = 2)
	@Index5(group = "authorId, withUserIds and timestamp", order = 2)
	@Index6(group = "authorId, groupId and timestamp", order = 2)
	@Index7(group = "userIds and timestamp", order = 1)
	@Index8(group = "withUserIds and timestamp", order = 1)
	@Index9(group = "groupId and timestamp", order = 1)
	@Index(group = "authorId and timestamp", order = 1)
	private long timestamp;
	/**
	 * Read through getMessageType, which maps a null stored value to NORMAL. Only the activity
	 * constructor sets ACTIVITY.
	 */
	@Index20(group = "visibleClubIds, messageType, deleted, blockTimestamp and timestamp", order = 1)
	@NotNull
	@Since(clientVersion = ClientVersion.VERSION_12_6)
	private MessageType messageType;
	@NotNull
	private boolean onlyToFriends;
	/**
	 * Checked before onlyToFriends in getVisibility and getActivityVisibility, so if both flags
	 * were true the result would be ME.
	 */
	@Since(clientVersion = ClientVersion.VERSION_12_6)
	@NotNull
	private boolean onlyToMe;
	/**
	 * Feeds isMentioned and getReferencedUserIds. A null or empty list makes isMentioned return
	 * false for any user.
	 */
	@Index10(group = "mentionedUserIds and timestamp", order = 0)
	@Server
	private List<UserId> mentionedUserIds;
	/**
	 * A non-empty list marks the message as addressed to specific users: getVisibility then
	 * returns null and isPublicMessage returns false. setUserIds resets the other audience fields
	 * when it writes this one.
	 */
	@Index4(group = "authorId, userIds and timestamp", order = 1)
	@Index7(group = "userIds and timestamp", order = 0)
	@Since(5)
	private List<UserId> userIds;
	/**
	 * Only written by setVisibleClubIds, which insists the message is public, or by
	 * updateVisibility with PUBLIC, which copies clubIds. Every other audience change sets it back
	 * to null.
	 */
	@Index19(group = "visibleClubIds, deleted, blockTimestamp and timestamp", order = 0)
	@Index20(group = "visibleClubIds, messageType, deleted, blockTimestamp and timestamp", order = 0)
	@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 0, sparse = false)
	@Index3(group = "visibleClubIds and timestamp", order = 0)
	@Server
	@Since(10)
	private List<ClubId> visibleClubIds;
	@Index5(group = "authorId, withUserIds and timestamp", order = 1)
	@Index8(group = "withUserIds and timestamp", order = 0)
	@Since(5)
	private List<UserId> withUserIds;
	/**
	 * Setting a group makes getVisibility return null and isPublicMessage return false.
	 * updateVisibility(GroupId) is the path that also clears the other audience fields; setGroupId
	 * writes it alone.
	 */
	@Index6(group = "authorId, groupId and timestamp", order = 1)
	@Index9(group = "groupId and timestamp", order = 0)
	@Since(5)
	private GroupId groupId;
	@Since(clientVersion = ClientVersion.VERSION_6_9)
	private long updateTimestamp;
	/**
	 * Stamped by the server constructors; the client constructors leave it at 0.
	 */
	@Server
	private long serverTimestamp;
	@Index10(group = "categoryIds, deleted and blockTimestamp", order = 1)
	@Index12(group = "authorId, deleted, blockTimestamp and timestamp", order = 1)
	@Index19(group = "visibleClubIds, deleted, blockTimestamp and timestamp", order = 1)
	@Index20(group = "visibleClubIds, messageType, deleted, blockTimestamp and timestamp", order = 2)
	@Index22(group = "deleted, blockTimestamp, authorId and timestamp", order = 0)
	private boolean deleted;
	/**
	 * Any value above zero means blocked (isBlocked), so 0 means not blocked. Negative values also
	 * count as not blocked.
	 */
	@Index10(group = "categoryIds, deleted and blockTimestamp", order = 2)
	@Index12(group = "authorId, deleted, blockTimestamp and timestamp", order = 2)
	@Index19(group = "visibleClubIds, deleted, blockTimestamp and timestamp", order = 2)
	@Index20(group = "visibleClubIds, messageType, deleted, blockTimestamp and timestamp", order = 3)
	@Index22(group = "deleted, blockTimestamp, authorId and timestamp", order = 1)
	private long blockTimestamp;
	/**
	 * Carried to clients but not persisted. The static canBeForwarded(Message) computes the answer
	 * from the topic type and the deleted and blocked state; it does not read this field.
	 */
	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_6_9)
	private boolean canBeForwarded;
	@Server
	private boolean createdByServer;
	/**
	 * Once true, isAvailableSyncToUserMedia returns false for this message.
	 */
	@Server
	private boolean reported;
	/**
	 * Held as a list but set through setSourceTagMeta, which always replaces it with a one-element
	 * list.
	 */
	@NoPersistence
	@Server
	private List<SourceTagMeta> sourceTagMetas;
	@Since(clientVersion = ClientVersion.VERSION_7_3)
	@NoPersistence
	private FeedFolder feedFolder;
	@Since(clientVersion = ClientVersion.VERSION_7_5)
	private boolean replyDisabled;
	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_12_6)
	private List<String> sourceTags;
	/**
	 * Written only through setQueryVisibility. Nothing in this class derives it from onlyToMe,
	 * onlyToFriends or the other audience fields, so callers must keep it in step when they change
	 * visibility.
	 */
	@Index17(group = "queryVisibility, authorId, timestamp and id", order = 0, sparse = false)
	@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 2, sparse = false)
	@Index24(group = "authorId, queryVisibility, timestamp, id and invisibleUserIds", order = 1, sparse = false)
	@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 2, sparse = false)
	@Server
	private Visibility queryVisibility;
	/**
	 * Set by updateVisibility(Visibility, List) and cleared by updateVisibility(GroupId).
	 * setUserIds leaves it unchanged.
	 */
	@Index24(group = "authorId, queryVisibility, timestamp, id and invisibleUserIds", order = 4, sparse = false)
	@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 5, sparse = false)
	@Since(clientVersion = ClientVersion.VERSION_15_31)
	private List<UserId> invisibleUserIds;

	/**
	 * Client-side constructor for an original post. It leaves id null and sets timestamp from the
	 * clock. Activity topic types are refused here with IllegalArgumentException.
	 */
	@Client
	public Message(LocalMessageId localMessageId, UserId authorId, Topic topic) {
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(authorId);
		Preconditions.checkNotNull(topic);
		// activity topics go through the activity constructor
		Preconditions.checkArgument(!topic.getType().isActivity());

		this.localMessageId = localMessageId;
		this.authorId = authorId;
		this.topic = topic;
		this.messageType = MessageType.NORMAL;
		// Only the timestamp is stamped on the client path; serverTimestamp stays 0.
		timestamp = Clock.now();
	}

	/**
	 * Client-side constructor for a repost. There is no activity check because a Forward has no
	 * topic type.
	 */
	@Client
	public Message(LocalMessageId localMessageId, UserId authorId, Forward forward) {
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(authorId);
		Preconditions.checkNotNull(forward);

		this.localMessageId = localMessageId;
		this.authorId = authorId;
		this.forward = forward;
		this.messageType = MessageType.NORMAL;
		timestamp = Clock.now();
	}

	/**
	 * Server-side constructor for a user's original post. It requires an id and stamps
	 * serverTimestamp, leaving timestamp at 0, and it refuses activity topic types.
	 */
	@Server
	public Message(MessageId id, LocalMessageId localMessageId, UserId authorId, Topic topic) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(authorId);
		Preconditions.checkNotNull(topic);
		Preconditions.checkArgument(!topic.getType().isActivity());

		this.localMessageId = localMessageId;
		this.id = id;
		this.authorId = authorId;
		this.topic = topic;
		this.messageType = MessageType.NORMAL;
		serverTimestamp = Clock.now();
	}

	/**
	 * Server-side repost constructor; it mirrors the client repost constructor but adds the id and
	 * stamps serverTimestamp instead of timestamp.
	 */
	@Server
	public Message(MessageId id, LocalMessageId localMessageId, UserId authorId, Forward forward) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(authorId);
		Preconditions.checkNotNull(forward);

		this.localMessageId = localMessageId;
		this.id = id;
		this.authorId = authorId;
		this.forward = forward;
		this.messageType = MessageType.NORMAL;
		serverTimestamp = Clock.now();
	}

	/**
	 * Constructor for a post authored by a club. authorId stays null, so any user-based lookups on
	 * the author, such as isMyPost, see no author.
	 */
	@Server
	public Message(MessageId id, LocalMessageId localMessageId, ClubId clubAuthorId, Topic topic) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(clubAuthorId);
		Preconditions.checkNotNull(topic);
		// activity topics go through the activity constructor
		Preconditions.checkArgument(!topic.getType().isActivity());

		this.localMessageId = localMessageId;
		this.id = id;
		this.clubAuthorId = clubAuthorId;
		this.topic = topic;
		this.messageType = MessageType.NORMAL;
		serverTimestamp = Clock.now();
	}

	/**
	 * The one constructor that sets MessageType.ACTIVITY. It requires an activity topic type and a
	 * visibility other than null or UNKNOWN.
	 */
	@Server
	public Message(MessageId id, LocalMessageId localMessageId, UserId authorId, Topic topic,
					  Visibility visibility, List<UserId> invisibleUserIds) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(authorId);
		Preconditions.checkNotNull(topic);
		Preconditions.checkArgument(topic.getType().isActivity());
		Preconditions.checkArgument(visibility != null && visibility != Visibility.UNKNOWN);

		this.localMessageId = localMessageId;
		this.id = id;
		this.authorId = authorId;
		this.topic = topic;
		this.messageType = MessageType.ACTIVITY;
		serverTimestamp = Clock.now();
		// Runs last, so the audience fields it writes replace the defaults. Because clubIds is
		// still null at this point, a PUBLIC visibility leaves visibleClubIds null as well.
		updateVisibility(visibility, invisibleUserIds);
	}

	/**
	 * Counts a new reply on whichever part is present. For a topic it records the first reply id
	 * once, moves lastReplyId forward and increments replyCount. For a forward it only increments
	 * replyCount. latestReplyIds is not touched on either path.
	 */
	public void addReply(ReplyId id) {
		Preconditions.checkNotNull(id);

		if (isTopicMessage()) {
			// firstReplyId is written only while it is still null, so later replies never replace
			// it.
			if (topic.firstReplyId == null) {
				topic.firstReplyId = id;
			}
			// a reply equal to the last recorded one is not counted again
			if (!id.equals(topic.lastReplyId)) {
				// Example: adding r1, r2, r2 in turn leaves lastReplyId at r2 and replyCount at 2.
				// Adding r1, r2, r1 counts 3, because only a repeat of the immediately preceding
				// id is skipped.
				topic.lastReplyId = id;
				++topic.replyCount;
			}
		} else {
			// A message with neither part is ignored here; the forward branch applies no duplicate
			// check, so repeating an id counts it again.
			if (forward != null) {
				++forward.replyCount;
			}
		}
	}

	/**
	 * Decides whether blank text is acceptable. Reposts always may be blank; a topic may be blank
	 * when it carries media, a round, an honor, a shared URL or is an activity post. isEmpty
	 * combines this with the actual content.
	 */
	public boolean allowEmptyContent() {
		if (isForwardMessage()) {
			return true;
		} else {
			// Reached only when forward is null, so topic must be non-null here or this line
			// throws a NullPointerException.
			return topic.hasMedia()
					|| topic.getRoundId() != null
					|| topic.getHonorType() != null
					|| topic.getType() == Topic.Type.SHARED_URL
					|| this.messageType == MessageType.ACTIVITY;
		}
	}

	/**
	 * Strips audience and content from a message before it is shown as deleted or hidden.
	 * authorId, mentionedUserIds, invisibleUserIds and the visibility flags are left as they were.
	 */
	public void clearFieldsForDeletedOrInvisible() {
		this.clubAuthorId = null;
		this.clubIds = null;
		this.visibleClubIds = null;
		this.groupId = null;
		this.userIds = null;
		this.withUserIds = null;
		if (isForwardMessage()) {
			// Rebuilt with only the origin and parent ids, so content, hashtags, mentions, the
			// sender, counts and the attached originMessage are dropped.
			this.forward = new Forward(forward.getOriginMessageId(), forward.getParentMessageId());
		} else if (isTopicMessage()) {
			// Keeps the topic type but replaces everything else with a fresh Topic whose content
			// is the literal text "deleted", so media, reply ids and counts are gone.
			this.topic = new Topic(topic.getType(), "deleted");
		}
	}

	/**
	 * Works like getVisibility but ignores groupId and userIds, and throws IllegalStateException
	 * unless getMessageType is ACTIVITY.
	 */
	public Visibility getActivityVisibility() {
		Preconditions.checkState(isActivityPost());
		if (onlyToMe) {
			return Visibility.ME;
		} else if (onlyToFriends) {
			return Visibility.FRIEND;
		} else {
			return Visibility.PUBLIC;
		}
	}

	/**
	 * Null for club messages, see {@link #getClubAuthorId()}.
	 */
	public UserId getAuthorId() {
		return authorId;
	}

	public long getBlockTimestamp() {
		return blockTimestamp;
	}

	/**
	 * Returns the lowercase hashtags of whichever part is present; with neither topic nor forward
	 * it throws a NullPointerException.
	 */
	public List<String> getCiHashtags() {
		if (isTopicMessage()) {
			return topic.getCiHashtags();
		} else {
			return forward.getCiHashtags();
		}
	}

	public ClubId getClubAuthorId() {
		return clubAuthorId;
	}

	public List<ClubId> getClubIds() {
		return clubIds;
	}

	/**
	 * Same topic-or-forward dispatch as getCiHashtags; isEmpty and toString depend on it.
	 */
	public String getContent() {
		if (isTopicMessage()) {
			return topic.getContent();
		} else {
			return forward.getContent();
		}
	}

	public FeedFolder getFeedFolder() {
		return feedFolder;
	}

	public Forward getForward() {
		return forward;
	}

	public GroupId getGroupId() {
		return groupId;
	}

	public List<String> getHashtags() {
		if (isTopicMessage()) {
			return topic.getHashtags();
		} else {
			return forward.getHashtags();
		}
	}

	public List<UserId> getInvisibleUserIds() {
		return invisibleUserIds;
	}

	public LocalMessageId getLocalMessageId() {
		return localMessageId;
	}

	public List<UserId> getMentionedUserIds() {
		return mentionedUserIds;
	}

	public List<Mention> getMentions() {
		if (isTopicMessage()) {
			return topic.getMentions();
		} else {
			return forward.getMentions();
		}
	}

	/**
	 * A null stored type is treated as NORMAL, so every check, including isActivityPost, goes
	 * through this method rather than the field.
	 */
	public MessageType getMessageType() {
		return messageType == null ? MessageType.NORMAL : messageType;
	}

	/**
	 * Gathers the club ids this message touches: the club of a topic's round brief, or, for a
	 * repost, whatever the loaded origin message references, plus every id in clubIds. Example: a
	 * round brief of club C1 and clubIds [C2, C1] give {C1, C2}, since the hash set merges
	 * duplicates. An empty result comes back as null, not as an empty set.
	 */
	public Set<ClubId> getReferencedClubIds() {
		final Set<ClubId> ret = Sets.newHashSet();
		if (topic != null) {
			if (topic.roundBrief != null) {
				CollectionUtils.addIfNotNull(ret, topic.roundBrief.clubId);
			}
		} else if (forward != null) {
			// originMessage is not persisted and is only present after setOriginMessage, so
			// without it a repost contributes only its own clubIds. The call recurses into the
			// origin's own forward, if it has one.
			Message origin = forward.getOriginMessage();
			if (origin != null) {
				CollectionUtils.addAllIfNotNull(ret, origin.getReferencedClubIds());
			}
		}
		CollectionUtils.addAllIfNotNull(ret, clubIds);
		return ret.isEmpty() ? null : ret;
	}

	/**
	 * Gathers the author, a repost's sender, every user the loaded origin message references, and
	 * the mentioned users into one set. A club-authored message with no forward and no mentions
	 * yields null rather than an empty set.
	 */
	public Set<UserId> getReferencedUserIds() {
		final Set<UserId> ret = Sets.newHashSet();
		CollectionUtils.addIfNotNull(ret, authorId);
		if (forward != null) {
			CollectionUtils.addIfNotNull(ret, forward.getFrom());
			Message origin = forward.getOriginMessage();
			if (origin != null) {
				CollectionUtils.addAllIfNotNull(ret, origin.getReferencedUserIds());
			}
		}
		CollectionUtils.addAllIfNotNull(ret, mentionedUserIds);
		return ret.isEmpty() ? null : ret;
	}

	@Override
	public long getServerTimestamp() {
		return serverTimestamp;
	}

	@Server
	public List<SourceTagMeta> getSourceTagMetas() {
		return sourceTagMetas;
	}

	public List<String> getSourceTags() {
		return sourceTags;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	public Topic getTopic() {
		return topic;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public List<UserId> getUserIds() {
		return userIds;
	}

	/**
	 * Returns {@link Visibility#ME}, {@link Visibility#FRIEND} or {@link Visibility#PUBLIC};
	 * null for group messages and messages sent to specific users.
	 */
	public Visibility getVisibility() {
		// Only messages with no group and no addressed users get a ME, FRIEND or PUBLIC answer.
		// visibleClubIds and invisibleUserIds do not affect the result.
		if (groupId == null && CollectionUtils.isEmpty(userIds)) {
			if (onlyToMe) {
				return Visibility.ME;
			} else if (onlyToFriends) {
				return Visibility.FRIEND;
			} else {
				return Visibility.PUBLIC;
			}
		} else {
			return null;
		}
	}

	public List<ClubId> getVisibleClubIds() {
		return visibleClubIds;
	}

	/**
	 * Returns the topic when present, otherwise the forward, so callers can update counters
	 * without branching; with neither part it returns null.
	 */
	public WithForwardCount getWithForwardCount() {
		return isTopicMessage() ? topic : forward;
	}

	public WithLiker getWithLiker() {
		return isTopicMessage() ? topic : forward;
	}

	public WithReply getWithReply() {
		return isTopicMessage() ? topic : forward;
	}

	public List<UserId> getWithUserIds() {
		return withUserIds;
	}

	/**
	 * Adds count to the current forward count of whichever part is present. A negative count
	 * lowers it, and there is no floor, so repeated decrements can go below zero.
	 */
	public void increaseForwardCount(int count) {
		WithForwardCount wfc = getWithForwardCount();
		wfc.setForwardCount(wfc.getForwardCount() + count);
	}

	public boolean isActivityPost() {
		return this.getMessageType() == MessageType.ACTIVITY;
	}

	/**
	 * True only for a plain NORMAL topic with media that is neither reported, deleted, blocked nor
	 * created by the server. Reposts and activity topic types never qualify.
	 */
	@Server
	public boolean isAvailableSyncToUserMedia() {
		return isTopicMessage()
				&& topic.type == Topic.Type.NORMAL
				&& topic.hasMedia()
				&& !reported
				&& !isDeletedOrBlocked()
				&& !createdByServer;
	}

	public boolean isBannerOrRecommendationMessage() {
		if (isTopicMessage()) {
			return topic.isBannerOrRecommendationTopic();
		} else {
			return false;
		}
	}

	public boolean isBlocked() {
		return blockTimestamp > 0;
	}

	public boolean isCanBeForwarded() {
		return canBeForwarded;
	}

	public boolean isCreatedByServer() {
		return createdByServer;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Combines the deleted flag with a positive blockTimestamp. Both canBeForwarded and
	 * isAvailableSyncToUserMedia rely on these checks.
	 */
	public boolean isDeletedOrBlocked() {
		return isDeleted() || isBlocked();
	}

	/**
	 * Empty means blank text is not allowed and the text is null or "". Example: a NORMAL topic
	 * with no media, round, honor or URL and content "" is empty; the same topic with one media
	 * item is not.
	 */
	public boolean isEmpty() {
		return !allowEmptyContent() && Strings.isNullOrEmpty(getContent());
	}

	public boolean isForwardMessage() {
		return forward != null;
	}

	/**
	 * Membership is a plain contains on mentionedUserIds, so it relies on UserId equality. A null
	 * user throws before the list is checked.
	 */
	public boolean isMentioned(UserId userId) {
		Preconditions.checkNotNull(userId);
		if (!CollectionUtils.isEmpty(mentionedUserIds)) {
			return mentionedUserIds.contains(userId);
		} else {
			return false;
		}
	}

	/**
	 * Compares against authorId only, so a club-authored message is never anyone's post here.
	 */
	public boolean isMyPost(UserId userId) {
		Preconditions.checkNotNull(userId);
		return userId.equals(authorId);
	}

	public boolean isOnlyToFriends() {
		return onlyToFriends;
	}

	public boolean isOnlyToMe() {
		return onlyToMe;
	}

	/**
	 * Stricter than getVisibility returning PUBLIC only in that it spells the checks out;
	 * visibleClubIds and invisibleUserIds are still ignored, so a message hidden from some users
	 * can still count as public.
	 */
	public boolean isPublicMessage() {
		return !onlyToMe && !onlyToFriends && groupId == null && CollectionUtils.isEmpty(userIds);
	}

	public boolean isPublicTopic() {
		return isPublicMessage() && isTopicMessage();
	}

	public boolean isReplyDisabled() {
		return replyDisabled;
	}

	public boolean isReported() {
		return reported;
	}

	/**
	 * True when the addressed users include UserId.SUPPORT_ID; a null userIds gives false.
	 */
	public boolean isSendToSupport() {
		return userIds != null && userIds.contains(UserId.SUPPORT_ID);
	}

	public boolean isTopicMessage() {
		return topic != null;
	}

	public void markAsCreatedByServer() {
		createdByServer = true;
	}

	public void setBlockTimestamp(long blockTimestamp) {
		this.blockTimestamp = blockTimestamp;
	}

	public void setCanBeForwarded(boolean canBeForwarded) {
		this.canBeForwarded = canBeForwarded;
	}

	/**
	 * Replaces clubIds with a one-element list but leaves visibleClubIds untouched.
	 */
	public void setClubId(ClubId clubId) {
		setClubIds(Lists.newArrayList(clubId));
	}

	/**
	 * clubIds is written before setVisibleClubIds runs its checks, so on a non-public message the
	 * call throws IllegalArgumentException with clubIds already changed.
	 */
	public void setClubIdAndVisibleClubId(ClubId clubId) {
		setClubIds(Lists.newArrayList(clubId));
		setVisibleClubIds(Lists.newArrayList(clubId));
	}

	public void setClubIds(List<ClubId> clubIds) {
		this.clubIds = clubIds;
	}

	/**
	 * Delegates to the present part, whose setter validates content against hashtags and rebuilds
	 * the lowercase hashtag list. With neither part present nothing happens.
	 */
	public void setContentMentionsAndHashtags(String content, List<Mention> mentions, List<String> hashtags) {
		if (isTopicMessage()) {
			topic.setContentMentionsAndHashtags(content, mentions, hashtags);
		} else if (isForwardMessage()) {
			forward.setContentMentionsAndHashtags(content, mentions, hashtags);
		}
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setFeedFolder(FeedFolder feedFolder) {
		this.feedFolder = feedFolder;
	}

	/**
	 * Writes to the topic or forward via the shared counter view; it throws NullPointerException
	 * if neither part is present.
	 */
	public void setForwarderCount(int forwarderCount) {
		getWithForwardCount().setForwarderCount(forwarderCount);
	}

	@Server
	public void setGroupId(GroupId groupId) {
		this.groupId = groupId;
	}

	public void setMentionedUserIds(List<UserId> mentionedUserIds) {
		this.mentionedUserIds = mentionedUserIds;
	}

	@Server
	public void setQueryVisibility(Visibility queryVisibility) {
		this.queryVisibility = queryVisibility;
	}

	public void setReplyDisabled(boolean replyDisabled) {
		this.replyDisabled = replyDisabled;
	}

	public void setReported(boolean reported) {
		this.reported = reported;
	}

	/**
	 * Rejects null with IllegalArgumentException, then replaces any earlier metas with a new list
	 * holding only this one.
	 */
	@Server
	public void setSourceTagMeta(SourceTagMeta sourceTagMeta) {
		Preconditions.checkArgument(sourceTagMeta != null);
		this.sourceTagMetas = Lists.newArrayList(sourceTagMeta);
	}

	public void setSourceTags(List<String> sourceTags) {
		this.sourceTags = sourceTags;
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	/**
	 * Also resets the other visibility settings.
	 */
	public void setUserIds(List<UserId> userIds) {
		this.userIds = userIds;
		onlyToFriends = false;
		onlyToMe = false;
		groupId = null;
		visibleClubIds = null;
	}

	/**
	 * Only allowed for public messages.
	 */
	public void setVisibleClubIds(List<ClubId> visibleClubIds) {
		Preconditions.checkArgument(!onlyToFriends);
		Preconditions.checkArgument(!onlyToMe);
		Preconditions.checkArgument(groupId == null);
		Preconditions.checkArgument(userIds == null);
		this.visibleClubIds = visibleClubIds;
	}

	public void setWithUserIds(List<UserId> withUserIds) {
		this.withUserIds = withUserIds;
	}

	/**
	 * Prints the id and the text of whichever part is present; a null id prints as "null" via
	 * String.valueOf.
	 */
	@Override
	public String toString() {
		if (isTopicMessage()) {
			return String.valueOf(id) + ", " + topic.content;
		} else if (forward != null) {
			return String.valueOf(id) + ", " + forward.content;
		} else {
			return String.valueOf(id);
		}
	}

	/**
	 * Writes the raw content field directly, skipping the hashtag check and leaving hashtags,
	 * ciHashtags and mentions as they were.
	 */
	@Server
	public void updateContentForOldVersion(String content) {
		if (this.isTopicMessage()) {
			this.topic.content = content;
		} else if (this.isForwardMessage()) {
			this.forward.content = content;
		}
	}

	/**
	 * Not allowed for {@link MessageType#ACTIVITY} messages.
	 */
	public void updateVisibility(GroupId groupId) {
		Preconditions.checkArgument(!isActivityPost(), "can't update the activity post with groupId");

		onlyToFriends = false;
		onlyToMe = false;
		visibleClubIds = null;
		userIds = null;
		invisibleUserIds = null;
		this.groupId = groupId;
	}

	@Override
	public MessageId getId() {
		return id;
	}

	@Override
	public MessageId getPageEntityId() {
		return id;
	}

	/**
	 * Rejects any combination that Visibility.isNotNullAndValid refuses, clears all audience
	 * fields, then applies exactly one setting. Example: PUBLIC sets visibleClubIds to the same
	 * list object as clubIds; FRIEND sets only onlyToFriends; ME sets only onlyToMe. Any other
	 * value throws IllegalArgumentException after the fields were already cleared.
	 * invisibleUserIds is stored last for every accepted value.
	 */
	public void updateVisibility(Visibility visibility,
								 List<UserId> invisibleUserIds) {
		Preconditions.checkArgument(Visibility.isNotNullAndValid(visibility, invisibleUserIds));
		onlyToFriends = false;
		onlyToMe = false;
		visibleClubIds = null;
		groupId = null;
		userIds = null;
		if (visibility == Visibility.PUBLIC) {
			visibleClubIds = clubIds;
		} else if (visibility == Visibility.FRIEND) {
			onlyToFriends = true;
		} else if (visibility == Visibility.ME) {
			onlyToMe = true;
		} else {
			Preconditions.checkArgument(false, "invalid visibility");
		}
		this.invisibleUserIds = invisibleUserIds;
	}

	/**
	 * A repost is always forwardable unless it is blocked or deleted; a topic is forwardable
	 * unless its type is HONOR or PREMIUM_INTRO. This is computed fresh and does not read the
	 * canBeForwarded field.
	 */
	public static boolean canBeForwarded(Message message) {
		Preconditions.checkNotNull(message);
		Topic topic = message.getTopic();
		return (topic == null ||
				(topic.getType() != Topic.Type.HONOR &&
						topic.getType() != Topic.Type.PREMIUM_INTRO))
				&& !message.isBlocked() && !message.isDeleted();
	}

	/**
	 * Only PREMIUM_INTRO topics refuse replies here; replyDisabled is not consulted.
	 */
	public static boolean canBeReplied(final Message message) {
		Preconditions.checkNotNull(message);
		return !(message.isTopicMessage() && message.getTopic().getType() == Topic.Type.PREMIUM_INTRO);
	}

	/**
	 * Repost payload. It points at the message being shared through originMessageId and
	 * parentMessageId, records who or which club it came from, and keeps its own text, hashtags
	 * and reply, like and forward counters, separate from the origin's.
	 */
	public static class Forward implements Serializable, WithReply, WithLiker, WithForwardCount {
		private static final long serialVersionUID = 1L;

		@Client
		@Index
		@NotNull
		@Server
		private MessageId originMessageId;
		@Client
		@Index
		@NotNull
		@Server
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private MessageId parentMessageId;
		/**
		 * Not persisted; set through setOriginMessage. getReferencedClubIds and
		 * getReferencedUserIds read it when present and skip it when absent.
		 */
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private Message originMessage;
		/**
		 * Set by the club constructor reached through of when the shared message has no user
		 * author; it is null for user-authored origins.
		 */
		@Server
		private ClubId clubAuthorId;
		@Server
		private UserId from;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private String content;
		@Since(clientVersion = ClientVersion.VERSION_8_26)
		private List<String> hashtags;
		/**
		 * Lowercased copy of hashtags, rebuilt by setContentMentionsAndHashtags; null whenever
		 * hashtags is null or empty.
		 */
		@Index15(group = "forward.ciHashtags and timestamp", order = 0)
		@Index16(group = "forward.ciHashtags and forward.likeCount and timestamp", order = 0)
		@Server
		@Since(clientVersion = ClientVersion.VERSION_8_26)
		private List<String> ciHashtags;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private List<Mention> mentions;
		/**
		 * Not persisted; reply objects attached for display, separate from the replyCount counter.
		 */
		@NoPersistence
		private List<Reply> replies;
		@Server
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private List<ReplyId> latestReplyIds;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int replyCount;
		@Server
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int forwardCount;
		@Server
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int forwarderCount;
		@Index16(group = "forward.ciHashtags and forward.likeCount and timestamp", order = 1)
		@NotNull
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int likeCount;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private boolean liked;

		/**
		 * Used by of when the shared message has a user author, which is stored in from.
		 */
		private Forward(MessageId originMessageId, UserId from, MessageId parentMessageId) {
			Preconditions.checkNotNull(originMessageId);
			Preconditions.checkNotNull(from);
			Preconditions.checkNotNull(parentMessageId);
			this.originMessageId = originMessageId;
			this.parentMessageId = parentMessageId;
			this.from = from;
		}

		/**
		 * Builds a repost that takes its origin id from message and its parent id from child. The
		 * sender is message's user author when present, otherwise its club author. Both ids must
		 * already be set, since the private constructors reject nulls.
		 */
		public static Forward of(Message message, Message child) {
			Preconditions.checkNotNull(message);
			Preconditions.checkNotNull(child);
			if (message.getAuthorId() != null) {
				return new Forward(message.getId(), message.getAuthorId(), child.getId());
			} else {
				Preconditions.checkNotNull(message.getClubAuthorId());
				return new Forward(message.getId(), message.getClubAuthorId(), child.getId());
			}
		}

		public List<String> getCiHashtags() {
			return ciHashtags;
		}

		public ClubId getClubAuthorId() {
			return clubAuthorId;
		}

		public String getContent() {
			return content;
		}

		@Override
		public int getForwardCount() {
			return forwardCount;
		}

		@Override
		public int getForwarderCount() {
			return forwarderCount;
		}

		public UserId getFrom() {
			return from;
		}

		public List<String> getHashtags() {
			return hashtags;
		}

		@Override
		public List<ReplyId> getLatestReplyIds() {
			return latestReplyIds;
		}

		@Override
		public int getLikeCount() {
			return likeCount;
		}

		public List<Mention> getMentions() {
			return mentions;
		}

		public Message getOriginMessage() {
			return originMessage;
		}

		public MessageId getOriginMessageId() {
			return originMessageId;
		}

		public MessageId getParentMessageId() {
			return parentMessageId;
		}

		@Override
		public List<Reply> getReplies() {
			return replies;
		}

		@Override
		public int getReplyCount() {
			return replyCount;
		}

		@Override
		public boolean isLiked() {
			return liked;
		}

		public void setClubAuthorId(ClubId clubId) {
			this.clubAuthorId = clubId;
		}

		/**
		 * Validates content against hashtags through HashtagBuilder, then stores all three and
		 * rebuilds ciHashtags. Example: hashtags ["Golf", "PAR"] give ciHashtags ["golf", "par"];
		 * an empty or null list sets ciHashtags to null. toLowerCase uses the default locale.
		 */
		public void setContentMentionsAndHashtags(String content, List<Mention> mentions, List<String> hashtags) {
			HashtagBuilder.checkContentAndHashtags(content, hashtags);
			this.content = content;
			this.mentions = mentions;
			this.hashtags = hashtags;
			if (!CollectionUtils.isEmpty(hashtags)) {
				this.ciHashtags = Lists.newArrayListWithCapacity(hashtags.size());
				for (String tag : hashtags) {
					this.ciHashtags.add(tag.toLowerCase());
				}
			} else {
				this.ciHashtags = null;
			}
		}

		@Override
		public void setForwardCount(int forwardCount) {
			this.forwardCount = forwardCount;
		}

		@Override
		public void setForwarderCount(int forwarderCount) {
			this.forwarderCount = forwarderCount;
		}

		public void setFrom(UserId from) {
			this.from = from;
		}

		@Override
		public void setLatestReplyIds(List<ReplyId> latestReplyIds) {
			this.latestReplyIds = latestReplyIds;
		}

		@Override
		public void setLikeCount(int likeCount) {
			this.likeCount = likeCount;
		}

		@Override
		public void setLiked(boolean liked) {
			this.liked = liked;
		}

		public void setOriginMessage(Message originMessage) {
			this.originMessage = originMessage;
		}

		public void setOriginMessageId(MessageId originMessageId) {
			this.originMessageId = originMessageId;
		}

		public void setParentMessageId(MessageId parentMessageId) {
			this.parentMessageId = parentMessageId;
		}

		@Override
		public void setReplies(List<Reply> replies) {
			this.replies = replies;
		}

		@Override
		public void setReplyCount(int replyCount) {
			this.replyCount = replyCount;
		}

		/**
		 * Club-sender counterpart of the user constructor above; from stays null.
		 */
		private Forward(MessageId originMessageId, ClubId clubAuthorId, MessageId parentMessageId) {
			Preconditions.checkNotNull(originMessageId);
			Preconditions.checkNotNull(clubAuthorId);
			Preconditions.checkNotNull(parentMessageId);
			this.originMessageId = originMessageId;
			this.parentMessageId = parentMessageId;
			this.clubAuthorId = clubAuthorId;
		}

		/**
		 * Public constructor used by clearFieldsForDeletedOrInvisible. It sets only the two ids
		 * and leaves from and clubAuthorId null.
		 */
		public Forward(MessageId originMessageId, MessageId parentMessageId) {
			Preconditions.checkNotNull(originMessageId);
			Preconditions.checkNotNull(parentMessageId);
			this.originMessageId = originMessageId;
			this.parentMessageId = parentMessageId;
		}
	}

	/**
	 * Original-post payload. type selects which of the many optional fields matter: round and hole
	 * ids, shot, honor, banner, practice data, activity details and more. The constructors below
	 * each set the type together with the fields it needs. Counters and reply ids here serve the
	 * same WithReply, WithLiker and WithForwardCount views as Forward.
	 */
	public static class Topic implements Serializable, WithReply, WithLiker, WithForwardCount {
		private static final long serialVersionUID = 1L;
		/**
		 * Drives isActivity checks in the Message constructors and the branches in
		 * allowEmptyContent, canBeForwarded, canBeReplied and isAvailableSyncToUserMedia.
		 */
		@Index21(group = "visibleClubIds, topic.type, queryVisibility, timestamp, id and authorId", order = 1, sparse = false)
		@Index25(group = "authorId, topic.type, queryVisibility, timestamp, id and invisibleUserIds", order = 1, sparse = false)
		private Type type;
		private String content;
		/**
		 * HTML version of the message content
		 */
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private String htmlContent;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private List<Mention> mentions;
		@Since(clientVersion = ClientVersion.VERSION_8_26)
		private List<String> hashtags;
		/**
		 * lowercase version of {@link #hashtags}.
		 */
		@Index13(group = "topic.ciHashtags and timestamp", order = 0)
		@Index14(group = "topic.ciHashtags and topic.likeCount and timestamp", order = 0)
		@Server
		@Since(clientVersion = ClientVersion.VERSION_8_26)
		private List<String> ciHashtags;
		@NoPersistence
		private List<Reply> replies;
		/**
		 * Newer reply list; addReply maintains only the deprecated first and last reply ids and
		 * replyCount, not this list.
		 */
		@Server
		@Since(12)
		private List<ReplyId> latestReplyIds;
		@DeprecatedSince(12)
		@Server
		@Deprecated
		private ReplyId firstReplyId;
		@DeprecatedSince(12)
		@Server
		@Deprecated
		private ReplyId lastReplyId;
		/**
		 * Incremented by Message.addReply only when the new id differs from lastReplyId;
		 * setReplyCount overwrites it.
		 */
		private int replyCount;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int forwardCount;
		@Since(clientVersion = ClientVersion.VERSION_6_8)
		private int forwarderCount;
		@Index14(group = "topic.ciHashtags and topic.likeCount and timestamp", order = 1)
		private int likeCount;
		@NoPersistence
		@Since(12)
		private boolean liked;
		@DeprecatedSince(12)
		@NoPersistence
		@Deprecated
		private List<UserId> likerIds;

		/**
		 * Not persisted; when present, its clubId is included by Message.getReferencedClubIds.
		 */
		@NoPersistence
		private RoundBrief roundBrief;

		@Since(4)
		private Honor.Type honorType;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_6_4)
		private SharedHole sharedHole;
		/**
		 * Set from the round media's local id by the RoundMedia constructor.
		 */
		@Server
		@Since(clientVersion = ClientVersion.VERSION_13_10)
		private LocalRoundMediaId localRoundMediaId;
		@Client
		@Index
		@Server
		@Since(4)
		private RoundId roundId;
		/**
		 * Set only by the hole constructor; the getters below document them as meaningful for HOLE
		 * topics.
		 */
		@Since(clientVersion = ClientVersion.VERSION_6_4)
		private int holeNumber;
		@Since(clientVersion = ClientVersion.VERSION_6_4)
		private int holeIndex;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_5_7)
		private Shot shot;

		@Index
		@Server
		@Since(clientVersion = ClientVersion.VERSION_5_7)
		private ShotId shotId;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_14_15)
		private CourseRating courseRating;
		@Server
		@Since(clientVersion = ClientVersion.VERSION_14_15)
		private CourseRatingId courseRatingId;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_6_7)
		private Banner banner;

		@Index10(group = "categoryIds, deleted and blockTimestamp", order = 0)
		@Index11(group = "categoryIds and timestamp")
		@Since(clientVersion = ClientVersion.VERSION_6_9)
		private List<ExploreCategoryId> categoryIds;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_7_0)
		private Recommendation recommendation;

		/**
		 * The current media list. hasImage and hasVideo are recomputed only by setMediaInfos, so
		 * writing this field any other way leaves those flags stale.
		 */
		@Since(clientVersion = ClientVersion.VERSION_8_24)
		private List<MediaInfo> mediaInfos;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_24)
		@Deprecated
		private List<ImageInfo> imageInfos;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_24)
		@Deprecated
		private VideoInfo videoInfo;
		/**
		 * Stored flags filled by setMediaInfos; hasMedia instead checks the list on each call.
		 */
		@Since(clientVersion = ClientVersion.VERSION_8_24)
		private boolean hasImage;
		@Since(clientVersion = ClientVersion.VERSION_8_24)
		private boolean hasVideo;

		/**
		 * Plain constructor with no checks; clearFieldsForDeletedOrInvisible uses it to build the
		 * "deleted" placeholder.
		 */
		public Topic(Type type, String content) {
			this.type = type;
			this.content = content;
		}

		/**
		 * Round share; content stays null, which allowEmptyContent permits because roundId is set.
		 */
		public Topic(RoundId roundId) {
			this.type = Type.ROUND;
			this.roundId = roundId;
		}

		/**
		 * Honor share; a non-null honorType also lets the content be blank in allowEmptyContent.
		 */
		public Topic(Honor.Type honorType) {
			this.type = Type.HONOR;
			this.honorType = honorType;
		}

		public Topic(ShotId shotId) {
			this.type = Type.SHOT;
			this.shotId = shotId;

		}

		/**
		 * Hole share; stores the round id together with the hole's number and index.
		 */
		public Topic(RoundId roundId, int holeNumber, int holeIndex) {
			this.type = Type.HOLE;
			this.roundId = roundId;
			this.holeNumber = holeNumber;
			this.holeIndex = holeIndex;

		}

		public Topic(Banner banner) {
			this.type = Type.BANNER;
			this.banner = banner;
		}

		public Topic(Recommendation recommendation) {
			this.type = Type.RECOMMENDATION;
			this.recommendation = recommendation;
		}

		/**
		 * Sets the instruction type that Index7 pairs with authorId, plus the explore categories
		 * used by Index10 and Index11.
		 */
		public Topic(Instruction.InstructionType instructionType, List<ExploreCategoryId> categoryIds) {
			this.type = Type.INSTRUCTION;
			this.instructionType = instructionType;
			this.categoryIds = categoryIds;
		}

		/**
		 * Shared-link topic; SHARED_URL is one of the types that may have blank content.
		 */
		public Topic(UrlMeta urlMeta) {
			Preconditions.checkNotNull(urlMeta);
			this.type = Type.SHARED_URL;
			this.urlMeta = urlMeta;
		}

		public Topic(ScratchcardId scratchcardId) {
			Preconditions.checkNotNull(scratchcardId);
			this.type = Type.SCRATCH_CARD;
			this.scratchcardId = scratchcardId;
		}
		/**
		 * Builds a PRACTICE2 post: delegates the ids and scores to the two-argument constructor,
		 * copies the practice's media, then composes tagged text. Example: tags [drive, putt] with
		 * content "Nice" yield "#Practice #drive #putt" then a newline and "Nice"; with no content
		 * only the tag line is used. HashtagBuilder turns that text into content and hashtags,
		 * which go through setContentMentionsAndHashtags.
		 */
		public Topic(Practice2 practice) {
			this(practice, Type.PRACTICE2);
			this.setMediaInfos(practice.getMediaInfos());
			StringBuilder tagContent = new StringBuilder("#Practice");
			Optional.ofNullable(practice.getTags())
					.ifPresent(tags -> tags.forEach(tag -> tagContent.append(" ").append("#").append(tag)));
			HashtagBuilder builder;
			if (!Strings.isNullOrEmpty(practice.getContent())) {
				builder = HashtagBuilder.of(tagContent.toString() + "\n" + practice.getContent());
			} else {
				builder = HashtagBuilder.of(tagContent.toString());
			}
			setContentMentionsAndHashtags(builder.getContent(), null, builder.getHashtags());
		}

		/**
		 * Accepts only PRACTICE2 or SWING_ANALYZE and copies the practice id, handicap and average
		 * score; media and text are left to the caller or to the one-argument constructor.
		 */
		public Topic(Practice2 practice, Type type) {
			Preconditions.checkNotNull(practice);
			Preconditions.checkArgument(type == Type.PRACTICE2 || type == Type.SWING_ANALYZE);
			this.type = type;
			this.practice2Id = practice.getId();
			this.handicap = practice.getHandicap();
			this.avgScore = practice.getAvgScore();
		}

		public Topic(SwingDetectionResult.StandType cameraOrientation) {
			Preconditions.checkNotNull(cameraOrientation);
			this.type = Type.IMPROVEMENT_TREND;
			this.cameraOrientation = cameraOrientation;
		}

		/**
		 * Posts one round media item as a NORMAL topic with its message as text. setMediaInfo is
		 * used instead of a field write, so the hasImage and hasVideo flags are set too.
		 */
		public Topic(RoundMedia roundMedia, MediaInfo mediaInfo) {
			Preconditions.checkNotNull(roundMedia);
			Preconditions.checkNotNull(roundMedia.getLocalId());
			Preconditions.checkNotNull(mediaInfo);

			this.type = Type.NORMAL;
			this.content = roundMedia.getMessage();
			this.localRoundMediaId = roundMedia.getLocalId();
			setMediaInfo(mediaInfo);
		}

		/**
		 * Activity topic that starts with a one-element stick list; setStickIds can replace it
		 * later.
		 */
		public Topic(StickId stickId) {
			Preconditions.checkNotNull(stickId);
			this.type = Type.ACTIVITY_STICKS_ADDED;
			this.stickIds = Lists.newArrayList(stickId);
		}

		/**
		 * Activity topic for an indoor practice log; the full log object is attached later through
		 * setIndoorPracticeLog.
		 */
		public Topic(IndoorPracticeLogId practiceLogId) {
			Preconditions.checkNotNull(practiceLogId);
			this.type = Type.ACTIVITY_INDOOR_PRACTICE_LOGGED;
			this.indoorPracticeLogId = practiceLogId;
		}

		@Since(clientVersion = ClientVersion.VERSION_7_4)
		private boolean hideForNonPremiumUser;

		@Since(clientVersion = ClientVersion.VERSION_6_9)
		private String title;
		@Since(clientVersion = ClientVersion.VERSION_6_9)
		private String url;
		@Index
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private String orderId;

		@Index7(group = "authorId and instructionType", order = 1)
		@Index
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private Instruction.InstructionType instructionType;

		@Index
		@Server
		@Since(clientVersion = ClientVersion.VERSION_6_1)
		private ScratchcardId scratchcardId;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private InstructionEntry instructionEntry;

		@Since(clientVersion = ClientVersion.VERSION_14_30)
		private Leaderboard2BriefEntry leaderboard2BriefEntry;

		@Index8(group = "authorId and topic.stickIds", order = 1)
		@Since(clientVersion = ClientVersion.VERSION_14_18)
		private List<StickId> stickIds;

		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_14_18)
		private StickEntry stickEntry;

		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private PlayerMeritPoints updatedMeritPoints;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private int updatedTierLevel;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private int tierLevel;
		/**
		 * Indexed as unique, so at most one stored topic may carry a given practice log id.
		 */
		@Index(unique = true)
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private PracticeLogId practiceLogId;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private String practicePlanName;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private boolean practicePlanCompleted;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private PracticePlanId practicePlanId;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private boolean defaultPracticePlan;
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private PracticeDrillId practiceDrillId;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private GolfSchoolPracticeLoggedEntry golfSchoolPracticeLoggedEntry;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		private GolfSchoolAssessmentFinishedEntry golfSchoolAssessmentFinishedEntry;
		@Since(clientVersion = ClientVersion.VERSION_15_5)
		private IndoorPracticeLogId indoorPracticeLogId;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_15_5)
		private IndoorPracticeLog indoorPracticeLog;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private FriendInvitationStatus friendInvitationStatus;
		@Index
		@Server
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private UserId friendId;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private NameCard friend;
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_12_7)
		private String becomeFriendActivityReason;
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private String ctaButtonName;
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private String ctaLinkUrl;
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private boolean enableCTAButton;
		@Since(clientVersion = ClientVersion.VERSION_7_2)
		private boolean hideForPremiumUser;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
		@NoPersistence
		@Since(clientVersion = ClientVersion.VERSION_13_3)
		@Deprecated
		private boolean roundFollowed;
		@Since(clientVersion = ClientVersion.VERSION_8_19)
		private UrlMeta urlMeta;
		@Index
		@Since(clientVersion = ClientVersion.VERSION_8_28)
		private Practice2Id practice2Id;
		@Since(clientVersion = ClientVersion.VERSION_9_4)
		private String handicap;
		@Since(clientVersion = ClientVersion.VERSION_9_4)
		private float avgScore;
		@Since(clientVersion = ClientVersion.VERSION_10_7)
		private SwingDetectionResult.StandType cameraOrientation;

		@Since(clientVersion = ClientVersion.VERSION_16_24)
		private DeviceTag deviceTag;

		/**
		 * Keeps mediaInfos and the deprecated imageInfos/videoInfo fields in sync.
		 */
		public void fixMediaInfos() {
			if (CollectionUtils.isEmpty(mediaInfos)) {
				if (!CollectionUtils.isEmpty(imageInfos)) {
					mediaInfos = Lists.newArrayList();
					for (ImageInfo imageInfo : imageInfos) {
						mediaInfos.add(new MediaInfo(imageInfo));
					}
				} else if (videoInfo != null) {
					mediaInfos = Lists.newArrayList();
					mediaInfos.add(new MediaInfo(videoInfo));
				}
			} else {
				MediaInfo info = mediaInfos.get(0);
				if (info.isImage()) {
					imageInfos = Lists.newArrayList(info.getImageInfo());
					videoInfo = null;
				} else if (info.isVideo()) {
					videoInfo = info.getVideoInfo();
					imageInfos = null;
				}
			}
		}

		public Action getAction() {
			return action;
		}

		/** The deprecated image list, kept in step with mediaInfos by fixMediaInfos. */
		public List<ImageInfo> getImageInfos() {
			return imageInfos;
		}

		/** The deprecated video field, kept in step with mediaInfos by fixMediaInfos. */
		public VideoInfo getVideoInfo() {
			return videoInfo;
		}

		public float getAvgScore() {
			return this.avgScore;
		}

		public Banner getBanner() {
			return banner;
		}

		public String getBecomeFriendActivityReason() {
			return becomeFriendActivityReason;
		}

		public SwingDetectionResult.StandType getCameraOrientation() {
			return cameraOrientation;
		}

		public List<ExploreCategoryId> getCategoryIds() {
			return categoryIds;
		}

		public List<String> getCiHashtags() {
			return ciHashtags;
		}

		public String getContent() {
			return content;
		}

		public CourseRating getCourseRating() {
			return this.courseRating;
		}

		@Server
		public CourseRatingId getCourseRatingId() {
			return courseRatingId;
		}

		public String getCtaButtonName() {
			return ctaButtonName;
		}

		public String getCtaLinkUrl() {
			return ctaLinkUrl;
		}

		public DeviceTag getDeviceTag() {
			return deviceTag;
		}

		/**
		 * Returns null rather than throwing when there is no media.
		 */
		public MediaInfo getFirstMediaInfo() {
			if (!CollectionUtils.isEmpty(mediaInfos)) {
				return mediaInfos.get(0);
			} else {
				return null;
			}
		}

		public ReplyId getFirstReplyId() {
			return firstReplyId;
		}

		@Override
		public int getForwardCount() {
			return forwardCount;
		}

		@Override
		public int getForwarderCount() {
			return forwarderCount;
		}

		public NameCard getFriend() {
			return friend;
		}

		public UserId getFriendId() {
			return friendId;
		}

		public FriendInvitationStatus getFriendInvitationStatus() {
			return friendInvitationStatus;
		}

		public GolfSchoolAssessmentFinishedEntry getGolfSchoolAssessmentFinishedEntry() {
			return golfSchoolAssessmentFinishedEntry;
		}

		public GolfSchoolPracticeLoggedEntry getGolfSchoolPracticeLoggedEntry() {
			return golfSchoolPracticeLoggedEntry;
		}

		public String getHandicap() {
			return this.handicap;
		}

		public List<String> getHashtags() {
			return hashtags;
		}

		/**
		 * For type = HOLE.
		 */
		public int getHoleIndex() {
			return holeIndex;
		}

		/**
		 * For type = HOLE.
		 */
		public int getHoleNumber() {
			return holeNumber;
		}

		/**
		 * For type = HONOR.
		 */
		public Honor.Type getHonorType() {
			return honorType;
		}

		public String getHtmlContent() {
			return htmlContent;
		}

		public int getImageCount() {
			fixMediaInfos();
			List<ImageInfo> imageInfos = MediaInfo.getImageInfos(mediaInfos);
			if (!CollectionUtils.isEmpty(imageInfos)) {
				return imageInfos.size();
			} else {
				return 0;
			}
		}

		public IndoorPracticeLog getIndoorPracticeLog() {
			return indoorPracticeLog;
		}

		public IndoorPracticeLogId getIndoorPracticeLogId() {
			return indoorPracticeLogId;
		}

		public InstructionEntry getInstructionEntry() {
			return instructionEntry;
		}

		public Instruction.InstructionType getInstructionType() {
			return instructionType;
		}

		public ReplyId getLastReplyId() {
			return lastReplyId;
		}

		@Override
		public List<ReplyId> getLatestReplyIds() {
			return latestReplyIds;
		}

		public Leaderboard2BriefEntry getLeaderboard2BriefEntry() {
			return leaderboard2BriefEntry;
		}

		@Override
		public int getLikeCount() {
			return likeCount;
		}

		public List<UserId> getLikerIds() {
			return likerIds;
		}

		@Server
		public LocalRoundMediaId getLocalRoundMediaId() {
			return localRoundMediaId;
		}

		public List<MediaInfo> getMediaInfos() {
			return mediaInfos;
		}

		public List<Mention> getMentions() {
			return mentions;
		}

		public String getOrderId() {
			return orderId;
		}

		public Practice2Id getPractice2Id() {
			return practice2Id;
		}

		public PracticeDrillId getPracticeDrillId() {
			return practiceDrillId;
		}

		public PracticeLogId getPracticeLogId() {
			return this.practiceLogId;
		}

		public PracticePlanId getPracticePlanId() {
			return practicePlanId;
		}

		public String getPracticePlanName() {
			return practicePlanName;
		}

		public Recommendation getRecommendation() {
			return recommendation;
		}

		@Override
		public List<Reply> getReplies() {
			return replies;
		}

		@Override
		public int getReplyCount() {
			return replyCount;
		}

		public RoundBrief getRoundBrief() {
			return roundBrief;
		}

		public RoundId getRoundId() {
			return roundId;
		}

		public ScratchcardId getScratchcardId() {
			return scratchcardId;
		}

		public SharedHole getSharedHole() {
			return sharedHole;
		}

		public Shot getShot() {
			return shot;
		}

		public ShotId getShotId() {
			return shotId;
		}

		/**
		 * Counts stick ids, treating a null list as 0.
		 */
		public int getStickCount() {
			return this.stickIds != null ? this.stickIds.size() : 0;
		}

		public StickEntry getStickEntry() {
			return stickEntry;
		}

		public List<StickId> getStickIds() {
			return stickIds;
		}

		public int getTierLevel() {
			return this.tierLevel;
		}

		public String getTitle() {
			return title;
		}

		public Type getType() {
			return type;
		}

		public PlayerMeritPoints getUpdatedMeritPoints() {
			return updatedMeritPoints;
		}

		public int getUpdatedTierLevel() {
			return this.updatedTierLevel;
		}

		public String getUrl() {
			return url;
		}

		public UrlMeta getUrlMeta() {
			return urlMeta;
		}

		/**
		 * Like getImageCount it may rebuild mediaInfos from legacy fields before counting video
		 * entries.
		 */
		public int getVideoCount() {
			fixMediaInfos();
			List<VideoInfo> videoInfos = MediaInfo.getVideoInfos(mediaInfos);
			if (!CollectionUtils.isEmpty(videoInfos)) {
				return videoInfos.size();
			} else {
				return 0;
			}
		}

		public boolean hasImage() {
			return this.hasImage;
		}

		/**
		 * Computed from the current list, unlike hasImage and hasVideo, which return flags stored
		 * by setMediaInfos.
		 */
		public boolean hasMedia() {
			return !CollectionUtils.isEmpty(mediaInfos);
		}

		public boolean hasVideo() {
			return this.hasVideo;
		}

		public boolean isBannerOrRecommendationTopic() {
			return type == Type.BANNER || type == Type.RECOMMENDATION;
		}

		public boolean isDefaultPracticePlan() {
			return defaultPracticePlan;
		}

		public boolean isEnableCTAButton() {
			return enableCTAButton;
		}

		public boolean isHideForNonPremiumUser() {
			return hideForNonPremiumUser;
		}

		public boolean isHideForPremiumUser() {
			return hideForPremiumUser;
		}

		@Override
		public boolean isLiked() {
			return liked;
		}

		public boolean isPracticePlanCompleted() {
			return practicePlanCompleted;
		}

		public boolean isRoundFollowed() {
			return roundFollowed;
		}

		/**
		 * Example: tierLevel 2 and updatedTierLevel 3 give true; equal levels or a lower updated
		 * level give false.
		 */
		public boolean isTierLevelUpgraded() {
			return this.updatedTierLevel > this.tierLevel;
		}

		public void setAction(Action action) {
			this.action = action;
		}

		public void setBecomeFriendActivityReason(String becomeFriendActivityReason) {
			this.becomeFriendActivityReason = becomeFriendActivityReason;
		}

		public void setCategoryIds(List<ExploreCategoryId> categoryIds) {
			this.categoryIds = categoryIds;
		}

		@Server
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Same steps as Forward.setContentMentionsAndHashtags: validate, store, then rebuild the
		 * lowercase ciHashtags, or null when there are no hashtags.
		 */
		public void setContentMentionsAndHashtags(String content, List<Mention> mentions, List<String> hashtags) {
			HashtagBuilder.checkContentAndHashtags(content, hashtags);
			this.content = content;
			this.mentions = mentions;
			this.hashtags = hashtags;
			if (!CollectionUtils.isEmpty(hashtags)) {
				this.ciHashtags = Lists.newArrayListWithCapacity(hashtags.size());
				for (String tag : hashtags) {
					this.ciHashtags.add(tag.toLowerCase());
				}
			} else {
				this.ciHashtags = null;
			}
		}

		public void setCourseRating(CourseRating courseRating) {
			this.courseRating = courseRating;
		}

		@Server
		public void setCourseRatingId(CourseRatingId courseRatingId) {
			this.courseRatingId = courseRatingId;
		}

		public void setCtaButtonName(String ctaButtonName) {
			this.ctaButtonName = ctaButtonName;
		}

		public void setCtaLinkUrl(String ctaLinkUrl) {
			this.ctaLinkUrl = ctaLinkUrl;
		}

		public void setDefaultPracticePlan(boolean defaultPracticePlan) {
			this.defaultPracticePlan = defaultPracticePlan;
		}

		public void setDeviceTag(DeviceTag deviceTag) {
			this.deviceTag = deviceTag;
		}

		public void setEnableCTAButton(boolean enableCTAButton) {
			this.enableCTAButton = enableCTAButton;
		}

		@Override
		public void setForwardCount(int forwardCount) {
			this.forwardCount = forwardCount;
		}

		@Override
		public void setForwarderCount(int forwarderCount) {
			this.forwarderCount = forwarderCount;
		}

		public void setFriend(NameCard friend) {
			this.friend = friend;
		}

		public void setFriendId(UserId friendId) {
			this.friendId = friendId;
		}

		public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus) {
			this.friendInvitationStatus = friendInvitationStatus;
		}

		public void setGolfSchoolAssessmentFinishedEntry(GolfSchoolAssessmentFinishedEntry entry) {
			this.golfSchoolAssessmentFinishedEntry = entry;
		}

		public void setGolfSchoolPracticeLoggedEntry(GolfSchoolPracticeLoggedEntry entry) {
			this.golfSchoolPracticeLoggedEntry = entry;
		}

		public void setHideForNonPremiumUser(boolean hideForNonPremiumUser) {
			this.hideForNonPremiumUser = hideForNonPremiumUser;
		}

		public void setHideForPremiumUser(boolean hideForPremiumUser) {
			this.hideForPremiumUser = hideForPremiumUser;
		}

		public void setHtmlContent(final String content) {
			this.htmlContent = content;
		}

		public void setIndoorPracticeLog(IndoorPracticeLog log) {
			this.indoorPracticeLog = log;
		}

		@Server
		public void setIndoorPracticeLogId(final IndoorPracticeLogId logId) {
			this.indoorPracticeLogId = logId;
		}

		public void setInstructionEntry(InstructionEntry instructionEntry) {
			this.instructionEntry = instructionEntry;
		}

		@Override
		public void setLatestReplyIds(List<ReplyId> latestReplyIds) {
			this.latestReplyIds = latestReplyIds;
		}

		@Server
		public void setLeaderboard2BriefEntry(final Leaderboard2BriefEntry leaderboard2BriefEntry) {
			this.leaderboard2BriefEntry = leaderboard2BriefEntry;
		}

		@Override
		public void setLikeCount(int likeCount) {
			this.likeCount = likeCount;
		}

		@Override
		public void setLiked(boolean liked) {
			this.liked = liked;
		}

		public void setLikerIds(List<UserId> likerIds) {
			this.likerIds = likerIds;
		}

		/**
		 * Wraps a single non-null item in a new list and routes it through setMediaInfos so the
		 * flags stay consistent.
		 */
		public void setMediaInfo(MediaInfo mediaInfo) {
			Preconditions.checkNotNull(mediaInfo);
			setMediaInfos(Lists.newArrayList(mediaInfo));
		}

		public void setMediaInfos(final List<MediaInfo> mediaInfos) {
			this.mediaInfos = mediaInfos;

			hasVideo = false;
			hasImage = false;
			if (!CollectionUtils.isEmpty(mediaInfos)) {
				for (MediaInfo mediaInfo : mediaInfos) {
					if (mediaInfo.isImage()) {
						hasImage = true;
					}
					if (mediaInfo.isVideo()) {
						hasVideo = true;
					}
				}
			}
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setPracticeDrillId(PracticeDrillId practiceDrillId) {
			this.practiceDrillId = practiceDrillId;
		}

		public void setPracticeLogId(final PracticeLogId logId) {
			this.practiceLogId = logId;
		}

		public void setPracticePlanCompleted(boolean completed) {
			this.practicePlanCompleted = completed;
		}

		public void setPracticePlanId(PracticePlanId practicePlanId) {
			this.practicePlanId = practicePlanId;
		}

		public void setPracticePlanName(String practicePlanName) {
			this.practicePlanName = practicePlanName;
		}

		@Override
		public void setReplies(List<Reply> replies) {
			this.replies = replies;
		}

		@Override
		public void setReplyCount(int replyCount) {
			this.replyCount = replyCount;
		}

		public void setRoundBrief(RoundBrief roundBrief) {
			this.roundBrief = roundBrief;
		}

		public void setRoundFollowed(boolean roundFollowed) {
			this.roundFollowed = roundFollowed;
		}

		public void setRoundId(RoundId roundId) {
			this.roundId = roundId;
		}

		public void setScratchcardId(ScratchcardId scratchcardId) {
			this.scratchcardId = scratchcardId;
		}

		public void setSharedHole(SharedHole sharedHole) {
			this.sharedHole = sharedHole;
		}

		public void setShot(Shot shot) {
			this.shot = shot;
		}

		@Server
		public void setShotId(ShotId shotId) {
			this.shotId = shotId;
		}

		@Server
		public void setStickEntry(StickEntry stickEntry) {
			this.stickEntry = stickEntry;
		}

		@Server
		public void setStickIds(List<StickId> stickIds) {
			this.stickIds = stickIds;
		}

		public void setTierLevel(int tierLevel) {
			this.tierLevel = tierLevel;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUpdatedMeritPoints(PlayerMeritPoints meritPoints) {
			this.updatedMeritPoints = meritPoints;
		}

		public void setUpdatedTierLevel(int updatedTierLevel) {
			this.updatedTierLevel = updatedTierLevel;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Snapshot of a tournament result for an activity post. Points and ranking are copied out
		 * of the ranking entry when it is built, so later changes to that entry do not show here;
		 * only the league name and id stay settable.
		 */
		public static class Leaderboard2BriefEntry implements Serializable {
			private static final long serialVersionUID = 1L;
			@NotNull
			@Index
			private final TournamentId tournamentId;
			private final String tournamentName;
			@NotNull
			private final Leaderboard2Type type;
			@NotNull
			private final String valueText;
			private final int playerCount;
			private final int leaguePoints;
			private final int ranking;
			private String leagueName;
			private League2Id league2Id;

			/**
			 * Every argument except tournamentName is checked, and playerCount must be at least 1;
			 * failures throw NullPointerException or IllegalArgumentException.
			 */
			public Leaderboard2BriefEntry(TournamentId tournamentId, String tournamentName,
										  Leaderboard2Type type, Leaderboard2RankingEntry entry,
										  String valueText, int playerCount) {
				Preconditions.checkNotNull(tournamentId);
				Preconditions.checkNotNull(type);
				Preconditions.checkNotNull(entry);
				Preconditions.checkNotNull(valueText);
				Preconditions.checkArgument(playerCount > 0);
				this.tournamentId = tournamentId;
				this.tournamentName = tournamentName;
				this.type = type;
				this.valueText = valueText;
				this.playerCount = playerCount;
				this.leaguePoints = entry.getLeague2Points();
				this.ranking = entry.getRanking();
			}

			public League2Id getLeague2Id() {
				return league2Id;
			}

			public String getLeagueName() {
				return leagueName;
			}

			public int getLeaguePoints() {
				return leaguePoints;
			}

			public int getPlayerCount() {
				return playerCount;
			}

			public int getRanking() {
				return ranking;
			}

			public TournamentId getTournamentId() {
				return tournamentId;
			}

			public String getTournamentName() {
				return tournamentName;
			}

			public Leaderboard2Type getType() {
				return type;
			}

			public String getValueText() {
				return valueText;
			}

			public void setLeague2Id(League2Id league2Id) {
				this.league2Id = league2Id;
			}

			public void setLeagueName(String leagueName) {
				this.leagueName = leagueName;
			}
		}

		/**
		 * Immutable summary of one logged drill; the duration must be at least one minute.
		 */
		@Since(clientVersion = ClientVersion.VERSION_15_0)
		public static class GolfSchoolPracticeLoggedEntry implements Serializable {
			private static final long serialVersionUID = 1L;
			private final PracticeDrill drill;
			private final int durationInMinutes;
			private final boolean hasPlan;

			public GolfSchoolPracticeLoggedEntry(PracticeDrill drill, int durationInMinutes, boolean hasPlan) {
				Preconditions.checkNotNull(drill);
				Preconditions.checkArgument(durationInMinutes > 0);
				this.drill = drill;
				this.durationInMinutes = durationInMinutes;
				this.hasPlan = hasPlan;
			}

			public PracticeDrill getDrill() {
				return drill;
			}

			public int getDurationInMinutes() {
				return durationInMinutes;
			}

			public boolean isHasPlan() {
				return hasPlan;
			}
		}

		@Since(clientVersion = ClientVersion.VERSION_15_0)
		public static class GolfSchoolAssessmentFinishedEntry implements Serializable {
			private static final long serialVersionUID = 1L;
			private final String drillName;
			private final int totalAchievedAttempts;
			private final int totalAttempts;
			private final int currentPoints;
			private final AssessmentTrendChart assessmentTrendChart;
			private final boolean hasPlan;
			private final PracticePlanId currentPlanId;
			private final boolean thisPlanCompleted;

			/**
			 * Enforces a non-empty drill name, at least one attempt, zero or more achieved
			 * attempts and points of -1 or higher. It does not check that achieved attempts stay
			 * within the total, nor whether currentPlanId matches hasPlan.
			 */
			public GolfSchoolAssessmentFinishedEntry(String drillName, int totalAchievedAttempts, int totalAttempts,
													 int currentPoints, AssessmentTrendChart assessmentTrendChart,
													 boolean hasPlan, PracticePlanId currentPlanId,
													 boolean thisPlanCompleted) {
				Preconditions.checkArgument(!Strings.isNullOrEmpty(drillName));
				Preconditions.checkArgument(totalAchievedAttempts >= 0);
				Preconditions.checkArgument(totalAttempts > 0);
				Preconditions.checkArgument(currentPoints >= -1);
				Preconditions.checkNotNull(assessmentTrendChart);
				this.drillName = drillName;
				this.totalAchievedAttempts = totalAchievedAttempts;
				this.totalAttempts = totalAttempts;
				this.currentPoints = currentPoints;
				this.assessmentTrendChart = assessmentTrendChart;
				this.hasPlan = hasPlan;
				this.currentPlanId = currentPlanId;
				this.thisPlanCompleted = thisPlanCompleted;
			}

			public AssessmentTrendChart getAssessmentTrendChart() {
				return assessmentTrendChart;
			}

			public PracticePlanId getCurrentPlanId() {
				return currentPlanId;
			}

			public int getCurrentPoints() {
				return currentPoints;
			}

			public String getDrillName() {
				return drillName;
			}

			public int getTotalAchievedAttempts() {
				return totalAchievedAttempts;
			}

			public int getTotalAttempts() {
				return totalAttempts;
			}

			public boolean hasRequesterCompletedThisPlan() {
				return thisPlanCompleted;
			}

			public boolean isHasPlan() {
				return hasPlan;
			}
		}

		/**
		 * Topic kinds. The Since annotations on the constants mark the client version that first
		 * carries each one.
		 */
		public enum Type {
			UNKNOWN,
			NORMAL,
			OFFICIAL,
			ROUND,
			HONOR,
			@Since(clientVersion = ClientVersion.VERSION_5_7)
			SHOT,
			@Since(clientVersion = ClientVersion.VERSION_6_4)
			HOLE,
			@Since(clientVersion = ClientVersion.VERSION_6_7)
			BANNER,
			@Since(clientVersion = ClientVersion.VERSION_6_9)
			EXPLORE,
			@Since(clientVersion = ClientVersion.VERSION_7_0)
			RECOMMENDATION,
			@Since(clientVersion = ClientVersion.VERSION_7_2)
			INSTRUCTION,
			@Since(clientVersion = ClientVersion.VERSION_7_2)
			PREMIUM_INTRO,
			@Since(clientVersion = ClientVersion.VERSION_8_19)
			SHARED_URL,
			@Since(clientVersion = ClientVersion.VERSION_8_25)
			SCRATCH_CARD,
			@Since(clientVersion = ClientVersion.VERSION_8_28)
			PRACTICE2,

			@Since(clientVersion = ClientVersion.VERSION_9_6)
			SCORE_CARD,
			@Since(clientVersion = ClientVersion.VERSION_9_7_1)
			LOCATION_PERMISSION_REQUEST,

			@Since(clientVersion = ClientVersion.VERSION_9_8)
			SWING_ANALYZE,
			@Since(clientVersion = ClientVersion.VERSION_10_7)
			IMPROVEMENT_TREND,

			@Since(clientVersion = ClientVersion.VERSION_12_6)
			ACTIVITY_ROUND,
			@Since(clientVersion = ClientVersion.VERSION_12_6)
			ACTIVITY_SHOT,
			@Since(clientVersion = ClientVersion.VERSION_12_7)
			ACTIVITY_BECOME_PREMIUM,
			@Since(clientVersion = ClientVersion.VERSION_12_7)
			ACTIVITY_BECOME_FRIENDS,
			@Since(clientVersion = ClientVersion.VERSION_14_15)
			ACTIVITY_COURSE_RATING,
			@Since(clientVersion = ClientVersion.VERSION_14_18)
			ACTIVITY_STICKS_ADDED,
			@Since(clientVersion = ClientVersion.VERSION_14_30)
			ACTIVITY_TOURNAMENT_FINISHED,
			@Since(clientVersion = ClientVersion.VERSION_15_0)
			ACTIVITY_GOLF_SCHOOL_PRACTICE_LOGGED,
			@Since(clientVersion = ClientVersion.VERSION_15_0)
			ACTIVITY_GOLF_SCHOOL_ASSESSMENT_FINISHED,
			@Since(clientVersion = ClientVersion.VERSION_15_5)
			ACTIVITY_INDOOR_PRACTICE_LOGGED;

			/**
			 * Every constant named ACTIVITY_ is listed here. A new activity type must be added to
			 * this list as well, or the Message constructors will treat it as a normal topic.
			 */
			public static final List<Type> ACTIVITY_TYPES = ImmutableList.of(ACTIVITY_ROUND, ACTIVITY_SHOT,
					ACTIVITY_BECOME_PREMIUM, ACTIVITY_BECOME_FRIENDS, ACTIVITY_COURSE_RATING,
					ACTIVITY_STICKS_ADDED, ACTIVITY_TOURNAMENT_FINISHED,
					ACTIVITY_GOLF_SCHOOL_PRACTICE_LOGGED, ACTIVITY_GOLF_SCHOOL_ASSESSMENT_FINISHED,
					ACTIVITY_INDOOR_PRACTICE_LOGGED);

			public boolean isActivity() {
				return ACTIVITY_TYPES.contains(this);
			}
		}

		@Since(5)
		public enum Action {
			UNKNOWN,
			ADD_FRIEND,
			FOLLOW_CLUB,
			CREATE_GROUP
		}

		@Since(5)
		private Action action;

	}

	/**
	 * Stored on Message; a null stored value reads back as NORMAL through getMessageType.
	 */
	@Since(clientVersion = ClientVersion.VERSION_12_6)
	public static enum MessageType {
		NORMAL,
		ACTIVITY,
	}

	/**
	 * getSortOrder uses the ordinal, so the declaration order here is the sort order, and
	 * reordering the constants changes how metas sort.
	 */
	@Server
	public static enum SourceTag {
		MUTUAL_FRIENDS,
		VERIFIED_USERS_POSTS,
		COURSE_FOLLOWED,
		COURSE_NEARBY
	}

	/**
	 * Explains why a message was suggested. Only the static factories create instances, and each
	 * fixes the tag; mutualFriendCount stays 0 except for fromMutualFriends.
	 */
	@Server
	public static class SourceTagMeta {

		private int mutualFriendCount;
		private SourceTag tag;

		private SourceTagMeta(final SourceTag tag) {
			this.tag = tag;
		}

		public static SourceTagMeta fromCourseFollowed() {
			return new SourceTagMeta(SourceTag.COURSE_FOLLOWED);
		}

		/**
		 * Stores the count as given, with no range check.
		 */
		public static SourceTagMeta fromMutualFriends(final int count) {
			final SourceTagMeta tagMeta = new SourceTagMeta(SourceTag.MUTUAL_FRIENDS);
			tagMeta.mutualFriendCount = count;
			return tagMeta;
		}

		public static SourceTagMeta fromNearbyCourses() {
			return new SourceTagMeta(SourceTag.COURSE_NEARBY);
		}

		public static SourceTagMeta fromVerifiedUsers() {
			return new SourceTagMeta(SourceTag.VERIFIED_USERS_POSTS);
		}

		public int getMutualFriendCount() {
			return mutualFriendCount;
		}

		public int getSortOrder() {
			return this.tag.ordinal();
		}

		public SourceTag getTag() {
			return tag;
		}
	}

	/**
	 * Counter view shared by Topic and Forward; Message.getWithForwardCount picks the
	 * implementation, and increaseForwardCount and setForwarderCount go through it.
	 */
	public static interface WithForwardCount {
		public abstract int getForwardCount();

		public abstract int getForwarderCount();

		public abstract void setForwardCount(int forwardCount);

		public abstract void setForwarderCount(int forwarderCount);
	}

	/**
	 * Like-state view shared by Topic and Forward; Message.getWithLiker returns whichever part the
	 * message holds.
	 */
	public static interface WithLiker {
		public abstract int getLikeCount();

		public abstract boolean isLiked();

		public abstract void setLikeCount(int likeCount);

		public abstract void setLiked(boolean liked);
	}

	/**
	 * Reply view shared by Topic and Forward; Message.getWithReply returns whichever part the
	 * message holds.
	 */
	public static interface WithReply {
		public abstract List<ReplyId> getLatestReplyIds();

		public abstract List<Reply> getReplies();

		public abstract int getReplyCount();

		public abstract void setLatestReplyIds(List<ReplyId> latestReplyIds);

		public abstract void setReplies(List<Reply> replies);

		public abstract void setReplyCount(int replyCount);
	}
}
