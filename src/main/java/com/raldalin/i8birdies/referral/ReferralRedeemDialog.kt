/*
 * Shows a centered dialog with a referral task's premium reward and its expected new expiry date,
 * and redeems that reward on request. The redeem button checks connectivity, then sends a redeem
 * request through ApiClient with a callback object that decides the outcome from the response. On
 * success the dialog closes, the returned purchase receipts go to IabManager and the latest
 * receipt expiry is passed to onRedeemSuccess. An expired or other failure code closes the dialog
 * and shows an alert in its place, while transport errors go to ApiErrorHandler and the log.
 */
package com.raldalin.i8birdies.referral

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask
import com.selvoza.golf.common.bean.request.referral.RedeemReferralTaskRewardRequestData
import com.selvoza.golf.common.bean.request.referral.RedeemReferralTaskRewardResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiRequests
import com.raldalin.i8birdies.dialog.base.CenterDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.ReferralRedeemBinding
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch

class ReferralRedeemDialog(
    private val activity: FragmentActivity,
    private val userTask: UserReferralTask,
    private val onRedeemSuccess: (expiredTimestamp: Long) -> Unit
)
    : DialogBuilder<CenterDialog>(activity) {

    override fun createDialog(context: Context): CenterDialog {
        return CenterDialog(context)
    }

    override fun createContentView(context: Context): View {
        val binding = ReferralRedeemBinding.inflate(LayoutInflater.from(context))

        // Integer division truncates, so 45 days gives 1 month and 90 gives 3; 20 days gives 0,
        // which is not above 1 and so uses the singular string.
        val rewardInMonths = (userTask.referralTask.rewardPremiumDays / 30)
        val rewardMessage = if (rewardInMonths > 1) {
            StringIds.referralRewardMonths
        } else {
            StringIds.referralRewardMonth
        }

        binding.rewardText.setText(AppUtil.getString(rewardMessage, rewardInMonths))
        binding.expiryText.setText(
            AppUtil.getString(StringIds.premiumExpiresOn,
            dateFormat.format(Date(userTask.expectedPremiumExpiredTimestamp))))

        binding.redeemButton.setOnClickListener {
            redeemTask()
        }

        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        return binding.root
    }

    /**
     * Uses the device's default locale and time zone, with month and day written without zero
     * padding.
     */
    private val dateFormat = SimpleDateFormat("M/d/yyyy")
    private fun redeemTask() {
        val data = RedeemReferralTaskRewardRequestData(userTask.id)

        // Offline taps only show a toast and leave the dialog open, so the user can retry.
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.show(StringIds.noNetworkConnection)
        } else {
            val request = ApiRequests.redeemReferralTaskReward(data)
            request.setApiRequestExecutor(null)
            // No lifecycle and no loading hint are used, so the callbacks run directly
            val lifecycle: Lifecycle? = null
            val loadingHint: LoadingHint? = null
            // Inside the anonymous callback `this` means the callback, so this alias reaches the
            // builder, its built `dialog` and its private members.
            val dialog = this@ReferralRedeemDialog
            ApiClient.instance.execute(request, object : ApiCallback {
                override fun onRequestStarted(request: ApiRequest?) {
                    // Both locals are fixed to null, so this branch is never taken and the
                    // response is handled on whatever thread ApiClient invokes the callback from.
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            loadingHint?.show()
                        }
                    } else {
                        loadingHint?.show()
                    }
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            handleRedeemResponse(request, response)
                        }
                    } else {
                        handleRedeemResponse(request, response)
                    }
                }

                private fun handleRedeemResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val error = response.exception
                    loadingHint?.hide()
                    if (error == null) {
                        if (responseData == null) {
                            // A missing payload without an exception is only logged; the dialog
                            // stays open and no callback fires.
                            JkLog.logErrorWithThrowable("ReferralRedeemDialog", "getCoursePlayed fail", ServerException("response data is null"))
                        } else {
                            // The cast throws if the client returns any other response type for
                            // this request.
                            val data: RedeemReferralTaskRewardResponseData = responseData as RedeemReferralTaskRewardResponseData
                            when (data.getErrorCode()) {
                                RedeemReferralTaskRewardResponseData.ErrorCode.SUCCESS -> {
                                    // The dialog is dismissed before the receipts are processed,
                                    // so it closes even if the expiry cannot be computed below.
                                    dialog.dialog.dismiss()

                                    IabManager.instance.updateReceiptInfos(data.getInAppPurchaseReceiptInfos(), false)

                                    // The result is null when the receipt list is null or empty,
                                    // and then onRedeemSuccess is not called. For receipts
                                    // expiring at 100 and 250, it gets 250.
                                    val latestExpiredTimestamp = data.getInAppPurchaseReceiptInfos()?.maxOfOrNull { it.expiredTimestamp }
                                    if (latestExpiredTimestamp != null) {
                                        dialog.onRedeemSuccess.invoke(latestExpiredTimestamp)
                                    }
                                }

                                RedeemReferralTaskRewardResponseData.ErrorCode.EXPIRED -> {
                                    dialog.showRedeemAlert(StringIds.referralRewardExpired)
                                }

                                else -> {
                                    dialog.showRedeemAlert(StringIds.referralRedeemFailed)
                                }
                            }
                        }
                    } else {
                        // Error handling here does not close the redeem dialog, so the user can
                        // still retry or cancel.
                        ApiErrorHandler.handleError(request, error)
                        JkLog.logErrorWithThrowable("ReferralRedeemDialog", "getCoursePlayed fail", error)
                    }
                }
            })
        }
    }

    /**
     * Closes the redeem dialog first so the alert replaces it rather than stacking on top; the
     * lambda's `dialog` parameter is the alert itself, which shadows the builder's property.
     */
    private fun showRedeemAlert(messageId: Int) {
        dialog.dismiss()
        DialogUtil.showAlert(activity, messageId) { dialog: Dialog, _ ->
            dialog.dismiss()
        }
    }

}
