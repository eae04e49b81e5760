/*
 * Full-width rounded button that opens a QR code invitation for a round. On the first click it
 * asks the activity to create an invitation URL, caches the returned code and opens the QR code
 * screen with it; later clicks reuse the cached code without another request. The host activity
 * must be an OverlayTrackingActivity, or the cast fails on first use. No click listener exists
 * until bindRound is called.
 */
package invite

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.applyMargins
import com.selvoza.framework.getActivity
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.createAndShareRoundInvitation
import com.raldalin.i8birdies.scoring.getRound
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setTextSizeSp
import app.view.toColor

/**
 * The button to share a qr code.
 */
class QrCodeButton(context: Context) : FrameLayout(context) {

    /**
     * Resolved and cast only when first used, so a wrong host activity type fails at click time
     * rather than at construction.
     */
    private val activity: OverlayTrackingActivity by lazy {
        getActivity(context) as OverlayTrackingActivity
    }

    // value from the last successful invitation request, passed to the QR code screen
    private var cachedQrCode: String? = null

    init {
        DrawableCenterTextView(context).apply {
            setLeftDrawable(ResourceIds.qr_code_icon)
            setText(ResourceIds4.qr_code)
            setTextSizeSp(17F)
            setBoldText(true)
            compoundDrawablePadding = 10.dpToPxInt()
            setTextColor(ColorRes.button_text.toColor())
            setBackgroundColor(ColorRes.button_background.toColor())
            setCornerRadius(8.dpToPx())
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50.dpToPxInt())
            applyMargins(15.dpToPxInt(), 15.dpToPxInt(), 15.dpToPxInt(), 15.dpToPxInt())
            addView(this)
        }
    }

    /**
     * Each call replaces the click listener; a null round id makes clicks do nothing.
     */
    fun bindRound(localRoundId: LocalRoundId?) {
        setOnClickListener {
            if (localRoundId == null) return@setOnClickListener
            val cachedQrCode = this.cachedQrCode
            // An empty cached code counts as none, so a new invitation is requested.
            if (cachedQrCode.isNullOrEmpty()) {
                // If the request fails, the whole host activity is closed.
                activity.createAndShareRoundInvitation(
                    localRoundId,
                    onSuccess = { qrCode ->
                        if (!qrCode.isNullOrEmpty()) {
                            // Only a non-empty code is cached and shown; an empty result leaves
                            // the cache unset and opens nothing.
                            this@QrCodeButton.cachedQrCode = qrCode
                            QRCodeActivity.startRoundInvite(
                                activity,
                                localRoundId.getRound(),
                                this@QrCodeButton.cachedQrCode!!
                            )
                        }
                    },
                    onFailed = {
                        activity.finish()
                    },
                    onlyUrl = true
                )
            } else {
                QRCodeActivity.startRoundInvite(
                    activity,
                    localRoundId.getRound(),
                    cachedQrCode!!
                )
            }
        }
    }
}
