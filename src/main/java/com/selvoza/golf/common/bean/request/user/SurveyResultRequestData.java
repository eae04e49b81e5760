/*
 * Submits a user's survey answers together with a birth year, marked for AES_USER encryption from
 * client version 7.0. Both fields also have setters, so a request can be filled in after
 * construction and before validate runs.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.SurveyResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class SurveyResultRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private int birthYear;
    private List<SurveyResult> surveyResults;

    public SurveyResultRequestData(int birthYear, List<SurveyResult> surveyResults) {
        this.birthYear = birthYear;
        this.surveyResults = surveyResults;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public List<SurveyResult> getSurveyResults() {
        return surveyResults;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setSurveyResults(List<SurveyResult> surveyResults) {
        this.surveyResults = surveyResults;
    }

    /**
     * Only the birth year is checked, through Validator.checkBirthYear. The survey result list is
     * never inspected, so a null or empty list passes.
     */
    @Override
    public void validate() {
        Validator.checkBirthYear(birthYear);
    }
}
