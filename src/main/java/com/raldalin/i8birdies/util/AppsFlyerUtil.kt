package com.raldalin.i8birdies.util

import android.app.Application
import android.net.Uri
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral
import com.selvoza.golf.common.bean.domain.user.UserId

/**
 * The app's side of the AppsFlyer attribution SDK: share-link building, the deep link that opened
 * the app and the referral (conversion data) of this app open. The SDK in this build is a
 * stand-in that delivers no conversion data and creates no links, so the referral stays null and
 * link generation reports failure to the caller's error callback.
 */
object AppsFlyerUtil {

    /** Link campaigns, sent to analytics by [getDisplayString]. */
    enum class Campain {
        NONE, INVITE_FRIENDS, ROUND_INVITATION, SCHEDULED_ROUND_INVITATION, TOURNAMENT_INVITATION,
        LEAGUE_INVITATION, STUDENT_INVITATION, SHARE_VIDEO_FROM_STUDENT, SHARE_VIDEO_FROM_COACH,
        SHARE_GOLF_ARENA_GROUP_INVITATION_LINK, INVITE_GUEST, SHARE_SCORECARD_TO_GUEST, STATS, COURSE,
        COURSE_PLAYED, SHOT, FEED, FEED_GALLERY, GPS_HOLE, CLUB_GALLERY, ROUND_GALLERY, USER_GALLERY,
        USER_SUMMARY_2025, AI_COACH, REGULAR_LEADERBOARD_IMAGE, TOURNAMENT_LEADERBOARD_IMAGE,
        TOURNAMENT_LEADERBOARD_LINK, TOURNAMENT_VIDEO, LEAGUE_LEADERBOARD_IMAGE, LEAGUE_LEADERBOARD_LINK,
        LEAGUE_VIDEO, TEE_TIME, STROKE_GAINED, STROKE_GAINED_STATS, IMPROVEMENT_TREND, INFLUENCER,
        SCORING, SCORE_FOR_GROUP, SCORECARD_IN_ROUND, SCORECARD_POST_ROUND, BAG, LEADERBOARD;

        fun getDisplayString(): String = displayStringOf(this)
    }

    /** Where a link is shared. */
    enum class Channel {
        CHANNEL_SYSTEM_SELECTION_BOX, CHANNEL_QR_CODE, CHANNEL_MESSAGE, DEEP_LINK;

        fun getDisplayString(): String = displayStringOf(this)
    }

    /** The app feature a link is made from. */
    enum class Feature {
        INVITE_FRIENDS, INVITE_CONTACT, SWING_VIDEO, TEE_TIME_REWARD, SHARE_ROUND_INVITATION_LINK,
        SHARE_SCHEDULEDROUND_INVITATION_LINK, SHARE_TOURNAMENT_INVITATION_LINK, SHARE_LEAGUE_INVITATION_LINK,
        SHARE_GOLF_ARENA_GROUP_INVITATION_LINK, SHARE_TOURNAMENT_LEADERBOARD_LINK, SHARE_LEAGUE_LEADERBOARD_LINK;

        fun getDisplayString(): String = displayStringOf(this)
    }

    private fun displayStringOf(value: Enum<*>): String = value.name.lowercase()

    /** The constant of [type] whose display string is [displayString], or null when none has it. */
    @JvmStatic
    fun <T : Enum<T>> fromDisplayString(displayString: String?, type: Class<T>): T? =
        type.enumConstants?.firstOrNull { displayStringOf(it) == displayString }

    /** The deep link the app was opened with, kept until a handler consumes it. */
    private var deepLinking: String? = null

    /** The conversion data of this app open; the stand-in SDK delivers none. */
    private var appOpenReferral: AppsFlyerReferral? = null

    /** Starts the SDK for [app]; the stand-in needs no start and registers no listener. */
    @JvmStatic
    fun initAppsFlyer(app: Application) {
    }

    @JvmStatic
    fun getAppOpenReferral(): AppsFlyerReferral? = appOpenReferral

    @JvmStatic
    fun getDeepLinking(): String? = deepLinking

    @JvmStatic
    fun setDeepLinking(deepLinking: String?) {
        this.deepLinking = deepLinking
    }

    private fun queryParam(name: String): String? {
        val link = deepLinking ?: return null
        val value = DeepLinkActivity.getQueryParam(Uri.parse(link), name)
        return if (value.isNullOrEmpty()) null else value
    }

    /** The user who shared the pending link (its authorId). */
    fun getReferringUserId(): UserId? = queryParam("authorId")?.let { UserId(it) }

    fun getScheduledRoundId(): ScheduledRoundId? = queryParam("scheduledRoundId")?.let { ScheduledRoundId(it) }

    fun getLocalRoundId(): LocalRoundId? = queryParam("localRoundId")?.let { LocalRoundId(it) }

    fun getTournamentId(): TournamentId? = queryParam("tournamentId")?.let { TournamentId(it) }

    fun getLeague2Id(): League2Id? = queryParam("league2Id")?.let { League2Id(it) }

    /**
     * Collects what a share link carries and asks the SDK for the link. [onLinkCreated] gets the
     * link, its local share-url id and extra data; [setOnErrorCallback]'s callback gets the reason
     * when no link is made. The stand-in SDK makes no links, so [generateLink] always reports an
     * error.
     */
    class ShareLinkBuilder(
        private val context: android.content.Context,
        private val onLinkCreated: (String, LocalBranchShareUrlId, String?) -> Unit
    ) {
        private var onError: ((String) -> Unit)? = null
        private var campaign: Campain = Campain.NONE
        private var feature: Feature? = null
        private var channel: Channel? = null
        private var deeplinkPath: String? = null
        private var customBaseId: BaseId? = null
        private var shareImageUrl: String? = null
        private var shareTitle: String? = null
        private var shareText: String? = null
        private var trackingEnabled = true
        private var showLoading = false

        fun setOnErrorCallback(onError: (String) -> Unit) = apply { this.onError = onError }
        fun setCampaign(campaign: Campain) = apply { this.campaign = campaign }
        fun setFeature(feature: Feature?) = apply { this.feature = feature }
        fun setChannel(channel: Channel?) = apply { this.channel = channel }
        fun setDeeplinkPath(deeplinkPath: String?) = apply { this.deeplinkPath = deeplinkPath }
        fun setCustomBaseId(customBaseId: BaseId?) = apply { this.customBaseId = customBaseId }
        fun setShareImageUrl(shareImageUrl: String?) = apply { this.shareImageUrl = shareImageUrl }
        fun setShareTitle(shareTitle: String?) = apply { this.shareTitle = shareTitle }
        fun setShareText(shareText: String?) = apply { this.shareText = shareText }
        fun setTrackingEnabled(trackingEnabled: Boolean) = apply { this.trackingEnabled = trackingEnabled }
        fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }

        fun generateLink() {
            onError?.invoke("no link service in this build")
        }
    }
}
