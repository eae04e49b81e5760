package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.EnumUtils;
import app.util2.Validator;

public class StablefordSetting implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  /**
   * Built once in the static block from each type's default points and shared by every instance,
   * so callers must not modify the list getRules returns when useModified is false.
   */
  private static final List<StablefordRule> defaultStablefordRules = Lists.newArrayList();

  private boolean useModified;
  private List<StablefordRule> modfiedRules;

  /**
   * Keep in mind: for Stableford scoring, Higher score is better always.
   *
   * <p>DOUBLE_EAGLE_OR_BETTER (-3 scores relative to Par) to get 5 points EGALE(?) (-2 scores
   * relative to Par) to get 4 points BIRDIES (-1 scores relative to Par) to get 3 points PARS (0
   * scores relative to Par) to get 2 points BOGEY (+1 scores relative to Par) to get 1 points
   * DOUBLE_BOGEY_OR_WORSE (+2 or scores relative Par)to get 0 points
   */
  static {
    EnumUtils.forEachKnown(StablefordRuleType.class, new Function<StablefordRuleType, Void>() {
      @Override
      public Void apply(StablefordRuleType ruleType) {
        defaultStablefordRules.add(StablefordRule.fromRuleType(ruleType));
        return null;
      }
    });
  }

  /**
   * Starts with useModified false and no modified rules, so the shared default table applies.
   */
  public static StablefordSetting createDefault() {
    return new StablefordSetting();
  }

  private StablefordSetting() {
  }

  /**
   * Calculate the Points earned by a given scoreRelativeToPar value
   * @param score score relative to par
   * @return points earned by score
   */
  public int calculatePointByScore(int score) {
    // Rules must run in ascending scoresRelativeToPar, since the first threshold the score does
    // not exceed wins. With the validated order, -5 gets the DOUBLE_EAGLE_OR_BETTER points (5 by
    // default) and 0 gets the PARS points (2).
    List<StablefordRule> rules = getRules();
    for (StablefordRule rule : rules) {
      if (score <= rule.getType().getScoresRelativeToPar()) {
        return rule.getPoints();
      }
    }

    // Scores above every threshold fall back to the last rule, e.g. +4 when the highest threshold
    // is +2.
    return getLastRule().getPoints();
  }

  /**
   * Throws on an empty rule list.
   */
  public StablefordRule getLastRule() {
    List<StablefordRule> rules = getRules();
    return rules.get(rules.size() - 1);
  }

  /**
   * The scoring table as modified by the tournament organizer.
   */
  public List<StablefordRule> getModfiedRules() {
    return modfiedRules;
  }


  /**
   * With useModified set, modfiedRules is returned as stored; only validate guarantees its shape.
   */
  public List<StablefordRule> getRules() {
    if (useModified) {
      return modfiedRules;
    } else {
      return defaultStablefordRules;
    }
  }


  public boolean isUseModified() {
    return useModified;
  }

  /**
   * The scoring table as modified by the tournament organizer.
   *
   * @param modfiedRules the modified rules
   */
  public void setModfiedRules(List<StablefordRule> modfiedRules) {
    this.modfiedRules = modfiedRules;
  }

  public void setUseModified(boolean useModified) {
    this.useModified = useModified;
  }

  /**
   * Replaces every rule of the given type with a new one at the same position. Does nothing when
   * the list is null or empty or lacks the type. Points are not range-checked until validate.
   */
  @Client
  public void updateModifiedRulePoints(StablefordRuleType ruleType, int points) {
    Preconditions.checkNotNull(ruleType);
    if (!CollectionUtils.isEmpty(modfiedRules)) {
      for (int i = 0; i < modfiedRules.size(); i++) {
        StablefordRule rule = modfiedRules.get(i);
        if (rule.getType() == ruleType) {
          StablefordRule newRule = new StablefordRule(ruleType, points);
          modfiedRules.set(i, newRule);
        }
      }
    }
  }

  @Override
  public void validate() {
    if (useModified) {
      Validator.checkNotEmptyCollection("StablefordSetting.modfiedRules", modfiedRules);
      // Exactly one rule per constant except UNKNOWN, e.g. 6 rules for the current 7 constants.
      StablefordRuleType[] ruleTypes = StablefordRuleType.values();
      Validator.checkSize("StablefordSetting.modfiedRules", modfiedRules, ruleTypes.length - 1);
      int i = 0;
      for (StablefordRule rule : modfiedRules) {
        // rules follow the rule types in order, skipping UNKNOWN at index 0
        Validator
            .checkObjectEquals("modifiedRules." + i, ruleTypes[i + 1], rule.getType());
        Validator
            .checkInRange(String.format("modifiedRules.%d.points", i), StablefordRule.MAX_POINT_LOSS,
                StablefordRule.MAX_POINT_WON, rule.getPoints());
        i++;
      }
    }
  }
}
