/*
 * Carries the outcome of replying to a topic: the success constructor stores the new reply and
 * sets SUCCESS, while the error constructor stores only a code and leaves reply null. The nested
 * code enum decides through needDialog which failures get a dialog.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(2)
public class ReplyTopicResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private Reply reply;

  @Since(3)
  private ErrorCode errorCode;

  /**
   * Failure form: reply stays null, so callers read getErrorCode before getReply.
   */
  public ReplyTopicResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public Reply getReply() {
    return reply;
  }

  public ReplyTopicResponseData(Reply reply) {
    this.reply = reply;
    // Set explicitly so a success response never carries a null code.
    errorCode = ErrorCode.SUCCESS;
  }

  @Since(3)
  public enum ErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,
    TOPIC_ALREADY_DELETED,
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    REPLY_DISABLED
    ;

    /**
     * Only TOPIC_ALREADY_DELETED returns true, so UNKNOWN and REPLY_DISABLED show no dialog.
     */
    @Override
    public boolean needDialog() {
      return this == TOPIC_ALREADY_DELETED;
    }
  }

}
