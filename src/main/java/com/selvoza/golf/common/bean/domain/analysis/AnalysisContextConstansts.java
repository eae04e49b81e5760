/*
 * Holds string keys for analysis context entries: five for scoring and one for login. The private
 * constructor stops instantiation, so the keys are read statically.
 */
package com.selvoza.golf.common.bean.domain.analysis;

public class AnalysisContextConstansts {

    private AnalysisContextConstansts() {}

    public static final String SCORING_LOCAL_ROUND_ID = "LOCAL_ROUND_ID";
    public static final String SCORING_ROUND_ID = "ROUND_ID";
    public static final String SCORING_PLAYER_INDEX = "PLAYER_INDEX";
    public static final String SCORING_HOLE_INDEX = "HOLE_INDEX";
    public static final String SCORING_STROKE = "STROKE";
    public static final String LOGIN_VENDOR = "VENDOR";


}
