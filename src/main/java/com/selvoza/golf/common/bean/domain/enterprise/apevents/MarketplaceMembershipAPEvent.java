/*
 * Ties an AP event to a marketplace membership ID. The constructor fixes the type to MEMBERSHIP,
 * and validate checks both the type and the ID.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembershipId;

import app.util2.Validator;

public class MarketplaceMembershipAPEvent extends APEventEntity {

    private MarketplaceMembershipId marketplaceMembershipId;

    public MarketplaceMembershipAPEvent(MarketplaceMembershipId marketplaceMembershipId) {
        // Must stay equal to the type tested in validate.
        super(EventType.MEMBERSHIP);
        this.marketplaceMembershipId = marketplaceMembershipId;
    }

    public MarketplaceMembershipId getMarketplaceMembershipId() {
        return marketplaceMembershipId;
    }

    @Override
    public void validate() {
        // The type check guards the pairing of MEMBERSHIP with this subclass.
        Validator.checkArgument("EventType invalid", getEventType() == EventType.MEMBERSHIP);
        Validator.checkRequired("marketplaceMembershipId must not be empty", marketplaceMembershipId);
    }
}
