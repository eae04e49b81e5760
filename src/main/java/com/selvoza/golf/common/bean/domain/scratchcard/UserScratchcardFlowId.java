/*
 * String identifier of a scratchcard flow that can be converted into a golf bucks flow id.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksFlowId;

@Since(clientVersion = ClientVersion.VERSION_8_22)
public class UserScratchcardFlowId extends BaseId {

    private static final long serialVersionUID = 1L;

    public UserScratchcardFlowId(String id) {
        super(id);
    }

    /**
     * Wraps the same underlying string in a GolfBucksFlowId; a null argument throws
     * NullPointerException before getId is reached.
     */
    public static GolfBucksFlowId toGolfBucksFlowId(UserScratchcardFlowId id) {
    	Preconditions.checkNotNull(id);
        return new GolfBucksFlowId(id.getId());
    }

}
