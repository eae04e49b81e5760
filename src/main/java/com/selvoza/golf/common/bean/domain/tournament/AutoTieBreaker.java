/*
 * Holds whether automatic tie-breaking is on and which BreakMethod it uses. The one-argument
 * constructor turns it on with a required method. createDefault returns an instance that is off
 * and has no method. validate asks for a method only while the breaker is enabled.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(11)
public class AutoTieBreaker implements Serializable, Validatable {
  private static final long serialVersionUID = 1L;

  private boolean enabled;
  private BreakMethod breakMethod;

  public AutoTieBreaker() {
  }

  /**
   * Passing a method implies enabling, so this is the usual way to build an active tie-breaker; a
   * null method fails at once through Preconditions.
   */
  public AutoTieBreaker(BreakMethod breakMethod) {
    Preconditions.checkNotNull(breakMethod);
    this.enabled = true;
    this.breakMethod = breakMethod;
  }

  public static AutoTieBreaker createDefault() {
    AutoTieBreaker tieBreaker = new AutoTieBreaker();
    tieBreaker.enabled = false;
    return tieBreaker;
  }

  public BreakMethod getBreakMethod() {
    return breakMethod;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setBreakMethod(BreakMethod breakMethod) {
    this.breakMethod = breakMethod;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void validate() {
    // A disabled breaker may keep a null method, for example one from createDefault; a null method
    // is an error only after setEnabled(true).
    if (enabled) {
      Validator.checkNotNull("breakMethod", breakMethod);
    }
  }

  public enum BreakMethod {
    UNKNOWN,
    HARDEST_HOLE_2_EASIEST,
    FIRST_HOLE_2_LAST,
    LAST_HOLE_2_FIRST,
    USGA
  }
}
