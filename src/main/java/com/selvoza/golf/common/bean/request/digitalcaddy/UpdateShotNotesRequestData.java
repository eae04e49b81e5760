/*
 * Request to set the notes of one shot. The shot id is final, non-null and fixed at construction,
 * while notes are supplied afterwards through setNotes and may remain null.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_12)
public class UpdateShotNotesRequestData extends ApiRequestData {
  private String notes;
  private final ShotId shotId;

  public UpdateShotNotesRequestData(ShotId shotId) {
    Preconditions.checkNotNull(shotId);
    this.shotId = shotId;
  }

  public String getNotes() {
    return notes;
  }

  public ShotId getShotId() {
    return shotId;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("shotId", shotId);
    // Null notes skip the length check; otherwise the length must be under 1024, so 1023
    // characters pass and 1024 fail with "notes too long".
    if (notes != null) {
      Validator.checkArgument("notes too long", notes.length() < 1024);
    }
  }
}
