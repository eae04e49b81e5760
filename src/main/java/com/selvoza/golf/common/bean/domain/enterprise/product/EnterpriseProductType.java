/*
 * Catalog of enterprise products. Each has a display name, an activation flag, a request package
 * name and a short initial code. Every constant shown is activated.
 */
package com.selvoza.golf.common.bean.domain.enterprise.product;

import com.selvoza.golf.common.apiservice.Server;

/**
 * Enterprise product types
 */
@Server
public enum EnterpriseProductType {
    TOURNAMENT("Tournament+", true, "tournament", "TP"),
    COURSE_INTELLIGENCE("Course Intelligence", true, "courseintelligence", "CI"),
    AFFILIATE_PROGRAM("Community Builder", true, "affiliateprogram", "AP"),
    MARKETPLACE("Marketplace", true, "marketplace", "MP"),
    STORE("Store", true, "store", "ST"),
    LEAGUE("League", true, "league", "LG"),
    TEACHING_PRO("Teaching Pro", true, "mellanix", "TPR");

    private boolean activated;
    private String displayName;
    private String requestPackageName;
    private String productInitial;

    /**
     * Arguments come in the order display name, flag, package name, initial, which differs from
     * the field declaration order.
     */
    EnterpriseProductType(String displayName, boolean activated, String requestPackageName, String productInitial) {
        this.activated = activated;
        this.displayName = displayName;
        this.requestPackageName = requestPackageName;
        this.productInitial = productInitial;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProductInitial() {
        return productInitial;
    }

    public String getRequestPackageName() {
        return requestPackageName;
    }

    public boolean isActivated() {
        return activated;
    }
}
