/*
 * Request payload carrying one bulk size, marked as available from client version 7.0. The size is
 * fixed at construction. validate passes the condition bulkSize >= 0 to Validator.checkValid, so
 * zero makes it true and any negative value makes it false.
 */
package com.selvoza.golf.common.bean.request.test.performance;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class BaselineRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private final int bulkSize;

    public BaselineRequestData(int bulkSize) {
        this.bulkSize = bulkSize;
    }

    public int getBulkSize() {
        return bulkSize;
    }

    @Override
    public void validate() {
        Validator.checkValid(bulkSize >= 0);
    }
    
}
