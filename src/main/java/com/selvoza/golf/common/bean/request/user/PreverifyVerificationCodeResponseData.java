/*
 * Result of preverifying a code: it holds either a token on success or an error code on failure,
 * and each is set by its own constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class PreverifyVerificationCodeResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private ErrorCode errorCode;
  private String preverifiedToken;

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public String getPreverifiedToken() {
    return preverifiedToken;
  }

  /**
   * Success is judged only by the token being non-null, not by errorCode, so an instance built
   * with ErrorCode.SUCCESS still reports false.
   */
  public boolean isSuccess() {
    return preverifiedToken != null;
  }

  public PreverifyVerificationCodeResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public PreverifyVerificationCodeResponseData(String preverifiedToken) {
    this.preverifiedToken = preverifiedToken;
  }

  public enum ErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,
    VERIFICATION_CODE_NOT_MATCH;

    @Override
    public boolean needDialog() {
      // Only a mismatched code asks for an error dialog; SUCCESS and UNKNOWN return false.
      return this == VERIFICATION_CODE_NOT_MATCH;
    }
  }
}
