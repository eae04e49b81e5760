/*
 * Shows a coach's students and groups in a pull-to-refresh list, with a dashboard card and connect
 * buttons passed to the adapter as extra views. fetchData asks for the first page and replaces the
 * adapter data. loadMore then keeps asking for the next page while the response gives a nextPage
 * cursor, and appends each page. Both share loadGeneration, so responses from a superseded load
 * are dropped. Pulls, retries, most events and results from the profile and group screens lead
 * back to fetchData. The companion holds coach-wide actions: the options menu, the coach video and
 * the switch to the student identity.
 */
package com.raldalin.i8birdies.school.coach

import app.resources.saveNameCard
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityResponseData
import androidx.core.view.updatePadding
import activityresult.ActivityResultHelper
import activityresult.ActivityResultInfo
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.api.ApiCallback
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPadding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.createRequest
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.drill.DrillLibraryActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import com.selvoza.framework.event.EventBus
import app.dialog3.ActivityLaunchErrorLogger
import com.selvoza.framework.getActivity
import app.dialog3.showTitledConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.ViewBindingProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import resources.setDelayedClick
import app.resources.showBottomSheetPair
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.binding.ActionGridBinding
import app.ui.binding.CardGridBinding
import app.ui.binding.InfoSheetBinding
import app.ui.binding.LabeledRowBinding
import app.ui.binding.TitleListBinding
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.removeFromParent
import app.view.setGone
import app.view.setInvisible
import app.view.setTextSizeSp

class StudentManagerFragment : BaseFragment(), ViewBindingProvider<TitleListBinding> {
    //region Member Properties
    private var cursor: String? = null
    /**
     * Load counter: each fetchData increments it and every callback compares its captured value.
     * Example: a fetch takes 1, a second fetch takes 2 before the first answers; the first
     * response sees 1 != 2 and is ignored, and so is its loadMore chain.
     */
    private var loadGeneration = 0
    /**
     * Header views built once with the fragment's inflater and reused; every successful fetchData
     * hands their roots to adapter.setData.
     */
    private val connectBinding: ActionGridBinding by lazy { ActionGridBinding.inflate(layoutInflater) }
    private val dashboardBinding: CardGridBinding by lazy { CardGridBinding.inflate(layoutInflater) }
    private val adapter: CoachStudentAdapter by lazy { CoachStudentAdapter(tActivity) }
    //endregion

    //region Public Methods
    fun scheduleListRefresh() {
        // Public, so it may be called when no view binding exists; it then does nothing instead of
        // failing in requireBinding.
        if (bindingOrNull == null) {
            return
        }
        // Posting defers autoRefresh to the view's queue; autoRefresh fires the refresh listener
        // set in initViews, which calls fetchData.
        requireBinding().refreshLayout.post { refreshList() }
    }
    //endregion

    //region Event Callbacks
    override fun onEvent(event: String?, extra: Bundle?) {
        when (event) {
            "EVENT_COACH_CHAT_UPDATED",
            "EVENT_COACH_HOMEWORK_UPDATED" -> {
                // Chat and homework updates only clear unread marks and do not reload the list.
                adapter.resetUnread()
            }
            "EVENT_RECEIVE_PUSH_MESSAGE" -> {
                val pushData = extra?.getSerializable("EVENT_PUSH_DATA")
                if (pushData is PushMessage) {
                    val message = pushData
                    // Only pushes that carry a name card and are a new coach connection or link
                    // reload the list; all other pushes are ignored.
                    if (message.nameCard != null && (message.type == PushMessage.Type.NEW_COACH_CONNECTION || message.type == PushMessage.Type.NEW_COACH_LINK)) {
                        fetchData()
                    }
                }
            }
            "EVENT_COACH_CONNECTION_UPDATED" -> {
                fetchData()
            }
        }
    }
    //endregion

    //region Base Public Methods
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setHasOptionsMenu(true)
    }
    //endregion

    //region Base Protected Methods
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // The title row in the shared layout is hidden for this screen.
        requireBinding().titleView.setGone()
        adapter.setOnItemClickListener { item, position ->
            onItemClick(item, position)
        }
        adapter.setOnHomeworkClickListener { homework ->
            openHomeworkVideo(homework)
        }
        // Initial texts; updateFeedbackVisibility later switches headerTitle between the filled
        // and empty versions.
        dashboardBinding.run {
            feedbackDesc.setText(ResourceIds.feedbackDescription)
            performanceDesc.setText(ResourceIds.performanceDescription)
            engageDesc.setText(ResourceIds.engageDescription)
            headerTitle.setText(ResourceIds.feedbackHeader)
            feedbackLayout.setDelayedClick { onFeedbackClick(it) }
            dashboardLayout.setDelayedClick { onDashboardClick(it) }
            engageLayout.setDelayedClick { onEngageClick(it) }
            marketplaceLayout.setDelayedClick { onMarketplaceClick(it) }
        }
        requireBinding().list.adapter = adapter
        requireBinding().refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        requireBinding().list.layoutManager = LinearLayoutManager(view.context)
        // The first button passes the current students as a preselection; the second opens the
        // same screen without one.
        connectBinding.run {
            connectStudentBtn.setDelayedClick {
                openConnectMemberWithSelection(it)
            }
            connectStudentBtn2.setDelayedClick {
                openConnectMember(it)
            }
        }
        // Made invisible rather than gone, so they still take up layout space; feedbackArrow stays
        // a constraint anchor for feedbackVideo in updateFeedbackVisibility.
        dashboardBinding.run {
            marketplaceLayout.setInvisible()
            feedbackVideo.setInvisible()
            feedbackArrow.setInvisible()
            performanceArrow.setInvisible()
            engageArrow.setInvisible()
        }
        // The retry handler shows a progress dialog; the onFinish of fetchData dismisses it.
        requireBinding().emptyView.setRetryHandler { retry() }
        // No load-more listener is set here; further pages arrive through the loadMore chain
        // started by fetchData.
        requireBinding().refreshLayout.setEnableLoadMore(true)
        // Observed with this fragment as the lifecycle owner, unlike the subscribeEvent calls
        // below, which are delivered to onEvent.
        EventBus.observe(this, "EVENT_HOME_WORK_LIST_UPDATED") {
            onHomeworkListUpdated(it)
        }
        subscribeEvent("EVENT_COACH_CHAT_UPDATED")
        subscribeEvent("EVENT_COACH_HOMEWORK_UPDATED")
        registerPushEvent("EVENT_RECEIVE_PUSH_MESSAGE")
        subscribeEvent("EVENT_COACH_CONNECTION_UPDATED")
        // The first load runs through the same path as a pull.
        scheduleListRefresh()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TitleListBinding {
        return TitleListBinding.inflate(inflater, parent ,false)
    }

    //endregion

    //region Private Methods
    private fun onItemClick(item: Any, position: Int) {
        when (item) {
            // An item equal to the Int 5 opens the dialog for a new group; students and groups are
            // matched by type.
            5 -> {
                showAddGroupDialog()
            }
            is GetMyStudentListResponseData.StudentEntry -> {
                openStudentProfile(item)
            }
            is StudentGroup -> {
                openStudentGroup(item)
            }
        }
    }

    private fun retry() {
        requireBinding().emptyView.hide()
        progressIndicator.show()
        fetchData()
    }

    /**
     * Pending homeworks come from SchoolDataStore. The adapter is redrawn here only when there are
     * any; fetchData reloads the whole list either way.
     */
    private fun onHomeworkListUpdated(bundle: Bundle?) {
        val homeworks = SchoolDataStore.instance.pendingHomeworks
        adapter.homeworks = homeworks
        if (homeworks.isNotEmpty()) {
            adapter.notifyDataSetChanged()
        }
        fetchData()
    }

    private fun onFeedbackClick(view: View) {
        // playCoachVideo does nothing when CoachManager has no coach video id.
        playCoachVideo(requireBinding().root.context.getActivity<BaseActivity>())
    }

    private fun onDashboardClick(view: View) {
        showFeedbackSheet()
    }

    private fun onEngageClick(view: View) {
        showPerformanceSheet()
    }

    private fun onMarketplaceClick(view: View) {
        showSupportSheet()
    }

    private fun onRefresh(refresh: RefreshLayout) {
        fetchData()
    }

    private fun refreshList() {
        // autoRefresh triggers onRefresh, so the load goes through fetchData while the refresh
        // header shows.
        requireBinding().refreshLayout.autoRefresh()
    }

    private fun openConnectMember(view: View) {
        val args = Bundle()
        args.putBoolean("connect_coach", false)
        val context: Context = requireBinding().root.context.getActivity<FragmentActivity>()
        // Same intent as openConnectMemberWithSelection, minus the SELECTED_PLAYERS extra.
        val intent = Intent(context, AddConnectMemberActivity::class.java)
        intent.putExtras(args)
        context.startActivity(intent)
    }

    private fun showAddGroupDialog() {
        // The dialog rejects empty input and caps names at 30 characters; the confirmed name goes
        // to addStudentGroup.
        val dialog = EditStringDialog.Builder(requireBinding().root.context, ResourceIds.newGroupTitle).run {
            setNeedEmptyCheck(true)
            setActionNameRes(ResourceIds.create)
            setMaxLength(30)
            build { addStudentGroup(it) }
        }
        dialog.show()
    }

    private fun addStudentGroup(name: String) {
        //region Statistics
        StatisticsUtil.trackCreateGroup("coach")
        //endregion

        val group = StudentGroup(UserManager.instance.userId, name)
        // The new group is owned by the signed-in user's id and carries the entered name.
        val data = AddOrUpdateStudentGroupRequestData(group)
        val request = data.createRequest()
        request.setApiRequestExecutor(null)
        // The callback gets the progress indicator; only a successful save triggers fetchData, so
        // the new group appears in the list.
        RequestMerger.instance.submit(request, object : ApiCallback(progressIndicator) {
            override fun onResponseSuccess(request: ApiRequest, response: ApiResponse) {
                fetchData()
            }
        })
    }

    private fun openConnectMemberWithSelection(view: View) {
        val args = Bundle()
        args.putBoolean("connect_coach", false)
        // Null when the adapter has no students; a student without a name card adds a null id.
        // ArrayList keeps the value Serializable for the extra.
        val selectedStudentIds = adapter.getStudents()?.mapTo(ArrayList()) { it.nameCard?.id }
        args.putSerializable("SELECTED_PLAYERS", selectedStudentIds)
        val context: Context = requireBinding().root.context.getActivity<FragmentActivity>()
        val intent = Intent(context, AddConnectMemberActivity::class.java)
        intent.putExtras(args)
        context.startActivity(intent)
    }

    private fun openStudentProfile(studentEntry: GetMyStudentListResponseData.StudentEntry) {
        val studentId = studentEntry.nameCard.id
        val args = StudentProfileActivity.createArguments(studentId)
        // Starts the profile for a result with request code 1001. On RESULT_OK the result is
        // marked handled and the list reloads; launch errors go to ActivityLaunchErrorLogger.
        ActivityResultHelper(requireBinding().root.context.getActivity<FragmentActivity>())
            .startForResult({ context: Context -> Intent(context, StudentProfileActivity::class.java).putExtras(args) }, 1001)
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result: ActivityResultInfo ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        result.markHandled()
                        fetchData()
                    }
                },
                Consumer(ActivityLaunchErrorLogger)
            )
        // Runs on the IO dispatcher as soon as the profile is launched, without waiting for its
        // result; it is cancelled if the fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.IO) {
            CoachManager.markStudentViewed(studentEntry)
        }
    }

    private fun openStudentGroup(studentGroup: StudentGroup) {
        val studentGroupId = studentGroup.id
        val args = StudentGroupActivity.createArguments(studentGroupId)
        // Same result flow as openStudentProfile, with request code 1005 and no viewed marking.
        ActivityResultHelper(requireBinding().root.context.getActivity<FragmentActivity>())
            .startForResult({ context: Context -> Intent(context, StudentGroupActivity::class.java).putExtras(args) }, 1005)
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result: ActivityResultInfo ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        result.markHandled()
                        fetchData()
                    }
                },
                Consumer(ActivityLaunchErrorLogger)
            )
    }

    private fun openHomeworkVideo(homework: Homework) {
        HomeworkVideoPlayerActivity.launch(requireBinding().root.context.getActivity<BaseActivity>(), homework)
    }

    private fun fetchData() {
        // Incremented before the request is sent, so any older callback still in flight becomes
        // stale at once.
        val generation = ++loadGeneration
        // A null cursor asks for the first page.
        val requestData = GetMyStudentListRequestData(null)
        val request = requestData.createRequest()
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiCallback() {
            override fun onFinish(request: ApiRequest, response: ApiResponse) {
                // Ends the pull and the retry's progress dialog after success or failure alike.
                requireBinding().refreshLayout.finishRefresh()
                progressIndicator.dismiss()
            }

            override fun onResponseSuccess(request: ApiRequest, apiResponse: ApiResponse) {
                // Stale responses end here, yet onFinish above still stops the refresh and the
                // progress dialog.
                if (generation != loadGeneration) return
                // Missing response data leaves the cursor and the adapter unchanged.
                val response = apiResponse.getApiResponseData<GetMyStudentListResponseData>() ?: return
                cursor = response.nextPage
                // Replaces the list contents and gives the adapter both header views.
                adapter.setData(response, dashboardBinding.root, connectBinding.root)
                // A null or empty student list switches the dashboard to its smaller empty state.
                updateFeedbackVisibility(!response.studentEntries.isNullOrEmpty())
                if (cursor != null) {
                    loadMore()
                }
            }
        })
    }

    private fun loadMore() {
        // Takes the current generation without incrementing it, so the chain belongs to the fetch
        // that started it; a later fetchData stops it at the next response.
        val generation = loadGeneration
        // Reads the cursor left by the previous page.
        val requestData = GetMyStudentListRequestData(cursor)
        val request = requestData.createRequest()
        request.setApiRequestExecutor(null)
        // onFinish is not overridden here; the refresh header is already finished by the first
        // page.
        RequestMerger.instance.submit(request, object : ApiCallback() {
            override fun onResponseSuccess(request: ApiRequest, apiResponse: ApiResponse) {
                if (generation != loadGeneration) return
                val response = apiResponse.getApiResponseData<GetMyStudentListResponseData>() ?: return
                cursor = response.nextPage
                // Appends the page instead of replacing the list, unlike setData.
                adapter.appendData(response)
                if (cursor != null) {
                    loadMore()
                }
            }
        })
    }

    /**
     * With hasData true, titles are 20sp, images and descriptions show, and the video icon is
     * 36dp, centered on feedbackImage. With false, titles are 17sp, they hide, and the icon is
     * 22dp placed 15dp left of feedbackArrow.
     */
    private fun updateFeedbackVisibility(hasData: Boolean) {
        dashboardBinding.run {
            headerTitle.setText(if (hasData) ResourceIds.feedbackHeader else ResourceIds.feedbackHeaderEmpty)
            feedbackImage.setVisible(hasData)
            feedbackDesc.setVisible(hasData)
            feedbackTitle.setTextSizeSp(if (hasData) 20f else 17f)
            performanceImage.setVisible(hasData)
            performanceDesc.setVisible(hasData)
            performanceTitle.setTextSizeSp(if (hasData) 20f else 17f)
            engageImage.setVisible(hasData)
            engageDesc.setVisible(hasData)
            engageTitle.setTextSizeSp(if (hasData) 20f else 17f)
            marketplaceImage.setVisible(hasData)
            marketplaceDesc.setVisible(hasData)
            marketplaceTitle.setTextSizeSp(if (hasData) 20f else 17f)
            feedbackVideo.run {
                // The view is detached first because addView throws for a view that already has a
                // parent; re-adding it applies the changed layout params.
                removeFromParent()
                setImageResource(if (hasData) DrawableIds.feedbackVideoLarge else DrawableIds.feedbackVideoSmall)
                val lp = feedbackVideo.layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    // Constraining both sides to feedbackImage centers the icon on it; in the
                    // empty state both are unset and rightToLeft ties it to the arrow.
                    lp.leftToLeft = if (hasData) feedbackImage.id else ConstraintSet.UNSET
                    lp.rightToRight = if (hasData) feedbackImage.id else ConstraintSet.UNSET
                    lp.rightMargin = if (hasData) 0 else 15.dpToPxInt()
                    lp.rightToLeft = if (hasData) ConstraintSet.UNSET else feedbackArrow.id
                    lp.height = (if (hasData) 36 else 22).dpToPxInt()
                    // Width follows height, so the icon is always square.
                    lp.width = lp.height
                }
                feedbackLayout.addView(this)
            }
        }
    }

    private fun showFeedbackSheet() {
        val inflater = requireBinding().root.context.getActivity<BaseActivity>().layoutInflater
        // showBottomSheetPair returns the shown sheet with its binding, so the button can dismiss
        // that sheet.
        val (sheet, sheetBinding) = LabeledRowBinding.inflate(inflater).showBottomSheetPair()
        sheetBinding.confirm.setDelayedClick { sheet.dismiss() }
    }

    private fun showPerformanceSheet() {
        val inflater = requireBinding().root.context.getActivity<BaseActivity>().layoutInflater
        val (sheet, sheetBinding) = InfoSheetBinding.inflate(inflater).showBottomSheetPair()
        sheetBinding.run {
            iconIm.setGone()
            // The icon above the title is gone, so its top padding is dropped.
            titleTv.updatePadding(top = 0)
            titleTv.setText(ResourceIds.engageSheetTitle)
            confirmTv.setText(ResourceIds.gotIt)
            messageTv.setText(ResourceIds.engageSheetMessage)
            confirmTv.setDelayedClick { sheet.dismiss() }
        }
    }

    private fun showSupportSheet() {
        val inflater = requireBinding().root.context.getActivity<BaseActivity>().layoutInflater
        val (sheet, sheetBinding) = InfoSheetBinding.inflate(inflater).showBottomSheetPair()
        sheetBinding.run {
            iconIm.setGone()
            titleTv.updatePadding(top = 0)
            titleTv.setText(ResourceIds.marketplaceSheetTitle)
            confirmTv.setText(ResourceIds.marketplaceSheetConfirm)
            val supportString = ResourceIds.supportContactMessage.getStringFromContext()
            val spannable = SpannableString(supportString)
            // Finds the mailbox text inside the message, so only that substring becomes a link.
            val start = supportString.indexOf("mail@helpdesk-team.example")
            // Opens the mail app addressed to the support mailbox
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "mail@helpdesk-team.example"))
                    widget.context.startActivity(intent)
                }
            }, start, start + "mail@helpdesk-team.example".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            messageTv.text = spannable
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            messageTv.movementMethod = LinkMovementMethod.getInstance()
            confirmTv.setDelayedClick { sheet.dismiss() }
        }
    }

    //endregion

    //region Companion
    companion object {
        /**
         * The one-time guide before a coach records feedback on a homework video: a notice with
         * the recording prompt, closed by its button.
         */
        fun showRecordFeedbackGuide(activity: BaseActivity) {
            DialogUtil.showAlertResource(activity, com.raldalin.i8birdies.R.string.record_video_prompt)
        }

        fun showOptions(activity: BaseActivity) {
            // The lambda runs with the menu builder as its receiver, which buildOptionDialog
            // fills.
            OptionDialog(activity) {
                buildOptionDialog(activity, this)
            }.show()
        }

        fun playCoachVideo(context: BaseActivity) {
            // Returns without opening a player when CoachManager has no coach video id.
            val videoId = CoachManager.getCoachVideoId() ?: return
            VideoPlayerActivity.launchForVideo(context, videoId)
        }

        private fun buildOptionDialog(activity: BaseActivity, optionDialog: BottomMenuDialog.Builder) {
            optionDialog.run {
                // Five entries in this order; only the last is an icon item, and it asks for
                // confirmation before acting.
                addItemRes(ResourceIds.drillLibrary) { openDrillLibrary(activity, it) }
                addItemRes(ResourceIds.modelSwing) { openModelSwing(activity, it) }
                addItemRes(ResourceIds.myCoachTeam) { openMyCoachTeam(activity, it) }
                addItemRes(ResourceIds.editCoachProfile) { openEditCoachProfile(activity, it) }
                addIconItemRes(ResourceIds.switchToStudent) {
                    confirmSwitchIdentity(activity, it)
                }
            }
        }

        private fun openDrillLibrary(activity: BaseActivity, view: View) {
            DrillLibraryActivity.launch(activity)
        }

        private fun openModelSwing(activity: BaseActivity, view: View) {
            // The bundle is empty, so the screen starts with no extras.
            val args = Bundle()
            val intent = Intent(activity, ModelSwingActivity::class.java)
            intent.putExtras(args)
            activity.startActivity(intent)
        }

        private fun openMyCoachTeam(activity: BaseActivity, view: View) {
            val args = Bundle()
            val intent = Intent(activity, MyCoachTeamActivity::class.java)
            intent.putExtras(args)
            activity.startActivity(intent)
        }

        private fun openEditCoachProfile(activity: BaseActivity, view: View) {
            EditCoachProfileActivity.start(activity)
        }

        private fun confirmSwitchIdentity(activity: BaseActivity, view: View) {
            // switchIdentityAction runs only when the user confirms the dialog.
            activity.showTitledConfirmDialog(
                ResourceIds.switchToStudent,
                ResourceIds.switchToStudentMessage,
                ResourceIds.switchConfirm
            ) {
                switchIdentityAction(activity)
            }
        }

        private fun switchIdentityAction(activity: BaseActivity) {
            switchToStudentIdentity(activity)
        }

        private fun switchToStudentIdentity(activity: BaseActivity) {
            //region Statistics
            val bundle = Bundle()
            bundle.putString("new_identity", "student")
            // The event records that the switch to the student identity started from this coach
            // screen.
            StatisticsUtil.logEvent2("change_identity_in_coach_connect", bundle)
            //endregion
            with(CoachConnection) {
                activity.changeIdentity(GolfSchoolIdentity.STUDENT, activity.dialogProgress) {
                    goHome(activity)
                }
            }
        }

        private fun goHome(activity: BaseActivity) {
            // Both the identity switch and onIdentityChanged end on the school tab of
            // HomeActivity.
            HomeActivity.startSchoolTab(activity)
        }

        /** Saves the name card the identity change returned, then opens the school tab. */
        fun onIdentityChanged(response: ChangeIdentityResponseData, activity: BaseActivity) {
            saveNameCard(response.nameCard)
            goHome(activity)
        }

    }
    //endregion
}
