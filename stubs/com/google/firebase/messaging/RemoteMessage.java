// A stand-in for Firebase Cloud Messaging's message: a sender, a data map and an optional
// notification part.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Firebase builds its RemoteMessage from a Bundle, but this stub takes the three parts
     * directly and turns a null data map into an empty one.
     */
    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;
        private final String channelId;
        private final Uri link;

        public Notification(String title, String body, String channelId, Uri link) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }

        public Uri getLink() {
            return link;
        }
    }
}
