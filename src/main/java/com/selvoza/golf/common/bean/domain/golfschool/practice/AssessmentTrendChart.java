/*
 * Holds the data for an assessment trend chart: a list of points-and-duration entries given at
 * construction, an optional list of tier goals, and a flag for promoting a plan change. Each
 * PointsAndDuration entry checks its numbers when it is built and starts in the normal style.
 * markAsExtendingStyle can later switch an entry to the extending style. The chart and its entries
 * are Serializable, so they can be sent or stored as plain values.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AssessmentTrendChart implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Set once by the constructor, which does not check it, so it may be null or empty.
     */
    private final List<PointsAndDuration> pointsAndDurations;
    
    /**
     * Stays null until setTierGoals is called, and that setter rejects a list that
     * CollectionUtils.isEmpty reports as empty.
     */
    private List<PracticePlan.TierGoal> tierGoals;
    
    /**
     * Starts false and changes only through setPromoteToChangePlan.
     */
    private boolean promoteToChangePlan;
    
    // =========================================================================
    //
    // getter/setter
    //
    // =========================================================================
    
    public AssessmentTrendChart(List<PointsAndDuration> pointsAndDurations) {
        this.pointsAndDurations = pointsAndDurations;
    }
    
    public List<PointsAndDuration> getPointsAndDurations() {
        return pointsAndDurations;
    }
    
    public List<PracticePlan.TierGoal> getTierGoals() {
        return tierGoals;
    }
    
    public boolean isPromoteToChangePlan() {
        return promoteToChangePlan;
    }
    
    public void setPromoteToChangePlan(boolean promoteToChangePlan) {
        this.promoteToChangePlan = promoteToChangePlan;
    }
    
    public void setTierGoals(List<PracticePlan.TierGoal> tierGoals) {
        // Throws IllegalArgumentException for an empty tier goal list, so once this field is set
        // it always holds at least one goal.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(tierGoals));
        this.tierGoals = tierGoals;
    }
    
    /**
     * One point of the chart, pairing a points value with a duration in minutes at a tier level,
     * plus a display style.
     */
    public static class PointsAndDuration implements Serializable {
        
        private static final long serialVersionUID = 1L;
        
        /**
         * The default style, since an int field starts at 0.
         */
        public static final int STYLE_NORMAL = 0;
        
        /**
         * Set only by markAsExtendingStyle.
         */
        public static final int STYLE_EXTENDING = 1;
        
        private final int points;
        private final int minutes;
        /**
         * Not final, but no method in the class changes it after construction.
         */
        private int tierLevel;
        
        /**
         * Holds STYLE_NORMAL or STYLE_EXTENDING; no method returns an entry to STYLE_NORMAL once
         * it is extending.
         */
        private int style;
        
        public PointsAndDuration(int points, int minutes, int tierLevel) {
            // Zero is allowed for points and for minutes; negative values throw
            // IllegalArgumentException.
            Preconditions.checkArgument(points >= 0);
            Preconditions.checkArgument(minutes >= 0);
            // The tier level must pass PracticePlan.checkTierLevel, otherwise construction throws
            // IllegalArgumentException.
            Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
            this.points = points;
            this.minutes = minutes;
            this.tierLevel = tierLevel;
        }
        
        // =====================================================================
        //
        // getter/setter
        //
        // =====================================================================
        
        public int getMinutes() {
            return minutes;
        }
        
        public int getPoints() {
            return points;
        }
        
        public int getStyle() {
            return style;
        }
        
        public int getTierLevel() {
            return tierLevel;
        }
        
        public boolean isExtendingStyle() {
            return style == STYLE_EXTENDING;
        }
        
        public boolean isNormalStyle() {
            return style == STYLE_NORMAL;
        }
        
        public void markAsExtendingStyle() {
            this.style = STYLE_EXTENDING;
        }
        
    }
    
}
