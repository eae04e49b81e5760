/*
 * Encrypted request, from client 9.4, asking to remove the suggestion from one Practice2 entry.
 * The entry's id must be non-null when the request is built and non-empty when it is validated.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_4)
public class RemovePractice2SuggestionRequestData extends ApiRequestData {

    /**
     * This fixed serial version keeps serialized instances compatible as long as the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    private Practice2Id practice2Id;

    public RemovePractice2SuggestionRequestData(Practice2Id practice2Id) {
        Preconditions.checkNotNull(practice2Id);
        this.practice2Id = practice2Id;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("practice2Id", practice2Id);
    }
}
