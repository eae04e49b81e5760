/*
 * Server-side identifier of a practice drill, a plain string id built through BaseId.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeDrillId extends BaseId {

    private static final long serialVersionUID = 1L;

    public PracticeDrillId(String value) {
        super(value);
    }

}
