/*
 * Ties each kind of marketplace item to its id class, its template id class and its payment
 * product type, and acts as a factory for typed ids. Each real constant passes its two classes to
 * the constructor and overrides the three abstract methods. UNKNOWN uses the no-arg constructor,
 * so its class fields stay null and all its methods throw UnsupportedOperationException. The
 * static finders work in the other direction, going from a class to the constant that registered
 * it.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembershipId;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistrationId;
import com.selvoza.golf.common.bean.domain.marketplace.template.EventTemplateId;
import com.selvoza.golf.common.bean.domain.marketplace.template.MarketplaceTemplateId;
import com.selvoza.golf.common.bean.domain.marketplace.template.MembershipTemplateId;
import com.selvoza.golf.common.bean.domain.marketplace.template.TournamentRegistrationTemplateId;
import com.selvoza.golf.common.bean.domain.payment.Product;

/**
 * The purpose of this class it to identify Template <--> Marketplace
 * <--> Product-type.
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum MarketplaceType {
    /**
     * Built by the no-argument constructor, so getMarketplaceIdClz and getTemplateIdClz return
     * null for this constant.
     */
    UNKNOWN {
        @Override
        public Product.ProductType getProductType() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T extends MarketplaceId> T newMarketplaceId(String value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T extends MarketplaceTemplateId> T newTemplateId(String value) {
            throw new UnsupportedOperationException();
        }
    },
    EVENT(MarketplaceEventId.class, EventTemplateId.class) {
        @Override
        public Product.ProductType getProductType() {
            return Product.ProductType.MARKETPLACE_EVENT;
        }

        @Override
        public <T extends MarketplaceId> T newMarketplaceId(String value) {
            return (T) new MarketplaceEventId(value);
        }

        @Override
        public <T extends MarketplaceTemplateId> T newTemplateId(String value) {
            return (T) new EventTemplateId(value);
        }
    },
    MEMBERSHIP(MarketplaceMembershipId.class, MembershipTemplateId.class) {
        @Override
        public Product.ProductType getProductType() {
            return Product.ProductType.MARKETPLACE_MEMBERSHIP;
        }

        @Override
        public <T extends MarketplaceId> T newMarketplaceId(String value) {
            // Unchecked cast: T is erased, so a caller that assigns the result to the wrong id
            // type gets a ClassCastException at its own call site. For example, MarketplaceEventId
            // id = MEMBERSHIP.newMarketplaceId("x") fails there.
            return (T) new MarketplaceMembershipId(value);
        }

        @Override
        public <T extends MarketplaceTemplateId> T newTemplateId(String value) {
            return (T) new MembershipTemplateId(value);
        }
    },
    TOURNAMENT_REGISTRATION(TournamentRegistrationId.class, TournamentRegistrationTemplateId.class) {
        @Override
        public Product.ProductType getProductType() {
            return Product.ProductType.TOURNAMENT_REGISTRATION;
        }

        @Override
        public <T extends MarketplaceId> T newMarketplaceId(String value) {
            return (T) new TournamentRegistrationId(value);
        }

        @Override
        public <T extends MarketplaceTemplateId> T newTemplateId(String value) {
            return (T) new TournamentRegistrationTemplateId(value);
        }
    },
    ;

    public static MarketplaceType findTypeByMarketplaceIdClz(
        Class<? extends MarketplaceId> marketplaceClz) {
        for (MarketplaceType type : values()) {
            // UNKNOWN is skipped because its null class would otherwise match a null argument.
            // Matching uses == on Class objects, so only the exact class a constant registered
            // matches, not a subclass; for example, MarketplaceEventId.class finds EVENT on the
            // second iteration.
            if (type != UNKNOWN && type.getMarketplaceIdClz() == marketplaceClz) {
                return type;
            }
        }
        // checkArgument(false, ...) always throws IllegalArgumentException carrying the class
        // name, so the return below is never reached and only satisfies the compiler. With a null
        // argument, getName() throws NullPointerException before checkArgument runs.
        Preconditions.checkArgument(false, "can't find type for market id class %s",
            marketplaceClz.getName());
        return null;
    }

    public static MarketplaceType findTypeByTemplateIdClz(
        Class<? extends MarketplaceTemplateId> templateClz) {
        for (MarketplaceType type : values()) {
            if (type != UNKNOWN && type.getTemplateIdClz() == templateClz) {
                return type;
            }
        }
        // As with the id finder, an unregistered template class such as
        // MarketplaceTemplateId.class itself raises IllegalArgumentException, since no constant
        // registers the base type.
        Preconditions.checkArgument(false, "can't find type for template id class %s",
            templateClz.getName());
        return null;
    }

    private Class<? extends MarketplaceId> marketplaceIdClz;

    private Class<? extends MarketplaceTemplateId> templateIdClz;

    /**
     * Enum constructors are always private; this one leaves both class fields null and is used
     * only by UNKNOWN.
     */
    private MarketplaceType() {}

    private MarketplaceType(Class<? extends MarketplaceId> marketplaceIdClz,
                            Class<? extends MarketplaceTemplateId> templateIdClz) {
        this.marketplaceIdClz = marketplaceIdClz;
        this.templateIdClz = templateIdClz;
    }

    public abstract Product.ProductType getProductType();

    public Class<? extends MarketplaceId> getMarketplaceIdClz() {
        return marketplaceIdClz;
    }

    public Class<? extends MarketplaceTemplateId> getTemplateIdClz() {
        return templateIdClz;
    }

    public abstract <T extends MarketplaceId> T newMarketplaceId(String value);

    public abstract <T extends MarketplaceTemplateId> T newTemplateId(String value);
}
