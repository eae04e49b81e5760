/*
 * Result of checking a registration code. It describes either a promo code, a tournament with its
 * club brief, or a failure. The private constructor leaves every field null, and each of the three
 * static factories fills one shape. isPromoCode and isTournamentCode report the shape by testing
 * the matching field for null.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

/**
 * Return the promo code or tournament information.
 * 
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class VerifyCodeForRegisterResponseData extends ApiResponseData {

    /**
     * needDialog returns false for all four constants, so no error dialog is requested through
     * WithErrorDialog.
     */
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, INVALID_OR_EXPIRED, EXCEED_MAX_USAGE;

        @Override
        public boolean needDialog() {
            return false;
        }
    }

    private static final long serialVersionUID = 1L;

    private PromoCode promoCode;

    private Tournament tournament;

    private ClubBrief2 clubBrief2;

    private ErrorCode errorCode;

    private VerifyCodeForRegisterResponseData() {
    }

    public static VerifyCodeForRegisterResponseData fail(ErrorCode errorCode) {
        // Throws IllegalArgumentException for null or SUCCESS. In the resulting response promoCode
        // and tournament stay null, so both isPromoCode and isTournamentCode return false.
        Preconditions.checkArgument(errorCode != null && errorCode != ErrorCode.SUCCESS);
        VerifyCodeForRegisterResponseData data = new VerifyCodeForRegisterResponseData();
        data.errorCode = errorCode;
        return data;
    }

    public static VerifyCodeForRegisterResponseData success(PromoCode promoCode) {
        Preconditions.checkNotNull(promoCode);
        VerifyCodeForRegisterResponseData data = new VerifyCodeForRegisterResponseData();
        // errorCode is left null here rather than set to SUCCESS, yet isSuccess still returns true
        // through its null test.
        data.promoCode = promoCode;
        return data;
    }

    public ClubBrief2 getClubBrief2() {
        return clubBrief2;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public boolean isPromoCode() {
        return promoCode != null;
    }

    public boolean isSuccess() {
        // Every success factory leaves errorCode null, so the first test decides success for them.
        // The SUCCESS comparison only matters if the field holds that constant.
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }

    public boolean isTournamentCode() {
        return tournament != null;
    }

    public static VerifyCodeForRegisterResponseData success(Tournament tournament, ClubBrief2 clubBrief2) {
        Preconditions.checkNotNull(tournament);
        VerifyCodeForRegisterResponseData data = new VerifyCodeForRegisterResponseData();
        data.tournament = tournament;
        // tournament must be non-null, but clubBrief2 is stored unchecked. getClubBrief2 may
        // therefore return null on a tournament success, and it always returns null on a promo
        // code success.
        data.clubBrief2 = clubBrief2;
        return data;
    }
}
