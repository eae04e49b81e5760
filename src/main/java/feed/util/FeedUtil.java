/*
 * Static helpers for the social feed: they filter and classify feed messages, resolve display
 * names and badges, build simple text views, and fill in missing related data for feed responses.
 * The central path is FeedRequestInterceptor.execute. It sends a request and tags recommendation
 * entities with the request id. It then pulls every message out of the typed response with
 * extractMessagesIncludingTop and drops unsupported ones. Last, loadFeedInfo gathers the honor
 * types, clubs, players and groups that FeedManager still lacks, fetches them in a second blocking
 * request and caches the result. The manager singletons FeedManager, PlayerManager and UserManager
 * act as the shared cache that these lookups read and fill.
 */
package feed.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import app.resources.ServerConfig;

import com.raldalin.i8birdies.R;

import app.golf.localization.GolfTextKt;

import com.annimon.stream.Stream;

import app.util.AppUtils;
import app.util.FileUtil;
import app.util.JsonSerializer;
import app.util.ViewUtils;

import app.util2.CollectionUtils;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.RequestId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreCarouselInfoResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreCategoryInfoResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreInfoResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreMarketplaceInfoResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreUserProfileResponseData;
import com.selvoza.golf.common.bean.request.feed.GetActivityResponseData;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructionHomePageResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructionsResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructorProfileResponseData;
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumIntroCategoryInfoResponseData;
import com.selvoza.golf.common.bean.request.user.mellanix.GetMellaNixFeedsResponseData;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.feed.activity.FeedActivity;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.scoring.DrillFormatter;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.util.MessageUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members. The drawable fields are initialized when the class loads, from
 * AppUtil.resources, so the class must not be touched before those resources are available.
 */
public class FeedUtil {

    /**
     * Request timeout in milliseconds: 180000 (three minutes) against production and 60000 (one
     * minute) otherwise.
     */
    public static final long requestTimeoutMillis = ServerConfig.isProduction ? 180000L : 60000L;
    /**
     * Loaded once at class initialization and shared by every caller, so callers receive the same
     * Drawable instance.
     */
    public static final Drawable defaultAvatar = AppUtil.resources.getDrawable(ResourceIds.defaultAvatar);
    /**
     * Another name for the same object as defaultAvatar, not a second load.
     */
    public static final Drawable DEFAULT_AVATAR = defaultAvatar;
    /**
     * Bounds are set at load time by loadDrawableWithBounds, so the badge can be drawn right away
     * by code that does not set bounds itself.
     */
    private static final Drawable verifiedBadge = loadDrawableWithBounds(ResourceIds.verifiedBadge);
    /**
     * Loaded from the same resource id as verifiedBadge, but as a separate Drawable instance.
     */
    private static final Drawable limitedVerifiedBadge = loadDrawableWithBounds(ResourceIds.verifiedBadge);
    /**
     * Lazily filled by getPostFeedDir and reused after that.
     */
    private static File cachedPostFeedDir;

    public static boolean isDisplayable(Message message) {
        // Passes the message straight to MessageUtil.isSendToSupport and returns its answer.
        return MessageUtil.isSendToSupport(message);
    }

    public static boolean isTopLevelReply(Reply reply) {
        // A reply with no origin reply id is attached to the post itself and does not answer
        // another reply.
        return reply.getOriginReplyId() == null;
    }

    public static boolean isHiddenMessage(Message message) {
        // A null message counts as not hidden, so callers that go on to read the message must
        // check for null themselves.
        return message != null && (message.isDeleted() || message.isBlocked());
    }

    public static boolean isReplyVisible(Reply reply) {
        // Returns exactly what MessageUtil.isReplyHidden reports for the reply.
        return MessageUtil.isReplyHidden(reply);
    }

    /**
     * Resolves a name from FeedManager's cache by id type: a UserId gives the cached player's name
     * and a ClubId gives the localized club name, trimmed. Any other id type, a null id or a cache
     * miss yields an empty string, never null.
     */
    public static String getIdDisplayName(BaseId id) {
        if (null != id) {
            if (id instanceof UserId) {
                Player player = FeedManager.instance.getPlayer((UserId) id);
                if (null != player) {
                    return player.getName();
                }
            } else if (id instanceof ClubId) {
                ClubBrief2 clubBrief = FeedManager.instance.getClubBrief((ClubId) id);
                if (null != clubBrief) {
                    return GolfTextKt.getClubLocalizedName(clubBrief).trim();
                }
            }
        }
        return "";
    }

    /**
     * Returns one of the preloaded badge drawables, and only for players that are NameCard
     * instances. Full verification is checked before limited verification, and anything else gives
     * null.
     */
    public static Drawable getVerifiedBadge(Player player) {
        if (player instanceof NameCard) {
            NameCard nameCard = (NameCard) player;
            if (nameCard.isVerified()) {
                return verifiedBadge;
            }
            if (nameCard.isLimitedVerified()) {
                return limitedVerifiedBadge;
            }
        }
        return null;
    }

    /**
     * Resource-id counterpart of getVerifiedBadge. Both verified and limited-verified players map
     * to ResourceIds.verifiedBadge, and -1 means no badge, which getBadgeIconRes passes on to its
     * callers.
     */
    public static int getVerifiedBadgeId(Player player) {
        if (player instanceof NameCard) {
            NameCard nameCard = (NameCard) player;
            if (nameCard.isVerified()) {
                return ResourceIds.verifiedBadge;
            }
            if (nameCard.isLimitedVerified()) {
                return ResourceIds.verifiedBadge;
            }
        }
        return -1;
    }

    /**
     * True when a topic message's round brief passes DrillFormatter.isPendingBrief and the post's
     * author is one of that round's players. The brief is handed to isPendingBrief before any null
     * check, and its playerIds is read only when that call returns true.
     */
    public static boolean isRoundPlayerMessage(Message message) {
        if (null != message && message.isTopicMessage()) {
            RoundBrief roundBrief = message.getTopic().getRoundBrief();
            if (DrillFormatter.isPendingBrief(roundBrief) && roundBrief.playerIds.contains(message.getAuthorId())) {
                return true;
            }
        }
        return false;
    }

    /** The badge drawn after a player's name; -1 for none. */
    public static int getBadgeIconRes(Player player) {
        return getVerifiedBadgeId(player);
    }

    /** A post about a round still being played. */
    public static boolean isLiveRound(Message message) {
        // Checks the round brief for null before calling isPendingBrief, unlike
        // isRoundPlayerMessage, so a topic without a round brief simply gives false.
        return message != null && message.isTopicMessage() && message.getTopic().getRoundBrief() != null
                && DrillFormatter.isPendingBrief(message.getTopic().getRoundBrief());
    }

    /** A post that stays in the feed lists: one neither deleted nor blocked. */
    public static boolean isInFeed(Message message) {
        return message != null && !isHiddenMessage(message);
    }

    /** A post of the official support account. */
    public static boolean isOfficialSupportMessage(Message message) {
        // Comparing as SUPPORT_ID.equals(authorId) keeps a null author id from throwing.
        return message != null && UserId.SUPPORT_ID.equals(message.getAuthorId());
    }

    /**
     * Counts both full and limited verification, matching the two cases that getVerifiedBadge
     * draws.
     */
    public static boolean isVerifiedPlayer(Player player) {
        if (player instanceof NameCard) {
            return ((NameCard)player).isVerified() || ((NameCard)player).isLimitedVerified();
        }
        return false;
    }

    /**
     * A message is visible when it is not deleted or blocked and one rule grants access: it is
     * public, it is friends-only and the current user may see it, or the current user is in its
     * group. The message must be non-null, because isHiddenMessage returns false for null and the
     * next call would then read it.
     */
    public static boolean isVisibleToUser(Message message) {
        return !isHiddenMessage(message) && (message.isPublicMessage()
                || isVisibleToFriends(message) || isVisibleToGroupMember(message));
    }

    /**
     * False for a missing, canceled or deleted round, or for one with no players. Otherwise the
     * answer is whether the id is among the round's playerIds.
     */
    public static boolean isActivePlayerInRound(UserId playerId, RoundBrief roundBrief) {
        return !(null == roundBrief || roundBrief.canceled || roundBrief.deleted)
                && !CollectionUtils.isEmpty(roundBrief.playerIds)
                 && roundBrief.playerIds.contains(playerId);
    }

    public static Message unwrapMessage(Message message) {
        // Delegates to MessageUtil.getOriginalForwardMessage, so callers receive the message that
        // a forward points to.
        return MessageUtil.getOriginalForwardMessage(message);
    }

    /**
     * Drops explore-only topics (see isExploreTopic) and returns the local ids of the rest, in the
     * input order. Null or empty input returns null, not an empty list. Both counts are logged so
     * filtering can be followed in the logs.
     */
    public static List<LocalMessageId> getValidLocalMessageIds(List<Message> messages) {
        List<LocalMessageId> retList = null;
        if (!CollectionUtils.isEmpty(messages)) {
            JkLog.logInfo("FeedUtil", "message count [total]: " + messages.size());
            List<Message> filteredMessages = Stream.of(messages)
                    .filter(c -> !isExploreTopic(c)).toList();

            JkLog.logInfo("FeedUtil", "message count [valid]: " + filteredMessages.size());

            retList = Lists.newArrayListWithCapacity(filteredMessages.size());

            for (Message message : filteredMessages) {
                retList.add(message.getLocalMessageId());
            }
        }
        return retList;
    }

    /**
     * Extracts the messages carried by the given response, without its top messages.
     * @param data
     * @return List<Message>
     */
    public static List<Message> extractMessages(ApiResponseData data) {
        return extractMessagesIncludingTop(data, false);
    }

    /**
     * Maps each known response type to its messages. The order is fixed: explore carousel
     * responses give regular, then top (if requested), then all carousel messages flattened in
     * carousel order. Instruction home pages give lessons, tips, mini-series, swing analysis, then
     * top messages. The user-profile branch also caches the response's name card in FeedManager as
     * a side effect. Unknown response types return null.
     */
    public static List<Message> extractMessagesIncludingTop(ApiResponseData data, boolean includeTopMessage) {
        if (data instanceof GetFeedResponseData) {
            return ((GetFeedResponseData)data).getMessages();
        } else if (data instanceof GetExploreCarouselInfoResponseData) {
            GetExploreCarouselInfoResponseData exploreResponseData = (GetExploreCarouselInfoResponseData)data;
            List<GetExploreCarouselInfoResponseData.CarouselInfo> carouselInfos = exploreResponseData.getCarouselInfos();
            // Collected into a fresh list so carousels without messages add nothing and a null or
            // empty carouselInfos still gives an empty list for the concatenation below.
            List<Message> carouselMessages = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(carouselInfos)) {
                Stream.of(carouselInfos)
                        .forEach(messageCarouselInfo ->
                                CollectionUtils.addAll(carouselMessages, messageCarouselInfo.getMessages()));
            }
            if (includeTopMessage) {
                return CollectionUtils.concat(CollectionUtils.concat(exploreResponseData.getMessages(), exploreResponseData.getTopMessages()), carouselMessages);
            } else {
                return CollectionUtils.concat(exploreResponseData.getMessages(), carouselMessages);
            }
        } else if (data instanceof GetExploreCategoryInfoResponseData) {
            GetExploreCategoryInfoResponseData exploreResponseData = (GetExploreCategoryInfoResponseData)data;
            if (includeTopMessage) {
                return CollectionUtils.concat(exploreResponseData.getMessages(), exploreResponseData.getTopMessages());
            }
            return exploreResponseData.getMessages();
        } else if (data instanceof GetExploreUserProfileResponseData) {
            GetExploreUserProfileResponseData userProfileResponseData = (GetExploreUserProfileResponseData)data;
            FeedManager.instance.cachePlayer(userProfileResponseData.getNameCard());
            return userProfileResponseData.getMessages();
        } else if (data instanceof GetInstructionHomePageResponseData) {
            GetInstructionHomePageResponseData insHomePageResponseData = (GetInstructionHomePageResponseData)data;
            List<Message> ret = CollectionUtils.concat(
                    CollectionUtils.concat(insHomePageResponseData.getLessonMessages(), insHomePageResponseData.getTipMessages()),
                    CollectionUtils.concat(insHomePageResponseData.getMiniSeriesMessages(), insHomePageResponseData.getSwingAnalysisMessages()));
            if (includeTopMessage) {
                return CollectionUtils.concat(ret, insHomePageResponseData.getTopMessages());
            } else {
                return ret;
            }
        } else if (data instanceof GetInstructorProfileResponseData) {
            GetInstructorProfileResponseData instructorResponseData = (GetInstructorProfileResponseData)data;
            // Instructor profiles ignore includeTopMessage; only lesson and tip messages are
            // returned.
            return CollectionUtils.concat(instructorResponseData.getLessonMessages(), instructorResponseData.getTipMessages());
        } else if (data instanceof GetPremiumIntroCategoryInfoResponseData) {
            return ((GetPremiumIntroCategoryInfoResponseData)data).getMessages();
        } else if (data instanceof GetInstructionsResponseData) {
            return ((GetInstructionsResponseData)data).getMessages();
        } else if (data instanceof GetMellaNixFeedsResponseData) {
            return ((GetMellaNixFeedsResponseData)data).getMessages();
        } else if (data instanceof GetActivityResponseData) {
            return ((GetActivityResponseData)data).getMessages();
        }
        return null;
    }

    /**
     * Reads the author from FeedManager's player cache only; a null author id or a cache miss
     * gives an empty string. The message itself must be non-null.
     */
    public static String getAuthorName(Message message) {
        UserId authorId = message.getAuthorId();
        if (null != authorId) {
            Player player = FeedManager.instance.getPlayer(authorId);
            if (null != player) {
                return player.getName();
            }
        }
        return "";
    }

    /**
     * Resolution order: a null id gives the localized missing-player string; the current user's
     * own id gives the short display name from UserManager; any other id is resolved through
     * FeedManager's cached player and formatted by PlayerManager.
     */
    public static String getPlayerDisplayName(PlayerId playerId) {
        if (null == playerId) {
            return AppUtil.resources.getString(ResourceIds4.missingPlayerName);
        }

        UserManager user = UserManager.instance;
        if (user.isMe2(playerId)) {
            return user.getShortDisplayName();
        }

        return PlayerManager.instance.getDisplayName(FeedManager.instance.getPlayer(playerId));
    }

    /**
     * Creates the File object only on the first call, but calls mkdirs on every call, so a
     * directory removed after the first call is created again before being returned.
     */
    public static File getPostFeedDir() {
        if (null == cachedPostFeedDir) {
            String dirPath = FileUtil.resolveCacheDir("postFeed", true);
            cachedPostFeedDir = new File(dirPath);
        }
        cachedPostFeedDir.mkdirs();
        return cachedPostFeedDir;
    }

    public static List<Reply> sanitizeReplies(List<Reply> replies){
        // Delegates to MessageUtil.getRecentVisibleReplies and returns its list unchanged.
        return MessageUtil.getRecentVisibleReplies(replies);
    }

    public static String sanitizeContent(String text){
        // Delegates to MessageUtil.buildSnapshotKey and returns its result.
        return MessageUtil.buildSnapshotKey(text);
    }

    /**
     * Cuts text to about maxWidth display columns and appends "...". CJK characters count as 2
     * columns and all others as 1. The loop stops once the count reaches maxWidth, so the cut can
     * run one column past the limit. Example: "abcdefg" with maxWidth 5 keeps a to e (width 5) and
     * gives "abcde...". Two CJK characters with maxWidth 3 reach width 4 and are both kept.
     */
    public static String truncateText(String text, int maxWidth) {
        // Null, empty, or already narrow enough text is returned unchanged, with no ellipsis.
        if (Strings.isNullOrEmpty(text) || AppUtil.getDisplayWidth(text) <= maxWidth) {
            return text;
        }

        char[] characters = text.toCharArray();
        StringBuilder resultBuilder = new StringBuilder();
        int displayWidth = 0;

        for (char c : characters) {
            resultBuilder.append(c);
            displayWidth += AppUtil.isCjkChar(c) ? 2 : 1;
            if (displayWidth >= maxWidth) {
                break;
            }
        }

        resultBuilder.append("...");
        return resultBuilder.toString();
    }

    /**
     * Collects every club a batch of messages refers to: the club author, the round's club, the
     * recommended courses' clubs and the explicit club ids. It dedups them in a set and keeps only
     * non-null ids for which FeedManager.fetchClubBriefIfMissing returns true. The result is
     * therefore the set of ids still to be requested, in no set order.
     */
    private static List<ClubId> collectClubIds(Collection<Message> messages) {
        Set<ClubId> result = Sets.newHashSet();
        for (Message message : messages) {
            // A null club author id may enter the set here; the final filter removes it.
            result.add(message.getClubAuthorId());

            if (message.isTopicMessage()) {
                if (null != message.getTopic().getRoundBrief()) {
                    result.add(message.getTopic().getRoundBrief().clubId);
                }
                if (null != message.getTopic().getRecommendation()) {
                    Stream.ofNullable(message.getTopic().getRecommendation().getRecommendedCourses())
                            .forEach(recommendedCourse -> result.add(recommendedCourse.getClubId()));
                }
            }

            if (!CollectionUtils.isEmpty(message.getClubIds())) {
                result.addAll(message.getClubIds());
            }
        }
        return Stream.of(result)
                .filter(clubId-> clubId!=null && FeedManager.instance.fetchClubBriefIfMissing(clubId) )
                .toList();
    }

    /**
     * Each message contributes its group id once; the set removes duplicates, and the filter drops
     * null ids and ids for which fetchGroupIfMissing returns false.
     */
    private static List<GroupId> collectGroupIds(Collection<Message> messages) {
        Set<GroupId> result = Sets.newHashSet();
        for (Message message : messages) {
            result.add(message.getGroupId());
        }
        return Stream.of(result)
                .filter(groupId-> groupId!=null && FeedManager.instance.fetchGroupIfMissing(groupId) )
                .toList();
    }

    /**
     * Tags the player matching entities of recommendation topics with the response's request id.
     */
    private static void attachRequestIds(GetFeedResponseData response) {
        // Nothing is tagged when the response has no request id or no messages.
        RequestId requestId = response.getRequestId();
        if (requestId != null && !CollectionUtils.isEmpty(response.getMessages())) {
            for (Message message : response.getMessages()) {
                Message.Topic topic = message.getTopic();
                // Only RECOMMENDATION topics are read, and such a topic must carry a
                // recommendation, because getRecommendation() is dereferenced right away.
                if (topic != null && topic.getType() == Message.Topic.Type.RECOMMENDATION
                        && !CollectionUtils.isEmpty(topic.getRecommendation().getPlayerMatchingEntities())) {
                    for (PlayerMatchingEntity playerMatchingEntity : topic.getRecommendation().getPlayerMatchingEntities()) {
                        playerMatchingEntity.setRequestId(requestId);
                    }
                }
            }
        }
    }

    /**
     * Used by loadFeedInfo when there are no messages: the only player ids it can find are the
     * marketplace ids added by addMarketplaceTeachingPros, filtered the same way as in
     * collectMessagePlayerIds.
     */
    private static List<PlayerId> collectDataPlayerIds(ApiResponseData data) {
        Set<PlayerId> result = Sets.newHashSet();

        addMarketplaceTeachingPros(result, data);

        return Stream.of(result)
                .filter(playerId -> {
                    if (playerId != null && FeedManager.instance.fetchPlayerIfMissing(playerId)) {
                        return true;
                    }
                    return false;
                }).toList();
    }

    /**
     * Gathers every player a batch needs for display. Post authors are always counted. Mentions,
     * reply authors, reply mentions and round players are counted only for messages that are not
     * deleted or blocked. Reply authors and mentions from a replies response, author ids from an
     * explore category, instructor ids from an instruction home page and marketplace ids are added
     * too. Mentions go through a set of their own first, so each mention is processed once before
     * its user id is added.
     */
    private static List<PlayerId> collectMessagePlayerIds(Collection<Message> messages, ApiResponseData data) {
        Set<PlayerId> playerIds = Sets.newHashSet();
        Set<Mention> mentions = Sets.newHashSet();

        for (Message message : messages) {
            playerIds.add(message.getAuthorId());

            if (!isHiddenMessage(message)) {
                if (message.getMentions() != null) {
                    mentions.addAll(message.getMentions());
                }

                // getWithReply() is dereferenced without a check, so every non-hidden message is
                // expected to carry it; a null reply list is allowed.
                List<Reply> replies = message.getWithReply().getReplies();
                if (replies != null) {
                    for (Reply reply : replies) {
                        playerIds.add(reply.getAuthorId());
                        if (reply.getMentions() != null) {
                            mentions.addAll(reply.getMentions());
                        }
                    }
                }

                if (message.isTopicMessage()) {
                    RoundBrief roundBrief = message.getTopic().getRoundBrief();
                    if (roundBrief != null && roundBrief.playerIds != null) {
                        playerIds.addAll(roundBrief.playerIds);
                    }
                }
            }
        }

        if (null != data) {
            if (data instanceof GetRepliesResponseData) {
                List<Reply> replies = ((GetRepliesResponseData)data).getReplies();
                if (!CollectionUtils.isEmpty(replies)) {
                    for (Reply reply : replies) {
                        playerIds.add(reply.getAuthorId());
                        if (reply.getMentions() != null) {
                            mentions.addAll(reply.getMentions());
                        }
                    }
                }
            } else if (data instanceof GetExploreCategoryInfoResponseData) {
                List<UserId> userIds = ((GetExploreCategoryInfoResponseData) data).getAuthorIds();
                if (!CollectionUtils.isEmpty(userIds)) {
                    playerIds.addAll(userIds);
                }
            } else if (data instanceof GetInstructionHomePageResponseData) {
                List<UserId> userIds = ((GetInstructionHomePageResponseData)data).getInstructorIds();
                if (!CollectionUtils.isEmpty(userIds)) {
                    playerIds.addAll(userIds);
                }
            }
        }

        addMarketplaceTeachingPros(playerIds, data);

        // Only USER mentions resolve to a player id; other mention types are skipped.
        for (Mention mention : mentions) {
            if (mention.getMentionType() == Mention.MentionType.USER) {
                playerIds.add(mention.getUserId());
            }
        }

        // Null ids are removed, and the fetchPlayerIfMissing result decides for each remaining id
        // whether it goes into the request.
        return Stream.of(playerIds)
                .filter(playerId -> {
                    if (playerId!=null && FeedManager.instance.fetchPlayerIfMissing(playerId) ) {
                        return true;
                    }
                    return false;
                }).toList();
    }

    /**
     * Only marketplace responses contribute. Each MellaNix id in each top entry is turned into a
     * UserId with the same numeric id and added to the caller's set, which is changed in place.
     */
    private static void addMarketplaceTeachingPros(Set<PlayerId> playerIds, ApiResponseData data) {
        if (null != data && data instanceof GetExploreMarketplaceInfoResponseData) {
            List<GetExploreInfoResponseData.ExploreTopEntry> entries = ((GetExploreMarketplaceInfoResponseData) data)
                    .getExploreTopEntries();
            List<PlayerId> ret = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(entries)) {
                for (GetExploreInfoResponseData.ExploreTopEntry entry : entries) {
                    if (null != entry.getMellaNixIds()) {
                        for (MellaNixId id : entry.getMellaNixIds()) {
                            ret.add(new UserId(id.getId()));
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(ret)) {
                playerIds.addAll(ret);
            }
        }
    }

    /**
     * Builds one entry per author listing the honor types that FeedManager.lacksHonor reports for
     * that author. Null authors, non-topic messages, and null or UNKNOWN honor types are skipped,
     * and repeated types are kept once. Example: A posts honors X, X and Y, and lacksHonor is true
     * for both, so the result is a single entry A with [X, Y].
     */
    private static List<GetFeedInfoRequestData.UserHonorType> collectUserHonorTypes(Collection<Message> messages) {
        Map<UserId, List<Honor.Type>> userHonorTypeMap = Maps.newHashMap();

        for (Message message : messages) {
            UserId userId = message.getAuthorId();
            Honor.Type honorType = message.isTopicMessage() ? message.getTopic().getHonorType() : null;

            if (null == userId || null == honorType || honorType == Honor.Type.UNKNOWN) {
                continue;
            }

            if (!FeedManager.instance.lacksHonor(userId, honorType)) {
                continue;
            }

            List<Honor.Type> honorTypes = userHonorTypeMap.get(userId);
            if (null == honorTypes) {
                userHonorTypeMap.put(userId, Lists.newArrayList(honorType));
            } else if (!honorTypes.contains(honorType)) {
                honorTypes.add(honorType);
            }
        }

        // Map iteration order decides the order of the entries; nothing depends on it beyond the
        // request payload.
        List<GetFeedInfoRequestData.UserHonorType> userHonorTypes = Lists.newArrayList();

        for (Map.Entry<UserId, List<Honor.Type>> entry : userHonorTypeMap.entrySet()) {
            userHonorTypes.add(new GetFeedInfoRequestData.UserHonorType(entry.getKey(), entry.getValue()));
        }

        return userHonorTypes;
    }

    /**
     * All three conditions must hold: the post is friends-only, the current user is not in its
     * invisible list, and the current user follows the author.
     */
    private static boolean isVisibleToFriends(Message message) {
        return message.isOnlyToFriends()
                && !CollectionUtils.contains(message.getInvisibleUserIds(), UserManager.instance.getUserId())
                && PlayerManager.instance.isFollowing(message.getAuthorId());
    }

    private static boolean isVisibleToGroupMember(Message message) {
        // A group missing from FeedManager's cache counts as not visible, even if the user might
        // belong to it.
        Group group = FeedManager.instance.getGroup(message.getGroupId());
        if(group == null)
            return false;
        return CollectionUtils.contains(group.getMemberIds(), UserManager.instance.getUserId());
    }

    /**
     * These topics count as explore content and are removed by getValidLocalMessageIds:
     * marketplace, course tee time, tee time and course recommendations, and every instruction
     * topic. Other recommendation types and non-topic messages are not explore topics.
     */
    private static boolean isExploreTopic(Message message) {
        if (message.isTopicMessage()) {
            Message.Topic.Type topicType = message.getTopic().getType();
            if (topicType == Message.Topic.Type.RECOMMENDATION) {
                Recommendation rec = message.getTopic().getRecommendation();
                Recommendation.RecommendationType recType = rec.getRecommendationType();

                if (recType == Recommendation.RecommendationType.MARKETPLACE
                        || recType == Recommendation.RecommendationType.COURSE_TEE_TIME
                        || recType == Recommendation.RecommendationType.TEE_TIME
                        || recType == Recommendation.RecommendationType.COURSE) {
                    return true;
                }
            } else if (topicType == Message.Topic.Type.INSTRUCTION) {
                return true;
            }
        }
        return false;
    }

    /**
     * A message without a topic, or whose topic has a null type, is unsupported, as are UNKNOWN
     * topics and course-tee-time or tee-time recommendations. Every other topic type falls through
     * the switch and is supported.
     */
    private static boolean isSupportedTopic(Message message) {
        if (message.getTopic() != null && message.getTopic().getType() != null) {
            switch (message.getTopic().getType()) {
                case UNKNOWN:
                    return false;
                case RECOMMENDATION:
                    Recommendation.RecommendationType recommendationType = message.getTopic().getRecommendation().getRecommendationType();
                    if (recommendationType == Recommendation.RecommendationType.COURSE_TEE_TIME
                            || recommendationType == Recommendation.RecommendationType.TEE_TIME) {
                        return false;
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    public static TextView createTextView(Context context, int textId) {
        // Zero as background color means no background is applied.
        return createStyledTextView(context, textId, 0);
    }

    /**
     * Builds a centered, full-size placeholder label with 30dp padding on all sides. The text size
     * is set in raw pixels from DimensionCache, so no further scaling is applied. A
     * backgroundColor of 0 is treated as "leave the default background", which means fully
     * transparent black cannot be set this way.
     */
    public static TextView createStyledTextView(Context context, int textId, int backgroundColor) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        textView.setTextColor(context.getResources().getColorStateList(R.color.textColor));
        textView.setText(textId);
        int padding = ViewUtils.dpToPx(context, 30);
        textView.setPadding(padding, padding, padding, padding);

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        if (backgroundColor != 0) {
            textView.setBackgroundColor(backgroundColor);
        }

        return textView;
    }

    public static ClubBrief2 getMessageClub(Message message) {
        // Only the first club id counts; with no club ids the lookup is made with null.
        ClubId clubId = CollectionUtils.getOrDefault(message.getClubIds(), 0, null);
        return FeedManager.instance.getClubBrief(clubId);
    }

    /**
     * Bounds are set to the drawable's minimum size because a Drawable without bounds draws
     * nothing where no layout sizes it, for example as a TextView compound drawable or inside a
     * span.
     */
    public static Drawable loadDrawableWithBounds(int drawableId) {
        Drawable drawable = AppUtil.resources.getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * True only for topic messages whose honor type names a group other than UNKNOWN; a null type
     * or null group gives false.
     */
    public static boolean hasGroupHonor (Message message) {
        if (message.isTopicMessage()) {
            Honor.Type type = message.getTopic().getHonorType();
            if (null == type || type.getGroup() == null || type.getGroup().equals(Honor.Group.UNKNOWN)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the feed type of the screen hosting the given context.
     */
    public static BaseFeedFragment.FeedType getFeedType(Context context) {
        // The home screen always maps to HOME. Otherwise a FeedActivity supplies its own feed
        // type, and any other context gives null.
        if (context instanceof HomeActivity) {
            return BaseFeedFragment.FeedType.HOME;
        }

        FeedActivity feedActivity = AppUtils.castOrNull(context, FeedActivity.class);
        return null != feedActivity? feedActivity.getFeedType() : null;
    }

    public static void markMessageSeen(Message message) {
        // Forwards the message to MessageUtil.notifyPostDeleted.
        MessageUtil.notifyPostDeleted(message);
    }

    public static void removeMessage(Message message) {
        // Forwards the message to MessageUtil.notifyMessageDeleted.
        MessageUtil.notifyMessageDeleted(message);
    }

    public static void deleteMessageById(MessageId messageId) {
        // Forwards the id to MessageUtil.notifyPostDetailChanged.
        MessageUtil.notifyPostDetailChanged(messageId);
    }

    public static ApiResponse loadFeedInfo(Collection<Message> messages) {
        // Same as the two-argument form with no response data, so only ids found in the messages
        // themselves are considered.
        return loadFeedInfo(messages, null);
    }

    /**
     *
     * @param messages        List of feed messages to check missing info
     * @param apiResponseData used to retrieve data that is not extractable from messages.
     */
    public static ApiResponse loadFeedInfo(Collection<Message> messages, ApiResponseData apiResponseData) {
        // Returns null both when nothing needs loading and when loading succeeded; a non-null
        // result is the failed feed-info response. The request is sent with a blocking call, so
        // this must not run on the UI thread.
        CollectionUtils.checkNotNull(messages);
        List<PlayerId>playerIds = null;
        List<GetFeedInfoRequestData.UserHonorType> honorTypes = null;
        List<ClubId> clubIds = null;
        List<GroupId> groupIds = null;

        if(!CollectionUtils.isEmpty(messages)) {
            List<Message> collectedMessages = Lists.newArrayList();
            // A forward's origin message is added next to the forward so that its author, clubs,
            // group and honors are loaded too; it is still a single level, since only the direct
            // origin is added.
            for (Message message : messages) {
                collectedMessages.add(message);
                if (message.isForwardMessage()) {
                    collectedMessages.add(message.getForward().getOriginMessage());
                }
            }
            honorTypes = collectUserHonorTypes(collectedMessages);
            clubIds = collectClubIds(collectedMessages);
            playerIds = collectMessagePlayerIds(collectedMessages, apiResponseData);
            groupIds = collectGroupIds(collectedMessages);
        } else {
            // With no messages, only player ids from the response data are possible; honor types,
            // clubs and groups stay null and go into the request as null.
            playerIds = collectDataPlayerIds(apiResponseData);
        }

        // Every collector drops ids that FeedManager does not need, so all-empty lists mean the
        // cache already holds everything and no request is sent.
        if(CollectionUtils.isEmpty(honorTypes) && CollectionUtils.isEmpty(clubIds)
                && CollectionUtils.isEmpty(playerIds) && CollectionUtils.isEmpty(groupIds))
            return null;

        GetFeedInfoRequestData data = new GetFeedInfoRequestData();
        data.setUserHonorTypes(honorTypes);
        data.setClubIds(clubIds);
        data.setPlayerIds(playerIds);
        data.setGroupIds(groupIds);
        ApiRequest request = CommonApiRequestUtil.createRequest(data);
        ApiResponse apiResponse = ApiRequestClient.send(request);
        if(apiResponse.getException() != null) {
            return apiResponse;
        }
        // The cast relies on a request built from GetFeedInfoRequestData being answered with
        // GetFeedInfoResponseData.
        GetFeedInfoResponseData response = (GetFeedInfoResponseData)apiResponse.getApiResponseData();
        List<Player> players = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(response.getLocalPlayers())) players.addAll(response.getLocalPlayers());
        if (!CollectionUtils.isEmpty(response.getNameCards())) players.addAll(response.getNameCards());
        // Every id that comes back as a local player or name card is removed from the requested
        // list. Whatever remains was asked for but not returned, and each one is logged as an
        // unknown player.
        if(!CollectionUtils.isEmpty(playerIds)) {
            Iterator<Player> playerIterator = players.iterator();
            while (playerIterator.hasNext()) {
                Player player = playerIterator.next();
                playerIds.remove(player.getId());
            }

            for (PlayerId id : playerIds) {
                JkLog.logErrorWithTag("FeedUtil", " unknownPlayerId:" + id.getId());
            }
        }

        // Cache the loaded feed info.
        FeedManager.instance.cacheFeedInfo(response);
        return null;
    }

    public static void setMessageText(TextView textView, Message message) {
        setMessageText(textView, message, Boolean.TRUE);
    }

    /**
     * The link setup runs before setText because the auto-link mask is applied when text is set;
     * reversing the order would leave URLs unlinked.
     */
    public static void setMessageText(TextView textView, Message message, Boolean forced) {
        setupLinkTextView(textView, forced);

        textView.setText(FeedExtensions.getMessageText(message));
    }

    public static void setReplyText(TextView textView, Reply reply) {
        setReplyText(textView, reply, Boolean.TRUE);
    }

    /**
     * Follows the same order as setMessageText: link setup first, then the reply text, so its web
     * URLs are linkified.
     */
    public static void setReplyText(TextView textView, Reply reply, Boolean forced) {
        setupLinkTextView(textView, forced);

        textView.setText(FeedExtensions.getReplyText(reply));
    }

    /**
     * Web URLs become links in the link color, and LinkMovementMethod makes them respond to taps.
     * When forced is true and layout params exist, the width is changed to WRAP_CONTENT in place;
     * no new layout pass is requested here.
     */
    public static void setupLinkTextView(TextView textView, Boolean forced) {
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setLinkTextColor(AppUtil.getColor(R.color.linkColor));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (forced && (null != textView.getLayoutParams()))
            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Forwards are judged by their origin message, recursively through chained forwards, and a
     * null message is unsupported. In debug builds each rejected message is logged as JSON to help
     * trace why it was dropped.
     */
    private static boolean isSupportedMessage(Message message) {
        if (message == null) {
            return false;
        }
        if (message.isForwardMessage()) {
            return isSupportedMessage(message.getForward().getOriginMessage());
        }

        boolean isSupported = isSupportedTopic(message);
        if (!isSupported && ServerConfig.isDebugBuild) {
            JkLog.logErrorWithTag("FeedUtil", "Unsupported message: " + JsonSerializer.INSTANCE.toJson(message));
        }
        return isSupported;
    }

    /**
     * Removes unsupported messages in place through the iterator, so the list passed in must allow
     * removal; an empty or null list is left alone.
     */
    private static void removeUnsupportedMessages(List<Message> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if (!isSupportedMessage(message)) {
                it.remove();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // hook to http client
    /////////////////////////////////////////////////////////////////////////////////////////
    public static class FeedRequestInterceptor implements ApiRequest.ApiRequestExecutor {

        /**
         * Replaces the plain send for feed requests. A failed main request is returned untouched.
         * On success, recommendation entities are tagged with the request id, then messages (top
         * messages included) are extracted, unsupported ones are removed, and missing related data
         * is loaded before the response is handed back. If that loading fails, its failed response
         * is returned in place of the original one, so callers see the error even though the main
         * request succeeded.
         */
        @Override
        public ApiResponse execute(ApiRequest request) {
            ApiResponse apiResponse = ApiRequestClient.send(request);
            if (apiResponse.getException() == null) {
                ApiResponseData responseData = apiResponse.getApiResponseData();

                if (responseData instanceof GetFeedResponseData) {
                    attachRequestIds((GetFeedResponseData)responseData);
                }

                // Include top messages when extracting the response's messages
                List<Message> messages = extractMessagesIncludingTop(responseData, true);

                removeUnsupportedMessages(messages);

                ApiResponse feedInfoApiResponse = loadFeedInfo(messages, apiResponse.getApiResponseData());
                if (null != feedInfoApiResponse && feedInfoApiResponse.getException() != null) {
                    // feed info loading failed
                    return feedInfoApiResponse;
                }
            }
            return apiResponse;
        }
    }
}
