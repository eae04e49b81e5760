/*
 * Manages third-party vendor accounts: checking which vendors are allowed, naming them, linking
 * and unlinking them on the server, and starting or ending vendor sign-in. Linking and unlinking
 * send API requests. On failure they show a dialog whose retry button repeats the same path; on
 * success they update UserManager's linked vendors and post an EventBus2 event. Sign-in and
 * sign-out pass through checkSupported, then dispatch on the vendor, and only GOOGLE has a
 * handler, in GoogleSignInHelper.
 */
package com.raldalin.i8birdies.login.vendor;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.LinkVendorAccountRequestData;
import com.selvoza.golf.common.bean.request.user.LinkVendorAccountResponseData;
import com.selvoza.golf.common.bean.request.user.UnlinkVendorAccountRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import com.raldalin.i8birdies.R;

import app.event.EventBus2;

import java.util.Set;


public final class VendorAccountLinker {

    /**
     * Three vendors pass checkSupported, but only GOOGLE does anything in signInWithVendor and
     * signOutVendor; the others fall through those switches with no effect.
     */
    private static final Set<Vendor> SUPPORTED_VENDORS = Sets.newHashSet(Vendor.FACEBOOK, Vendor.LINKEDIN, Vendor.GOOGLE);

    public static void checkSupported(Vendor vendor) {
        // Throws IllegalArgumentException for any vendor outside the set, null included.
        Preconditions.checkArgument(
            SUPPORTED_VENDORS.contains(vendor),
            "unsupported vendor:" + vendor);
    }

    /**
     * Returns null for a vendor outside the three cases; a null vendor makes the switch throw
     * NullPointerException.
     */
    public static String getVendorName(Vendor vendor) {
        switch (vendor) {
            case FACEBOOK:
                return AppUtil.getString(R.string.vendorFacebook);
            case LINKEDIN:
                return AppUtil.getString(R.string.vendorLinkedin);
            case GOOGLE:
                return AppUtil.getString(R.string.vendorGoogle);
        }

        return null;
    }

    /**
     * Shown for link failures; a which value of 1 restarts the presenter and resends the same
     * token, while any other value only dismisses the dialog.
     */
    private static void showLinkConflictDialog(final BaseActivity activity, final AuthToken authToken, String text) {
        DialogUtil.showConfirmDialogWithTitle(
            activity,
            text,
            AppUtil.getString(R.string.cancel),
            AppUtil.getString(R.string.retry),
            (dialog, which) -> {
                dialog.dismiss();
                if (which == 1) {
                    activity.startSecondaryPresenter();
                    linkVendorAccount(activity, authToken);
                }
            });
    }

    /**
     * Retry here goes back to the unlink confirmation dialog instead of resending the request at
     * once.
     */
    static void showUnlinkErrorDialog(final BaseActivity activity, final Vendor vendor, String text) {
        DialogUtil.showConfirmDialogWithTitle(
            activity,
            text,
            AppUtil.getString(R.string.cancel),
            AppUtil.getString(R.string.retry),
            (dialog, which) -> {
                dialog.dismiss();
                if (which == 1) {
                    confirmUnlinkVendor(activity, vendor);
                }
            });
    }


    /**
     * The request goes out only when online, and each of its callbacks refreshes the secondary
     * presenter that the caller started.
     */
    public static void linkVendorAccount(final BaseActivity activity, final AuthToken authToken) {
        final String providerName = getVendorName(authToken.getVendor());
        boolean success = ApiManager.sendRequestIfOnline(
                new LinkVendorAccountRequestData(authToken),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        activity.refreshSecondaryPresenter();
                        LinkVendorAccountResponseData linkResponseData =
                                (LinkVendorAccountResponseData)response.getApiResponseData();
                        LinkVendorAccountResponseData.ErrorCode errorCode = linkResponseData.getErrorCode();
                        // A null code counts as success. For NOT_MY_VENDOR_ACCOUNT the message
                        // names the provider; any other code keeps the generic text, and both
                        // offer a retry with the same token.
                        if (errorCode != null && errorCode != LinkVendorAccountResponseData.ErrorCode.SUCCESS) {
                            String showText = AppUtil.getString(R.string.linkVendorFailed);
                            if (errorCode == LinkVendorAccountResponseData.ErrorCode.NOT_MY_VENDOR_ACCOUNT) {
                                showText = AppUtil.getFormattedString(R.string.linkVendorNotMine, providerName);
                            }
                            showLinkConflictDialog(activity, authToken, showText);
                        }
                        else {
                            DialogUtil.showAlertText(activity, AppUtil.getFormattedString(R.string.linkVendorSuccess, providerName));
                            // The linked list is replaced by a one-element list holding this
                            // vendor, not appended to.
                            UserManager.instance.setLinkedVendors(Lists.newArrayList(authToken.getVendor()));
                            broadcastVendorLinked(authToken.getVendor());
                        }
                    }

                    @Override
                    protected void onFailure(ApiRequest request, AbsException error) {
                        // A failed call also gets the retry dialog, after the base handling and a
                        // presenter refresh.
                        super.onFailure(request, error);
                        activity.refreshSecondaryPresenter();
                        VendorAccountLinker.showLinkConflictDialog(activity, authToken, AppUtil.getString(R.string.linkVendorFailed));
                    }
                });

        // On a false return the presenter is refreshed here, as the callbacks above do for a
        // request that was sent.
        if (!success) {
            activity.refreshSecondaryPresenter();
        }
    }

    /**
     * Listeners read the vendor under EVENT_BUNDLE_VENDOR; it is null after an unlink.
     */
    static void broadcastVendorLinked(final Vendor vendor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_VENDOR", vendor);
        EventBus2.INSTANCE.post("EVENT_LINKED_VENDOR_UPDATE", bundle);
    }

    public static void confirmUnlinkVendor(final BaseActivity activity, final Vendor vendor) {
        DialogUtil.showConfirmDialogWithTitle(
            activity,
            AppUtil.getFormattedString(R.string.unlinkVendorConfirm, getVendorName(vendor)),
            AppUtil.getString(R.string.cancel),
            AppUtil.getString(R.string.unlink),
            (dialog, which) -> {
                dialog.dismiss();
                if (which == 1) {
                    // The activity's main presenter serves as the progress indicator, and
                    // UnlinkVendorCallback keeps the activity and vendor for its retry dialog.
                    ApiManager.sendRequest(
                        new UnlinkVendorAccountRequestData(vendor),
                        new UnlinkVendorCallback(activity.getMainPresenter(), activity, vendor));
                }
            });
    }


    /**
     * The callback is passed on and becomes the GoogleApiClient's connection-failure listener.
     */
    public static void signInWithVendor(BaseActivity activity, Vendor vendor, VendorCallback callback) {
        checkSupported(vendor);
        switch (vendor) {
            case GOOGLE:
                GoogleSignInHelper.INSTANCE.startSignIn(activity, callback);
                break;
        }
    }

    static void signOutVendor(Vendor vendor) {
        checkSupported(vendor);
        switch (vendor) {
            case GOOGLE:
                GoogleSignInHelper.INSTANCE.signOut();
                break;
        }
    }

    /**
     * Calls signOutVendor for each supported vendor, but only the Google sign-out has an effect.
     */
    public static void signOutAllVendors() {
        for (Vendor vendor : SUPPORTED_VENDORS) {
            signOutVendor(vendor);
        }
    }
}
