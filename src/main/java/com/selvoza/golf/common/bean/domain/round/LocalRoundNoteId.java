/*
 * An identifier for a round note, annotated @Since(11). It is built from a name alone or from a
 * user ID and a name, with construction left to BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class LocalRoundNoteId extends BaseLocalId<UserId> {

  private static final long serialVersionUID = 1L;

  public LocalRoundNoteId(String name) {
    super(name);
  }

  public LocalRoundNoteId(UserId userId, String name) {
    super(userId, name);
  }
}
