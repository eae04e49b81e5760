/*
 * Wraps the string id of one promotion by handing the value to the BaseId constructor; it adds no
 * state of its own.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(12)
public class PromotionId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PromotionId(String value) {
        super(value);
    }
}
