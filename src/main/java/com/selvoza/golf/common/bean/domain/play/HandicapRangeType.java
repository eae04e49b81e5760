/*
 * Classifies handicaps into bands and maps band choices sent by a client back to a constant. Each
 * constant carries a classification range, which match(float), getStart, getEnd and
 * toHandicapRange read. It also carries a client option pair, which fromClientHandicapOptions
 * compares against the parsed client strings. The two pairs differ only for ALL, LESS_THAN_0,
 * GREATER_THAN_30 and GREATER_THAN_21; the other constants reuse their range as the client pair.
 * Bands overlap across the three families of constants, so one handicap can fall in several of
 * them.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import app.util2.FloatUtil;

@Since(clientVersion = ClientVersion.VERSION_11_4)
public enum HandicapRangeType {

    UNKNOWN(-30.0f, Float.MAX_VALUE),

    ALL(-30.0f, Float.MAX_VALUE, -10.9f, 40.9f),
    
    @Deprecated
    NULL(-30.0f, Float.MAX_VALUE),

    LESS_THAN_0(-30.0f, 0, -10.9f, 0),
    BETWEEN_0_TO_10(0, 10),
    BETWEEN_10_TO_20(10, 20),
    BETWEEN_20_TO_30(20, 30),
    GREATER_THAN_30(30, 300, 30, 40.9f),

    BETWEEN_5_TO_0(-5.5f,  0.5f),
    BETWEEN_1_TO_5(0.5f,  5.5f),
    BETWEEN_6_TO_10(5.5f, 10.5f),
    BETWEEN_11_TO_15(10.5f, 15.5f),
    BETWEEN_16_TO_20(15.5f, 20.5f),
    GREATER_THAN_21(20.5f, 300, 20.5f, 40.9f),

    HDCP_0(-2.5f,  1),
    HDCP_5(3,  6),
    HDCP_10(8, 11),
    HDCP_15(14, 16),
    HDCP_20(19, 22),
    HDCP_30(28, 35)
    ;

    /**
     * Half-open classification range: start is inclusive and end exclusive in match(float).
     */
    private final float start;
    private final float end;

    private final float clientOptionStart;
    private final float clientOptionEnd;

    /**
     * Constants are tried in declaration order, and the first whose client pair is nearly equal to
     * both parsed values wins; null options or no match give ALL. A non-numeric start or end makes
     * Float.parseFloat throw. For example "0" and "10" give BETWEEN_0_TO_10, while "30" and "300"
     * give ALL because GREATER_THAN_30 expects 40.9 as its client end.
     */
    public static HandicapRangeType fromClientHandicapOptions(HandicapRange handicapOptions) {
        if (handicapOptions == null) {
            return HandicapRangeType.ALL;
        }

        HandicapRangeType matchedType = null;
        for (HandicapRangeType type : HandicapRangeType.values()) {
            float s = Float.parseFloat(handicapOptions.getStart());
            float e = Float.parseFloat(handicapOptions.getEnd());
            if (FloatUtil.nearlyEqual(type.clientOptionStart, s)
                    && FloatUtil.nearlyEqual(type.clientOptionEnd, e)) {
                matchedType = type;
                break;
            }
        }

        if (matchedType == null) {
            matchedType = HandicapRangeType.ALL;
        }
        return matchedType;
    }
    
    public static boolean isForBenchmark(HandicapRangeType handicapRangeType) {
        return (handicapRangeType == HandicapRangeType.HDCP_0 ||
                handicapRangeType == HandicapRangeType.HDCP_5 ||
                handicapRangeType == HandicapRangeType.HDCP_10 ||
                handicapRangeType == HandicapRangeType.HDCP_15 ||
                handicapRangeType == HandicapRangeType.HDCP_20 ||
                handicapRangeType == HandicapRangeType.HDCP_30);
    }

    private HandicapRangeType(float start, float end) {
        this(start, end, start, end);
    }

    private HandicapRangeType(float start, float end, float clientOptionStart, float clientOptionEnd) {
        this.start = start;
        this.end = end;

        this.clientOptionStart = clientOptionStart;
        this.clientOptionEnd = clientOptionEnd;
    }

    public float getEnd() {
        return end;
    }

    public float getStart() {
        return start;
    }

    /**
     * Compares with the classification range, not the client pair, so GREATER_THAN_30 matches "30"
     * and "300".
     */
    public boolean match(String start, String end) {
        float s = Float.parseFloat(start);
        float e = Float.parseFloat(end);
        return FloatUtil.nearlyEqual(this.start, s)
                && FloatUtil.nearlyEqual(this.end, e);
    }

    /**
     * Example: 10 falls in BETWEEN_10_TO_20 but not BETWEEN_0_TO_10, and it also falls in
     * BETWEEN_6_TO_10, HDCP_10 and ALL.
     */
    public boolean match(float hdcp) {
        return this != UNKNOWN
                && this != NULL
                && hdcp >= start
                && hdcp < end;
    }

    /**
     * The open end of UNKNOWN, ALL and NULL is given as 300, the highest end a HandicapRange takes.
     */
    public HandicapRange toHandicapRange() {
        return new HandicapRange(this.start, Math.min(this.end, 300));
    }
}
