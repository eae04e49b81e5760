/*
 * Typed string identifier for partnership modules, assigned through
 * PartnershipModule.setIdForCreate; everything else comes from BaseId.
 */
package com.selvoza.golf.common.bean.domain.partner;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_15_34)
public class PartnershipModuleId extends BaseId {

    private static final long serialVersionUID = 1L;

    public PartnershipModuleId(String value) {
        super(value);
    }

}
