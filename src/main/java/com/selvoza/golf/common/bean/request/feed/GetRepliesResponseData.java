/*
 * Response payload with two construction routes: a reply list alone, or a deleted flag alone.
 * topicMessage and likerIds start null in both routes and are filled only through their setters. A
 * reader must expect null from any getter whose field the chosen constructor and later setters
 * left unset.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(2)
public class GetRepliesResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;
  private List<Reply> replies;
  private Message topicMessage;
  /**
   * Neither constructor sets this, so getLikerIds returns null until setLikerIds runs.
   */
  @Since(12)
  private List<UserId> likerIds;

  @Since(10)
  private boolean deleted;

  /**
   * Stores the list as given with no null check, and leaves deleted false.
   */
  public GetRepliesResponseData(List<Reply> inReplies) {
    replies = inReplies;
  }

  /**
   * @return the userIds
   */
  public List<UserId> getLikerIds() {
    return likerIds;
  }

  /**
   * @return the replies
   */
  public List<Reply> getReplies() {
    return replies;
  }

  /**
   * @return the topicMessage
   */
  public Message getTopicMessage() {
    return topicMessage;
  }

  public boolean isDeleted() {
    return deleted;
  }

  /**
   * @param inUserIds the userIds to set
   */
  public void setLikerIds(List<UserId> inUserIds) {
    likerIds = inUserIds;
  }

  /**
   * @param inTopicMessage the topicMessage to set
   */
  public void setTopicMessage(Message inTopicMessage) {
    topicMessage = inTopicMessage;
  }

  /**
   * Leaves replies null, so getReplies on such an instance returns null.
   */
  public GetRepliesResponseData(boolean inDeleted) {
    deleted = inDeleted;
  }
}
