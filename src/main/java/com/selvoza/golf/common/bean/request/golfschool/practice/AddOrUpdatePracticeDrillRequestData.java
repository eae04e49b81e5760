/*
 * Carries one practice drill from the client so it can be created or updated. The constructor
 * throws NullPointerException on null through Guava, and validate() checks the drill itself before
 * narrowing which drills this request may carry.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AddOrUpdatePracticeDrillRequestData extends ApiRequestData {

  private PracticeDrill practiceDrill;

  public AddOrUpdatePracticeDrillRequestData(PracticeDrill practiceDrill) {
    Preconditions.checkNotNull(practiceDrill);
    this.practiceDrill = practiceDrill;
  }

  public PracticeDrill getPracticeDrill() {
    return practiceDrill;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("practiceDrill", practiceDrill);
    practiceDrill.validate();

    // Drills of type UNKNOWN or ASSESSMENT are both refused by this request; every other type
    // passes this check.
    Validator.checkArgument("invalid type", practiceDrill.getType() != PracticeDrill.Type.UNKNOWN
        && practiceDrill.getType() != PracticeDrill.Type.ASSESSMENT);
    // Any non-zero delete timestamp fails the check, so a drill marked as deleted cannot be sent
    // through this request.
    Validator.checkArgument("invalid deleteTimestamp", practiceDrill.getDeleteTimestamp() == 0);
  }
}
