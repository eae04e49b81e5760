/*
 * Carries the result of sending a topic: the message constructor stores the created message, and
 * the error constructor stores only an ErrorCode. The message constructor sets no code, so a
 * successful response has a null errorCode rather than SUCCESS.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(2)
public class SendTopicResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private Message message;

  @Since(10)
  private ErrorCode errorCode;

  public SendTopicResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public Message getMessage() {
    return message;
  }

  /**
   * Leaves errorCode null, unlike ReplyTopicResponseData's success constructor.
   */
  public SendTopicResponseData(Message message) {
    this.message = message;
  }

  @Since(10)
  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    NOT_YOUR_ROUND,
    ;
  }
}
