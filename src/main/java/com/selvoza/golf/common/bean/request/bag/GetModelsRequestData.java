/*
 * Request for stick models of one brand, optionally narrowed by a stick type. validate requires a
 * non-empty brandId and, among non-null types, rejects only UNKNOWN.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickBrandId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetModelsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private StickBrandId brandId;
    private Stick.Type type;

    /**
     * Neither argument is checked here; checks happen only in validate, and both fields can only
     * be set through this constructor.
     */
    public GetModelsRequestData(StickBrandId brandId, Stick.Type type) {
        this.brandId = brandId;
        this.type = type;
    }

    public StickBrandId getBrandId() {
        return brandId;
    }

    public Stick.Type getType() {
        return type;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("brandId", brandId);
        // A null type skips the check, the same rule as in GetBrandsRequestData.
        if (type != null) {
            Validator.checkArgument("unknown stick type", type != Stick.Type.UNKNOWN);
        }
    }
}
