package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.GeoMath;
import app.util2.Validator;

/**
 *
 * A bet between players or teams
 */
@Since(10)
public class OnerRecord implements Serializable {
  @Since(10)
  public enum BetType {
    UNKNOWN,
    /** head to head */
    HEAD_TO_HEAD,
    TEAM
  }

  @Since(10)
  public enum BetUnitType {
    UNKNOWN,
    /** bet for money */
    MONEY
  }

  /** orders records by create timestamp */
  public static final class CreateTimestampComparator implements Comparator<OnerRecord> {
    /** {@inheritDoc} */
    @Override
    public int compare(OnerRecord lhs, OnerRecord rhs) {
      // Only createTimestamp is compared, so records created at the same moment are not ordered by
      // any other field.
      return GeoMath.compareLongs(lhs.createTimestamp, rhs.createTimestamp);
    }
  } // inner class -- CreateTimestampComparator

  /** maximum record count */
  public static final int MAX_COUNT = 100;

  private static final long serialVersionUID = 1L;

  private String content;

  private long createTimestamp;

  private int creatorIndex;

  @NotNull
  private BetType betType;

  @NotNull
  private BetUnitType betUnitType;

  @NotNull
  private LocalOnerRecordId localId;

  private long updateTimestamp;

  private int money;

  /** used by HEAD_TO_HEAD type */
  private Set<Integer> playerIndexes;

  /** used by HEAD_TO_HEAD type */
  private int winPlayerIndex;

  /** used by TEAM type */
  private int winTeamIndex;

  /** used by TEAM type */
  private List<Team> teams;

  /**
   * The bet unit defaults to MONEY, so setMoney's check passes without calling setBetUnitType.
   * Both winner indexes start at -1, meaning no winner yet, which validate accepts.
   */
  public OnerRecord(LocalOnerRecordId localId, BetType betType, int creatorIndex) {
    Preconditions.checkNotNull(localId);
    Preconditions.checkNotNull(betType);
    Preconditions.checkArgument(betType != BetType.UNKNOWN);
    Preconditions.checkArgument(creatorIndex >= 0);
    this.localId = localId;
    this.betType = betType;
    this.creatorIndex = creatorIndex;
    this.betUnitType = BetUnitType.MONEY;
    this.winPlayerIndex = -1;
    this.winTeamIndex = -1;
    // Chained assignment makes the two timestamps identical at creation.
    this.createTimestamp = this.updateTimestamp = Clock.now();
  }

  /**
   * return the bet type for this bet
   */
  public BetType getBetType() {
    return betType;
  }

  /**
   * @return the betUnitType
   */
  public BetUnitType getBetUnitType() {
    return betUnitType;
  }

  public String getContent() {
    return content;
  }

  /**
   * @see #updateTimestamp
   * @return the createTimestamp
   */
  public long getCreateTimestamp() {
    return createTimestamp;
  }

  /**
   * @return the creator
   */
  public int getCreatorIndex() {
    return creatorIndex;
  }

  /**
   * @return the id
   */
  public LocalOnerRecordId getLocalId() {
    return localId;
  }

  /**
   * only used by MONEY betUnitType
   *
   * @return the money
   */
  public int getMoney() {
    return money;
  }

  /**
   * only valid in HEAD_TO_HEAD type
   *
   * @return player indexes in the game
   */
  public Set<Integer> getPlayerIndexes() {
    return playerIndexes;
  }

  public List<Team> getTeams() {
    return teams;
  }

  /**
   * @see #createTimestamp
   * @return the updateTimestamp
   */
  public long getUpdateTimestamp() {
    return updateTimestamp;
  }

  /**
   * @return winned playerIndex
   */
  public int getWinPlayerIndex() {
    return winPlayerIndex;
  }

  /**
   * @return winned team index
   */
  public int getWinTeamIndex() {
    return winTeamIndex;
  }

  /**
   * @param betUnitType the betUnitType to set
   */
  public void setBetUnitType(BetUnitType betUnitType) {
    Preconditions.checkNotNull(betUnitType);
    Preconditions.checkArgument(betUnitType != BetUnitType.UNKNOWN);
    this.betUnitType = betUnitType;
  }

  /**
   * @param content the content to set
   */
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * only used by MONEY betUnitType
   *
   * @param money the money to set
   */
  public void setMoney(int money) {
    Preconditions.checkState(this.betUnitType == BetUnitType.MONEY);
    this.money = money;
  }

  /**
   * @param playerIndexes the playerIndexes to set
   */
  public void setPlayerIndexes(Set<Integer> playerIndexes) {
    Preconditions.checkState(this.betType == BetType.HEAD_TO_HEAD);
    this.playerIndexes = playerIndexes;
  }

  /**
   * @param teams the teams to set
   */
  public void setTeams(List<Team> teams) {
    Preconditions.checkState(this.betType == BetType.TEAM);
    this.teams = teams;
  }

  /**
   * @param updateTimestamp the updateTimestamp to set
   */
  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  /**
   * @param winPlayerIndex the winPlayerIndex to set
   */
  public void setWinPlayerIndex(int winPlayerIndex) {
    // Call setPlayerIndexes first. The winner must be one of those indexes, and a null set fails
    // checkNotNull.
    Preconditions.checkState(this.betType == BetType.HEAD_TO_HEAD);
    Preconditions.checkNotNull(this.playerIndexes);
    Preconditions.checkArgument(this.playerIndexes.contains(winPlayerIndex));
    this.winPlayerIndex = winPlayerIndex;
  }

  /**
   * @param winTeamIndex the winTeamIndex to set
   */
  public void setWinTeamIndex(int winTeamIndex) {
    // Call setTeams first. With two teams, only 0 or 1 can be set here, but validate also accepts
    // -1.
    Preconditions.checkState(this.betType == BetType.TEAM);
    Preconditions.checkNotNull(this.teams);
    Preconditions.checkArgument(this.teams.size() > winTeamIndex && winTeamIndex >= 0);
    this.winTeamIndex = winTeamIndex;
  }

  /**
   * This method has a side effect: createTimestamp or updateTimestamp later than the current clock
   * is pulled back to it.
   */
  public void validate(int playerCount) {
    Validator.checkIdNotEmpty("localId", localId);
    Validator.checkNotNull("betType", betType);
    Validator.checkValid(betType != BetType.UNKNOWN);

    Validator.checkValid(creatorIndex >= 0 && creatorIndex < playerCount);

    if (content != null) {
      Validator.checkAtMost("content", content.length(), 2000);
    }

    Validator.checkNotNull("betUnitType", betUnitType);
    Validator.checkValid(betUnitType != BetUnitType.UNKNOWN);

    if (betType == BetType.HEAD_TO_HEAD) {
      Validator.checkNotEmptyCollection("playerIndexes", playerIndexes);
      // The null check must come before the comparison, because integer < playerCount unboxes the
      // value and throws NullPointerException on null.
      for (Integer integer : playerIndexes) {
        Validator.checkRequired("playerIndexes should not contains null", integer);
        Validator.checkRequired("playerIndex should less than " + playerCount + ": " + integer,
            integer < playerCount);
      }
      Validator.checkValid(winPlayerIndex >= -1 && winPlayerIndex < playerCount);
    } else if (betType == BetType.TEAM) {
      Validator.checkNotEmptyCollection("teams", teams);
      // A TEAM bet needs exactly two non-empty teams.
      Validator.checkArgument("team size should be 2", teams.size() == 2);
      for (Team team : teams) {
        Validator.checkArgument("team should not be empty", !team.isEmpty());
        for (Integer playerIndex : team.getPlayerIndexes()) {
          Validator.checkRequired("team playerIndexes should not contains null", playerIndex);
          Validator.checkRequired("team playerIndex should less than " + playerCount + ": " + playerIndex,
              playerIndex < playerCount);
        }
      }
      Validator.checkValid(winTeamIndex >= -1 && winTeamIndex < teams.size());
    } else {
      // Any bet type other than the two handled above fails here.
      Validator.checkArgument("invalid betType", false);
    }

    // checkTimestamp runs on the stored values before any clamping.
    Validator.checkTimestamp(createTimestamp);
    Validator.checkTimestamp(updateTimestamp);
    long now = Clock.now();
    // For example, with now at 4000 a createTimestamp of 5000 becomes 4000.
    if (createTimestamp > now) {
      createTimestamp = now;
    }
    if (updateTimestamp > now) {
      updateTimestamp = now;
    }
  }

} // class -- OnerRecord
