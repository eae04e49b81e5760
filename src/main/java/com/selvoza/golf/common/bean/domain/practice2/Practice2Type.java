/*
 * Practice2Type lists the practice categories, each with a display name and an optional parent
 * type one level above it. getTagNames walks from a type up through its parents to produce tag
 * names ordered parent first. toPracticeType climbs to the top-level type and looks it up in a
 * fixed map to reach the older PracticeType. UNKNOWN has no name and no mapping.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.collect.ImmutableMap;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.PracticeType;

import java.util.List;
import java.util.Map;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public enum Practice2Type {

  /**
   * Has a null name and is absent from typeMapping, so toPracticeType fails on it;
   * Practice2.processTags turns it into null before tags are built.
   */
  UNKNOWN(null),
  FULL_SWING("FullSwing"),
  PUTTING("Putting"),
  SHORT_GAME("ShortGame"),
  CHIPPING("Chipping", SHORT_GAME),
  PITCHING("Pitching", SHORT_GAME),
  SAND("Sand", SHORT_GAME),
  INDOOR_DRILL("IndoorDrill"),
  BACK_SWING("BackSwing", INDOOR_DRILL),
  DOWN_SWING("DownSwing", INDOOR_DRILL),
  FLEXIBILITY("Flexibility", INDOOR_DRILL),
  CORE_EXERCISE("CoreExercise", INDOOR_DRILL),
  POSTURE("Posture", INDOOR_DRILL),

  @Since(clientVersion = ClientVersion.VERSION_9_8)
  SWING_ANALYZE("SwingAnalyze");

  /**
   * Null for top-level types; set only for the sub-types of SHORT_GAME and INDOOR_DRILL.
   */
  private Practice2Type attachedPractice2Type;

  @Server
  Practice2Type(String name, Practice2Type attachedPractice2Type) {
    this.attachedPractice2Type = attachedPractice2Type;
    this.name = name;
  }

  @Server
  Practice2Type(String name) {
    this.name = name;
  }

  /**
   * Mutates and returns the given list: child names are appended, and the top-level name is
   * inserted at index 0. SAND first appends "Sand", then the recursion on SHORT_GAME inserts
   * "ShortGame" ahead of it. Entries already in the list end up after the top-level name.
   */
  @Server
  public static List<String> getTagNames(Practice2Type practice2Type, List<String> tagNames) {
    checkNotNull(practice2Type);
    checkNotNull(tagNames);
    if (practice2Type.getMainType() == null) {
      tagNames.add(0, practice2Type.getName());
      return tagNames;
    }
    tagNames.add(practice2Type.getName());
    return getTagNames(practice2Type.getMainType(), tagNames);
  }

  public Practice2Type getMainType() {
    return attachedPractice2Type;
  }

  public String getName() {
    return name;
  }

  /**
   * CHIPPING resolves through SHORT_GAME to PracticeType.SHORT_GAME. SWING_ANALYZE maps to
   * FULL_SWING, and UNKNOWN throws IllegalStateException.
   */
  @Client
  public PracticeType toPracticeType() {
    if (attachedPractice2Type != null) {
      return attachedPractice2Type.toPracticeType();
    }

    checkState(typeMapping.containsKey(this));
    return typeMapping.get(this);
  }

  private String name;
  /**
   * Keys cover only top-level types, because sub-types always delegate to their parent before the
   * lookup.
   */
  private static Map<Practice2Type, PracticeType> typeMapping =
      new ImmutableMap.Builder<Practice2Type, PracticeType>()
          .put(FULL_SWING, PracticeType.FULL_SWING)
          .put(PUTTING, PracticeType.PUTTING)
          .put(SHORT_GAME, PracticeType.SHORT_GAME)
          .put(INDOOR_DRILL, PracticeType.INDOOR_DRILL)
          .put(SWING_ANALYZE, PracticeType.FULL_SWING)
          .build();
}
