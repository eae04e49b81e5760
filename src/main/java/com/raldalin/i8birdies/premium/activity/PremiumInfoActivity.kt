/*
 * Shows the current subscription receipt's type, expiry and origin as rows, lists every
 * ProShopItem beneath them, and offers explore and manage buttons. Manage on a free trial opens
 * the premium bottom sheet at once. Otherwise it first fetches pro shop page statistics through
 * RequestMerger and opens the sheet with the round count and subscription days. From that sheet, a
 * Google receipt with more than two days left (minutes in debug) leads to a reminder sheet that
 * submits a reminder request and asks for notification permission; other cases lead to the tip
 * card or to vendor-specific handling. The receipt is read once, when the activity is constructed,
 * and every step uses that value.
 */
package com.raldalin.i8birdies.premium.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.lifecycle.coroutineScope
import app.resources.AppGlobals
import app.resources.BoolRes
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.getConfigValueB
import app.resources.onClick
import app.ui.binding.AvatarRowBinding10
import app.ui.binding.IconRowBinding
import app.ui.binding.ImageTextRowBinding2
import app.ui.binding.PageLayoutBinding
import app.ui.binding.RoundedItemBinding
import app.ui.binding.StatsRowBinding5
import app.dialog3.createBottomSheet
import extensions.dp
import extensions.formatText
import extensions.gone
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.view.setCornerRadii
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumProShopPageRequestData
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumProShopPageResponseData
import com.selvoza.golf.common.bean.request.user.CreatePremiumEndingReminderRequestData
import com.selvoza.golf.common.bean.request.user.CreatePremiumEndingReminderResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.proshop.ProShopActivity
import com.raldalin.i8birdies.proshop.ProShopItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import kotlinx.coroutines.launch

class PremiumInfoActivity : BaseActivity() {

    companion object {
        /**
         * An expiry strictly later than now shows a bottom sheet whose close and got-it buttons
         * only dismiss it, with the name and caption swapped on a free trial. An expiry equal to
         * or before now, for example 0, opens the pro shop instead.
         */
        fun showSubscriptionDialog(activity: BaseActivity, expiredDate: Long) {
            if (expiredDate > System.currentTimeMillis()) {
                    val contentLayout = RoundedItemBinding.inflate(activity.layoutInflater)
                    val dialog = contentLayout.createBottomSheet()
                    if (IabManager.instance.isFreeTrial()) {
                        contentLayout.name.setText(ResourceIds4.K40)
                        contentLayout.caption.setText(ResourceIds4.I40)
                    }
                    // Back presses and outside taps are ignored, so the two buttons are the only
                    // way to close the sheet.
                    dialog.setCancelable(false)
                    contentLayout.close.onClick {
                        dialog.dismiss()
                    }
                    contentLayout.gotIt.onClick {
                        dialog.dismiss()
                    }
                    dialog.show()
                } else {
                    ProShopActivity.launchWithOptions(activity)
                }

        }

        /**
         * When there is no current receipt, nothing happens and no screen opens. The activity
         * reads that receipt in its field initializer and uses it without a null check.
         */
        fun launch(activity: BaseActivity) {
            if (IabManager.instance.getCurrentReceiptInfo() != null) {
                val intent = Intent(activity, PremiumInfoActivity::class.java)
                activity.startActivity(intent)
            }
        }

        fun start(activity: BaseActivity) = launch(activity)

        /** The premium-ending reminder: the subscription sheet for the given expiry. */
        fun start(activity: BaseActivity, expireTimestamp: Long) =
            showSubscriptionDialog(activity, expireTimestamp)
    }

    /**
     * Taken once at construction, so later receipt changes are not reflected while the screen is
     * open.
     */
    private val receipt = IabManager.instance.getCurrentReceiptInfo()

    /**
     * Inflated on first access, which is the setContentView call in onInit2.
     */
    private val binding: PageLayoutBinding by lazy {
        PageLayoutBinding.inflate(layoutInflater)
    }

    /**
     * The lifecycle and presenter are captured before submitting. Both callbacks relaunch their
     * work in the lifecycle's coroutine scope, so the progress view and dialog are touched on the
     * main thread. That scope is cancelled once the activity is destroyed, so a late response
     * shows nothing.
     */
    private fun fetchData() {
        val activityLifecycle = lifecycle
        val presenter = getMainPresenter()
        val request = CommonApiRequestUtil.createRequest(
            GetPremiumProShopPageRequestData())
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            request, object : ApiRequestListener {
                override fun onStart(apiRequest: ApiRequest?) {
                    activityLifecycle.coroutineScope.launch {
                        presenter?.show()
                    }
                }

                override fun onResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
                    activityLifecycle.coroutineScope.launch {
                        handleResponse(apiRequest, apiResponse)
                    }
                }

                // The progress view is dismissed before branching, so every outcome hides it. An
                // exception wins over data, and missing data is reported as a ServerException.
                // Missing statistics count as 0 rounds.
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val data = response.apiResponseData
                    val error = response.exception
                    presenter?.dismiss()
                    if (error != null) {
                        ApiManager.handleError(request, error)
                    } else if (data == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                    } else {
                        // A response of any other type fails this cast with ClassCastException.
                        val response2 = data as GetPremiumProShopPageResponseData
                        val stats = response2.statistics
                        showPremiumDialog(stats?.rounds ?: 0, response2.subscriptionDays)
                    }
                }
            })

    }

    /**
     * The premium source is recorded before the tip card is launched, so it is already set when
     * that screen starts.
     */
    private fun openTipCard() {
        StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.ManageSubscription)
        TipCardActivity.launch(this)
    }

    /**
     * Outside a free trial, the month count is passDay / 30 + 1 in integer division. For example,
     * 0 or 29 days give 1 and 45 days give 2. With 10 or more rounds the text includes both rounds
     * and months; below 10 it names only the months. A free trial keeps the layout's own texts.
     */
    private fun showPremiumDialog(rounds: Int, passDay: Int) {
        val footer = ImageTextRowBinding2.inflate(layoutInflater)
        if (!IabManager.instance.isFreeTrial()) {
            val quantityString = AppUtil.getQuantityString2(BoolRes.h, passDay / 30 + 1)
            if (rounds >= 10) {
                footer.content.formatText(ResourceIds4.aj, AppUtil.getQuantityString2(BoolRes.k, rounds), quantityString)
            } else {
                footer.content.formatText(ResourceIds4.bj, quantityString)
            }
            footer.explore.setText(ResourceIds4.JM)
            footer.continueBtn.setText(ResourceIds4.Qp)
        }
        val dialog = footer.createBottomSheet()
        dialog.setCancelable(false)
        footer.close.onClick {
            dialog.dismiss()
        }

        footer.continueBtn.onClick {
            dialog.dismiss()
        }
        footer.explore.onClick {
            ProShopActivity.launchWithOptions(this)
            dialog.dismiss()
        }
        footer.manage.onClick {
            // Remaining time uses integer division. For example, 3.5 days left is 302400000 ms,
            // giving 3, so the reminder sheet opens. 2.9 days gives 2, and an already expired
            // receipt goes negative; both open the tip card.
            if (receipt.vendor == InAppPurchaseVendor.GOOGLE) {
                val timeSpan: Long = receipt.expiredTimestamp - System.currentTimeMillis()
                // debug builds count the remaining time in minutes instead of days
                val day = if (AppGlobals.isDebug()) timeSpan / 1000 / 60 else timeSpan / 86400000
                if (day > 2) {
                    showReminderDialog()
                } else {
                    openTipCard()
                }
            } else {
                // Non-Google receipts are passed to IabUtil with the activity resolved from the
                // dialog's context.
                IabUtil.handleReceiptVendor(AppUtil.getActivity(dialog.context), receipt)
            }
            // Runs after either branch, so the sheet closes whichever screen or dialog follows.
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * The reminder button submits the request and closes the sheet without waiting for the
     * response. It then asks for POST_NOTIFICATIONS with an empty callback, so the result of that
     * request is not acted on here. Manage closes the sheet and opens the tip card.
     */
    private fun showReminderDialog() {
        val footer = StatsRowBinding5.inflate(layoutInflater)
        if (!IabManager.instance.isFreeTrial()) {
            footer.content.formatText(ResourceIds4.Jc)
        }
        val dialog = footer.createBottomSheet()
        dialog.setCancelable(false)
        footer.close.onClick {
            dialog.dismiss()
        }

        footer.reminder.onClick {
            val request = CommonApiRequestUtil.createRequest(
                CreatePremiumEndingReminderRequestData())
            request.setApiRequestExecutor(null)
            RequestMerger.instance.submit(
                request, object : ApiRequestListener {
                    override fun onStart(apiRequest: ApiRequest?) {
                    }

                    // Unlike fetchData, the response is handled directly in the callback, with no
                    // coroutine hop.
                    override fun onResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
                        handleResponse(apiRequest, apiResponse)
                    }


                    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                        val data = response.apiResponseData
                        val error = response.exception
                        if (error != null) {
                            ApiManager.handleError(request, error)
                        } else if (data == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                        } else {
                            data as CreatePremiumEndingReminderResponseData
                        }
                    }
                })
            dialog.dismiss()
            PermissionUtils.requestPermission(this, Manifest.permission.POST_NOTIFICATIONS) {}
        }
        footer.manage.onClick {
            dialog.dismiss()
            openTipCard()
        }

        dialog.show()
    }


    /** A row the screen's binding holds as its included root view. */
    private fun bindInfoRow(row: View, titleRes: Int, content: String) =
        bindInfoRow(IconRowBinding.bind(row), titleRes, content)

    /**
     * The value goes in firstText in the configured color and the title resource goes in
     * secondText. The arrow is hidden. Width adjustment is posted so it runs after the row has
     * been laid out.
     */
    private fun bindInfoRow(itemBinding: IconRowBinding, titleRes:Int, content: String) {

        itemBinding.firstText.text = content
        itemBinding.firstText.setTextColor(getConfigValueB())
        itemBinding.secondText.setText(titleRes)
        itemBinding.arrow.gone()
        itemBinding.secondText.post {
            adjustTitleWidth(itemBinding)
        }

    }
    /**
     * Limits the title to the row width minus the arrow width. Run before layout, both widths
     * would be 0 and the title would get no room.
     */
    private fun adjustTitleWidth(itemBinding: IconRowBinding) {
        val titleView = itemBinding.secondText
        titleView.maxWidth = itemBinding.root.width - itemBinding.arrow.width
    }
    /**
     * Title style and toolbar are set before the content view, and the three receipt rows are
     * bound right after it.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.Nu)
        val view = binding.root
        setContentView(view)
        bindInfoRow(binding.subscriptionLayout, ResourceIds4.VS, receipt.type.toString())
        bindInfoRow(binding.expireLayout, ResourceIds4.QI, IabUtil.getExpiredDateText(receipt))
        bindInfoRow(binding.originLayout, ResourceIds4.GA, receipt.origin)

        // Each entry is added as a full-width row. Only the last one, for example index 4 of 5
        // entries, gets 8 dp rounded bottom corners on its avatar image.
        for ((i, proShopItem) in ProShopItem.entries.withIndex()) {
            val proShopViewBinding = AvatarRowBinding10.inflate(layoutInflater)
            proShopViewBinding.nameText.setText(proShopItem.textResId)
            proShopViewBinding.free.setVisibleOrGone(proShopItem.isFree)
            if (i == ProShopItem.entries.size - 1) {
                proShopViewBinding.avatarImage.setCornerRadii(bottomLeft = 8.dp, bottomRight = 8.dp)
            }
            binding.listContainer.addView(proShopViewBinding.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }

        binding.titleView.setBackClickListener {
            finish()
        }
        binding.explore.onClick {
            ProShopActivity.launchWithOptions(this@PremiumInfoActivity)
        }
        // The click is tracked first. A free trial skips the network and passes zeros, which the
        // sheet does not use for trials. Any other receipt fetches statistics first.
        binding.manage.onClick {
            StatisticsUtil.trackManageSubscriptionClick()
            if (IabManager.instance.isFreeTrial()) {
                showPremiumDialog(0, 0)
            } else {
                fetchData()
            }

        }

    }

}
