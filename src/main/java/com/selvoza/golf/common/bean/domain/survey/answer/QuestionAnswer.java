/*
 * Base for answers, generic over the question kind so each subclass gets its own question class
 * back from getQuestion(). The answer copies the question's type at construction and reports it
 * through getType(); the ConcreteClasses annotation pairs the names MULTIPLE_CHOICE and OPEN_ENDED
 * with the two subclasses. validate() checks that the question and its id are present and then
 * validates the question itself.
 */
package com.selvoza.golf.common.bean.domain.survey.answer;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.survey.question.Question;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@ConcreteClasses(value = {
        @ConcreteClass(name = "MULTIPLE_CHOICE", concreteClz = MultipleChoiceAnswer.class),
        @ConcreteClass(name = "OPEN_ENDED", concreteClz = OpenEndedAnswer.class),
})
@Since(clientVersion = ClientVersion.VERSION_8_8)
public abstract class QuestionAnswer<Q extends Question> implements WithType<Question.QuestionType>, Validatable {
    private Q question;
    private Question.QuestionType type;

    public QuestionAnswer(Q question) {
        this.question = question;
        // Dereferences question, so a null question throws NullPointerException here; setQuestion
        // does not update type afterwards.
        this.type = question.getType();
    }

    public Q getQuestion() {
        return question;
    }

    public void setQuestion(Q question) {
        this.question = question;
    }

    @Override
    public void validate() {
        Validator.checkRequired("question", question);
        Validator.checkRequired("questionId", question.getId());
        question.validate();
    }

    @Override
    public Question.QuestionType getType() {
        return this.type;
    }
}
