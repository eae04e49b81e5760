/*
 * Holds an explore feed post: title, brief, author, categories and publish time, plus either a
 * link url or text with HTML content, one image or video, and optional call-to-action and premium
 * visibility settings. A caller builds it with one of two constructors, calls validate to trim and
 * check the fields, and calls setMessageIdForCreate to assign the id and stamp the create and
 * update times. When an edited copy replaces a stored one, restoreServerFields carries the create,
 * delete and sync state over from the stored copy. toMessage turns the post into a feed Message
 * whose topic carries the display fields, and toStrokeGainTipMessage turns it into a short tip.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.image.ImageInfo;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.play.StrokeGainTip;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.StringUtils;
import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Server
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreMessage implements Validatable, WithMessageId, WithId<MessageId>, PageEntity<MessageId> {
    @Index
    @NotNull
    private String title;
    /**
     * categoryIds, publishTimestamp and deleteTimestamp share one index group with messageId,
     * ordered 1, 2 and 3 by their order values.
     */
    @Index(group = "messageId, categoryIds, publishTimestamp and deleteTimestamp", order = 1)
    @NotNull
    @Index2
    private List<ExploreCategoryId> categoryIds;
    @NotNull
    private String brief;
    @NotNull
    private UserId authorId;
    @Index(group = "messageId, categoryIds, publishTimestamp and deleteTimestamp", order = 2)
    private long publishTimestamp;

    /**
     * url and content are alternatives: each constructor sets only one of them, and validate
     * rejects a post where both are non-empty.
     */
    private String url;
    private String content;
    private String htmlContent;

    // extra message fields
    private ImageInfo imageInfo;
    /**
     * validate rejects imageInfo and videoInfo both being set, and toMessage tries imageInfo
     * first.
     */
    private VideoInfo videoInfo;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private String ctaButtonName;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private String ctaLinkUrl;
    @Server
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    @NoPersistence
    private String deepLinking;
    /**
     * When false, validate skips the CTA name and link checks, and toStrokeGainTipMessage drops
     * both values.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private boolean enableCTAButton;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private boolean hideForNonPremiumUser;
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private boolean replyDisabled;

    private int heat;
    @NoPersistence
    private int replyCount;
    @NoPersistence
    private int likeCount;

    @WebServer
    private long updateTimestamp;

    @Primary
    @Index(group = "messageId, categoryIds, publishTimestamp and deleteTimestamp")
    @NotNull
    private MessageId messageId;
    @WebServer
    private boolean synced;
    @WebServer
    private long createTimestamp;
    @Index(group = "messageId, categoryIds, publishTimestamp and deleteTimestamp", order = 3)
    @WebServer
    private long deleteTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private boolean globalFeed;
    /**
     * validate rejects this flag and hideForNonPremiumUser both being true.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private boolean hideForPremiumUser;

    /**
     * Link-style post: url must be non-null, and content and htmlContent stay null. Title and
     * brief are not checked here; validate checks them.
     */
    public ExploreMessage(String title, String brief, UserId authorId, long publishTimestamp,
            List<ExploreCategoryId> categoryIds, String url) {
        Preconditions.checkNotNull(authorId);
        Preconditions.checkNotNull(categoryIds);
        Preconditions.checkNotNull(url);

        this.title = title;
        this.brief = brief;
        this.authorId = authorId;
        this.publishTimestamp = publishTimestamp;
        this.categoryIds = categoryIds;
        this.url = url;
    }

    /**
     * Article-style post: both content strings must be non-null, and url stays null, which
     * validate treats as empty.
     */
    public ExploreMessage(String title, String brief, UserId authorId, long publishTimestamp,
            List<ExploreCategoryId> categoryIds, String htmlContent, String content) {
        Preconditions.checkNotNull(content);
        Preconditions.checkNotNull(htmlContent);
        Preconditions.checkNotNull(authorId);
        Preconditions.checkNotNull(categoryIds);

        this.title = title;
        this.brief = brief;
        this.authorId = authorId;
        this.publishTimestamp = publishTimestamp;
        this.categoryIds = categoryIds;
        this.htmlContent = htmlContent;
        this.content = content;
    }

    public UserId getAuthorId() {
        return authorId;
    }

    public String getBrief() {
        return brief;
    }

    public List<ExploreCategoryId> getCategoryIds() {
        return categoryIds;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getCtaButtonName() {
        return ctaButtonName;
    }

    public String getCtaLinkUrl() {
        return ctaLinkUrl;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    public int getHeat() {
        return heat;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public MessageId getMessageId() {
        return messageId;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * The PageEntity timestamp is the publish time, so a scheduled post reports its future time
     * rather than its create or update time.
     */
    @Override
    public long getTimestamp() {
        return getPublishTimestamp();
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public String getUrl() {
        return url;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isEnableCTAButton() {
        return enableCTAButton;
    }

    public boolean isGlobalFeed() {
        return globalFeed;
    }

    public boolean isHideForNonPremiumUser() {
        return hideForNonPremiumUser;
    }

    public boolean isHideForPremiumUser() {
        return hideForPremiumUser;
    }

    public boolean isReplyDisabled() {
        return replyDisabled;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * Copies server-held state from the stored copy onto this incoming edit; messageId and the
     * counts keep the values this object already has.
     */
    public void restoreServerFields(ExploreMessage message) {
        this.createTimestamp = message.createTimestamp;
        this.deleteTimestamp = message.deleteTimestamp;
        this.synced = message.synced;

        // keep an already passed publish time instead of moving it into the future
        if (message.getPublishTimestamp() < Clock.now() && this.getPublishTimestamp() > Clock.now()) {
            this.publishTimestamp = message.getPublishTimestamp();
        }
    }

    public void setAuthorId(UserId authorId) {
        this.authorId = authorId;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtaButtonName(String ctaButtonName) {
        this.ctaButtonName = ctaButtonName;
    }

    /**
     * Unlike the other setters, this one rejects null.
     */
    public void setDeepLinking(String deepLinking) {
        Preconditions.checkNotNull(deepLinking);
        this.deepLinking = deepLinking;
    }

    public void setGlobalFeed(boolean globalFeed) {
        this.globalFeed = globalFeed;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setHideForNonPremiumUser(boolean hideForNonPremiumUser) {
        this.hideForNonPremiumUser = hideForNonPremiumUser;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser) {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Passes this.messageId == null to Preconditions.checkState, so it is meant for an entity without an id yet.
     * Create and update times get the same Clock value.
     */
    public void setMessageIdForCreate(MessageId messageId) {
        Preconditions.checkNotNull(messageId);

        Preconditions.checkState(this.messageId == null);
        this.messageId = messageId;
        createTimestamp = updateTimestamp = Clock.now();
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyDisabled(boolean replyDisabled) {
        this.replyDisabled = replyDisabled;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public Message toMessage() {
        return toMessage(Message.Topic.Type.EXPLORE);
    }

    /**
     * messageId must already be set, because messageId.getId() feeds the LocalMessageId. The
     * parameter picks the topic type, and the public overload passes EXPLORE.
     */
    protected Message toMessage(Message.Topic.Type explore) {
        Message.Topic topic = new Message.Topic(explore, brief);
        // Because of the else-if, an image wins when both media are set.
        if (this.getImageInfo() != null) {
            topic.setMediaInfo(new MediaInfo(imageInfo));
        }
        else if (this.getVideoInfo() != null) {
            topic.setMediaInfo(new MediaInfo(videoInfo));
        }
        topic.setTitle(this.title);
        topic.setCategoryIds(categoryIds);
        topic.setUrl(url);
        topic.setEnableCTAButton(enableCTAButton);
        topic.setCtaButtonName(ctaButtonName);
        topic.setCtaLinkUrl(ctaLinkUrl);
        topic.setHideForNonPremiumUser(hideForNonPremiumUser);
        topic.setHideForPremiumUser(hideForPremiumUser);
        Message message = new Message(messageId, new LocalMessageId(authorId, messageId.getId()), getAuthorId(), topic);
        // canBeForwarded is computed from the message as built so far, before the reply flag and
        // timestamp below are set on it.
        message.setCanBeForwarded(Message.canBeForwarded(message));
        message.setReplyDisabled(replyDisabled);
        // The feed message is dated by publish time, not by create time.
        message.setTimestamp(getPublishTimestamp());
        return message;
    }

    /**
     * With the CTA disabled, the tip gets a null button name and link even when values are stored.
     */
    public StrokeGainTip toStrokeGainTipMessage() {
        StrokeGainTip message = enableCTAButton ?
                new StrokeGainTip(title, brief, ctaButtonName, ctaLinkUrl) :
                new StrokeGainTip(title, brief, null, null);
        return message;
    }

    @Override
    public void validate() {

        Validator.checkCollectionNotEmpty("categoryIds", categoryIds);
        // Length is measured after trimming: "  Golf tips  " becomes "Golf tips", 9 characters,
        // against the limit of 100.
        Validator.checkNotEmpty("title", title = StringUtils.trim(title));
        Validator.checkMaxLength("title", title.length(), 100);
        Validator.checkNotEmpty("brief", brief = StringUtils.trim(brief));
        Validator.checkMaxLength("brief", brief.length(), 200);
        Validator.checkAnyNotNull("imageInfo and videoInfo can't be null concurrently", imageInfo, videoInfo);
        Validator.checkFalse("imageInfo and videoInfo can't exist concurrently", imageInfo != null && videoInfo != null);
        Validator.checkAnyNotEmpty("content and url can't be null concurrently", content, url);
        Validator.checkFalse("content and url can't exist concurrently",
                !Strings.isNullOrEmpty(content) && !Strings.isNullOrEmpty(url));
        // Only a non-empty url is checked as a URL; null or "" skips the check.
        if (!Strings.isNullOrEmpty(url)) {
            Validator.checkUrl("url", url);
        }
        // htmlContent is required only when plain content is present.
        if (!Strings.isNullOrEmpty(content)) {
            Validator.checkNotEmpty("htmlContent", htmlContent);
        }
        Validator.checkNotNull("authorId", authorId);

        // The name limit of 50 and the link limit of 1000 apply to the trimmed values.
        if (enableCTAButton) {
            Validator.checkTrue("ctaButtonName is required",
                    !Strings.isNullOrEmpty(ctaButtonName = StringUtils.trim(ctaButtonName)));
            Validator.checkTrue("ctaButtonName too long(50)", ctaButtonName.length() <= 50);
            Validator.checkTrue("ctaLinkUrl is required",
                    !Strings.isNullOrEmpty(ctaLinkUrl = StringUtils.trim(ctaLinkUrl)));
            Validator.checkTrue("ctaLinkUrl too long(1000)", ctaLinkUrl.length() <= 1000);
            Validator.checkTrue("ctaLinkUrl should not empty", !Strings.isNullOrEmpty(ctaLinkUrl));
        }

        Validator.checkFalse("both hideForPremiumUser and hideForNonPremiumUser should not be true",
                hideForPremiumUser && hideForNonPremiumUser);
    }

    /**
     * getId and getPageEntityId return the same messageId as getMessageId.
     */
    @Override
    public MessageId getId() {
        return messageId;
    }

    @Override
    public MessageId getPageEntityId() {
        return messageId;
    }

}
