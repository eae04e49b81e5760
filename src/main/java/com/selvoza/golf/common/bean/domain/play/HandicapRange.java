/*
 * Holds a handicap range as string bounds and tests whether a player's handicap falls inside it.
 * The float constructor checks the bounds and formats them with String.valueOf. The string
 * constructor takes raw bounds plus a flag. The flag decides whether a missing user handicap
 * counts as in range and whether both bounds may be empty. ALL spans MIN to MAX, and
 * isAllHandicapRange recognizes that span.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.FloatUtil;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_31)
public class HandicapRange implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final float MIN = -10.9f;
    public static final float MAX = 40.9f;
    public static final HandicapRange ALL = new HandicapRange(MIN, MAX);

    private String start;
    private String end;

    /**
     * Set only by the string constructor; the float constructor leaves it false.
     */
    private boolean allowEmptyRange;

    /**
     * A null range or one with an empty bound gives false; otherwise both bounds are parsed and must match MIN and MAX by
     * FloatUtil.nearlyEqual.
     */
    public static boolean isAllHandicapRange(HandicapRange range){
        if(range != null && !Strings.isNullOrEmpty(range.start) && !Strings.isNullOrEmpty(range.end)){
            float min = Float.parseFloat(range.start);
            float max = Float.parseFloat(range.end);
            if(FloatUtil.nearlyEqual(min, HandicapRange.MIN) && FloatUtil.nearlyEqual(max, HandicapRange.MAX)){
                return true;
            }
        }
        return false;
    }

    public HandicapRange(float min, float max) {
        // Each bound must lie within -30 to 300, and a min above max throws IllegalStateException
        // from checkState rather than IllegalArgumentException.
        Preconditions.checkArgument(min >= -30 && min <= 300);
        Preconditions.checkArgument(max >= -30 && max <= 300);
        Preconditions.checkState(min <= max);
        // For example, -10.9f becomes "-10.9" and 40.9f becomes "40.9".
        this.start = String.valueOf(min);
        this.end = String.valueOf(max);
    }

    public HandicapRange(boolean allowEmptyRange, String start, String end) {
        this.allowEmptyRange = allowEmptyRange;
        this.start = start;
        this.end = end;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public boolean isAllowEmptyRange() {
        return allowEmptyRange;
    }

    public boolean isInHandicapRange(String userHandicap, Gender gender) {
        if (Strings.isNullOrEmpty(userHandicap)) {
            // An empty user handicap returns the flag before the bounds are looked at.
            return this.allowEmptyRange;
        }
        if (Strings.isNullOrEmpty(start) || Strings.isNullOrEmpty(end)) {
            return false;
        }
        float rangeStart = Float.parseFloat(start);
        float rangeEnd = Float.parseFloat(end);
        // The user string is converted with the gender before comparing, and both ends are
        // inclusive. For example, a range of "5.0" to "10.0" admits a converted handicap of
        // exactly 10.0.
        float handicap = PlayUtil.toHandicapValue(userHandicap, gender);
        return handicap >= rangeStart && handicap <= rangeEnd;
    }

    @Override
    public void validate() {
        // Without the flag, both bounds are required; with it, they must be both empty or both
        // present.
        if (!this.allowEmptyRange) {
            Validator.checkArgument("start should not be null or empty", !Strings.isNullOrEmpty(start));
            Validator.checkArgument("end should not be null or empty", !Strings.isNullOrEmpty(end));
        } else {
            if (Strings.isNullOrEmpty(start)) {
                Validator.checkArgument("end should be null or empty", Strings.isNullOrEmpty(end));
            } else {
                Validator.checkArgument("end should not be null or empty", !Strings.isNullOrEmpty(end));
            }
        }
        Validator.checkHandicapValue("handicap.start", this.start);
        Validator.checkHandicapValue("handicap.end", this.end);
        // Only a range allowed to be empty reaches this with a missing bound, and then the order
        // check is skipped.
        if (Strings.isNullOrEmpty(start) || Strings.isNullOrEmpty(end)) {
            return;
        }
        Validator.checkValid(Float.parseFloat(start) <= Float.parseFloat(end));
    }
}
