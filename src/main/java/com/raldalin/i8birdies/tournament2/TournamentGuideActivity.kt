/*
 * Runs a short, button-driven intro for one tournament entry, with pages chosen by the viewer's
 * role. Organizers and admins get a FAQ page and an invite-players page. Participants in a
 * course-handicap tournament get one handicap page, or a score page first if they have no
 * preferred handicap. Every page shares one row layout, and all binders and dialogs share a single
 * Ref that holds the current handicap text. Pages move only through scheduleNextPage, which calls
 * advanceOrFinish on the pager. If no page applies, the activity shows the notification-permission
 * prompt and finishes.
 */
package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.tournament2.TournamentEntryHelper.isTournamentOwnerOrAdmin
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.view2.setOnSafeClickListener
import com.google.common.collect.Lists
import com.selvoza.framework.adapter.BindingAdapter
import app.view.findActivity
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.play.UpdateTournamentPlayerHandicapRequestData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.api.startRequest
import com.raldalin.i8birdies.login2.activity.PermissionNotificationActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.TournamentOrLeagueInvitePlayersActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.view.HandicapInputDialog
import app.resources.buildAndShowBottomSheetDialog
import app.resources.postDelayedBlock
import app.resources.startActivityAnimated as startActivity
import app.ui.binding.EditTextBinding
import app.ui.binding.PagerContainerBinding
import app.ui.binding.ScoreRowBinding
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import app.dialog3.advanceOrFinish
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher
import app.view.applyWindowInsets
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.util.ViewUtils

class TournamentGuideActivity : OverlayTrackingActivity() {
    /**
     * Read lazily from the "TOURNAMENT_ENTRY" extra, which launch always puts on the intent.
     */
    private val tournamentEntry by lazy { getExtraValue<TournamentEntry>("TOURNAMENT_ENTRY") }
    private val binding: PagerContainerBinding by lazy {
        PagerContainerBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Passed as the first argument to every analytics call on this screen.
     */
    private val role: String by lazy {
        if (with(TournamentEntryHelper) { tournamentEntry.isTournamentOwnerOrAdmin() }) "organizer" else "participant"
    }

    /**
     * The page list is built inside the PageAdapter constructor, so it is already filled when the
     * emptiness check runs below.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setExcludedViewIds(R.id.tournament_guide_content)
        setContentView(binding.root)
        // Swiping is disabled, so pages change only from the buttons and the successful handicap
        // request.
        binding.viewPager2.isUserInputEnabled = false
        val adapter = PageAdapter()
        // Empty happens for a participant whose tournament does not use course handicap. launch
        // only lets that case through when notifications are off, so the permission prompt is then
        // shown before finishing.
        if (adapter.getItems().isEmpty()) {
            showPermissionNotification()
            finish()
        }
        binding.viewPager2.adapter = adapter
        // Reports each page as it becomes selected, including the first one.
        binding.viewPager2.registerOnPageChangeCallback(PageChangeListener(adapter))
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    /**
     * Replaces the default continue action: it opens the invite screen and then moves on. The skip
     * action ends the whole intro after the permission prompt instead of advancing.
     */
    private fun bindInvitePage(activity: TournamentGuideActivity, taskBinding: ScoreRowBinding, item: PageData) {
        taskBinding.apply {
            continueTv.setText(R.string.invite_players)
            continueTv.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Invite Player")
                TournamentOrLeagueInvitePlayersActivity.launch(
                    activity.findActivity() as BaseActivity,
                    activity.tournamentEntry
                )
                activity.scheduleNextPage()
            }
            notNowTv.setInvisibleOrShow(true)
            skip.setInvisibleOrShow(false)
            skip.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Not Now")
                activity.showPermissionNotification()
                activity.finish()
            }
        }
    }

    /**
     * Adds a FAQ link that opens the web page with an empty title. Continue and not-now keep the
     * default advance handlers set in onBindItemAt.
     */
    private fun bindExplorePage(
        activity: TournamentGuideActivity,
        taskBinding: ScoreRowBinding,
        item: PageData
    ) {
        taskBinding.apply {
            exploreTv.setVisible(true)
            notNowTv.setInvisibleOrShow(true)
            skip.setInvisibleOrShow(true)
            exploreTv.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(
                    role,
                    item.titleResId.getStringFromContextDefault(),
                    "Explore Tournament FAQs"
                )
                BaseWebActivity.startWebPage(
                    activity.findActivity(),
                    "",
                    activity.getString(R.string.tournament_faq_link)
                )
            }
        }
    }

    /**
     * Called from the score page's dialog callbacks. It rewrites the same row in place with the
     * handicap page's texts and binder, so the view becomes the handicap page without the pager
     * moving. The Ref is set first because the handicap binder reads it.
     */
    private fun bindHandicapPage(
        ref: Ref.ObjectRef<String>,
        taskBinding: ScoreRowBinding,
        handicapPage: PageData,
        text: String?
    ) {
        ref.element = text
        taskBinding.apply {
            chipTwo.setText(handicapPage.titleResId)
            chipOne.setText(handicapPage.subTitleResId)
            continueTv.setText(R.string.continue_)
            handicapPage.setupBindingView(taskBinding, handicapPage)
            // Not-now is shown only when a non-empty handicap came back from the dialog or sheet.
            notNowTv.setInvisibleOrShow(!text.isNullOrEmpty())
        }
    }

    /**
     * Because this runs after onBindItemAt's defaults, its continue handler replaces the plain
     * advance. Continue then sends the handicap and advances only once the request succeeds.
     */
    private fun bindHandicapEditPage(
        ref: Ref.ObjectRef<String>,
        activity: TournamentGuideActivity,
        taskBinding: ScoreRowBinding,
        item: PageData
    ) {
        taskBinding.handicapLayout.setVisible(true)
        taskBinding.apply {
            handicapValueLayout.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Edit Handicap")
                // The dialog opens with the last value in the Ref, so repeated edits start from
                // the previous result.
                activity.showHandicapDialog(ref.element) { text ->
                    showHandicapValue(ref, taskBinding, activity, text)
                }
            }
            notNowTv.setInvisibleOrShow(true)
            skip.setInvisibleOrShow(true)
            continueTv.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Continue")
                activity.startHandicapRequest(ref.element)
            }

            // Initial render from whatever the Ref holds: the preferred handicap, or the value
            // entered on the score page.
            showHandicapValue(
                ref,
                taskBinding,
                activity,
                ref.element
            )
        }
    }

    /**
     * Stores the handicap in the shared Ref so a later continue sends this value. The footer shows
     * the tournament handicap that PlayUtil derives from the tournament, the current user's gender
     * (which may be null) and this value.
     */
    private fun showHandicapValue(
        ref: Ref.ObjectRef<String>,
        taskBinding: ScoreRowBinding,
        activity: TournamentGuideActivity,
        handicap: String?
    ) {
        ref.element = handicap
        taskBinding.apply {
            subtitleText.setText(AppUtil.formatHandicap(handicap))
            footerText.setText(
                getAppString(
                    R.string.tournament_handicap_message,
                    AppUtil.formatHandicap(
                        PlayUtil.getTournamentHandicap(
                            activity.tournamentEntry.tournament,
                            UserManager.instance.currentUser()?.gender,
                            ref.element
                        )
                    )
                )
            )
        }
    }

    /**
     * Sends the handicap text, which may be null, for this tournament. The pager advances only in
     * the success handler, so a failed request leaves the user on the page.
     */
    private fun startHandicapRequest(text: String?) {
        UpdateTournamentPlayerHandicapRequestData(
            tournamentEntry.tournament.id
        ).apply {
            handicap = text
        }.startRequest(
            loadingController,
            lifecycle = lifecycle,
            successHandler = {
                scheduleNextPage()
            }
        )
    }

    /**
     * Offers two ways to get a handicap: entering it directly in the dialog, or deriving it from
     * an average score. Either result rebinds this row into the handicap page.
     */
    private fun bindScorePage(
        activity: TournamentGuideActivity,
        ref: Ref.ObjectRef<String>,
        handicapPage: PageData,
        taskBinding: ScoreRowBinding,
        item: PageData
    ) {
        taskBinding.apply {
            continueTv.setText(R.string.enter_handicap)
            continueTv.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Enter Handicap")
                activity.showHandicapDialog(
                    ref.element
                ) {
                    bindHandicapPage(ref, taskBinding, handicapPage, it)
                }
            }
            skip.setInvisibleOrShow(true)
            notNowTv.setText(R.string.any_round_history)
            notNowTv.setOnSafeClickListener {
                StatisticsUtil.trackTournamentIntroAction(role, item.titleResId.getStringFromContextDefault(), "Enter Average Score")
                activity.showAverageScoreSheet {
                    bindHandicapPage(ref, taskBinding, handicapPage, it)
                }
            }
        }
    }

    private fun buildPages(): List<PageData> {
        // One Ref is captured by every page lambda, so a value written by one binder or dialog is
        // seen by the others.
        val ref = Ref.ObjectRef<String>()
        return with(TournamentEntryHelper) {
            Lists.newArrayList<PageData>().apply {
                // Organizers and admins get exactly two pages in this order: explore, then invite.
                if (tournamentEntry.isTournamentOwnerOrAdmin()) {
                    add(
                        PageData(
                            R.drawable.ic_leaderboard2,
                            R.string.learn_more,
                            R.string.tournament_intro_description_1
                        ) { taskBinding, item ->
                            bindExplorePage(this@TournamentGuideActivity, taskBinding, item)
                        })
                    add(
                        PageData(
                            R.drawable.ic_trophy_fill,
                            R.string.invite_players_title,
                            R.string.tournament_intro_description_2
                        ) { taskBinding, item ->
                            bindInvitePage(this@TournamentGuideActivity, taskBinding, item)
                        })
                } else {
                    // A participant gets at most one page, and only when the tournament uses
                    // course handicap. Otherwise the list stays empty.
                    if (tournamentEntry.tournament.useCourseHandicap()) {
                        ref.element = UserManager.instance.currentUser()?.preferredHandicap
                        // Always built, because even when it is not added, the score page needs it
                        // to rebind itself in place.
                        val handicapPage = PageData(
                            R.drawable.ic_tournament_handicap,
                            R.string.handicap_for_tournament,
                            R.string.tournament_intro_description_4
                        ) { taskBinding, item ->
                            bindHandicapEditPage(ref, this@TournamentGuideActivity, taskBinding, item)
                        }
                        if (!ref.element.isNullOrEmpty())
                            add(handicapPage)
                        else
                            // no preferred handicap yet, so ask for one first
                            add(
                                PageData(
                                    R.drawable.ic_tournament_handicap,
                                    R.string.enter_handicap_for_tournament,
                                    R.string.tournament_intro_description_3
                                ) { taskBinding, item ->
                                    bindScorePage(
                                        this@TournamentGuideActivity,
                                        ref,
                                        handicapPage,
                                        taskBinding,
                                        item
                                    )
                                })
                    }
                }
            }
        }
    }

    private fun showAverageScoreSheet(onComplete: (String?) -> Unit) {
        val activity = this
        // Turns an entered average score into a handicap string relative to par 72 and hands it to
        // onComplete.
        EditTextBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            confirmTv.setOnSafeClickListener {
                val score = ViewUtils.getTextViewString(inputEditText).toIntOrNull()
                // average score relative to par 72, clamped to the handicap range
                val newScoreOrHandicap = score?.let {
                    // Examples: 85 gives 13.0 and the string "13.0". 60 gives -12.0, which is
                    // clamped to "-9.9". 180 gives 108.0, which is clamped to "99.9".
                    max(-9.9f, min(99.9f, (score - 72.0f))).toString()
                }
                onComplete(newScoreOrHandicap)
                dialog.dismiss()
            }
            // Checked on every text change, including the programmatic clear below.
            inputEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    val score = s?.toString()?.toIntOrNull()
                    // keep the entered score within 1..180
                    if (score != null && (score > 180 || score < 1)) {
                        LeaderboardManager.setTextWithoutWatcher(
                            inputEditText,
                            min(180, max(1, score)).toString(),
                            this
                        )
                    }

                    // Confirm is enabled only while the text parses as an Int, so the sheet never
                    // completes with a null score.
                    confirmTv.isEnabled = score != null
                }
            })
            // Clearing the field fires the watcher with no number, which leaves confirm disabled
            // until a score is typed.
            inputEditText.setText(null)
            inputEditText.requestFocus()
            AppUtil.showSoftKeyboard(
                activity.findActivity(),
                inputEditText
            )
        }
    }

    companion object {
        /**
         * Same behavior as launch.
         */
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) = launch(activity, tournamentEntry)

        /**
         * Returns without starting when the viewer is not an organizer or admin, notifications are
         * enabled, and the tournament does not use course handicap. Such a viewer would get no
         * pages and no permission prompt. With notifications off, the same viewer still starts the
         * activity, which then only shows the permission prompt and finishes.
         */
        fun launch(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            with(TournamentEntryHelper) {
                if (!tournamentEntry.isTournamentOwnerOrAdmin() &&
                    PermissionUtils.areNotificationsEnabled(
                        activity
                    ) && !tournamentEntry.tournament.useCourseHandicap()
                ) return
            }
            val intent = Intent(activity, TournamentGuideActivity::class.java)
            intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry)
            activity.startActivity(intent)
        }
    }

    /**
     * Builds its items in the constructor, so the page list is fixed at creation, and any in-place
     * change happens through rebinding views.
     */
    private inner class PageAdapter : BindingAdapter<PageData> {
        constructor() : super(this@TournamentGuideActivity) {
            replaceAll(buildPages())
        }

        /**
         * Every page uses the same row layout, with top padding equal to the status-bar height and
         * window insets applied.
         */
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            val activity = this@TournamentGuideActivity
            return ScoreRowBinding.inflate(inflater, parent, false).also {
                it.root.setPaddingTop(ViewUtils.getStatusBarHeight(activity))
                it.root.applyWindowInsets()
            }
        }

        /**
         * Sets the shared defaults first, with continue and not-now both advancing. The page's own
         * binder then runs last, so it can replace texts, visibility and click handlers.
         */
        override fun onBindItemAt(
            taskBinding: ViewBinding,
            item: PageData,
            position: Int
        ) {
            val activity = this@TournamentGuideActivity
            (taskBinding as? ScoreRowBinding)?.apply {
                icon.setImageResource(item.coverResId)
                chipTwo.setText(item.titleResId)
                chipOne.setText(item.subTitleResId)
                continueTv.setOnSafeClickListener {
                    StatisticsUtil.trackTournamentIntroAction(activity.role, item.titleResId.getStringFromContextDefault(), "Continue")
                    activity.scheduleNextPage()
                }
                notNowTv.setOnSafeClickListener {
                    StatisticsUtil.trackTournamentIntroAction(activity.role, item.titleResId.getStringFromContextDefault(), "Not Now")
                    activity.scheduleNextPage()
                }
                item.setupBindingView(this, item)
            }
        }
    }

    /**
     * Runs the page move through postDelayedBlock, with a delay of 0 by default. Every advance on
     * this screen goes through here.
     */
    fun scheduleNextPage(delay: Int = 0) {
        postDelayedBlock(delay.toLong()) {
            resetViewPager()
        }
    }

    private fun resetViewPager() {
        binding.viewPager2.advanceOrFinish()
    }

    /**
     * The binder lambda also receives its own PageData, so shared binder code can read the page's
     * title for analytics.
     */
    private class PageData constructor(
        @DrawableRes val coverResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val subTitleResId: Int,
        val setupBindingView: (taskBinding: ScoreRowBinding, item: PageData) -> Unit
    )

    /**
     * getItem can return null for a position, and in that case nothing is tracked.
     */
    private inner class PageChangeListener constructor(private val adapter: PageAdapter) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            adapter.getItem(position)?.let {
                StatisticsUtil.trackOpenTournamentIntro(
                    role,
                    it.titleResId.getStringFromContextDefault()
                )
            }
        }
    }

    /**
     * Launches the prompt only when notifications are disabled, passing the title and message as
     * the "TITLE" and "MESSAGE" extras.
     */
    private fun showPermissionNotification() {
        if (!PermissionUtils.areNotificationsEnabled(this)) {
            startActivity(
                PermissionNotificationActivity::class.java,
                "TITLE" to R.string.notifications_are_turned_off.getStringFromContextDefault(),
                "MESSAGE" to R.string.pleas_enable_notifications_to_stay_in_the_loop_on_live_leaderboards_invites_and.getStringFromContextDefault()
            )
        }
    }

    /**
     * Opens the handicap input prefilled with currentHandicap and passes the completed value,
     * possibly null, to onResult. The formatter is always the one for Gender.FEMALE.
     */
    private fun showHandicapDialog(currentHandicap: String?, onResult: (String?) -> Unit) {
        HandicapInputDialog(this).apply {
            setTitle(R.string.handicap_dialog_title)
            setHint(R.string.handicap_hint)
            setHandicap(currentHandicap)
            setHandicapFormatter(ScoringCardHelper.getHandicapFormatter(Gender.FEMALE))
            setOnCompleteListener {
                onResult(it)
            }
        }.show()
    }
}
