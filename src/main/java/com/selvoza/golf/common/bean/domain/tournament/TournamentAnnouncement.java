/*
 * Stores a text announcement posted by a user for a tournament. Server code builds it from the
 * tournament, the author and non-empty content, and the creation time is stamped at that moment.
 * The id is attached afterwards with setIdForCreation, so getId returns null until then. The index
 * group pairs tournamentId with createTimestamp, ordered in that sequence.
 */
package com.selvoza.golf.common.bean.domain.tournament;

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

@Entity(replicaSet = "play", database = "play")
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class TournamentAnnouncement implements Serializable, WithId<TournamentAnnouncementId> {

  private static final long serialVersionUID = 1L;

  public static final long MAX_CONTENT_LENGTH = 1024;

  @Primary
  private TournamentAnnouncementId id;
  @Index(group = "tournamentId and createTimestamp", order = 0)
  @NotNull
  private TournamentId tournamentId;
  @Index
  @NotNull
  private UserId authorId;
  @NotNull
  private String content;
  @Index(group = "tournamentId and createTimestamp", order = 1)
  private long createTimestamp;

  @Server
  public TournamentAnnouncement(TournamentId tournamentId, UserId authorId, String content) {
    Preconditions.checkNotNull(tournamentId);
    Preconditions.checkNotNull(authorId);
    // Only null and empty content are rejected, so text made only of spaces passes this check.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(content));

    this.tournamentId = tournamentId;
    this.authorId = authorId;
    this.content = content;
    // The creation time is read from Clock.now at construction rather than supplied by the caller.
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

  public TournamentId getTournamentId() {
    return tournamentId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Called after construction to attach the generated id; before this, id is null.
   */
  @Server
  public void setIdForCreation(TournamentAnnouncementId id) {
    this.id = id;
  }

  @Override
  public TournamentAnnouncementId getId() {
    return id;
  }
}
