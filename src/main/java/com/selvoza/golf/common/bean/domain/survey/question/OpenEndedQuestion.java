/*
 * A free-text survey question that adds no fields. Both hooks called by Question are empty, so
 * assigning ids only stores the question id and validation checks only the base title and type.
 */
package com.selvoza.golf.common.bean.domain.survey.question;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.QuestionId;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class OpenEndedQuestion extends Question {

    public OpenEndedQuestion(String title) {
        super(title, QuestionType.OPEN_ENDED);
    }

    public OpenEndedQuestion(String title, boolean isMandatory) {
        super(title, QuestionType.OPEN_ENDED, isMandatory);
    }

    @Override
    public QuestionType getType() {
        return QuestionType.OPEN_ENDED;
    }

    @Override
    protected void fillUpIdsInternal(QuestionId id) {
        // no-op
    }

    @Override
    protected void validateInternal() {
        // no-op
    }

}
