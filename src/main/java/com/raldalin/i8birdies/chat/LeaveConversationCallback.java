/*
 * Finishes a leave request: on success it deletes the conversation from ChatManager using the
 * activity's conversationId as it stands when the response arrives, then closes the settings
 * screen.
 */
package com.raldalin.i8birdies.chat;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.ChatManager;

class LeaveConversationCallback extends ActivityApiCallback {
    final ConversationSettingActivity activity;

    LeaveConversationCallback(ConversationSettingActivity activity,
                              ProgressIndicator progressIndicator) {
        super(progressIndicator);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        // Reads the id at response time, so a group created from a one-to-one chat is the one
        // deleted.
        ChatManager.INSTANCE.deleteConversation(activity.conversationId);
        activity.finish();
    }
}
