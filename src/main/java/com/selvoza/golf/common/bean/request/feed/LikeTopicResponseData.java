/*
 * Response payload with one ErrorCode. The no-argument constructor defaults it to SUCCESS, while
 * the other stores the given code unchecked. needDialog on the enum answers true only for
 * TOPIC_ALREADY_DELETED.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

/**
 * Response data for like topic.
 * 
 */
@Since(2)
public class LikeTopicResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  @Since(3)
  private ErrorCode errorCode;

  public LikeTopicResponseData() {
    errorCode = ErrorCode.SUCCESS;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public LikeTopicResponseData(ErrorCode inErrorCode) {
    errorCode = inErrorCode;
  }

  @Since(3)
  public static enum ErrorCode implements WithErrorDialog {
    SUCCESS, UNKNOWN, TOPIC_ALREADY_DELETED;

    /**
     * {@inheritDoc}
     * 
     * @see com.selvoza.golf.common.bean.request.WithErrorDialog#needDialog()
     */
    @Override
    public boolean needDialog() {
      // Example: SUCCESS and UNKNOWN both return false here; only TOPIC_ALREADY_DELETED returns
      // true.
      return this == TOPIC_ALREADY_DELETED;
    }
  }
}
