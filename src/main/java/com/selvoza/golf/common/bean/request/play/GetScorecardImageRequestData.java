/*
 * Request for the scorecard image of one round, identified by its RoundId. The id is checked
 * twice: the constructor rejects null outright with Guava checkNotNull, and validate passes the
 * stored id to Validator.checkIdNotEmpty under the field name roundId.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
public class GetScorecardImageRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private RoundId roundId;

  public GetScorecardImageRequestData(RoundId roundId) {
    checkNotNull(roundId);
    this.roundId = roundId;
  }

  public RoundId getRoundId() {
    return roundId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("roundId", roundId);
  }

}
