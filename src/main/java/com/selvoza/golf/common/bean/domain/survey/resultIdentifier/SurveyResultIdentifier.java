/*
 * Abstract, validatable key for a survey result, typed by AbstractSurvey.Type; the ConcreteClasses
 * annotation maps TEACHING_PRO_SURVEY to MellaNixSurveyResultIdentifier.
 */
package com.selvoza.golf.common.bean.domain.survey.resultIdentifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.survey.AbstractSurvey;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@ConcreteClasses({
        @ConcreteClass(name = "TEACHING_PRO_SURVEY", concreteClz = MellaNixSurveyResultIdentifier.class)
})
@Since(clientVersion = ClientVersion.VERSION_8_8)
public abstract class SurveyResultIdentifier implements Validatable, WithType<AbstractSurvey.Type> {

    private AbstractSurvey.Type type;

    @Override
    public void validate() {
        // Checks the value from getType rather than the field, so a subclass whose getType returns
        // a constant passes this check whatever the field holds.
        Validator.checkRequired("type", getType());
    }
}
