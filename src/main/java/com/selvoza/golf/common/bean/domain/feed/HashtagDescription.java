/*
 * Stores descriptive text for one hashtag, with an optional link, a creation time and a lowercase
 * copy of the tag. The constructor and setHashtag both validate the tag with
 * HashtagBuilder.isValidHashtag and refresh ciHashtag from it, so the two fields stay in step.
 * messageCount is filled in through its setter.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;

import app.util2.Clock;
import app.util2.StringUtils;

@Entity(database = "message", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_8_27)
public class HashtagDescription {

    /**
     * Lowercase copy of hashtag: "GolfDay" is stored as "golfday", which gives one value for tags
     * that differ only in case.
     */
    @Index(sparse = false)
    @NotNull
    @ServerField
    @WebServer
    private String ciHashtag;

    @NotNull
    private String content;

    @Index
    private long createTimeStamp;

    private long deleteTimestamp;

    @NotNull
    private String hashtag;

    @Primary
    private HashtagDescriptionId id;

    private String link; // bind a url to the hashtag

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_32)
    private int messageCount; // not persisted

    /**
     * An empty tag or empty content throws IllegalStateException through checkState, while a
     * non-empty tag with a bad format, such as one containing a space, throws
     * IllegalArgumentException. createTimeStamp is taken from Clock.now().
     */
    public HashtagDescription(HashtagDescriptionId id, String hashtag, String content) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(!Strings.isNullOrEmpty(hashtag));
        Preconditions.checkState(!Strings.isNullOrEmpty(content));
        Preconditions.checkArgument(HashtagBuilder.isValidHashtag(hashtag));
        this.id = id;
        this.hashtag = hashtag;
        this.ciHashtag = hashtag.toLowerCase();
        this.content = content;
        this.createTimeStamp = Clock.now();
    }

    public HashtagDescription(HashtagDescriptionId id, String hashtag, String content, String link) {
        this(id, hashtag, content);
        this.link = link;
    }

    public String getCiHashtag() {
        return ciHashtag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public String getHashtag() {
        return hashtag;
    }

    public HashtagDescriptionId getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * Rejects content that StringUtils.isBlank reports blank, throwing IllegalStateException.
     */
    public void setContent(String content) {
        Preconditions.checkState(!StringUtils.isBlank(content));
        this.content = content;
    }

    /**
     * Only moves the time forward: a value equal to or earlier than the current createTimeStamp
     * throws IllegalStateException.
     */
    public void setCreateTimeStamp(long createTimeStamp) {
        Preconditions.checkState(createTimeStamp > this.createTimeStamp);
        this.createTimeStamp = createTimeStamp;
    }

    /**
     * A blank tag fails checkState before the format check runs; a valid tag also refreshes
     * ciHashtag.
     */
    public void setHashtag(String hashtag) {
        Preconditions.checkState(!StringUtils.isBlank(hashtag));
        Preconditions.checkArgument(HashtagBuilder.isValidHashtag(hashtag));
        this.hashtag = hashtag;
        ciHashtag = hashtag.toLowerCase();
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

}
