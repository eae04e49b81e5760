/*
 * Lists the enterprise configuration kinds, each bound to one enterprise product type, and maps a
 * product type back to its kind. TEACHING_PRO_RULE is marked as available from a later client
 * version.
 */
package com.selvoza.golf.common.bean.domain.enterprise.conf;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;

public enum EnterpriseConfigurationType {
    TOURNAMENT_RULE(EnterpriseProductType.TOURNAMENT),
    MARKETPLACE_RULE(EnterpriseProductType.MARKETPLACE),
    STORE_RULE(EnterpriseProductType.STORE),
    LEAGUE_RULE(EnterpriseProductType.LEAGUE),
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_RULE(EnterpriseProductType.TEACHING_PRO);

    private EnterpriseProductType enterpriseProductType;

    EnterpriseConfigurationType(EnterpriseProductType enterpriseProductType) {
        this.enterpriseProductType = enterpriseProductType;
    }

    /**
     * Returns the first constant, in declaration order, whose product type is the same instance. A
     * null argument throws. Products with no kind, such as COURSE_INTELLIGENCE or
     * AFFILIATE_PROGRAM, fail checkState with an IllegalStateException, so the final null is never
     * returned.
     */
    public static EnterpriseConfigurationType from(EnterpriseProductType enterpriseProductType) {
        Preconditions.checkNotNull(enterpriseProductType);
        for (EnterpriseConfigurationType type : values()) {
            if (type.getEnterpriseProductType() == enterpriseProductType) {
                return type;
            }
        }
        Preconditions.checkState(false);
        return null;
    }

    public EnterpriseProductType getEnterpriseProductType() {
        return enterpriseProductType;
    }
}
