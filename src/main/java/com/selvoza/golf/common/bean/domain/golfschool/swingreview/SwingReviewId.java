/*
 * Identifier for a swing review that simply forwards its string to BaseId.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class SwingReviewId extends BaseId {

    public SwingReviewId(String id) {
        super(id);
    }
}
