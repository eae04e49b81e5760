/*
 * Holds league helpers used across screens. It formats season dates and names, maps point-rule
 * types and visibility to string resources, checks admin rights, and runs league actions: starting
 * creation, answering invitations, sharing invitation links, uploading media and offering
 * tournaments for a season. The singleton keeps shared state. A fixed temporary id marks a league
 * that has not been saved, and two in-memory maps remember invitation links per league and
 * uploaded media ids per local path, so repeated calls skip network work. The invitation, link and
 * tournament actions show progress on the activity's main presenter and report back through
 * callbacks or the league-updated app event. The last part gives the same answers as plain
 * functions that take the receiver as their first argument, with JVM names set where signatures
 * would clash.
 */
package app.league.ui

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.NumberPickerBinding as DialogNumberPickerBinding
import app.ui.binding.DialogScrollButtonPickerBinding
import app.ui.binding.SheetLeagueTournamentsBinding
import app.date.DateDialogUtil.formatDate
import app.event.EventBus2
import app.view.getStringFromContext as asString
import app.view.compressImageFile as toCompressedImagePath
import app.lifecycle.ActivityTracker
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.ServerConfig
import app.resources.buildAndShowBottomSheetDialog
import app.resources.imageUrl
import app.resources.setDebouncedClickListener
import app.resources.videoUrl
import app.resources.withColor
import app.scheduledround.ScheduledRoundInvitations
import com.raldalin.i8birdies.R.array as ArrayIds
import com.selvoza.framework.ColorIds
import app.tournament.ui.TournamentEntryCardView
import app.util.AppUtils
import app.util.IoUtils
import app.util.ThreadUtils
import app.widget.addItemSpacing
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.adapter.BaseViewBindingAdapter
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.safeSize
import app.view.setVisible
import com.selvoza.golf.common.apiservice.ServerEnvironment
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.league2.League2PointRule
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2RequestData
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.league2.DeclineLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.GetAvailableTournamentsForLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.GetAvailableTournamentsForLeague2ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import app.dialog2.NumberPickerDialog
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.leaderboard.executeAsync
import com.raldalin.i8birdies.leaderboard.loadClubBriefs
import com.raldalin.i8birdies.leaderboard.loadUserBriefs
import com.raldalin.i8birdies.leaderboard.sendAsync
import com.raldalin.i8birdies.league2.create.SelectLeagueModeActivity
import com.raldalin.i8birdies.league2.create.SetupLeagueSeasonActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.postAppEvent
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.create.SetupTournamentLeagueActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import java.io.File
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2ResponseData

/**
 * Both maps live in this object for the life of the process and are shared by every caller.
 * Nothing here removes entries, so a cached link or media id is reused until the process ends.
 */
object LeagueActions {
    /**
     * Id given to a league that is still being created and has not been saved yet.
     */
    private val tempLeagueId: League2Id = League2Id("league2_create_temp")

    /**
     * Invitation links already created, by league.
     */
    private val branchUrlCache: MutableMap<League2Id, String> = Maps.newHashMap()

    /**
     * Ids of media already uploaded, by local file path.
     */
    private val imageIdCache: HashMap<String, ImageId> = Maps.newHashMap()

    /**
     * Picks a fixed video id for the server environment: one for production, one for DEV_4, and
     * one shared by every other environment. ServerConfig.environment is read on each call.
     */
    fun getPrimaryVideoId(): VideoId =
        VideoId(
            when (ServerConfig.environment) {
                ServerEnvironment.PROD -> "4145ee00-8fe8-11ed-a4e1-06780482e2ce"
                ServerEnvironment.DEV_4 -> "7f1b5800-8fe3-11ed-903a-0282856cebf4"
                else -> "6b9a7200-8fe5-11ed-94af-025e08359f66"
            },
        )

    /**
     * Uses the same environment switch as getPrimaryVideoId with its own ids. An environment that
     * is not listed falls to the else id, so keep both switches in step.
     */
    fun getSecondaryVideoId(): VideoId =
        VideoId(
            when (ServerConfig.environment) {
                ServerEnvironment.PROD -> "59ce98d0-b3f3-11ed-8987-06780482e2ce"
                ServerEnvironment.DEV_4 -> "2f41cbb0-8fe4-11ed-903a-0282856cebf4"
                else -> "992740d0-8fe6-11ed-94af-025e08359f66"
            },
        )

    /**
     * Builds the deep-link path from the league id and the current user's id as author. With no
     * signed-in user, the string template writes the text null for authorId.
     * getOrCreateInvitationLink uses this as the link's path.
     */
    fun League2Id.buildInvitationLink(): String =
        "exampleapp://league2InvitationLink?league2Id=${id}&authorId=${UserManager.instance.getUserId()?.id}"

    /**
     * Formats the start and end of the season's duration with formatDate and joins them with a
     * spaced hyphen; formatSeasonSummary builds on this text.
     */
    fun League2Season.formatSeasonDates(): String = formatDate(duration.start) + " - " + formatDate(duration.end)

    /** The season's dates and name on one line, or on two lines when [isSingleLine] is false. */
    fun League2Season.getSeasonLabel(isSingleLine: Boolean): CharSequence = formatSeasonSummary(isSingleLine)

    /**
     * Season dates followed by the season name, shown in color on the same line or on the next one.
     */
    fun League2Season?.formatSeasonSummary(
        isSingleLine: Boolean,
        colorResId: Int = -1,
    ): CharSequence {
        // The separator is chosen before the null check: a spaced bullet for one line, otherwise a
        // line break.
        val separator = if (isSingleLine) " • " else "\n"
        // A null season gives an empty string, which is why the receiver is nullable and the
        // wrappers below can pass null through.
        if (this == null) {
            return ""
        }
        // A spannable builder is used so the colored name can be appended as a span.
        val dates = SpannableStringBuilder(formatSeasonDates())
        val nameText: CharSequence? = name
        // A null or empty name returns the dates alone, with no trailing separator.
        if (nameText.isNullOrEmpty()) {
            return dates
        }
        // Example: single line with the default color gives the dates, then " • ", then the name
        // colored season_name_single_line; multi line puts the name on the next line in
        // season_name_multi_line.
        return dates.append(separator).append(
            getName().withColor(
                if (colorResId == -1) {
                    // -1 is the marker for "no color given", so the color follows the line mode.
                    if (isSingleLine) ColorIds.season_name_single_line else ColorIds.season_name_multi_line
                } else {
                    colorResId
                },
            ),
        )
    }

    /**
     * Description resources exist for REGULAR, MAJOR and MINOR; every other type, CHAMPIONSHIP
     * among them, gets the generic other description.
     */
    fun League2PointRule.League2PointRuleType.getPointRuleDescriptionResId(): Int =
        when (this) {
            League2PointRule.League2PointRuleType.REGULAR -> ResourceIds4.point_rule_regular_description
            League2PointRule.League2PointRuleType.MAJOR -> ResourceIds4.point_rule_major_description
            League2PointRule.League2PointRuleType.MINOR -> ResourceIds4.point_rule_minor_description
            else -> ResourceIds4.point_rule_other_description
        }

    /**
     * Name resources cover REGULAR, MAJOR and CHAMPIONSHIP; MINOR and any other type get the
     * generic other name. The two mappings list different types, so each needs its own entry for a
     * new type.
     */
    fun League2PointRule.League2PointRuleType.getPointRuleNameResId(): Int =
        when (this) {
            League2PointRule.League2PointRuleType.REGULAR -> ResourceIds4.point_rule_regular_name
            League2PointRule.League2PointRuleType.MAJOR -> ResourceIds4.point_rule_major_name
            League2PointRule.League2PointRuleType.CHAMPIONSHIP -> ResourceIds4.point_rule_championship_name
            else -> ResourceIds4.point_rule_other_name
        }

    /**
     * A null visibility counts as not public.
     */
    fun League2.League2Visibility?.isPublic(): Boolean = this == League2.League2Visibility.PUBLIC

    /**
     * Any value that is not public, null included, reads as the private label, resolved through
     * the context string helper.
     */
    fun League2.League2Visibility?.getVisibilityLabel(): String =
        (if (isPublic()) ResourceIds4.league_visibility_public else ResourceIds4.league_visibility_private).asString()

    /**
     * Hands off to the league's admin check; a null entry yields a null league and so false.
     */
    fun League2Entry?.isEntryAdmin(userId: UserId? = UserManager.instance.getUserId()): Boolean =
        (this?.league).isLeagueAdmin(userId)

    /**
     * The default user is the signed-in one, read at call time. The result is false for a null
     * league or no signed-in user; otherwise League2.isAdmin decides.
     */
    fun League2?.isLeagueAdmin(userId: UserId? = UserManager.instance.getUserId()): Boolean =
        this != null && userId != null && isAdmin(userId)

    /** Only the league's admins may change what belongs to the league. */
    fun League2?.hasLeagueAccess(): Boolean = isLeagueAdmin()

    /**
     * True for a user who was invited and has not joined; someone already a member counts as not
     * pending, even if also marked invited.
     */
    fun isPendingInvitation(entry: League2Entry): Boolean = !entry.isLeagueMember && entry.isInvited

    /**
     * Matches only the fixed temporary id set in startLeagueCreation, which marks a league that is
     * not saved yet.
     */
    fun League2.isTempLeague(): Boolean = id == tempLeagueId

    fun League2Entry.isTempLeagueEntry(): Boolean = league.isTempLeague()

    /**
     * A null league is allowed: listeners get the event with an empty league extra. The invitation
     * replies use it this way to reload league lists.
     */
    fun postLeagueUpdated(league2: League2? = null) {
        postAppEvent(AppEvent.LEAGUE_UPDATED, ExtraItem.LEAGUE2(league2))
    }

    /**
     * The deletion event carries the deleted league so listeners can tell which one went away.
     */
    fun postLeagueDeleted(league2: League2) {
        postAppEvent(AppEvent.LEAGUE_DELETED, ExtraItem.LEAGUE2(league2))
    }

    /**
     * Opens a league invitation or a scheduled round invitation from a push message on the home screen.
     */
    fun handlePushMessage(message: PushMessage) {
        // Looks up a running HomeActivity. When none is tracked, the push is dropped for both
        // handled types.
        val homeActivity = ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java)
        // Only the two invitation types act; every other push type goes to the empty branch.
        when (message.type) {
            // A league invitation opens through the home screen's invite dialog with the league id
            // and sender from the message.
            PushMessage.Type.NEW_LEAGUE2_INVITATION -> {
                homeActivity?.let { act ->
                    act.showInviteWithCallback(message.league2Id, message.from, true, null)
                }
            }
            // A scheduled round invitation is shown by ScheduledRoundInvitations on the home
            // screen, with the round id and sender.
            PushMessage.Type.NEW_SCHEDULED_ROUND -> {
                homeActivity?.let { act ->
                    ScheduledRoundInvitations.showInvitation(
                        act,
                        message.scheduledRoundId,
                        message.from,
                        true,
                        null,
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Lists every whole number from min to max as text and reports the chosen number to the
     * callback, not its position.
     */
    fun BaseActivity.showNumberScrollPicker(
        min: Int,
        max: Int,
        selectedPoint: Int,
        title: CharSequence = "",
        callback: (Int) -> Unit,
    ) {
        // Example: min 1 and max 5 give [1, 2, 3, 4, 5]; min greater than max gives an empty list.
        val items = (min..max).toList()
        val binding = DialogScrollButtonPickerBinding.inflate(layoutInflater)
        binding.scrollButton.setDisplayedValues(items.map { it.toString() }.toTypedArray())
        // Turns the number into a position: selectedPoint 3 with min 1 gives index 2. A value
        // outside the range gives -1 from indexOf.
        binding.scrollButton.setValue(items.indexOf(selectedPoint))
        // On confirm, the picker's position is mapped back through items, so position 2 yields 3
        // again.
        DialogUtil.showCustomViewDialog(
            this,
            title,
            binding.root,
        ) { _ ->
            callback(items[binding.scrollButton.value])
        }
    }

    /**
     * Same flow as showNumberScrollPicker, but with the number picker layout and a required title.
     */
    fun BaseActivity.showNumberPicker(
        min: Int,
        max: Int,
        selectedPoint: Int,
        title: CharSequence,
        callback: (Int) -> Unit,
    ) {
        val items = (min..max).toList()
        val binding = DialogNumberPickerBinding.inflate(layoutInflater)
        binding.numberPicker.setDisplayedValues(items.map { it.toString() }.toTypedArray())
        // The position is found the same way, so the selected value and the range must agree as in
        // the scroll picker.
        binding.numberPicker.setValue(items.indexOf(selectedPoint))
        DialogUtil.showCustomViewDialog(
            this,
            title,
            binding.root,
        ) { _ ->
            callback(items[binding.numberPicker.value])
        }
    }

    /**
     * Starts creating a new league named after the current user, optionally with a home course.
     */
    fun BaseActivity.startLeagueCreation(
        source: String? = null,
        courseInfo: Pair<ClubBrief2, CourseId>? = null,
    ) {
        // A null or empty source is tracked as the events homepage.
        StatisticsUtil.trackCreateLeague(source.takeUnless { it.isNullOrEmpty() } ?: "events_homepage")
        val userManager = UserManager.instance
        // The default name is the user's name followed by two resource strings.
        val defaultLeagueName =
            userManager.getUserName() +
                AppUtil.getString(ResourceIds4.default_league_name_infix) +
                AppUtil.getString(ResourceIds4.default_league_name_suffix)
        val entry = League2Entry(League2(defaultLeagueName, userManager.getUserId()))
        // The temporary id marks the league as unsaved, so isTempLeague and isTempLeagueEntry
        // recognize it on the screens that follow.
        entry.league.setId(tempLeagueId)
        // A home course is set only when a club and course pair is given; it stores the club's id
        // with the course id.
        if (courseInfo != null) {
            entry.league.setHomeCourseInfo(
                League2.HomeCourseInfo(
                    courseInfo.first.id,
                    courseInfo.second,
                ),
            )
        }
        // Mode selection receives the unsaved entry, so nothing reaches the server at this point.
        SelectLeagueModeActivity.Companion.startModeSelection(this, entry)
    }

    fun BaseActivity.openLeagueEntry(league2Entry: League2Entry) {
        // An entry with at least one tournament opens on the existing-tournaments path; zero
        // tournaments opens plain mode selection.
        if (league2Entry.tournamentCount > 0) {
            SelectLeagueModeActivity.Companion.startWithExistingTournaments(this, league2Entry)
        } else {
            SelectLeagueModeActivity.Companion.startModeSelection(this, league2Entry)
        }
    }

    /**
     * Uploads a local image or video once and returns its id; returns null when the file is missing,
     * the upload is not possible or the request fails.
     */
    fun uploadLocalMedia(
        localMediaPath: String,
        mediaType: MediaType,
        nextRequestDataType: String,
    ): ImageId? {
        // The cache is keyed by the original path, so a second call for the same file returns the
        // stored id without a file check or any network work.
        imageIdCache[localMediaPath]?.let { return it }
        // A missing file or no network returns null before any upload; nothing is cached, so a
        // later call tries again.
        if (!AppUtils.fileExists(File(localMediaPath)) || !AppUtil.isNetworkAvailable()) return null
        // Only images are compressed. The compressed path is both uploaded and later tied to the
        // resulting URL.
        val mediaIdForCompressFile =
            if (mediaType == MediaType.IMG) localMediaPath.toCompressedImagePath() else localMediaPath
        // The uploader gives back an upload id or null; null ends the call with null.
        val localMediaId =
            CommonApiRequestUtil.getMediaUploader().upload(
                null,
                mediaIdForCompressFile,
            ) ?: return null
        // The second step registers the uploaded media with the server under the request type the
        // caller names, tagged with its media type.
        val requestData =
            UploadMediaRequestData(nextRequestDataType).apply {
                setS3MediaId(localMediaId)
                setS3MediaType(mediaType)
            }
        // Both network steps return their results directly, so this call blocks its thread until
        // they finish.
        val response =
            ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(requestData),
            )
        // A server error returns null and caches nothing.
        if (response.hasError()) return null
        val responseBody = response.apiResponseData as UploadMediaResponseData
        // Hands the local file to IoUtils.cacheFileForUrl under the image URL or the video URL.
        // Only the branch that matches the media type and has a returned id runs.
        if (mediaType == MediaType.IMG && responseBody.imageId != null) {
            IoUtils.cacheFileForUrl(
                File(mediaIdForCompressFile),
                AppUtil.getImageUrl(responseBody.imageId),
            )
        } else if (mediaType == MediaType.VIDEO && responseBody.videoId != null) {
            IoUtils.cacheFileForUrl(
                File(mediaIdForCompressFile),
                responseBody.videoId.videoUrl(),
            )
        }
        // The image id is preferred over the video id, and the result is stored under the original
        // path, not the compressed one.
        val resolvedId = responseBody.imageId ?: responseBody.videoId
        imageIdCache[localMediaPath] = resolvedId
        return resolvedId
    }

    /**
     * Accepts the invitation right away, or asks before declining it.
     */
    fun League2Entry.respondToInvitation(
        activity: BaseActivity,
        accept: Boolean,
    ) {
        // Declining first asks through an options dialog; accepting sends the request at once.
        if (!accept) {
            DialogUtil.showItemsDialog(
                activity,
                ResourceIds4.decline_league_invitation_title,
                ArrayIds.decline_league_invitation_options,
                ResourceIds4.decline_league_invitation_cancel,
            ) { dialog, which ->
                dialog.dismiss()
                // Option index 1 declines the invitation.
                if (which == 1) {
                    // Declines with the entry's league id; on success, league lists reload through
                    // the league-updated event.
                    DeclineLeague2RequestData(league2Id).sendAsync(
                        activity.getMainPresenter(),
                        apiSuccessCallback = { _: ApiResponseData ->
                            postLeagueUpdated(null)
                        },
                    )
                }
            }
            // This return keeps the decline path from also sending the accept request below.
            return
        }

        // On success, lists are refreshed first, then the response's error code goes to
        // ErrorHandler so an accept refused by the server is still reported.
        AcceptLeague2RequestData(league2Id).sendAsync(
            activity.getMainPresenter(),
            apiSuccessCallback = { responseData: AcceptLeague2ResponseData ->
                postLeagueUpdated(null)
                with(ErrorHandler) {
                    responseData.errorCode.handleAcceptLeague2Error(activity)
                }
            },
        )
    }

    /**
     * Returns the cached invitation link of the league, or creates one in the background.
     */
    fun BaseActivity.getOrCreateInvitationLink(
        league2Id: League2Id,
        onSuccess: (String) -> Unit,
        onFailed: (() -> Unit)? = null,
        campaign: AppsFlyerUtil.Campain = AppsFlyerUtil.Campain.LEAGUE_INVITATION,
        feature: AppsFlyerUtil.Feature = AppsFlyerUtil.Feature.SHARE_LEAGUE_INVITATION_LINK,
        channel: AppsFlyerUtil.Channel = AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX,
    ) {
        // A cache hit calls onSuccess at once on the caller's thread, with no progress shown.
        branchUrlCache[league2Id]?.let {
            onSuccess(it)
            return
        }
        // Progress shows before the background work; both the success and the error path hide it
        // again on the main thread.
        getMainPresenter().showProgress()
        // The link builder is set up and run on the shared executor, away from the calling thread.
        AppUtils.executor.execute {
            // The link is stored before switching threads, so any later call for the same league
            // hits the cache.
            AppsFlyerUtil.ShareLinkBuilder(this) { cachedUrl, _, _ ->
                branchUrlCache[league2Id] = cachedUrl
                ThreadUtils.runOnMainThread {
                    getMainPresenter().hideProgress()
                    onSuccess(cachedUrl)
                }
            }
                .setOnErrorCallback {
                    // On failure: hide progress, show a toast, then call the optional onFailed.
                    // Nothing is cached, so the next call tries again.
                    ThreadUtils.runOnMainThread {
                        getMainPresenter().hideProgress()
                        ToastUtil.showToastResource(ResourceIds4.create_invitation_link_failed)
                        onFailed?.invoke()
                    }
                }
                .setCampaign(campaign)
                .setFeature(feature)
                .setDeeplinkPath(league2Id.buildInvitationLink())
                .setChannel(channel)
                .setCustomBaseId(league2Id)
                .setShareText(AppUtil.getString(ResourceIds4.league_invitation_share_text))
                .generateLink()
        }
    }

    /**
     * Offers the available tournaments for the league season in a bottom sheet, or opens tournament
     * creation when there are none or the request fails.
     */
    fun BaseActivity.promptTournamentForLeague(
        league2: League2,
        season: League2Season,
    ) {
        // The league and season are captured once, for the local helper and the card click
        // handlers.
        val leagueAndSeason = Pair(league2, season)
        // The error path, the empty list and the create button all use this helper. It hides
        // progress before opening tournament creation with an empty first argument and the league
        // and season.
        fun openCreateTournamentPage() {
            getMainPresenter().hideProgress()
            with(TournamentEntryHelper) {
                this@promptTournamentForLeague.openCreateTournament("", leagueAndSeason)
            }
        }
        // Progress stays up until either the sheet is built or creation opens.
        getMainPresenter().showProgress()
        // The request type is chosen from the league's visibility.
        val request =
            CommonApiRequestUtil.createRequest(
                GetAvailableTournamentsForLeague2RequestData.fromLeague2Visibility(league2.visibility),
            )
        // This executor replaces a plain send. On success with entries, it adds the owners' user
        // briefs, then the clubs' briefs; each step takes the previous response and returns the
        // one passed on.
        request.setApiRequestExecutor { apiRequest ->
            val response = ApiRequestClient.send(apiRequest)
            // Also loads the owners and the clubs of the returned tournaments.
            if (!response.hasError()) {
                val data = response.apiResponseData as GetAvailableTournamentsForLeague2ResponseData
                // safeSize also handles a null list; with zero entries, the response goes on
                // unchanged.
                if (data.tournamentEntries.safeSize() > 0) {
                    val ownerIds = data.tournamentEntries.map { it.tournament.ownerId }
                    val withUsers = loadUserBriefs(ownerIds, response)
                    loadClubBriefs(TournamentEntryHelper.collectClubIds(data.tournamentEntries), withUsers)
                } else {
                    response
                }
            } else {
                response
            }
        }
        // A failed request opens tournament creation instead of the sheet.
        request.executeAsync(
            apiErrorCallback = {
                openCreateTournamentPage()
            },
            apiSuccessCallback = { res: GetAvailableTournamentsForLeague2ResponseData ->
                val entries: List<TournamentEntry> = res.tournamentEntries ?: Lists.newArrayList()
                if (entries.safeSize() > 0) {
                    // With entries, a bottom sheet offers them; an empty list goes to the else
                    // branch.
                    SheetLeagueTournamentsBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
                        createLeagueTournamentTv.setDebouncedClickListener {
                            openCreateTournamentPage()
                            dialog.dismiss()
                        }
                        // "Not now" only closes the sheet; the progress is hidden by the delayed
                        // call below.
                        notNowTv.setDebouncedClickListener {
                            dialog.dismiss()
                        }
                        recyclerView.apply {
                            // Adds 10 of spacing between the tournament cards.
                            addItemSpacing(10)
                            // The cards are built in code rather than inflated, so each needs
                            // layout params: full width, height fitting its content.
                            adapter =
                                object : BaseViewBindingAdapter<TournamentEntry>(context) {
                                    override fun onCreateViewBinding(
                                        viewType: Int,
                                        parent: ViewGroup,
                                    ): ViewBinding {
                                        val card =
                                            TournamentEntryCardView(parent.context).also {
                                                it.layoutParams =
                                                    RecyclerView.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    )
                                            }
                                        // Wraps the card as the root of a binding so the base
                                        // adapter can hold it.
                                        return BaseViewBindingAdapter.RootViewBinding(card)
                                    }

                                    override fun onBindViewBinding(
                                        viewBinding: ViewBinding,
                                        item: TournamentEntry,
                                        position: Int,
                                    ) {
                                        (viewBinding.root as? TournamentEntryCardView)
                                            ?.bindData(item) {
                                                // Shows the schedule without its status.
                                                descriptionTv.setText(
                                                    with(TournamentEntryHelper) {
                                                        item.describeSchedule(showStatus = false)
                                                    },
                                                )
                                                // Makes the card's action area visible.
                                                actionLayout.setVisible(true)
                                                // Tapping a card stamps the league and season onto
                                                // that tournament entry (changing the listed item
                                                // itself), opens tournament-league setup as an
                                                // import, then closes the sheet.
                                                root.setDebouncedClickListener {
                                                    SetupTournamentLeagueActivity.Companion.start(
                                                        this@promptTournamentForLeague,
                                                        item.apply {
                                                            this.league2 = leagueAndSeason.first
                                                            league2Season = leagueAndSeason.second
                                                        },
                                                        isFromImportTournament = true,
                                                    )
                                                    dialog.dismiss()
                                                }
                                            }
                                    }
                                }
                        }
                        // The cast is needed because the adapter property is typed as a plain
                        // RecyclerView adapter; the items are set only after the adapter is
                        // assigned.
                        @Suppress("UNCHECKED_CAST")
                        (recyclerView.adapter as BaseViewBindingAdapter<TournamentEntry>).setItems(entries)
                        // Progress is hidden 150 ms later through the sheet root's post, not at
                        // once.
                        root.postDelayed({ this@promptTournamentForLeague.getMainPresenter().hideProgress() }, 150L)
                    }
                } else {
                    // A successful response with no entries goes straight to creation.
                    openCreateTournamentPage()
                }
            },
        )
    }

    // ---- the same answers for callers that pass the receiver as the first argument ----

    /** The object itself, for callers (Java among them) that reach it through a field. */
    @JvmField
    val instance: LeagueActions = this

    /**
     * Gives the same name resource as getPointRuleNameResId; REGULAR, MAJOR and CHAMPIONSHIP have
     * their own names.
     */
    fun getPointRuleTitleRes(type: League2PointRule.League2PointRuleType): Int = type.getPointRuleNameResId()

    /**
     * Gives the description resource. The name differs from the extension's, so no JVM name is
     * needed.
     */
    fun getPointRuleLabelRes(type: League2PointRule.League2PointRuleType): Int = type.getPointRuleDescriptionResId()

    /**
     * The JVM name is needed because the isPublic extension on a nullable visibility compiles to
     * the same JVM signature.
     */
    @JvmName("isPublicOf")
    fun isPublic(visibility: League2.League2Visibility?): Boolean = visibility.isPublic()

    /**
     * The same signature clash applies; a null visibility reads as private.
     */
    @JvmName("getVisibilityLabelOf")
    fun getVisibilityLabel(visibility: League2.League2Visibility?): String = visibility.getVisibilityLabel()

    /**
     * Avoids the clash with the isTempLeague extension; true only for the temporary creation id.
     */
    @JvmName("isTempLeagueOf")
    fun isTempLeague(league2: League2): Boolean = league2.isTempLeague()

    /**
     * Checks the entry's league for the temporary id, with a JVM name for the same clash reason.
     */
    @JvmName("isTempLeagueEntryOf")
    fun isTempLeagueEntry(entry: League2Entry): Boolean = entry.isTempLeagueEntry()

    /**
     * Takes an explicit user id; a null entry or null user gives false.
     */
    @JvmName("isEntryAdminOf")
    fun isEntryAdmin(entry: League2Entry?, userId: UserId?): Boolean = entry.isEntryAdmin(userId)

    /**
     * Despite its name, this takes an entry and checks the signed-in user through the entry's
     * league.
     */
    fun isLeagueAdmin(entry: League2Entry?): Boolean = entry.isEntryAdmin()

    /** Admins manage the league's posts and settings. */
    fun League2Entry?.canManage(): Boolean = isEntryAdmin()

    /** The season's dates and name, as [formatSeasonSummary] words them. */
    fun League2Season?.describeSeason(isSingleLine: Boolean): CharSequence = formatSeasonSummary(isSingleLine)

    /**
     * Same as formatSeasonSummary with the default color; a null season gives empty text.
     */
    fun League2Season?.formatSeasonRange(isSingleLine: Boolean): CharSequence = formatSeasonSummary(isSingleLine)

    /** Admins manage the league (admins, settings, deletion). */
    fun canManageLeague(league2: League2?): Boolean = league2.isLeagueAdmin()

    /**
     * Shares its name with the entry canManage, but the receiver types differ, so the JVM
     * signatures stay apart.
     */
    fun League2?.canManage(): Boolean = isLeagueAdmin()

    /** Only an admin sets up seasons. */
    fun canCreateSeason(entry: League2Entry): Boolean = entry.isEntryAdmin()

    /** An admin adds tournaments to the running season. */
    fun isTournamentCreatable(entry: League2Entry): Boolean = entry.isEntryAdmin() && entry.currentSeasonEntry != null

    /**
     * The extension compiles with the entry as its first parameter, which matches this signature,
     * so a JVM name keeps them apart.
     */
    @JvmName("respondToInvitationOf")
    fun respondToInvitation(entry: League2Entry, activity: BaseActivity, accept: Boolean) =
        entry.respondToInvitation(activity, accept)

    /**
     * A null season gives an empty string, not null.
     */
    @JvmName("formatSeasonDatesOf")
    fun formatSeasonDates(season: League2Season?): String = season?.formatSeasonDates() ?: ""

    /**
     * Needs no JVM name: the extension also takes a color argument, so the parameter lists differ.
     */
    fun formatSeasonSummary(season: League2Season?, isSingleLine: Boolean): CharSequence = season.formatSeasonSummary(isSingleLine)

    /**
     * The tournament count decides which mode-selection path opens.
     */
    @JvmName("openLeagueEntryOf")
    fun openLeagueEntry(activity: BaseActivity, league2Entry: League2Entry) = activity.openLeagueEntry(league2Entry)

    /**
     * Shows progress, then either the sheet or tournament creation, as in the extension.
     */
    @JvmName("promptTournamentForLeagueOf")
    fun promptTournamentForLeague(activity: BaseActivity, league2: League2, season: League2Season) =
        activity.promptTournamentForLeague(league2, season)

    /**
     * No title is passed, so the dialog gets the default empty title.
     */
    @JvmName("showNumberScrollPickerOf")
    fun showNumberScrollPicker(activity: BaseActivity, min: Int, max: Int, selectedPoint: Int, callback: (Int) -> Unit) =
        activity.showNumberScrollPicker(min, max, selectedPoint, callback = callback)

    /** Opens the set-up of [season] of [league2]; only its admins may change it. */
    fun openSeasonSetup(activity: BaseActivity, league2: League2, season: League2Season) =
        SetupLeagueSeasonActivity.launch(activity, season, league2.isLeagueAdmin())

    /** A league turned out to be gone: the league lists reload without it. */
    fun resetLeagueState() = postLeagueUpdated(null)

    /**
     * Passes the explicit color on; -1 picks the default for the line mode, e.g. single line gives
     * season_name_single_line.
     */
    fun getSeasonDateText(season: League2Season?, isSingleLine: Boolean, colorResId: Int): CharSequence =
        season.formatSeasonSummary(isSingleLine, colorResId)

    /**
     * Same result as getSeasonDateText for the same arguments.
     */
    fun seasonLabel(season: League2Season?, isSingleLine: Boolean, colorResId: Int): CharSequence =
        season.formatSeasonSummary(isSingleLine, colorResId)

    /**
     * Same result as getSeasonDateText for the same arguments.
     */
    fun formatSeason(season: League2Season?, isSingleLine: Boolean, colorResId: Int): CharSequence =
        season.formatSeasonSummary(isSingleLine, colorResId)

    /**
     * A null or empty source is tracked as the homepage; a null courseInfo leaves the home course
     * unset.
     */
    @JvmName("startLeagueCreationOf")
    fun startLeagueCreation(activity: BaseActivity, source: String?, courseInfo: Pair<ClubBrief2, CourseId>?) =
        activity.startLeagueCreation(source, courseInfo)

    /**
     * Starts creation with no source and no course, so both defaults apply.
     */
    fun openCreateLeague(activity: BaseActivity) = activity.startLeagueCreation()

    /**
     * Extension shortcut with the same defaults as openCreateLeague.
     */
    fun BaseActivity.openCreateLeaguePage() = startLeagueCreation()

    /** Lists showing leagues reload. */
    fun notifyLeagueChanged() = postLeagueUpdated(null)

    /**
     * Posts the league-updated event with no league, like notifyLeagueChanged.
     */
    fun refreshLeagues() = postLeagueUpdated(null)

    /**
     * Same event as refreshLeagues; listeners cannot tell which caller sent it.
     */
    fun refreshLeagueList() = postLeagueUpdated(null)

    /** Picks a whole number from min to max, with selected preselected; the pick goes to onSelected. */
    fun BaseActivity.showNumberPickerDialog(min: Int, max: Int, selected: Int?, onSelected: (Int) -> Unit) =
        NumberPickerDialog.show(this, min, max, null, selected, onSelected)
}
