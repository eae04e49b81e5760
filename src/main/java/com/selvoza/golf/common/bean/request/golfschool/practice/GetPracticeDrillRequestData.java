/*
 * Asks for a single practice drill by id; the constructor throws NullPointerException on null, and
 * validate() further requires the id to be non-empty.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillRequestData extends ApiRequestData {

  private PracticeDrillId id;

  public GetPracticeDrillRequestData(PracticeDrillId id) {
    Preconditions.checkNotNull(id);
    this.id = id;
  }

  public PracticeDrillId getId() {
    return id;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("id", id);
  }
}
