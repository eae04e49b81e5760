/*
 * Common base for one leaderboard row: the user, a timestamp, a sortable integer value and a
 * display position string. Each subclass turns value into its own display strings in
 * computeDspValues, which must run before those getters return anything but null. getRanking
 * parses the position back into a number.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

@Since(11)
public abstract class BaseEntry implements Serializable {
  private static final long serialVersionUID = 1L;

  protected UserId userId;

  @Server
  protected long timestamp;

  protected int value;

  protected String position;

  public BaseEntry(UserId userId, long timestamp, int value) {
    this.userId = userId;
    this.timestamp = timestamp;
    this.value = value;
  }

  public RoundId getBestScoreRoundId() {
    // Null for every entry type except BestScoreEntry, which overrides it to return its round id.
    return null;
  }

  public String getPosition() {
    return position;
  }

  @Client
  public int getRanking() {
    // A leading "T" is stripped before parsing, so "T3" and "3" both give 3; position must have
    // been set through setPosition first, and any other text makes Integer.parseInt throw
    // NumberFormatException.
    if (position.startsWith("T")) {
      return Integer.parseInt(position.substring(1));
    } else {
      return Integer.parseInt(position);
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  public UserId getUserId() {
    return userId;
  }

  @Server
  public int getValue() {
    return value;
  }

  abstract public void computeDspValues();

  @Server
  public void setPosition(String position) {
    this.position = position;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setUserId(UserId userId) {
    this.userId = userId;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
