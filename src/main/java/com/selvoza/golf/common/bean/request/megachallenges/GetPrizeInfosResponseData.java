/*
 * Carries the prize details for a mega challenge back to the client: the grand prize participant
 * info, the list of normal prizes and the promotion. The no-argument constructor builds an empty
 * reply that the parent marks as deleted or deactivated. The full constructor stores all three
 * parts with a timestamp and leaves that flag false.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GrandPrizeParticipantInfo;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeInfo;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;

import java.util.List;

@Since(12)
public class GetPrizeInfosResponseData extends MegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private GrandPrizeParticipantInfo grandPrizeParticipantInfo;
    private List<NormalPrizeInfo> normalPrizeInfos;
    private Promotion promotion;

    public GetPrizeInfosResponseData() {
        super(true);
    }

    public GrandPrizeParticipantInfo getGrandPrizeParticipantInfo() {
        return grandPrizeParticipantInfo;
    }

    public List<NormalPrizeInfo> getNormalPrizeInfos() {
        return normalPrizeInfos;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    /**
     * Stores the references as given, with no null checks.
     */
    public GetPrizeInfosResponseData(GrandPrizeParticipantInfo grandPrizeParticipantInfo, List<NormalPrizeInfo> normalPrizeInfos, Promotion promotion, long timestamp) {
        super(timestamp);

        this.grandPrizeParticipantInfo = grandPrizeParticipantInfo;
        this.normalPrizeInfos = normalPrizeInfos;
        this.promotion = promotion;
    }
}
