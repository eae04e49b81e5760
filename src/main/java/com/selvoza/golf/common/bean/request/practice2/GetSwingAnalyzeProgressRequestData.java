/*
 * Encrypted request for the swing-analysis progress of one Practice2 entry. It is supported from
 * client 9.8 and deprecated from 12.5.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_8)
@Deprecated
public class GetSwingAnalyzeProgressRequestData extends ApiRequestData {
    private Practice2Id practice2Id;

    public GetSwingAnalyzeProgressRequestData(Practice2Id practice2Id) {
        // A null id is rejected at construction with a NullPointerException. validate later
        // applies the separate rule that the id must not be empty.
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
