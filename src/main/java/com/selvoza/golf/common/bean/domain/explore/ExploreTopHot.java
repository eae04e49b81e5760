/*
 * Places one item in an explore hot list at a sort position. The item is a message, instruction,
 * challenge, marketplace, store product or league, and each kind has its own constructor that sets
 * only that id. hideTitle, the premium visibility pair and inMarketplace are set afterwards, and
 * setUpdateTimestampNow records when the entry changed. validate uses inMarketplace to decide
 * which kinds of id may be filled.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreTopHot implements WithMessageId, Validatable {
    @Index
    private MessageId messageId;
    @Index
    private MarketplaceId marketplaceId;
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private InstructionId instructionId;
    @Index
    private ChallengeId challengeId;
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_7)
    private StoreProductId storeProductId;
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueId leagueId;
    /**
     * Position within the hot list, set at construction and changed through setSort; no range is
     * enforced here.
     */
    private int sort;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private boolean hideTitle;
    /**
     * Switches validate between its two id rules, so set it before validating a marketplace, store
     * product or league entry.
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private boolean inMarketplace;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    @WebServer
    private boolean hideForNonPremiumUser;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    @WebServer
    private boolean hideForPremiumUser;

    private long updateTimestamp;

    /**
     * None of the constructors null-checks its id, so an entry can start with no target;
     * validate's checkAnyNotNull calls are the only place an empty target is looked at.
     */
    public ExploreTopHot(MessageId messageId, int sort) {
        this.messageId = messageId;
        this.sort = sort;
    }

    public ExploreTopHot(InstructionId instructionId, int sort) {
        this.instructionId = instructionId;
        this.sort = sort;
    }

    public ExploreTopHot(ChallengeId challengeId, int sort) {
        this.challengeId = challengeId;
        this.sort = sort;
    }

    public ExploreTopHot(MarketplaceId marketplaceId, int sort) {
        this.marketplaceId = marketplaceId;
        this.sort = sort;
    }

    public ExploreTopHot(StoreProductId storeProductId, int sort) {
        this.storeProductId = storeProductId;
        this.sort = sort;
    }

    public ExploreTopHot(LeagueId leagueId, int sort) {
        this.leagueId = leagueId;
        this.sort = sort;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public MarketplaceId getMarketplaceId() {
        return marketplaceId;
    }

    @Override
    public MessageId getMessageId() {
        return messageId;
    }

    public int getSort() {
        return sort;
    }

    public StoreProductId getStoreProductId() {
        return storeProductId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public boolean isHideForNonPremiumUser() {
        return hideForNonPremiumUser;
    }

    public boolean isHideForPremiumUser() {
        return hideForPremiumUser;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public boolean isInMarketplace() {
        return inMarketplace;
    }

    public void setHideForNonPremiumUser(boolean hideForNonPremiumUser) {
        this.hideForNonPremiumUser = hideForNonPremiumUser;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser) {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setInMarketplace(boolean inMarketplace) {
        this.inMarketplace = inMarketplace;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Stamps Clock.now; no other method touches updateTimestamp.
     */
    public void setUpdateTimestampNow() {
        updateTimestamp = Clock.now();
    }

    @Override
    public void validate() {
        // Marketplace entries accept any of the six kinds of id.
        if (inMarketplace) {
            Validator.checkAnyNotNull("instructionId, challengeId, marketPlaceId, storeProductId, leagueId and messageId should not be " +
                    "all empty", instructionId, challengeId, marketplaceId, storeProductId, leagueId, messageId);
            Validator.checkFalse("instructionId, challengeId, marketPlaceId, leagueId and messageId should not be " +
                    "all specified", instructionId != null && challengeId != null && marketplaceId != null && storeProductId != null
                    && leagueId != null && messageId != null);
        }
        else {
            // Outside the marketplace, the target may only be a message, an instruction or a
            // challenge, and the other three ids must stay null. Example: new
            // ExploreTopHot(leagueId, 3) fails here unless setInMarketplace(true) is called first.
            Validator.checkAnyNotNull("challengeId, instructionId and messageId should not be empty", instructionId, messageId, challengeId);
            Validator.checkNull("marketplaceId", marketplaceId);
            Validator.checkNull("storeProductId", storeProductId);
            Validator.checkNull("leagueId", leagueId);
        }
    }
}
