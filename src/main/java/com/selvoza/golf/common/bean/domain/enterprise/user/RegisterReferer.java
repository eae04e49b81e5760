/*
 * Records where a registration came from, plus an optional scenario and product type. Each
 * constructor requires a non-null source. validate then applies stricter rules that depend on
 * which values are set: a marketing-site source needs a scenario, and the plan-purchase scenario
 * needs a product type.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Server
public class RegisterReferer implements Validatable {

    @Index
    private Source source;

    private EnterpriseProductType productType;
    private Scenario scenario;

    public RegisterReferer(Source source) {
        checkNotNull(source);
        this.source = source;
    }

    /**
     * ERP and ForeUp referers leave scenario and productType null, which validate accepts because
     * neither source is MARKETING_SITE.
     */
    public static RegisterReferer refererForErp() {
        return new RegisterReferer(Source.ERP);
    }

    public static RegisterReferer refererForForeUp() {
        return new RegisterReferer(Source.FOREUP);
    }

    public EnterpriseProductType getProductType() {
        return productType;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public Source getSource() {
        return source;
    }

    public boolean isSourceFromMarketingSite() {
        return source == Source.MARKETING_SITE;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("source", source);
        if (source == Source.MARKETING_SITE) {
            Validator.checkNotNull("scenario", scenario);
        }
        // This check keys on the scenario, not the source, so it applies to whichever source
        // carries the plan-purchase scenario.
        if (scenario == Scenario.PRODUCT_PLAN_PURCHASE) {
            Validator.checkNotNull("productType", productType);
        }
    }

    public RegisterReferer(Source source, Scenario scenario) {
        checkNotNull(source);
        checkNotNull(scenario);
        this.source = source;
        this.scenario = scenario;
    }

    /**
     * Refer with the scenario {@link Scenario#PRODUCT_PLAN_PURCHASE}
     */
    public RegisterReferer(Source marketingSite,
            EnterpriseProductType productType) {
        // Chaining fixes the scenario before productType is set; any source is accepted here, not
        // only MARKETING_SITE.
        this(marketingSite, Scenario.PRODUCT_PLAN_PURCHASE);
        checkNotNull(productType);
        this.productType = productType;
    }

    public enum Scenario {
        PRODUCT_PLAN_PURCHASE,
    }

    public static enum Source {
        MARKETING_SITE, ERP, FOREUP;
    }

}
