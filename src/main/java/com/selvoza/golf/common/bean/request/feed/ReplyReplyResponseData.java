/*
 * Response payload holding either a Reply or an ErrorCode. Each constructor null-checks and sets
 * one field, leaving the other null. A caller can test which getter returns non-null to tell the
 * outcomes apart.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class ReplyReplyResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private Reply reply;
  private ErrorCode errorCode;

  public ReplyReplyResponseData(Reply inReply) {
    Preconditions.checkNotNull(inReply);
    reply = inReply;
  }

  public ReplyReplyResponseData(ErrorCode inErrorCode) {
    Preconditions.checkNotNull(inErrorCode);
    errorCode = inErrorCode;
  }

  /**
   * @return the errorCode
   */
  public ErrorCode getErrorCode() {
    return errorCode;
  }

  /**
   * @return the reply
   */
  public Reply getReply() {
    return reply;
  }

  public enum ErrorCode implements WithErrorDialog {
    SUCCESS, UNKNOWN, TOPIC_ALREADY_DELETED,

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    REPLY_DISABLED;

    /**
     * {@inheritDoc}
     * 
     * @see com.selvoza.golf.common.bean.request.WithErrorDialog#needDialog()
     */
    @Override
    public boolean needDialog() {
      return this == TOPIC_ALREADY_DELETED;
    }
  }
}
