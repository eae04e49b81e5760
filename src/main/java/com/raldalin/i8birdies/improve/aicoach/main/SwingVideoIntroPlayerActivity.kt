package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Intent
import android.os.Bundle
import androidx.media3.common.Player
import com.selvoza.framework.setMargins
import com.selvoza.framework.setShown
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.ShortUrl
import com.selvoza.golf.common.bean.request.share.CreateShareRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.result.VideoWatchTracker
import com.raldalin.i8birdies.leaderboard.createShare
import com.raldalin.i8birdies.manager.upload.UploadMediaPaths
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.IconButtonBinding
import kotlin.jvm.internal.Ref
import feed.util.Base64ImageWriter
import app.util.ThreadUtils
import app.util.ViewUtils
import app.view.setVisible

/**
 * Plays an intro video by id. The AI-coach source gets a start-assessment button, and tournament
 * and league sources get a share button backed by a cached link.
 */
class SwingVideoIntroPlayerActivity : VideoPlayerActivity() {

    private val videoSource by lazy {
        intent.getSerializableExtra("EXTRA_DATA") as VideoSource
    }

    private val binding by lazy { IconButtonBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        binding.sharIm.setMargins(
            top = ViewUtils.getStatusBarHeight(this)
        )

        val id = VideoId(intent.getStringExtra("VIDEO_ID"))
        // Prefers a non-empty local upload path and otherwise asks MediaUtil. If that also yields
        // null, the !! below throws.
        val videoUrlOrPath = UploadMediaPaths.localImagePath(id).takeIf {
            !it.isNullOrEmpty()
        } ?: MediaUtil.getVideoUrlOrPath(id)
        // Watch tracking is recorded only for the AI-coach intro.
        val watchTracker = if (videoSource == VideoSource.AiCoach_Intro) {
            VideoWatchTracker(this)
        } else {
            null
        }
        setVideoUrl(videoUrlOrPath!!) {
            watchTracker?.attachPlayer(it!!, videoUrlOrPath)
        }

        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showToastResource(ResourceIds4.networkUnavailable)
            getSecondaryPresenter().retry()
        }
        setControlsVisible(false)

        when (videoSource) {
            VideoSource.AiCoach_Intro -> {
                // The tag marks the button as eligible for the position check in onPlayerCreated.
                // Other sources never set it, so their button is never shown that way.
                binding.btnAction.tag = true
                CameraVideoUtils.styleButton(binding.btnAction, 1)
                binding.btnAction.setOnClickListener {
                    CameraVideoUtils.startNewAssessment(
                        this,
                        StatisticsUtil.ClickStartNewAssessmentSource.IntroPageFullScreen,
                        StatisticsUtil.PremiumSource.AiCoachAfterVideo
                    )
                }
                // Shows the button 12 s after init, whatever the playback position. The listener
                // in onPlayerCreated covers seeking past 12000 ms sooner.
                ThreadUtils.postDelayed({
                    binding.btnAction.setShown(true)
                }, 12000)
            }

            VideoSource.Tournament_Home,
            VideoSource.Tournament_Setup -> {
                val campaign = AppsFlyerUtil.Campain.TOURNAMENT_VIDEO
                // A mutable holder lets the share click handler read a URL that is assigned later
                // in the async callback.
                val url = Ref.ObjectRef<String?>().apply {
                    element = when (videoSource) {
                        VideoSource.Tournament_Home -> tournamentHomeUrl
                        else -> tournamentSetupUrl
                    }
                }

                // Reuses a link created earlier in this process. It is kept only in companion
                // fields until resetUrls.
                if (!url.element.isNullOrEmpty()) {
                    setupShareButtonForTournament(this, campaign, url)
                } else {
                    // Builds a link, then asks the server for a share URL. An empty link, a
                    // builder error or a request error closes the activity.
                    AppsFlyerUtil.ShareLinkBuilder(this) { link, _, _ ->
                        if (link.isEmpty()) {
                            finish()
                        } else {
                            CreateShareRequestData(
                                when (videoSource) {
                                    VideoSource.Tournament_Home ->
                                        ShortUrl.TournamentHelpVideoType.GENERAL_INTRODUCE

                                    else ->
                                        ShortUrl.TournamentHelpVideoType.SETTING
                                }, link
                            ).createShare(
                                getPresenter(),
                                onError = {
                                    finish()
                                }
                            ) { data ->
                                if (ErrorHandler.handleCreateShareError(data.errorCode, this) {
                                        finish()
                                    }) {
                                    url.element = data.sharingUrl
                                    if (videoSource == VideoSource.Tournament_Home) {
                                        // Home and Setup keep separate cached links, so each video
                                        // shares its own URL.
                                        tournamentHomeUrl = data.sharingUrl
                                    } else {
                                        tournamentSetupUrl = data.sharingUrl
                                    }

                                    setupShareButtonForTournament(this, campaign, url)
                                }
                            }
                        }
                    }
                        .setOnErrorCallback { finish() }
                        .setCampaign(campaign)
                        .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
                        .generateLink()
                }
            }

            // Same flow as the tournament branch, with the league campaign and league video types.
            VideoSource.League_Home, VideoSource.League_Setup -> {
                val campaign = AppsFlyerUtil.Campain.LEAGUE_VIDEO
                val url = Ref.ObjectRef<String?>().apply {
                    element = when (videoSource) {
                        VideoSource.League_Home -> leagueHomeUrl
                        else -> leagueSetupUrl
                    }
                }

                if (!url.element.isNullOrEmpty()) {
                    setupShareButtonForLeague(this, campaign, url)
                } else {
                    AppsFlyerUtil.ShareLinkBuilder(this) { link, _, _ ->
                        if (link.isEmpty()) {
                            finish()
                        } else {
                            CreateShareRequestData(
                                when (videoSource) {
                                    VideoSource.League_Home ->
                                        ShortUrl.League2HelpVideoType.INTRODUCE

                                    else ->
                                        ShortUrl.League2HelpVideoType.SETTING
                                }, link
                            ).createShare(
                                getPresenter(),
                                onError = {
                                    finish()
                                }
                            ) { data ->
                                if (ErrorHandler.handleCreateShareError(data.errorCode, this) {
                                        finish()
                                    }) {
                                    url.element = data.sharingUrl
                                    if (videoSource == VideoSource.League_Home) {
                                        leagueHomeUrl = data.sharingUrl
                                    } else {
                                        leagueSetupUrl = data.sharingUrl
                                    }

                                    setupShareButtonForLeague(this, campaign, url)
                                }
                            }
                        }
                    }
                        .setOnErrorCallback { finish() }
                        .setCampaign(campaign)
                        .setChannel(AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX)
                        .generateLink()
                }
            }
        }
    }

    override fun setContentLayout() {
        setContentView(binding.root)
    }

    override fun onPlayerCreated(player: Player) {
        player.addListener(object : Player.Listener {
            // Set by a position discontinuity and consumed by the next playback state change. Every change clears
            // it, so each discontinuity is checked once.
            private var pendingCheck = false
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (pendingCheck) {
                    // 12000 ms matches the delayed show in onInit2. The tag is true only for the
                    // AI-coach intro.
                    if (binding.btnAction.tag == true &&
                        (player.currentPosition >= 12000)
                    ) {
                        binding.btnAction.setShown(true)
                    }
                }

                pendingCheck = false
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int,
            ) {
                pendingCheck = true
            }
        })
    }

    companion object {
        /**
         * Process-lifetime cache of share URLs. Not persisted, so a new process creates links
         * again.
         */
        private var leagueSetupUrl: String? = null
        private var leagueHomeUrl: String? = null
        private var tournamentSetupUrl: String? = null
        private var tournamentHomeUrl: String? = null

        /**
         * Forces all four links to be created again on the next visit.
         */
        fun resetUrls() {
            tournamentHomeUrl = null
            tournamentSetupUrl = null
            leagueHomeUrl = null
            leagueSetupUrl = null
        }

        fun reset() = resetUrls()

        fun start(
            activity: BaseActivity,
            videoId: VideoId,
            source: VideoSource = VideoSource.AiCoach_Intro
        ) {
            val intent = Intent(activity, SwingVideoIntroPlayerActivity::class.java)
            intent.putExtra("VIDEO_ID", videoId.id)
            intent.putExtra("EXTRA_DATA", source)
            activity.startActivityWithAnimation(
                intent,
                2
            )
        }

        fun launch(activity: BaseActivity, videoId: VideoId, source: VideoSource = VideoSource.AiCoach_Intro) =
            start(activity, videoId, source)

        /**
         * url.element is read at click time, so a URL assigned after setup is the one shared.
         */
        private fun setupShareButtonForLeague(
            activity: SwingVideoIntroPlayerActivity,
            campaign: AppsFlyerUtil.Campain,
            url: Ref.ObjectRef<String?>
        ) {
            activity.binding.sharIm.setVisible()
            activity.binding.sharIm.setClickListener {
                StatisticsUtil.trackShareClick(
                    campaign,
                    AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX
                )
                Base64ImageWriter.shareLink(
                    activity, url.element, null,
                    AppUtil.getString(ResourceIds4.shareVideoText)
                )
            }
        }

        private fun setupShareButtonForTournament(
            activity: SwingVideoIntroPlayerActivity,
            campaign: AppsFlyerUtil.Campain,
            url: Ref.ObjectRef<String?>
        ) {
            activity.binding.sharIm.setVisible()
            activity.binding.sharIm.setClickListener {
                StatisticsUtil.trackShareClick(
                    campaign,
                    AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX
                )
                Base64ImageWriter.shareLink(
                    activity, url.element, null,
                    AppUtil.getString(ResourceIds4.shareVideoText)
                )
            }
        }

        enum class VideoSource {
            AiCoach_Intro,
            Tournament_Home,
            Tournament_Setup,
            League_Home,
            League_Setup
        }
    }
}
