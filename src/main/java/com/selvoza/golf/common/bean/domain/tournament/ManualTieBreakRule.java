/*
 * Records a manual ordering of tied players or teams on one leaderboard type. Each PositionEntry
 * pairs either a player id or a team id with a weight. getPositionWeight looks an id up and
 * returns its weight, or 0 when the id is absent. The PositionEntry.of factories build entries
 * from either of two leaderboard entry shapes, picking the id kind from the type and copying the
 * tie position. validate rejects an UNKNOWN type, requires the id kind that matches the type,
 * forbids repeated ids or weights, and bounds the entry count.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.selvoza.golf.common.bean.request.tournament.leaderboard.LeaderboardEntry;

import java.util.List;
import java.util.Set;

import app.util2.Validator;
import app.util2.CollectionUtils;

public class ManualTieBreakRule implements Validatable {
  private TournamentLeaderboardType2 leaderboardType;
  private List<PositionEntry> positionEntries;

  /**
   * An empty or null list is rejected; the list is kept as passed.
   */
  public ManualTieBreakRule(TournamentLeaderboardType2 leaderboardType, List<PositionEntry> positionEntries) {
    Preconditions.checkNotNull(leaderboardType);
    Preconditions.checkArgument(!CollectionUtils.isEmptyCollection(positionEntries));
    this.leaderboardType = leaderboardType;
    this.positionEntries = positionEntries;
  }

  /**
   * Order does not matter: sizes must match and each other entry must be found via indexOf, which
   * uses PositionEntry.equals on ids only. So [A weight 1, B weight 2] equals [B weight 5, A
   * weight 7].
   */
  private boolean equalsForPostioneEntries(List<PositionEntry> otherPositionEntries) {
    if (otherPositionEntries.size() != positionEntries.size()) {
      return false;
    }
    for (PositionEntry positionEntry : otherPositionEntries) {
      if (positionEntries.indexOf(positionEntry) < 0) {
        return false;
      }
    }
    return true;
  }

  public static ManualTieBreakRule of(TournamentLeaderboardType2 leaderboardType,
      List<PositionEntry> positionEntries) {
    return new ManualTieBreakRule(leaderboardType, positionEntries);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ManualTieBreakRule other = (ManualTieBreakRule) obj;
    // Equality ignores weights and order, so two rules that rank the same ids differently compare
    // equal.
    return Objects.equal(this.leaderboardType, other.leaderboardType)
        && equalsForPostioneEntries(other.positionEntries);
  }

  public TournamentLeaderboardType2 getLeaderboardType() {
    return leaderboardType;
  }

  public List<PositionEntry> getPositionEntries() {
    return positionEntries;
  }

  /**
   * This is a linear scan. Team entries have a null playerId and never match, so a player on a
   * team leaderboard gets 0.
   */
  public int getPositionWeight(PlayerId playerId) {
    Preconditions.checkNotNull(playerId);
    if (CollectionUtils.isEmptyCollection(positionEntries)) {
      return 0;
    }
    for (PositionEntry positionEntry : positionEntries) {
      if (playerId.equals(positionEntry.getPlayerId())) {
        return positionEntry.getWeight();
      }
    }
    return 0;
  }

  public int getPositionWeight(TournamentTeamId teamId) {
    Preconditions.checkNotNull(teamId);
    if (CollectionUtils.isEmptyCollection(positionEntries)) {
      return 0;
    }
    for (PositionEntry positionEntry : positionEntries) {
      if (teamId.equals(positionEntry.getTeamId())) {
        return positionEntry.getWeight();
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("leaderboardType", leaderboardType)
        .add("positionEntries", positionEntries)
        .toString();
  }

  @Override
  public void validate() {
    // UNKNOWN is rejected first so that isIndividual is only asked of a real type.
    Validator.checkEnumNotIn("leaderboardType", leaderboardType, TournamentLeaderboardType2.UNKNOWN);
    final boolean isIndividual = leaderboardType.isIndividual();

    // These sets are shared by every predicate call, carrying state across entries. The Object set
    // holds player ids or team ids depending on the type.
    final Set<Integer> existingWeights = Sets.newHashSet();
    final Set<Object> existingPlayerIdsOrTeamIds = Sets.newHashSet();
    Validator.checkAll("positionEntries", positionEntries, new Predicate<PositionEntry>() {
      @Override
      public boolean apply(PositionEntry positionEntry) {
        // The type alone decides which id must be present; the other id is not checked here.
        if (isIndividual) {
          PlayerId playerId = positionEntry.getPlayerId();
          Validator.checkNotNull("positionEntry.playerId", playerId);
          Validator.checkArgument("positionEntries can't contain duplidate playerId",
              !existingPlayerIdsOrTeamIds.contains(playerId));
          existingPlayerIdsOrTeamIds.add(playerId);
        } else {
          TournamentTeamId teamId = positionEntry.getTeamId();
          Validator.checkIdNotEmpty("positionEntry.teamId", teamId);
          Validator.checkArgument("positionEntries can't contain duplidate teamId",
              !existingPlayerIdsOrTeamIds.contains(teamId));
          existingPlayerIdsOrTeamIds.add(teamId);
        }
        
        // Weights must be distinct. Two entries built with the default of() factories both get
        // weight 1, so such a rule fails here.
        int weight = positionEntry.getWeight();
        Validator.checkArgument("positionEntries can't contain duplidate weights", !existingWeights.contains(weight));
        existingWeights.add(weight);
        // Returning true always means failures surface only as exceptions from the Validator calls
        // above.
        return true;
      }
    });
    // The entry count is checked against 1 after every entry has passed.
    Validator.checkGreaterThan("positionEntries.size", 1, positionEntries.size());
  }

  public static class PositionEntry implements Validatable {
    /**
     * Weight given by the of() factories that take no weight argument.
     */
    public static final int DEFAULT_WEIGHT = 1;
    /**
     * Filled only by the of() factories from the leaderboard entry, and left out of equals and
     * toString.
     */
    @NoPersistence
    @WebServer
    private int tiePosition;
    private PlayerId playerId;
    /** teamId is used for a team tournament. It and playerId are mutually exclusive */
    private TournamentTeamId teamId;
    private int weight;

    /**
     * Each constructor sets exactly one id, keeping playerId and teamId exclusive.
     */
    public PositionEntry(PlayerId playerId, int weight) {
      Preconditions.checkNotNull(playerId);
      this.playerId = playerId;
      this.weight = weight;
    }

    public PositionEntry(TournamentTeamId teamId, int weight) {
      Preconditions.checkNotNull(teamId);
      this.teamId = teamId;
      this.weight = weight;
    }

    public static PositionEntry of(LeaderboardEntry leaderboardEntry,
        TournamentLeaderboardType2 leaderboardType) {
      return of(leaderboardEntry, leaderboardType, DEFAULT_WEIGHT);
    }

    public static PositionEntry of(LeaderboardEntry leaderboardEntry,
        TournamentLeaderboardType2 leaderboardType, int weight) {
      Preconditions.checkNotNull(leaderboardEntry);
      Preconditions.checkNotNull(leaderboardType);
      PositionEntry positionEntry = null;
      // Individual types take the player id through the entry's tournament player; other types
      // take the tournament team's id.
      if (leaderboardType.isIndividual()) {
        PlayerId playerId = leaderboardEntry.getTournamentPlayer().getPlayerId();
        positionEntry = new PositionEntry(playerId, weight);
      } else {
        TournamentTeamId teamId = leaderboardEntry.getTournamentTeam().getId();
        positionEntry = new PositionEntry(teamId, weight);
      }
      positionEntry.setTiePosition(leaderboardEntry.getTiePosition());
      return positionEntry;
    }

    public static PositionEntry of(
        GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry leaderboardEntry,
        TournamentLeaderboardType2 leaderboardType) {
      return of(leaderboardEntry, leaderboardType, DEFAULT_WEIGHT);
    }

    public static PositionEntry of(
        GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry leaderboardEntry,
        TournamentLeaderboardType2 leaderboardType, int weight) {
      Preconditions.checkNotNull(leaderboardEntry);
      Preconditions.checkNotNull(leaderboardType);
      PositionEntry positionEntry = null;
      // Same choice as the other factory, but this entry shape exposes the player id and team id
      // directly.
      if (leaderboardType.isIndividual()) {
        PlayerId playerId = leaderboardEntry.getPlayerId();
        positionEntry = new PositionEntry(playerId, weight);
      } else {
        TournamentTeamId teamId = leaderboardEntry.getTournamentTeamId();
        positionEntry = new PositionEntry(teamId, weight);
      }
      positionEntry.setTiePosition(leaderboardEntry.getTiePosition());
      return positionEntry;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      final PositionEntry other = (PositionEntry) obj;
      // An entry with a player id compares only player ids; otherwise only team ids are compared.
      // Weight and tie position are ignored, which lets indexOf find an entry with a different
      // weight.
      if (playerId != null) {
        return Objects.equal(this.playerId, other.playerId);
      }
      return Objects.equal(this.teamId, other.teamId);
    }

    public PlayerId getPlayerId() {
      return playerId;
    }

    public TournamentTeamId getTeamId() {
      return teamId;
    }

    public int getTiePosition() {
      return tiePosition;
    }

    public int getWeight() {
      return weight;
    }

    public void setTiePosition(int tiePosition) {
      this.tiePosition = tiePosition;
    }

    @Override
    public String toString() {
      ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
      if (playerId != null) {
        stringHelper.add("playerId", playerId);
      } else {
        stringHelper.add("teamId", teamId);
      }
      return stringHelper
          .add("weight", weight)
          .toString();
    }

    @Override
    public void validate() {
      // A player entry must have no team id; a team entry must have a non-empty team id.
      if (playerId != null) {
        Validator.checkNotNull("playerId", playerId);
        Validator.checkNull("teamId", teamId);
      } else {
        Validator.checkIdNotEmpty("teamId", teamId);
      }
      Validator.checkGreaterThan("weight", 0, weight);
    }
  }
}
