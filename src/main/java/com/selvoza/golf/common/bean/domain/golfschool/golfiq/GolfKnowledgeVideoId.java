/*
 * Typed identifier for a knowledge video; it wraps a string through BaseId so it cannot be passed
 * where another id type is expected.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfKnowledgeVideoId extends BaseId {
    public GolfKnowledgeVideoId(String id) {
        super(id);
    }
}
