/*
 * Requests a round's summary page by either the server round ID or the local round ID, together
 * with a local revision. The identifiers and the revision are final and fixed by one of two
 * constructors. The sharing context is optional and set later through setters. validate requires
 * at least one identifier and a non-negative revision, and leaves the sharing IDs exactly as
 * given.
 */
package com.selvoza.golf.common.bean.request.play;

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
@Since(clientVersion = ClientVersion.VERSION_14_4)
public class GetRoundSummaryPageRequestData extends ApiRequestData {

    private final LocalRoundId localRoundId;

    private final int localRevision;

    private final RoundId roundId;

    private MessageId sharedMessageId;

    private UserId sharerId;

    public GetRoundSummaryPageRequestData(RoundId roundId, int localRevision) {
        this.roundId = roundId;
        this.localRevision = localRevision;
        // A final field must be assigned in every constructor, hence the explicit null; at most
        // one identifier is ever set.
        this.localRoundId = null;
    }

    public GetRoundSummaryPageRequestData(LocalRoundId localRoundId, int localRevision) {
        this.localRoundId = localRoundId;
        this.localRevision = localRevision;
        this.roundId = null;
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

    public void setSharedMessageId(MessageId sharedMessageId) {
        this.sharedMessageId = sharedMessageId;
    }

    public void setSharerId(UserId sharerId) {
        this.sharerId = sharerId;
    }

    @Override
    public void validate() {
        // Each constructor sets at most one ID, so this fails only when that one was passed as
        // null, e.g. new GetRoundSummaryPageRequestData((RoundId) null, 3).
        Validator.checkAnyNotNull("roundId and localRoundId cannot be all null", roundId, localRoundId);

        // A revision of -1 fails; 0 and above pass.
        Validator.checkArgument("localRevision not valid", localRevision >= 0);
    }
}
