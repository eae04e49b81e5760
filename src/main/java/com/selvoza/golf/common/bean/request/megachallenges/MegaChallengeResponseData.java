/*
 * Adds to the base mega challenge reply a flag telling whether the challenge was deleted or
 * deactivated. The timestamp constructor always clears the flag. The boolean constructor sets the
 * flag from its argument and passes a timestamp of 0 to the parent.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public class MegaChallengeResponseData extends BaseMegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private boolean isMegaChallengeDeletedOrDeactivated;

    public MegaChallengeResponseData(long timestamp) {
        super(timestamp);

        isMegaChallengeDeletedOrDeactivated = false;
    }

    public boolean isMegaChallengeDeletedOrDeactivated() {
        return isMegaChallengeDeletedOrDeactivated;
    }

    public MegaChallengeResponseData(boolean isMegaChallengeDeletedOrDeactivated) {
        super(0L);

        this.isMegaChallengeDeletedOrDeactivated = isMegaChallengeDeletedOrDeactivated;
    }
}
