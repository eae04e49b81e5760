package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * One spending of golf bucks, the counterpart of EarnedGolfBucksFlowEntry, listed by the deprecated
 * spent-balance history. The client reads none of its fields.
 */
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Since(12)
public class SpentGolfBucksFlowEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
