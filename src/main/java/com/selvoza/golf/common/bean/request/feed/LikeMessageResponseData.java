/*
 * Response payload holding one ErrorCode passed to the constructor. There is no default and no
 * null check, so the stored code is exactly what the caller supplied.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for like message.
 * 
 */
public class LikeMessageResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private ErrorCode errorCode;

  public LikeMessageResponseData(ErrorCode inErrorCode) {
    errorCode = inErrorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public static enum ErrorCode {
    SUCCESS, UNKNOWN, TOPIC_ALREADY_DELETED;
  }
}
