/*
 * Records an email address, lowercased, with an optional reason and the time from Clock.now() at
 * construction. The one-argument constructor rejects a null or empty address and leaves reason
 * null; getEmail lowercases again on read.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;

import app.util2.Clock;

@Entity(database = "user")
public class IgnoredRecipient {
    @Index
    @NotNull
    private String email;
    private IgnoreReason reason;
    @Index
    @NotNull
    private long timestamp;

    /**
     * A null email here throws NullPointerException from toLowerCase, not the
     * IllegalArgumentException of the other constructor; an empty address is accepted.
     */
    public IgnoredRecipient(String email, IgnoreReason reason) {
        this.email = email.toLowerCase();
        this.reason = reason;
        this.timestamp = Clock.now();
    }

    public enum IgnoreReason {
        ADD_MANUALLY,
        BOUNCED,
        COMPLAINT,
    }

    public IgnoredRecipient(String email) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(email));
        this.email = email.toLowerCase();
        this.timestamp = Clock.now();
    }

    public String getEmail() {
        return this.email.toLowerCase();
    }

    public IgnoreReason getReason() {
        return reason;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
