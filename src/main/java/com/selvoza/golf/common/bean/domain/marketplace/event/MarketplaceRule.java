/*
 * Enterprise product rule for marketplace sales. It hands the transaction fee configuration to the
 * shared rule base class and identifies itself as a MARKETPLACE product.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.payment.EnterpriseProductRule;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceRule extends EnterpriseProductRule {

    public MarketplaceRule(TransactionFeeConfiguration transactionFeeConfiguration) {
        super(transactionFeeConfiguration);
    }

    /**
     * Static factory that does the same as the constructor; the configuration is passed through
     * without any check.
     */
    public static MarketplaceRule of(TransactionFeeConfiguration transactionFeeConfiguration) {
        return new MarketplaceRule(transactionFeeConfiguration);
    }

    @Override
    public EnterpriseProductType getEnterpriseProductType() {
        return EnterpriseProductType.MARKETPLACE;
    }
}
