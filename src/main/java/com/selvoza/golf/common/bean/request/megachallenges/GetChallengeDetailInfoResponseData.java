/*
 * Response payload for a challenge's detail view: the challenge, its promotion, prize winner
 * lists, an unclaimed-prize flag and an enrollment time. Three constructors exist. The no-arg one
 * passes true to the parent and leaves every field at its default. The short one fills in the
 * later fields with defaults. The full one stores all values and requires only the challenge to be
 * non-null.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionGrandPrizeWinnerEntry;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionNormalPrizeWinnerEntry;

import java.util.ArrayList;
import java.util.List;

@Since(12)
public class GetChallengeDetailInfoResponseData extends MegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private Challenge challenge;
    private Promotion promotion;
    private List<PromotionNormalPrizeWinnerEntry> promotionNormalPrizeWinnerEntries;
    /**
     * This field and the two after it each carry a client version tag, from 7.1 up to 7.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_1)
    private List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private boolean hasUnclaimedPrize;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private long enrolledTimestamp;

    /**
     * All fields stay at Java defaults: null references, false, and 0 for the timestamp.
     */
    public GetChallengeDetailInfoResponseData() {
        super(true);
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public List<PromotionGrandPrizeWinnerEntry> getPromotionGrandPrizeWinnerEntries() {
        return promotionGrandPrizeWinnerEntries;
    }

    public List<PromotionNormalPrizeWinnerEntry> getPromotionNormalPrizeWinnerEntries() {
        return promotionNormalPrizeWinnerEntries;
    }

    public boolean isHasUnclaimedPrize() {
        return hasUnclaimedPrize;
    }

    /**
     * Delegates with an empty grand-prize list, hasUnclaimedPrize false and enrolledTimestamp 0,
     * so getPromotionGrandPrizeWinnerEntries returns an empty list rather than null.
     */
    public GetChallengeDetailInfoResponseData(Challenge challenge, Promotion promotion,
            List<PromotionNormalPrizeWinnerEntry> promotionWinnerEntries, long serverTime) {
        this(challenge, promotion, promotionWinnerEntries, new ArrayList<PromotionGrandPrizeWinnerEntry>(), serverTime,
                false, 0l);
    }

    public GetChallengeDetailInfoResponseData(Challenge challenge, Promotion promotion,
            List<PromotionNormalPrizeWinnerEntry> promotionNormalPrizeWinnerEntries,
            List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries, long serverTime,
            boolean hasUnclaimedPrize, long enrolledTimestamp) {
        super(serverTime);
        // Only the challenge goes through Guava's checkNotNull; a null promotion or a null winner
        // list is stored as is.
        Preconditions.checkNotNull(challenge);
        this.challenge = challenge;
        this.promotion = promotion;
        this.promotionNormalPrizeWinnerEntries = promotionNormalPrizeWinnerEntries;
        this.promotionGrandPrizeWinnerEntries = promotionGrandPrizeWinnerEntries;
        this.hasUnclaimedPrize = hasUnclaimedPrize;
        this.enrolledTimestamp = enrolledTimestamp;
    }

}
