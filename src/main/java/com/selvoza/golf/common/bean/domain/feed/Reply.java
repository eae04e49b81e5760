/*
 * Holds one reply in a feed thread, written by either a user or a club, under an origin message
 * and optionally nested under other replies. Four constructors cover user or club authors for
 * top-level or nested replies. Each one rejects null ids and null or empty content, passes content
 * and hashtags to HashtagBuilder, and stamps serverTimestamp with Clock.now(). After construction,
 * setters change moderation state (blocked, deleted, reported), like data and client timestamps.
 * setContentMentionsAndHashtags applies edits, and clearFieldsForDeleted strips the authored data
 * of a removed reply.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.StringUtils;

@Entity(database = "message", replicaSet = "feed")
@Since(2)
public class Reply implements WithTimestamp, WithId<ReplyId>, WithLocalId<LocalReplyId>, Serializable {

   @SuppressWarnings("hiding")
   private static final long serialVersionUID = 1L;

   /**
    * Nested reply by a user: originReplyId and parentReplyId must both be non-null, which makes
    * isReplyReply true. clubAuthorId stays null. mentions are not null-checked and are stored as
    * passed, and hashtags are checked against content only through HashtagBuilder.
    */
   @Server
   public Reply(
      final ReplyId id,
      final LocalReplyId localReplyId,
      final UserId authorId,
      final MessageId originMessageId,
      final ReplyId originReplyId,
      final ReplyId parentReplyId,
      final String content,
      final List<Mention> mentions,
      final List<String> hashtags)
   {

      Preconditions.checkNotNull(id);
      Preconditions.checkNotNull(localReplyId);
      Preconditions.checkNotNull(authorId);
      Preconditions.checkNotNull(originMessageId);
      Preconditions.checkNotNull(originReplyId);
      Preconditions.checkNotNull(parentReplyId);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
      HashtagBuilder.validateContentAndHashtags(content, hashtags);

      this.id = id;
      this.localReplyId = localReplyId;
      this.authorId = authorId;
      this.originMessageId = originMessageId;
      this.originReplyId = originReplyId;
      this.parentReplyId = parentReplyId;
      this.content = content;
      this.mentions = mentions;
      this.hashtags = hashtags;
      serverTimestamp = Clock.now();
   }

   /**
    * Top-level reply by a user: originReplyId and parentReplyId stay null, so isReplyTopic is
    * true.
    */
   @Server
   public Reply(
      final ReplyId id,
      final LocalReplyId localReplyId,
      final UserId authorId,
      final MessageId originMessageId,
      final String content,
      final List<Mention> mentions,
      final List<String> hashtags)
   {

      Preconditions.checkNotNull(id);
      Preconditions.checkNotNull(localReplyId);
      Preconditions.checkNotNull(authorId);
      Preconditions.checkNotNull(originMessageId);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
      HashtagBuilder.validateContentAndHashtags(content, hashtags);

      this.id = id;
      this.localReplyId = localReplyId;
      this.authorId = authorId;
      this.originMessageId = originMessageId;
      this.content = content;
      this.mentions = mentions;
      this.hashtags = hashtags;
      serverTimestamp = Clock.now();
   }

   /**
    * Club counterpart of the nested constructor: clubAuthorId is set and authorId stays null.
    */
   @Server
   public Reply(
      final ReplyId id,
      final LocalReplyId localReplyId,
      final ClubId clubAuthorId,
      final MessageId originMessageId,
      final ReplyId originReplyId,
      final ReplyId parentReplyId,
      final String content,
      final List<Mention> mentions,
      final List<String> hashtags)
   {
      Preconditions.checkNotNull(id);
      Preconditions.checkNotNull(localReplyId);
      Preconditions.checkNotNull(clubAuthorId);
      Preconditions.checkNotNull(originMessageId);
      Preconditions.checkNotNull(originReplyId);
      Preconditions.checkNotNull(parentReplyId);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
      HashtagBuilder.validateContentAndHashtags(content, hashtags);
      this.id = id;
      this.localReplyId = localReplyId;
      this.clubAuthorId = clubAuthorId;
      this.originMessageId = originMessageId;
      this.originReplyId = originReplyId;
      this.parentReplyId = parentReplyId;
      this.content = content;
      this.mentions = mentions;
      this.hashtags = hashtags;
      serverTimestamp = Clock.now();
   }

   /**
    * Top-level reply by a club. As with every constructor, serverTimestamp is set now while
    * timestamp and updateTimestamp stay 0 until their setters are called.
    */
   @Server
   public Reply(
      final ReplyId id,
      final LocalReplyId localReplyId,
      final ClubId clubAuthorId,
      final MessageId originMessageId,
      final String content,
      final List<Mention> mentions,
      final List<String> hashtags)
   {
      Preconditions.checkNotNull(id);
      Preconditions.checkNotNull(localReplyId);
      Preconditions.checkNotNull(clubAuthorId);
      Preconditions.checkNotNull(originMessageId);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
      HashtagBuilder.validateContentAndHashtags(content, hashtags);
      this.id = id;
      this.localReplyId = localReplyId;
      this.clubAuthorId = clubAuthorId;
      this.originMessageId = originMessageId;
      this.content = content;
      this.mentions = mentions;
      this.hashtags = hashtags;
      serverTimestamp = Clock.now();
   }

   /**
    * Nulls both author ids, content and mentions and zeroes likeCount. It keeps the ids, the
    * origin and parent links, hashtags, ciHashtags and all timestamps. It does not set the deleted
    * flag; setDeleted is a separate call.
    */
   public void clearFieldsForDeleted() {
      authorId = null;
      clubAuthorId = null;
      content = null;
      likeCount = 0;
      mentions = null;
   }

   public UserId getAuthorId() {
      return authorId;
   }

   public long getBlockTimestamp() {
      return blockTimestamp;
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

   public List<String> getHashtags() {
      return hashtags;
   }

   @Override
   public ReplyId getId() {
      return id;
   }

   public int getLikeCount() {
      return likeCount;
   }

   @Override
   public LocalReplyId getLocalId() {
      return localReplyId;
   }

   public List<Mention> getMentions() {
      return mentions;
   }

   public MessageId getOriginMessageId() {
      return originMessageId;
   }

   public ReplyId getOriginReplyId() {
      return originReplyId;
   }

   public ReplyId getParentReplyId() {
      return parentReplyId;
   }

   @Override
   public long getServerTimestamp() {
      return serverTimestamp;
   }

   @Override
   public long getTimestamp() {
      return timestamp;
   }

   public long getUpdateTimestamp() {
      return updateTimestamp;
   }

   /**
    * Any positive blockTimestamp means blocked and the default 0 means not blocked, so
    * setBlockTimestamp(0) clears the block.
    */
   public boolean isBlocked() {
      return blockTimestamp > 0;
   }

   public boolean isDeleted() {
      return deleted;
   }

   public boolean isLiked() {
      return liked;
   }

   /**
    * isReplyReply and isReplyTopic are exact opposites, decided by originReplyId alone;
    * parentReplyId plays no part.
    */
   public boolean isReplyReply() {
      return originReplyId != null;
   }

   public boolean isReplyTopic() {
      return originReplyId == null;
   }

   public boolean isReported() {
      return reported;
   }
   public void setBlockTimestamp(final long blockTimestamp) {
      this.blockTimestamp = blockTimestamp;
   }
   public void setContentMentionsAndHashtags(final String content, final List<Mention> mentions, final List<String> hashtags) {
      // Content is trimmed before the emptiness check and stored trimmed, so the check applies to
      // what is kept. All checks run before any field changes, so a rejected edit leaves the reply
      // as it was. Unlike the constructors, this calls HashtagBuilder.checkContentAndHashtags.
      final String trimmedContent = StringUtils.trimmed(content);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(trimmedContent));
      HashtagBuilder.checkContentAndHashtags(trimmedContent, hashtags);
      this.content = trimmedContent;
      this.mentions = mentions;
      this.hashtags = hashtags;
   }
   public void setDeleted(final boolean deleted) {
      this.deleted = deleted;
   }

   public void setLikeCount(final int likeCount) {
      this.likeCount = likeCount;
   }

   public void setLiked(final boolean liked) {
      this.liked = liked;
   }

   public void setReported(final boolean reported) {
      this.reported = reported;
   }

   @Override
   public void setTimestamp(final long timestamp) {
      this.timestamp = timestamp;
   }

   public void setUpdateTimestamp(final long updateTimestamp) {
      this.updateTimestamp = updateTimestamp;
   }

   @Server
   public void updateContentForOldVersion(final String newContent) {
      content = newContent;
   }

   @DeprecatedSince(3)
   @Index(unique = true)
   @Deprecated
   private LocalMessageId localMessageId;

   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private long blockTimestamp;

   @Since(clientVersion=ClientVersion.VERSION_8_26)
   private List<String> ciHashtags;

   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private boolean deleted;

   private String content;

   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private int likeCount;

   /**
    * whether the requesting user (the viewer) like this reply
    */
   @NoPersistence
   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private boolean liked;

   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private List<Mention> mentions;

   @Since(clientVersion = ClientVersion.VERSION_8_26)
   private List<String> hashtags;

   @Server
   private boolean reported;

   @Primary
   private ReplyId id;

   @Index(unique = true)
   @Since(3)
   private LocalReplyId localReplyId;

   /** null if reply author is not a club */
   @Index
   @Since(clientVersion = ClientVersion.VERSION_6_7)
   private ClubId clubAuthorId;

   /** user or club who publishes the reply, must be exactly one of {authorId, clubAuthorId} */
   @Index
   private UserId authorId;

   /**
    * Set only by the constructors from Clock.now() and has no setter, unlike timestamp, which is
    * only ever set from outside.
    */
   @Server
   private long serverTimestamp;

   @Index
   @Server
   private MessageId originMessageId;

   /** null if reply is a topic */
   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private ReplyId originReplyId;

   /** null if reply is a topic */
   @Since(clientVersion = ClientVersion.VERSION_6_8)
   private ReplyId parentReplyId;

   @Index
   private long timestamp;

   @Since(clientVersion = ClientVersion.VERSION_6_9)
   private long updateTimestamp;
}
