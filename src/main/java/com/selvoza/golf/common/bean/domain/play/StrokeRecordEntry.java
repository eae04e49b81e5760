/*
 * Wraps one StrokeRecord for stroke-list queries and adds values computed elsewhere: shot
 * distance, stroke gain, hole index and number, stroke index and end location. The record must be
 * given at creation through of(), and the extra fields are set with chained methods that each
 * return this. Lie, stick and distance-to-hole getters read straight through to the wrapped
 * record.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.geo.Location;

import java.io.Serializable;

/**
 * The entity class for stroke record frontend query.
 */
@Since(clientVersion = ClientVersion.VERSION_15_19)
public class StrokeRecordEntry implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Not copied: the entry holds the caller's record, so later edits to it appear through the
   * delegating getters.
   */
  private final StrokeRecord strokeRecord;

  /**
   * shot distance, calculated by stroke records
   */
  private float shotDistanceInMeters;

  /**
   * stroke gain, calculated by stroke records
   */
  private float strokeGain;

  /**
   * Hole index
   */
  private int holeIndex;

  /**
   * Hole number
   */
  private int holeNumber;

  /**
   * Stroke index
   */
  private int index;

  /**
   * End location
   */
  private Location endLocation;

  public static StrokeRecordEntry of(StrokeRecord strokeRecord) {
    return new StrokeRecordEntry(strokeRecord);
  }

  private StrokeRecordEntry(StrokeRecord strokeRecord) {
    // A null record fails here with NullPointerException rather than later in a delegating getter.
    Preconditions.checkNotNull(strokeRecord);
    this.strokeRecord = strokeRecord;
  }

  /**
   * Set the endLocation of the stroke entry
   */
  public StrokeRecordEntry endLocation(Location endLocation) {
    this.endLocation = endLocation;
    return this;
  }

  public float getDistanceToHoleInMeters() {
    return strokeRecord.getDistanceToHoleInMeters();
  }

  public Location getEndLocation() {
    return endLocation;
  }

  public int getHoleIndex() {
    return this.holeIndex;
  }

  public int getHoleNumber() {
    return this.holeNumber;
  }

  public int getIndex() {
    return this.index;
  }

  public float getShotDistanceInMeters() {
    return shotDistanceInMeters;
  }

  public ShotLie getShotLie() {
    return strokeRecord.getShotLie();
  }

  public ShotLie getShotLieForClient() {
    // Returns null for a default lie, following StrokeRecord.getShotLieForClient.
    return strokeRecord.getShotLieForClient();
  }

  public String getStickNumber() {
    return strokeRecord.getStickNumber();
  }

  public Stick.Type getStickType() {
    return strokeRecord.getStickType();
  }

  /**
   * Returns this entry's own value, not the record's rawValue or strokeGain; it stays 0 until
   * strokeGain(float) is called.
   */
  public float getStrokeGain() {
    return strokeGain;
  }

  public StrokeRecord getStrokeRecord() {
    return strokeRecord;
  }

  /**
   * Hole index
   */
  public StrokeRecordEntry holeIndex(int holeIndex) {
    this.holeIndex = holeIndex;
    return this;
  }

  /**
   * Hole number
   */
  public StrokeRecordEntry holeNumber(int holeNumber) {
    this.holeNumber = holeNumber;
    return this;
  }

  /**
   * Stroke index
   */
  public StrokeRecordEntry index(int strokeIndex) {
    this.index = strokeIndex;
    return this;
  }

  /**
   * Set the shot distance of the stroke entry
   */
  public StrokeRecordEntry shotDistanceInMeters(float shotDistanceInMeters) {
    this.shotDistanceInMeters = shotDistanceInMeters;
    return this;
  }

  /**
   * Set the stroke gain of the stroke entry
   */
  public StrokeRecordEntry strokeGain(float strokeGain) {
    this.strokeGain = strokeGain;
    return this;
  }
}
