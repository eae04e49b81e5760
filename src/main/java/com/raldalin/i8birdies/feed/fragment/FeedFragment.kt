/*
 * Shows the home feed and puts a header above its list with two tabs, one for adding friends and
 * one for tournaments, plus an invite panel that appears only when the feed is empty.
 * BaseFeedFragment drives the lifecycle. onInitialize picks the layout and the HOME feed type.
 * initViews adds the lazily inflated header and turns on event handling. Each feed response then
 * decides whether the empty state is shown. updateEmptyState restyles that state and runs after
 * every response and on every resume, so it stays current whichever happens first.
 */
package com.raldalin.i8birdies.feed.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.color as CommonColors
import app.extensions.rootActivity
import app.dialog3.toPixels
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setDebouncedClickListener as setOnClickAction
import app.ui.binding.IconLabelBinding
import app.ui.binding.InviteFriendBinding
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import com.google.firebase.analytics.FirebaseAnalytics
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedLinearLayout
import app.view.setVisible as visible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.invite.InviteFriendFloatView
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorderDefault
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2

class FeedFragment : BaseFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FeedFragment {
            val fragment = FeedFragment()
            val args = Bundle()
            args.putSerializable("BASE_ID", null)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This stays false until initViews runs, so any event that arrives before the views exist is
     * dropped in onEvent.
     */
    private var eventsEnabled = false
    /**
     * This is a one-way latch: once a response succeeds it stays true, so a later failed response
     * cannot hide an empty state that is already shown.
     */
    private var hasLoaded = false
    /**
     * The binding is inflated on first access, which is normally initViews adding it as the list
     * header; every later use shares that one instance.
     */
    private val binding: InviteFriendBinding by lazy { createBinding() }

    private fun createBinding(): InviteFriendBinding {
        return InviteFriendBinding.inflate(layoutInflater).also {
            // Exactly two tabs are built, indices 0 and 1. Raising the count without adding a
            // branch here makes the else branch throw.
            it.tabLayout.addOrUpdateChildViews(2, { i ->
                val (iconRes, textRes, action) = when (i) {
                    0 -> Triple(Drawables.ic_add_friend_community_tab, Strings.addFriends, { openCommunity(it) })
                    1 -> Triple(Drawables.ic_community_tournaments_tab, Strings.tournaments, { openTournaments(it) })
                    else -> throw RuntimeException()
                }
                createTabView(iconRes, textRes, action)
            })
        }
    }

    /**
     * Builds one tab from a shared icon-and-label layout. The weight of 1f with a width of
     * MATCH_PARENT lets the two tabs split the row equally.
     */
    private fun createTabView(iconRes: Int, labelRes: Int, action: () -> Unit): LinearLayout {
        return IconLabelBinding.inflate(layoutInflater).run {
            iconView.setImageResource(iconRes)
            labelView.setText(labelRes)
            root.applyBorderDefault(bottom = CommonColors.borderColor)
            root.setOnClickAction {
                action()
            }
            root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
            )
            root
        }
    }

    private fun openCommunity(binding: InviteFriendBinding) {
        StatisticsUtil.trackOpenAddFriendsPage("community_tab_top_button")
        FriendsActivity.start(binding.rootActivity)
    }

    private fun openTournaments(binding: InviteFriendBinding) {
        GroupEventsHomeActivity.startIntent(
            binding.rootActivity as BaseActivity,
            GroupEventType.Tournament,
            "community_tab"
        )
    }

    /**
     * The invite panel is restyled only while contentLayout is visible. The premium layout is
     * hidden every time, whether the feed is empty or not.
     */
    private fun updateEmptyState() {
        if (binding.contentLayout.isVisible) {
            binding.iconImage.setImageResource(Drawables.ic_invite_friend_banner2)
            binding.sendButton.setText(Strings.invite_friends_text)
            binding.actionTv.setText(Strings.invite_friends_action_text)
            val layoutParams = binding.iconImage.layoutParams
            layoutParams.height = 177.dpToPxInt
            binding.iconImage.layoutParams = layoutParams
            binding.description.setGone()
            binding.actionTv.setOnClickAction {
                FriendsActivity.startWithSegment(baseActivity, SegmentView2.Segment.right)
            }

            binding.inviteFriendFloatView.setVisible()
        }
        binding.explorePremiumLayout.visible(false)
    }

    /**
     * Nothing is done once the fragment has lost its activity, because the invite view needs it to
     * bind.
     */
    override fun onFeedResponse(response: ApiResponse?) {
        super.onFeedResponse(response)

        if (baseActivity == null) {
            return
        }

        if (!hasLoaded) {
            // A null response counts as an error through the ?: true fallback. For example, null
            // gives !true = false, and a response without errors gives true.
            hasLoaded = !(response?.hasError() ?: true)
        }

        // Before any successful load, an empty list does not show the empty UI, so a failed first
        // request leaves the empty state hidden.
        val showEmptyFeedUI = feedAdapter.list.sizeOrZero == 0 &&
                hasLoaded

        // These three views are switched together so the empty layout, its content and the invite
        // float view are always shown or hidden as one group.
        binding.emptyFeedLayout.visible(showEmptyFeedUI)
        binding.contentLayout.visible(showEmptyFeedUI)
        binding.inviteFriendFloatView.visible(showEmptyFeedUI)

        if (showEmptyFeedUI) {
            binding.inviteFriendFloatView.setShadowEnabled(false)
            with(InviteFriendFloatView) { binding.inviteFriendFloatView.bind(binding.rootActivity as BaseActivity) }
        }

        updateEmptyState()
    }

    /**
     * Events are forwarded to the base class only after initViews has enabled them.
     */
    override fun onEvent(event: String, extra: Bundle?) {
        if (!eventsEnabled) {
            return
        }

        super.onEvent(event, extra)
    }

    override fun onResume() {
        super.onResume()

        activity?.also { a ->
            FirebaseAnalytics.getInstance(a)
                .setCurrentScreen(a, FeedFragment::class.java.simpleName, null)
        }

        // Deep links aimed at the main fragment are handled on each resume, and the empty state is
        // then refreshed.
        DeepLinkHelper.instance.handleMainFragment(this)

        updateEmptyState()
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLayoutRes(Layouts.fragment_feed)
        feedType = FeedType.HOME
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        eventsEnabled = true

        val header = binding.root
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The invite and tab binding is added as the list header, so it scrolls together with the
        // feed items.
        listView.addHeaderView(header)

        findView<View>(Ids.bg_view).setPaddingTop(ViewUtils.getStatusBarHeight(context) + 44.toPixels())

        // A blank View serves as the empty view, so an empty adapter shows nothing extra and the
        // header's own empty state is what the user sees.
        listView.emptyView = View(context)

        listView.addFooterView(View(context))

        listView.setDivider(resources.getDrawable(CommonColors.dividerDrawable))
        listView.dividerHeight = 8.dpToPxInt
        // A value of -1 means no list position starts out selected.
        selectedPosition = -1
    }
}
