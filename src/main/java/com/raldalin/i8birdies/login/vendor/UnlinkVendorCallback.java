/*
 * Handles the server's reply to an unlink-vendor request sent by
 * VendorAccountLinker.confirmUnlinkVendor. A failed call and an error code other than SUCCESS both
 * end in VendorAccountLinker's retry dialog, with a message chosen from the code. Success clears
 * the user's linked vendors, may refill account info, and broadcasts the change with no vendor.
 */
package com.raldalin.i8birdies.login.vendor;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.UnlinkVendorAccountResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.login.activity.AccountInfo;
import com.raldalin.i8birdies.login2.LoginManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;

import com.raldalin.i8birdies.R;

class UnlinkVendorCallback extends ApiCallback {

    final BaseActivity activity;
    final Vendor vendor;

    /**
     * The progress indicator goes to ApiCallback. The activity and vendor are kept so a retry can
     * reopen the unlink confirmation.
     */
    UnlinkVendorCallback(ProgressIndicator progressIndicator, BaseActivity activity, Vendor vendor) {
        super(progressIndicator);
        this.activity = activity;
        this.vendor = vendor;
    }

    @Override
    protected void onFailure(ApiRequest request, AbsException error) {
        // The base handling runs first, then the retry dialog with the generic failure text;
        // choosing retry starts again from the confirmation dialog.
        super.onFailure(request, error);
        VendorAccountLinker.showUnlinkErrorDialog(
            activity,
            vendor,
            AppUtil.getString(R.string.unlinkVendorFailed));
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        UnlinkVendorAccountResponseData unlinkResponseData =
            (UnlinkVendorAccountResponseData) response.getApiResponseData();
        UnlinkVendorAccountResponseData.ErrorCode errorCode = unlinkResponseData.getErrorCode();
        // A null error code counts as success, like SUCCESS. For example, EMAIL_NOT_SET shows the
        // email-and-password message, while a code not listed keeps the generic failure text.
        if (errorCode != null && errorCode != UnlinkVendorAccountResponseData.ErrorCode.SUCCESS) {
            String showText = AppUtil.getString(R.string.unlinkVendorFailed);
            if (errorCode == UnlinkVendorAccountResponseData.ErrorCode.EMAIL_NOT_SET ||
                errorCode == UnlinkVendorAccountResponseData.ErrorCode.PASSWORD_NOT_SET) {
                showText = AppUtil.getString(R.string.unlinkNeedsEmailAndPassword);
            }
            else if (errorCode == UnlinkVendorAccountResponseData.ErrorCode.NEED_VERIFIED_MOBILE) {
                showText = AppUtil.getString(R.string.unlinkNeedsVerifiedMobile);
            }

            VendorAccountLinker.showUnlinkErrorDialog(activity, vendor, showText);
        }
        else {
            // The whole linked-vendor list is emptied rather than just this vendor being removed.
            UserManager.instance.setLinkedVendors(Lists.newArrayList());
            LoginManager loginManager = LoginManager.INSTANCE;
            AccountInfo accountInfo = loginManager.getAccountInfo();
            // Account info is refilled, with 0 passed to fillAccountInfo, only when the stored
            // login method is 2.
            if (accountInfo != null && accountInfo.getLoginMethod() == 2) {
                loginManager.fillAccountInfo(accountInfo, 0);
            }
            // A null vendor in the event marks an unlink, whereas linkVendorAccount posts the
            // vendor it linked.
            VendorAccountLinker.broadcastVendorLinked(null);
        }
    }
}
