/*
 * Carries one score submitted for an Arena global assessment, with the assessment type and an
 * optional handicap range filter. The constructor checks only that type is present and score is
 * not negative. validate() applies the tighter range and fills in the default filter, so it must
 * run before getHandicapFilter() is relied on.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentBenchmarkEntry;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * The request data for submitting an assessment.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class SubmitGolfArenaGlobalAssessmentRequestData extends ApiRequestData {
    /**
     * Not final because validate() may replace a null value with HandicapRangeType.ALL.
     */
    private HandicapRangeType handicapFilter;
    private final GolfArenaGlobalAssessmentType type;

    private final int score;

    public SubmitGolfArenaGlobalAssessmentRequestData(GolfArenaGlobalAssessmentType type, int score) {
        Preconditions.checkNotNull(type);
        Preconditions.checkArgument(score >= 0);

        this.type = type;
        this.score = score;
    }

    public HandicapRangeType getHandicapFilter() {
        return handicapFilter;
    }

    public int getScore() {
        return score;
    }

    public GolfArenaGlobalAssessmentType getType() {
        return type;
    }

    /**
     * Optional. If absent, use HandicapRangeType.ALL
     */
    public void setHandicapFilter(HandicapRangeType handicapFilter) {
        this.handicapFilter = handicapFilter;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("type", type);
        // Narrower than the constructor's check: a score of 25 passes construction but fails here,
        // while 0 and 20 both pass.
        Validator.checkArgument("invalid score", score >= 0 && score <= 20);

        // The default is applied before the validity check, so an unset filter is tested as ALL.
        if (handicapFilter == null) {
            handicapFilter = HandicapRangeType.ALL;
        }

        Validator.checkArgument("invalid handicapFilter",
                GolfArenaGlobalAssessmentBenchmarkEntry.isValidHandicapRangeType(handicapFilter));
    }
}
