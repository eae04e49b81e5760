/*
 * Request for recommended practice plans, built through one of three static factories. Each
 * factory fills exactly one input: survey results, a strokes-gained category to improve, or a
 * round-summary suggestion type. The other two fields stay null. The private constructor routes
 * creation through these factories. validate() inspects only the strokes-gained category,
 * accepting it when it is null or one of the six listed categories.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.user.SurveyResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetRecommendedPracticePlanRequestData extends ApiRequestData {

    /**
     * Whitelist consulted by validate(); a non-null category not in this list fails validation.
     */
    private static final ImmutableList<StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory> VALID_TO_IMPROVE_SG_CATEGORIES =
            ImmutableList.of(
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.TEE_SHOT,
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.APPROACH,
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.WEDGE_PLAY,
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN,
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND,
                    StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING
            );

    /**
     * Set only by fromSurveyResults, and never checked by validate().
     */
    private List<SurveyResult> surveyResults;

    /**
     * Annotated since client version 15.16 and set only by fromToImproveSgCategory.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_16)
    private StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory toImproveSgCategory;

    /**
     * Annotated since client version 15.16 and set only by fromToImproveSuggestType; validate()
     * does not look at it.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_16)
    private GetRoundSummaryPageResponseData.SuggestionType toImproveSuggestType;

    /**
     * Private, so callers obtain instances through the factory methods below.
     */
    private GetRecommendedPracticePlanRequestData() {
    }

    public static GetRecommendedPracticePlanRequestData fromSurveyResults(List<SurveyResult> surveyResults) {
        GetRecommendedPracticePlanRequestData requestData = new GetRecommendedPracticePlanRequestData();
        requestData.surveyResults = surveyResults;
        return requestData;
    }

    public static GetRecommendedPracticePlanRequestData fromToImproveSgCategory(
            StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory toImproveSgCategory) {
        GetRecommendedPracticePlanRequestData requestData = new GetRecommendedPracticePlanRequestData();
        requestData.toImproveSgCategory = toImproveSgCategory;
        return requestData;
    }

    public static GetRecommendedPracticePlanRequestData fromToImproveSuggestType(
            GetRoundSummaryPageResponseData.SuggestionType toImproveSuggestType) {
        GetRecommendedPracticePlanRequestData requestData = new GetRecommendedPracticePlanRequestData();
        requestData.toImproveSuggestType = toImproveSuggestType;
        return requestData;
    }

    public List<SurveyResult> getSurveyResults() {
        return surveyResults;
    }

    public StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory getToImproveSgCategory() {
        return toImproveSgCategory;
    }

    public GetRoundSummaryPageResponseData.SuggestionType getToImproveSuggestType() {
        return toImproveSuggestType;
    }

    @Override
    public void validate() {
        // A null category is skipped, as happens for requests built from survey results or a
        // suggestion type. A non-null one must appear in VALID_TO_IMPROVE_SG_CATEGORIES; for
        // example, PUTTING passes.
        if (toImproveSgCategory != null) {
            Validator.checkArgument("invalid toImproveSgCategory", VALID_TO_IMPROVE_SG_CATEGORIES.contains(toImproveSgCategory));
        }
    }

}
