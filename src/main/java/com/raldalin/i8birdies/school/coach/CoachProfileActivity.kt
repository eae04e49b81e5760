/*
 * Shows one coach's profile header above a paged list of dated homework entries sent to that
 * coach, and offers actions on that coach connection. onInit2 builds the header and wires
 * pull-to-refresh to fetchData and load-more to loadMore, which share nextPage as the paging
 * cursor: fetchData replaces the whole list and loadMore appends to it. After each reload,
 * collectHomeworks merges this coach's pending local homeworks from SchoolDataStore into today's
 * entry, and updateVisibility switches between the list and the empty state. The more action first
 * fetches the user's coach list and then builds a bottom menu from it. Companion functions open
 * the screen, either directly with a NameCard or after looking a coach up in that list.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import app.dialog3.showConfirmDialogRes
import app.dialog3.showConfirmDialogWithOptions
import com.selvoza.framework.event.EventBus
import com.raldalin.i8birdies.R
import app.resources.appendFormattedResource
import app.resources.appendLightText
import app.resources.setClickListener
import app.ui.binding.AvatarProfileBinding
import app.ui.binding.ContentScreenBinding
import app.util2.Clock
import app.view.getStringFromContext
import app.view.setFormattedText
import app.view.setVisibleOrGone
import activityresult.setResultAndFinish
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.DeleteCoachConnectionRequestData
import com.selvoza.golf.common.bean.request.golfschool.DeleteCoachConnectionResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.improve.aicoach.camera.AnalysisDialogs
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.profile.setPlayerNameText
import com.raldalin.i8birdies.school.drill.DrillHistoryActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch
import java.util.TimeZone

/**
 * Expects the NAME_CARD extra that createArguments writes; every request, header field, event
 * check and menu item below is keyed on that card's id.
 */
class CoachProfileActivity : ObserverActivity() {
    /**
     * Inflated apart from the list and handed to the adapter as its header view only after the
     * first successful fetchData, so the header, including its empty layout, stays out of the list
     * until then.
     */
    private val headerBinding by lazy { AvatarProfileBinding.inflate(layoutInflater) }
    private val nameCard by lazy { getSerializableExtra2<NameCard>("NAME_CARD") }
    private val binding by lazy { ContentScreenBinding.inflate(layoutInflater) }
    private val adapter by lazy { HomeworkPagerAdapter2(this) }
    /**
     * Cursor from the last homework response; both fetchData and loadMore overwrite it, loadMore
     * sends it back for the next page, while fetchData always sends null in its place.
     */
    private var nextPage: String? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(R.menu.coach_profile)
        setContentView(binding.root)

        binding.titleView.setBackClickListener { finish() }

        // header
        headerBinding.apply {
            // The handicap goes through AppUtil.normalizeNumberText before it is formatted into
            // the coach_handicap string.
            desc.setFormattedText(R.string.coach_handicap, AppUtil.normalizeNumberText(nameCard.preferredHandicap))

            avatar.setPlayer(nameCard)
            avatar.setClickListener {
                PlayerProfileActivity.openProfileWithOptions(this@CoachProfileActivity, nameCard)
            }
            name.setPlayerNameText(nameCard)

            // Reflects unread chat from this coach at creation only; onActivityEvent2 recomputes
            // it when EVENT_COACH_CHAT_UPDATED arrives.
            redDot.setVisible(ChatManager.hasUnreadMessages(nameCard.id))

            // Added to the title view, not the header; each tap sends a new coach list request and
            // the menu opens only when that request returns, so it always lists the current
            // coaches.
            binding.titleView.addTextAction(R.drawable.ic_more) {
                getCoachList()
            }

            message.setClickListener {
                StatisticsUtil.trackOpenDmThread("coach_connect", false)
                ChatConversationActivity.start(this@CoachProfileActivity, nameCard)
            }

            val coachBio = nameCard.coachBio
            // Bio is hidden when null or empty and only then skipped for link styling, so an empty
            // bio leaves no blank view.
            bio.setVisible(!coachBio.isNullOrEmpty())
            if (!coachBio.isNullOrEmpty()) {
                AppUtil.linkifyUrls(bio, nameCard.coachBio, AppUtil.LINK_COLOR)
            }

            // The bottom layout and the empty state's action button both lead to
            // launchSwingAnalysis; updateVisibility shows exactly one of them, so sending a video
            // stays reachable whether or not entries exist.
            binding.bottomLayout.setClickListener {
                launchSwingAnalysis()
            }

            emptyLayout.apply {
                setActionDrawable(0, R.drawable.img_empty_homework)
                showActionButton(R.string.send_swing_video) { launchSwingAnalysis() }
            }

            // empty view
            binding.emptyView.setRetryHandler {
                binding.emptyView.showLoading()
                secondaryPresenter.show()
                fetchData()
            }
        }

        // Posting delays autoRefresh until the view is laid out, and by then the refresh listener
        // registered below is in place, so this is what triggers the first fetchData.
        binding.refreshLayout.post {
            binding.refreshLayout.autoRefresh()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Enabled up front; every successful fetchData then resets it from the response's hasMore.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener{
            fetchData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        binding.recyclerView.adapter = adapter
        // The tapped entry is passed unchanged to the player screen.
        adapter.setItemClickListener {
            HomeworkVideoPlayerActivity.launch(this, it)
        }

        StatisticsUtil.logEvent2("view_coach_detail_page", Bundle())

        // event bus
        EventBus.subscribe(this, "EVENT_HOME_WORK_LIST_UPDATED") {
            val baseId = it?.getSerializable("BASE_ID")
            if (baseId != null) {
                fetchData()
            } else {
                collectHomeworks {
                    updateVisibility()
                }
            }
        }

        // Both events are delivered to onActivityEvent2 below.
        registerForegroundEvent("EVENT_COACH_CHAT_UPDATED")
        registerForegroundEvent("EVENT_COACH_HOMEWORK_UPDATED")
    }

    /**
     * Only the two registered events get past the when; any other returns before extras are read.
     * Chat updates recompute the red dot. For either event, an extra whose is_clear is not true
     * and whose USER_ID equals this coach's id removes that coach's homework record through
     * CoachManager. Example: USER_ID is this coach and is_clear is absent, so removeCoachHomework
     * runs; with is_clear true nothing is removed.
     */
    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        super.onActivityEvent2(event, extra)

        when (event) {
            "EVENT_COACH_CHAT_UPDATED" -> {
                headerBinding.apply {
                    redDot.setVisible(ChatManager.hasUnreadMessages(nameCard.id))
                }
            }
            "EVENT_COACH_HOMEWORK_UPDATED" -> {
            }
            else -> return
        }
        if (extra != null) {
            val isClear = extra.getBoolean("is_clear", false)
            if (!isClear) {
                val userId = extra.getSerializable("USER_ID") as? UserId
                if (userId != null && nameCard.id == userId) {
                    CoachManager.removeCoachHomework(userId)
                }
            }
        }
    }

    /**
     * Full reload of the first page, requested with a null cursor for this coach and the current
     * user. On success it stores the cursor, sets load-more from hasMore, attaches the header,
     * replaces every entry, re-merges pending homeworks and updates visibility. Both failure
     * paths, an exception or null data reported as a ServerException, show the error view, end the
     * refresh as failed and dismiss the secondary presenter.
     */
    private fun fetchData() {
        val request = CommonApiRequestUtil.createRequest(
            GetHomeworkListRequestData(null, nameCard.id, UserManager.userId)
        )

        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
            }

            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData
                val throwable = response.exception

                if(null == throwable){
                    if (null == responseData) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.emptyView.showError()
                        binding.refreshLayout.finishRefresh(false)
                        secondaryPresenter.dismiss()
                        return
                    }

                    // The cast relies on the response data having the type matching
                    // GetHomeworkListRequestData.
                    val response = responseData as GetHomeworkListResponseData
                    nextPage = response.nextPage
                    binding.refreshLayout.setEnableLoadMore(response.hasMore())

                    binding.refreshLayout.finishRefresh()
                    adapter.headerView = headerBinding.root
                    // Replacing must come before collectHomeworks, since the merge inspects the
                    // first entry of the new list; this way pending homeworks are put back after
                    // every reload instead of being dropped by it.
                    adapter.replaceAll(response.homeworksEntries)

                    // The callback is empty here because updateVisibility runs on the next line
                    // whether or not anything was merged.
                    collectHomeworks {}
                    updateVisibility()
                    secondaryPresenter.dismiss()
                }else{
                    ApiManager.handleError(request, throwable)
                    binding.emptyView.showError()
                    binding.refreshLayout.finishRefresh(false)
                    secondaryPresenter.dismiss()
                }
            }
        })
    }

    /**
     * Appends the next page using the stored cursor. When hasMore is true finishLoadMore(-1) keeps
     * loading available; otherwise the layout is marked as having no more data. A null entry list
     * appends nothing. Failures only end load-more as failed, leaving the list and cursor
     * untouched so the same page can be asked for again.
     */
    private fun loadMore(){
        val request = CommonApiRequestUtil.createRequest(
            GetHomeworkListRequestData(nextPage, nameCard.id, UserManager.userId)
        )

        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {

            }

            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData
                val throwable = response.exception

                if(null == throwable){
                    if (null == responseData) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.refreshLayout.finishLoadMore(false)
                        return
                    }

                    val response = responseData as GetHomeworkListResponseData
                    nextPage = response.nextPage
                    if(response.hasMore()){
                        binding.refreshLayout.finishLoadMore(-1)
                    }else{
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    adapter.appendAll(response.homeworksEntries ?: listOf())
                }else{
                    ApiManager.handleError(request, throwable)
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    /**
     * Captures the lifecycle and mainPresenter before submitting; both callbacks run their UI work
     * in lifecycle.coroutineScope, which runs on the main thread and is cancelled when the
     * activity is destroyed. The busy hint is shown in onStart and dismissed first thing in
     * onResponse, so it closes on every outcome.
     */
    private fun getCoachList() {
        val requestData = GetMyCoachListRequestData(null)
        val activityLifecycle = lifecycle
        val busyHint = mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
                activityLifecycle.coroutineScope.launch {
                    busyHint?.show()
                }
            }

            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                activityLifecycle.coroutineScope.launch {
                    busyHint?.dismiss()
                    val responseData = response.apiResponseData
                    val throwable = response.exception

                    if (null == throwable) {
                        if (null == responseData) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            // Leaves only the coroutine; the busy hint was already dismissed
                            // above.
                            return@launch
                        }

                        val myCoachListResponseData =
                            responseData as GetMyCoachListResponseData
                        showMoreOperation(myCoachListResponseData.coachEntries)
                    } else {
                        ApiManager.handleError(request, throwable)
                    }
                }
            }
        })
    }

    /**
     * Merges pending local homeworks addressed to this coach into the list. With none it returns
     * without calling hasDataCallback. If the list is empty or its first entry is not dated today
     * in the device time zone, a new entry dated today holding them all goes in at index 0;
     * otherwise only those whose localId is missing from that entry are added to its front.
     */
    private fun collectHomeworks(hasDataCallback: () -> Unit) {
        val allPreHomeworks = SchoolDataStore.pendingHomeworks
        val coachHomeworks = allPreHomeworks.filter {
            it.coachId == nameCard.id
        }
        if (coachHomeworks.isEmpty()) return

        // Item 0 is treated as the most recent day, the only entry pending homeworks are ever
        // merged into.
        val newHomework = adapter.getItems().firstOrNull()
        val currentTimeMillis = System.currentTimeMillis()
        // Example: first entry dated yesterday, so a new entry for today is inserted; first entry
        // dated today holding localId a, pending a and b, so only b is added.
        if (newHomework == null || !DateUtil.isSameDay(Clock.toMillis(newHomework.date, TimeZone.getDefault()), currentTimeMillis)) {
            // Today's local date as yyyyMMdd, the form the entries' dates are read in.
            val nowDate = Clock.toDate(currentTimeMillis, TimeZone.getDefault())
            adapter.addItemAt(
                GetHomeworkListResponseData.HomeworksEntry(nowDate, coachHomeworks),
                0
            )
        } else {
            val baseList = coachHomeworks.filter { homework ->
                newHomework.homeworks.find { it.localId == homework.localId } == null
            }

            if (baseList.isNotEmpty()) {
                newHomework.homeworks?.addAll(0, baseList)
                // Adapter positions count the header, so entry 0 sits at position 1 once a header
                // is attached.
                adapter.notifyItemChanged(if (adapter.headerView == null) 0 else 1)
            }
        }

        // Reached by both branches, including when every pending homework was already present and
        // nothing was added.
        hasDataCallback()
    }

    /**
     * Entries decide which of the video title and bottom layout or the empty layout shows; because
     * the empty layout sits in the header, it is visible only once fetchData has attached the
     * header.
     */
    private fun updateVisibility() {
        val noData = adapter.getItems().isEmpty()
        headerBinding.apply {
            videoTitle.setVisibleOrGone(!noData)
            emptyLayout.setVisibleOrGone(noData)
            binding.bottomLayout.setVisibleOrGone(!noData)
        }
    }

    /**
     * The tutorial flag is saved before the dialog shows, so the tutorial appears once per user
     * however it is closed; the camera opens from the dismiss listener, so every way of closing
     * the dialog leads to it.
     */
    private fun launchSwingAnalysis() {
        val userManager = UserManager
        if (!userManager.getBooleanUserData("sendSwingVideoTutorialShowed")) {
            userManager.putBooleanUserData("sendSwingVideoTutorialShowed", true)
            val dialog = AnalysisDialogs.createSwingTutorialDialog(this)
            dialog.setOnDismissListener {
                SwingAnalyzeCameraActivity.startHomework(this, nameCard.id)
            }
            dialog.show()
        } else {
            SwingAnalyzeCameraActivity.startHomework(this, nameCard.id)
        }
    }

    /**
     * Menu order: drill history, one switch item per other coach, manage coaches, remove this
     * coach, change identity. The current coach is skipped by id, and a null list leaves only the
     * fixed items.
     */
    private fun showMoreOperation(coachList: List<GetMyCoachListResponseData.CoachEntry>?){
        val builder = BottomMenuDialog.Builder(this)
        builder.addItemRes(R.string.drill_history) {
            DrillHistoryActivity.start(this, nameCard.id)
        }
        coachList?.forEach {coachEntry ->
            if(coachEntry.nameCard.id != nameCard.id) {
                builder.addItem(
                    SpannableStringBuilder()
                        .appendFormattedResource(R.string.switch_to)
                        .appendLightText(" ${coachEntry.nameCard.name}")
                ) {
                    // Opening the new profile and finishing this one keeps back navigation from
                    // returning to the previous coach.
                    start(this, coachEntry.nameCard)
                    finish()
                }
            }
        }
        builder.addItemRes(R.string.manage_coaches) {
            CoachManagerActivity.start(this)
        }
        builder.addIconItem(
            SpannableStringBuilder()
                .appendFormattedResource(R.string.remove)
                .appendLightText(" ${nameCard.name}")
        ) {
            // After confirmation it logs delete_coach and deletes the connection between this
            // coach and the current user; success closes the screen through setResultAndFinish,
            // while null data or an exception goes to ApiManager.handleError and the screen stays
            // open. This callback is not wrapped in a lifecycle coroutine, unlike the coach list
            // requests.
            showConfirmDialogRes(R.string.remove_coach_title, R.string.remove_coach_message, R.string.remove, onConfirm = {
                StatisticsUtil.logEvent2("delete_coach", Bundle())
                val request = CommonApiRequestUtil.createRequest(
                    DeleteCoachConnectionRequestData(nameCard.id, UserManager.userId)
                )
                request.apiRequestExecutor = null
                RequestMerger.instance.submit(request, object : ApiRequestListener {
                    override fun onStart(request: ApiRequest) {
                    }

                    override fun onResponse(request: ApiRequest, response: ApiResponse) {
                        val responseData = response.apiResponseData
                        val throwable = response.exception

                        if (null == throwable) {
                            if (null == responseData) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                return
                            }
                            val unbindCoachResponseData = responseData as DeleteCoachConnectionResponseData
                            this@CoachProfileActivity.setResultAndFinish()
                        } else {
                            ApiManager.handleError(request, throwable)
                        }
                    }
                })
            })
        }
        // The option logs the switch with new_identity set to coach, then changes identity to
        // COACH through CoachConnection using mainPresenter, passing a callback that opens the
        // school tab of HomeActivity.
        builder.addIconItem(R.string.change_identity.getStringFromContext()) {
            showConfirmDialogWithOptions(
                R.string.change_identity, R.string.change_identity_message, R.string.switch_identity,
                optionAUrl = {
                    StatisticsUtil.logEvent2("change_identity_in_coach_connect", Bundle().apply {
                        putString("new_identity", "coach")
                    })

                    with(CoachConnection) {
                        this@CoachProfileActivity.changeIdentity(GolfSchoolIdentity.COACH, mainPresenter) {
                            HomeActivity.startSchoolTab(this@CoachProfileActivity)
                        }
                    }
                }
            )
        }
        builder.show4()
    }

    companion object{
        /**
         * Writes the key the activity's nameCard reads, so every launch path must go through this
         * bundle.
         */
        fun createArguments(nameCard: NameCard): Bundle{
            return Bundle().apply {
                putSerializable("NAME_CARD", nameCard)
            }
        }

        fun start(context: BaseActivity, nameCard: NameCard) {
            val intent = Intent(context, CoachProfileActivity::class.java)
            intent.putExtras(createArguments(nameCard))
            context.startActivity(intent)
        }

        /**
         * Alias of start.
         */
        fun open(context: BaseActivity, nameCard: NameCard) = start(context, nameCard)

        /**
         * Alias of startActivity.
         */
        fun startWithCoach(context: BaseActivity, coachId: UserId) = startActivity(context, coachId)

        /**
         * Looks coachId up among the user's coaches and opens the profile with the NameCard the
         * server returned; a missing coach, or a null or empty list, opens CoachManagerActivity
         * instead. Request failures open nothing. The busy hint and coroutines belong to the
         * calling activity, so the result is dropped if that activity is destroyed first.
         */
        fun startActivity(context: BaseActivity, coachId: UserId){
            val requestData = GetMyCoachListRequestData(null)
            val lifecycle = context.lifecycle
            val busyHint = context.mainPresenter
            val request = CommonApiRequestUtil.createRequest(requestData)
            request.apiRequestExecutor = null
            RequestMerger.instance.submit(request, object : ApiRequestListener {
                override fun onStart(apiRequest: ApiRequest?) {
                    lifecycle.coroutineScope.launch {
                        busyHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    lifecycle.coroutineScope.launch {
                        busyHint?.dismiss()
                        val responseData = response.apiResponseData
                        val throwable = response.exception

                        if (null == throwable) {
                            if (null == responseData) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                return@launch
                            }

                            val myCoachListResponseData =
                                responseData as GetMyCoachListResponseData
                            val targetCoach = myCoachListResponseData.coachEntries?.find {
                                it.nameCard.id == coachId
                            }
                            if(targetCoach != null){
                                start(context, targetCoach.nameCard)
                            }else{
                                CoachManagerActivity.start(context)
                            }

                        } else {
                            ApiManager.handleError(request, throwable)
                        }
                    }
                }
            })
        }

        /**
         * Same flow as startActivity, but opens the first coach in the order the server returned;
         * with no coaches it opens CoachManagerActivity.
         */
        fun firstCoach(context: BaseActivity) {
            val requestData = GetMyCoachListRequestData(null)
            val lifecycle = context.lifecycle
            val busyHint = context.mainPresenter
            val request = CommonApiRequestUtil.createRequest(requestData)
            request.apiRequestExecutor = null
            RequestMerger.instance.submit(request, object : ApiRequestListener {
                override fun onStart(apiRequest: ApiRequest?) {
                    lifecycle.coroutineScope.launch {
                        busyHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    lifecycle.coroutineScope.launch {
                        busyHint?.dismiss()
                        val responseData = response.apiResponseData
                        val throwable = response.exception

                        if (null == throwable) {
                            if (null == responseData) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                return@launch
                            }

                            val myCoachListResponseData =
                                responseData as GetMyCoachListResponseData
                            val coach = myCoachListResponseData.coachEntries?.firstOrNull()
                            if(coach != null){
                                start(context, coach.nameCard)
                            }else{
                                CoachManagerActivity.start(context)
                            }

                        } else {
                            ApiManager.handleError(request, throwable)
                        }
                    }
                }
            })
        }
    }


}
