/*
 * Keeps the app's feed data in memory behind one shared instance: fetched messages, posts kept on
 * the device until their upload ends, and the players, clubs, groups, honors, replies and source
 * tags those messages refer to. A new post goes into localMessages, is persisted to shared
 * preferences with its extra data and queued for upload; onMessageUploaded then moves the server
 * copy into messageCache and drops the local copy and its extra data. Lookups read the in-memory
 * maps first and fall back to ClubManager, PlayerManager or FollowingGroupManager, caching
 * non-null results. A listener registered in the constructor keeps cached players current when
 * name cards or followed players change.
 */
package com.raldalin.i8birdies.manager;

import android.os.Bundle;

import app.resources.MediaFilesKt;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData.UserHonorInfo;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.feed.MessageExtraData;
import com.raldalin.i8birdies.manager.upload.NewFeedUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UploadMediaPathsKt;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.PlayerLookup;

import util.AppExecutors;
import app.util.IoUtils;
import app.util2.CollectionUtils;

import com.annimon.stream.Stream;
import app.event.EventBus2;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedManager {
    /**
     * All three keys share the preference group "feedCache", so clearAll wipes them together.
     */
    private static final PrefKey localMessagePref = PrefKey.listOf("feedCache", "localMessage", Message.class);
    private static final PrefKey messageExtraDataPref = PrefKey.ofMap("feedCache", "messageExtraData", String.class, MessageExtraData.class);
    private static final PrefKey syncToGalleryPref = SharedPreferencesManager.PrefKey.ofBoolean("feedCache", "isSyncToGalleryOn");
    public static final FeedManager instance = new FeedManager();
    public static final FeedManager INSTANCE = instance;

    private final EventBus2.EventListener eventListener = new EventBus2.EventListener() {
        @Override
        public void onEvent(String eventName, Bundle eventData) {
            // My own name card is cached and returns at once; a player name card is cached and
            // then falls through, like a following update, to the player set below; any other
            // event is ignored.
            switch (eventName) {
                case "EVENT_MY_NAMECARD_UPDATED":
                    cachePlayer(UserManager.instance.getNameCard());
                    return;
                case "EVENT_PLAYER_NAMECARD_UPDATED":
                    if (eventData != null) {
                        NameCard nameCard = (NameCard) eventData.get("EVENT_BUNDLE_NAMECARD");
                        if (nameCard != null) {
                            cachePlayer(nameCard);
                        }
                    }
                    break;
                case "EVENT_FOLLOWING_PLAYERS_UPDATED":
                    break;
                default:
                    return;
            }
            // Both events may carry a set of players.
            if (eventData != null) {
                MyIntentExtra.SetWrapper wrapper = (MyIntentExtra.SetWrapper) eventData.getSerializable("EVENT_BUNDLE_PLAYERS");
                if (wrapper != null) {
                    for (Object entity : wrapper.entities) {
                        cachePlayer((Player) entity);
                    }
                }
            }
        }
    };

    /**
     * Messages from the server or fetched feeds, keyed by local id; memory only, unlike
     * localMessages.
     */
    private final Map<LocalMessageId, Message> messageCache = Maps.newHashMap();
    private final HashMap<UserId, UserHonorInfo> honorInfos = Maps.newHashMap();
    private final Map<ClubId, ClubBrief2> clubBriefs = Maps.newHashMap();
    private final Map<PlayerId, Player> players = Maps.newHashMap();
    private final Map<GroupId, Group> groups = Maps.newHashMap();
    /**
     * Posts that exist only on this device, keyed by local id and mirrored to localMessagePref by
     * saveLocalMessages.
     */
    private final Map<LocalMessageId, Message> localMessages = Maps.newHashMap();
    /**
     * Local file path of a posted video, keyed by the server video id that storeMessage pairs it
     * with; memory only.
     */
    private final Map<VideoId, String> videoPaths = Maps.newHashMap();

    /** The messages kept on this device only, e.g. posts still uploading. */
    public synchronized List<Message> getLocalMessages() {
        return new java.util.ArrayList<>(localMessages.values());
    }
    private final Map<MessageId, List<Reply>> messageReplies = Maps.newHashMap();
    /**
     * Keyed by the string form of a LocalMessageId and written back to preferences whole on every
     * change.
     */
    private final Map<String, MessageExtraData> messageExtraData;
    private final Map<MessageId, List<String>> messageSourceTags;

    private boolean syncToGallery;

    private FeedManager() {
        // Persisted state is reloaded before the listeners are registered; a missing extra-data
        // map becomes an empty one so later puts work.
        Map<String, MessageExtraData> storedExtraData = (Map<String, MessageExtraData>) SharedPreferencesManager.INSTANCE.get(messageExtraDataPref);
        messageExtraData = storedExtraData == null ? Maps.<String, MessageExtraData>newHashMap() : storedExtraData;
        List<Message> tmpLocalMessages = (List<Message>) SharedPreferencesManager.INSTANCE.get(localMessagePref);
        if (!CollectionUtils.isEmpty(tmpLocalMessages)) {
        	for (Message message : tmpLocalMessages) {
        		localMessages.put(message.getLocalMessageId(), message);
        	}
        }

        syncToGallery = SharedPreferencesManager.INSTANCE.getBooleanWithDefault(syncToGalleryPref, true);

        EventBus2.instance.register("EVENT_MY_NAMECARD_UPDATED", eventListener);
        EventBus2.instance.register("EVENT_PLAYER_NAMECARD_UPDATED", eventListener);
        EventBus2.instance.register("EVENT_FOLLOWING_PLAYERS_UPDATED", eventListener);

        messageSourceTags = Maps.newHashMap();
    }

    /**
     * Returns true only when a lookup was needed and found nothing; a null id, a cached player or
     * a successful fetch all give false.
     */
    public boolean fetchPlayerIfMissing(PlayerId playerId) {
    	boolean fetchFromServer = playerId != null && players.get(playerId) == null;

        if (fetchFromServer) {
            Player player = PlayerLookup.getPlayer(playerId);
            if (player == null) return true;

            cachePlayer(player);
        }

        return false;
	}

    /**
     * Rewrites the whole map to preferences on each call, so the stored copy matches memory.
     */
    private synchronized void putExtraData(LocalMessageId messageId, MessageExtraData extraData) {
    	messageExtraData.put(messageId.getId(), extraData);
    	SharedPreferencesManager.INSTANCE.put(messageExtraDataPref, messageExtraData);
    }

    /**
     * The syncToGallery argument is stored per message in its extra data and does not touch the
     * manager's own field.
     */
    public void addLocalMessage(Message message, boolean syncToGallery) {
        Preconditions.checkNotNull(message);

    	MessageExtraData extraData = new MessageExtraData();
    	extraData.setSyncToGallery(syncToGallery);

    	localMessages.put(message.getLocalMessageId(), message);

    	// Forwarding adds one to the original message's forward count in place before
    	// FeedUtil.notifyMessageDeleted is called for it.
    	if (message.isForwardMessage()) {
            Message originMessage = FeedUtil.getOriginalForwardMessage(message);
            originMessage.getWithForwardCount().setForwardCount(originMessage.getWithForwardCount().getForwardCount() + 1);
            FeedUtil.notifyMessageDeleted(originMessage);
        }

    	instance.putExtraData(message.getLocalMessageId(), extraData);

        // Only the local id is handed to the task; the message stays in localMessages until
        // storeMessage removes it after upload.
        UploadManager.instance.addTask(new NewFeedUploadTask(message.getLocalMessageId()));

        saveLocalMessages();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_MESSAGE", message);
        EventBus2.instance.post("EVENT_NEW_POST", bundle);
    }

    /**
     * The brief is cached at once, while the full club is saved through ClubManager on the IO
     * executor.
     */
    public void cacheClub(Club2 club) {
        if (club == null) return;

        cacheClubBrief(club);
        AppExecutors.ioExecutor.execute(() -> ClubManager.INSTANCE.saveClub(club));
    }

    public void cacheClubBrief(ClubBrief2 clubBrief) {
        if (clubBrief == null) return;

        clubBriefs.put(clubBrief.getId(), clubBrief);
    }

    public void cacheClubBriefs(Collection<? extends ClubBrief2> clubBriefs) {
        if (CollectionUtils.isEmpty(clubBriefs)) return;

        for (ClubBrief2 clubBrief : clubBriefs) {
            cacheClubBrief(clubBrief);
        }
    }

    public void cacheGroups(Collection<Group> groups) {
        if (CollectionUtils.isEmpty(groups)) return;

        for (Group group : groups) {
            if (group != null) {
                this.groups.put(group.getId(), group);
            }
        }
    }

    public void updateMessage(Message message, boolean allowRecursion) {
        updateMessages(Lists.newArrayList(message), allowRecursion);
    }

    /** As updateMessages (the fetched messages replace the cached copies). */
    public void saveMessages(List<Message> messages, boolean allowRecursion) {
        updateMessages(messages, allowRecursion);
    }

    public void cacheMessages(List<Message> messages) {
        updateMessages(messages, false);
    }

    public void updateMessages(List<Message> messages, boolean allowRecursion) {
        if (CollectionUtils.isEmpty(messages)) return;

        // Each message needs a non-null local id, since it is the cache key.
        for (Message message : messages) {
            LocalMessageId messageId = message.getLocalMessageId();

            // A new copy without a feed folder keeps the folder of the copy it replaces, e.g. a
            // refetch of a message cached under folder F stays in F.
            if (message.getFeedFolder() == null) {
                Message oldMessage = messageCache.get(messageId);
                if (oldMessage != null) {
                    message.setFeedFolder(oldMessage.getFeedFolder());
                }
            }

            messageCache.put(messageId, message);

            // With recursion, the original of a forward is cached too under its own local id;
            // cacheMessages never does this.
            if (allowRecursion && message.isForwardMessage()) {
                Message forwardMessage = message.getForward().getOriginMessage();
                if (forwardMessage != null) {
                    messageCache.put(forwardMessage.getLocalMessageId(), forwardMessage);
                }
            }
        }
    }

    public void cachePlayer(Player player) {
        if (player == null) return;

        players.put(player.getId(), player);
    }

    public void cachePlayers(Collection<? extends Player> players) {
        if (CollectionUtils.isEmpty(players)) return;

        for (Player player : players) {
            cachePlayer(player);
        }
    }

    /**
     * Works only for a message already in messageCache; the full list goes to messageReplies while
     * the message keeps just the recent visible replies and the visible count.
     */
    public void setReplies(MessageId messageId, List<Reply> replies) {
        Message message = findMessage(messageId);
        if (message == null) return;

        messageReplies.put(messageId, replies);
        Message.WithReply withReply = message.getWithReply();
        withReply.setReplies(FeedUtil.getRecentVisibleReplies(replies));
        withReply.setReplyCount(FeedUtil.countVisibleReplies(replies));
        messageCache.put(message.getLocalMessageId(), message);
        FeedUtil.notifyMessageDeleted(message);
    }

    /**
     * Messages without a server id are skipped; for a forward, the original's tags are stored
     * first, then the forward's own.
     */
    public void indexSourceTags(List<Message> messages) {
        Stream.of(messages)
                .filter(message -> message.getId() != null)
                .forEach(message -> {
                    if (message.isForwardMessage() && message.getForward().getOriginMessage() != null) {
                        Message forwardedOriginMessage = message.getForward().getOriginMessage();
                        messageSourceTags.put(forwardedOriginMessage.getId(), forwardedOriginMessage.getSourceTags());
                    }
                    messageSourceTags.put(message.getId(), message.getSourceTags());
                });
	}

    public void removeLocalMessage(LocalMessageId localMessageId) {
        // localMessageId must be non-null, as the log line reads its id.
        JkLog.logInfo("FeedManager", "removeLocalMessage: " + localMessageId.getId());
    	localMessages.remove(localMessageId);
    	saveLocalMessages();
	}

    public synchronized void removeVideoPath(VideoId videoId) {
        videoPaths.remove(videoId);
    }

    /**
     * The status event is posted before storeMessage moves the message out of localMessages, then
     * its extra data is dropped.
     */
    public void onMessageUploaded(Message message) {
        JkLog.logInfo("FeedManager", "sendMessageSuccesed");
        Bundle data = new Bundle();
        data.putSerializable("EVENT_BUNDLE_MESSAGE", message);
        EventBus2.instance.post("EVENT_POST_UPLOAD_STATUS_CHANGED", data);
        storeMessage(message);
        removeExtraData(message.getLocalMessageId());
    }

    public synchronized void putVideoPath(VideoId videoId, String eidtedVideoPath) {
        videoPaths.put(videoId, eidtedVideoPath);
    }

    /**
     * localMessages is cleared in memory here as well, since clearMemoryCache leaves it alone.
     */
    public synchronized void clearAll() {
    	clearMemoryCache();
        localMessages.clear();
        SharedPreferencesManager.INSTANCE.clearPreferences("feedCache");
    }

    public void clearMemoryCache() {
        messageCache.clear();
        honorInfos.clear();
        clubBriefs.clear();
        players.clear();
        groups.clear();
        videoPaths.clear();
    }

    /**
     * Honor infos are merged with cached ones instead of replaced; players come from both local
     * players and name cards.
     */
    public void cacheFeedInfo(GetFeedInfoResponseData data) {
        mergeHonorInfos(data.getUserHonorInfos());
        cacheClubBriefs(data.getClubBriefs());
        cacheGroups(data.getGroups());
        cachePlayers(data.getLocalPlayers());
        cachePlayers(data.getNameCards());
    }

    public synchronized String getVideoPath(VideoId videoId) {
		return videoPaths.get(videoId);
	}

    public Club2 getClub(ClubId clubId) {
    	if (clubId == null) return null;

        // cacheClub stores a full Club2 in the brief map, so a cached entry may already be the
        // full club.
        ClubBrief2 clubOrClubBrief = getClubBrief(clubId);
        if (clubOrClubBrief instanceof Club2) return (Club2) clubOrClubBrief;

        Club2 club = ClubManager.INSTANCE.getClub(clubId);
        if (club != null) {
            cacheClubBrief(club);
        }

        return club;
    }

    public ClubBrief2 getClubBrief(ClubId clubId) {
        if (clubId == null) return null;

        ClubBrief2 clubBrief = clubBriefs.get(clubId);
        // A null result from ClubManager is not cached (cacheClubBrief ignores null), so the next
        // call asks again.
        if (clubBrief == null) {
            clubBrief = ClubManager.INSTANCE.getClubBrief(clubId);
            cacheClubBrief(clubBrief);
        }
    	return clubBrief;
    }

    public Group getGroup(GroupId groupId) {
    	return groupId == null ? null : groups.get(groupId);
    }

    /**
     * Returns the live map, not a copy; changes through it are not persisted until
     * saveLocalMessages runs.
     */
    public Map<LocalMessageId, Message> getLocalMessageMap() {
        return localMessages;
    }

    public Collection<Message> getLocalMessageList() {
        return localMessages.values();
    }

    public Message getMessage(LocalMessageId localMessageId) {
        if (localMessageId == null) return null;

        // messageCache wins over localMessages, so after upload the server copy is returned; the
        // topic's media infos are fixed on every read.
        Message message = messageCache.get(localMessageId);
        if (message == null) {
            message = localMessages.get(localMessageId);
        }
        fixMediaInfos2(message);

    	return message;
    }

    /**
     * A linear scan over messageCache by server id; local-only posts are not searched.
     */
    public Message findMessage(MessageId messageId) {
        if (messageId == null) return null;

        Collection<Message> values = messageCache.values();
        if (CollectionUtils.isEmpty(values)) return null;

        for (Message message : values) {
            if (message != null && messageId.equals(message.getId())) {
                fixMediaInfos2(message);
                return message;
            }
        }

        return null;
    }

    /**
     * messageId must be non-null; the entry is null once the message has been uploaded.
     */
    public MessageExtraData getExtraData(LocalMessageId messageId) {
    	return messageExtraData.get(messageId.getId());
    }

    /** The cached name card of the user, null when the user is not cached (or is a guest). */
    public NameCard getNameCardByUserId(UserId userId) {
        Player player = getPlayer(userId);
        return player instanceof NameCard ? (NameCard) player : null;
    }

    public Player getPlayer(PlayerId playerId) {
        if (playerId == null) return null;

        // The current user comes from UserManager and is never stored in players.
        if (UserManager.instance.isMe2(playerId)) {
            return UserManager.instance.getPlayer();
        }

        Player player;

        // Cache first, then PlayerManager; cachePlayer ignores a null result, so a miss is retried
        // next time.
        player = players.get(playerId);
        if (player == null) {
            player = PlayerManager.instance.getPlayer(playerId);
            cachePlayer(player);
        }

        return player;
    }

    /**
     * A null collection gives null; players not found are dropped, so the list can be shorter than
     * the ids, in the ids' order.
     */
    public List<Player> getPlayers(Collection<PlayerId> playerIds) {
        if (playerIds == null) return null;

        List<Player> players = Lists.newArrayList();
        for (PlayerId playerId : playerIds) {
            Player player = getPlayer(playerId);
            if (player != null) {
                players.add(player);
            }
        }

        return players;
    }

    public List<Reply> getReplies(MessageId messageId) {
        return messageReplies.get(messageId);
    }

    public List<String> getSourceTags(MessageId messageId) {
        return messageSourceTags.get(messageId);
    }

    public UserHonorInfo getHonorInfo(UserId userId) {
        return userId == null ? null : honorInfos.get(userId);
    }

	/**
	 * Same contract as fetchPlayerIfMissing: true only when a needed fetch found nothing.
	 */
	public boolean fetchClubBriefIfMissing(ClubId clubId) {
        boolean fetchFromServer = clubId != null && clubBriefs.get(clubId) == null;

        if (fetchFromServer) {
            ClubBrief2 clubBrief = ClubManager.INSTANCE.getClubBrief(clubId);
            if (clubBrief == null) return true;

            cacheClubBrief(clubBrief);
        }

        return false;
	}

    /**
     * Always asks FollowingGroupManager, even for a cached group, and returns true when it has
     * none.
     */
    public boolean fetchGroupIfMissing(GroupId groupId) {
        if (groupId == null) return false;

        Group group = FollowingGroupManager.INSTANCE.getGroup(groupId);
        if (group != null) {
            groups.put(groupId, group);
        }

        return group == null;
    }

    /**
     * True when the user has no honor info, an empty list, or no honor of that type; a null user
     * id finds no info and gives true.
     */
    public boolean lacksHonor(UserId userId, Honor.Type honorType) {
        UserHonorInfo honorInfo = honorInfos.get(userId);
        if (honorInfo != null && !CollectionUtils.isEmpty(honorInfo.honors)) {
            for (Honor honor : honorInfo.honors) {
                if (honorType == honor.getType()) {
                    return false;
                }
            }
        }

        return true;
    }

    private void mergeHonorInfo(UserHonorInfo newHonorInfo) {
        if (newHonorInfo != null) {
            UserHonorInfo oldHonorInfo = honorInfos.get(newHonorInfo.userId);
            if (oldHonorInfo != null) {
                // An existing entry is combined with the new one by FeedUtil, and the result is
                // stored under the new info's user id.
                newHonorInfo = FeedUtil.mergeUserHonorInfo(oldHonorInfo, newHonorInfo);
            }
            honorInfos.put(newHonorInfo.userId, newHonorInfo);
        }
    }

    private void mergeHonorInfos(Collection<? extends UserHonorInfo> newHonorInfos) {
        if (!CollectionUtils.isEmpty(newHonorInfos)) {
            for (UserHonorInfo honorInfo : newHonorInfos) {
                mergeHonorInfo(honorInfo);
            }
        }
    }

    private synchronized void removeExtraData(LocalMessageId messageId) {
        messageExtraData.remove(messageId.getId());
        SharedPreferencesManager.INSTANCE.put(messageExtraDataPref, messageExtraData);
    }

    private synchronized void storeMessage(Message message) {
        Preconditions.checkNotNull(message);

        LocalMessageId localMessageId = message.getLocalMessageId();
        // The local copy is removed and the server copy takes its local id, so getMessage now
        // returns the uploaded version.
        Message uploadedMessage = localMessages.remove(localMessageId);
        messageCache.put(localMessageId, message);

        if (message.isForwardMessage()) {
            Message originMessage = message.getForward().getOriginMessage();
            if (originMessage != null) {
                messageCache.put(originMessage.getLocalMessageId(), originMessage);
            }
        } else if (uploadedMessage != null && uploadedMessage.getTopic() != null) {
            // Uploaded and server media are paired by index, e.g. with three local files and two
            // server media the third finds no partner and is skipped; media without a local path
            // are skipped too.
            Stream.of(uploadedMessage.getTopic().getMediaInfos()).forEachIndexed((index, uploadedMedia) -> {
                String localPath = UploadMediaPathsKt.localMediaPath(uploadedMedia);
                if (localPath == null) return;

                MediaInfo serverMedia = CollectionUtils.getOrDefault(
                        message.getTopic().getMediaInfos(),
                        index,
                        null);
                if (serverMedia == null) return;

                boolean isImage = serverMedia.isImage();
                // For a video the id is read into an ImageId variable and cast back to VideoId
                // below.
                ImageId copyToImageId = isImage
                        ? serverMedia.getImageInfo().getImageId()
                        : serverMedia.getVideoInfo().getVideoId();
                if (isImage) {
                    // An image's local file is copied to the default image file of its server id;
                    // a video instead records its local path under the server video id.
                    IoUtils.copyFileViaResolver(new File(localPath), MediaFilesKt.getDefaultImageFile(copyToImageId));
                } else {
                    putVideoPath((VideoId) copyToImageId, localPath);
                }
            });
        }

        saveLocalMessages();

        FeedUtil.notifyMessageDeleted(message);
    }

    private void saveLocalMessages() {
    	// The whole list is written each time, as a snapshot of localMessages' values.
    	SharedPreferencesManager.INSTANCE.put(localMessagePref, Lists.newArrayList(localMessages.values()));
    }

    private void fixMediaInfos2(Message message) {
        if (message == null || message.getTopic() == null) return;

        message.getTopic().fixMediaInfos();
    }
}
