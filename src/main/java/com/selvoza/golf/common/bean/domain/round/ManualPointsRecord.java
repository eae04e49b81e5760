/*
 * Keeps manually entered points, notes and update timestamps for a round as three parallel lists,
 * each indexed by player position. The constructor gives every player a default entry;
 * roundPlayersAdded swaps in copies sized to a new player count, and validate checks that all
 * three lists match a given count. The bulk setters write one value at several player indexes of
 * one list.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import app.util2.ListUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class ManualPointsRecord implements Serializable {

  private static final long serialVersionUID = 1L;

  @NotNull
  private List<Integer> points;

  @NotNull
  private List<String> notes;

  @NotNull
  private List<Long> updateTimestamps;

  public ManualPointsRecord(int playerCount) {
    // one default entry per player
    points = Lists.newArrayListWithCapacity(playerCount);
    notes = Lists.newArrayListWithCapacity(playerCount);
    updateTimestamps = Lists.newArrayListWithCapacity(playerCount);
    for (int playerIndex = 0; playerIndex < playerCount; playerIndex ++) {
      // Defaults are 0 points, no note and a zero timestamp, so every list has exactly playerCount
      // entries.
      points.add(0);
      notes.add(null);
      updateTimestamps.add(0L);
    }
  }

  /**
   * The second argument is ignored; each list is handed to ListUtils.fillTo with its own default
   * and the count.
   */
  protected void clearAndFix(int playerCount, @SuppressWarnings("unused") int dummy) {
    ListUtils.fillTo(points, 0, playerCount);
    ListUtils.fillTo(notes, null, playerCount);
    ListUtils.fillTo(updateTimestamps, 0L, playerCount);
  }

  public List<String> getNotes() {
    return notes;
  }

  public List<Integer> getPoints() {
    return points;
  }

  public List<Long> getUpdateTimestamps() {
    return updateTimestamps;
  }

  public void roundPlayersAdded(int totalPlayerCount) {
    // Only the points size is compared, so if points already has 4 entries and the total is 4,
    // notes and timestamps are left as they are even when their sizes differ.
    if (points.size() != totalPlayerCount) {
      points = ListUtils.copyWithDefault(points, 0, totalPlayerCount);
      notes = ListUtils.copyWithDefault(notes, null, totalPlayerCount);
      updateTimestamps = ListUtils.copyWithDefault(updateTimestamps, 0L, totalPlayerCount);
    }
  }

  /**
   * Replaces the list without a size check; validate is what catches a length that differs from
   * the player count.
   */
  public void setNotes(List<String> notes) {
    this.notes = notes;
  }

  public void setPoints(List<Integer> points) {
    this.points = points;
  }

  public void setUpdateTimestamps(List<Long> updateTimestamps) {
    this.updateTimestamps = updateTimestamps;
  }

  public void validate(int playerCount) {
    // An empty points list fails here, so a record for zero players never validates.
    Validator.checkNotEmptyCollection("points", points);
    Validator.checkArgument("points size error", points.size() == playerCount);
    Validator.checkNotNull("notes", notes);
    Validator.checkArgument("notes size error", notes.size() == playerCount);
    for (String note : notes) {
      // Null notes are allowed; non-null ones may hold at most 1000 characters.
      if (note != null) {
        Validator.checkAtMost("note", note.length(), 1000);
      }
    }
    Validator.checkNotEmptyCollection("updateTimestamps", updateTimestamps);
    Validator.checkArgument("updateTimestamps size error", updateTimestamps.size() == playerCount);
  }

  public void setNotes(Collection<Integer> playerIndexes, String note) {
    for (int index : playerIndexes) {
      // List.set throws IndexOutOfBoundsException for an index at or past the current size.
      notes.set(index, note);
    }
  }

  public void setPoints(Collection<Integer> playerIndexes, int point) {
    for (int index : playerIndexes) {
      points.set(index, point);
    }
  }

  public void setUpdateTimestamps(Collection<Integer> playerIndexes,
      long updateTimestamp) {
    for (int index : playerIndexes) {
      updateTimestamps.set(index, updateTimestamp);
    }
  }
}
