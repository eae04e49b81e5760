/*
 * Shows the premium Pro Shop page: a random greeting, usage statistics, the latest feature
 * messages, a tutorial checklist, premium friends, feature lists, a banner carousel and partner
 * cards. onInitView builds the parts that do not depend on server data. Each onResume refreshes
 * the friends strip and, while tutorials remain unfinished, fetches the page data.
 * FetchDataCallback then calls the companion's static functions, which forward to the private show
 * methods and store the completed tutorials read by the checklist and tutorial launches. Closing a
 * feature message goes through FeatureIgnoreCallback, which calls back to show the next message in
 * the same list.
 */
package com.raldalin.i8birdies.proshop

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.dialog3.loadAvatar
import app.lifecycle.ViewBindingProvider
import app.golf.localization.getLocalizedString
import com.raldalin.i8birdies.R
import app.resources.ServerConfig
import app.resources.appendColoredResourceSized
import app.resources.getDoubleBaseSize
import app.resources.getHalfBaseSize
import app.resources.getIconBackgroundColor
import resources.getIndicatorNormalColor as getNormalIndicatorColor
import resources.secondaryColor as getSecondaryTextColor
import resources.getIndicatorSelectedColor as getSelectedIndicatorColor
import app.resources.setClickListener
import app.util2.Clock
import app.ui.binding.PartnerCardBinding
import app.ui.binding.ProshopHeaderBinding
import app.ui.binding.RoundedTextRowBinding
import app.view.dpToPxInt
import app.view.isVisible
import app.view.load
import feed.util.loadImageInto
import app.view.recycleAllChildViews
import app.view.setFormattedText
import app.view.setGone
import app.view.setRightDrawableWithPadding
import app.view.setVisibleOrGone
import com.google.common.collect.Lists
import com.raldalin.i8birdies.R as FrameworkR
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.setTextAppearanceRes
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.partner.PartnershipModule
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumUsageStatistics
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumProShopPageRequestData
import com.selvoza.golf.common.bean.request.premiumintro.IgnoreLatestFeatureMessageRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.school.coach.StudentSwingReviewActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingTutorialActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.youth.banner.config.IndicatorConfig
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.random.Random

class ProShopPremiumFragment : BaseFragment(), ViewBindingProvider<ProshopHeaderBinding> {
    /**
     * Every tutorial type except UNKNOWN, in enum order. Its size is the checklist's section count
     * and the total that onResume compares against.
     */
    private val allTutorials = PremiumProShopTutorialType.entries.filter { it != PremiumProShopTutorialType.UNKNOWN }
    /**
     * Replaced by the server's list on each successful fetch. It is empty until then, so the first
     * onResume fetches unless there are no tutorial types.
     */
    private var completedTutorials = emptyList<PremiumProShopTutorialType>()
    /**
     * Set from the GO_TO_PARTNER argument and cleared after the scroll is posted, so only the
     * first load after it is set scrolls to the partners.
     */
    private var goToPartner = false
    /**
     * Drawn once per fragment instance, so refetches keep the same greeting. Values 0 to 3 pick
     * greetings 1 to 4, and 4 falls to greeting 5.
     */
    private val randomIndex = (0..4).random(Random)
    /**
     * A link of -1 marks the banner that opens the AI swing analyzer tutorial instead of a link.
     * Advanced Stats uses the debug link resource in debug builds.
     */
    private val features = listOf(
        BannerData(R.drawable.proshop_banner_swing_analyzer, "AI Swing Analyzer", R.string.ai_swing_analyzer, -1),
        BannerData(R.drawable.proshop_banner_advanced_stats, "Advanced Stats", R.string.advanced_stats,
            run {
                if (ServerConfig.isDebugBuild) {
                    R.string.proshop_advanced_stats_link_debug
                } else {
                    R.string.proshop_advanced_stats_link
                }
            }),
        BannerData(R.drawable.proshop_banner_shot_dispersion, "Shot Dispersion Insights", R.string.shot_dispersion_insights,
            R.string.proshop_shot_dispersion_link),
        BannerData(R.drawable.proshop_banner_strokes_gained, "Strokes Gained", R.string.strokes_gained,
            R.string.proshop_strokes_gained_link),
        BannerData(R.drawable.proshop_banner_smart_tracking, "Smart Tracking", R.string.strokes_gained,
            getSmartTrackingLinkRes()),
    )

    companion object {
        // These functions give the response callbacks a way to reach the fragment's private state
        // and show methods.
        @JvmStatic
        fun setCompletedTutorials(fragment: ProShopPremiumFragment, tutorials: List<PremiumProShopTutorialType>) {
            fragment.completedTutorials = tutorials
        }

        @JvmStatic
        fun showGreetingStatic(fragment: ProShopPremiumFragment) {
            fragment.showGreeting()
        }

        @JvmStatic
        fun showUsageStatisticsStatic(fragment: ProShopPremiumFragment, statistics: PremiumUsageStatistics) {
            fragment.showUsageStatistics(statistics)
        }
        @JvmStatic
        fun showLatestFeatureAt(fragment: ProShopPremiumFragment, messages: List<Message>?, index: Int) {
            fragment.updateFeatureMessage(messages, index)
        }
        @JvmStatic
        fun showCheckListStatic(fragment: ProShopPremiumFragment) {
            fragment.showCheckList()
        }
        @JvmStatic
        fun showPartnershipsStatic(fragment: ProShopPremiumFragment, partnershipModules: List<PartnershipModule>) {
            fragment.showPartnerships(partnershipModules)
        }
        @JvmStatic
        fun requestPartnerScroll(fragment: ProShopPremiumFragment) {
            fragment.scrollToPartnerIfPending()
        }
    }

    /**
     * Adds one 56dp tappable row with a right arrow. A tap first logs the title. It then opens the
     * tutorial when a type is given, passing whether that tutorial is already completed. Otherwise
     * it opens the link, and with neither it only logs.
     */
    private fun addFeatureRow(layout: LinearLayout, titleRes: Int, type: PremiumProShopTutorialType?, linkRes: Int?) {
        val title = AppUtil.getString(titleRes)
        val row = TextView(layout.context)
        row.setRightDrawableWithPadding(R.drawable.ic_arrow_right, 10.dpToPxInt())
        row.setTextAppearanceRes(R.style.proshop_list_item_text)
        row.gravity = Gravity.CENTER_VERTICAL
        row.text = title
        layout.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.dpToPxInt()))
        row.setClickListener {
            val bundle = Bundle()
            bundle.putString("title", title)
            StatisticsUtil.logEvent("click_feature_in_proshop", bundle)
            if (type != null) {
                val completed = completedTutorials.contains(type)
                PremiumTutorialActivity.start(tActivity as BaseActivity, type, completed)
            } else if (linkRes != null) {
                openFeatureLink(titleRes, linkRes)
            }
        }
    }

    /**
     * Rounds played is always first. Handicap improvement and tracked shots are added when they
     * pass their thresholds, while practice hours, analyzed swings and holes played only fill
     * places left below three. Holes is added whenever fewer than three remain, so the list holds
     * two or three items before shuffling, and the on-screen order is random.
     */
    private fun buildStatisticsItems(statistics: PremiumUsageStatistics): List<StatisticsItem> {
        val items = ArrayList<StatisticsItem>()
        val roundsText = SpannableStringBuilder()
            .append(AppUtil.getQuantityString(R.plurals.proshop_rounds_count, statistics.rounds))
            .append("\n")
        items.add(StatisticsItem(R.drawable.proshop_stat_rounds, "",
            roundsText.appendColoredResourceSized(R.string.proshop_rounds_played, getSecondaryTextColor())))
        // Shown only when the value is at least 2 and not exactly 1000. It is rounded and shown
        // negated as icon text instead of a drawable, so 2.6 appears as "-3".
        if (statistics.handicapImprovement != 1000.0f && statistics.handicapImprovement >= 2.0f) {
            val improvement = statistics.handicapImprovement.roundToInt()
            val handicapText = SpannableStringBuilder()
                .append(AppUtil.getQuantityString(R.plurals.proshop_handicap_strokes_count, improvement))
                .append("\n")
            items.add(StatisticsItem(0, (-improvement).toString(),
                handicapText.appendColoredResourceSized(R.string.proshop_handicap_improved, getSecondaryTextColor())))
        }
        // Tracked shots need at least 5, practice at least 100 minutes and swings at least 3.
        // Holes has no threshold.
        if (statistics.trackedShots >= 5) {
            val shotsText = SpannableStringBuilder()
                .append(AppUtil.getQuantityString(R.plurals.proshop_tracked_shots_count, statistics.trackedShots))
                .append("\n")
            items.add(StatisticsItem(R.drawable.proshop_stat_shots, "",
                shotsText.appendColoredResourceSized(R.string.proshop_shots_tracked, getSecondaryTextColor())))
        }
        if (items.size < 3 && statistics.practiceMinutes >= 100) {
            // Minutes become rounded hours: 130 minutes gives 2.17, shown as 2.
            val hours = (statistics.practiceMinutes / 60.0f).roundToInt()
            val practiceText = SpannableStringBuilder()
                .append(AppUtil.getQuantityString(R.plurals.proshop_practice_hours_count, hours))
                .append("\n")
            items.add(StatisticsItem(R.drawable.proshop_stat_practice, "",
                practiceText.appendColoredResourceSized(R.string.proshop_practice_hours, getSecondaryTextColor())))
        }
        if (items.size < 3 && statistics.analyzedSwings >= 3) {
            val swingsText = SpannableStringBuilder()
                .append(AppUtil.getQuantityString(R.plurals.proshop_analyzed_swings_count, statistics.analyzedSwings))
                .append("\n")
            items.add(StatisticsItem(R.drawable.proshop_stat_swings, "",
                swingsText.appendColoredResourceSized(R.string.proshop_swings_analyzed, getSecondaryTextColor())))
        }
        if (items.size < 3) {
            val holesText = SpannableStringBuilder()
                .append(AppUtil.getQuantityString(R.plurals.proshop_played_holes_count, statistics.playedHoles))
                .append("\n")
            items.add(StatisticsItem(R.drawable.proshop_stat_holes, "",
                holesText.appendColoredResourceSized(R.string.proshop_holes_played, getSecondaryTextColor())))
        }
        val shuffledItems = items.shuffled()
        // An empty card keeps the row at three columns
        if (shuffledItems.size < 3) {
            (shuffledItems as MutableList<StatisticsItem>).add(StatisticsItem(0, "", null))
        }
        return shuffledItems
    }

    /**
     * Requests the page data behind the full-page loading indicator. The callback, tied to this
     * fragment's lifecycle, either fills every section or shows the retry view.
     */
    private fun fetchData() {
        val requestData = GetPremiumProShopPageRequestData()
        val lifecycle = lifecycle
        val indicator = fullLoadingIndicator
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        ApiClient.instance.execute(request, FetchDataCallback(lifecycle, indicator, this, this))
    }

    /**
     * Two link resources are routed to native screens by comparing resource ids. Any other link
     * string is parsed as a URI, and its messageId query parameter opens the HTML intro page. The
     * view is logged with the title resolved in US English, so the logged name is the same in
     * every app language.
     */
    private fun openFeatureLink(titleRes: Int, linkRes: Int) {
        if (linkRes == getSmartTrackingLinkRes()) {
            SmartTrackingTutorialActivity.start(tActivity as BaseActivity)
            return
        }
        if (linkRes == getSwingReviewLinkRes()) {
            // Non-coaches get the student review screen. Coaches go to the swing review inside the
            // home screen.
            if (!UserManager.instance.isCoach()) {
                StudentSwingReviewActivity.start(tActivity as BaseActivity)
                return
            }
            HomeActivity.startSwingReview(tActivity as BaseActivity)
            return
        }
        val messageId = DeepLinkActivity.getParameter(Uri.parse(AppUtil.getString(linkRes)), "messageId")
        PremiumIntroHtmlActivity.startWithMessageId(tActivity, MessageId(messageId))
        StatisticsUtil.logFeatureView(titleRes.getLocalizedString(requireContext(), Locale.US), "brief_view")
    }

    private fun scrollToPartnerIfPending() {
        if (!goToPartner) {
            return
        }
        // Posted so the scroll runs after layout, when partnerLayout.top accounts for the cards
        // just added.
        requireBinding().scrollView.post {
            requireBinding().scrollView.smoothScrollTo(0, requireBinding().partnerLayout.top)
        }
        // Cleared at once so later fetches from onResume do not scroll again.
        goToPartner = false
    }

    /**
     * Shows the message at index with its title, content and first image. Tapping it opens the
     * message, and closing it sends an ignore request whose callback calls this again with index +
     * 1. A null or empty list or an out-of-range index hides the section: closing the second of
     * two messages (index 1) leads to index 2 and hides it.
     */
    private fun updateFeatureMessage(messages: List<Message>?, index: Int = 0) {
        val message = messages?.getOrNull(index)
        if (!messages.isNullOrEmpty() && message != null) {
            requireBinding().featureTitle.text = message.topic?.title
            requireBinding().featureContent.text = message.topic?.content
            val mediaInfo = message.topic?.firstMediaInfo
            // Without media the image view keeps whatever it showed before.
            if (mediaInfo != null) {
                requireBinding().featureImage.loadImageInto(mediaInfo.imageInfo?.imageId)
            }
            requireBinding().featureLayout.setClickListener {
                val bundle = Bundle()
                bundle.putString("title", message.topic?.title)
                StatisticsUtil.logEvent("click_update_in_proshop", bundle)
                PremiumIntroHtmlActivity.startWithMessage(tActivity, message)
            }
            requireBinding().featureClose.setClickListener {
                val bundle = Bundle()
                bundle.putString("title", message.topic?.title)
                StatisticsUtil.logEvent("close_update_in_proshop", bundle)
                val requestData = IgnoreLatestFeatureMessageRequestData(message.id)
                val lifecycle = lifecycle
                val indicator = progressIndicator
                val request = CommonApiRequestUtil.createRequest(requestData)
                request.setApiRequestExecutor(null)
                // The same list and index go to the callback, so the next message comes from this
                // list rather than a new fetch.
                ApiClient.instance.execute(request, FeatureIgnoreCallback(lifecycle, indicator, this, messages, index))
            }
            // The "next" hint appears only when another message follows this one.
            requireBinding().latestNext.setVisibleOrGone(messages.getOrNull(index + 1) != null)
            return
        }
        requireBinding().latestFeatureLayout.setGone()
    }

    /**
     * Fills a list of premium friends' name cards and hides the strip when it stays empty. Each of
     * the three avatar slots shows the card at its position or is hidden. The tip text is chosen
     * by how many cards came back.
     */
    private fun showFriends() {
        val friends = Lists.newLinkedList<NameCard>()
        val friendCount = PlayerManager.instance.collectPremiumFriends(friends, 3, true)
        if (friends.isEmpty()) {
            requireBinding().friendLayout.setGone()
            return
        }
        requireBinding().friendLayout.setVisibleOrGone(true)
        val borderColor = Color.parseColor("#35353E")
        requireBinding().friend1.setBorder(borderColor, 2.dpToPxInt())
        requireBinding().friend2.setBorder(borderColor, 2.dpToPxInt())
        requireBinding().friend3.setBorder(borderColor, 2.dpToPxInt())
        val firstCard = friends.getOrNull(0)
        if (firstCard != null) {
            requireBinding().friend1.setVisibleOrGone(true)
            requireBinding().friend1.loadAvatar(firstCard)
        } else {
            requireBinding().friend1.setGone()
        }
        val secondCard = friends.getOrNull(1)
        if (secondCard != null) {
            requireBinding().friend2.setVisibleOrGone(true)
            requireBinding().friend2.loadAvatar(secondCard)
        } else {
            requireBinding().friend2.setGone()
        }
        val thirdCard = friends.getOrNull(2)
        if (thirdCard != null) {
            requireBinding().friend3.setVisibleOrGone(true)
            requireBinding().friend3.loadAvatar(thirdCard)
        } else {
            requireBinding().friend3.setGone()
        }
        when (friends.size) {
            1 -> requireBinding().friendTips.setFormattedText(R.string.proshop_friend_tips_one, friends[0].name)
            2 -> requireBinding().friendTips.setFormattedText(R.string.proshop_friend_tips_two, friends[0].name,
                friends[1].name)
            // With three cards, the tip names the first friend and passes the returned count minus
            // one: a count of 7 passes 6. Any other size leaves the tip text unchanged.
            3 -> requireBinding().friendTips.setFormattedText(R.string.proshop_friend_tips_more, friends[0].name,
                friendCount - 1)
        }
    }

    /**
     * Newly published modules come first, each group shuffled separately, and the section hides
     * when there are none. The container is emptied before cards are added, so repeated fetches do
     * not stack cards. With more than one card, each is 100dp narrower than the screen instead of
     * 40dp, leaving room at the edge where the next card shows.
     */
    private fun showPartnerships(partnershipModules: List<PartnershipModule>) {
        val newModules = partnershipModules.filter { it.isNewPublished(Clock.now()) }.shuffled()
        val otherModules = partnershipModules.filter { !it.isNewPublished(Clock.now()) }.shuffled()
        val modules = newModules + otherModules
        requireBinding().partnerLayout.setVisibleOrGone(modules.isNotEmpty())
        requireBinding().partnerContainer.removeAllViews()
        requireBinding().partnerIndicator.indicatorConfig.setMargins(IndicatorConfig.Margins(getHalfBaseSize()))
        requireBinding().partnerIndicator.indicatorConfig.setNormalColor(getNormalIndicatorColor())
        requireBinding().partnerIndicator.indicatorConfig.setNormalWidth(getHalfBaseSize())
        requireBinding().partnerIndicator.indicatorConfig.setSelectedColor(getSelectedIndicatorColor())
        requireBinding().partnerIndicator.indicatorConfig.setSelectedWidth(getHalfBaseSize())
        // Resets the indicator to page 0 for the new module count. Scrolling updates it
        // afterwards.
        requireBinding().partnerIndicator.onPageChanged(modules.size, 0)
        val itemWidth = if (modules.size > 1) {
            AppUtil.displayMetrics.widthPixels - 100.dpToPxInt()
        } else {
            AppUtil.displayMetrics.widthPixels - 40.dpToPxInt()
        }
        for (module in modules) {
            val itemBinding = PartnerCardBinding.inflate(layoutInflater)
            itemBinding.logo.load(MediaUtil.getImageUrl(module.logoImageId))
            itemBinding.root.setClickListener {
                val bundle = Bundle()
                bundle.putString("brand_name", module.brand)
                bundle.putString("product_id", IabManager.instance.getProductId())
                StatisticsUtil.logEvent("claim_discount", bundle)
                // runCatching swallows any failure from parsing the link or starting an activity
                // for it, instead of throwing it from the click.
                runCatching {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(module.ctaLinkUrl)
                    startActivity(intent)
                }
            }
            itemBinding.action.text = module.ctaButtonName
            itemBinding.title.text = module.title
            itemBinding.brand.text = module.brand
            itemBinding.desc.text = module.desc
            itemBinding.newImage.setVisibleOrGone(module.isNewPublished(Clock.now()))
            itemBinding.action.setVisibleOrGone(!module.ctaButtonName.isNullOrEmpty())
            // Posted because the brand's width is known only after layout. The button is then kept
            // no wider than the brand text.
            itemBinding.brand.post { itemBinding.action.maxWidth = itemBinding.brand.width }
            val params = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            params.setMargins(getHalfBaseSize(), 0, 0, 0)
            requireBinding().partnerContainer.addView(itemBinding.root, params)
        }
        requireBinding().partnerScrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            // Index of the card currently at the right edge of the screen
            val page = (scrollX + AppUtil.displayMetrics.widthPixels) / (itemWidth + 8.dpToPxInt()) - 1
            // For example, on a 1080px screen at 3x density, cards are 780px and the step is
            // 804px. scrollX 0 gives 1080 / 804 - 1 = 0, and scrollX 600 gives 1680 / 804 - 1 = 1.
            requireBinding().partnerIndicator.onPageChanged(modules.size, page)
        }
    }

    /**
     * Rebuilds the statistics row while reusing existing rows. For each item it takes a recycled
     * child whose tag is exactly a RoundedTextRowBinding, or inflates a new one and tags it so
     * later calls can find it. All rows share the width equally by weight, and every row after the
     * first gets a left margin.
     */
    private fun showUsageStatistics(statistics: PremiumUsageStatistics) {
        val dataLayout = requireBinding().dataLayout
        val items = buildStatisticsItems(statistics)
        dataLayout.recycleAllChildViews {
            // With no items, a single reused or new row is added as an empty placeholder.
            if (items.isEmpty()) {
                var placeholder: ViewBinding? = null
                for (child in this) {
                    val tag = child.getTag(FrameworkR.id.view_binding_tag)
                    if (tag != null && tag.javaClass == RoundedTextRowBinding::class.java) {
                        remove(child)
                        placeholder = tag as ViewBinding
                        break
                    }
                }
                if (placeholder == null) {
                    placeholder = RoundedTextRowBinding.inflate(layoutInflater)
                    placeholder.root.setTag(FrameworkR.id.view_binding_tag, placeholder)
                }
                dataLayout.addView(placeholder.root)
            } else {
                items.forEachIndexed { index, item ->
                    var itemBinding: ViewBinding? = null
                    for (child in this) {
                        val tag = child.getTag(FrameworkR.id.view_binding_tag)
                        if (tag != null && tag.javaClass == RoundedTextRowBinding::class.java) {
                            remove(child)
                            itemBinding = tag as ViewBinding
                            break
                        }
                    }
                    if (itemBinding == null) {
                        itemBinding = RoundedTextRowBinding.inflate(layoutInflater)
                        itemBinding.root.setTag(FrameworkR.id.view_binding_tag, itemBinding)
                    }

                    val rowBinding = itemBinding as RoundedTextRowBinding
                    val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                    if (index > 0) {
                        layoutParams.setMargins(getDoubleBaseSize(), 0, 0, 0)
                    }

                    // The padding card has iconRes 0 and empty iconText, so its icon is cleared.
                    if (item.iconRes > 0) {
                        rowBinding.roundedText.setBackgroundResource(item.iconRes)
                        rowBinding.roundedText.text = ""
                    } else if (item.iconText.isNotEmpty()) {
                        rowBinding.roundedText.setBackgroundColor(getIconBackgroundColor())
                        rowBinding.roundedText.text = item.iconText
                    } else {
                        rowBinding.roundedText.background = null
                        rowBinding.roundedText.text = ""
                    }

                    rowBinding.label.text = item.contentText
                    rowBinding.root.layoutParams = layoutParams
                    dataLayout.addView(itemBinding.root)
                }
            }
        }
    }

    /**
     * Picks one of five title and content pairs by randomIndex. The user's first name goes into
     * the title, and is null when there is no current user.
     */
    private fun showGreeting() {
        when (randomIndex) {
            0 -> {
                requireBinding().name.setFormattedText(R.string.proshop_greeting_title_1,
                    UserManager.instance.currentUser?.firstName)
                requireBinding().content.setFormattedText(R.string.proshop_greeting_content_1)
            }
            1 -> {
                requireBinding().name.setFormattedText(R.string.proshop_greeting_title_2,
                    UserManager.instance.currentUser?.firstName)
                requireBinding().content.setFormattedText(R.string.proshop_greeting_content_2)
            }
            2 -> {
                requireBinding().name.setFormattedText(R.string.proshop_greeting_title_3,
                    UserManager.instance.currentUser?.firstName)
                requireBinding().content.setFormattedText(R.string.proshop_greeting_content_3)
            }
            3 -> {
                requireBinding().name.setFormattedText(R.string.proshop_greeting_title_4,
                    UserManager.instance.currentUser?.firstName)
                requireBinding().content.setFormattedText(R.string.proshop_greeting_content_4)
            }
            else -> {
                requireBinding().name.setFormattedText(R.string.proshop_greeting_title_5,
                    UserManager.instance.currentUser?.firstName)
                requireBinding().content.setFormattedText(R.string.proshop_greeting_content_5)
            }
        }
    }

    /**
     * Progress shows the completed count out of all tutorial types, and the card offers the first
     * pending tutorial in enum order. With none pending, the checklist hides and the finish page
     * opens unless the user flag for it is already set.
     */
    private fun showCheckList() {
        val pendingTutorials = allTutorials.filter { !completedTutorials.contains(it) }
        requireBinding().checkListProgress.setSectionCount(allTutorials.size)
        requireBinding().checkListProgress.setProgressCount(completedTutorials.size)
        val nextTutorial = pendingTutorials.firstOrNull()
        if (nextTutorial == null) {
            requireBinding().checkListLayout.setGone()
            if (!UserManager.instance.isFlagSet("proshopCheckListCompletedPageShowed")) {
                PremiumCheckListFinishActivity.start(tActivity as BaseActivity)
            }
            return
        }
        requireBinding().checkItemTitle.setText(getTutorialTitle(nextTutorial))
        requireBinding().checkItemDesc.setText(getTutorialDescription(nextTutorial))
        requireBinding().checkItemImage.setImageResource(getTutorialImage(nextTutorial))
        requireBinding().checkItemButton.setText(getTutorialButtonText(nextTutorial))
        requireBinding().checkItemButton.setClickListener {
            PremiumTutorialActivity.start(tActivity as BaseActivity, nextTutorial)
        }
        requireBinding().checkListTitle.setClickListener {
            PremiumCheckListActivity.start(tActivity as BaseActivity, completedTutorials)
        }
    }

    /**
     * Friends refresh on every resume. Page data is fetched only while the completed count differs
     * from the number of tutorial types, so once all are done, later resumes keep the content
     * already shown.
     */
    override fun onResume() {
        super.onResume()
        showFriends()
        if (allTutorials.size != completedTutorials.size) {
            fetchData()
        }
    }

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        super.onInitView(view, savedInstanceState)
        setPageId(R.id.pro_shop_premium_page)
        // Consumed by scrollToPartnerIfPending after a successful load.
        goToPartner = arguments?.getBoolean("GO_TO_PARTNER") ?: false
        requireBinding().close.setClickListener { (tActivity as BaseActivity).finish() }
        for (smarter in PlaySmarter.entries) {
            addFeatureRow(requireBinding().playSmarterList, smarter.title, smarter.type, smarter.link)
        }
        // ImproveFaster rows pass no tutorial type, so their taps only open links.
        for (faster in ImproveFaster.entries) {
            addFeatureRow(requireBinding().improveFasterList, faster.title, null, faster.link)
        }
        for (purpose in TrainPurpose.entries) {
            addFeatureRow(requireBinding().trainPurposeList, purpose.title, purpose.type, purpose.link)
        }
        requireBinding().banner.setIndicator(requireBinding().bannerIndicator, false)
        requireBinding().banner.setBannerGalleryEffect(4.dpToPxInt(), 4.dpToPxInt(), 1.0f)
        // Banners are shuffled once per view creation. A banner with a real link goes through
        // openFeatureLink, using its button text as the logged title.
        requireBinding().banner.setAdapter(ProShopBannerAdapter(features.shuffled()) { banner ->
            if (banner.linkRes != -1) {
                openFeatureLink(banner.buttonRes, banner.linkRes)
            } else {
                val type = PremiumProShopTutorialType.AI_SWING_ANALYZER
                val completed = completedTutorials.contains(type)
                PremiumTutorialActivity.start(tActivity as BaseActivity, type, completed)
            }
        })
        requireBinding().partnerTitle.setClickListener {
            BaseWebActivity.start(tActivity, AppUtil.getString(R.string.proshop_partner_info_url), false)
        }
        requireBinding().scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                // The toolbar background appears once the header has scrolled out of view
                requireBinding().roundLayout.setVisibleOrGone(scrollY >= requireBinding().headerLayout.height)
                // The toolbar background follows roundLayout's visibility, so both appear and
                // disappear together.
                if (requireBinding().roundLayout.isVisible) {
                    requireBinding().toolbar.setBackgroundResource(R.drawable.proshop_toolbar_background)
                } else {
                    requireBinding().toolbar.background = null
                }
            })
        requireBinding().friendLayout.setClickListener {
            PremiumFriendListActivity.start(tActivity as BaseActivity)
        }
        // In debug builds, tapping the title opens the checklist finish page directly.
        if (ServerConfig.isDebugBuild) {
            requireBinding().title.setClickListener {
                PremiumCheckListFinishActivity.start(tActivity as BaseActivity)
            }
        }
        // Retry from the error view repeats the full page request.
        requireBinding().defaultView.setRetryHandler { fetchData() }
        setPageId(R.id.pro_shop_premium_page)
    }

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return ProshopHeaderBinding.inflate(inflater, parent, false)
    }

    /**
     * One statistics card: a drawable id, or 0 to fall back to iconText, plus the label. With all
     * three empty it forms the padding card.
     */
    class StatisticsItem(val iconRes: Int, val iconText: String, val contentText: SpannableStringBuilder?)
}
