/*
 * Persisted tournament flight that groups player ids under a zero-based order and a display name;
 * it is indexed by tournament plus type and order, and by tournament plus players. Members are
 * kept in a list, which keeps the order players were added and is the stored form. A hash-set copy
 * for fast membership checks is not persisted and is built lazily by getPlayerIdsSet. The add,
 * remove and set methods update both collections together. Only INDIVIDUAL flights pass the
 * constructor and validate, and validate sets the create timestamp when it is zero.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithTimestamps;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_7_3)
public class TournamentFlight implements WithId<TournamentFlightId>, Serializable, Validatable, WithTimestamps {
  /**
   * Prefix for generated names such as "Flight 1".
   */
  public static final String NAME_PREFIX = "Flight";

  private static final long serialVersionUID = 1L;

  @Primary
  private TournamentFlightId id;

  /**
   * The tournament id leads both index groups, so flights are looked up per tournament either by
   * type and order or by player.
   */
  @Index2(group = "tournamentId_playerIds")
  @Index(group = "tournamentId_type_order")
  @NotNull
  @ServerField
  private TournamentId tournamentId;

  @Index(group = "tournamentId_type_order", order = 1)
  @NotNull
  private TournamentFlightType type;

  /**
   * Zero-based; nameFromOrder shows it plus one.
   */
  @Index(group = "tournamentId_type_order", order = 2)
  private int order;

  @NotNull
  private String name;

  @Index(group = "tournamentId_playerIds", order = 1)
  private List<PlayerId> playerIds;

  /**
   * Rebuilt from playerIds on demand, so after loading it starts null until getPlayerIdsSet or a
   * mutator fills it.
   */
  @NoPersistence
  @WebServer
  private Set<PlayerId> playerIdsSet;

  private List<TournamentTeamId> teamIds;

  private long createTimestamp;

  /**
   * Passes null players, so the flight starts empty and gets a generated name.
   */
  public TournamentFlight(TournamentFlightId id, TournamentId tournamentId, TournamentFlightType type, int order) {
    this(id, tournamentId, type, order, null);
  }

  // adds the player to this flight unless it is already in it
  private void addPlayerId(PlayerId playerId) {
    // Callers must have set playerIdsSet first; addPlayerIds does so through getPlayerIdsSet.
    if (playerIdsSet.contains(playerId)) {
      return;
    }

    playerIdsSet.add(playerId);
    playerIds.add(playerId);
  }

  public static String nameFromOrder(int order) {
    // Order 0 gives "Flight 1", order 2 gives "Flight 3".
    return String.format("%s %s", NAME_PREFIX, order + 1);
  }

  /**
   * The return value reflects the set, and list.remove drops the first matching entry.
   */
  private boolean removePlayerId(PlayerId playerId) {
    boolean res = playerIdsSet.remove(playerId);
    playerIds.remove(playerId);
    return res;
  }

  /**
   * Null entries are rejected up front. With no existing players, both collections are built from
   * the argument. Otherwise each id not already present is appended in the given order.
   */
  public void addPlayerIds(List<PlayerId> playerId) {
    Preconditions.checkArgument(CollectionUtils.noNulls(playerId));
    playerIdsSet = getPlayerIdsSet();
    if (playerIdsSet == null) {
      playerIdsSet = Sets.newHashSet(playerId);
      playerIds = Lists.newArrayList(playerId);
      return;
    }

    // update the applied list
    for (PlayerId playerIdToApply : playerId) {
      addPlayerId(playerIdToApply);
    }
  }

  /**
   * Scans the list rather than the set, so a flight loaded without a built set still answers
   * correctly.
   */
  public boolean containsPlayerId(PlayerId playerId) {
    Preconditions.checkNotNull(playerId);

    if (playerIds == null) {
      return false;
    }

    return playerIds.contains(playerId);
  }

  /**
   * Identity is the flight id alone; players, name and order are ignored, and hashCode matches
   * this.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final TournamentFlight other = (TournamentFlight) obj;
    return Objects.equals(this.id, other.id);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id);
  }

  @Override
  public long getCreateTimestamp() {
    return createTimestamp;
  }

  @Override
  public TournamentFlightId getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public List<PlayerId> getPlayerIds() {
    return playerIds;
  }

  /**
   * Builds and caches the set from the list on first use; it returns null, not an empty set, when
   * the flight has no player list.
   */
  public Set<PlayerId> getPlayerIdsSet() {
    if (playerIdsSet != null) {
      return playerIdsSet;
    }

    if (playerIds == null) {
      return null;
    }

    playerIdsSet = Sets.newHashSet(playerIds);
    return playerIdsSet;
  }

  public List<TournamentTeamId> getTeamIds() {
    return teamIds;
  }

  public TournamentId getTournamentId() {
    return tournamentId;
  }

  public TournamentFlightType getType() {
    return type;
  }

  /**
   * Treats both a null and an empty list as having no players.
   */
  public boolean hasAnyPlayers() {
    return !CollectionUtils.isEmptyCollection(playerIds);
  }

  public boolean isFlightTypeIndividual() {
    return type == TournamentFlightType.INDIVIDUAL;
  }

  /**
   * Returns true if at least one given id was a member, and every id is processed either way. With
   * no player list it returns false at once.
   */
  public boolean removePlayerIds(Collection<PlayerId> players) {
    Preconditions.checkArgument(CollectionUtils.noNulls(players));
    playerIdsSet = getPlayerIdsSet();
    if (playerIdsSet == null) {
      return false;
    }

    boolean res = false;
    for (PlayerId playerId : players) {
      // once res becomes true, it will be always true
      if (!res) {
        // The else branch keeps removing the remaining ids without letting a later miss reset res
        // to false.
        res = removePlayerId(playerId);
      } else {
        removePlayerId(playerId);
      }

    }

    return res;
  }

  public void setId(TournamentFlightId id) {
    Preconditions.checkNotNull(id);
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  /**
   * A null or empty list clears both collections to null. Otherwise the caller's list is kept as
   * the stored list and the set is rebuilt from it.
   */
  public void setPlayerIds(List<PlayerId> playerIds) {
    if (CollectionUtils.isEmptyCollection(playerIds)) {
      this.playerIds = null;
      this.playerIdsSet = null;
    } else {
      this.playerIds = playerIds;
      this.playerIdsSet = Sets.newHashSet(playerIds);
    }
  }

  public void setTournamentId(TournamentId tournamentId) {
    this.tournamentId = tournamentId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("tournamentId", tournamentId);
    Validator.checkEnumEquals("type", TournamentFlightType.INDIVIDUAL, type);
    Validator.checkGreaterOrEqual("orderIndex", 0L, order);
    name = Validator.checkNotEmpty("name", name, true);
    if (!CollectionUtils.isEmptyCollection(playerIds)) {
      Validator.checkUniqueElements("playerIds", playerIds);
    }

    // Only a missing timestamp is filled, so a stored creation time survives re-validation.
    if (createTimestamp == 0) {
      createTimestamp = Clock.now();
    }
  }

  public TournamentFlight(TournamentFlightId id, TournamentId tournamentId, TournamentFlightType type, int orderIndex,
      List<PlayerId> playerIds) {
    this(id, tournamentId, type, orderIndex, null, playerIds);
  }

  /**
   * Rejects a null id or tournament, a negative order, any type but INDIVIDUAL, and null player
   * entries. A null or empty name becomes "Flight n+1". The player set is left for getPlayerIdsSet
   * to build.
   */
  public TournamentFlight(TournamentFlightId id, TournamentId tournamentId, TournamentFlightType type, int orderIndex,
      String name, List<PlayerId> playerIds) {
    Preconditions.checkNotNull(id);
    Preconditions.checkNotNull(tournamentId);
    Preconditions.checkArgument(orderIndex >= 0);
    Preconditions.checkArgument(type == TournamentFlightType.INDIVIDUAL);
    if (!CollectionUtils.isEmptyCollection(playerIds)) {
      Preconditions.checkArgument(CollectionUtils.noNulls(playerIds));
    }
    this.id = id;
    this.tournamentId = tournamentId;
    this.type = type;
    this.order = orderIndex;
    this.name = name;
    if (Strings.isNullOrEmpty(name)) {
      this.name = nameFromOrder(orderIndex);
    }
    this.playerIds = playerIds;
    this.createTimestamp = Clock.now();
  }
}
