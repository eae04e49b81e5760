package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

/**
 * Sent by ordinal (app.golf.json.EnumAdapter); no constant is read by the client, so every value
 * decodes to the UNKNOWN fallback.
 */
@Since(12)
public enum PromotionType {
    UNKNOWN,
    ;
}
