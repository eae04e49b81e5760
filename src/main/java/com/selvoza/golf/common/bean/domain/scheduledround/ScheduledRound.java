/*
 * Holds a planned golf round at a club and course, with its owner, its players and its scheduled
 * time, and can be linked through setters to a RoundId or LocalRoundId. The constructor puts the
 * owner in the player list and records the creation time from Clock. Later calls change the
 * course, move the schedule, or soft-delete the round by stamping deleteTimestamp. The time checks
 * use a 24-hour window around scheduleTimestamp: a round can be started from 12 hours before it
 * and counts as expired 12 hours after it, and the time-zone check also requires the schedule to
 * fall on the caller's local day. The nested ScheduledRoundPlayer keeps each participant's id and
 * handicap, fills display fields from a Player, and converts back to a NameCard or LocalPlayer.
 */
package com.selvoza.golf.common.bean.domain.scheduledround;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.DateUtils2;
import app.util2.StringUtils;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion=ClientVersion.VERSION_14_22)
public class ScheduledRound implements Serializable, WithId<ScheduledRoundId> {
  private static final long serialVersionUID = 1L;
  @Primary
  @NotNull
  private ScheduledRoundId id;
  /**
   * Final list created in the constructor with the owner as its first entry. getPlayers returns
   * this same list, so changes made through it alter the round in place. Its playerId subfield
   * leads the shared four-field index group, followed by deleteTimestamp, roundId and
   * scheduleTimestamp.
   */
  @Index(
      group = "players.playerId, deleteTimestamp, roundId and scheduleTimestamp",
      order = 0,
      subfield = "playerId")
  @NotNull
  private final List<ScheduledRoundPlayer> players;
  @Index
  @NotNull
  private UserId ownerId;
  @NotNull
  private ClubId clubId;
  @NotNull
  private CourseId courseId;
  /**
   * Zero while the round is live. markAsDeleted sets it to the current time, and isDeleted treats
   * any positive value as deleted.
   */
  @Index(
      group = "players.playerId, deleteTimestamp, roundId and scheduleTimestamp",
      order = 1)
  @Server
  private long deleteTimestamp;
  /**
   * Stays null until setRoundId is called; nothing else in this class assigns it.
   */
  @Index(
      group = "players.playerId, deleteTimestamp, roundId and scheduleTimestamp",
      order = 2)
  private RoundId roundId;
  private LocalRoundId localRoundId;
  @Index(
      group = "players.playerId, deleteTimestamp, roundId and scheduleTimestamp",
      order = 3)
  private long scheduleTimestamp;
  /**
   * Set once from Clock.now() in the constructor and never changed afterwards.
   */
  private final long createTimestamp;
  
  /**
   * Throws on a null id, owner, club or course, or on a schedule time that is not positive. It
   * then adds the owner as the sole player, so every new round starts with exactly one player.
   */
  @Server
  public ScheduledRound(
    ScheduledRoundId id,
    UserId ownerId,
    long scheduleTimestamp,
    ClubId clubId,
    CourseId courseId)
  {
    Preconditions.checkNotNull(id);
    Preconditions.checkNotNull(ownerId);
    Preconditions.checkArgument(scheduleTimestamp > 0);
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.id = id;
    this.ownerId = ownerId;
    this.scheduleTimestamp = scheduleTimestamp;
    this.clubId = clubId;
    this.courseId = courseId;
    players = Lists.newArrayList(new ScheduledRoundPlayer(ownerId));
    createTimestamp = Clock.now();
  }
  
  /**
   * Replaces club and course together after both null checks; the schedule and the players stay
   * unchanged.
   */
  public void changeCourse(ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.clubId = clubId;
    this.courseId = courseId;
  }
  
  /**
   * Does a linear scan with equals on each PlayerId and returns false when no player matches. A
   * null argument throws instead of returning false.
   */
  public boolean containsPlayer(PlayerId playerId) {
    Preconditions.checkNotNull(playerId);
    for (ScheduledRoundPlayer p : players) {
      if (p.getPlayerId().equals(playerId)) {
        return true;
      }
    }
    return false;
  }
  
  public ClubId getClubId() {
    return clubId;
  }
  
  public CourseId getCourseId() {
    return courseId;
  }
  
  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }
  
  /**
   * Uses no state of this instance. The argument checks run before the list is looked at. It walks
   * the events in order, skips events with no scheduled round, and returns the first round that is
   * startable today in tz and not yet expired. It returns null for an empty list or when no round
   * qualifies. Example: at 09:00 local time, a round at 18:00 the same day passes, because its
   * window opened at 06:00 and it expires at 06:00 the next day. A round at 23:00 fails, because
   * its window only opens at 11:00.
   */
  @Client
  public ScheduledRound getFirstReadyToStartScheduleRound(
    List<GetPlayingHomePage2ResponseData.UpcomingEvent> upcomingEventList,
    long now,
    TimeZone tz)
  {
    Preconditions.checkArgument(now > 0);
    Preconditions.checkNotNull(tz);
    if (CollectionUtils.isEmpty(upcomingEventList)) {
      return null;
    }
    for (GetPlayingHomePage2ResponseData.UpcomingEvent upcomingEvent : upcomingEventList) {
      ScheduledRound scheduledRound = upcomingEvent.getScheduledRound();
      if (scheduledRound == null) {
        continue;
      }
      
      if (scheduledRound.isReadyToStartRound(now, tz) && !scheduledRound.isExpired(now)) {
        return scheduledRound;
      }
    }
    return null;
  }

  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  public UserId getOwnerId() {
    return ownerId;
  }
  
  /**
   * Builds a new list of ids in player order; changing the returned list does not touch players.
   */
  public List<PlayerId> getPlayerIds() {
    List<PlayerId> playerIds = Lists.newArrayList();
    for (ScheduledRoundPlayer p : players) {
      playerIds.add(p.getPlayerId());
    }
    return playerIds;
  }
  
  public List<ScheduledRoundPlayer> getPlayers() {
    return players;
  }
  
  public RoundId getRoundId() {
    return roundId;
  }
  
  public long getScheduleTimestamp() {
    return scheduleTimestamp;
  }
  
  /**
   * Keeps only ids that are UserId instances, so any other PlayerId type, such as local players,
   * is left out, and drops any id equal to requesterId. A requester who is not in the round leaves
   * every user id in the result.
   */
  @Server
  public List<UserId> getUserIdsExcludeRequesterId(UserId requesterId) {
    Preconditions.checkNotNull(requesterId);
    List<UserId> userIds = Lists.newArrayList();
    for (ScheduledRoundPlayer p : players) {
      PlayerId playerId = p.getPlayerId();
      if (playerId instanceof UserId && !requesterId.equals(playerId)) {
        userIds.add((UserId)playerId);
      }
    }
    return userIds;
  }
  
  @Server
  public boolean isDeleted() {
    return deleteTimestamp > 0;
  }
  
  /**
   * True once now is more than 43,200,000 ms (12 hours) past scheduleTimestamp. Example: a round
   * at 10:00 counts as expired from just after 22:00. The constant product fits in an int, and it
   * is widened to long when added.
   */
  public boolean isExpired(long now) {
    return now > scheduleTimestamp + 12 * 60 * 60 * 1000;
  }

  /**
   * Requires scheduleTimestamp to lie between the local start of now's day in tz and that start
   * plus 86,399,999 ms, which is the last millisecond of the day. It also requires the 12-hour
   * check of the one-argument overload. Example: at 23:00 a round at 01:00 tomorrow passes the
   * 12-hour check but fails the same-day check, so it is not ready.
   */
  @Client
  public boolean isReadyToStartRound(long now, TimeZone tz) {
    Preconditions.checkArgument(now > 0);
    Preconditions.checkNotNull(tz);
    long todayStartTimestamp = DateUtils2.startOfDay(now, tz);
    long todayEndTimestamp = todayStartTimestamp + 86399999L;
    return scheduleTimestamp >= todayStartTimestamp
        && scheduleTimestamp <= todayEndTimestamp
        && isReadyToStartRound(now);
  }

  /**
   * Soft delete: the round and its players stay intact. Calling this again moves deleteTimestamp
   * to the newer time.
   */
  @Server
  public void markAsDeleted() {
    deleteTimestamp = Clock.now();
  }
  
  public void setLocalRoundId(LocalRoundId localRoundId) {
    this.localRoundId = localRoundId;
  }
  
  public void setRoundId(RoundId roundId) {
    this.roundId = roundId;
  }
  
  /**
   * Unlike the constructor, accepts any value, including zero or negative; both time checks follow
   * the new value.
   */
  public void setScheduleTimestamp(long scheduleTimestamp) {
    this.scheduleTimestamp = scheduleTimestamp;
  }
  
  @Override
  public ScheduledRoundId getId() {
    return id;
  }
  
  /**
   * Same check as isExpired(long), made against the current Clock time.
   */
  @Server
  public boolean isExpired() {
    return isExpired(Clock.now());
  }
  
  /**
   * True once now is more than 12 hours before scheduleTimestamp, with no upper bound, so an
   * expired round still passes. For that reason getFirstReadyToStartScheduleRound pairs it with
   * isExpired.
   */
  public boolean isReadyToStartRound(long now) {
    return now > scheduleTimestamp - 12 * 60 * 60 * 1000;
  }
  
  public static class ScheduledRoundPlayer implements Serializable {
    private String handicap;
    @NoPersistence
    private String name;
    private PlayerId playerId;
    @NoPersistence
    private ImageId photoId;
    @NoPersistence
    private long subscriptionExpireTimestamp;
    @NoPersistence
    private String playerHandicap;
    
    /**
     * Only the id is required; handicap and every display field start as null or zero.
     */
    public ScheduledRoundPlayer(PlayerId playerId) {
      Preconditions.checkNotNull(playerId);
      this.playerId = playerId;
    }
    
    public String getHandicap() {
      return handicap;
    }
    
    public String getName() {
      return name;
    }
    
    public ImageId getPhotoId() {
      return photoId;
    }
    
    public String getPlayerHandicap() {
      return playerHandicap;
    }
    
    public PlayerId getPlayerId() {
      return playerId;
    }
    
    /**
     * Uses the short display name, or the full name when that is null or empty. It throws
     * IllegalStateException if both are empty, and upper-cases the name it keeps. The subscription
     * expiry is copied only from NameCard players; for any other player it keeps its previous
     * value, which is zero on a fresh instance.
     */
    @Server
    public void processPlayerInfo(Player playerInfo) {
      Preconditions.checkNotNull(playerInfo);
      name = playerInfo.getShortDisplayName();
      if (Strings.isNullOrEmpty(name)) {
        name = playerInfo.getName();
      }
      Preconditions.checkState(
        !Strings.isNullOrEmpty(name),
        "found player with empty name, playerId: " + playerInfo.getId());
      
      name = StringUtils.toUpperCase(name);
      photoId = playerInfo.getPhotoId();
      if (playerInfo instanceof NameCard) {
        subscriptionExpireTimestamp = ((NameCard)playerInfo).getSubscriptionExpireTimestamp();
      }
      playerHandicap = playerInfo.getPreferredHandicap();
    }
    
    /**
     * Swaps the id to a UserId in place; handicap and any display fields already filled are kept.
     */
    @Server
    public void replaceLocalPlayerId(UserId userId) {
      Preconditions.checkNotNull(userId);
      playerId = userId;
    }
    
    public void setHandicap(String handicap) {
      this.handicap = handicap;
    }
    
    /**
     * Builds a NameCard for a UserId, putting the upper-cased name in the first-name slot. Any
     * other id is cast to LocalPlayerId and becomes a LocalPlayer. Both receive playerHandicap,
     * while the stored handicap field is not copied.
     */
    @Client
    public Player toPlayer() {
      Player player;
      if (playerId instanceof UserId) {
        NameCard card = new NameCard((UserId)playerId);
        card.setFirstName(name);
        card.setPhotoId(photoId);
        card.setSubscriptionExpireTimestamp(subscriptionExpireTimestamp);
        card.setHandicap(playerHandicap);
        player = card;
      } else {
        LocalPlayer localPlayer = new LocalPlayer((LocalPlayerId)playerId, name);
        localPlayer.setPhotoId(photoId);
        localPlayer.setHandicap(playerHandicap);
        player = localPlayer;
      }
      return player;
    }
  }
}
