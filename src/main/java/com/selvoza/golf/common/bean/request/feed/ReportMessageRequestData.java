/*
 * Asks the server to report either a topic message or a reply. The private constructor means
 * instances come only from the two factories, and each factory fills exactly one id. Reasons
 * arrive either in the deprecated single reportReason field or in the reportReasons list.
 * getFixedReportReasons gives readers one list shape for both, and validate keeps the two from
 * being mixed.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(4)
public class ReportMessageRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private MessageId messageId;
  private ReplyId replyId;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_32)
  @Since(clientVersion = ClientVersion.VERSION_6_9)
  @Deprecated
  private ReportReason reportReason;

  @Since(clientVersion = ClientVersion.VERSION_15_32)
  private List<ReportReason> reportReasons;

  /**
   * Private so that every instance comes from reply() or topic(), which null-check their id.
   */
  private ReportMessageRequestData() {
  }

  public static ReportMessageRequestData reply(ReplyId replyId) {
    Preconditions.checkNotNull(replyId);
    ReportMessageRequestData data = new ReportMessageRequestData();
    data.replyId = replyId;
    return data;
  }

  public static ReportMessageRequestData topic(MessageId messageId) {
    Preconditions.checkNotNull(messageId);
    ReportMessageRequestData data = new ReportMessageRequestData();
    data.messageId = messageId;
    return data;
  }

  /**
   * A set single reason wins: it is wrapped in a new one-element list, and reportReasons is
   * ignored. Otherwise the list is returned as stored, which may be null. For example,
   * reportReason X gives [X]; reportReason null with list [Y, Z] gives [Y, Z].
   */
  public List<ReportReason> getFixedReportReasons() {
    if(reportReason == null)
      return reportReasons;
    else
      return Lists.newArrayList(reportReason);
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public ReplyId getReplyId() {
    return replyId;
  }

  public void setReportReasons(List<ReportReason> reportReasons) {
    this.reportReasons = reportReasons;
  }

  @Override
  public void validate() {
    Validator.checkAnyNotNull("messageId and replyId should not be all empty.", messageId, replyId);
    // A non-empty list must hold no UNKNOWN entry and forbids the single field. With an empty or
    // null list only the single field is checked, and a null single field passes because null is
    // not UNKNOWN. So a request with no reason at all is accepted.
    if(! CollectionUtils.isEmpty(reportReasons)) {
      for(ReportReason r: reportReasons) {
        Validator.checkValid(r != ReportReason.UNKNOWN);
      }
      Validator.checkIsNull("reportReason should be null", reportReason);
    }
    else {
      Validator.checkValid(reportReason != ReportReason.UNKNOWN);
    }
  }
}
