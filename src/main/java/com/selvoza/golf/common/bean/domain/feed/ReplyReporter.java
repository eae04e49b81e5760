/*
 * Records a report filed against a reply, keyed by the reply's id and also holding an origin
 * message id, with the reporter and any reasons kept by BaseReporter. Neither constructor sets
 * originDeleted, so it starts false until setOriginDeleted changes it.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Entity(database = "message", replicaSet = "feed")
@Since(4)
public class ReplyReporter extends BaseReporter<ReplyId> {

  @Primary
  private ReplyId replyId;

  private MessageId originMessageId;

  private boolean originDeleted;

  /**
   * Takes an enterprise user as the reporter and passes no reasons, unlike the UserId constructor
   * below.
   */
  public ReplyReporter(ReplyId replyId, MessageId originMessageId,
                       EnterpriseUserId reporterId) {
    super(reporterId);
    this.replyId = replyId;
    this.originMessageId = originMessageId;
  }

  public ReplyReporter(ReplyId replyId, MessageId originMessageId, UserId reporterId,
                       List<ReportReason> reportReasons) {
    super(reporterId, reportReasons);
    this.replyId = replyId;
    this.originMessageId = originMessageId;
  }

  @Override
  public ReplyId getId() {
    return this.replyId;
  }

  public MessageId getOriginMessageId() {
    return this.originMessageId;
  }

  public ReplyId getReplyId() {
    return this.replyId;
  }

  public boolean isOriginDeleted() {
    return this.originDeleted;
  }

  public void setOriginDeleted(boolean originDeleted) {
    this.originDeleted = originDeleted;
  }
}
