/*
 * A typed identifier for ForceReLoginRule records. It passes its string unchanged to BaseId.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.selvoza.golf.common.bean.domain.BaseId;

public class ForceReLoginRuleId extends BaseId {
    public ForceReLoginRuleId(String idString) {
        super(idString);
    }
}
