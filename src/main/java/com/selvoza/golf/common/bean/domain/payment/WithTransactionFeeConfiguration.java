/*
 * Marked @Server; implemented by types that expose their TransactionFeeConfiguration.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.Server;

@Server
public interface WithTransactionFeeConfiguration {
    public TransactionFeeConfiguration getTransactionFeeConfiguration();
}
