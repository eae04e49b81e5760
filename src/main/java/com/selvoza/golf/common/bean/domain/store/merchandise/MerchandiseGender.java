/*
 * Who a merchandise item is aimed at: men, women or unisex, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion=ClientVersion.VERSION_8_3)
public enum MerchandiseGender {
    UNKNOWN,
    MEN,
    WOMEN,
    UNISEX
}
