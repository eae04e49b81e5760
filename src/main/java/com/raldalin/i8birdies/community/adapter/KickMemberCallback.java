/*
 * Handles the response to a request removing one member from the adapter's group. On reported
 * success it shows a toast naming the removed member and posts a group-member-changed event
 * carrying the group id, the card and the kick action; the adapter's list is not changed here. It
 * reads the adapter's activity and group, so the adapter's group must still be set when the
 * response arrives.
 */
package com.raldalin.i8birdies.community.adapter;

import android.os.Bundle;

import app.resources.ResourceIds4;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.QuitGroupResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import app.event.EventBus2;

class KickMemberCallback extends ActivityApiCallback {
  final NameCardAdapter adapter;
  final NameCard card;

  KickMemberCallback(NameCardAdapter adapter, ProgressIndicator show, NameCard card) {
    super(show);
    this.adapter = adapter;
    this.card = card;
  }

  @Override
  protected void onSuccess(ApiRequest request, ApiResponse response) {
    QuitGroupResponseData data = (QuitGroupResponseData) response.getApiResponseData();
    // When the response data reports failure, no toast is shown and no event is posted.
    if (data.isSuccess()) {
      ToastUtil.showToastText(
          adapter.activity.getString(ResourceIds4.removed_member, card.getName()));
      Bundle bundle = new Bundle();
      bundle.putSerializable(
          "EVENT_BUNDLE_GROUP_MEMBER_EVENT",
          new GroupUtil.GroupMemberEvent(
              adapter.group.getId(), card, GroupUtil.ActionType.KICK_MEMBER_FROM_GROUP));
      EventBus2.RoundEventBusRegistry.post("EVENT_GROUP_MEMBER_CHANGED", bundle);
    }
  }
}
