/*
 * Asks for the active tournament entry at a club, which must be given and non-empty.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_7)
@Encryption(Encryption.Type.AES_USER)
public class GetActiveTournamentEntryRequestData extends ApiRequestData {
  private ClubId clubId;

  /**
   * A null club id throws NullPointerException here, and validate also rejects an empty one.
   */
  public GetActiveTournamentEntryRequestData(ClubId clubId) {
    Preconditions.checkNotNull(clubId);
    this.clubId = clubId;
  }

  public ClubId getClubId() {
    return clubId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("clubId", clubId);
  }
}
