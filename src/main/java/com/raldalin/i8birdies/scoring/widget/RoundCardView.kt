/*
 * Renders a round summary card. bind stores its arguments and starts fetches for any players or
 * club data not yet cached. It then fills the header, score, thru status, stats or strokes-gained
 * block, players row, weather and notification area from the brief and from cached managers. When
 * a fetch succeeds, its callback saves the result in ManagerHolder and calls bind again with the
 * stored fields, so the card fills in once the data arrives. State kept across binds includes
 * pendingRoundId, which blocks repeat fetches for the same round, recycledViews, which pools
 * removed player items and spacers, and view tags that mark one-time setup of the stats and
 * players layouts.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PlayerItemBinding
import app.ui.binding.RoundCardBinding
import com.google.common.collect.Lists
import com.raldalin.i8birdies.R.id as ViewTagKeys
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.childViews
import com.selvoza.framework.extension.HtmlUtil
import app.view.dpToPxInt as dpToPx
import views.gone
import views.isViewVisible
import com.selvoza.framework.extension.removeChildViews
import app.view.resString
import app.view.setVisibleOrGone as setShown
import com.selvoza.framework.extension.setTextFormat
import com.selvoza.framework.extension.setTextFormatCount
import com.selvoza.framework.extension.setTrailingDrawable
import com.selvoza.framework.extension.setTrailingDrawableRes
import app.view.visible
import app.view.getString
import com.selvoza.framework.inflateLayout
import com.selvoza.framework.inflater
import com.selvoza.framework.sizeOrZero as safeSize
import app.view.setVisibleOrGone as setVisibleIf
import com.selvoza.framework.updateMargins
import com.selvoza.framework.view.AspectRatioViewHelper
import com.selvoza.framework.view.CornerRadii as CornerRadius
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.RoundedViewHelper
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.honor.Honor
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.raldalin.i8birdies.scoring.isStrokeGainedBrief
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.raldalin.i8birdies.R
import com.selvoza.framework.LayoutIds
import com.raldalin.i8birdies.SpannableHelper
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.ViewUtils
import resources.getHighlightColor
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.extension.TextViewUtil
import com.raldalin.i8birdies.manager.ManagerHolder
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.manager.SettingsManager
import com.raldalin.i8birdies.notification.RoundNotificationDialog
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.stats.StatsFormatter2
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.scoring.roundsettings.HoleRange as RoundSettingsHolder
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateFormatUtil
import com.raldalin.i8birdies.view.AvatarBinder
import course.CourseNameFormatter
import kotlin.math.max
import app.resources.setDebouncedClickListener as onSingleClick
import app.elevation.DigitalCaddyHelper

/**
 * A reusable card view: the same instance can be bound to different rounds, so every section both
 * shows and hides its views, and resets listeners and styles a previous bind may have left.
 */
class RoundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflated with attachToRoot true, so the card layout becomes this view's child at
     * construction; the binding is public for callers that reach into the card.
     */
    val binding = RoundCardBinding.inflate(inflater(), this, true)
    /**
     * Captured at construction, before any bind recolours thruTv, so a final round can restore the
     * original colours after a live round set the highlight colour on the same view.
     */
    private val thruTextColors = binding.thruTv.textColors

    /**
     * Local id of the round whose fetch is in flight. It is set when a request goes out and
     * cleared in onFinish, and fetchMissingData returns early while it matches, so repeated binds
     * of one round send no duplicate requests.
     */
    private var pendingRoundId: LocalRoundId? = null
    /**
     * Both lateinit fields are set first thing in bind; fetch callbacks and
     * setupFeedFollowedLayout read them, so nothing that uses them may run before the first bind.
     */
    private lateinit var userId: UserId
    private lateinit var roundBrief: RoundBrief
    /**
     * Kept together with boundHideDetails so a fetch callback can call bind again with the same
     * message and flag the caller last passed.
     */
    private var boundMessage: Message? = null
    private var boundHideDetails: Boolean = false

    /**
     * Views taken out of playersLayout on each bind; player items (ConstraintLayout) and spacers
     * (Space) are pulled back out by type instead of being inflated again.
     */
    private val recycledViews = mutableListOf<View>()

    /**
     * The number font is applied once here because these two views live as long as the card;
     * per-item views get it in bind instead.
     */
    init {

        ScoringUtil.applyNumberFont(binding.authorToParTv)
        ScoringUtil.applyNumberFont(binding.grossTv)
    }

    /**
     * This and the following overrides only forward to RoundedFrameLayout's implementations,
     * naming that supertype explicitly.
     */
    override fun setAspectRatio(aspectRatio: Float) {
        super<RoundedFrameLayout>.setAspectRatio(aspectRatio)
    }

    override val aspectRationViewHelper: AspectRatioViewHelper get() = super<RoundedFrameLayout>.aspectRationViewHelper

    override fun setCornerRadius(cornerRadius: Float) {

        super<RoundedFrameLayout>.setCornerRadius(cornerRadius)
    }

    override fun setCornerPercentage(percentage: Float) {

        super<RoundedFrameLayout>.setCornerPercentage(percentage)
    }

    override val roundRadius: CornerRadius get() = super<RoundedFrameLayout>.roundRadius

    override val roundedViewHelper: RoundedViewHelper get() = super<RoundedFrameLayout>.roundedViewHelper

    /**
     * getIViewHelper supplies the helper that bind and setupFeedFollowedLayout use to reach the
     * hosting activity through getTActivity.
     */
    override fun getIViewHelper(): ViewHelper = ViewHelpers.getIViewHelper(this)

    override fun getView(): RoundCardView = this

    /**
     * Sends up to two requests: one for players not yet cached and one for the club brief when
     * ManagerHolder has none. Each sets pendingRoundId before sending. For example, a round with
     * players A and B where only B is missing sends GetPlayers for [B] alone. The message and
     * hideDetails parameters are not read here; the callbacks use the stored fields instead.
     */
    private fun fetchMissingData(roundBrief: RoundBrief, message: Message?, hideDetails: Boolean) {
        if (roundBrief.localRoundId == pendingRoundId) {
            return
        }

        // Fetch the name card of player if not available
        val nonCachedPlayerIds = roundBrief.playerIds.filter {
            ManagerHolder.instance.isPlayerMissing(it)
        }
        // pendingRoundId is only set when a request is actually sent, so a fully cached round
        // never blocks itself.
        if (nonCachedPlayerIds.size > 0) {
            pendingRoundId = roundBrief.localRoundId
            ApiClient.send(
                GetPlayersRequestData.ofPlayerIds(nonCachedPlayerIds),
                object : ApiCallback() {
                    // Clearing the marker here lets a later bind of the same round send a request
                    // again.
                    override fun onFinish(apiRequest: ApiRequest?, apiResponse: ApiResponse?) {
                        super.onFinish(apiRequest, apiResponse)
                        pendingRoundId = null
                    }

                    override fun onSuccess(apiRequest: ApiRequest, apiResponse: ApiResponse) {
                        // The cast is nullable, so a response without data leaves nameCards empty;
                        // then nothing is saved and no rebind follows.
                        val responseData =
                            apiResponse.getApiResponseData() as GetPlayersResponseData?

                        val nameCards = Lists.newArrayList<Player>()
                        // safeSize on a null list yields 0, so passing this check means
                        // responseData is non-null and the !! below holds.
                        if (responseData?.getNameCards().safeSize() > 0) {
                            nameCards.addAll(responseData!!.getNameCards())
                        }
                        // Local players are merged into the same list as name cards, so both kinds
                        // are saved in one savePlayers call.
                        if (responseData?.getLocalPlayers().safeSize() > 0) {
                            nameCards.addAll(responseData!!.getLocalPlayers())
                        }
                        if (nameCards.safeSize() > 0) {
                            ManagerHolder.instance.savePlayers(nameCards)
                            // Rebinds with the current field values rather than the brief captured
                            // when the request was sent, so a card rebound to another round in the
                            // meantime shows its latest round. The message and hideDetails passed
                            // here are also the latest ones.
                            bind(userId, this@RoundCardView.roundBrief, boundMessage, boundHideDetails)
                        }
                    }
                }
            )
        }

        // Fetch the club brief if not available
        if (ManagerHolder.instance.getClubBrief(roundBrief.clubId) == null) {
            // Shares pendingRoundId with the players request, so a round missing both kinds of
            // data sends both in this call.
            pendingRoundId = roundBrief.localRoundId
            ApiClient.send(
                GetClubBrief2sRequestData(ArrayList(arrayOf(roundBrief.clubId).toList())),
                object : ApiCallback() {
                    override fun onFinish(apiRequest: ApiRequest?, apiResponse: ApiResponse?) {
                        super.onFinish(apiRequest, apiResponse)
                        pendingRoundId = null
                    }

                    override fun onSuccess(apiRequest: ApiRequest, apiResponse: ApiResponse) {
                        val getClubBriefs =
                            (apiResponse.getApiResponseData() as GetClubBrief2sResponseData)
                                .getClubBriefs()
                        // The rebind happens only when at least one club brief came back.
                        if (getClubBriefs.safeSize() > 0) {
                            ManagerHolder.instance.saveClubBriefs(getClubBriefs)
                            bind(userId, this@RoundCardView.roundBrief, boundMessage, boundHideDetails)
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns a player item layout after letting function fill its binding. It reuses the first
     * pooled ConstraintLayout if there is one. Otherwise it inflates a new PlayerItemBinding and
     * stores the binding on the root under binding_tag, so a recycled root gives the same binding
     * back later.
     */
    private fun obtainPlayerItemLayout(function: (PlayerItemBinding) -> Unit): ConstraintLayout {
        var playerItemLayout = recycledViews.firstOrNull {
            it is ConstraintLayout
        }
        if (playerItemLayout != null) {
            recycledViews.remove(playerItemLayout)
        } else {
            val playerItemBinding = PlayerItemBinding.inflate(inflater())
            playerItemBinding.root.setTag(ViewTagKeys.binding_tag, playerItemBinding)
            playerItemLayout = playerItemBinding.root
        }

        // Only roots inflated above carry this tag, so function runs only for layouts created by
        // this method.
        val binding = playerItemLayout.getTag(ViewTagKeys.binding_tag)
        if (binding is PlayerItemBinding) {
            function.invoke(binding)
        }
        return playerItemLayout as ConstraintLayout
    }

    /**
     * Returns "-" when the player at index has no stroke. Otherwise it returns the to-par text,
     * and a leading "-" or "+" is drawn at size while the digits keep the view's size: "+3"
     * becomes a sized "+" followed by "3". Text with no leading sign is returned as is. Scores are
     * read from the stored roundBrief; in bind that is the same object as the parameter.
     */
    private fun buildScoreText(roundBrief: RoundBrief, index: Int, size: Int): CharSequence {
        var scoreText: CharSequence = "-"
        if (roundBrief.hasStrokeAtPlayerIndex(index)) {
            scoreText = RoundUtil.formatToPar(this.roundBrief.scoresOfPlayers[index])
            if (scoreText.startsWith("-") || scoreText.startsWith("+")) {
                scoreText = SpannableStringBuilder()
                    .append(SpannableHelper.sizedText(scoreText.substring(0, 1), size))
                    .append(scoreText.substring(1))
            }
        }
        return scoreText
    }

    /**
     * Fills the notification area from the round card update. The area is hidden when there is
     * none. With HTML content, the live-round text shows or hides. Without it, an honor line shows
     * by type. A birdies line follows, and the divider shows only when both lines are visible.
     */
    private fun setupFeedFollowedLayout(message: Message?) {
        val roundCardUpdate = roundBrief.getRoundCardUpdate()
        if (roundCardUpdate == null) {
            binding.notificationLayout.gone()
            return
        } else {
            binding.notificationLayout.visible()
        }

        val htmlContent = roundCardUpdate.getHtmlContent()
        if (htmlContent != null) {
            // This branch covers a viewer who is not one of the round's players, on a live round
            // with a feed message: the text gets a trailing arrow and opens
            // RoundNotificationDialog for the bound userId.
            if (!roundBrief.playerIds.contains(SessionManager.instance.getCurrentPlayerId()) &&
                ScoringUtil.isLiveRound(roundBrief) &&
                message != null
            ) {
                binding.notificationText.visible()
                binding.notificationIcon.visible()
                binding.notificationText.text = HtmlUtil.fromHtml(htmlContent)
                binding.notificationIcon.setImageResource(R.drawable.ic_round_notification)
                binding.notificationText.setTrailingDrawableRes(
                    R.drawable.ic_arrow_right,
                    10.dpToPx()
                )
                binding.notificationText.onSingleClick {
                    val activity = getIViewHelper().getTActivity() as BaseActivity
                    RoundNotificationDialog.show(
                        activity,
                        userId
                    )
                }
            } else if (ScoringUtil.isLiveRound(roundBrief) &&
                message != null
            ) {
                binding.notificationText.visible()
                binding.notificationIcon.visible()
                binding.notificationText.text = HtmlUtil.fromHtml(htmlContent)
                binding.notificationIcon.setImageResource(R.drawable.ic_round_notification)
                binding.notificationText.setTrailingDrawable(null, 0)
                binding.notificationText.setOnClickListener(null)
            } else {
                binding.notificationText.gone()
                binding.notificationIcon.gone()
            }
        } else {
            // The click listener and trailing drawable are reset before choosing the honor, since
            // an earlier bind may have set them.
            binding.notificationText.visible()
            binding.notificationIcon.visible()
            binding.notificationText.setOnClickListener(null)
            binding.notificationText.setTrailingDrawable(null, 0)
            when (roundCardUpdate.getHonorType()) {
                // Each score-breaking type passes its threshold to the same format string and
                // picks its own icon; for example, SCORE_BREAKING_80 formats honor_score_breaking
                // with 80 and shows ic_breaking_80.
                Honor.Type.SCORE_BREAKING_70 -> {
                    binding.notificationText.setTextFormat(
                        StringIds.honor_score_breaking,
                        70
                    )
                    binding.notificationIcon.setImageResource(R.drawable.ic_breaking_70)
                }

                Honor.Type.SCORE_BREAKING_80 -> {
                    binding.notificationText.setTextFormat(
                        StringIds.honor_score_breaking,
                        80
                    )
                    binding.notificationIcon.setImageResource(R.drawable.ic_breaking_80)
                }

                Honor.Type.SCORE_BREAKING_90 -> {
                    binding.notificationText.setTextFormat(
                        StringIds.honor_score_breaking,
                        90
                    )
                    binding.notificationIcon.setImageResource(R.drawable.ic_breaking_90)
                }

                Honor.Type.SCORE_BREAKING_100 -> {
                    binding.notificationText.setTextFormat(
                        StringIds.honor_score_breaking,
                        100
                    )
                    binding.notificationIcon.setImageResource(R.drawable.ic_breaking_100)
                }

                else -> {
                    binding.notificationText.gone()
                    binding.notificationIcon.gone()
                }
            }
        }

        // takeIf turns an empty list into null, so a null or empty list both take the hide branch
        // below.
        val birdiesAchievedHoleIndexes =
            roundCardUpdate.getBirdiesAchievedHoleIndexes().takeIf { it.safeSize() > 0 }
        if (birdiesAchievedHoleIndexes != null) {

            binding.birdiesText.onSingleClick {
                // Passes null as the scoring user only when the card has no feed message and the
                // bound user is the signed-in one; otherwise the bound userId goes to
                // ScoringActivity, which opens at the first birdie hole.
                val scoringUserId = if (message == null && SessionManager.instance.isCurrentUser(userId)) {
                    null
                } else {
                    this@RoundCardView.userId
                }
                // The context must be a BaseActivity, or this cast throws when the line is tapped.
                val activity = context as BaseActivity
                ScoringActivity.start(
                    activity,
                    roundBrief.localRoundId,
                    scoringUserId,
                    birdiesAchievedHoleIndexes.firstOrNull()
                )
            }
            val holeAlternateNumberStrings =
                birdiesAchievedHoleIndexes.map {
                    ScoringUtil.getHoleNumberText(
                        roundBrief,
                        it
                    )
                }
                    .toMutableList()
            // With more than three holes the count replaces the list: five holes give the format
            // the number 5 and the "holes" string. With up to three, the "hole" string and joined
            // numbers such as "3,7,12" are passed instead.
            if (holeAlternateNumberStrings.size > 3) {
                binding.birdiesText.setTextFormat(
                    if (roundCardUpdate.getBetterThanBirdies()) {
                        StringIds.better_than_birdies_on_holes
                    } else {
                        StringIds.birdies_on_holes
                    },
                    holeAlternateNumberStrings.size,
                    StringIds.holes.resString()
                )
            } else {
                binding.birdiesText.setTextFormat(
                    if (roundCardUpdate.getBetterThanBirdies()) {
                        StringIds.better_than_birdies_on_holes
                    } else {
                        StringIds.birdies_on_holes
                    },
                    StringIds.hole.resString(),
                    holeAlternateNumberStrings.joinToString(",")
                )
            }

            binding.birdiesText.visible()
            binding.birdiesIcon.visible()
        } else {
            binding.birdiesText.gone()
            binding.birdiesIcon.gone()
        }

        // The divider between the two lines is shown only when both the birdies line and the
        // notification line are visible.
        binding.notificationLine.setShown(binding.birdiesText.isViewVisible() && binding.notificationText.isViewVisible())
    }

    fun bind(userId: UserId, roundBrief: RoundBrief, message: Message?, hideDetails: Boolean) {
        // Fields are stored before anything else because fetchMissingData's callbacks and
        // setupFeedFollowedLayout read them.
        this.userId = userId
        this.roundBrief = roundBrief
        this.boundMessage = message
        this.boundHideDetails = hideDetails

        fetchMissingData(roundBrief, message, hideDetails)

        // indexOf gives -1 when userId is not a player, and max clamps that to 0; for players [A,
        // B, C] and an outside userId the focus is A. Indexing below expects playerIds to have at
        // least one entry.
        val focusedPlayerIndex = max(0, roundBrief.playerIds.indexOf(userId))

        val player = ManagerHolder.instance.getPlayer(roundBrief.playerIds[focusedPlayerIndex])

        // With no cached club brief both names are empty; a club fetch started above calls bind
        // again when it succeeds.
        val clubBrief = ScoringUtil.findClubBrief(roundBrief.clubId)
        val clubName = clubBrief?.getName() ?: ""
        val courseName = if (clubBrief != null) {
            CourseNameFormatter.getDisplayName(clubBrief.getCourse(roundBrief.courseId))
        } else {
            ""
        }

        // When the course display name starts with the club name, that course name goes in the
        // club field and the course field is blanked. With club "Lakeside" and course "Lakeside
        // North" the club field shows "Lakeside North". With no club brief both names are "", and
        // startsWith("") is true, so both fields are empty.
        binding.clubNameTv.text = if (courseName.startsWith(clubName)) courseName else clubName
        binding.courseNameTv.text = if (courseName.startsWith(clubName)) "" else courseName

        // The separator prefix is added only when the course name is shown separately. Hole count:
        // a nine-hole play uses nineHoleCount; otherwise a holeCount above nineHoleCount uses
        // fullHoleCount, else nineHoleCount. For example, holeCount 18 uses fullHoleCount.
        binding.holesTv.text = ((if (courseName.startsWith(clubName)) "" else " \ua537 ") + getString(
            StringIds.holes_count,
            if (roundBrief.play9Holes) {
                RoundSettingsHolder.nineHoleCount()
            } else if (roundBrief.holeCount > RoundSettingsHolder.nineHoleCount()) {
                RoundSettingsHolder.fullHoleCount()
            } else {
                RoundSettingsHolder.nineHoleCount()
            }
        ))

        binding.dateTv.text = DateFormatUtil.formatDate(roundBrief.startTimestamp)

        // The header avatar and to-par text belong to the focused player, not always the first in
        // playerIds.
        AvatarBinder.loadAvatar(binding.authorAvatarIm, player, 30)
        binding.authorToParTv.text = buildScoreText(roundBrief, focusedPlayerIndex, 17)

        // A fixed total of 0 strokes shows "-" instead of 0.
        binding.grossTv.text = getString(
            StringIds.gross_format,
            if (roundBrief.getFixedTotalStrokes() == 0) "-" else roundBrief.getFixedTotalStrokes()
                .toString()
        )

        //region hide extra details if needed
        binding.viewCourseTv.setVisibleIf(!hideDetails)
        // endregion

        //region 进行中群组
        if (roundBrief.confirmed || roundBrief.thru >= roundBrief.holeCount) {
            // The shader is copied from the club name and the original colours are restored,
            // undoing applyLiveThruStyle from an earlier live bind of this view.
            binding.thruTv.getPaint().setShader(binding.clubNameTv.getPaint().getShader())
            binding.thruTv.setTextColor(thruTextColors)
            // One hole uses its own string resource; any other count formats thru_holes, so thru
            // 18 appends the highlighted thru text for 18 after round_final.
            if (roundBrief.thru == 1) {
                binding.thruTv.text = SpannableHelper.appendColoredString(
                    SpannableHelper.appendString(SpannableStringBuilder(), StringIds.round_final),
                    StringIds.thru_one_hole,
                    getHighlightColor()
                )
            } else {
                binding.thruTv.text = SpannableHelper.appendColoredText(
                    SpannableHelper.appendString(SpannableStringBuilder(), StringIds.round_final),
                    getString(
                        StringIds.thru_holes,
                        roundBrief.thru
                    ),
                    getHighlightColor()
                )
            }
        } else {
            // A live round at thru 7 formats thru_format with the count 7.
            binding.thruTv.applyLiveThruStyle()
            binding.thruTv.setTextFormatCount(
                StringIds.thru_format,
                roundBrief.thru
            )
        }
        //endregion

        //region 赛事标签
        binding.liveRoundBgIm.setVisibleIf(ScoringUtil.isLiveRound(roundBrief))
        //endregion

        //region 成绩情况

        binding.strokesGainedLayout.bindStrokesGained(roundBrief)
        // The stats row and the strokes-gained block are exclusive: the stats row shows only when
        // bindStrokesGained has just hidden that block.
        binding.statsLayout.setVisibleIf(!binding.strokesGainedLayout.isViewVisible())
        if (binding.statsLayout.isViewVisible()) {
            // After the first bind the tag holds the key list. On the first bind it is null, so
            // the default three keys are used and the loop below inflates their views once. The
            // cast yields null for any other tag value, which also falls back to the defaults.
            val keys: List<Int> = binding.statsLayout.tag as? MutableList<Int>
                ?: mutableListOf(
                    StringIds.stats_pars,
                    StringIds.stats_fairways,
                    StringIds.stats_gir
                )
            if (binding.statsLayout.tag == null) {
                binding.statsLayout.tag = keys
                keys.forEachIndexed { index, key ->
                    val layout: View =
                        binding.statsLayout.getContext().inflateLayout(LayoutIds.item_round_card_stat)
                    // Each stat view takes its string resource id as its view id, so the value
                    // loop below can find it with findViewById(key).
                    layout.setId(key)

                    layout.findViewById<TextView>(ViewIds.stat_label).setText(key)

                    TextViewUtil.setAutoSizeRange(
                        layout.findViewById(ViewIds.stat_value),
                        11,
                        24
                    )
                    binding.statsLayout.addView(layout, LinearLayout.LayoutParams(
                        55.dpToPx(),
                        54.dpToPx()
                    ).apply {
                        // Every stat after the first gets a 5dp left margin; the first has none.
                        setMargins(if (index > 0) 5.dpToPx() else 0, 0, 0, 0)
                    })
                }
            }

            // The position decides the value: 0 is pars, shown as "-" while thru is 0; 1 is the
            // fairway percentage; any other position is the GIR percentage. Null stats give "-"
            // for all three.
            keys.forEachIndexed { index, key ->
                binding.statsLayout.findViewById<ViewGroup>(key).findViewById<TextView>(ViewIds.stat_value).text =
                    (roundBrief.roundBriefStats?.let {
                        when (index) {
                            0 -> {
                                if (roundBrief.thru == 0) "-" else it.getPars()
                                    .toString()
                            }

                            1 -> {
                                // With 7 fairway middles on 14 holes, 100 * 7 / 14 is 50; if its
                                // text is "50.0", the replace turns it into "50" and a "%" at size
                                // 14 follows. A zero hole count shows "-", so the division never
                                // uses 0.
                                if (it.getFairwayHoleCount() > 0) {
                                    SpannableStringBuilder(
                                        StatsFormatter2.roundOneDecimal(
                                            100.0f * it.getFairwayMiddles() / it.getFairwayHoleCount()
                                        )
                                            .toString()
                                            .replace(".0", "")
                                    )
                                        .append(
                                            SpannableHelper.sizedText(
                                                "%",
                                                14
                                            )
                                        )
                                } else {
                                    "-"
                                }
                            }

                            else -> {
                                // Same as the fairway case, using GIR hits over GIR holes.
                                if (it.getGirHoleCount() > 0) {
                                    SpannableStringBuilder(
                                        StatsFormatter2.roundOneDecimal(
                                            100.0f * it.getGir() / it.getGirHoleCount()
                                        )
                                            .toString()
                                            .replace(".0", "")
                                    )
                                        .append(
                                            SpannableHelper.sizedText(
                                                "%",
                                                14
                                            )
                                        )
                                } else {
                                    "-"
                                }
                            }
                        }
                    } ?: "-")
            }
        }
        //endregion

        //region 组队
        binding.playersLayout.setVisibleIf(
            roundBrief.playerIds.safeSize() >
                    1 && !hideDetails
        )
        if (binding.playersLayout.isViewVisible()) {
            // Children from the last bind go into the pool before the row is rebuilt, so
            // obtainPlayerItemLayout and the spacer lookup below can reuse them.
            binding.playersLayout.removeChildViews().also {
                recycledViews.addAll(it)
            }

            //region 排序
            if (binding.playersLayout.tag == null) {
                binding.playersLayout.tag = true
                binding.playersLayout.updateMargins(
                    top = AppUtil.dipToPx(8f)
                )
            }
            // The focused player moves to the front and the rest keep their order: four players
            // with focus 2 give [2, 0, 1, 3].
            var foursomeIndexes: MutableList<Int> =
                0.until(roundBrief.playerIds.safeSize()).toMutableList()
            foursomeIndexes.remove(focusedPlayerIndex)
            foursomeIndexes.add(0, focusedPlayerIndex)
            //endregion

            foursomeIndexes
                .forEachIndexed { index, foursomeIndex ->
                    val playerId = roundBrief.playerIds[foursomeIndex]
                    val player = ManagerHolder.instance.getPlayer(playerId)
                    binding.playersLayout.addView(
                        obtainPlayerItemLayout {
                            ScoringUtil.applyNumberFont(it.toParTv)
                            // When the signed-in player is in the round, every player is shown in
                            // full; otherwise a player is shown only if revealed or not anonymous
                            // in that slot.
                            val isSessionUserInRound =
                                roundBrief.playerIds.indexOf(SessionManager.instance.getCurrentPlayerId()) >= 0
                            if (ViewUtils.isRevealedPlayer(playerId) || isSessionUserInRound || !roundBrief.isAnonymous(
                                    foursomeIndex
                                )
                            ) {
                                it.playerAvatarIm.setPlayer(
                                    player,
                                    false
                                )
                                it.playerAvatarIm.getImageView().setSubscriptionInfo(player as? NameCard)
                                it.playerAvatarIm.onSingleClick {
                                    // The profile opens only for a non-null playerId; a null id
                                    // gets a red name instead of the usual text colour.
                                    playerId?.let {
                                        val activity = getIViewHelper().getTActivity()
                                        PlayerProfileActivity.start(
                                            activity,
                                            playerId
                                        )
                                    }
                                }
                                it.playerNameTv.text = RoundUtil.getPlayerName(playerId)
                                it.playerNameTv.setTextColor(
                                    if (playerId == null) {
                                        Color.RED
                                    } else {
                                        AppUtil.textColor
                                    }
                                )
                            } else {
                                // The anonymous path clears the avatar player and click listener,
                                // because a pooled item may still hold those from a shown player.
                                it.playerAvatarIm.setPlayer(
                                    null,
                                    false
                                )
                                it.playerNameTv.text = AppUtil.getString(StringIds.anonymous)
                                it.playerNameTv.setTextColor(AppUtil.textColor)
                                it.playerAvatarIm.setOnClickListener(null)
                            }

                            // Player scores use a sign size of 14, smaller than the header's 17.
                            it.toParTv.text =
                                buildScoreText(roundBrief, foursomeIndex, 14)
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0f
                        )
                    )
                    // A spacer follows every item but the last, and with exactly two players the
                    // last as well: three players give P S P S P, two give P S P S. Spacers have
                    // weight 10 and items weight 0, so the spacers share the leftover width.
                    if (index < foursomeIndexes.safeSize() - 1 || foursomeIndexes.safeSize() == 2) {
                        var view = recycledViews.firstOrNull {
                            it is Space
                        }
                        if (view != null) {
                            recycledViews.remove(view)
                        } else {
                            view = Space(binding.playersLayout.getContext())
                        }
                        binding.playersLayout.addView(
                            view,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                10f
                            )
                        )
                    }

                }
        }
        //endregion

        //region 天气
        binding.weatherLayout.also {
            val weatherCondition = roundBrief.weatherCondition
            // The whole weather block hides when the brief has no weather condition.
            it.setVisibleIf(weatherCondition != null)
            if (weatherCondition != null) {

                it.childViews().filterIsInstance<TextView>().forEach(ScoringUtil::applyNumberFont)

                val weatherIcon = DigitalCaddyHelper.getWeatherDrawableIdDetailed(
                    true,
                    weatherCondition.isNight(),
                    weatherCondition.getWeather()
                )
                // A drawable id of 0 or less means no icon, so the background is cleared and the
                // image hidden.
                binding.ivWeather.background =
                    if (weatherIcon > 0) it.resources.getDrawable(weatherIcon) else null
                binding.ivWeather.setVisibleIf(weatherIcon > 0)

                // Wind speed shows only for premium users and when DigitalCaddyHelper reports a
                // wind speed.
                binding.windLayout.setVisibleIf(IabManager.instance.isPremium() && DigitalCaddyHelper.hasWindSpeed(
                    weatherCondition.getWind()
                ))

                binding.windLayout.also {
                    if (it.isViewVisible()) {
                        // The unit follows the distance setting: meters gives kph, anything else
                        // mph. A speed of 12.6 kph shows as 13 followed by the unit_kph string.
                        binding.windSpeedTv.text =
                            if (SettingsManager.getSettings().getDistanceUnit() ==
                                Setting.DistanceUnit.METERS
                            ) {
                                Math.round(
                                    weatherCondition
                                        .getWind()
                                        .getSpeedInKPH()
                                ).toString() + " " + AppUtil.getString(
                                    StringIds.unit_kph
                                )
                            } else {
                                Math.round(
                                    weatherCondition
                                        .getWind()
                                        .getSpeedInMPH()
                                ).toString() + " " + AppUtil.getString(
                                    StringIds.unit_mph
                                )
                            }
                    }
                }

                binding.windDirectionIm.also {
                    // The arrow shows only for premium users when the degree is above -499; it is
                    // rotated 180 plus the degree, so 90 gives 270.
                    it.setVisibleIf(
                        IabManager.instance.isPremium() && weatherCondition
                            .getWind()
                            .degree > -499
                    )
                    if (it.isViewVisible()) {
                        binding.windDirectionIm.setBackgroundResource(R.drawable.ic_wind_direction)
                        binding.windDirectionIm.rotation =
                            180f + weatherCondition.getWind().degree.toFloat()
                    }
                }
            }
        }
        //endregion

        if (!hideDetails) {
            setupFeedFollowedLayout(message)
        } else {
            binding.notificationLayout.gone()
        }
    }
}

/** The player in this slot is hidden from the signed-in user by the round's visibility. */
private fun RoundBrief.isAnonymous(playerIndex: Int): Boolean =
    isInvisible(playerIndex, com.raldalin.i8birdies.manager.UserManager.userId)

/**
 * The "thru" text of a round still in play: drawn without the shader a final round copies from the
 * club name (the view may be reused), in the highlight colour.
 */
private fun TextView.applyLiveThruStyle() {
    // A paint shader takes precedence over the text colour, so the shader is cleared before the
    // highlight colour is set.
    paint.shader = null
    setTextColor(getHighlightColor())
}

/** The strokes-gained block shows only for a strokes-gained round that has its stats. */
private fun View.bindStrokesGained(roundBrief: RoundBrief) {
    // bind reads this view's visibility right after this call to decide whether the stats row
    // shows.
    setVisibleIf(roundBrief.isStrokeGainedBrief && roundBrief.roundBriefStats != null)
}
