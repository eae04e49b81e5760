/*
 * Describes a validity window as a start and an expiry timestamp. The constructor checks that the
 * start is positive and that the expiry lies strictly after it.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class AccessPassInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long startTimestamp;
    private long expiredTimestamp;

    public AccessPassInfo(long startTimestamp, long expiredTimestamp) {
        Preconditions.checkArgument(startTimestamp > 0);
        Preconditions.checkArgument(expiredTimestamp > startTimestamp);

        this.startTimestamp = startTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    /**
     * Both ends are inclusive: with start 100 and expiry 200, a now of 100 or 200 gives true,
     * while 99 or 201 gives false.
     */
    public boolean isAvailable(long now) {
        return startTimestamp <= now && now <= expiredTimestamp;
    }
}
