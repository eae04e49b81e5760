/*
 * Holds one Stableford scoring entry: a rule type paired with the points it awards. The points
 * either come from the type's defaults through fromRuleType or are passed straight to the
 * constructor. The constructor checks nothing, so validate is where a null type or points outside
 * the allowed bounds are rejected.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(11)
public class StablefordRule implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  public static final int MAX_POINT_LOSS = -20;
  public static final int MAX_POINT_WON = 20;

  private final StablefordRuleType type;
  private final int points;

  /**
   * Accepts any type and any points, including null and out-of-bounds values, so call validate
   * before relying on them.
   */
  public StablefordRule(StablefordRuleType type, int points) {
    this.type = type;
    this.points = points;
  }

  public static StablefordRule fromRuleType(StablefordRuleType type) {
    Preconditions.checkNotNull(type);
    return new StablefordRule(type, type.getPoints());
  }

  public int getPoints() {
    return points;
  }

  public StablefordRuleType getType() {
    return type;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("StablefordRule.type", type);
    Validator.checkInRange("StablefordRule.point", MAX_POINT_LOSS, MAX_POINT_WON, points);
  }
}
