/*
 * Lists the ways a travel package can be paid: deposit or voucher, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public enum TravelPackagePaymentMethod {
    UNKNOWN, DEPOSIT, VOUCHER
}
