/*
 * Reply to a redeem request, in one of two shapes chosen by which constructor runs. One shape is
 * an error code alone. The other is SUCCESS with the redeemed task and its in-app purchase receipt
 * infos. The error-code constructor leaves both the task and the receipts null, so readers must
 * check the code before using them.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class RedeemReferralTaskRewardResponseData extends ApiResponseData {
    private ErrorCode errorCode;
    private UserReferralTask userReferralTask;
    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    /**
     * Accepts any non-null code, SUCCESS included, and SUCCESS here gives a reply with no task.
     */
    public RedeemReferralTaskRewardResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    /**
     * The task must be non-null, while the receipt list may be null and is stored with no copy.
     */
    public RedeemReferralTaskRewardResponseData(UserReferralTask userReferralTask,
            List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        Preconditions.checkNotNull(userReferralTask);
        this.errorCode = ErrorCode.SUCCESS;
        this.userReferralTask = userReferralTask;
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public UserReferralTask getUserReferralTask() {
        return userReferralTask;
    }

    /**
     * Kept apart from BaseReferralProgramTasksResponseData.ErrorCode; EXPIRED takes the place of
     * NOT_TARGET_USER.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, EXPIRED
    }
}
