/*
 * Accepts or declines a recommended round identified by a local round id. It can optionally name a
 * local round that the accepted one replaces. Only the main id is required by validate.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_11_7)
@Encryption(Encryption.Type.AES_USER)
public class AcceptRecommendedRoundRequestData extends ApiRequestData {
  private LocalRoundId localRoundId;

  /**
   * Null when the two-argument constructor is used.
   */
  private LocalRoundId replacingLocalRoundId;

  /**
   * True turns the request into a decline of the recommended round.
   */
  private boolean decline;

  /**
   * Delegates with a null replacing id.
   */
  public AcceptRecommendedRoundRequestData(LocalRoundId localRoundId, boolean decline) {
    this(localRoundId, decline, null);
  }

  public AcceptRecommendedRoundRequestData(
      LocalRoundId localRoundId, boolean decline, LocalRoundId replacingLocalRoundId) {
    this.localRoundId = localRoundId;
    this.decline = decline;
    this.replacingLocalRoundId = replacingLocalRoundId;
  }

  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  public LocalRoundId getReplacingLocalRoundId() {
    return replacingLocalRoundId;
  }

  public boolean isDecline() {
    return decline;
  }

  /**
   * The replacing id is not validated, so it may be null or empty.
   */
  @Override
  public void validate() {
    Validator.checkIdNotEmpty("localRoundId", localRoundId);
  }
}
