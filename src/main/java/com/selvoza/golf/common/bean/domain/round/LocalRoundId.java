/*
 * An identifier for a round, built from a name alone or from a user ID and a name. Construction is
 * left to BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

public class LocalRoundId extends BaseLocalId<UserId> {

  private static final long serialVersionUID = 1L;

  public LocalRoundId(String name) {
    super(name);
  }

  public LocalRoundId(UserId userId, String name) {
    super(userId, name);
  }
}
