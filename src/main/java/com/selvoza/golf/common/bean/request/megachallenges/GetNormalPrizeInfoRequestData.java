/*
 * A request naming one normal prize by id. The constructor stores the id unchecked, and validate
 * passes it to Validator.checkIdNotEmpty under the name "normalPrizeId", so problems show up only
 * when validate is called.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetNormalPrizeInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private NormalPrizeId normalPrizeId;

    public GetNormalPrizeInfoRequestData(NormalPrizeId normalPrizeId) {
        this.normalPrizeId = normalPrizeId;
    }

    public NormalPrizeId getNormalPrizeId() {
        return normalPrizeId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("normalPrizeId", normalPrizeId);
    }
}
