/*
 * Typed identifier for SwingImprovementPlanConfig, which passes its string straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.BaseId;

@Server
public class SwingImprovementPlanConfigId extends BaseId {

    public SwingImprovementPlanConfigId(String id) {
        super(id);
    }

}
