/*
 * Gives challenge ids their own type by passing the string unchanged to BaseId, with
 * serialVersionUID fixed at 1.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(12)
public class ChallengeId extends BaseId {

  private static final long serialVersionUID = 1L;

  public ChallengeId(String id) {
    super(id);
  }

}
