/*
 * Leaderboard variants, each combining a play style with gross or net scoring and optional skins,
 * and carrying a sort order and the tournament formats it is allowed in. When each constant is
 * created, it passes itself to addLeaderboardType on each of its formats. The is… predicates read
 * the constant's name, so new constants must follow the same prefix and suffix pattern to classify
 * correctly.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import static com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.BEST_BALL;
import static com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.INDIVIDUAL;
import static com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.INDIVIDUAL_BEST_BALL;
import static com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.SCRAMBLE;
import static com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.STABLEFORD;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format;

import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.GeoMath;

public enum TournamentLeaderboardType2 {
  /**
   * Its order is the largest int, so it sorts last. It lists no formats, so getAllowedFormats
   * returns null for it.
   */
  UNKNOWN(Integer.MAX_VALUE),
  // Individual Strokeplay
  INDIVIDUAL_STROKE_GROSS(1, INDIVIDUAL, INDIVIDUAL_BEST_BALL),
  INDIVIDUAL_STROKE_NET(2, INDIVIDUAL, INDIVIDUAL_BEST_BALL),
  INDIVIDUAL_STROKE_SKINS_GROSS(3, INDIVIDUAL, INDIVIDUAL_BEST_BALL),
  INDIVIDUAL_STROKE_SKINS_NET(4, INDIVIDUAL, INDIVIDUAL_BEST_BALL),

  // BestBall Strokeplay
  BEST_BALL_GROSS(5, BEST_BALL, INDIVIDUAL_BEST_BALL),
  BEST_BALL_NET(6, BEST_BALL, INDIVIDUAL_BEST_BALL),
  BEST_BALL_SKINS_GROSS(7, BEST_BALL, INDIVIDUAL_BEST_BALL),
  BEST_BALL_SKINS_NET(8, BEST_BALL, INDIVIDUAL_BEST_BALL),

  // Scramble
  SCRAMBLE_GROSS(9, SCRAMBLE),
  /**
   * Declared before SCRAMBLE_NET but has order 11, so ORDER_COMPARATOR places SCRAMBLE_NET (10)
   * ahead of it.
   */
  SCRAMBLE_SKINS_GROSS(11, SCRAMBLE),
  SCRAMBLE_NET(10, SCRAMBLE),
  SCRAMBLE_SKINS_NET(12, SCRAMBLE),

  //stableford
  STABLEFORD_GROSS(13, STABLEFORD),
  STABLEFORD_NET(14, STABLEFORD),
  STABLEFORD_SKINS_GROSS(15, STABLEFORD),
  STABLEFORD_SKINS_NET(16, STABLEFORD),;

  /**
   * Sorts by the order field, not by declaration order.
   */
  public static Comparator<TournamentLeaderboardType2> ORDER_COMPARATOR = new Comparator<TournamentLeaderboardType2>() {
    @Override
    public int compare(TournamentLeaderboardType2 a, TournamentLeaderboardType2 b) {
      return GeoMath.compareInts(a.getOrder(), b.getOrder());
    }
  };
  private final int order;

  private List<Format> allowedFormats;

  /**
   * Leaves allowedFormats null when no formats are passed instead of using an empty list.
   */
  private TournamentLeaderboardType2(int order, Format... formats) {
    this.order = order;
    if (!CollectionUtils.isEmptyArray(formats)) {
      allowedFormats = Lists.newArrayList(formats);
      for (Format format : formats) {
        format.addLeaderboardType(this);
      }
    }
  }

  public List<Format> getAllowedFormats() {
    return allowedFormats;
  }

  public int getOrder() {
    return order;
  }

  public boolean isBestBall() {
    return name().startsWith("BEST_BALL");
  }

  public boolean isGross() {
    return name().endsWith("GROSS");
  }

  public boolean isIndividual() {
    // Stableford types count as individual even though their names do not start with INDIVIDUAL.
    return name().startsWith("INDIVIDUAL") || isStableford();
  }

  public boolean isNet() {
    // Matches the name suffix, so both the plain NET and SKINS_NET variants are net.
    return name().endsWith("NET");
  }

  public boolean isScramble() {
    return name().startsWith("SCRAMBLE");
  }

  public boolean isSkins() {
    return name().contains("SKINS");
  }

  public boolean isStableford() {
    return name().startsWith("STABLEFORD");
  }
}
