/*
 * Completes a notification toggle: it remembers the state the switch was set to and, on success,
 * stores it in ChatManager under the id of the activity's conversation as held when the response
 * arrives.
 */
package com.raldalin.i8birdies.chat;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.ChatManager;

class ToggleNotificationCallback extends ActivityApiCallback {
    final ConversationSettingActivity activity;
    final boolean checked;

    ToggleNotificationCallback(ConversationSettingActivity activity,
                               ProgressIndicator progressIndicator,
                               boolean checked) {
        super(progressIndicator);
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        // Reads the activity's conversation at response time rather than keeping the id from when
        // the toggle was sent.
        ChatManager.INSTANCE.setNotifyEnabled(
                activity.conversation.getId(), checked);
    }
}
