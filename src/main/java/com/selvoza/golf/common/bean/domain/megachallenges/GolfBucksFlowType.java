/*
 * Describes each kind of golf-bucks flow and sorts the kinds into earned and spent groups. Each
 * constant carries a needApplyPremium flag set through its constructor, and @Since or
 * @DeprecatedSince markers tie constants to ClientVersion values. The spent group is a fixed
 * static list. getAllEarnedFlowTypes returns whatever remains after removing UNKNOWN and that
 * list, while isEarnedFlowType decides by name prefix instead. The other predicates match the FEED
 * and FACEBOOK variants of one share action, or a fixed set of FEED variants.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.collect.Lists.newArrayList;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

import java.util.ArrayList;
import java.util.List;

@Since(12)
public enum GolfBucksFlowType {
    UNKNOWN,
    /**
     * Constants built with true report true from isNeedApplyPremium. All others, including every
     * constant from EARNED_BY_BOOK_A_TEE_TIME onward, go through the no-argument constructor and
     * report false.
     */
    EARNED_BY_ENROLL(true),
    EARNED_BY_PLAY_ROUND(true),
    EARNED_BY_RATE_COURSE(true),
    EARNED_BY_SCRATCH,
    MANUAL_CHARGE,
    SPENT_ON_SCRATCHCARD,
    MANUAL_DEDUCT,
    EARNED_BY_SHARE_ROUND_TO_FEED(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Deprecated EARNED_BY_SHARE_ROUND_TO_FACEBOOK(true),
    EARNED_BY_SHARE_SCRATCHCARD_TO_FEED(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Deprecated EARNED_BY_SHARE_SCRATCHCARD_TO_FACEBOOK(true),
    @Since(clientVersion = ClientVersion.VERSION_6_7) EARNED_BY_SHARE_HOLE_TO_FEED(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_SHARE_HOLE_TO_FACEBOOK(true),
    @Since(clientVersion = ClientVersion.VERSION_6_7) EARNED_BY_SHARE_SHOT_TO_FEED(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_SHARE_SHOT_TO_FACEBOOK(true),
    @Since(clientVersion = ClientVersion.VERSION_6_7) EARNED_BY_MEDIA_MESSAGE_TO_FEED(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_MEDIA_MESSAGE_TO_FACEBOOK(true),
    @Since(clientVersion = ClientVersion.VERSION_6_7) EARNED_BY_CONNECT_WITH_FRIEND(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_SIGN_UP_FRIEND(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_MESSAGE_GOT_10_LIKES(true),
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6) @Since(clientVersion = ClientVersion.VERSION_6_7) @Deprecated EARNED_BY_SOCIAL_BONUS(true),
    @Since(clientVersion = ClientVersion.VERSION_7_6) EARNED_BY_BOOK_A_TEE_TIME,
    @Since(clientVersion = ClientVersion.VERSION_7_9) EARNED_BY_PURCHASE,
    @Since(clientVersion = ClientVersion.VERSION_7_9) EARNED_BY_PREMIUM_USER_AWARD,
    @Since(clientVersion = ClientVersion.VERSION_8_3) DEDUCT_BY_STORE,
    @Since(clientVersion = ClientVersion.VERSION_8_3) EARNED_BY_STORE,
    @Since(clientVersion = ClientVersion.VERSION_8_19) DAILY_OPENED,
    @Since(clientVersion = ClientVersion.VERSION_8_19) EARNED_BY_REFERRAL,
    @Since(clientVersion = ClientVersion.VERSION_8_21) EARNED_BY_SHARE_DREAM_GAME,
    @Since(clientVersion = ClientVersion.VERSION_8_24) EARNED_BY_CREATE_AN_APP_ACCOUNT,
    @Since(clientVersion = ClientVersion.VERSION_8_24) EARNED_BY_SCORE_A_ROUND,
    @Since(clientVersion = ClientVersion.VERSION_8_24) EARNED_BY_COMPLETE_BAG_FIRST_TIME,
    @Since(clientVersion = ClientVersion.VERSION_8_24) EARNED_BY_PLAY_A_SIDE_GAME;

    /**
     * Builds a fresh list from values() in declaration order on each call, so callers can change
     * it without affecting other callers. Of the 34 constants, removing UNKNOWN and the three
     * spent ones leaves 30. DAILY_OPENED is kept, because only UNKNOWN and the spent list are
     * excluded.
     */
    public static List<GolfBucksFlowType> getAllEarnedFlowTypes() {
        ArrayList<GolfBucksFlowType> value = newArrayList(values());
        value.remove(UNKNOWN);
        value.removeAll(SPENT_FLOW_TYPES);
        return value;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List<GolfBucksFlowType> getAllSpentFlowTypes() {
        return SPENT_FLOW_TYPES;
    }

    /**
     * Decides by name: any constant whose name starts with EARNED_BY, plus MANUAL_CHARGE, counts
     * as earned. Constants with other names, such as DAILY_OPENED or DEDUCT_BY_STORE, return
     * false, so renaming a constant can change its answer.
     */
    public boolean isEarnedFlowType() {
        return this.name().startsWith("EARNED_BY") || this == MANUAL_CHARGE;
    }

    public boolean isMediaMessage() {
        return this == EARNED_BY_MEDIA_MESSAGE_TO_FEED || this == EARNED_BY_MEDIA_MESSAGE_TO_FACEBOOK;
    }

    public boolean isNeedApplyPremium() {
        return needApplyPremium;
    }

    public boolean isShareHole() {
        return this == EARNED_BY_SHARE_HOLE_TO_FEED || this == EARNED_BY_SHARE_HOLE_TO_FACEBOOK;
    }

    public boolean isShareRound() {
        return this == EARNED_BY_SHARE_ROUND_TO_FEED || this == EARNED_BY_SHARE_ROUND_TO_FACEBOOK;
    }

    /**
     * Only the FEED share variants and EARNED_BY_REFERRAL match, so every FACEBOOK variant returns
     * false here. isShareRound and the other pair checks, by contrast, accept both variants.
     */
    public boolean isShareRoundOrPost() {
        return SHARE_ROUND_OR_POST_FLOW_TYPES.contains(this);
    }

    public boolean isShareScratchcard() {
        return this == EARNED_BY_SHARE_SCRATCHCARD_TO_FEED || this == EARNED_BY_SHARE_SCRATCHCARD_TO_FACEBOOK;
    }

    public boolean isShareShot() {
        return this == EARNED_BY_SHARE_SHOT_TO_FEED || this == EARNED_BY_SHARE_SHOT_TO_FACEBOOK;
    }

    /**
     * Static fields of an enum are initialized only after all constants exist, so these lists can
     * name constants declared above. The constructors must not read them, since they are still
     * null while the constants are being built.
     */
    private static final List<GolfBucksFlowType> SPENT_FLOW_TYPES = newArrayList(SPENT_ON_SCRATCHCARD, MANUAL_DEDUCT, DEDUCT_BY_STORE);

    /**
     * Backs isShareRoundOrPost, which tests membership by contains, so the order of entries does
     * not matter.
     */
    public static final List<GolfBucksFlowType> SHARE_ROUND_OR_POST_FLOW_TYPES =
        newArrayList(EARNED_BY_SHARE_ROUND_TO_FEED, EARNED_BY_SHARE_SHOT_TO_FEED, EARNED_BY_SHARE_SCRATCHCARD_TO_FEED,
            EARNED_BY_MEDIA_MESSAGE_TO_FEED, EARNED_BY_SHARE_HOLE_TO_FEED, EARNED_BY_REFERRAL);

    private boolean needApplyPremium;

    /**
     * Used by every constant written without an argument, which leaves needApplyPremium false.
     */
    GolfBucksFlowType() {
        this(false);
    }

    GolfBucksFlowType(boolean needApplyPremium) {
        this.needApplyPremium = needApplyPremium;
    }
}
