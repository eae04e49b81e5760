/*
 * Per-profile survey switch keyed by MellaNix id, pointing to a stored survey by id or carrying a
 * Survey object; validate only checks anything while the switch is enabled.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.survey.Survey;
import com.selvoza.golf.common.bean.domain.survey.SurveyId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Entity(
    database = "mellanix",
    replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class SurveySetting implements Validatable {
  /**
   * Defaults to false, and while false validate accepts any combination of the other fields.
   */
  private boolean enabled;

  @Primary
  @WebServerField
  private MellaNixId mellaNixId;

  @WebServerField
  private SurveyId surveyId;

  /**
   * Read by validate only when surveyId is null; with a surveyId set it may stay null.
   */
  @NoPersistence
  private Survey survey;

  /**
   * Marked NotNull but not checked by validate.
   */
  @WebServerField
  @NotNull
  private EnterpriseAccountId enterpriseAccountId;

  public EnterpriseAccountId getEnterpriseAccountId() {
    return this.enterpriseAccountId;
  }

  public Survey getSurvey() {
    return this.survey;
  }

  public SurveyId getSurveyId() {
    return this.surveyId;
  }

  public MellaNixId getMellaNixId() {
    return this.mellaNixId;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
    this.enterpriseAccountId = enterpriseAccountId;
  }

  public void setSurvey(Survey survey) {
    this.survey = survey;
  }

  public void setSurveyId(SurveyId surveyId) {
    this.surveyId = surveyId;
  }

  public void setMellaNixId(MellaNixId mellaNixId) {
    this.mellaNixId = mellaNixId;
  }

  @Override
  public void validate() {
    // Cases: disabled passes; enabled with a surveyId passes without looking at survey; enabled
    // without a surveyId needs a non-null survey that itself validates.
    if (this.enabled) {
      if (this.surveyId == null) {
        // survey is checked before the next line dereferences it.
        Validator.checkRequired("survey", this.survey);
        this.survey.validate();
      }
    }
  }
}
