/*
 * Gives survey identifiers their own type, passing the string value to BaseId.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.selvoza.golf.common.bean.domain.BaseId;

public class SurveyId extends BaseId {
    private static final long serialVersionUID = 1;

    public SurveyId(String value) {
        super(value);
    }
}
