/*
 * Holds check results grouped into three swing phases (setup, backswing, impact) and counts how
 * many of them passed. Each list must be non-empty at construction, and the lists are stored as
 * passed in.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_10_7)
public class CheckedFlawDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<CheckedFlawResult> setup;

    private final List<CheckedFlawResult> backSwing;

    private final List<CheckedFlawResult> impact;

    public CheckedFlawDetail(List<CheckedFlawResult> setup, List<CheckedFlawResult> backSwing,
            List<CheckedFlawResult> impact) {
        // Each list that CollectionUtils.isEmpty reports as empty is rejected with
        // IllegalArgumentException.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(setup));
        Preconditions.checkArgument(!CollectionUtils.isEmpty(backSwing));
        Preconditions.checkArgument(!CollectionUtils.isEmpty(impact));
        // The lists are kept by reference, so later changes made by the caller show through the
        // getters and the pass count.
        this.setup = setup;
        this.backSwing = backSwing;
        this.impact = impact;
    }

    public List<CheckedFlawResult> getBackSwing() {
        return backSwing;
    }

    public List<CheckedFlawResult> getImpact() {
        return impact;
    }

    public List<CheckedFlawResult> getSetup() {
        return setup;
    }

    public int getTotalPassedCount() {
        // The three filtered counts are added as longs and then cast to int. For example, 2 passed
        // in setup, 1 in backswing and 0 in impact gives 3. A null element in any list throws
        // NullPointerException.
        return (int) (0 + setup.stream().filter(r -> r.isPassed()).count() + backSwing.stream().filter(r -> r.isPassed()).count()
                + impact.stream().filter(r -> r.isPassed()).count());
    }
}
