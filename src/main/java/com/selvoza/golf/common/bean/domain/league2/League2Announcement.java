/*
 * Represents one announcement posted to a league, stored in the play database. Its id, league,
 * author and creation time are fixed at construction; only the content can be replaced afterwards.
 * Announcements are indexed by league and then by creation time.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2Announcement implements Serializable, WithId<League2AnnouncementId> {

    public static final int MAX_CONTENT_LENGTH = 1000;

    @Primary
    private League2AnnouncementId id;

    /**
     * Position 0 of the "league2Id and createTimestamp" index, with createTimestamp at position 1
     * below. This pairing groups a league's announcements in time order.
     */
    @Index(order = 0, group = "league2Id and createTimestamp")
    @NotNull
    private League2Id league2Id;

    @NotNull
    private UserId authorId;

    @NotNull
    private String content;

    @Index(order = 1, group = "league2Id and createTimestamp")
    private long createTimestamp;

    /**
     * All three ids must be non-null and the content non-empty, otherwise Guava throws. The
     * creation time comes from Clock.now(), so callers cannot supply it.
     */
    @Server
    public League2Announcement(League2AnnouncementId id, League2Id league2Id, UserId authorId, String content) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(authorId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));

        this.id = id;
        this.league2Id = league2Id;
        this.authorId = authorId;
        this.content = content;
        this.createTimestamp = Clock.now();
    }

    public UserId getAuthorId() {
        return authorId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    @Override
    public League2AnnouncementId getId() {
        return id;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
