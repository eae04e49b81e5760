/*
 * Request to use a promo code, identified either by PromoCodeId or by its code string, together
 * with a PromoCodeUseFrom. Each constructor sets exactly one of the two identifiers and leaves the
 * other null. validate checks whichever identifier the other one leaves uncovered, and always
 * checks promoCodeUseFrom.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseFrom;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * To call this web service, the current login user will use the specified promo code, given
 * either by its id or by its code.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class UsePromoCodeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private PromoCodeId promoCodeId;

    private PromoCodeUseFrom promoCodeUseFrom;

    @Since(clientVersion = ClientVersion.VERSION_10_0_4)
    private String code;

    public UsePromoCodeRequestData(PromoCodeId promoCodeId, PromoCodeUseFrom promoCodeUseFrom) {
        this.promoCodeId = promoCodeId;
        this.promoCodeUseFrom = promoCodeUseFrom;
    }

    public String getCode() {
        return code;
    }

    public PromoCodeId getPromoCodeId() {
        return promoCodeId;
    }

    public PromoCodeUseFrom getPromoCodeUseFrom() {
        return promoCodeUseFrom;
    }

    @Override
    public void validate() {
        // The two checks depend on which identifier is missing. If promoCodeId is null, code is
        // checked; if code is null or empty, promoCodeId is checked; if both are set, neither
        // runs. For example, new UsePromoCodeRequestData("ABC", from) leaves promoCodeId null, so
        // it runs the code check and skips the id check because code is non-empty.
        if (promoCodeId == null) {
            Validator.checkNotEmptyUntrimmed("code", code);
        }
        if (Strings.isNullOrEmpty(code)) {
            Validator.checkIdNotEmpty("promoCodeId", promoCodeId);
        }
        // Checked in every case, whichever identifier was given.
        Validator.checkNotNull("promoCodeUseFrom", promoCodeUseFrom);
    }

    public UsePromoCodeRequestData(String code, PromoCodeUseFrom promoCodeUseFrom) {
        this.code = code;
        this.promoCodeUseFrom = promoCodeUseFrom;
    }
}
