/*
 * Links an AP event to a promo code. The constructor fixes its type to PROMO, and validate
 * requires that type and a present promoCodeId.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;

import app.util2.Validator;

public class PromoCodeAPEvent extends APEventEntity {

    private PromoCodeId promoCodeId;

    public PromoCodeAPEvent(PromoCodeId promoCodeId) {
        // The constant here and the one tested in validate must agree.
        super(EventType.PROMO);
        this.promoCodeId = promoCodeId;
    }

    /**
     * @return the promoCodeId
     */
    public PromoCodeId getPromoCodeId() {
        return promoCodeId;
    }

    @Override
    public void validate() {
        // The promoCodeId is not checked at construction, only here.
        Validator.checkArgument("EventType invalid", getEventType() == EventType.PROMO);
        Validator.checkRequired("promoCodeId must not be empty", promoCodeId);
    }
}
