/*
 * A survey result identifier for teaching pro surveys that carries a MellaNixId. Its type is fixed
 * to TEACHING_PRO_SURVEY, the name that the base class's ConcreteClasses entry maps to this class,
 * and validate adds a required check on mellaNixId after the base type check.
 */
package com.selvoza.golf.common.bean.domain.survey.resultIdentifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.AbstractSurvey;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixSurveyResultIdentifier extends SurveyResultIdentifier {

    private MellaNixId mellaNixId;

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    @Override
    public void validate() {
        super.validate();

        Validator.checkRequired("mellaNixId", mellaNixId);
    }

    @Override
    public AbstractSurvey.Type getType() {
        return AbstractSurvey.Type.TEACHING_PRO_SURVEY;
    }
}
