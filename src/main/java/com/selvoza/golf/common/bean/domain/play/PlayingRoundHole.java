/*
 * Records which hole of a locally identified round is being played, and when. The constructor
 * requires a non-null round id, a hole number of at least 1, a hole index of at least 0 and a
 * positive timestamp. clampServerTimestamp is the only method that changes state, and validate
 * reruns checks through Validator.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_16_3)
public class PlayingRoundHole implements Serializable, Validatable {
    @NotNull
    private LocalRoundId localRoundId;
    /** starts from 1 */
    private int holeNumber;
    /** starts from 0 */
    private int holeIndex;
    /**
     * Not final, because clampServerTimestamp may lower it.
     */
    private long timestamp;

    public PlayingRoundHole(LocalRoundId localRoundId, int holeNumber, int holeIndex, long timestamp) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(holeNumber >= 1);
        Preconditions.checkArgument(holeIndex >= 0);
        Preconditions.checkArgument(timestamp > 0);

        this.localRoundId = localRoundId;
        this.holeNumber = holeNumber;
        this.holeIndex = holeIndex;
        this.timestamp = timestamp;
    }

    /**
     * Caps a timestamp that is ahead of Clock.now() at now; for example, 5,000 with now at 4,000
     * becomes 4,000. A timestamp at or before now is left as is.
     */
    @Server
    public void clampServerTimestamp() {
        final long now = Clock.now();
        if (timestamp > now) timestamp = now;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void validate() {
        // The round id is checked with checkIdNotEmpty rather than only for null.
        Validator.checkIdNotEmpty("localRoundId", localRoundId);
        Validator.checkNotNull("holeNumber", holeNumber);
        Validator.checkNotNull("holeIndex", holeIndex);
        Validator.checkNotNull("timestamp", timestamp);
    }
}
