/*
 * Request for the weather condition at one club, identified by a ClubId. The constructor accepts
 * any value, null included, so only validate rejects a missing or empty club id, and it must run
 * before the id is used.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetWeatherConditionRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  /**
   * The ID of the club.
   */
  private ClubId clubId;

  public GetWeatherConditionRequestData(ClubId clubId) {
    this.clubId = clubId;
  }

  /**
   * The ID of the club.
   */
  public ClubId getClubId() {
    return clubId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("clubId", clubId);
  }
}
