/*
 * Lists the kinds of products a conversation can belong to, each linked to an
 * EnterpriseProductType. The constant names appear inside id strings, so renaming one changes
 * which ids parse. EVENT and MEMBERSHIP both map to MARKETPLACE, so the mapping cannot be reversed
 * to a single constant.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;

import app.util2.EnumUtils;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public enum ConversationProductType {

    /**
     * Has no enterprise product type, so getEnterpriseProductType returns null.
     */
    UNKNOWN(null),

    LEAGUE(EnterpriseProductType.LEAGUE),

    TOURNAMENT(EnterpriseProductType.TOURNAMENT),

    EVENT(EnterpriseProductType.MARKETPLACE),

    MEMBERSHIP(EnterpriseProductType.MARKETPLACE),

    STORE(EnterpriseProductType.STORE),

    TEACHING_PRO(EnterpriseProductType.TEACHING_PRO),

    ;

    private ConversationProductType(EnterpriseProductType enterpriseProductType) {
        this.enterpriseProductType = enterpriseProductType;
    }

    public static ConversationProductType from(String value) {
        return EnumUtils.valueOfName(ConversationProductType.class, value);
    }

    private EnterpriseProductType enterpriseProductType;

    public EnterpriseProductType getEnterpriseProductType() {
        return enterpriseProductType;
    }

}
