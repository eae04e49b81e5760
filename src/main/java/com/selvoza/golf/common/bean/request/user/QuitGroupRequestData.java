/*
 * Request that acts on a group in one of three modes, chosen by which static factory builds it: a
 * plain quit, removal of listed members, or dismissal of the whole group. The private constructor
 * sets only the group id, so the mode is carried by whether userIds is set and by the dismissGroup
 * flag. validate() requires a group id in every mode and forbids user ids when dismissing.
 * Encryption type and the starting version are declared by annotations.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class QuitGroupRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private GroupId groupId;
  /**
   * If user ids are provided, kick out these users.
   * 
   * @see #kickMembers(GroupId, List)
   */
  private List<UserId> userIds;
  /**
   * If true, dismiss this group.
   * 
   * @see #dismissGroup(GroupId)
   */
  private boolean dismissGroup;

  /**
   * Private so callers must go through a factory; userIds stays null and dismissGroup stays false
   * unless a factory sets them.
   */
  private QuitGroupRequestData(GroupId groupId) {
    this.groupId = groupId;
  }

  /**
   * Dismisses the group.
   */
  public static QuitGroupRequestData dismissGroup(GroupId groupId) {
    QuitGroupRequestData data = new QuitGroupRequestData(groupId);
    data.dismissGroup = true;
    return data;
  }

  /**
   * Kicks out group members.
   */
  public static QuitGroupRequestData kickMembers(GroupId groupId, List<UserId> userIds) {
    QuitGroupRequestData data = new QuitGroupRequestData(groupId);
    data.userIds = userIds;
    return data;
  }

  /**
   * Quits a group
   */
  public static QuitGroupRequestData quitGroup(GroupId groupId) {
    return new QuitGroupRequestData(groupId);
  }

  public GroupId getGroupId() {
    return groupId;
  }

  public List<UserId> getUserIds() {
    return userIds;
  }

  public boolean isDismissGroup() {
    return dismissGroup;
  }

  @Override
  public void validate() {
    // A non-empty group id is required in every mode, including a plain quit.
    Validator.checkIdNotEmpty("groupId", groupId);
    if (!CollectionUtils.isEmpty(userIds)) {
      Validator.checkNotEmptyCollection("userIds", userIds);
    }

    // Dismissing requires userIds to be null, not just empty: an empty list combined with
    // dismissGroup true fails this check.
    if (dismissGroup) {
      Validator.checkArgument("userIds should be null when dismiss group", userIds == null);
    }
  }
}
