/*
 * Typed identifier for a robot conversation, built from an id string handled by BaseId.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class RobotConversationId extends BaseId {

    /**
     * Passes the raw id string to BaseId unchanged.
     */
    public RobotConversationId(String idString) {
        super(idString);
    }

}
