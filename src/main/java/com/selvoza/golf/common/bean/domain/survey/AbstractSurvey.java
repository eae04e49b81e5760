/*
 * Base state shared by every survey kind: its Type, creation time, creating enterprise user,
 * owning enterprise account and a global flag. Subclasses pass their Type to the constructor and
 * fill the rest through setters. validate() runs the checks common to all surveys and then calls
 * the subclass hook validateInternal(), so subclass rules run only after the type and timestamp
 * checks are passed.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

/**
 * A generic instance of a survey.
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public abstract class AbstractSurvey implements Validatable {
    /**
     * Kind of survey, chosen when Survey.ofNew is called and copied into each SurveyResult for
     * that survey.
     */
    public static enum Type {
        UNKNOWN,

        /**
         * teaching pro survey
         */
        TEACHING_PRO_SURVEY,
    }

    @NotNull
    private Type type;

    /**
     * the time when this survey was created
     */
    private long createTimestamp;

    @WebServerField
    private EnterpriseUserId createEnterpriseUserId;

    /**
     * If this survey belongs to an enterprise account
     */
    @WebServerField
    private EnterpriseAccountId enterpriseAccountId;

    /**
     * If true, the survey is not tied to a single enterprise account.
     */
    @WebServerField
    private boolean isGlobal;

    /**
     * Stores the type without a null check here; a missing type is caught by the required check in
     * validate().
     */
    public AbstractSurvey(Type type) {
        this.type = type;
    }

    public EnterpriseUserId getCreateEnterpriseUserId() {
        return createEnterpriseUserId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public Type getType() {
        return type;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setCreateEnterpriseUserId(EnterpriseUserId createEnterpriseUserId) {
        this.createEnterpriseUserId = createEnterpriseUserId;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    @Override
    public void validate() {
        // Common checks: type must be present and createTimestamp must be at least 0, so an unset
        // timestamp of 0 still passes.
        Validator.checkRequired("type", type);
        Validator.checkGreaterOrEqual("createTimestamp", 0L, createTimestamp);
        validateInternal();
    }

    /**
     * Subclass-specific rules, run last by validate(); Survey uses it to require a non-empty
     * question list.
     */
    protected abstract void validateInternal();
}
