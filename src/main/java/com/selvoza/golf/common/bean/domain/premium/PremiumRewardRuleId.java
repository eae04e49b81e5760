/*
 * Typed identifier for premium reward rules, a distinct type from other ids that wraps a string
 * through BaseId.
 */
package com.selvoza.golf.common.bean.domain.premium;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class PremiumRewardRuleId extends BaseId
{
    private static final long serialVersionUID = 1L;

    public PremiumRewardRuleId(String id)
    {
        super(id);
    }
}
