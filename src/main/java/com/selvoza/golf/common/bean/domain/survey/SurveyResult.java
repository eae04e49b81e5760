/*
 * One user's answers to a particular survey, recorded with the survey's Type, the answering user,
 * an optional enterprise account and a finish time. The constructor fixes the survey id and type
 * and refuses null for both; every other field is filled through setters before validate() is
 * called. Validation requires the survey id and a non-empty answer list.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.survey.answer.QuestionAnswer;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

/**
 * A generic entity that represents user answers of a specific {@link com.selvoza.golf.common.bean.domain.survey.Survey}.
 */
@Entity(database = "survey")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class SurveyResult implements Validatable {
    @Primary
    private SurveyId surveyId;

    @Index
    @NotNull
    @WebServerField
    private AbstractSurvey.Type type;

    @Primary(order = 1)
    @WebServerField
    private UserId userId;

    @Index
    @WebServerField
    private EnterpriseAccountId enterpriseAccountId;

    /**
     * Answers may mix QuestionAnswer subclasses; setQuestionAnswers stores the caller's list
     * reference as given rather than a copy.
     */
    @NotNull
    private List<QuestionAnswer> questionAnswers;

    /**
     * the time when this survey result is created
     */
    @WebServerField
    private long finishTimestamp;


    /**
     * Guava checkNotNull throws NullPointerException at once for a null surveyId or type, so a
     * result cannot be built without them.
     */
    public SurveyResult(SurveyId surveyId, AbstractSurvey.Type type) {
        Preconditions.checkNotNull(surveyId);
        Preconditions.checkNotNull(type);
        this.surveyId = surveyId;
        this.type = type;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public List<QuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public SurveyId getSurveyId() {
        return surveyId;
    }

    public AbstractSurvey.Type getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setFinishTimestamp(long finishTimestamp) {
        this.finishTimestamp = finishTimestamp;
    }

    public void setQuestionAnswers(List<QuestionAnswer> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    public void setType(AbstractSurvey.Type type) {
        this.type = type;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Checks only that the survey id exists and that at least one answer is present; the validate
     * method of each QuestionAnswer is not called from here, and type, userId and finishTimestamp
     * are not checked.
     */
    @Override
    public void validate() {
        Validator.checkRequired("surveyId", surveyId);
        Validator.checkNotEmptyCollection("questionAnswers", questionAnswers);
    }
}
