/*
 * Request describing one operation on a round, built only through the static factories because
 * both constructors are private. Most factories key the request by RoundId; only
 * cancel(LocalRoundId) uses the second constructor, which leaves roundId null. Extra fields are
 * filled per operation: playerIndex with either a LocalPlayer or a UserId for CHANGE_PLAYER, and
 * teeName for CHANGE_TEE; handicap is set only through its setter. validate enforces which fields
 * each operation needs.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(12)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class OperateRoundRequestData extends ApiRequestData {

  /**
   * Operations a request can name; validate rejects UNKNOWN.
   */
  public enum Operation {
    UNKNOWN, IGNORE, DELETE, CONFIRM, NO_MY_GAME, CHANGE_PLAYER,
    CANCEL,
    @Since(2)
    @DeprecatedSince(4)
    ACTIVATE,
    @Since(4)
    CHANGE_TEE
  };

  private static final long serialVersionUID = 1L;

  public static OperateRoundRequestData activate(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.ACTIVATE);
  }

  @DeprecatedSince(3)
  public static OperateRoundRequestData cancel(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.CANCEL);
  }

  @Since(3)
  public static OperateRoundRequestData cancel(LocalRoundId localRoundId) {
    return new OperateRoundRequestData(localRoundId, Operation.CANCEL);
  }

  /**
   * Fills the LocalPlayer variant; userId stays null, which keeps the only-one-of check in
   * validate satisfied.
   */
  public static OperateRoundRequestData changePlayer(RoundId roundId, int playerIndex,
      LocalPlayer player) {
    OperateRoundRequestData data = new OperateRoundRequestData(roundId, Operation.CHANGE_PLAYER);
    data.playerIndex = playerIndex;
    data.localPlayer = player;
    return data;
  }

  /**
   * Fills the UserId variant; localPlayer stays null for the same reason.
   */
  public static OperateRoundRequestData changePlayer(RoundId roundId, int playerIndex,
      UserId userId) {
    OperateRoundRequestData data = new OperateRoundRequestData(roundId, Operation.CHANGE_PLAYER);
    data.playerIndex = playerIndex;
    data.userId = userId;
    return data;
  }

  public static OperateRoundRequestData changeTee(RoundId roundId, String teeName) {
    OperateRoundRequestData data = new OperateRoundRequestData(roundId, Operation.CHANGE_TEE);
    data.teeName = teeName;
    return data;
  }

  public static OperateRoundRequestData confirm(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.CONFIRM);
  }

  public static OperateRoundRequestData delete(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.DELETE);
  }

  public static OperateRoundRequestData ignore(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.IGNORE);
  }

  public static OperateRoundRequestData notMyGame(RoundId roundId) {
    return new OperateRoundRequestData(roundId, Operation.NO_MY_GAME);
  }

  /**
   * Set only through setHandicap, and checked only for CHANGE_PLAYER requests when non-empty.
   */
  private String handicap;

  private LocalPlayer localPlayer;

  @Since(3)
  private LocalRoundId localRoundId;

  private Operation operation;

  private int playerIndex;

  private RoundId roundId;

  private String teeName;

  private UserId userId;

  private OperateRoundRequestData(RoundId roundId, Operation operation) {
    this.roundId = roundId;
    this.operation = operation;
  }

  private OperateRoundRequestData(LocalRoundId localRoundId, Operation operation) {
    this.localRoundId = localRoundId;
    this.operation = operation;
  }

  public String getHandicap() {
    return handicap;
  }

  public LocalPlayer getLocalPlayer() {
    return localPlayer;
  }

  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  public Operation getOperation() {
    return operation;
  }

  public int getPlayerIndex() {
    return playerIndex;
  }

  public RoundId getRoundId() {
    return roundId;
  }

  public String getTeeName() {
    return teeName;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setHandicap(String handicap) {
    this.handicap = handicap;
  }

  @Override
  public void validate() {
    // CANCEL accepts either id because cancel(LocalRoundId) leaves roundId null; every other
    // operation requires a roundId that passes checkIdNotEmpty.
    if (operation == Operation.CANCEL) {
      Validator.checkArgument("roundId and localRoundId cannot be both null",
          roundId != null || localRoundId != null);
    } else {
      Validator.checkIdNotEmpty("roundId", roundId);
    }
    // The operation checks come after the id checks; a null operation takes the else branch above,
    // since null does not equal CANCEL.
    Validator.checkNotNull("operation", operation);
    Validator.checkFalseWithMessage("operation not valid", operation.equals(Operation.UNKNOWN));
    if (operation.equals(Operation.CHANGE_PLAYER)) {
      // Accepted player indexes are 1 to 4, so 0 and 5 both fail.
      Validator.checkArgument("operation not valid", playerIndex >= 1 && playerIndex < 5);
      // Exactly one of userId and localPlayer must be set: this check rejects both being null, and
      // the next one rejects both being set.
      Validator.checkAnyNotNull("one of userId or localPlayer should be filled", userId, localPlayer);
      Validator.checkFalseWithMessage("only one of userId or localPlayer should be filled",
          userId != null && localPlayer != null);
      if (localPlayer != null) {
        localPlayer.validate();
      }
      // Handicap is optional here: a null or empty value skips the check, as tested by Guava
      // Strings.isNullOrEmpty.
      if (!Strings.isNullOrEmpty(handicap)) {
        Validator.checkHandicap(handicap);
      }
    } else if (operation.equals(Operation.CHANGE_TEE)) {
      // CHANGE_TEE needs a teeName, which is passed to checkNotEmptyUntrimmed; the other
      // operations need no extra fields.
      Validator.checkNotEmptyUntrimmed("teeName", teeName);
    }
  }

}
