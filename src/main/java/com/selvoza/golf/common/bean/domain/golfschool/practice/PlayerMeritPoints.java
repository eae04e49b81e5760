/*
 * Holds a player's merit points together with a differential. Points must be zero or more, while
 * the differential has no range check and may be negative. The no-argument constructor gives zero
 * for both, and the object has no setters.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PlayerMeritPoints implements Serializable {

    private static final long serialVersionUID = 1L;

    private int points;
    /**
     * Unchecked, unlike points, so any int is accepted, including negative values.
     */
    private int differential;
    
    // =========================================================================
    //
    // constructor
    //
    // =========================================================================
    
    public PlayerMeritPoints() {
        // Chains to the checked constructor with 0 points and 0 differential, which passes the
        // points >= 0 rule.
        this(0, 0);
    }
    
    public PlayerMeritPoints(int realPoints, int differential) {
        // A negative realPoints throws IllegalArgumentException; it is stored as points.
        Preconditions.checkArgument(realPoints >= 0);
        this.points = realPoints;
        this.differential = differential;
    }
    
    // =========================================================================
    //
    // getter/setter
    //
    // =========================================================================
    
    public int getDifferential() {
        return differential;
    }

    public int getPoints() {
        return points;
    }

}
