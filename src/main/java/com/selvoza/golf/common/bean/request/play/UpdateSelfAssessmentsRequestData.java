/*
 * Carries a deprecated, encrypted request to save self-assessments for one round. validate needs a
 * non-empty round id and at least one non-null assessment, and each non-null assessment must pass
 * its own validation.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
public class UpdateSelfAssessmentsRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1;

    private RoundId roundId;

    /**
     * May contain null entries; they are skipped during validation.
     */
    private List<SelfAssessment> selfAssessments;


    public UpdateSelfAssessmentsRequestData(RoundId roundId, List<SelfAssessment> selfAssessments) {
        this.roundId = roundId;
        this.selfAssessments = selfAssessments;
    }


    public RoundId getRoundId() {
        return roundId;
    }


    public List<SelfAssessment> getSelfAssessments() {
        return selfAssessments;
    }


    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);
        // A null list fails here, before the loop could dereference it.
        Validator.checkNotNull("selfAssessments", selfAssessments);

        // Counts only non-null entries. For example, [null, a, null] gives a size of 1 and passes,
        // while an empty list or [null, null] ends at 0 and fails the check below.
        int size = 0;
        for (SelfAssessment selfAssessment : selfAssessments) {
            if (selfAssessment == null) continue;
            selfAssessment.validate();
            ++size;
        }
        Validator.checkArgument("selfAssessments is empty", size > 0);
    }

}
