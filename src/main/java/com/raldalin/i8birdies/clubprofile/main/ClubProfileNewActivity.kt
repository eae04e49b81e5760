/*
 * Shows a golf club's profile screen, built from either a club brief or a club id passed in the
 * launching intent and loaded through ClubProfileViewModel. onInit2 seeds the view model's
 * profile, gpsPrompt and tabIndex from the intent extras, then setupViews wires the menu items and
 * the home-course button, and observeViewModel starts the loads and reacts to errors and profile
 * updates. Each profile update switches the retry view, follower item, background image, one-time
 * GPS entry and events section. The lightMode field is written by the action bar callback and the
 * error and success paths, and read by isTitlebarShown. Registered foreground events trigger
 * reloads.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.ui.binding.ClubProfileBinding
import com.google.common.base.Preconditions
import com.google.common.collect.Lists
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingBottom
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileUtil
import com.raldalin.i8birdies.clubprofile.followers.ClubProfileFollowersActivity
import com.raldalin.i8birdies.clubprofile.viewmodel.ClubProfileViewModel
import com.raldalin.i8birdies.events.CourseEventsActivity
import com.raldalin.i8birdies.feed.activity.FeedActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.bindItemWithTitleRes
import tabs.getTabKey
import viewutil.setItemVisible
import app.groupevent.showActionSheet
import resources.ConfigProvider
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.getBaseSize
import app.resources.getDoubleBaseSize
import app.resources.onClick
import app.resources.postDelayedBlock
import app.view.applyWindowInsets
import views.isViewVisible

class ClubProfileNewActivity : OverlayTrackingActivity() {
    /**
     * True while the action bar reports light mode or a refresh or error state is shown; read by
     * isTitlebarShown.
     */
    private var lightMode = false
    /**
     * Inflated on first access, which happens in setupViews before setContentView uses
     * binding.root.
     */
    private val binding: ClubProfileBinding by lazy { ClubProfileBinding.inflate(layoutInflater) }
    private val viewModel: ClubProfileViewModel by viewModels()

    private fun setupViews() {
        setToolbarItems(ResourceIds2.clubProfileToolbarItem)
        setExcludedViewIds(ResourceIds2.clubProfileExcludedView)
        setContentView(binding.root)

        // The action bar calls back with its mode whenever it changes, so the navigation bar and
        // the stored lightMode follow it.
        binding.clubProfileActionbar.attach(binding) { lightMode: Boolean, refreshing: Boolean ->
            applyLightMode(lightMode, refreshing)
        }
        // An empty listener still makes the retry view clickable, so taps on it are consumed
        // instead of reaching views behind it.
        binding.retryview.setOnClickListener { }
        // observeViewModel, which runs after this method, sets a retry handler on the same view
        // again.
        binding.retryview.setRetryHandler {
            applyLightMode(false, true)
            viewModel.loadProfile(null, binding.retryview)
        }
        binding.smartRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads with a null presenter; load-more is turned off, so only refresh
        // finishes are reported back.
        binding.smartRefreshLayout.setOnRefreshListener { viewModel.loadProfile(null, binding.retryview) }
        binding.refreshHeader.scaleInteractView = binding.remoteImage
        binding.feedPost.bindItemWithTitleRes(
            ResourceIds.feedPostIcon, ConfigProvider.feedPostTitle) {
            val privacyCourse = viewModel.profile.value
            // Ignores taps until a club id is known, for example before the first load when only a
            // brief was passed.
            privacyCourse?.clubId ?: return@bindItemWithTitleRes
            StatisticsUtil.trackCourseProfileClick("click_feed_post", getClubIdForStats())
            FeedActivity.startCourseFeed(this, privacyCourse.clubId)
        }
        binding.followers.bindItemWithTitleRes(
            ResourceIds.followersIcon, ConfigProvider.followersTitle) {
            // Requires a club brief; the whole ClubProfileData is passed on to the followers
            // screen.
            viewModel.profile.value?.clubBrief ?: return@bindItemWithTitleRes
            StatisticsUtil.trackCourseProfileClick("click_followers", getClubIdForStats())
            ClubProfileFollowersActivity.start(this, viewModel.profile.value)
        }
        binding.support.bindItemWithTitleRes(
            ResourceIds.supportIcon, ConfigProvider.supportTitle) {
            val privacyCourse = viewModel.profile.value
            privacyCourse?.clubBrief ?: return@bindItemWithTitleRes
            StatisticsUtil.trackCourseProfileClick("click_support", getClubIdForStats())
            StatisticsUtil.trackOpenProblemReporting("course_profile")
            FeedbackActivity.start(this, privacyCourse.clubBrief)
        }
        binding.facility.bindItemWithTitleRes(
            ResourceIds.facilityIcon, ConfigProvider.facilityTitle) {
            val privacyCourse = viewModel.profile.value
            // Unlike the other items, this needs only a profile object, not a brief or id inside
            // it.
            privacyCourse ?: return@bindItemWithTitleRes
            StatisticsUtil.trackCourseProfileClick("click_facility_info", getClubIdForStats())
            FacilityInfoActivity.start(this, privacyCourse)
        }
        binding.setHomeCourse.apply {
            applyWindowInsets(true)
            setOnClickListener {
                StatisticsUtil.trackSetHomeCourse("main_setup_flow")
                val privacyCourse = viewModel.profile.value
                // If this club is already the home club, the button goes straight to GPS entry;
                // otherwise the view model checks location permission first.
                if (ClubManager.isHomeClub(privacyCourse?.clubId)) {
                    viewModel.startGpsEntry(this@ClubProfileNewActivity)
                    return@setOnClickListener
                }
                viewModel.checkLocationPermission(this@ClubProfileNewActivity)
            }
        }
        // setVisible below runs before the delayed block, so the block measures the button after
        // it has been shown. With root bottom 2000, button top 1800 and base size 16, the padding
        // is 216, keeping content scrollable above the button.
        viewModel.gpsPrompt.observe(this) {
            postDelayedBlock(50) {
                val paddingBottom = if (it) {
                    binding.root.bottom - binding.setHomeCourse.top + getBaseSize()
                } else {
                    getDoubleBaseSize()
                }
                binding.scrollContent.setPaddingBottom(paddingBottom)
            }
            binding.setHomeCourse.setVisible(it)
            binding.clubProfileActionbar.refresh()
        }
    }

    /**
     * Picks the first id available: clubId, then the brief's id, then club's id, else an empty
     * string when there is no profile or no id.
     */
    private fun getClubIdForStats(): String {
        val privacyCourse = viewModel.profile.value ?: return ""
        if (privacyCourse.clubId == null) {
            return if (privacyCourse.clubBrief == null) privacyCourse.club?.id?.id ?: ""
            else privacyCourse.clubBrief.id.id!!
        }
        return privacyCourse.clubId!!.id
    }

    private fun applyLightMode(lightMode: Boolean, refreshing: Boolean) {
        // Stores true when either flag is set, but the action bar still gets both flags
        // separately. For example (false, true) stores true and makes the navigation bar light,
        // while the action bar receives false and true.
        this.lightMode = lightMode || refreshing
        applyLightNavigationBar(this.lightMode)
        binding.clubProfileActionbar.applyMode(lightMode, refreshing)
    }

    /**
     * Runs on every profile update but acts only once responseData exists. Index 0 from the intent
     * fires ENTER_GPS once; resetting to -1 stops later updates from repeating it.
     */
    private fun trackGpsEntry(privacyCourse: ClubProfileData) {
        privacyCourse.responseData ?: return
        if (viewModel.tabIndex == 0) {
            ClubProfileUtil.handleAction(ClubProfileUtil.ActionType.ENTER_GPS, privacyCourse)
        }
        viewModel.tabIndex = -1
    }

    private fun openEventCreation() {
        val privacyCourse = viewModel.profile.value
        // Passes a brief and course pair only when the loaded brief has at least one course;
        // otherwise the action sheet gets null.
        var clubBriefAndCourseId: Pair<ClubBrief2, CourseId>? = null
        val clubBrief = privacyCourse?.responseData?.clubBrief
        val courseId = clubBrief?.let { it.courses.firstOrNull()?.id }
        if (clubBrief != null && courseId != null) {
            clubBriefAndCourseId = clubBrief to courseId
        }
        showActionSheet(false, "course_profile", clubBriefAndCourseId)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // Only one of CLUB_BRIEF or CLUB_ID is normally set by the companion starters, so the
        // other cast yields null.
        val brief: ClubBrief2? = intent.getSerializableExtra("CLUB_BRIEF") as ClubBrief2?
        val id: ClubId? = intent.getSerializableExtra("CLUB_ID") as ClubId?
        viewModel.profile.value = ClubProfileData(brief, id)
        // Only startWithId writes IS_SET_HOME_COURSE, and only startWithBrief writes EXTRA_INDEX;
        // missing extras default to false and -1.
        viewModel.gpsPrompt.value =
            intent.getBooleanExtra("IS_SET_HOME_COURSE", false)
        viewModel.tabIndex =
            intent.getIntExtra(Intent.EXTRA_INDEX, -1)

        // setupViews must run first: it calls setContentView, and observeViewModel then installs
        // the retry handler after the one set there.
        setupViews()
        observeViewModel()

        // Only these five events are registered here; the league and tournament cases in
        // onActivityEvent2 fire only if they are delivered some other way.
        registerFg("EVENT_REFRESH_COURSE_PROFILE")
        registerFg("EVENT_DELETE_RATING")
        registerFg("EVENT_ROUND_CONFIRMED")
        registerFg("EVENT_ROUND_START")
        registerFg("EVENT_ROUND_UPDATED")
    }

    override fun isTitlebarShown(): Boolean {
        return lightMode
    }

    /**
     * A profile refresh request reloads through secondaryPresenter; round, rating, league and
     * tournament changes reload quietly with a null presenter.
     */
    override fun onActivityEvent2(event: String, data: Bundle?) {
        super.onActivityEvent2(event, data)
        when (event) {
            "EVENT_REFRESH_COURSE_PROFILE" ->
                viewModel.loadProfile(secondaryPresenter, binding.retryview)
            "EVENT_DELETE_RATING",
            "EVENT_ROUND_UPDATED",
            "EVENT_ROUND_START",
            "EVENT_ROUND_CONFIRMED",
            "LEAGUE_DELETED",
            "TOURNAMENT_ENTRY_UPDATED",
            "LEAGUE_UPDATED",
            "TOURNAMENT_ENTRY_DELETED" ->
                viewModel.loadProfile(null, binding.retryview)
        }
    }

    private fun observeViewModel() {
        // Starts both the profile load and the club refresh as soon as observers are attached.
        viewModel.loadProfile(secondaryPresenter)
        viewModel.refreshClub(secondaryPresenter)
        // A failure shows the full-screen retry view only when no response has loaded yet;
        // otherwise the old content stays. The refresh indicator always ends as failed.
        viewModel.errors.observe(this) {
            val privacyCourse = viewModel.profile.value
            if (privacyCourse?.responseData == null) {
                binding.retryview.setVisible(true)
                binding.retryview.showError()
                applyLightMode(lightMode = true, refreshing = true)
            }
            binding.smartRefreshLayout.finishRefresh(false)
        }
        // Retry repeats both initial loads and shows a loading state in the meantime.
        binding.retryview.setRetryHandler {
            binding.retryview.showLoading()
            viewModel.loadProfile(secondaryPresenter)
            viewModel.refreshClub(secondaryPresenter)
        }
        viewModel.profile.observe(this) { profile ->
            binding.smartRefreshLayout.finishRefresh(true)
            if (binding.retryview.isViewVisible()) {
                binding.retryview.setVisible(false)
                applyLightMode(lightMode = false, refreshing = false)
            }

            val followerCount = viewModel.profile.value?.responseData?.clubCounter?.followers
            // A missing counter counts as zero, so the followers item is hidden until at least one
            // follower exists.
            val followers = (followerCount ?: 0) > 0
            binding.followers.setItemVisible(followers)
            var imageUrl =
                profile.clubBrief?.backgroundImageUrl
            // Falls back from the brief's background URL to a large image URL built from its image
            // id; nothing is loaded if both are empty.
            if (imageUrl.isNullOrEmpty()) {
                imageUrl = MediaUtil.getLargeImageUrl(
                    profile.clubBrief?.backgroundImageId)
            }
            if (!imageUrl.isNullOrEmpty()) {
                binding.remoteImage.loadImage(
                    AppUtil.resources.getDrawable(
                        ResourceIds.defaultClubBackground), imageUrl, false, true)
            }
            trackGpsEntry(profile)

            // show events or not ?
            val eventList = viewModel.profile.value?.responseData?.socialEvents
            val socialEvents = eventList ?: Lists.newArrayList()
            var needShowEvents = socialEvents.isNotEmpty()
            // The arrow shows when there are upcoming social events or at least one finished
            // event; a null finished count counts as zero.
            binding.eventsArrowIm.setVisible(
                if (needShowEvents) true
                else {
                    var finishedEventCount =
                        viewModel.profile.value?.responseData?.finishedEventsCount
                    if (finishedEventCount == null) finishedEventCount = 0
                    finishedEventCount > 0
                })
            // The events list click is attached only while the arrow is visible.
            if (binding.eventsArrowIm.isVisible) {
                binding.eventsLayout.onClick {
                    CourseEventsActivity.start(this@ClubProfileNewActivity, viewModel.profile.value!!.clubId)
                }
            }

            // Inverted here, the flag now means "no social events". For an empty list it becomes
            // true, hiding the recommended list, showing the empty layout with its create button,
            // and returning early.
            needShowEvents = !needShowEvents
            binding.recommendedEventLayout.setGoneOrShow(needShowEvents)
            binding.recommendedEventEmptyLayout.setVisible(needShowEvents)
            if (needShowEvents) {
                binding.createEventByEmptyTv.onClick {
                    openEventCreation()
                }
                return@observe
            }
            // Reached only with at least one social event, which fills the recommended list and
            // shows its title.
            binding.recommendedEvents.showEvents(socialEvents, "course_profile")
            val titleLayout = binding.recommendedEvents.viewBinding.titleLayout
            titleLayout.setGoneOrShow(true)

            binding.createEventTv.onClick {
                openEventCreation()
            }
        }
    }

    companion object {
        /**
         * Delegates to startWithBrief with the default initAction of -1.
         */
        fun startByBrief(activity: Activity, clubBrief: ClubBrief2, source: StatisticsUtil.CourseRecommendSource?) {
            startWithBrief(activity, clubBrief, source)
        }

        /**
         * Opens the profile from a brief and records a course click; a null source is tracked as
         * "others". initAction becomes tabIndex, where 0 triggers GPS entry once data loads.
         */
        fun startWithBrief(activity: Activity, clubBrief: ClubBrief2,
                              source: StatisticsUtil.CourseRecommendSource? = null,
                              initAction: Int = -1) {
            // Throws a NullPointerException for a null brief, for example one that came from Java
            // code.
            Preconditions.checkNotNull(clubBrief)
            val intent = Intent(activity, ClubProfileNewActivity::class.java)
            intent.putExtra("CLUB_BRIEF", clubBrief)
            intent.putExtra(Intent.EXTRA_INDEX, initAction)
            activity.startActivity(intent)
            StatisticsUtil.trackCourseClick(source?.source ?: "others", StatisticsUtil.unset.getTabKey())
        }

        /**
         * Overload starting from an id; it never requests the home-course prompt.
         */
        fun start(activity: Activity, clubId: ClubId, source: StatisticsUtil.CourseRecommendSource? = null) =
            startWithId(activity, clubId, source)

        /**
         * Starts from a brief with no source and no initial action.
         */
        fun start(activity: Activity, clubBrief: ClubBrief2) = startWithBrief(activity, clubBrief)

        /**
         * Starts from an id with no source and no home-course prompt.
         */
        fun startWithClubId(activity: Activity, clubId: ClubId) = startWithId(activity, clubId)

        fun startById(activity: Activity, clubId: ClubId, source: StatisticsUtil.CourseRecommendSource?) {
            startWithId(activity, clubId, source)
        }

        /**
         * Opens the profile from a club id. isSetHomeCourse becomes the initial gpsPrompt value,
         * which shows the set-home-course button.
         */
        fun startWithId(activity: Activity, clubId: ClubId,
                           source: StatisticsUtil.CourseRecommendSource? = null,
                           isSetHomeCourse: Boolean = false) {
            // Throws a NullPointerException for a null id, for example one that came from Java
            // code.
            Preconditions.checkNotNull(clubId)
            val intent = Intent(activity, ClubProfileNewActivity::class.java)
            intent.putExtra("CLUB_ID", clubId)
            intent.putExtra("IS_SET_HOME_COURSE", isSetHomeCourse)
            activity.startActivity(intent)
            StatisticsUtil.trackCourseClick(source?.source ?: "others", StatisticsUtil.unset.getTabKey())
        }
    }
}
