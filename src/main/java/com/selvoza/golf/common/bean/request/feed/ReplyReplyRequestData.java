/*
 * Request payload for a reply to an existing reply. BaseReplyRequestData holds the local reply id
 * and content, and this class adds a required parent reply id. The constructor checks the parent
 * only after the superclass constructor has run. validate runs the superclass checks first, then
 * the parent check.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.LocalReplyId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_8)
public class ReplyReplyRequestData extends BaseReplyRequestData {
  private static final long serialVersionUID = 1L;
  private ReplyId parentReplyId;

  public ReplyReplyRequestData(LocalReplyId inLocalReplyId, String inContent, ReplyId inParentReplyId) {
    super(inLocalReplyId, inContent);
    // Java requires the super call first, so this null check runs only after the base constructor
    // has accepted the local id and content.
    Preconditions.checkNotNull(inParentReplyId);
    parentReplyId = inParentReplyId;
  }

  /**
   * @return the parentReplyId
   */
  public ReplyId getParentReplyId() {
    return parentReplyId;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.selvoza.golf.common.bean.request.feed.BaseReplyRequestData#validate()
   */
  @Override
  public void validate() {
    // Calling super first keeps the base rules on local id and content in force; leaving it out
    // would skip them.
    super.validate();
    Validator.checkIdNotEmpty("parentReplyId", parentReplyId);
  }
}
