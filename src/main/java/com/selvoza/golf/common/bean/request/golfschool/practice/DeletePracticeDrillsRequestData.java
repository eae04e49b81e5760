/*
 * Asks to delete a batch of practice drills, named by a list of ids.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class DeletePracticeDrillsRequestData extends ApiRequestData {

  private List<PracticeDrillId> ids;

  /**
   * Unlike most requests here, the constructor accepts null; a null list is only caught when
   * validate() runs.
   */
  public DeletePracticeDrillsRequestData(List<PracticeDrillId> ids) {
    this.ids = ids;
  }

  public List<PracticeDrillId> getIds() {
    return ids;
  }

  @Override
  public void validate() {
    // Only the list reference is checked, so an empty list passes validation.
    Validator.checkNotNull("ids", ids);
  }
}
