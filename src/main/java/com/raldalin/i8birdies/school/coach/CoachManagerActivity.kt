/*
 * Shows the signed-in student's coaches in a list that the user can pull to refresh and page
 * through. The share panel becomes the list header, and a card grid becomes the footer once the
 * last page is reached. onInit2 wires bindings and listeners, then posts autoRefresh; its refresh
 * listener runs fetchData, which reloads the first page and stores nextPage. loadMore then appends
 * later pages using that cursor. Foreground events reload homework and coach data, the share
 * buttons spread a student invitation link, and the hint menu can switch the account identity to
 * coach and return home.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import activityresult.ActivityResultHelper
import activityresult.ActivityResultInfo
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData.CoachEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.menu as Menus
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setDebouncedClickListener as setClickWithDelay
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.CardGridBinding
import app.ui.binding.TitleListBinding2
import app.view.getStringFromContext
import app.view.setGone
import app.view.setVisibleOrGone
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CoachManagerActivity : ObserverActivity() {

    /**
     * Main layout holding the title view, refresh layout, list and empty view; it is inflated
     * lazily on first access, which happens at setContentView.
     */
    private val binding by lazy { TitleListBinding2.inflate(layoutInflater) }
    /**
     * Share panel whose copy-link, QR and add-swing-video buttons are wired here and in fetchData;
     * it is attached as the adapter header after each successful first-page load.
     */
    private val shareBinding by lazy { createShareBinding() }
    /**
     * Card grid with its marketplace, feedback video and arrow views hidden in onInit2; it is used
     * as the adapter footer only when a response reports no further pages.
     */
    private val headerBinding: CardGridBinding by lazy { CardGridBinding.inflate(layoutInflater) }
    private val adapter by lazy { CoachListAdapter2(this) }

    /**
     * Page cursor from the latest response, null before any load; fetchData always requests with
     * null, and loadMore sends this value to get the following page.
     */
    private var nextPage: String? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(Menus.simple_title_action)
        setContentView(binding.root)

        // Adapter callbacks are bound before the first refresh is posted, so items are clickable
        // as soon as they appear.
        adapter.setOnItemClickListener(::onCoachClicked)
        adapter.setOnHomeworkClick(::onHomeworkClicked)

        shareBinding.label1.setText(Strings.share_label)
        shareBinding.label3.setText(Strings.video)
        shareBinding.label2.setText(Strings.video)

        headerBinding.sixthSubtitle.setText(Strings.sixth_subtitle)

        binding.list.adapter = adapter
        binding.titleView.setBackClickListener(::onBackClicked)
        binding.refreshLayout.setOnRefreshListener(::onRefreshRequested)
        binding.list.layoutManager = LinearLayoutManager(this)

        binding.titleView.addImageAction(Drawables.selector_top_title_hint_btn_bg) {
            showHintDialog()
        }

        shareBinding.copyLink1.setClickWithDelay {
            copyStudentInviteLink()
        }
        shareBinding.qrCode1.setClickWithDelay {
            showQrCodeInvite()
        }
        shareBinding.copyLink2.setClickWithDelay {
            copyStudentInviteLink()
        }
        shareBinding.qrCode2.setClickWithDelay {
            showQrCodeInvite()
        }
        headerBinding.marketplaceLayout.setGone()
        headerBinding.feedbackVideo.setGone()
        headerBinding.feedbackArrow.setGone()
        headerBinding.performanceArrow.setGone()
        headerBinding.engageArrow.setGone()
        binding.emptyView.setRetryHandler(::retryLoad)
        // Load more starts disabled; each first-page response re-enables it only when hasMore is
        // true.
        binding.refreshLayout.setNoMoreData(true)
        // post defers autoRefresh until the refresh layout has been laid out; autoRefresh fires
        // the refresh listener set above, which runs fetchData for the initial load.
        binding.refreshLayout.post(::scrollToTop)
        // These names are matched in onActivityEvent2; without registration the screen would not
        // react to homework or chat changes made elsewhere.
        registerForegroundEvent("EVENT_HOME_WORK_LIST_UPDATED")
        registerForegroundEvent("EVENT_COACH_CHAT_UPDATED")
        registerForegroundEvent("EVENT_COACH_HOMEWORK_UPDATED")

        // Also run from onNewIntent, so a reused instance started with the flag still checks
        // notifications.
        checkNotificationExtra()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkNotificationExtra()
    }

    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        when (event) {
            "EVENT_HOME_WORK_LIST_UPDATED" -> {
                // Cached homework is pushed into the adapter right away, with a redraw only when
                // the cache is non-empty; fetchData runs in every case to refresh the coach list.
                val homeworks = SchoolDataStore.getHomeworks()
                adapter.setHomeworks(homeworks)
                if (homeworks.isNotEmpty()) {
                    adapter.notifyDataSetChanged()
                }
                fetchData()
            }

            "EVENT_COACH_CHAT_UPDATED",
            "EVENT_COACH_HOMEWORK_UPDATED" -> {
                // The affected coach comes from the "USER_ID" extra; a missing extra or one of
                // another type passes null to the adapter.
                adapter.updateCoachStatus(extra?.getSerializable("USER_ID") as? UserId)
            }
        }
    }

    private fun checkNotificationExtra() {
        // True only when start was called with checkNotification = true; a missing extra or false
        // skips the notification check.
        if (intent.extras?.get(EXTRA_CHECK_NOTIFICATION) as? Boolean == true) {
            CoachConnection.showCoachNotificationIfNeeded()
        }
    }

    private fun showHintDialog() {
        // A one-item bottom menu; choosing it opens a confirmation dialog whose confirm action
        // runs changeIdentity.
        BottomMenuDialog.Builder(this)
            .addIconItemRes(Strings.switch_to_coach) {
                showGuideDialog(it)
            }
            .show4()
    }

    private fun showGuideDialog(view: View) {
        showConfirmDialog(
            Strings.switch_to_coach,
            Strings.switch_to_coach_message,
            Strings.switch_to_coach_confirm
        ) { onGuideChangeIdentity() }
    }

    private fun onGuideChangeIdentity() {
        changeIdentity()
    }

    /**
     * Clicks on items that are not CoachEntry are ignored. The profile opens for result with
     * request code 1002, and only RESULT_OK reloads the list. The result is observed on the main
     * thread, and failures are only logged.
     */
    private fun onCoachClicked(item: Any, position: Int) {
        (item as? CoachEntry)?.let { entry ->
            val argument = CoachProfileActivity.createArguments(entry.nameCard)
            ActivityResultHelper(this)
                .startForResult({ fragment: Fragment, requestCode: Int ->
                    val intent = Intent(fragment.context, CoachProfileActivity::class.java)
                    intent.putExtras(argument)
                    fragment.startActivityForResult(intent, requestCode)
                }, 1002)
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: ActivityResultInfo ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        fetchData()
                    }
                }, { error ->
                    JkLog.logErrorWithThrowable("OnActivityResultHelper", "launchActivity fail", error)
                })

            // Clearing the coach's pending homework and feedback red dot runs on the IO dispatcher
            // in lifecycleScope, alongside the profile launch, and is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                CoachManager.removeCoachHomework(entry.nameCard?.id)
                SchoolManager.markCoachFeedbackRedDot(entry.nameCard.id)
            }
        }
    }

    private fun onHomeworkClicked(homework: Homework) {
        HomeworkVideoPlayerActivity.launch(this, homework)
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onRefreshRequested(refreshLayout: RefreshLayout) {
        fetchData()
    }

    /**
     * A null list does nothing. Exactly one coach opens the homework camera for that coach
     * directly. Any other size, including zero, opens the picker dialog with the list as given.
     */
    private fun showCoaches(coachList: List<CoachEntry>?) {
        if (coachList == null)
            return
        if (coachList.size == 1) {
            SwingAnalyzeCameraActivity.startHomework(this, coachList.first().nameCard.id)
        } else {
            val dialog = CoachPickerDialog(this, coachList) { onCoachSelected(it) }
            dialog.show()
        }
    }

    private fun onCoachSelected(item: CoachEntry) {
        SwingAnalyzeCameraActivity.startHomework(this, item.nameCard.id)
    }

    /**
     * Shows loading in both the empty view and secondaryPresenter; fetchData's response handler
     * hides secondaryPresenter on every outcome.
     */
    private fun retryLoad() {
        binding.emptyView.showLoading()
        secondaryPresenter.show()
        fetchData()
    }

    /**
     * Logs the identity-change event first, then calls CoachConnection's changeIdentity extension
     * with mainPresenter; its completion callback goes home.
     */
    private fun changeIdentity() {
        val bundle = Bundle()
        bundle.putString("new_identity", "coach")
        StatisticsUtil.logEvent("change_identity_in_coach_connect", bundle)
        with(CoachConnection) {
            this@CoachManagerActivity.changeIdentity(GolfSchoolIdentity.COACH, mainPresenter) {
                navigateHome()
            }
        }
    }

    /**
     * Finishing after starting HomeActivity removes this screen from the back stack.
     */
    private fun navigateHome() {
        HomeActivity.start(this)
        finish()
    }

    private fun scrollToTop() {
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Loads the first page; requests go through RequestMerger, and both callbacks hop onto the
     * lifecycle coroutine scope, which runs on the main dispatcher, before touching views.
     */
    private fun fetchData() {
        val apiRequest = ApiManager.createRequest(GetMyCoachListRequestData(null))
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.execute(apiRequest, object : ApiRequestListener {
            private val loadingHint: ProgressIndicator? = null

            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            // Three outcomes: no exception with data, no exception but null data (reported as a
            // ServerException), or an exception; the last two share the same error display.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception: AbsException? = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData != null) {
                        val responseData = apiResponseData as GetMyCoachListResponseData
                        adapter.setHomeworks(SchoolDataStore.getHomeworks())
                        // replaceAll discards any pages appended by loadMore, so a refresh always
                        // restarts from the first page.
                        adapter.replaceAll(responseData.coachEntries)
                        // Rebinding on each success makes the add-swing-video button act on the
                        // latest coach list.
                        shareBinding.addSwingVideo.setClickWithDelay {
                            showCoaches(responseData.coachEntries)
                        }
                        // Load more mode
                        binding.refreshLayout.setNoMoreData(!responseData.hasMore())
                        // The load-more listener is only installed when more pages exist; once
                        // installed it is not removed by later refreshes.
                        if (responseData.hasMore()) {
                            binding.refreshLayout.setOnLoadMoreListener {
                                loadMore()
                            }
                        } else {
                            adapter.footerView = headerBinding.root
                        }
                        binding.refreshLayout.finishRefresh()
                        // Exactly one of the two layouts is visible: the empty layout when entries
                        // are null or empty, the other otherwise.
                        shareBinding.noneEmptyLayout.setVisibleOrGone(!responseData.coachEntries.isNullOrEmpty())
                        shareBinding.emptyLayout.setVisibleOrGone(responseData.coachEntries.isNullOrEmpty())
                        // Header
                        if (adapter.headerView == null) {
                            val bundle = Bundle()
                            bundle.putString("identity", "student")
                            bundle.putBoolean("is_default_page", responseData.coachEntries.isNullOrEmpty())
                            StatisticsUtil.logEvent("view_coach_connect_home_page", bundle)
                        }
                        adapter.headerView = shareBinding.root

                        nextPage = responseData.nextPage
                    } else {
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        // The empty view replaces the list only when nothing is shown, so a failed
                        // refresh keeps previously loaded coaches on screen.
                        if (adapter.getItems().isEmpty()) {
                            binding.emptyView.showEmpty()
                        }
                        binding.refreshLayout.finishRefresh(false)
                    }
                } else {
                    CommonApiRequestUtil.handleError(request, exception)
                    if (adapter.getItems().isEmpty()) {
                        binding.emptyView.showEmpty()
                    }
                    binding.refreshLayout.finishRefresh(false)
                }
                // Runs for every outcome, closing the presenter opened by retryLoad.
                secondaryPresenter.hide()
            }
        })
    }

    /**
     * Requests the page after nextPage and appends it; it runs only via the load-more listener
     * that fetchData installs when hasMore is true.
     */
    private fun loadMore() {
        val apiRequest = ApiManager.createRequest(GetMyCoachListRequestData(nextPage))
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.execute(apiRequest, object : ApiRequestListener {
            private val loadingHint: ProgressIndicator? = null

            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception: AbsException? = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData != null) {
                        val responseData = apiResponseData as GetMyCoachListResponseData
                        // Load more mode
                        if (responseData.hasMore()) {
                            // While more pages remain, the load-more state is closed but load more
                            // stays available for the next page.
                            binding.refreshLayout.finishLoadMore(-1)
                        } else {
                            // On the last page, the card grid footer is attached and further load
                            // more is disabled.
                            adapter.footerView = headerBinding.root
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // Null entries append nothing; advancing nextPage here makes the next call
                        // request the following page.
                        adapter.appendAll(responseData.coachEntries ?: emptyList())
                        nextPage = responseData.nextPage
                    } else {
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        // On failure nextPage is left unchanged, so the next load-more attempt
                        // asks for the same page again.
                        binding.refreshLayout.finishLoadMore(false)
                    }
                } else {
                    CommonApiRequestUtil.handleError(request, exception)
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    /**
     * Logs the QR view, then shares a student invitation link built from the current user id; the
     * !! throws if no user id is set.
     */
    private fun showQrCodeInvite() {
        StatisticsUtil.trackShowQrCode("coach_connect", "code_of_student")
        with(CoachConnection) {
            shareCoachInvite(
                AppsFlyerUtil.Campain.STUDENT_INVITATION,
                UserManager.instance.myUserId!!.buildStudentInvitationLink(),
                Strings.student_invite_qr_title.getStringFromContext(),
                Strings.student_invite_qr_message.getStringFromContext()
            )
        }
    }

    private fun copyStudentInviteLink() {
        val bundle = Bundle()
        bundle.putString("identity", "student")
        // is_default_page is true when the adapter holds no coaches, matching the empty layout
        // shown after loading.
        bundle.putBoolean("is_default_page", adapter.getItems().isEmpty())
        StatisticsUtil.logEvent("copy_link_in_coach_connect", bundle)
        with(CoachConnection) {
            shareInviteContent(
                AppsFlyerUtil.Campain.STUDENT_INVITATION,
                UserManager.instance.myUserId!!.buildStudentInvitationLink(),
                Strings.student_invite_share_text.getStringFromContext()
            )
        }
    }

    private fun createShareBinding() = ButtonPanelBinding.inflate(layoutInflater)

    companion object {
        private const val EXTRA_CHECK_NOTIFICATION = "EXTRA_CHECK_NOTIFICATION"

        // checkNotification defaults to false; it is stored under the extra read by
        // checkNotificationExtra when the screen is created or receives a new intent.
        fun start(context: BaseActivity, checkNotification: Boolean = false) {
            val intent = Intent(context, CoachManagerActivity::class.java)
            intent.putExtra(EXTRA_CHECK_NOTIFICATION, checkNotification)
            context.startActivity(intent)
        }
    }
}
