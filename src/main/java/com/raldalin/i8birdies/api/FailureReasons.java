package com.raldalin.i8birdies.api;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Set;

/**
 * The card failure reasons the server passes on from the card processor (its decline codes).
 * Only those the processor documents as passing on a new attempt offer "try again".
 */
public final class FailureReasons {

    private static final Set<String> RETRYABLE = ImmutableSet.of(
            "try_again_later", "processing_error", "issuer_not_available", "reenter_transaction",
            "approve_with_id");

    private FailureReasons() {
    }

    public static boolean isRetryable(String failedReason) {
        return failedReason != null && RETRYABLE.contains(failedReason.toLowerCase(Locale.US));
    }
}
