/*
 * Request to set whether one shot is included in true distance, carrying a shot id and a boolean
 * flag. A null shot id fails at once in the constructor through Preconditions.checkNotNull.
 * Validate adds Validator.checkIdNotEmpty on the same id. The flag is a primitive boolean, so it
 * always has a value, and both true and false pass validation.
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
@Since(clientVersion = ClientVersion.VERSION_13_14)
public class UpdateIncludeInTrueDistanceRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private ShotId shotId;
  private boolean includeInTrueDistance;

  public UpdateIncludeInTrueDistanceRequestData(ShotId shotId, boolean includeInTrueDistance) {
    Preconditions.checkNotNull(shotId);
    this.shotId = shotId;
    this.includeInTrueDistance = includeInTrueDistance;
  }

  public ShotId getShotId() {
    return shotId;
  }

  public boolean isIncludeInTrueDistance() {
    return includeInTrueDistance;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("shotId", shotId);
  }
}
