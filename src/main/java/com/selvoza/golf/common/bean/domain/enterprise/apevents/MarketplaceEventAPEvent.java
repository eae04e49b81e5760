/*
 * Ties an AP event to a marketplace event ID. Its type is fixed to EVENT, and validation requires
 * both that type and the ID.
 */
package com.selvoza.golf.common.bean.domain.enterprise.apevents;

import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventId;

import app.util2.Validator;

public class MarketplaceEventAPEvent extends APEventEntity {

    private MarketplaceEventId marketplaceEventId;

    public MarketplaceEventAPEvent(MarketplaceEventId marketplaceEventId) {
        // EVENT is the value validate expects. Changing one side alone makes every instance fail.
        super(EventType.EVENT);
        this.marketplaceEventId = marketplaceEventId;
    }

    public MarketplaceEventId getMarketplaceEventId() {
        return marketplaceEventId;
    }

    @Override
    public void validate() {
        Validator.checkArgument("EventType invalid", getEventType() == EventType.EVENT);
        Validator.checkRequired("marketplaceEventId must not be empty", marketplaceEventId);
    }
}
