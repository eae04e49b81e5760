/*
 * A complete survey: the common AbstractSurvey fields plus an id and an ordered list of questions.
 * Callers create it with ofNew and then add questions one by one through addQuestion, which
 * validates each question before storing it. validate() inherited from AbstractSurvey ends by
 * requiring a non-empty question list through validateInternal.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.question.Question;

import java.util.List;

import app.util2.Validator;

/**
 * A full survey. It consists of a list of {@link com.selvoza.golf.common.bean.domain.survey.question.Question}.
 */
@Entity(database = "survey")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class Survey extends AbstractSurvey {
    @Index
    private SurveyId id;

    @NotNull
    private List<Question> questions;

    private Survey(Type type) {
        super(type);
    }

    public static Survey ofNew(Type type) {
        return new Survey(type);
    }

    /**
     * Rejects a null question, validates it, and creates the list lazily on first use; returning
     * this allows chains such as ofNew(type).addQuestion(q1).addQuestion(q2).
     */
    public Survey addQuestion(Question question) {
        Preconditions.checkNotNull(question);
        question.validate();
        if (questions == null) {
            questions = Lists.newArrayList(question);
        } else {
            questions.add(question);
        }
        return this;
    }

    /**
     * Equality covers only id and questions; type, timestamps and account fields from
     * AbstractSurvey take no part in equals or hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Survey survey = (Survey) o;

        if (id != null ? !id.equals(survey.id) : survey.id != null) {
            return false;
        }
        if (questions != null ? !questions.equals(survey.questions) : survey.questions != null) {
            return false;
        }

        return true;
    }

    public SurveyId getId() {
        return id;
    }

    /**
     * Returns the stored list itself, or null before the first addQuestion call.
     */
    public List<Question> getQuestions() {
        return questions;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (questions != null ? questions.hashCode() : 0);
        return result;
    }

    public void setId(SurveyId id) {
        this.id = id;
    }

    @Override
    protected void validateInternal() {
        Validator.checkNotEmptyCollection("questions", questions);
    }
}
