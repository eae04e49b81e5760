/*
 * Shows one premium pro shop tutorial as a swipeable pager of slides, each with a title, a
 * description and either an image or a video. Callers start it through the companion, which turns
 * a tutorial type into an integer id and puts it in the intent. onInit2 reads that id back and
 * picks the matching slide list, title and info link. The chosen list feeds the pager adapter and
 * the page indicator, and a page-change callback keeps the indicator in step and hides it on the
 * last slide. Analytics split by tutorial: swing playback (id 7) logs each page view, and every
 * other tutorial logs title and close taps.
 */
package com.raldalin.i8birdies.proshop

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.base.ObserverActivity
import app.golf.localization.getLocalizedString
import com.raldalin.i8birdies.R
import app.resources.getHalfBaseSize
import resources.getIndicatorNormalColor
import resources.getIndicatorSelectedColor
import app.resources.setDebouncedClickListener
import app.ui.binding.BannerPagerBinding
import app.view.dpToPxInt
import app.view.setBottomDrawableRes
import app.view.setRightDrawable
import app.view.setVisibleOrGone
import com.selvoza.framework.setPaddings
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.youth.banner.config.IndicatorConfig
import statusbar.StatusBarUtil
import java.util.Locale

class PremiumTutorialActivity : ObserverActivity() {

    /**
     * The typed entry points convert the type with idOf, so they can only produce ids 0 to 6,
     * while launchWithType accepts any raw id.
     */
    companion object {
        /**
         * Example: GREEN_3D becomes id 4, which onInit2 maps to the green map slides; a type that
         * idOf does not list becomes 0 and falls into the empty else branch there.
         */
        fun launch(activity: BaseActivity, type: PremiumProShopTutorialType, finished: Boolean = false) {
            launchWithType(activity, type.idOf(), finished)
        }

        /**
         * Alias of launch with the same defaults, so finished stays false unless it is passed.
         */
        fun start(activity: BaseActivity, type: PremiumProShopTutorialType, finished: Boolean = false) =
            launch(activity, type, finished)

        /** The tutorial type a tutorial id stands for, as the status request names it. */
        fun statusTypeOf(type: Int): PremiumProShopTutorialType = type.typeFromId()

        /**
         * If the type extra is missing or null, readTutorialType falls back to 1, the plays-like
         * slides, rather than failing.
         */
        fun launchWithType(activity: BaseActivity, type: Int?, finished: Boolean) {
            val intent = Intent(activity, PremiumTutorialActivity::class.java)
            with(intent) {
                // These keys must match readTutorialType and readFinished below; a mismatch
                // silently yields their defaults of 1 and false.
                putExtra("KEY_TUTORIAL_TYPE", type)
                putExtra("KEY_TUTORIAL_FINISHED", finished)
            }
            activity.startActivityWithAnimation(intent, 0)
        }

        // Tutorial type ids: 1 plays like, 2 club recommendations, 3 distance arc,
        // 4 green 3D, 5 golf school, 6 AI swing analyzer, 7 swing playback
        fun Int.typeFromId() =
            when (this) {
                // Inverse of idOf for ids 1 to 6; every other id, 0 included, gives UNKNOWN, so
                // the two mappings have to be edited together.
                1 -> PremiumProShopTutorialType.PLAYS_LIKE
                4 -> PremiumProShopTutorialType.GREEN_3D
                3 -> PremiumProShopTutorialType.DISTANCE_ARC
                2 -> PremiumProShopTutorialType.CLUB_RECOMMENDATIONS
                5 -> PremiumProShopTutorialType.GOLF_SCHOOL
                6 -> PremiumProShopTutorialType.AI_SWING_ANALYZER
                else -> PremiumProShopTutorialType.UNKNOWN
            }

        /**
         * Returns 0 for UNKNOWN and any type not listed; no branch in onInit2 uses 0, so that id
         * shows the empty page.
         */
        fun PremiumProShopTutorialType.idOf(): Int {
            return when (this) {
                PremiumProShopTutorialType.PLAYS_LIKE -> 1
                PremiumProShopTutorialType.GREEN_3D -> 4
                PremiumProShopTutorialType.DISTANCE_ARC -> 3
                PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> 2
                PremiumProShopTutorialType.GOLF_SCHOOL -> 5
                PremiumProShopTutorialType.AI_SWING_ANALYZER -> 6
                else -> 0
            }
        }
    }

    /**
     * Lazy so the views are inflated only when onInit2 first touches binding, once the activity
     * has a working layoutInflater.
     */
    private val binding by lazy { BannerPagerBinding.inflate(layoutInflater) }
    /**
     * Lazy because the intent is not yet attached while the activity is being constructed; the
     * first read happens inside onInit2.
     */
    private val tutorialType by lazy { readTutorialType() }
    /**
     * Declaring this above finished is harmless because both are lazy: the first access in onInit2
     * resolves tutorialType and finished on demand.
     */
    private val adapter by lazy { TutorialPagerAdapter(this, tutorialType, finished) }
    private val finished by lazy { readFinished() }

    /**
     * Order matters here: currentPage must be chosen before setItems, the title and the indicator
     * read it, and setItems runs before the pager gets the adapter and before the indicator reads
     * itemCount.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(R.id.premium_tutorial)
        setContentView(binding.root)

        // Each id picks its slide list, a title, an English name and an info link string; id 7
        // passes -1 as the link so no info icon appears. Example: an id of 8 lands in else with an
        // empty list.
        currentPage = when (tutorialType) {
            1 -> TutorialTypeData(playsLikeItems, R.string.all_tutorial_plays_like_list_title, "Plays Like Distances", R.string.all_tutorial_plays_like_list_link)
            2 -> TutorialTypeData(clubRecommendationItems, R.string.all_tutorial_club_rec_list_title, "Club Recommendations", R.string.all_tutorial_club_rec_list_link)
            3 -> TutorialTypeData(distanceArcItems, R.string.all_tutorial_dist_arc_list_title, "Distance Arcs", R.string.all_tutorial_dist_arc_list_link)
            4 -> TutorialTypeData(greenMapItems, R.string.all_tutorial_green_map_list_title, "Green Maps", R.string.all_tutorial_green_map_list_link)
            5 -> TutorialTypeData(golfSchoolItems, R.string.all_tutorial_golf_school_list_title, "Golf School", R.string.all_tutorial_golf_school_list_link)
            6 -> TutorialTypeData(aiSwingItems, R.string.all_tutorial_ai_swing_list_title, "AI Swing Analyzer", R.string.all_tutorial_ai_swing_list_link)
            7 -> TutorialTypeData(swingPlaybackItems, R.string.all_tutorial_swing_playback_list_title, "instant swing playback", -1)
            else -> TutorialTypeData(emptyList(), R.string.all_empty_list_res, "", R.string.all_empty_list_res)
        }

        adapter.setItems(currentPage.data)

        binding.pager.adapter = adapter
        binding.title.setText(currentPage.titleRes)
        // linkRes above 0 is the switch for the info link: it adds the info drawable under the
        // title and makes a tap log "info" and then open the link string in a full-screen web
        // page.
        if (currentPage.linkRes > 0) {
            binding.title.setBottomDrawableRes(R.drawable.image_info)
            binding.title.setDebouncedClickListener { logAction("info")
                BaseWebActivity.startFullscreenWebPage(this, this.getString(currentPage.linkRes), false) }
        } else {
            // Clears any right drawable; no click listener is set on the title on this path.
            binding.title.setRightDrawable(null)
        }

        // The close button logs its action first, then hands over to the normal back handling.
        binding.back.setDebouncedClickListener {
            logAction("close")
            onBackPressed()
        }

        // Normal width, selected width and margins all share the half base size; the indicator
        // size is set only after setItems, so it is taken once the chosen list is in the adapter.
        with(binding.indicator.indicatorConfig) {
            setNormalColor(getIndicatorNormalColor())
            setSelectedColor(getIndicatorSelectedColor())
            setMargins(IndicatorConfig.Margins(getHalfBaseSize()))
            setNormalWidth(getHalfBaseSize())
            setSelectedWidth(getHalfBaseSize())
            setIndicatorSize(adapter.itemCount)
        }

        // The bottom padding lifts the indicator 40dp, plus the status bar height when one is
        // reported. Example: a 72px status bar at density 3 gives 72 + 120 = 192px, while a zero
        // or negative height gives just 120px.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        if (statusBarHeight <= 0) {
            binding.indicator.setPaddings(bottom = 40.dpToPxInt())
        } else {
            binding.indicator.setPaddings(bottom = statusBarHeight + 40.dpToPxInt())
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicator.onPageSelected(position)
                // The indicator hides on the last slide only. Example: four slides have lastIndex
                // 3, so pages 0 to 2 show it and page 3 hides it; an empty list has lastIndex -1,
                // which no position matches.
                binding.indicator.setVisibleOrGone(position != currentPage.data.lastIndex)

                // Only the swing playback tutorial logs page views, and the index is 1-based, so
                // position 0 is reported as 1.
                if (tutorialType == 7) {
                    val params = Bundle()
                    params.putInt("page_index", position + 1)
                    StatisticsUtil.logEvent("view_swing_playback_tutorial", params)
                }
            }
        })
    }

    override fun isTitlebarShown(): Boolean = true

    /**
     * Records a tap for every tutorial except swing playback, which returns early and only has its
     * page views logged. The title is resolved in US English so the event value does not vary with
     * the device language, and page_number is the pager's current item plus one.
     */
    fun logAction(action: String) {
        if (tutorialType == 7) return
        val params = Bundle().apply {
            putString("action", action)
            putString("title", currentPage.titleRes.getLocalizedString(this@PremiumTutorialActivity, Locale.US))
            putInt("page_number", binding.pager.currentItem + 1)
        }
        StatisticsUtil.logEvent("action_in_proshop_slide_page", params)
    }

    /** Reports the tutorial as finished to the screen that opened it. */
    fun deliverResult() {
        // Only sets RESULT_OK; the activity stays open until something else finishes it.
        setResult(RESULT_OK)
    }

    /**
     * An absent extra reads as false.
     */
    private fun readFinished() = getSerializableExtra<Boolean>("KEY_TUTORIAL_FINISHED") ?: false

    /**
     * Defaults to 1, the plays-like slides, when no type was passed.
     */
    private fun readTutorialType() = intent.getIntExtra("KEY_TUTORIAL_TYPE", 1)

    /**
     * The item lists are property initializers, built at construction, before onInit2 picks one.
     * An item carries either a drawable image or three video ids: production, canary and dev server.
     */
    private val playsLikeItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_plays_like_1_title, contentRes = R.string.all_tutorial_plays_like_1_desc,
            videoProductionId = VideoId("c7193770-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("b8d42310-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("37485e00-f801-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_plays_like_2_title, contentRes = R.string.all_tutorial_plays_like_2_desc,
            videoProductionId = VideoId("c7195e80-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("b8a71fa0-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("37485e00-f801-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_plays_like_3_title, contentRes = R.string.all_tutorial_plays_like_3_desc,
            videoProductionId = VideoId("be41ba50-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("b888c230-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("374aa7f0-f801-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_plays_like_4_title, contentRes = R.string.all_tutorial_plays_like_4_desc,
            videoProductionId = VideoId("bff81ce0-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("b88b3330-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("374a59d0-f801-11ef-b1a4-0282856cebf4")),

    )

    private val clubRecommendationItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_club_rec_1_title, contentRes = R.string.all_tutorial_club_rec_1_desc,
            videoProductionId = VideoId("bdf06600-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("f41b4ed0-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("ecaba670-f802-11ef-b1a4-0282856cebf4")),

            TutorialItem(titleRes = R.string.all_tutorial_club_rec_2_title, contentRes = R.string.all_tutorial_club_rec_2_desc,
                videoProductionId = VideoId("83cd1f70-f4de-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("f41beb10-f805-11ef-8886-02428cbb1a17"),
                videoDevId = VideoId("eca9d1b0-f802-11ef-b1a4-0282856cebf4")),


        TutorialItem(titleRes = R.string.all_tutorial_club_rec_3_title, contentRes = R.string.all_tutorial_club_rec_3_desc,
            videoProductionId = VideoId("82a2d040-f4de-11ef-93d9-06780482e2ce"), videoCanaryId  = VideoId("f41de6e0-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("eca95c80-f802-11ef-b1a4-0282856cebf4")
        ),


        TutorialItem(titleRes = R.string.all_tutorial_club_rec_4_title, contentRes = R.string.all_tutorial_club_rec_4_desc,
            videoProductionId = VideoId("be41ba50-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("b888c230-f805-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("374aa7f0-f801-11ef-b1a4-0282856cebf4")),
    )

    /**
     * Starts with an image slide, so the first page of this tutorial shows a drawable instead of a
     * video.
     */
    private val distanceArcItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_dist_arc_1_title, contentRes = R.string.all_tutorial_dist_arc_1_desc, imageRes = R.drawable.premium_tutorial_distance_arcs_xda),

        TutorialItem(titleRes = R.string.all_tutorial_dist_arc_2_title, contentRes = R.string.all_tutorial_dist_arc_2_desc,
            videoProductionId = VideoId("c7a10510-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("1aea4e30-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("0f475c60-f803-11ef-b1a4-0282856cebf4")),

            TutorialItem(titleRes = R.string.all_tutorial_dist_arc_3_title, contentRes = R.string.all_tutorial_dist_arc_3_desc,
                videoProductionId = VideoId("cee16770-03c3-11f0-b0b7-06780482e2ce"), videoCanaryId = VideoId("1af794a0-f806-11ef-8886-02428cbb1a17"),
                videoDevId = VideoId("0f5a6f30-f803-11ef-b1a4-0282856cebf4")),

    )

    private val greenMapItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_green_map_1_title, contentRes = R.string.all_tutorial_green_map_1_desc,
            videoProductionId = VideoId("0b4b18d0-f4df-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("3a8a7760-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("25427f40-f803-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_green_map_2_title, contentRes = R.string.all_tutorial_green_map_2_desc,
            videoProductionId = VideoId("073e6a30-f4df-11ef-93d9-06780482e2ce"), videoCanaryId  = VideoId("3a6a9350-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("250d1760-f803-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_green_map_3_title, contentRes = R.string.all_tutorial_green_map_3_desc,
            videoProductionId = VideoId("076ccd30-f4df-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("3a6d7980-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("25149170-f803-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_green_map_4_title, contentRes = R.string.all_tutorial_green_map_4_desc,
            videoProductionId = VideoId("0b4b18d0-f4df-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("3a961020-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("253bc880-f803-11ef-b1a4-0282856cebf4")),
    )

    /**
     * Like the distance arc list, it opens on an image slide, followed by three video slides.
     */
    private val golfSchoolItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_golf_school_1_title, contentRes = R.string.all_tutorial_golf_school_1_desc, imageRes = R.drawable.premium_tutorial_golf_school_banner),

        TutorialItem(titleRes = R.string.all_tutorial_golf_school_2_title, contentRes = R.string.all_tutorial_golf_school_2_desc,
            videoProductionId = VideoId("c6927280-f4e1-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("83e1a4b0-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("39092400-f805-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_golf_school_3_title, contentRes = R.string.all_tutorial_golf_school_3_desc,
            videoProductionId = VideoId("c49717b0-f4e1-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("83c06110-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("38f8f760-f805-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_golf_school_4_title, contentRes = R.string.all_tutorial_golf_school_4_desc,
            videoProductionId = VideoId("c86cd7d0-f4e1-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("83e8a990-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("39183f30-f805-11ef-b1a4-0282856cebf4")),
    )

    /**
     * Image slides open and close this list, with two video slides between them.
     */
    private val aiSwingItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_ai_swing_1_title, contentRes = R.string.all_tutorial_ai_swing_1_desc, imageRes = R.drawable.premium_tutorial_ai_swing_banner),

        TutorialItem(titleRes = R.string.all_tutorial_ai_swing_2_title, contentRes = R.string.all_tutorial_ai_swing_2_desc,
            videoProductionId = VideoId("76bafe80-f4e1-11ef-93d9-06780482e2ce"), videoCanaryId  = VideoId("69f179e0-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("8a42c010-f805-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_ai_swing_3_title, contentRes = R.string.all_tutorial_ai_swing_3_desc,
            videoProductionId = VideoId("714d1230-f4e1-11ef-93d9-06780482e2ce"), videoCanaryId = VideoId("69874660-f806-11ef-8886-02428cbb1a17"),
            videoDevId = VideoId("89fe15f0-f805-11ef-b1a4-0282856cebf4")),

        TutorialItem(titleRes = R.string.all_tutorial_ai_swing_4_title, contentRes = R.string.all_tutorial_ai_swing_4_desc, imageRes = R.drawable.premium_tutorial_ai_swing_banner2),
    )

    /**
     * idOf never produces 7, so the typed launch and start cannot reach this list, but
     * launchWithType with 7 can.
     */
    private val swingPlaybackItems = arrayListOf(
        TutorialItem(titleRes = R.string.all_tutorial_swing_playback_1_title, contentRes = R.string.all_tutorial_swing_playback_1_desc,
            videoProductionId = VideoId("04ec6b60-0253-11f1-9b42-06780482e2ce"),
            videoCanaryId = VideoId("e8cb93b0-f506-11f0-b973-025b6e77380d"),
            videoDevId = VideoId("e8f32ad0-f504-11f0-86ad-027d60a67153")
        ),

        TutorialItem(titleRes = R.string.all_tutorial_swing_playback_2_title, contentRes = R.string.all_tutorial_swing_playback_2_desc,
            videoProductionId = VideoId("fee26620-0252-11f1-9b42-06780482e2ce"),
            videoCanaryId = VideoId("e86e3171-f506-11f0-b973-025b6e77380d"),
            videoDevId = VideoId("e8a0c510-f504-11f0-86ad-027d60a67153")
        ),

        TutorialItem(titleRes = R.string.all_tutorial_swing_playback_3_title, contentRes = R.string.all_tutorial_swing_playback_3_desc,
            videoProductionId = VideoId("0167d880-0253-11f1-9b42-06780482e2ce"),
            videoCanaryId = VideoId("e86e3170-f506-11f0-b973-025b6e77380d"),
            videoDevId = VideoId("e8ba1970-f504-11f0-86ad-027d60a67153")
        ),
    )

    /**
     * Placeholder until onInit2 replaces it; logAction and the page callback read whichever value
     * is current at the time.
     */
    private var currentPage: TutorialTypeData = TutorialTypeData(emptyList(), R.string.all_empty_list_res, "", R.string.all_empty_list_res)
}
