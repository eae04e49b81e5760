/*
 * Holds a set of per-user counts keyed by the user's id, annotated as an entity of the "user"
 * database. Each counter is a plain int field with its own getter and setter; nothing here adds,
 * checks or recomputes counts, so values stay exactly as set, negatives included, and default to
 * 0. The user id is the only required value, and with no setter for it, it stays fixed once the
 * object is built. Friends and messages are the indexed counters, while rounds and watchings are
 * the two marked @NoPersistence.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;

@Entity(database = "user")
@Since(4)
public class UserCounter implements WithId<UserId> {
  /**
   * A null id throws NullPointerException here, so every instance carries a user id.
   */
  public UserCounter(UserId userId) {
    checkNotNull(userId);
    this.userId = userId;
  }

  public int getActivities() {
    return activities;
  }

  /**
   * Like every counter here, it starts at 0 until its setter is called.
   */
  @Since(clientVersion = ClientVersion.VERSION_12_6)
  private int activities;

  public int getFollowingCourses() {
    return followingCourses;
  }

  private int followingCourses;

  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private int friendVisibilityMedias;

  public int getFriendVisibilityMedias() {
    return friendVisibilityMedias;
  }

  public void setFriendVisibilityMedias(int friendVisibilityMedias) {
    this.friendVisibilityMedias = friendVisibilityMedias;
  }

  public int getFriends() {
    return friends;
  }

  @Index
  private int friends;

  public int getHonors() {
    return honors;
  }

  private int honors;

  public int getMedias() {
    return medias;
  }

  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private int medias;


  public int getMessages() {
    return messages;
  }

  @Index
  private int messages;

  public int getPlayedCourses() {
    return playedCourses;
  }

  @Since(clientVersion = ClientVersion.VERSION_13_0)
  private int playedCourses;

  public int getPublicVisibilityMedias() {
    return publicVisibilityMedias;
  }

  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private int publicVisibilityMedias;

  public int getReplies() {
    return replies;
  }

  private int replies;

  public int getRounds() {
    return rounds;
  }

  @NoPersistence
  private int rounds;


  public int getTeeTimes() {
    return teeTimes;
  }

  @Since(clientVersion = ClientVersion.VERSION_8_32)
  private int teeTimes;


  /**
   * Returns the same field as getUserId, which is what satisfies the WithId contract.
   */
  @Override
  public UserId getId() {
    return userId;
  }

  public UserId getUserId() {
    return userId;
  }

  public int getWatchings() {
    return watchings;
  }

  @Deprecated
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
  @Since(clientVersion = ClientVersion.VERSION_5_5)
  @NoPersistence
  private int watchings;

  public void setActivities(int activities) {
    this.activities = activities;
  }

  public void setFollowingCourses(int followingCourses) {
    this.followingCourses = followingCourses;
  }

  public void setFriends(int friends) {
    this.friends = friends;
  }

  public void setHonors(int honors) {
    this.honors = honors;
  }

  public void setMedias(int medias) {
    this.medias = medias;
  }

  public void setMessages(int messages) {
    this.messages = messages;
  }

  public void setPlayedCourses(int playedCourses) {
    this.playedCourses = playedCourses;
  }

  public void setPublicVisibilityMedias(int publicVisibilityMedias) {
    this.publicVisibilityMedias = publicVisibilityMedias;
  }

  public void setReplies(int replies) {
    this.replies = replies;
  }

  public void setRounds(int rounds) {
    this.rounds = rounds;
  }

  /**
   * The singular parameter name still writes the teeTimes field.
   */
  public void setTeeTimes(int teeTime) {
    this.teeTimes = teeTime;
  }

  public void setWatchings(int watchings) {
    this.watchings = watchings;
  }

  @Primary
  private UserId userId;
}
