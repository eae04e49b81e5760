/*
 * Typed string id for a homework feedback entry. It passes the string to BaseId and adds only a
 * serialization version.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class HomeworkFeedbackId extends BaseId {

    private static final long serialVersionUID = 1L;

    public HomeworkFeedbackId(String id) {
        super(id);
    }

}
