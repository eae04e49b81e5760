/*
 * Outcome of a registration. On failure it holds only an error code. On success it passes the new
 * user's name card and token to the authenticated-user base and leaves every other base field null
 * or zero. The tournament id and promo code result are set afterwards through setters and are
 * tagged with the client versions from which they are sent.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class RegisterResponseData extends AuthedUserResponseData {
  private static final long serialVersionUID = 1L;

  @Since(clientVersion = ClientVersion.VERSION_6_0)
  private TournamentId tournamentId;
  @Since(clientVersion = ClientVersion.VERSION_6_1)
  private PromoCodeUseResult promoCodeUseResult;

  private ErrorCode errorCode;

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public PromoCodeUseResult getPromoCodeUseResult() {
    return promoCodeUseResult;
  }

  public TournamentId getTournamentId() {
    return tournamentId;
  }

  public void setPromoCodeUseResult(PromoCodeUseResult promoCodeUseResult) {
    this.promoCodeUseResult = promoCodeUseResult;
  }

  public void setTournamentId(TournamentId tournamentId) {
    this.tournamentId = tournamentId;
  }

  public RegisterResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public RegisterResponseData(NameCard userNameCard, String userToken) {
    // Only the name card and token are filled; the other fourteen object arguments are null and
    // both counts are 0.
    super(userNameCard, userToken, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, 0, 0);
  }

  public enum ErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,
    MOBILE_FORMAT_ERROR,
    EMAIL_FORMAT_ERROR,
    MOBILE_ALREADY_REGISTERED,
    EMAIL_ALREADY_REGISTERED,
    VERIFICATION_CODE_NOT_MATCH,
    PREVERIFIED_TOKEN_OUT_OF_DATE,
    IMAGE_FORMAT_ERROR;

    @Override
    public boolean needDialog() {
      // Only four codes ask for a dialog. PREVERIFIED_TOKEN_OUT_OF_DATE and the mobile and email
      // format errors return false, unlike ResetPasswordResponseData, where an outdated token does
      // show a dialog.
      return this == MOBILE_ALREADY_REGISTERED

      || this == EMAIL_ALREADY_REGISTERED

      || this == VERIFICATION_CODE_NOT_MATCH

      || this == IMAGE_FORMAT_ERROR;
    }
  }
}
