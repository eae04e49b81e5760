/*
 * Response to applying a code. Each constructor fills a different shape: a PromoCode alone, a
 * PromoCode with in-app purchase receipt infos, a Tournament or TournamentEntry with a ClubBrief2,
 * or just an ErrorCode. Only the ErrorCode constructor sets errorCode, so getErrorCode returns
 * null for every other shape. Each constructor checks its required arguments with
 * Preconditions.checkNotNull, which throws NullPointerException on null.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class UseCodeResponseData extends ApiResponseData {

    /**
     * Unlike the error enums in GetPromoCodeResponseData and VerifyCodeForRegisterResponseData,
     * this one does not implement WithErrorDialog. NOT_COMPATIBLE_TOURNAMENT carries its own
     * client version tag, VERSION_13_10.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, INVALID_OR_EXPIRED, EXCEED_MAX_USAGE, ALREADY_USED, ONLY_NEW_USER, TOURNAMENT_NOT_EXISTS, TOURNAMENT_ALREADY_FINISHED, TOURNAMENT_ALREADY_UNPUBLISHED, @Since(clientVersion = ClientVersion.VERSION_13_10)
        NOT_COMPATIBLE_TOURNAMENT
    }

    private static final long serialVersionUID = 1L;

    private PromoCode promoCode;

    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_1)
    private Tournament tournament;

    private ClubBrief2 clubBrief2;

    @Since(clientVersion = ClientVersion.VERSION_8_1)
    private TournamentEntry tournamentEntry;

    private ErrorCode errorCode;

    public UseCodeResponseData(PromoCode promoCode) {
        Preconditions.checkNotNull(promoCode);
        this.promoCode = promoCode;
    }

    public ClubBrief2 getClubBrief2() {
        return clubBrief2;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    /**
     * The only setter, which lets clubBrief2 be attached or replaced after any constructor. This
     * includes the promo code constructors, which do not take a ClubBrief2.
     */
    public void setClubBrief2(ClubBrief2 clubBrief2) {
        this.clubBrief2 = clubBrief2;
    }

    public UseCodeResponseData(PromoCode promoCode, List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        Preconditions.checkNotNull(promoCode);
        // Both arguments must be non-null: an empty receipt list is accepted, but a null one
        // throws.
        Preconditions.checkNotNull(inAppPurchaseReceiptInfos);
        this.promoCode = promoCode;
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    public UseCodeResponseData(Tournament tournament, ClubBrief2 clubBrief2) {
        Preconditions.checkNotNull(tournament);
        this.tournament = tournament;
        // Only tournament is required; clubBrief2 is stored unchecked and may be null.
        this.clubBrief2 = clubBrief2;
    }

    public UseCodeResponseData(TournamentEntry tournamentEntry, ClubBrief2 clubBrief2) {
        Preconditions.checkNotNull(tournamentEntry);
        this.tournamentEntry = tournamentEntry;
        // Only tournamentEntry is required; clubBrief2 is stored unchecked and may be null.
        this.clubBrief2 = clubBrief2;
    }

    public UseCodeResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        // Leaves promoCode, tournament, tournamentEntry and clubBrief2 null, so this shape carries
        // only the code.
        this.errorCode = errorCode;
    }
}
