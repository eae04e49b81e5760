/*
 * Carries a client's request for push messages in one of two shapes: a single latest MessageId
 * from the deprecated constructor, or a list of per-type last-read timestamps.
 * createPushMessagesRequestData builds the list shape. getLastReadTimestampEntry looks up one
 * type's entry in that list. An entry's timestamp is mutable, so an entry returned by the lookup
 * can be changed in place, and the change shows through the request's list.
 */
package com.selvoza.golf.common.bean.request.push;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
public class GetPushMessagesRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the deprecated constructor; it stays null for requests built with timestamp
     * entries.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_10)
    @Deprecated
    private MessageId latestMessageId;

    @Since(clientVersion = ClientVersion.VERSION_8_10)
    private List<LastReadTimestampEntry> lastReadTimestampEntries;

    public GetPushMessagesRequestData() {}

    @Deprecated
    public GetPushMessagesRequestData(MessageId latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    /**
     * Stores the caller's list as given, with no copy, so later changes to that list show through
     * the getter.
     */
    public GetPushMessagesRequestData(List<LastReadTimestampEntry> lastReadTimestampEntries) {
        this.lastReadTimestampEntries = lastReadTimestampEntries;
    }

    public static GetPushMessagesRequestData createPushMessagesRequestData() {
        return new GetPushMessagesRequestData(GetPushMessagesRequestData.createLastReadTimestampEntries());
    }

    /**
     * Returns a mutable ArrayList of three entries, for EXPLORE_UPDATED, NEW_FEED and
     * EXPLORE_MARKETPLACE_UPDATED, each stamped with the same Clock.now() reading.
     */
    public static List<LastReadTimestampEntry> createLastReadTimestampEntries() {
        // all entries share a single timestamp
        long now = Clock.now();
        return Lists.newArrayList(new LastReadTimestampEntry[] {
                new LastReadTimestampEntry(PushMessage.Type.EXPLORE_UPDATED, now),
                new LastReadTimestampEntry(PushMessage.Type.NEW_FEED, now),
                new LastReadTimestampEntry(PushMessage.Type.EXPLORE_MARKETPLACE_UPDATED, now) });
    }

    public List<LastReadTimestampEntry> getLastReadTimestampEntries() {
        return lastReadTimestampEntries;
    }

    /**
     * A null type throws NullPointerException before the list is read. Otherwise returns the first
     * entry with the identical type constant, or null when the list is null, empty or has no
     * match. For a list of EXPLORE_UPDATED then NEW_FEED, asking for NEW_FEED gives the second
     * entry, and asking for EXPLORE_MARKETPLACE_UPDATED gives null.
     */
    public LastReadTimestampEntry getLastReadTimestampEntry(PushMessage.Type type) {
        Preconditions.checkNotNull(type);
        if (CollectionUtils.isEmpty(lastReadTimestampEntries)) {
            return null;
        }

        Optional<LastReadTimestampEntry> entry = lastReadTimestampEntries.stream()
                .filter(e -> (e.getType() == type))
                .findFirst();

        return entry.isPresent() ? entry.get() : null;
    }

    public MessageId getLatestMessageId() {
        return latestMessageId;
    }

    @Override
    public void validate() {}

    @Since(clientVersion = ClientVersion.VERSION_8_10)
    public static class LastReadTimestampEntry implements Validatable, Serializable {
        private PushMessage.Type type;
        private long timestamp;

        /**
         * Stamps the entry with the current Clock.now() value.
         */
        public LastReadTimestampEntry(PushMessage.Type type) {
            this(type, Clock.now());
        }

        public LastReadTimestampEntry(PushMessage.Type type, long timestamp) {
            Preconditions.checkNotNull(type);
            this.type = type;
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public PushMessage.Type getType() {
            return type;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Rejects a null type and checks timestamp against a lower bound of 0L.
         */
        @Override
        public void validate() {
            Validator.checkNotNull("type", type);

            Validator.checkGreaterThan("timestamp", 0L, timestamp);
        }
    }
}
