/*
 * Encrypted request, from client 9.8, marking one Practice2 entry as read. Its id is checked
 * twice: for null when the request is built, and for emptiness in validate.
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
@Since(clientVersion = ClientVersion.VERSION_9_8)
public class MarkPractice2AsReadRequestData extends ApiRequestData {
    private Practice2Id practiceId;

    public MarkPractice2AsReadRequestData(Practice2Id practiceId) {
        Preconditions.checkNotNull(practiceId);
        this.practiceId = practiceId;
    }

    public Practice2Id getPracticeId() {
        return practiceId;
    }

    @Override
    public void validate() {
        // This catches an id that is present but empty, which the constructor's null check lets
        // through.
        Validator.checkIdNotEmpty("practiceId", practiceId);
    }
}
