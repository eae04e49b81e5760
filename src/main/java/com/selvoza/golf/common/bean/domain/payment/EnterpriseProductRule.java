/*
 * Base for per-product enterprise rules, each tied to a non-null transaction fee configuration;
 * subclasses report which product type they govern. useDiscountServiceFee takes the discount
 * service fee from another rule's configuration into this one. validate checks that the
 * configuration exists and then delegates to the configuration's own validate.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public abstract class EnterpriseProductRule implements WithTransactionFeeConfiguration, Validatable {

    protected TransactionFeeConfiguration transactionFeeConfiguration;

    public abstract EnterpriseProductType getEnterpriseProductType();

    public EnterpriseProductRule(TransactionFeeConfiguration transactionFeeConfiguration) {
        Preconditions.checkNotNull(transactionFeeConfiguration);
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    @Override
    public TransactionFeeConfiguration getTransactionFeeConfiguration() {
        return transactionFeeConfiguration;
    }

    /**
     * Only the discount service fee changes; the other settings of this configuration remain, and
     * the argument rule is only read.
     */
    public void useDiscountServiceFee(EnterpriseProductRule enterpriseProductRule) {
        Preconditions.checkNotNull(enterpriseProductRule);
        this.transactionFeeConfiguration.setDiscountServiceFee(
                enterpriseProductRule.getTransactionFeeConfiguration().getDiscountServiceFee());
    }

    @Override
    public void validate() {
        // The field is protected and writable by subclasses, so the null check runs before the
        // delegated call.
        Validator.checkNotNull("transactionFeeConfiguration", transactionFeeConfiguration);
        this.transactionFeeConfiguration.validate();
    }

}
