/*
 * Keeps an ordered list of cutlines for an individual-format tournament leaderboard, where the
 * last element is the top cutline that add and delete act on. Each Cutline starts with only a cut
 * position. Cutline.confirm stamps a timestamp, a confirmed position and the missed players. The
 * setting-level queries scan every cutline, but missed players count only on confirmed ones.
 * validate checks the whole sequence: unique positions, position bounds against the latest
 * confirmed cutline, only the last cutline unconfirmed, and each player missing at most one
 * cutline.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class LeaderboardCutlineSetting implements Serializable {
  public static final String MISSED_CUTLINE_DISPLAY_TEXT = "CUT";
  
  private static final long serialVersionUID = 1L;
  
  @NotNull
  @IndexEmbeddedListFieldIndexes
  private List<Cutline> cutlines;

  /**
   * The constructor demands one cutline, so a new setting is never empty; getTopCutline and
   * deleteTopCutline rely on this and throw on an empty list.
   */
  public LeaderboardCutlineSetting(Cutline cutline) {
    Preconditions.checkNotNull(cutline);
    cutlines = Lists.newArrayList(cutline);
  }

  public void addCutline(Cutline cutline) {
    Preconditions.checkNotNull(cutline);
    // Appending makes the new cutline the top one; no ordering is checked here, only later in
    // validate.
    cutlines.add(cutline);
  }

  /**
   * Only an unconfirmed top cutline is removed, returning true. If it is confirmed, nothing
   * changes and false is returned. Deleting the sole cutline leaves the list empty, after which
   * this method throws.
   */
  public boolean deleteTopCutline() {
    if (getTopCutline().isConfirmed()) {
      // we don't support deleting a confirmed cutline
      return false;
    }
    cutlines.remove(cutlines.size() - 1);
    return true;
  }

  public int getCutlineCount() {
    return cutlines.size();
  }

  /**
   * Returns the live list, so callers' changes bypass addCutline's null check.
   */
  public List<Cutline> getCutlines() {
    return cutlines;
  }
  
  public Cutline getTopCutline() {
    return cutlines.get(cutlines.size() - 1);
  }

  public boolean hasAnyConfirmedCutline() {
    for (Cutline cutline : cutlines) {
      if (cutline.isConfirmed()) {
        return true;
      }
    }
    return false;
  }

  public boolean hasAnyCutline() {
    return !cutlines.isEmpty();
  }

  /**
   * Unconfirmed cutlines never report a miss, so a player listed only on the pending top cutline
   * yields false.
   */
  public boolean isPlayerMissedCutline(PlayerId playerId) {
    Preconditions.checkNotNull(playerId);
    for (Cutline cutline : cutlines) {
      if (cutline.isPlayerMissed(playerId)) {
        return true;
      }
    }
    return false;
  }

  public void validate(TournamentSetting setting) {
    Preconditions.checkNotNull(setting);
    // this setting is only applicable to individual tournaments.
    Validator.checkValid(setting.getFormat().isIndividual());
    
    // Uniqueness uses Cutline.equals, which compares cutPosition only, so two cutlines with the
    // same position count as duplicates whatever their confirmed state.
    Validator.checkUniqueElements("cutlines", cutlines);
    
    // The bound starts at Integer.MAX_VALUE and is replaced only by confirmed positions, so each
    // cutline is compared with the most recent confirmed one before it.
    int lastConfirmedCutPosition = Integer.MAX_VALUE;
    int index = 0;
    Set<PlayerId> missedPlayerIds = Sets.newHashSet();
    for (Cutline cutline : cutlines) {
      // index is 1-based and names the failing field, e.g. the second cutline reports
      // cutlines.2.cutPostion.
      index++;
      if (!cutline.isConfirmed()) {
        Validator.checkLessThan(String.format("cutlines.%d.cutPostion", index), lastConfirmedCutPosition, cutline.getCutPosition());
        
        // only allow the last cutline to be un-confirmed
        boolean isLastCutline = index == cutlines.size();
        Validator.checkArgument("only one un-confirmed cutline is allowed", isLastCutline);
      } else {
        Validator.checkLessThan(String.format("cutlines.%d.confirmedCutPostion", index), lastConfirmedCutPosition, cutline.getConfirmedCutPosition());
        lastConfirmedCutPosition = cutline.getConfirmedCutPosition();
        
        List<PlayerId> playerIds = cutline.getMissedPlayerIds();
        if (!CollectionUtils.isEmptyCollection(playerIds)) {
          // The set spans all confirmed cutlines, so a player repeated in one list or across two
          // lists fails on its second appearance.
          for (PlayerId playerId : playerIds) {
            Validator.checkArgument(String.format("player id %s already missed one cutline", playerId),
                !missedPlayerIds.contains(playerId));
            missedPlayerIds.add(playerId);
          }
        }
      }
    }
  }

  /**
   * A tournament can have multiple cutlines set, or a single one. Only the last cutline may be
   * un-confirmed.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  public static class Cutline implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    /**
     * Used for equals and hashCode, so it is the cutline's identity.
     */
    private int cutPosition;
    // this field will only be set when this cutline is confirmed.
    private int confirmedCutPosition;

    /**
     * The time when the cutline is confirmed. When this field is set, the cutline is confirmed.
     */
    private long confirmedTimestamp;
    
    /**
     * This field will only be set when this cutline is confirmed.
     */
    private List<PlayerId> missedPlayerIds;

    /**
     * Negative positions are rejected here and again in validate.
     */
    public Cutline(int cutPosition) {
      Preconditions.checkArgument(cutPosition >= 0);
      this.cutPosition = cutPosition;
    }
    
    public void confirm(PlayerId missedPlayerId, int confirmedCutPosition) {
      confirm(Lists.newArrayList(missedPlayerId), confirmedCutPosition);
    }
    
    /**
     * A null or empty missed list is allowed. Clock.now sets the timestamp that makes isConfirmed
     * true, and calling again overwrites all three fields. The list is stored as given, not
     * copied.
     */
    public void confirm(List<PlayerId> missedPlayerIds, int confirmedCutPosition) {
      if (!CollectionUtils.isEmptyCollection(missedPlayerIds)) {
        Preconditions.checkArgument(CollectionUtils.noNulls(missedPlayerIds));
      }
      this.confirmedTimestamp = Clock.now();   
      this.confirmedCutPosition = confirmedCutPosition;
      this.missedPlayerIds = missedPlayerIds;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      final Cutline other = (Cutline) obj;
      return Objects.equal(this.cutPosition, other.cutPosition);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(cutPosition);
    }
    
    public int getConfirmedCutPosition() {
      return confirmedCutPosition;
    }

    public int getCutPosition() {
      return cutPosition;
    }

    public List<PlayerId> getMissedPlayerIds() {
      return missedPlayerIds;
    }

    public boolean isConfirmed() {
      // A zero timestamp, the state before confirm, means unconfirmed.
      return confirmedTimestamp > 0;
    }

    /**
     * Returns false before confirmation or when the confirmed cutline has no missed players.
     */
    public boolean isPlayerMissed(PlayerId playerId) {
      if (!isConfirmed()) {
        return false;
      }
      if (CollectionUtils.isEmptyCollection(missedPlayerIds)) {
        return false;
      }
      return missedPlayerIds.contains(playerId);
    }

    @Override
    public void validate() {
      Validator.checkGreaterOrEqual("cutPosition", 0, cutPosition);
      if (isConfirmed()) {
        if (!CollectionUtils.isEmptyCollection(missedPlayerIds)) {
          Validator.checkNotEmptyCollection("playerIds", missedPlayerIds);
        }
        // The confirmed position is checked against the original cutPosition, which is its lower
        // reference.
        Validator.checkGreaterOrEqual("confirmedCutPosition", cutPosition, confirmedCutPosition);
      }
    }
  }
}
