/*
 * Shows the user's tee-time punch card. It first renders default card data, then requests the real
 * punch cards and re-renders on success; the title bar is white after a success and blue, with the
 * error view shown, after a failure. The bound card is kept in selectedPunchCard, which gates the
 * share action in the title bar; sharing builds a tracked link and hands text to a system share
 * sheet. Contact support opens an email chooser, the rules button opens a web page, and a
 * payment-confirmed event closes the screen.
 */
package com.raldalin.i8birdies.teetime.redeem

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.raldalin.i8birdies.R.color as ColorResources
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimePunchCardsRequestData
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimePunchCardsResponseData
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.ProgressIndicator as LoadingProgress
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiRetryListener as ApiCallbacks
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ProgressApiCallback
import feed.util.Base64ImageWriter as ShareHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.RedeemDetailBinding
import redeemcard.RedeemCardData
import app.util.ThreadUtils.mainHandler as UiThread
import titlebar.TitlebarItem as TitleBarItem

class RedeemDetailActivity : BaseActivity() {
    /**
     * Last card passed to bindPunchCards; onCreate sets it from default data, so it is non-null
     * once the screen is built.
     */
    private var selectedPunchCard: RedeemCardData? = null

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: RedeemDetailBinding by lazy { RedeemDetailBinding.inflate(layoutInflater) }

    /**
     * Read from the launch extra; it stays true when the extra is absent.
     */
    private var fromTeetimeMain = true

    companion object {
        @JvmStatic
        fun start(preActivity: Activity, toTeeTimeActivity: Boolean) {
            val intent = Intent(preActivity, RedeemDetailActivity::class.java)
            intent.putExtra("fromTeetimeMain", toTeeTimeActivity)
            preActivity.startActivity(intent)
        }

        /**
         * Routes the punch-card response back into the owning activity, passing the progress
         * indicator and retry callbacks to ProgressApiCallback.
         */
        private class PunchCardsCallback(callbacks: ApiCallbacks,
            private val activity: RedeemDetailActivity, loadingProgress: LoadingProgress?) : ProgressApiCallback(loadingProgress, callbacks) {

            override fun onFailure(apiRequest: ApiRequest?, exception: AbsException?) {
                // After the base handling, the error view is revealed and the title bar switches
                // to blue with a back arrow and the blue share icon.
                super.onFailure(apiRequest, exception)
                activity.binding.errorView.visibility = View.VISIBLE
                activity.updateTitlebarOf(TitlebarStyle.BLUE, TitleBarItem.BACK,
                    TitleBarItem.rightStyleFormDrawableId(DrawableResources.shareOnBlue))
            }

            override fun onSuccess(apiRequest: ApiRequest, apiResponse: ApiResponse) {
                val responseData = apiResponse.apiResponseData as GetTeeTimePunchCardsResponseData
                // Passing reloadAvailable false makes bindPunchCards also set freeRoundGroup
                // visibility from hasFreeRound, a step the default-data bind skips.
                activity.bindPunchCards(RedeemCardData.fromResponse(responseData, true), false)
                activity.updateTitlebarOf(TitlebarStyle.WHITE, TitleBarItem.CLOSE_GREY,
                    TitleBarItem.rightStyleFormDrawableId(DrawableResources.shareOnWhite))
                activity.binding.errorView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar starts white with close and share items, the same look as the success
        // state.
        setTitlebarButtons(TitleBarItem.CLOSE_GREY, TitleBarItem.rightStyleFormDrawableId(DrawableResources.shareOnWhite))
        setTitleBarStyle(TitlebarStyle.WHITE)
        setContentView(binding.root)

        // Registers for the payment-confirmed event that onActivityEvent2 handles by finishing
        // this screen.
        registerEventWithImmediatelyRunnable("EVENT_PAYMENT_CONFIRMED")

        fromTeetimeMain = intent.getBooleanExtra("fromTeetimeMain", true)

        binding.contactButton.setOnClickListener {
            DialogUtil.showChoiceDialog(this, StringIds.contactSupportTitle, StringIds.contactSupportMessage,
                StringIds.contactSupportCancel, StringIds.contactSupportEmail
            ) { dialog, which ->
                dialog.dismiss()
                // Only a choice of 1 sends the email; any other choice just dismisses the dialog.
                if (which == 1) {
                    sendEmail()
                }
            }
        }

        binding.rulesButton.setOnClickListener {
            BaseWebActivity.open(this, AppUtil.getString(StringIds.redeemRulesUrl), false, false, TitlebarStyle.BLUE)
        }

        val defaultData = RedeemCardData.createDefault()

        applyTypeface()
        // Binding default data first fills the screen and selectedPunchCard before the network
        // result arrives.
        bindPunchCards(defaultData)

        val options = binding.errorView
        // The error view doubles as the retry listener, and initialLoad true attaches the
        // activity's loading progress.
        loadPunchCards(true, options)

        // show alert
        DialogUtil.showNoticeDialog(this, StringIds.redeemNoticeText, StringIds.redeemNoticeConfirm
        ) { dialog, _ ->
            dialog.dismiss()
        }
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.data = Uri.parse("mailto:")
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@samplegolf.example"))

        startActivity(Intent.createChooser(intent, "Send Email"))
    }

    private fun loadPunchCards(initialLoad: Boolean, callbacks: ApiCallbacks) {
        val request = GetTeeTimePunchCardsRequestData()
        // Only the initial load shows the loading progress; later loads pass null.
        val progress = if (initialLoad) loadingProgress else null
        ApiErrorHandler.send(request, PunchCardsCallback(callbacks, this, progress))
    }

    override fun onTitleBarItemClicked(item: TitleBarItem) {
        super.onTitleBarItemClicked(item)
        // The right item starts sharing; any other title bar item closes the screen.
        if (ViewIds.titlebarRightItem == item.id) {
            val message = buildShareMessage()
            // The built message only decides whether sharing goes ahead; the text actually shared
            // is the share prefix string plus the generated link.
            if (message != null) {
                loadingDialog.show()

                AppsFlyerUtil.ShareLinkBuilder(this@RedeemDetailActivity,
                    { branchUrl, _, _ ->
                        val shareMessage = AppUtil.getString(StringIds.shareMessagePrefix) + branchUrl

                        // Both the success and error callbacks post to the main handler, so the
                        // dialog, the share sheet and the toast run on the main thread.
                        UiThread.post {
                            loadingDialog.hide()

                            ShareHelper.shareText(this@RedeemDetailActivity, shareMessage, "", AppUtil.getString(StringIds.shareTitle))
                        }
                    })
                    .setOnErrorCallback {
                        UiThread.post {
                            loadingDialog.hide()

                            ToastUtil.show(StringIds.shareFailed)
                        }
                    }
                    .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
                    .setCampaign(AppsFlyerUtil.Campain.TEE_TIME)
                    .setFeature(AppsFlyerUtil.Feature.TEE_TIME_REWARD)
                    .setShareText(AppUtil.getString(StringIds.teeTimeRewardShareMessage)).generateLink()
            }
        } else {
            finish()
        }
    }

    /**
     * Returns null only when no card is bound. Plurals use count > 1, so 1 gives "round" or
     * "Stamp", 2 gives "rounds" or "Stamps", and 0 also takes the singular form.
     */
    private fun buildShareMessage(): String? {
        val selectedPunchCard = this.selectedPunchCard
        if (selectedPunchCard != null) {
            return if (selectedPunchCard.hasFreeRound()) {
                "I got ${selectedPunchCard.freeRoundCount()} FREE ${if (selectedPunchCard.freeRoundCount() > 1) "rounds" else "round"} from SampleGolf now! Join Us to get FREE round too!"
            } else {
                "I got ${selectedPunchCard.stampCount()} ${if (selectedPunchCard.stampCount() > 1) "Stamps" else "Stamp"} for my FREE round now! Join US to get FREE round too!"
            }
        }

        return null
    }

    private fun applyTypeface() {
        // The font is loaded from assets on each call; createFromAsset throws if the file is
        // missing.
        val typeface = Typeface.createFromAsset(assets, "fonts/Linotype.otf")
        binding.roundsText.typeface = typeface
        binding.stampsText.typeface = typeface
    }

    private fun updateTitlebarOf(style: TitlebarStyle, leftItem: TitleBarItem?, rightItem: TitleBarItem?) {
        setTitleBarStyle(style)
        // listOfNotNull drops null items, so passing null leaves that side without a button.
        setTitlebarButtons(*listOfNotNull(leftItem, rightItem).toTypedArray())
        applyLightStatusBar()
    }

    override fun onActivityEvent2(eventCode: String?, extras: Bundle?) {
        super.onActivityEvent2(eventCode, extras)
        if ("EVENT_PAYMENT_CONFIRMED" == eventCode) {
            finish()
        }
    }

    //
    // punch cards rendering
    //

    private fun bindPunchCards(punchCard: RedeemCardData, reloadAvailable: Boolean = true) {
        this.selectedPunchCard = punchCard

        // set rounds & stamps amount number style
        val rounds = AppUtil.formatString(StringIds.redeemRoundsFormat, punchCard.requiredStamps())
        val formattedRounds = SpannableString(rounds)
        // The highlighted range is the first occurrence of requiredStamps in the formatted text;
        // for example, requiredStamps 9 spans one character at the first "9", and 12 spans two
        // characters.
        var currentIndex = rounds.indexOf(punchCard.requiredStamps().toString())
        val roundsEnd = currentIndex + punchCard.requiredStamps().toString().length
        formattedRounds.setSpan(ForegroundColorSpan(AppUtil.getColor(ColorResources.highlight)) , currentIndex, roundsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The size is 48 with dip set to true, so it is in density-independent pixels.
        formattedRounds.setSpan(AbsoluteSizeSpan(48, true) , currentIndex, roundsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val stamps = AppUtil.getString(StringIds.redeemStampsText)
        val formattedStamps = SpannableString(stamps)
        // Only the first "1" character in the stamps text is colored, as a one-character span.
        currentIndex = stamps.indexOf("1")
        formattedStamps.setSpan(ForegroundColorSpan(AppUtil.getColor(ColorResources.highlight)), currentIndex, (currentIndex + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.roundsText.text = formattedRounds
        binding.stampsText.text = formattedStamps

        // The progress text receives requiredStamps and one more; for example, 9 and 10.
        binding.progressText.text = AppUtil.formatString(StringIds.redeemProgressFormat, punchCard.requiredStamps(), punchCard.requiredStamps() + 1)
        // The stamp count row appears only for a positive count; zero hides it.
        if (punchCard.stampCount() > 0) {
            binding.stampCountText.visibility = View.VISIBLE
            binding.stampCountText.text = AppUtil.formatString(StringIds.redeemStampCountFormat, punchCard.stampCount())
        } else {
            binding.stampCountText.visibility = View.GONE
        }

        binding.punchCardView.setRedeemCardData(punchCard, true)
        // freeRoundGroup is changed only on the server-data bind; the default bind leaves its
        // layout visibility as it is.
        if (!reloadAvailable) {
            binding.freeRoundGroup.visibility = if (punchCard.hasFreeRound()) View.VISIBLE else View.GONE
        }
        // The plural format is used only above one, so a count of 0 or 1 uses the singular format.
        binding.freeRoundsText.text = AppUtil.formatString(if (punchCard.freeRoundCount() > 1) StringIds.freeRoundsFormat else StringIds.freeRoundFormat, punchCard.freeRoundCount())
    }
}
