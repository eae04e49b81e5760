/*
 * Shows a coach the profile of one student and lets the coach act on it. fetchUserData loads the
 * student detail through RequestMerger, and its handler fills the header, the remark, the swing
 * video strip and the stats; it also adds the delete menu, but only once. Click listeners either
 * open other screens or, when there is nothing to show (no rounds, an empty bag, no swing stats),
 * open a message bottom sheet. Assigning a drill, editing the remark and deleting the student each
 * submit their own request with an anonymous listener. Retry and the homework list event both run
 * fetchUserData again, so each binder must cope with being called more than once on the same
 * views.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import androidx.lifecycle.coroutineScope
import activityresult.setResultAndFinish
import app.base.ObserverActivity
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendLightResource
import core.hintTextColor
import core.primaryTextColor
import common.setOnSingleClickListener
import core.showAsBottomSheet
import app.resources.withDrawableAmpersand as toImageSpan
import core.videoThumbnailSize
import app.ui.binding.MessageSheetBinding
import app.ui.binding.PracticeDrillDialogBinding
import app.ui.binding.StatsDetailBinding2
import app.dialog3.showConfirmDialogRes
import com.selvoza.framework.event.EventBus
import app.view.dpToPx
import app.view.formatFloatOrDash
import app.view.getAppString as formatRes
import app.view.makeVisible
import extensions.setBottomDrawable
import extensions.setBottomDrawableDefault
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisibleOrGone
import extensions.toResString
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserCounter
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.AddRemarkRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddRemarkResponseData
import com.selvoza.golf.common.bean.request.golfschool.DeleteCoachConnectionRequestData
import com.selvoza.golf.common.bean.request.golfschool.DeleteCoachConnectionResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentDetailRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentDetailResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillResponseData
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.NameCardManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity
import com.raldalin.i8birdies.profile.setPlayerNameText as setPlayerName
import com.raldalin.i8birdies.round.stats.statistics.StatisticsActivity
import com.raldalin.i8birdies.round.stats.statistics.SwingAndClubStatsActivity
import com.raldalin.i8birdies.school.drill.DrillHistoryActivity
import com.raldalin.i8birdies.school.drill.DrillLibraryActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.school.main.PracticeLogHistoryActivity
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import kotlinx.coroutines.launch

/**
 * Screen for a single student, picked by the serialized UserId passed in its arguments.
 */
class StudentProfileActivity : ObserverActivity() {

    companion object {
        /**
         * Builds the launch arguments. The key must match the one the userId field reads, or that
         * lazy lookup finds nothing.
         */
        fun createArguments(userId: UserId): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("USER_ID", userId)
            return bundle
        }
    }

    /**
     * The layout is inflated lazily on first use, which is the setContentView call in onInit2.
     */
    private val _binding by lazy {
        StatsDetailBinding2.inflate(layoutInflater)
    }
    private val binding: StatsDetailBinding2
        get() = _binding
    /**
     * Read lazily from the extras under the same key createArguments writes, so the first use must
     * come after the launch arguments are in place.
     */
    private val userId: UserId by lazy { getSerializableExtra<UserId>("USER_ID") }
    /**
     * Holds only the server's homework list from the last bind. Pending local uploads are added
     * again on each setVideos call and are not kept here.
     */
    private var swingVideos = emptyList<Homework>()
    /**
     * Guards the title bar so the more icon is added at most once, even though fetchUserData runs
     * again on retry and on homework updates.
     */
    private var moreActionAdded = false


    /**
     * The content view is set before any listener is attached, because each listener reaches a
     * view through binding. The detail request is started only after the event subscriptions, so
     * updates that arrive while it loads are not missed.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setToolbarItems(ResourceIds2.studentProfile)
        setContentView(binding.root)
        binding.addSwing.setOnSingleClickListener {
            SwingAnalyzeCameraActivity.startHomeworkFeedback(this, userId)
        }
        binding.titleView.setBackClickListener {
            closeOnBack()
        }
        binding.loadingView.setRetryHandler {
            onRetry()
        }
        binding.statsSubtitle.text =
            "${ResourceIds4.statsSubtitleStart.toResString()}, ${ResourceIds4.statsSubtitleEnd.toResString()}"
        binding.practiceLog.setOnSingleClickListener {
            PracticeLogHistoryActivity.start(this, userId)
        }
        binding.assignDrill.setOnSingleClickListener {
            showDrillLibrary()
        }
        // Initial unread state. The EVENT_COACH_CHAT_UPDATED branch of onActivityEvent2 keeps it
        // current afterwards.
        binding.redDot.setVisible(ChatManager.hasUnreadMessages(userId))

        StatisticsUtil.logEvent("view_student_detail_page", Bundle())
        // A homework list change refreshes the video strip and triggers a new detail fetch.
        EventBus.subscribe(this, "EVENT_HOME_WORK_LIST_UPDATED") {
            onHomeworkListUpdated(it)
        }

        fetchUserData()
        // Registers the two events that onActivityEvent2 handles by name.
        registerForegroundEvent("EVENT_COACH_CHAT_UPDATED")
        registerForegroundEvent("EVENT_COACH_HOMEWORK_UPDATED")
    }

    /**
     * Only the two coach events continue past the when. Any other event returns before the bundle
     * is read.
     */
    override fun onActivityEvent2(event: String?, data: Bundle?) {
        super.onActivityEvent2(event, data)
        when (event) {
            "EVENT_COACH_CHAT_UPDATED" -> {
                binding.redDot.setVisible(ChatManager.hasUnreadMessages(userId))
            }

            "EVENT_COACH_HOMEWORK_UPDATED" -> {
            }

            else -> return
        }
        // Both events go on to the student check below.
        data?.let {
            // A bundle flagged as a clear is skipped. Otherwise the student's homework entries are
            // removed only when the bundle's USER_ID equals this screen's student, so updates
            // about other students leave this one alone.
            if (!data.getBoolean("is_clear", false)) {
                val userId = data.getSerializable("USER_ID") as? UserId
                if (userId != null && this.userId == userId) {
                    CoachManager.removeStudentHomework(userId)
                }
            }
        }
    }

    /**
     * Opens the drill library in selection mode. The picked drill is assigned to this student
     * alone.
     */
    private fun showDrillLibrary() {
        DrillLibraryActivity.startForSelection(this) { drill ->
            assignDrill(drill)
        }
    }

    private fun assignDrill(drill: PracticeDrill) {
        val bundle = Bundle()
        // Logged as a single-student assignment, in contrast to a group one.
        bundle.putBoolean("is_group_assignment", false)
        StatisticsUtil.logEvent("assign_drill", bundle)
        // The request pairs the signed-in coach's id with the student's id and the chosen drill's
        // id.
        val requestData = AssignPracticeDrillRequestData(UserManager.instance.userId, userId, drill.id)
        val requestLifecycle = lifecycle
        val loadingHint = mainPresenter
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            apiRequest,
            object : ApiRequestListener {
                // Callbacks switch to the lifecycle's coroutine scope, which runs on the main
                // thread and is cancelled once the activity is destroyed. Late responses then
                // never touch dead views.
                override fun onRequestStarted(request: ApiRequest?) {
                    requestLifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    requestLifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    // The loading hint is dismissed before any branch runs, so it is also gone on
                    // error.
                    loadingHint?.dismiss()
                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        val data = responseData as AssignPracticeDrillResponseData
                        // A null errorCode counts as success. Only a non-null code other than
                        // SUCCESS shows the assignment error.
                        if (data.errorCode != null && data.errorCode != AssignPracticeDrillResponseData.ErrorCode.SUCCESS) {
                            ErrorCodeHandler.showAssignPracticeDrillError(data.errorCode)
                            return
                        }
                        // On success a confirmation bottom sheet opens. Dismissing it in any way,
                        // not only through confirm, marks the coach connection for refresh.
                        val (assignDrillDialog, assignDrillBinding) =
                            PracticeDrillDialogBinding.inflate(layoutInflater).showAsBottomSheet()
                        assignDrillDialog.setOnDismissListener {
                            CoachConnection.setNeedsRefresh(true)
                        }

                        assignDrillBinding.confirm.setOnSingleClickListener {
                            assignDrillDialog.dismiss()
                        }
                        // Tells the school home screen that its data changed.
                        SchoolManager.postHomeUpdatedEvent()
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })

    }

    /**
     * Loads the student detail and binds the whole screen. The same method serves the first load,
     * retry and homework updates.
     */
    private fun fetchUserData() {
        val requestData = GetMyStudentDetailRequestData(userId)
        val requestLifecycle = lifecycle
        val loadingHint = mainPresenter
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            apiRequest,
            object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    requestLifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    requestLifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            // Shows the retry state, whose handler leads back into this method
                            // through onRetry.
                            binding.loadingView.showError()
                            binding.titleView.hideLoading()
                            return
                        }
                        val data = responseData as GetMyStudentDetailResponseData
                        // If the server says this student no longer belongs to the coach, the
                        // screen closes with a toast and nothing is bound.
                        if (data.errorCode == GetMyStudentDetailResponseData.ErrorCode.NOT_MY_STUDENT) {
                            finish()
                            ToastUtil.show(ResourceIds4.notYourStudent)
                        } else {
                            bindProfile(
                                data.nameCard, data.userCounter, data.stickCount, data.assignedDrills,
                                data.isMoreSwingAndClubSticks, data.isFromCoachLink
                            )
                            showRemark(data.remark)
                            setVideos(data.homeworks ?: emptyList())
                            setStats(data.roundStatisticsSummaryBrief, data.userCounter)
                        }
                        // The title loading indicator is hidden on every success path,
                        // NOT_MY_STUDENT included.
                        binding.titleView.hideLoading()
                        // Students reached through a coach link get no more menu, so deleting them
                        // is not offered. The flag keeps the icon from being added again on later
                        // fetches.
                        if (!data.isFromCoachLink && !moreActionAdded) {
                            moreActionAdded = true
                            binding.titleView.addImageAction(ResourceIds.icMore) {
                                showMoreOperation()
                            }
                        }
                    } else {
                        ApiManager.handleError(request, exception)
                        binding.loadingView.showError()
                        binding.titleView.hideLoading()
                    }
                }
            })
    }

    /**
     * Binds the header and the navigation tiles. The counts are captured in the click lambdas, so
     * they stay as they were at the last fetch until the next bind replaces the listeners.
     */
    private fun bindProfile(
        nameCard: NameCard, userCounter: UserCounter, stickCount: Int, assignedDrills: Int,
        moreSwingAndClubSticks: Boolean, isAssistantCoachStudent: Boolean
    ) {
        val nameCardManager = NameCardManager.instance
        nameCardManager.updateNameCard(nameCard)
        val handicapText = AppUtil.formatHandicap(nameCard.preferredHandicap)
        nameCardManager.updateNameCard(nameCard)
        binding.desc.setFormattedText(ResourceIds4.handicapFormat, handicapText)
        binding.avatar.setPlayer(nameCard, false)
        binding.avatar.setOnSingleClickListener {
            onProfileAvatarClick(nameCard)
        }
        binding.name.setPlayerName(nameCard)
        // The remark row is hidden when the flag is true. fetchUserData passes isFromCoachLink
        // into that flag.
        binding.remark.setVisible(!isAssistantCoachStudent)
        binding.message.setOnSingleClickListener {
            openChat(nameCard)
        }
        binding.golfBag.setOnSingleClickListener {
            openGolfBag(stickCount, nameCard)
        }
        binding.roundPlayedLayout.setOnSingleClickListener {
            openRoundHistory(userCounter, nameCard)
        }
        // The drill history tile is shown only when at least one drill has been assigned, so a
        // count of 0 hides it.
        binding.assignDrillLayout.setVisibleOrGone(assignedDrills > 0)
        binding.assignDrillLayout.setOnSingleClickListener {
            openDrillHistory()
        }
        binding.statsLayout.setOnSingleClickListener {
            openStatistics(nameCard)
        }
        binding.swingAndClubStatsLayout.setOnClickListener {
            openSwingAndClubStats(moreSwingAndClubSticks)
        }
    }

    private fun onProfileAvatarClick(nameCard: NameCard) {
        PlayerProfileActivity.openProfileWithOptions(this, nameCard)
    }

    private fun openChat(nameCard: NameCard) {
        StatisticsUtil.logChatOpened("coach_connect", false)
        ChatConversationActivity.start(this, nameCard)
    }

    private fun openGolfBag(stickCount: Int, nameCard: NameCard) {
        // A count of 0 shows a message sheet instead of opening a read-only bag that would be
        // empty.
        if (stickCount == 0) {
            showMessageSheet(ResourceIds4.emptyGolfBag)
        } else {
            HomeBagActivity.start(this, nameCard, "me_golf_bag_button", isReadOnly = true)
        }
    }

    private fun openRoundHistory(userCounter: UserCounter, nameCard: NameCard) {
        // The round history opens only when rounds is non-zero. With 0 the user gets an
        // explanatory sheet.
        if (userCounter.rounds == 0) {
            showMessageSheet(ResourceIds4.noRoundsPlayed)
        } else {
            RoundHistoryActivity.start(this, nameCard.id)
        }
    }

    private fun openDrillHistory() {
        DrillHistoryActivity.start(this, userId)
    }

    private fun openStatistics(nameCard: NameCard) {
        StatisticsActivity.startWithOptions(this, nameCard.id)
    }

    private fun openSwingAndClubStats(moreSwingAndClubSticks: Boolean) {
        // The flag from the detail response decides whether the stats screen opens or a message
        // sheet appears.
        if (!moreSwingAndClubSticks) {
            showMessageSheet(ResourceIds4.noSwingAndClubStats)
        } else {
            SwingAndClubStatsActivity.launchWithDefaults(this, userId)
        }
    }

    /**
     * Shared sheet for the empty cases above. It has no title, the resource as its text, and a
     * confirm button that only dismisses it.
     */
    private fun showMessageSheet(resId: Int) {
        val (messageSheet, messageSheetBinding) = MessageSheetBinding.inflate(layoutInflater).showAsBottomSheet()
        messageSheetBinding.titleTv.setGone()
        messageSheetBinding.contentTv.setText(resId)
        messageSheetBinding.confirmTv.setOnSingleClickListener {
            messageSheet.dismiss()
        }
    }

    /**
     * The menu has a single item, and deletion still goes through a confirm dialog first.
     */
    private fun showMoreOperation() {
        BottomMenuDialog.Builder(this)
            .addItem(ResourceIds4.deleteStudent) {
                showDeleteConfirm()
            }.show()
    }

    private fun showDeleteConfirm() {
        showConfirmDialogRes(ResourceIds4.deleteStudentConfirm, ResourceIds4.deleteStudent, true) {
            deleteStudent()
        }
    }

    /**
     * Removes the coach connection. On success the activity sets its result and finishes. Unlike
     * the fetch and assign flows, there is no loading hint, and the handler runs directly in the
     * callback.
     */
    private fun deleteStudent() {
        StatisticsUtil.logEvent(
            "delete_student", Bundle()
        )
        val requestData = DeleteCoachConnectionRequestData(
            UserManager.instance.userId, userId
        )
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            apiRequest,
            object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        // The cast checks only the response type, and its value is not used.
                        // Success is decided solely by having no exception and non-null data.
                        responseData as DeleteCoachConnectionResponseData
                        setResultAndFinish()
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })
    }

    /**
     * An empty or null remark shows a light hint text to invite adding one. Otherwise the remark
     * is followed by two spaces and an edit icon. In both cases a tap opens the editor prefilled
     * with the current value.
     */
    private fun showRemark(remark: String?) {
        if (remark.isNullOrEmpty()) {
            binding.remark.text = SpannableStringBuilder().appendLightResource(ResourceIds4.addRemark)
            binding.remark.setTextColor(hintTextColor())

        } else {
            // The ampersand is the placeholder character that toImageSpan turns into the edit
            // drawable.
            binding.remark.text = SpannableStringBuilder(remark).append("  ").append("&".toImageSpan(ResourceIds.icEdit))
            binding.remark.setTextColor(primaryTextColor())
        }
        binding.remark.setOnSingleClickListener { editRemark(remark) }
    }


    private fun editRemark(remark: String?) {
        val builder = EditStringDialog.Builder(this, ResourceIds4.addRemark)
        builder.setActionNameRes(ResourceIds4.editRemarkAction)
        builder.setOriginContent(remark)
        // The editor caps the remark at 50 characters.
        builder.setMaxLength(50)
        builder.build { content -> updateRemark(content) }.show()
    }

    /**
     * Sends the edited remark. On success it redraws the remark from the local value instead of
     * fetching the detail again.
     */
    private fun updateRemark(remark: String?) {
        StatisticsUtil.logEvent(
            "add_remarks_to_student", Bundle()
        )
        val requestData = AddRemarkRequestData(userId, remark)
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            apiRequest,
            object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        responseData as AddRemarkResponseData
                        showRemark(remark)
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })
    }

    /**
     * Both summary values fall back to formatFloatOrDash's output when they are missing. The
     * rounds tag keeps the raw count next to its text.
     */
    private fun setStats(summary: GetProfile2ResponseData.RoundStatisticsSummaryBrief?, userCounter: UserCounter?) {
        binding.avgScoreValue.text = summary?.avgScore?.value.formatFloatOrDash()
        binding.parOrBetterValue.text = summary?.parOrBetter?.value.formatFloatOrDash()
        binding.roundPlayedCount.text = userCounter?.rounds?.toString() ?: "null"
        binding.roundPlayedCount.tag = userCounter?.rounds
        userCounter?.let {
            // A course count below zero hides the line. For example, 1 uses the singular string, 0
            // or 5 use the plural format, and -1 hides the view.
            if (userCounter.playedCourses >= 0) {
                binding.coursePlayedCount.makeVisible()
                // The text is parsed as HTML, so markup in the resource strings is rendered as
                // styled text.
                binding.coursePlayedCount.text = Html.fromHtml(if (userCounter.playedCourses == 1) {
                    ResourceIds4.oneCoursePlayed.toResString()
                } else {
                    ResourceIds4.coursesPlayedFormat.formatRes(userCounter.playedCourses)
                }
                )

            } else {
                binding.coursePlayedCount.setGone()
            }
        }
    }

    /**
     * Pending local homework for this student is shown before the server list. For example, 2
     * pending and 3 from the server give 5 thumbnails in the strip, while the field keeps only the
     * 3.
     */
    private fun setVideos(listRequestData: List<Homework>) {
        val pendingHomeworks = SchoolDataStore.pendingHomeworks.filter {
            it.studentId == userId
        }
        val swingVideos = pendingHomeworks + listRequestData
        this.swingVideos = listRequestData
        VideoThumbnailBinder.bind(
            binding.videoList, layoutInflater, swingVideos,
            { video ->
                openHomeworkVideo(video)
            }, 200.dpToPx(), videoThumbnailSize(),
            ImageMeta.SizeType._640x960
        )
        // With no videos the strip is hidden, and the title loses its arrow and click action, so
        // an empty list cannot be opened.
        binding.scrollLayout.setVisibleOrGone(swingVideos.isNotEmpty())
        if (swingVideos.isNotEmpty()) {
            binding.swingVideoTitle.setBottomDrawableDefault(ResourceIds.icArrow)
            binding.swingVideoTitle.setOnSingleClickListener {
                openSwingVideos()
            }
        } else {
            binding.swingVideoTitle.setBottomDrawable(null)
            binding.swingVideoTitle.setOnClickListener(null)
        }
    }

    private fun openHomeworkVideo(video: Homework) {
        HomeworkVideoPlayerActivity.launchWithDefaults(this, video)
    }

    private fun openSwingVideos() {
        StudentSwingActivity.start(this, userId)
    }

    /**
     * Redraws the strip right away from the last server list plus any current pending uploads,
     * then fetches again to get the server's view.
     */
    private fun onHomeworkListUpdated(data: Bundle?) {
        SchoolDataStore.pendingHomeworks.filter {
            it.studentId == userId
        }
        setVideos(swingVideos)
        fetchUserData()
    }

    /**
     * Puts the loading view back into its loading state before the new request, replacing the
     * error state that fetchUserData showed.
     */
    private fun onRetry() {
        binding.loadingView.showLoading()
        fetchUserData()
    }

    private fun closeOnBack() {
        finish()
    }

}
