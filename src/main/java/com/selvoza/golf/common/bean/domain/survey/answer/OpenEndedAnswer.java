/*
 * Free-text answer to an open-ended question; after the base answer checks, validate() demands
 * non-empty content only when the question is mandatory, so optional questions accept null
 * content.
 */
package com.selvoza.golf.common.bean.domain.survey.answer;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.question.OpenEndedQuestion;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class OpenEndedAnswer extends QuestionAnswer<OpenEndedQuestion> {
    private String content;

    public OpenEndedAnswer(OpenEndedQuestion question) {
        super(question);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void validate() {
        super.validate();
        if (this.getQuestion().isMandatory()) {
            Validator.checkNotEmpty("content", content, true);
        }
    }
}
