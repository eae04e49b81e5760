/*
 * Request payload naming one hole of a shared round by sharer id, local round id, hole number and
 * hole index. Bounds are enforced twice with the same rules: holeNumber must be at least 1 and
 * holeIndex at least 0. The constructor enforces them through Guava preconditions, and validate
 * repeats them through Validator with readable messages, adding emptiness checks on both ids.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class GetSharedHoleRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private UserId sharerId;
  private LocalRoundId localRoundId;
  private int holeNumber;
  private int holeIndex;

  /**
   * Example: arguments (sharer, round, 1, 0) pass. A number of 0 or an index of -1 throws
   * IllegalArgumentException before any field is assigned. A null id throws NullPointerException.
   */
  public GetSharedHoleRequestData(UserId inSharerId, LocalRoundId inLocalRoundId, int inNumber,
      int inIndex) {
    Preconditions.checkNotNull(inSharerId);
    Preconditions.checkNotNull(inLocalRoundId);
    Preconditions.checkArgument(inNumber >= 1);
    Preconditions.checkArgument(inIndex >= 0);
    sharerId = inSharerId;
    localRoundId = inLocalRoundId;
    holeNumber = inNumber;
    holeIndex = inIndex;
  }

  /**
   * @return the holeIndex
   */
  public int getHoleIndex() {
    return holeIndex;
  }

  /**
   * @return the holeNumber
   */
  public int getHoleNumber() {
    return holeNumber;
  }

  /**
   * @return the localRoundId
   */
  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  /**
   * @return the sharerId
   */
  public UserId getSharerId() {
    return sharerId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("sharerId", sharerId);
    Validator.checkIdNotEmpty("localRoundId", localRoundId);
    // Mirrors the constructor bound, so validate alone also rejects the same out-of-range values
    // with a descriptive message.
    Validator.checkArgument("holeNumber should >= 1", holeNumber >= 1);
    Validator.checkArgument("holeIndex should >= 0", holeIndex >= 0);
  }
}
