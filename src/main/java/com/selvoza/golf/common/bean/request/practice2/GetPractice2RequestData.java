/*
 * Request naming one practice2 by its Practice2Id, annotated for AES_USER encryption from
 * VERSION_9_4. A null id fails at construction with the NullPointerException from
 * Preconditions.checkNotNull. With no setter, the id fixed there is the one validate() later
 * examines.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Get a practice2
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetPractice2RequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private Practice2Id practice2Id;

    public GetPractice2RequestData(Practice2Id practice2Id) {
        Preconditions.checkNotNull(practice2Id);
        this.practice2Id = practice2Id;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    /**
     * The constructor's Preconditions.checkNotNull call covers construction only; validate() checks practice2Id again
     * through Validator.checkId at validation time.
     */
    @Override
    public void validate() {
        Validator.checkId("practice2Id", practice2Id);
    }
}
