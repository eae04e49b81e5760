/*
 * Mutable holder of per-entity options read by MarketplaceEntity: the participant cap, the public
 * flag, question lists, schedules, a theme type string and the fee setting. Validation here covers
 * only the fee setting: validate passes the owning entity on to the fee setting's validate, while
 * validateServer calls its validateServer and converts any ApiException into a
 * ServerValidationException. Lists are stored as given and may be null.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.marketplace.EventSchedule;
import com.selvoza.golf.common.bean.domain.marketplace.QuestionOption;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

/**
 * Settings of a marketplace entity.
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceEntitySetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<QuestionOption> bizQuestionAnswers;
    private List<EventSchedule> eventSchedules;
    @NotNull
    private String eventThemeType;
    /**
     * For any type other than tournament registrations, MarketplaceEntity.validate sets this to
     * true; for tournament registrations it sets the app-user visibility.
     */
    @Since(clientVersion= ClientVersion.VERSION_7_3)
    private boolean isPublic;
    @NotNull
    private MarketplaceFeeSetting marketplaceFeeSetting;
    /**
     * Zero or negative means no cap: MarketplaceEntity.hasMaxParticipantLimit is true only for
     * positive values, and availableForJoin then accepts any count.
     */
    private int maxParticipantsCount;
    private List<QuestionOption> questionsForBusiness;
    private List<QuestionOption> questionsForUsers;

    public List<QuestionOption> getBizQuestionAnswers() {
        return bizQuestionAnswers;
    }

    public List<EventSchedule> getEventSchedules() {
        return eventSchedules;
    }

    public String getEventThemeType() {
        return eventThemeType;
    }

    public MarketplaceFeeSetting getMarketplaceFeeSetting() {
        return marketplaceFeeSetting;
    }

    public int getMaxParticipantsCount() {
        return maxParticipantsCount;
    }

    public List<QuestionOption> getQuestionsForBusiness() {
        return questionsForBusiness;
    }

    public List<QuestionOption> getQuestionsForUsers() {
        return questionsForUsers;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setBizQuestionAnswers(List<QuestionOption> bizQuestionAnswers) {
        this.bizQuestionAnswers = bizQuestionAnswers;
    }

    public void setEventSchedules(List<EventSchedule> eventSchedules) {
        this.eventSchedules = eventSchedules;
    }

    public void setEventThemeType(String eventThemeType) {
        this.eventThemeType = eventThemeType;
    }

    public void setMarketplaceFeeSetting(MarketplaceFeeSetting marketplaceFeeSetting) {
        this.marketplaceFeeSetting = marketplaceFeeSetting;
    }

    public void setMaxParticipantsCount(int maxParticipantsCount) {
        this.maxParticipantsCount = maxParticipantsCount;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setQuestionsForBusiness(List<QuestionOption> questionsForBusiness) {
        this.questionsForBusiness = questionsForBusiness;
    }

    public void setQuestionsForUsers(List<QuestionOption> questionsForUsers) {
        this.questionsForUsers = questionsForUsers;
    }

    /**
     * Called from MarketplaceEntity.validate after isPublic has been adjusted; a null entity
     * throws NullPointerException before the fee setting is checked.
     */
    public void validate(MarketplaceEntity<?> marketplaceEntity) {
        Preconditions.checkNotNull(marketplaceEntity);
        Validator.checkNotNull("marketplaceFeeSetting", marketplaceFeeSetting);
        marketplaceFeeSetting.validate(marketplaceEntity);
    }

    /**
     * Unlike validate it takes no entity; an ApiException from the null check or from the fee
     * setting becomes a ServerValidationException built by ServerValidationException.of.
     */
    public void validateServer() {
        try {
            Validator.checkNotNull("marketplaceFeeSetting", marketplaceFeeSetting);
            marketplaceFeeSetting.validateServer();
        } catch (ApiException e) {
            throw ServerValidationException.of(e);
        }
    }
}
