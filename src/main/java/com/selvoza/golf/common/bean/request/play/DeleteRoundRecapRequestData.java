/*
 * Deletes a round recap by its id, which validate requires to be non-empty.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRecapId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_7)
@Encryption(Encryption.Type.AES_USER)
public class DeleteRoundRecapRequestData extends ApiRequestData {
  private final RoundRecapId id;

  /**
   * No check is made at construction; an empty or null id is caught only by validate.
   */
  public DeleteRoundRecapRequestData(RoundRecapId id) {
    this.id = id;
  }

  public RoundRecapId getId() {
    return id;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("id", id);
  }
}
