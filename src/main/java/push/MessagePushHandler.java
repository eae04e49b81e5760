/*
 * Turns message pushes into bus events and a notification. NEW_MESSAGE signals new feed content,
 * and NEW_REPLY posts the id of the message replied to. Every message, whatever its type, then
 * gets a system notification.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.raldalin.i8birdies.AppEvent;
import com.raldalin.i8birdies.util.NotificationUtil;

import app.event.EventBus2;

public class MessagePushHandler {
    public void handle(Context context, PushMessage message) {
        if (message.getType() == PushMessage.Type.NEW_MESSAGE) {
            EventBus2.instance.postEvent(AppEvent.FEED_HAS_NEW_FEED.name());
        } else if(message.getType() == PushMessage.Type.NEW_REPLY) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("EVENT_BUNDLE_MESSAGE_ID", message.getMessageId());
            EventBus2.instance.postEventWithData("EVENT_NEW_REPLY", bundle);
        }
        NotificationUtil.sendPushNotification(context, message);
    }
}
