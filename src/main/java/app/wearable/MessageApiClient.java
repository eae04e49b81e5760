/*
 * Sends a message through the wearable API client and turns the pending result into a Task whose
 * value is the result's getRequestId.
 */
package app.wearable;

import android.content.Context;

import androidx.annotation.NonNull;

import apiutil.PendingResults;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.tasks.Task;

import wearableapi.WearMessageApi;
import wearableapi.WearMessageClient;

public final class MessageApiClient extends WearMessageClient {
    final MessageClient messageClient = new MessageClient();

    public MessageApiClient(@NonNull Context context, @NonNull com.google.android.gms.common.api.d_2.a_2 build) {
        super(context, build);
    }

    @Override
    public final Task<Integer> sendMessage(String nodeId, String text, byte[] payload) {
        e_2 client = this.f();
        // Builds a new SendMessageOperation for each call with the node id, path text and payload,
        // and hands it to the client that f returns.
        return PendingResults.toTask(client.g(new SendMessageOperation(messageClient, client, nodeId, text, payload)), WearMessageApi.MessageSendResult::getRequestId);
    }
}
