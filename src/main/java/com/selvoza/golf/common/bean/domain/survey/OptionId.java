/*
 * Gives option identifiers their own type, passing the string value to BaseId.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.selvoza.golf.common.bean.domain.BaseId;

public class OptionId extends BaseId {
    private static final long serialVersionUID = 1;

    public OptionId(String value) {
        super(value);
    }
}
