/*
 * Bundles a practice group with its practices, joint results, improvement plans and checked flaw
 * detail into one serializable object. The constructor is the only place these parts are set,
 * since the class has no setters.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class PracticeGroupDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private PracticeGroup practiceGroup;

    private List<Practice2> practices;

    private List<PracticeJointResult> practiceJointResults;

    private List<SwingImprovementPlan> plans;

    private CheckedFlawDetail checkedFlawDetail;

    /**
     * Requires a non-null group and checked flaw detail, and a practices list that
     * CollectionUtils.isEmpty does not report as empty. practiceJointResults and plans are not
     * checked and may be null.
     */
    public PracticeGroupDetail(PracticeGroup practiceGroup, List<Practice2> practices,
            List<PracticeJointResult> practiceJointResults, List<SwingImprovementPlan> plans, CheckedFlawDetail checkedFlawDetail) {
        Preconditions.checkNotNull(practiceGroup);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(practices));
        Preconditions.checkNotNull(checkedFlawDetail);
        this.practiceGroup = practiceGroup;
        this.practices = practices;
        this.practiceJointResults = practiceJointResults;
        this.plans = plans;
        this.checkedFlawDetail = checkedFlawDetail;
    }

    public CheckedFlawDetail getCheckedFlawDetail() {
        return checkedFlawDetail;
    }

    public List<SwingImprovementPlan> getPlans() {
        return plans;
    }

    public PracticeGroup getPracticeGroup() {
        return practiceGroup;
    }

    public List<PracticeJointResult> getPracticeJointResults() {
        return practiceJointResults;
    }

    /**
     * Holds at least one entry as built, because the constructor rejects an empty list.
     */
    public List<Practice2> getPractices() {
        return practices;
    }
}
