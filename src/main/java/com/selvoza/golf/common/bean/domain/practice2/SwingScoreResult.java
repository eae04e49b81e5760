/*
 * Holds the outcome of a scoring run: either a fail reason, or a score with its checked flaws.
 * Improvement plans can be attached afterward for the response but are never persisted. isSuccess
 * depends only on whether failReason is null.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeProgress.FailReason;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeResult.SwingScore;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SwingScoreResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private FailReason failReason;

    private SwingScore score;

    private List<CheckedFlaw> checkedFlaws;

    /**
     * Neither constructor sets this, so it stays null until setPlans is called.
     */
    @NoPersistence
    private List<SwingImprovementPlan> plans;


    /**
     * Passing null here yields a result whose isSuccess is true, with a null score and null flaws.
     */
    public SwingScoreResult(FailReason failReason) {
        this.failReason = failReason;
    }

    /**
     * Leaves failReason null, so isSuccess is true. Neither argument is checked for null.
     */
    public SwingScoreResult(SwingScore score, List<CheckedFlaw> checkedFlaws) {
        this.score = score;
        this.checkedFlaws = checkedFlaws;
    }

    public List<CheckedFlaw> getCheckedFlaws() {
        return checkedFlaws;
    }

    public FailReason getFailReason() {
        return failReason;
    }

    public List<SwingImprovementPlan> getPlans() {
        return plans;
    }

    public SwingScore getScore() {
        return score;
    }

    public boolean isSuccess() {
        return failReason == null;
    }

    public void setPlans(List<SwingImprovementPlan> plans) {
        this.plans = plans;
    }

}
