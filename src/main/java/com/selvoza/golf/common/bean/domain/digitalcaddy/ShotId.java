/*
 * Identifier for a shot, wrapping an id string and adding nothing beyond what BaseId does with it.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class ShotId extends BaseId {
    private static final long serialVersionUID = 1L;

    public ShotId(String idString) {
        super(idString);
    }

}
