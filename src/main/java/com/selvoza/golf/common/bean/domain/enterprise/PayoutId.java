/*
 * Typed string identifier for a payout, with value handling from BaseId and a fixed
 * serialVersionUID.
 */
package com.selvoza.golf.common.bean.domain.enterprise;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.BaseId;

@Server
public class PayoutId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PayoutId(String value) {
        super(value);
    }
}
