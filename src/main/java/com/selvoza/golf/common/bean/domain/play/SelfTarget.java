/*
 * Holds a player's goals for an inclusive range of hole indexes in a round: counts of birdies,
 * pars, greens in regulation and fairways hit, plus a stroke goal and a user target id. The
 * factory checks the range once, but the setters do not. fixFieldsWithRoundHoleCount and
 * validate(roundHoleCount) bring a range into line with a round's size and check it. setToNoGoal
 * switches to a mode in which validate requires every goal to be zero.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserTarget;
import com.selvoza.golf.common.bean.domain.user.UserTargetId;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class SelfTarget implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Zero-based, and inclusive at both ends together with endingHoleIndex, as isHoleIndexInTarget
     * reads them.
     */
    private int startingHoleIndex;

    private int endingHoleIndex;

    private int birdie;

    private int par;

    private int gir;

    private int fairwayHit;

    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private int stroke;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private UserTargetId userTargetId;

    /**
     * True when there is no scoring goal for this target.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private boolean noGoal;

    /**
     * The only way to create an instance, since the constructor is private. Throws
     * IllegalArgumentException unless 0 <= start <= end. Goals start at 0 and noGoal at false.
     */
    public static SelfTarget createSelfTargets(int startingHoleIndex, int endingHoleIndex)
    {
        return new SelfTarget(startingHoleIndex, endingHoleIndex);
    }

    private SelfTarget(int startingHoleIndex, int endingHoleIndex)
    {
        Preconditions.checkArgument(startingHoleIndex >= 0);
        Preconditions.checkArgument(endingHoleIndex >= startingHoleIndex);
        this.startingHoleIndex = startingHoleIndex;
        this.endingHoleIndex = endingHoleIndex;
    }

    /**
     * Fixes fields of current instance for mismatched hole counts.
     * @return true if changes are made.
     */
    public boolean fixFieldsWithRoundHoleCount(int roundHoleCount)
    {
        // While end is not below start, an out-of-range start means the end is out of range too,
        // so both reset and the target spans the whole round. Example: 9..17 with 9 holes becomes
        // 0..8 and returns true. A count of 0 sets end to -1 and reports a change.
        Preconditions.checkArgument(roundHoleCount >= 0);
        boolean changed = false;
        if (startingHoleIndex >= roundHoleCount)
        {
            startingHoleIndex = 0;
            changed = true;
        }
        if (endingHoleIndex >= roundHoleCount)
        {
            endingHoleIndex = roundHoleCount - 1;
            changed = true;
        }
        return changed;
    }

    public int getBirdie()
    {
        return birdie;
    }

    public int getEndingHoleIndex()
    {
        return endingHoleIndex;
    }

    public int getFairwayHit()
    {
        return fairwayHit;
    }

    public int getGir()
    {
        return gir;
    }

    public int getPar()
    {
        return par;
    }

    public int getStartingHoleIndex()
    {
        return startingHoleIndex;
    }

    public int getStroke()
    {
        return stroke;
    }

    public UserTargetId getUserTargetId()
    {
        return userTargetId;
    }

    /**
     * Covers the four count goals; stroke is not reachable here. Any other type throws
     * RuntimeException. setValueByTargetType uses the same mapping.
     */
    public int getValueByTargetType(TargetType type)
    {
        switch (type)
        {
        case BIRDIE:
            return birdie;
        case PAR:
            return par;
        case GIR:
            return gir;
        case FAIRWAY_HIT:
            return fairwayHit;
        default:
            throw new RuntimeException("invalid targetType: " + type);
        }
    }

    /**
     * Both bounds are inclusive: with 0..8, hole 8 is inside and hole 9 is not.
     */
    public boolean isHoleIndexInTarget(int holeIndex)
    {
        return holeIndex >= startingHoleIndex && holeIndex <= endingHoleIndex;
    }

    public boolean isNoGoal()
    {
        return noGoal;
    }

    public void setBirdie(int birdie)
    {
        this.birdie = birdie;
    }

    public void setEndingHoleIndex(int endingHoleIndex)
    {
        this.endingHoleIndex = endingHoleIndex;
    }

    public void setFairwayHit(int fairwayHit)
    {
        this.fairwayHit = fairwayHit;
    }

    public void setGir(int gir)
    {
        this.gir = gir;
    }

    public void setPar(int par)
    {
        this.par = par;
    }

    public void setStartingHoleIndex(int startingHoleIndex)
    {
        this.startingHoleIndex = startingHoleIndex;
    }

    /**
     * Unlike the other goal setters, this one checks its input and throws IllegalArgumentException
     * when UserTarget.isValidScoringGoal rejects the value.
     */
    public void setStroke(int stroke)
    {
        Preconditions.checkArgument(UserTarget.isValidScoringGoal(stroke));
        this.stroke = stroke;
    }

    /**
     * Zeroes every goal, including stroke, so the instance passes the noGoal branch of validate.
     */
    public void setToNoGoal()
    {
        this.noGoal = true;
        this.stroke = 0;
        this.birdie = 0;
        this.par = 0;
        this.gir = 0;
        this.fairwayHit = 0;
    }

    public void setUserTargetId(UserTargetId userTargetId)
    {
        this.userTargetId = userTargetId;
    }

    public void setValueByTargetType(TargetType type, int val)
    {
        switch (type)
        {
        case BIRDIE:
            this.birdie = val;
            break;
        case PAR:
            this.par = val;
            break;
        case GIR:
            this.gir = val;
            break;
        case FAIRWAY_HIT:
            this.fairwayHit = val;
            break;
        default:
            throw new RuntimeException("invalid targetType: " + type);
        }
    }

    /**
     * Both range checks take the round hole count as their upper bound. In goal mode only the four
     * counts are checked for non-negativity, and stroke is left to setStroke.
     */
    public void validate(int roundHoleCount)
    {
        Validator.checkInRange("startingHoleIndex", 0, roundHoleCount, startingHoleIndex);
        Validator.checkInRange("endingHoleIndex", startingHoleIndex, roundHoleCount, endingHoleIndex);
        if (noGoal)
        {
            Validator.checkArgument("invalid stroke", stroke == 0);
            Validator.checkArgument("invalid birdie", birdie == 0);
            Validator.checkArgument("invalid par", par == 0);
            Validator.checkArgument("invalid gir", gir == 0);
            Validator.checkArgument("invalid fairwayHit", fairwayHit == 0);
        }
        else
        {
            Validator.checkArgument("field birdie is not valid", birdie >= 0);
            Validator.checkArgument("field par is not valid", par >= 0);
            Validator.checkArgument("field gir is not valid", gir >= 0);
            Validator.checkArgument("field fairwayHit is not valid", fairwayHit >= 0);
        }
    }
}
