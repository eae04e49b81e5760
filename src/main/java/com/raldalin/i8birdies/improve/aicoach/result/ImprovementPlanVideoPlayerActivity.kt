/*
 * Plays one video of a swing improvement plan in a full-screen player and, when playback ends,
 * shows an action overlay that leads to a related video or drill from the same plan. Callers go
 * through start, which puts the plan and a Category into the intent. The activity reads both
 * lazily, builds category-to-video and category-to-id maps from the plan's videos, and
 * showCategory loads the chosen video and sets up the overlay's sections. The player listener
 * reveals the overlay at STATE_ENDED. The overlay's buttons call showCategory again, so one
 * activity instance can play a chain of videos.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.media3.common.Player
import com.raldalin.i8birdies.R
import app.resources.downloadVideo
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.ui.binding.ProfileRowBinding
import app.video.setMediaItem as setMediaItem2
import app.view.isVisible
import app.view.setGone
import com.google.common.collect.Maps
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.NetworkReceiver
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatisticsUtil.ClickStartNewAssessmentSource
import com.raldalin.i8birdies.util.StatisticsUtil.PremiumSource
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import feed.util.loadVideoThumbnail as loadFeedImage

// Plays an improvement plan video and, when it ends, offers the next video or drill.
class ImprovementPlanVideoPlayerActivity: VideoPlayerActivity() {

    companion object {

        /**
         * Finer than the plan's own categories: the single FITNESS plan category is split into
         * three entries, one per fitness video id, so each fitness video can be addressed on its
         * own.
         */
        enum class Category {
            EXPLAINER,
            GET_THE_FEEL,
            MAKE_IT_REAL,
            STABILITY_DRILL,
            FITNESS_LEARN,
            FITNESS_HOME,
            FITNESS_COURSE;
        }

        /**
         * Matches on the constant's name, so exactly the three FITNESS_ entries return true; any
         * constant added later counts as fitness only if its name contains that text.
         */
        fun Category.isFitness() = name.contains("FITNESS")

        private const val EXTRA_SWING_PLAN = "EXTRA_SWING_PLAN"
        private const val EXTRA_VIDEO_CATEGORY = "EXTRA_VIDEO_CATEGORY"

        /**
         * The category is resolved here, in the caller, so an UNKNOWN category or an unmatched
         * fitness video id throws before the activity is launched.
         */
        fun start(
                activity: BaseActivity,
                swingImprovementPlan: SwingImprovementPlan,
                improvementVideo: ImprovementVideo,
                videoId: VideoId,
                requestCode: Int
        ) {
            val intent = Intent(activity, ImprovementPlanVideoPlayerActivity::class.java)
            intent.putExtra(EXTRA_SWING_PLAN, swingImprovementPlan)
            intent.putExtra(EXTRA_VIDEO_CATEGORY, categoryOf(improvementVideo, videoId))
            // Only a positive requestCode is forwarded, through the animated launch; otherwise the
            // plain two-argument call is made and the caller's requestCode is not used.
            if (requestCode > 0) {
                activity.startActivityForResultWithAnimation(intent, requestCode, 2)
            } else {
                activity.startActivityForResult(intent, 2)
            }
        }

        fun startForResult(activity: BaseActivity, swingImprovementPlan: SwingImprovementPlan, improvementVideo: ImprovementVideo, videoId: VideoId, requestCode: Int) = start(activity, swingImprovementPlan, improvementVideo, videoId, requestCode)

        /**
         * For FITNESS the videoId picks the entry by equality, e.g. a videoId equal to
         * courseVideoId gives FITNESS_COURSE; with the default null, a fitness video reaches the
         * inner else and throws unless one of its ids is itself null.
         */
        fun categoryOf(
                improvementVideo: ImprovementVideo,
                videoId: VideoId? = null
        ) =
            when(improvementVideo.category) {
                ImprovementVideo.PlanVideoCategory.EXPLAINER ->
                    Category.EXPLAINER
                ImprovementVideo.PlanVideoCategory.MAKE_IT_REAL ->
                    Category.MAKE_IT_REAL
                ImprovementVideo.PlanVideoCategory.STABILITY_DRILL ->
                    Category.STABILITY_DRILL
                ImprovementVideo.PlanVideoCategory.GET_THE_FEEL ->
                    Category.GET_THE_FEEL
                ImprovementVideo.PlanVideoCategory.FITNESS ->
                    when (videoId) {
                        improvementVideo.fitnessVideoInfo.learnVideoId ->
                            Category.FITNESS_LEARN
                        improvementVideo.fitnessVideoInfo.courseVideoId ->
                            Category.FITNESS_COURSE
                        improvementVideo.fitnessVideoInfo.atHomeVideoId ->
                            Category.FITNESS_HOME
                        else -> throw RuntimeException("UNKNOWN videoId")
                    }
                else -> throw RuntimeException("UNKNOWN PlanVideoCategory")
            }
    }

    /**
     * Every view lookup in showCategory and onBackPressed goes through this binding, and
     * setContentLayout installs its root as the content view.
     */
    private val binding: ProfileRowBinding by lazy {
        ProfileRowBinding.inflate(layoutInflater)
    }
    private val tracker: VideoWatchTracker by lazy {
        VideoWatchTracker(this)
    }
    /**
     * FITNESS is handled before categoryOf is called, because categoryOf without a videoId would
     * throw for it; UNKNOWN videos are skipped, and a later video of the same category overwrites
     * an earlier one.
     */
    private val videoByCategory: HashMap<Category, ImprovementVideo> by lazy {
        val map = Maps.newHashMap<Category, ImprovementVideo>()
        for (video in swingPlan.improvementVideos) {
            if (video.category == ImprovementVideo.PlanVideoCategory.FITNESS) {
                // all fitness has the same video
                map[Category.FITNESS_LEARN] = video
                map[Category.FITNESS_HOME] = video
                map[Category.FITNESS_COURSE] = video
            } else if (video.category != ImprovementVideo.PlanVideoCategory.UNKNOWN) {
                val category = categoryOf(video)
                map[category] = video
            }
        }
        map
    }
    /**
     * Parallel to videoByCategory with the same keys, so a category found in one map is also found
     * in the other.
     */
    private val videoIdByCategory: HashMap<Category, VideoId> by lazy {
        val map = Maps.newHashMap<Category, VideoId>()
        for (video in swingPlan.improvementVideos) {
            if (video.category == ImprovementVideo.PlanVideoCategory.FITNESS) {
                // all fitness has different video
                map[Category.FITNESS_LEARN] = video.fitnessVideoInfo.learnVideoId
                map[Category.FITNESS_HOME] = video.fitnessVideoInfo.atHomeVideoId
                map[Category.FITNESS_COURSE] = video.fitnessVideoInfo.courseVideoId
            } else if (video.category != ImprovementVideo.PlanVideoCategory.UNKNOWN) {
                val category = categoryOf(video)
                map[category] = video.videoId
            }
        }
        map
    }
    /**
     * Read on first use; a missing extra or one of another type throws ClassCastException here.
     */
    private val initCategory: Category by lazy {
        getSerializableExtra(EXTRA_VIDEO_CATEGORY) as Category
    }
    private val swingPlan: SwingImprovementPlan by lazy {
        getSerializableExtra(EXTRA_SWING_PLAN) as SwingImprovementPlan
    }

    // region Implements/overrides VideoPlayerActivity's abstract or open members
    override fun onPlayerCreated(player: Player) {
        // Each state change re-derives visibility, so the overlay hides again once a new item
        // leaves STATE_ENDED.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                val isEnded = playbackState == Player.STATE_ENDED
                binding.actionLayout.setVisible(isEnded)
                // Fading the overlay out at the end keeps it from covering the action layout.
                findViewById<View>(R.id.video_overlay)!!.alpha = if (isEnded) 0.0f else 1.0f
            }
        })
    }

    override fun setContentLayout() {
        setContentView(binding.root)
    }
    // endregion

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // Offline is reported but not fatal; the initial category is still shown below, and a
        // downloaded or local video may still play.
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showToastResource(R.string.check_network)
            secondaryPresenter.showOffline()
        }

        findViewById<View>(R.id.top_bar_view)!!.setGone()

        showCategory(initCategory)
    }

    private fun showCategory(category: Category) {
        // Names the video offered in secondaryLayout. In a fitness session it cycles LEARN to HOME
        // to COURSE and back to LEARN. Otherwise only GET_THE_FEEL and MAKE_IT_REAL offer one,
        // e.g. GET_THE_FEEL gives FITNESS_HOME, and every other category gives null, which hides
        // that layout.
        val primaryCategory =
            if (initCategory.isFitness()) {
                when (category) {
                    Category.FITNESS_LEARN ->
                        Category.FITNESS_HOME
                    Category.FITNESS_HOME ->
                        Category.FITNESS_COURSE
                    else ->
                        Category.FITNESS_LEARN
                }
            } else {
                when (category) {
                    Category.GET_THE_FEEL ->
                        Category.FITNESS_HOME
                    Category.MAKE_IT_REAL ->
                        Category.FITNESS_COURSE
                    else ->
                        null
                }
            }
        // Names the drill the footer leads to. In a fitness session it equals primaryCategory,
        // which is never null there. Otherwise every branch returns a value, e.g. EXPLAINER gives
        // GET_THE_FEEL, so the assertion cannot fail.
        val secondaryCategory =
            (if (initCategory.isFitness()) {
                primaryCategory
            } else {
                when (category) {
                    Category.GET_THE_FEEL ->
                        Category.MAKE_IT_REAL
                    Category.MAKE_IT_REAL,
                    Category.FITNESS_COURSE ->
                        Category.STABILITY_DRILL
                    Category.EXPLAINER ->
                        Category.GET_THE_FEEL
                    else ->
                        Category.MAKE_IT_REAL
                }
            })!!

        // Throws if the plan has no video of this category, e.g. when a non-fitness session leads
        // to a category the plan lacks.
        val video = videoByCategory[category]!!
        val videoId = videoIdByCategory[category]!!

        // video
        if (category != Category.EXPLAINER) {
            // The EXPLAINER video is never downloaded, and the others only when not on a mobile
            // connection; playback uses whatever getVideoUrlOrPath returns.
            if (!NetworkReceiver.isMobile)
                videoId.downloadVideo()
        }
        val videoUrl = MediaUtil.getVideoUrlOrPath(videoId)!!
        // The tracker takes the title and the category name with spaces turned into underscores,
        // then follows the player for this URL.
        setVideoUrl(videoUrl) { player ->
            // track watching actions
            tracker.title = video.title
            tracker.categoryName = video.categoryName.replace(" ", "_")
            tracker.attachPlayer(player, videoUrl)
        }
        // When showCategory is called again from a button, the player already exists, so the new
        // item is set on it directly and prepared.
        player?.let {
            setMediaItem2(it, videoUrl)
            it.prepare()
        }

        binding.actionLayout.setGone()
        // onBackPressed reads this tag to learn which category ended.
        binding.actionLayout.tag = category
        // Consumes every touch so it does not reach the player beneath the overlay.
        binding.actionLayout.setOnTouchListener { _, _ -> true }
        val secondaryLayout = binding.secondaryLayout
        secondaryLayout.setVisible(primaryCategory != null)
        if (secondaryLayout.isVisible) {
            val category = primaryCategory
            // The thumbnail is for the offered video, not the current one, so a non-fitness plan
            // that offers FITNESS_HOME must carry fitness ids or this throws.
            binding.fitnessVideoIm.loadFeedImage(videoIdByCategory[category]!!)
            binding.primaryText.setText(
                when (category) {
                    Category.FITNESS_LEARN -> R.string.PS_KEEP_WARMING_UP
                    Category.FITNESS_HOME -> R.string.STRENGTHEN_YOUR_SWING_FROM_THE_COMFORT
                    else -> R.string.KEEP_LEARNING
                }
            )
            // The listener captures primaryCategory, which is non-null whenever this layout is
            // visible.
            binding.secondaryLayout.setDebouncedClick {
                onPlayClick(category, it)
            }
        }
        // Visibility depends on whether the session began on a fitness video, not on the current
        // category, so it stays the same for the whole chain.
        binding.footerLayout.setGoneOrShow(initCategory.isFitness())
        if (binding.footerLayout.isVisible) {
            val category = secondaryCategory
            binding.labelText.setText(
                    when (category) {
                        Category.GET_THE_FEEL -> R.string.PS_JUST_FEEL_IT
                        Category.MAKE_IT_REAL -> R.string.PS_TAKE_IT_TO_THE_COURSE
                        else -> R.string.PS_HOME_PRACTICE
                    }
            )
            binding.startDrillButton.setText(
                if (category == Category.GET_THE_FEEL)
                    R.string.GET_THE_FEEL
                else
                    R.string.MAKE_IT_REAL
            )
            binding.startDrillButton.setDebouncedClick {
                onStartDrillClick(category, it)
            }
        }
        // The repeat section depends on whether the current category is EXPLAINER, and the block
        // runs only when the section ends up visible.
        binding.bodyLayout.setGoneOrShow(category == Category.EXPLAINER)
        if (binding.bodyLayout.isVisible) {
            // Only MAKE_IT_REAL turns this button into a start-assessment action; every other
            // category replays itself.
            val repeatPrevious = category != Category.MAKE_IT_REAL
            if (repeatPrevious) {
                binding.repeatDrillButton.setText(
                    if (category.isFitness())
                        R.string.DO_ANOTHER_WORKOUT_RI
                    else
                        R.string.RP_REPEAT_PREVIOUS_DRILL
                )
            } else { // MAKE_IT_REAL
                CameraVideoUtils.styleButton(binding.repeatDrillButton, 2)
            }
            binding.repeatDrillButton.setDebouncedClick {
                onRepeatDrillClick(repeatPrevious, category, it)
            }
        }
    }

    override fun onBackPressed() {
        // When a finished non-explainer video's overlay is showing, back returns RESULT_OK to the
        // caller; in every other case the default back behaviour runs.
        if (binding.actionLayout.isVisible &&
                binding.actionLayout.tag != Category.EXPLAINER) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }

    }

    // region Callback methods for binding.secondaryLayout ..
    private fun onPlayClick(category: Category?, view: View) {
        // Asserts the nullable category before use; it is always non-null here, because the layout
        // that calls this is shown only when primaryCategory exists.
        category!!
        showCategory(category)
        StatisticsUtil.trackDrillPlanVideoEndClick("play_video")
    }
    // endregion

    // region Callback methods for binding.footerLayout ..
    private fun onStartDrillClick(category: Category, view: View) {
        showCategory(category)
        StatisticsUtil.trackDrillPlanVideoEndClick("start_next_drill")
    }

    /**
     * Each branch logs its own end-click event, then either replays the category in place or
     * leaves this flow for a new swing assessment.
     */
    private fun onRepeatDrillClick(repeatPrevious: Boolean, category: Category, view: View) {
        if (repeatPrevious) {
            StatisticsUtil.trackDrillPlanVideoEndClick("repeat_previous_drill")
            showCategory(category)
        } else {
            StatisticsUtil.trackDrillPlanVideoEndClick("analyze_my_swing")
            CameraVideoUtils.startNewAssessment(
                this,
                ClickStartNewAssessmentSource.DoAnother,
                PremiumSource.AiCoachAfterVideo,
                true
            )
        }
    }
    // endregion
}
