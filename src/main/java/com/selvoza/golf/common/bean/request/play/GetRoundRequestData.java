/*
 * Requests a round by either the local round ID or the server round ID, together with a local
 * revision. Setters add flags for extra data (tournament, player leaderboard, weather), scoring
 * read-marking and the sharing context. Each constructor sets one identifier plus the revision,
 * and roundId has no setter. validate requires at least one identifier and a non-negative
 * revision, and requires the local ID when read-marking is on. It also turns empty sharing IDs
 * into null, so later code only has to test for null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetRoundRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Since(3)
    private LocalRoundId localRoundId;

    /**
     * required if localRoundId is not provided
     */
    private RoundId roundId;

    /**
     * validate rejects negative values; 0 is the lowest accepted.
     */
    private int localRevision;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private MessageId sharedMessageId;

    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private UserId sharerId;

    @Since(8)
    private boolean needTournamentInfo;

    @Since(11)
    private boolean markScoringChangedRead;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private boolean needPlayerLeaderboardInfo;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private boolean needWeatherInfo;

    /**
     * Leaves roundId null; validate then fails only if localRoundId is null too.
     */
    public GetRoundRequestData(LocalRoundId localRoundId, int localRevision) {
        this.localRoundId = localRoundId;
        this.localRevision = localRevision;
    }

    public int getLocalRevision() {
        return localRevision;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public MessageId getSharedMessageId() {
        return sharedMessageId;
    }

    public UserId getSharerId() {
        return sharerId;
    }

    public boolean isMarkScoringChangedRead() {
        return markScoringChangedRead;
    }

    public boolean isNeedPlayerLeaderboardInfo() {
        return needPlayerLeaderboardInfo;
    }

    public boolean isNeedTournamentInfo() {
        return needTournamentInfo;
    }

    public boolean isNeedWeatherInfo() {
        return needWeatherInfo;
    }

    public void markScoringChangedRead(boolean markScoringChangedRead) {
        this.markScoringChangedRead = markScoringChangedRead;
    }

    public void setNeedPlayerLeaderboardInfo(boolean needPlayerLeaderboardInfo) {
        this.needPlayerLeaderboardInfo = needPlayerLeaderboardInfo;
    }

    public void setNeedTournamentInfo(boolean needTournamentInfo) {
        this.needTournamentInfo = needTournamentInfo;
    }

    public void setNeedWeatherInfo(boolean needWeatherInfo) {
        this.needWeatherInfo = needWeatherInfo;
    }

    public void setSharedMessageId(MessageId sharedMessageId) {
        this.sharedMessageId = sharedMessageId;
    }

    public void setSharerId(UserId sharerId) {
        this.sharerId = sharerId;
    }

    @Override
    public void validate() {
        // For example, new GetRoundRequestData((RoundId) null, 0) fails here, while either
        // constructor given a non-null ID passes.
        Validator.checkAnyNotNull("roundId and localRoundId cannot be all null", roundId, localRoundId);

        Validator.checkArgument("localRevision not valid", localRevision >= 0);
        
        // A request built from a RoundId with this flag set fails here, since its localRoundId is
        // null.
        if (markScoringChangedRead) {
            Validator.checkRequired("localRoundId should not be null when markScoringChangedRead is true", localRoundId);
        }

        // getId is called only after the null check, so an absent ID is left alone and only a
        // present one with an empty id is cleared.
        if (sharedMessageId != null && Strings.isNullOrEmpty(sharedMessageId.getId())) {
            // treat an empty shared message ID as absent
            sharedMessageId = null;
        }

        if (sharerId != null && Strings.isNullOrEmpty(sharerId.getId())) {
            // treat an empty sharer ID as absent
            sharerId = null;
        }
    }

    /**
     * Leaves localRoundId null, so markScoringChangedRead must stay false for validate to pass.
     */
    public GetRoundRequestData(RoundId roundId, int localRevision) {
        this.roundId = roundId;
        this.localRevision = localRevision;
    }
}
