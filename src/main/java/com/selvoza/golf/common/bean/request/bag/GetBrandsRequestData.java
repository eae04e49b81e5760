/*
 * Request for stick brands, optionally narrowed by a stick type; a null type is allowed, and only
 * a non-null type goes through validation.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetBrandsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private Stick.Type type;

    /**
     * Leaves type null, the same state as passing null to the other constructor.
     */
    @SuppressWarnings("unused")
    public GetBrandsRequestData() {
    }

    public Stick.Type getType() {
        return type;
    }

    public GetBrandsRequestData(Stick.Type type) {
        this.type = type;
    }

    @Override
    public void validate() {
        // Null skips the check; any other type passes except UNKNOWN, which reaches
        // Validator.checkArgument as a false condition.
        if (type != null) {
            Validator.checkArgument("unknown stick type", type != Stick.Type.UNKNOWN);
        }
    }
}
