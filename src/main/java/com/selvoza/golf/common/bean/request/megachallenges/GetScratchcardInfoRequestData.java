/*
 * Asks for the details of a single scratchcard by its id, sent under per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetScratchcardInfoRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private ScratchcardId scratchcardId;

    public GetScratchcardInfoRequestData(ScratchcardId scratchcardId) {
        this.scratchcardId = scratchcardId;
    }

    public ScratchcardId getScratchcardId() {
        return scratchcardId;
    }

    /**
     * The only rule is a non-empty scratchcard id, since the request has no other field to check.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("scratchcardId", scratchcardId);
    }
}
