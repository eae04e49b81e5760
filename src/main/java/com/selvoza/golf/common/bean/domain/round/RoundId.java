/*
 * Identifier type for a round, holding its value through BaseId.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.selvoza.golf.common.bean.domain.BaseId;

public class RoundId extends BaseId {
    private static final long serialVersionUID = 1L;

    public RoundId(String value) {
        super(value);
    }
}
