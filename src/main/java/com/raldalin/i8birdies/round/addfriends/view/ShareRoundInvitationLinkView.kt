/*
 * A FrameLayout with two tappable layouts that share an invitation to a round, either as a link or
 * as a QR code, for either a scheduled round or a local round. A caller binds the view to one kind
 * of round, and that sets click listeners on both layouts. A link click records a statistic tagged
 * with roundLinkContext and passes the round and campaign to the sharing helper. A QR click asks
 * the helper for a short URL, and in its callback records a statistic tagged with roundQrContext
 * and opens QRCodeActivity. The three public properties are read only when a click happens, so
 * they may be set before or after binding.
 */
package com.raldalin.i8birdies.round.addfriends.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.scoring.createAndShareRoundInvitation
import com.raldalin.i8birdies.scoring.round
import com.raldalin.i8birdies.scoring.shareRoundInvitation
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.DrawableButtonsBinding
import app.view2.setOnSafeClickListener

class ShareRoundInvitationLinkView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
        ViewHelperProvider {

    /**
     * Inflated straight into this FrameLayout, so the link and QR layouts become children of this
     * view.
     */
    private val binding = DrawableButtonsBinding.inflateAndAttach(LayoutInflater.from(context), this, true)

    /**
     * Passed to the copy-link statistic on every link click; it stays empty unless the caller sets
     * it.
     */
    var roundLinkContext: String = ""
    var roundQrContext: String = ""
    /**
     * Passed to both link-sharing calls; ROUND_INVITATION unless the caller sets another campaign.
     */
    var campaign: AppsFlyerUtil.Campain = AppsFlyerUtil.Campain.ROUND_INVITATION


    override fun getView(): ShareRoundInvitationLinkView {
        return this
    }

    /**
     * Bind for a scheduled round
     */
    fun bindScheduledRound(scheduledRound: ScheduledRound) {
        // Each bind method sets new listeners on the same two layouts, so the most recent bind
        // decides which kind of round a click shares.
        binding.layoutRoundLink.setOnSafeClickListener {
            handleRoundLinkClick(scheduledRound, it)
        }
        binding.layoutRoundQR.setOnSafeClickListener {
            handleRoundQrClick(scheduledRound, it)
        }
    }


    /**
     * Bind for a local round
     */
    fun setLocalRoundId(localRoundId: LocalRoundId) {
        binding.layoutRoundLink.setOnSafeClickListener {
            handleLocalRoundLinkClick(localRoundId, it)
        }
        binding.layoutRoundQR.setOnSafeClickListener {
            handleLocalRoundQrClick(localRoundId, it)
        }

    }

    // --------------------------------------------------
    // Event Handlers for ScheduledRound
    // --------------------------------------------------

    private fun handleRoundLinkClick(scheduledRound: ScheduledRound, view: View) {
        StatisticsUtil.trackCopyLinkForAddPlayer(roundLinkContext)
        // The hosting activity is cast to BaseActivity, so a host of any other type throws
        // ClassCastException on click.
        ScheduledRoundHelper.shareInvitation(iViewHelper.tActivity as BaseActivity, scheduledRound, campaign)
    }

    private fun handleRoundQrClick(scheduledRound: ScheduledRound, view: View) {
        // with(ScheduledRoundHelper) brings its shareInvitationLink extension into scope on the
        // activity; it is called with onlyUrl = true and a callback that takes the short URL.
        with(ScheduledRoundHelper) {
            (iViewHelper.tActivity as BaseActivity).shareInvitationLink(scheduledRound,
                    { shortUrl -> showRoundQrCode(scheduledRound, shortUrl) }, onlyUrl = true)
        }
    }

    private fun showRoundQrCode(scheduledRound: ScheduledRound, shortUrl: String) {
        // The label "scheduledRound" keeps these QR statistics apart from the "round" label used
        // for local rounds.
        StatisticsUtil.trackShowQrCode("scheduledRound", roundQrContext)
        QRCodeActivity.startScheduledRoundInvite(iViewHelper.tActivity as BaseActivity, scheduledRound, shortUrl)
    }

    // --------------------------------------------------
    // Event Handlers for Round
    // --------------------------------------------------
    private fun handleLocalRoundLinkClick(localRoundId: LocalRoundId, view: View) {
        StatisticsUtil.trackCopyLinkForAddPlayer(roundLinkContext)
        (iViewHelper.tActivity as OverlayTrackingActivity).shareRoundInvitation(localRoundId, campaign)
    }

    /**
     * The host is cast to OverlayTrackingActivity here and to BaseActivity in
     * showLocalRoundQrCode, so this path needs a host that passes both casts.
     */
    private fun handleLocalRoundQrClick(localRoundId: LocalRoundId, view: View) {
        (iViewHelper.tActivity as OverlayTrackingActivity).createAndShareRoundInvitation(localRoundId,
                { shortUrl -> showLocalRoundQrCode(localRoundId, shortUrl) }, onlyUrl = true)
    }

    private fun showLocalRoundQrCode(localRoundId: LocalRoundId, shortUrl: String) {
        StatisticsUtil.trackShowQrCode("round", roundQrContext)
        // The imported round extension turns the id into the round that QRCodeActivity receives.
        QRCodeActivity.startRoundInvite(iViewHelper.tActivity as BaseActivity, localRoundId.round, shortUrl)
    }
}
