/*
 * Turns promo code outcomes into user-visible text. formatPremiumDays fills a day count into a
 * string resource, and the show methods turn a use result into a toast. showPremiumUseResult
 * handles only success itself and hands every other result, null included, to showUseResult, which
 * has one toast per listed result.
 */
package com.raldalin.i8birdies.promocode;

import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;

/**
 * The texts of promo codes: the premium days a code gives, and a toast for each result of using a
 * code.
 */
public final class PromoCodeMessages {

    private PromoCodeMessages() {
    }

    public static String formatPremiumDays(int days) {
        return AppUtil.formatString(R.string.promoCodePremiumDays, days);
    }

    /** A code of the premium reward type; silentOnSuccess leaves a success without a toast. */
    public static void showPremiumUseResult(PromoCodeUseResult result, boolean silentOnSuccess) {
        // On success a premium code gets its own message instead of the generic one; for example,
        // SUCCESS with silentOnSuccess false shows promoCodePremiumUseSuccess, and with true shows
        // nothing.
        if (result == PromoCodeUseResult.SUCCESS) {
            if (!silentOnSuccess) {
                ToastUtil.show(R.string.promoCodePremiumUseSuccess);
            }
            return;
        }
        showUseResult(result);
    }

    public static void showUseResult(PromoCodeUseResult result) {
        // A switch on a null enum throws a NullPointerException, so null is answered with the
        // unknown-result toast before the switch.
        if (result == null) {
            ToastUtil.show(R.string.promoCodeUseUnknown);
            return;
        }
        switch (result) {
            case SUCCESS:
                ToastUtil.show(R.string.promoCodeUseSuccess);
                break;
            case INVALID_OR_EXPIRED:
                ToastUtil.show(R.string.promoCodeInvalidOrExpired);
                break;
            case EXCEED_MAX_USAGE:
                ToastUtil.show(R.string.promoCodeExceedMaxUsage);
                break;
            case ALREADY_USED:
                ToastUtil.show(R.string.promoCodeAlreadyUsed);
                break;
            case ONLY_NEW_USER:
                ToastUtil.show(R.string.promoCodeOnlyNewUser);
                break;
            case ONLY_NONE_PREMIUM_USER:
                ToastUtil.show(R.string.promoCodeOnlyNonePremiumUser);
                break;
            // Any enum value not listed above also gets the unknown-result toast.
            default:
                ToastUtil.show(R.string.promoCodeUseUnknown);
                break;
        }
    }
}
