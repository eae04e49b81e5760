/*
 * Shows one local player's round summary and lets the user share it as a watermarked image with a
 * deep link, or dismiss it. start() puts the scoring context and player into the intent, and
 * onCreateActivity reads them back, finishes when either is missing or the player is not in the
 * round, then refreshes the round result and binds the summary. A share click renders a second,
 * off-screen summary view to a bitmap on the main thread. Saving, watermarking, uploading and
 * building the link then run on the IO executor. The loading indicator shown before sharing is
 * hidden by either the share-link path or the error-toast path.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Intent
import android.os.Bundle
import app.base.ObserverActivity
import app.league.ui.LeagueActions
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener as setOnDebouncedClick
import app.ui.binding.RoundSummaryBinding6
import app.ui.binding.RoundedCardBinding11
import app.util.IoUtils
import app.util.ThreadUtils
import app.util2.Clock
import app.view.setInvisible as invisible
import com.selvoza.framework.setMargins
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.game.result.RoundResult
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.SummaryScoreInfoView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import feed.util.Base64ImageWriter
import java.io.File
import watermark.WatermarkUtil

class InviteLocalPlayerActivity : ObserverActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreateActivity.
     */
    private val binding: RoundSummaryBinding6 by lazy {
        RoundSummaryBinding6.inflate(layoutInflater)
    }

    private val scoringContext: ScoringContext? by lazy {
        getSerializableExtra2(EXTRA_SCORING_CONTEXT)
    }

    private val localPlayer: LocalPlayer? by lazy {
        getSerializableExtra2(EXTRA_PLAYER)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setToolbarItems(ResourceIds.inviteLocalPlayerTitle)

        setContentView(binding.root)

        // These checks run after setContentView and are the only guards behind every later `!!` on
        // scoringContext and localPlayer; click listeners are attached only once all three checks
        // pass.
        scoringContext ?: run {
            finish()
            return
        }
        localPlayer ?: run {
            finish()
            return
        }
        // A negative index means the local player is not part of this round, so there is nothing
        // to summarise.
        val playerIndex = scoringContext!!.round.getPlayerIndex(localPlayer!!.id)
        if (playerIndex < 0) {
            finish()
            return
        }

        // The recomputed result is stored on the shared context before the summary view is bound
        // with that same context.
        scoringContext!!.roundResult = RoundResult.ofUpdated(
            scoringContext!!.round,
            scoringContext!!.tournament
        )

        binding.titleView.setBackClickListener {
            finishActivity()
        }
        binding.startLabel.text = localPlayer!!.name
        binding.shareScorecard.text = getString(R.string.share_scorecard_for_local_player, localPlayer!!.name)
        binding.scoreInfo.bindPlayer(playerIndex, scoringContext!!, false, true)
        binding.shareScorecard.setOnDebouncedClick {
            onShareClicked()
        }
        binding.notNow.setOnDebouncedClick {
            onNotNowClicked()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun onShareClicked() {
        StatisticsUtil.trackShareScorecardToGuest("share_to_guest")
        shareScorecardImage(localPlayer!!, scoringContext!!.round)
    }

    private fun onNotNowClicked() {
        StatisticsUtil.trackShareScorecardToGuest("not_now")
        finishActivity()
    }

    /**
     * Must be called on the main thread because it builds and measures a view; only the file,
     * upload and link work moves to the background executor.
     */
    private fun shareScorecardImage(localPlayer: LocalPlayer, round: Round) {
        mainPresenter.showLoading()

        // A separate view is rendered so the full-scorecard control can be hidden and the card's
        // margins and corners flattened for the image without changing the visible screen.
        val roundSummaryInfoView = SummaryScoreInfoView(this)
        roundSummaryInfoView.bindPlayer(scoringContext!!.round.getPlayerIndex(localPlayer.id), scoringContext!!, false, true)
        val roundSummaryInfoViewBinding = RoundedCardBinding11.bind(roundSummaryInfoView)
        roundSummaryInfoViewBinding.fullScorecard.invisible()
        roundSummaryInfoViewBinding.cardLayout.setMargins(0, 0, 0, 0)
        roundSummaryInfoViewBinding.cardLayout.setCornerRadius(0f)
        val bitmap = BitmapUtil.captureView(roundSummaryInfoView)
        IoUtils.executor.execute {
            // The current clock value prefixes the cache file name so repeated shares write
            // distinct files.
            var outputFile = CameraVideoUtils.getCacheFilePath(Clock.now().toString() + "_" + "invite_local_player.png")
            BitmapUtil.saveBitmapCompressed(bitmap, outputFile)
            val watermarkedFile = WatermarkUtil.saveWatermarkedImage(outputFile, this, R.drawable.watermark)
            // prefer the watermarked copy once it has been written
            if (watermarkedFile != null && IoUtils.fileExists(File(watermarkedFile))) {
                // The unwatermarked file is not deleted now; it is only scheduled for deletion
                // when the JVM exits.
                File(outputFile).deleteOnExit()
                outputFile = watermarkedFile
            }
            var shareImageUrl: String? = null
            // A null id from the upload leaves shareImageUrl null, which sends control to the
            // error toast.
            val imageId = LeagueActions.instance.uploadLocalMedia(outputFile, MediaType.IMG, "None")
            if (null != imageId) shareImageUrl = MediaUtil.getMediumImageUrl(imageId)

            if (shareImageUrl != null) {
                // The link carries both the local player id and the round's local id.
                val deepLinkPath = "i8birdies://inviteLocalPlayer?localPlayerId=" + localPlayer.id.id +
                        "&localRoundId=" + round.localId.id
                // Only the first callback argument is used, and it is posted to the main thread
                // because showShareLink updates the UI.
                val shareLinkBuilder = AppsFlyerUtil.ShareLinkBuilder(this) { branchUrl, _, _ ->
                    ThreadUtils.runOnMainThread { showShareLink(branchUrl) }
                }
                    .setOnErrorCallback { showShareFallback() }
                    .setCampaign(AppsFlyerUtil.Campain.SHARE_SCORECARD_TO_GUEST)
                    .setFeature(AppsFlyerUtil.Feature.INVITE_FRIENDS)
                    .setDeeplinkPath(deepLinkPath)
                    .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
                    .setShareImageUrl(shareImageUrl)
                shareLinkBuilder.setShareTitle(AppUtil.getString(R.string.body_scorecard_recorded_uc))
                    .generateLink()
            } else {
                showShareFallback()
            }
        }
    }

    /**
     * Hides loading, copies the link to the clipboard, then opens the share sheet with a hint
     * string.
     */
    private fun showShareLink(link: String) {
        mainPresenter.hideLoading()
        AppUtil.copyToClipboard(link)
        Base64ImageWriter.shareLink(this, link, null, AppUtil.getString(R.string.hint_uc_invite_link))
    }

    /**
     * Can be reached from the executor thread or the link error callback, so it always posts its
     * UI work to the main thread.
     */
    private fun showShareFallback() {
        ThreadUtils.runOnMainThread { hideProgressAndShowToast() }
    }

    private fun hideProgressAndShowToast() {
        mainPresenter.hideLoading()
        ToastUtil.showToastResource(R.string.generic_error)
    }

    override fun isTitlebarShown(): Boolean = true

    companion object {
        const val EXTRA_PLAYER: String = "PLAYER"
        const val EXTRA_SCORING_CONTEXT: String = "SCORING_CONTEXT"

        /**
         * Does nothing when the context has no round; otherwise it opens the screen with request
         * code 1.
         */
        fun start(activity: BaseActivity, scoringContext: ScoringContext, localPlayer: LocalPlayer) {
            scoringContext.round ?: return
            activity.startActivityWithAnimation(
                Intent(
                    activity,
                    InviteLocalPlayerActivity::class.java
                ).apply {
                    putExtra(EXTRA_SCORING_CONTEXT, scoringContext)
                    putExtra(EXTRA_PLAYER, localPlayer)
                }, 1
            )
        }
    }
}
