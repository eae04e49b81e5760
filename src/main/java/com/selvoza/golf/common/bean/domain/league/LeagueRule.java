/*
 * Ties the shared enterprise product rule, which is built from a transaction fee configuration, to
 * the league product type. The factory and the public constructor build the same object, and the
 * only league-specific behaviour is the fixed type reported below.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.payment.EnterpriseProductRule;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;

@Since(clientVersion = ClientVersion.VERSION_7_8
)
public class LeagueRule extends EnterpriseProductRule {

    public static LeagueRule of(TransactionFeeConfiguration transactionFeeConfiguration) {
        return new LeagueRule(transactionFeeConfiguration);
    }

    @Override
    public EnterpriseProductType getEnterpriseProductType() {
        return EnterpriseProductType.LEAGUE;
    }

    public LeagueRule(TransactionFeeConfiguration transactionFeeConfiguration) {
        super(transactionFeeConfiguration);
    }

}
