/*
 * Shows a coach one student group, loaded from the server by the group id the screen was started
 * with, as a list of students and homework, and offers actions to message the group, assign a
 * drill, rename it, add or remove students and delete it. Every server call builds a request with
 * ApiManager.createRequest and runs it through ApiExecutor. Its listener first checks
 * response.exception, then null data, then casts the data to the expected response type. The
 * studentGroup field holds the last loaded group, and actions that need it do nothing until the
 * first load succeeds. Edits mark the result as changed and reload through fetchData, while
 * deletion closes the screen with RESULT_OK.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import activityresult.ActivityResultHelper
import activityresult.finishWithResultOk
import app.base.ObserverActivity

import com.selvoza.framework.api.ApiExecutor
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.updateMarginHorizontal
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.GetConversationRequestData
import com.selvoza.golf.common.bean.request.chat.GetConversationResponseData
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.DeleteStudentGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.DeleteStudentGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetStudentGroupDetailRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetStudentGroupDetailResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillsRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillsResponseData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.school.drill.DrillLibraryActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.raldalin.i8birdies.R
import app.resources.buildAndShowBottomSheetDialog
import common.redTextColor
import common.setOnSingleClickListener

import app.ui.binding.DialogDrillAssignedBinding
import app.ui.binding.EmptyListBinding

import app.dialog3.showConfirmDialog

import com.selvoza.framework.event.EventBus

import extensions.dp2px
import extensions.dp2pxF
import extensions.resourceColor
import app.view.getStringFromContextDefault as resourceString
import extensions.showOrGone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.raldalin.i8birdies.R as UiKitR

/**
 * Lifecycle setup happens in onInit2 rather than onCreate, and foreground events arrive through
 * onActivityEvent2.
 */
class StudentGroupActivity : ObserverActivity() {
    companion object {
        private const val EXTRA_GROUP_ID = "GROUP_ID"

        /**
         * Stores the group id as a Serializable under EXTRA_GROUP_ID, the same key the groupId
         * property reads back, so callers must hand this bundle to the started screen.
         */
        fun createArguments(groupId: StudentGroupId): Bundle {
            val args = Bundle()
            args.putSerializable(EXTRA_GROUP_ID, groupId)
            return args
        }
    }

    /**
     * Inflated on first access, which is setContentView in onInit2, so every view reference below
     * relies on onInit2 having run.
     */
    private val binding by lazy { EmptyListBinding.inflate(layoutInflater) }
    /**
     * Looked up once by EXTRA_GROUP_ID and reused by fetchData, deleteGroup and the unread-message
     * checks, so it never changes for the life of the screen.
     */
    private val groupId by lazy { getSerializableExtra2<StudentGroupId>(EXTRA_GROUP_ID) }
    /**
     * Shared by the student and homework callbacks, the add and remove screens (which receive its
     * current students) and the event handler that refreshes single rows.
     */
    private val adapter by lazy { StudentListAdapter(this) }

    /**
     * Null until fetchData first succeeds, then replaced on each successful load; renameGroup
     * edits its name in place before the server confirms.
     */
    private var studentGroup: StudentGroup? = null

    // List footer button for adding students, shown while the group has students
    private val titleActionView by lazy {
        // Built once, so each refresh in fetchData passes the same view instance to setFooterView
        // instead of creating a new button; it is 50dp tall with 15dp side margins.
        DrawableCenterTextView(this, null, 0).apply {
            setText(R.string.group_add_student)
            layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50.dp2px)
            setCornerRadius(8.dp2pxF)
            setTextColor(UiKitR.color.white.resourceColor())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            setBackgroundColor(UiKitR.color.indigo.resourceColor())
            updateMarginHorizontal(15.dp2px)
            compoundDrawablePadding = 5.dp2px
            setLeftDrawable(R.drawable.ic_add_yellow_plus_normal)
            typeface = Typeface.DEFAULT_BOLD
            setOnClickListener { openAddStudentGroup() }
        }
    }

    /**
     * The content view is set before any binding view is touched, and all listeners are wired
     * before fetchData, so a fast response finds the adapter and views ready.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        window.setBackgroundDrawableResource(R.color.page_background)
        setContentView(binding.root)

        StatisticsUtil.logEvent("view_group_detail_page", Bundle())

        adapter.run {
            setOnStudentClickListener { studentEntry, _ ->
                onStudentClicked(studentEntry)
            }
            setOnHomeworkClickListener { onHomeworkClicked(it) }
        }
        binding.run {
            this.recycler.adapter = this@StudentGroupActivity.adapter
            title.setBackClickListener { onBackTitleAction() }
            recycler.layoutManager = LinearLayoutManager(this@StudentGroupActivity)
            title.addImageAction(R.drawable.ic_titlebar_more_normal) { showMoreOperation() }
            message.setOnSingleClickListener { onMessageClicked() }
            defaultView.setRetryHandler { onRetry() }
        }
        // A homework list update pushes the stored pending homeworks into the adapter and then
        // reloads the group.
        EventBus.observe(this, "EVENT_HOME_WORK_LIST_UPDATED") { onHomeworkListUpdated() }
        // Sets the initial unread dot; onActivityEvent2 recomputes it whenever a chat or homework
        // event arrives.
        binding.redDot.showOrGone(ChatManager.hasUnreadMessages(groupId))

        binding.assignDrillToGroup.setOnSingleClickListener {
            assignDrill()
        }

        // The empty state's button opens the same add flow as the list footer, so an empty group
        // can still gain students.
        binding.emptyLayout.showActionButton(R.string.group_add_student) { onAddStudentClick() }

        // Both event names are handled in onActivityEvent2.
        registerForegroundEvent("EVENT_COACH_CHAT_UPDATED")
        registerForegroundEvent("EVENT_COACH_HOMEWORK_UPDATED")

        // Until this first request succeeds, studentGroup stays null and the drill, message and
        // more-options actions return without doing anything.
        fetchData()
    }

    private fun onAddStudentClick() {
        openAddStudentGroup()
    }

    /**
     * Passes the current group, which may still be null, and the students the adapter now shows;
     * on completion the result is marked changed and the list reloads.
     */
    private fun openAddStudentGroup() {
        StudentGroupAddActivity.start(
            this,
            studentGroup,
            adapter.getStudents()
        ) {
            onAddStudentDone()
        }
    }

    /** Tells the opening screen, through the result, that the group was edited. */
    private fun setResultChanged(changed: Boolean) {
        // A false argument leaves the result untouched, so an earlier RESULT_OK from another edit
        // is never cleared.
        if (changed) setResult(android.app.Activity.RESULT_OK)
    }

    private fun onAddStudentDone() {
        setResultChanged(true)
        fetchData()
    }

    /**
     * The picker opens only after the group has loaded, because the request needs the group's id.
     */
    private fun assignDrill() {
        if (studentGroup == null) {
            return
        }
        // The callback runs once a drill is chosen; it logs the event and sends one assignment
        // request for the whole group.
        DrillLibraryActivity.selectDrill(this) { practiceDrill ->
            StatisticsUtil.logEvent("assign_drill", Bundle().apply {
                putBoolean("is_group_assignment", true)
            })
            // The field is read again at callback time, after the guard above found it non-null.
            val data = AssignPracticeDrillsRequestData(studentGroup!!.id, practiceDrill.id)
            // The presenter is captured so the same instance is shown on start and dismissed at
            // the top of handleResponse, which hides it on every outcome.
            val loadingHint = mainPresenter
            val request = ApiManager.createRequest(data)
            request.setApiRequestExecutor(null)
            ApiExecutor.instance.execute(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    // The lifecycle coroutine scope runs on the main thread and is cancelled when
                    // the activity is destroyed, so a late response does not touch dead views.
                    lifecycle.coroutineScope.launch { loadingHint?.show() }
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch { handleResponse(request, response) }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // Checks run in order: transport exception, missing data, then the response's
                    // error code; a null error code counts as success like SUCCESS.
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiErrorHandler.handleException(request, ServerException("response data is null"))
                            return
                        }
                        val assignData = responseData as AssignPracticeDrillsResponseData
                        if (assignData.errorCode != null &&
                            assignData.errorCode != AssignPracticeDrillsResponseData.ErrorCode.SUCCESS
                        ) {
                            ErrorCodeHandler.showError(assignData.errorCode, R.string.genericError)
                            return
                        }
                        // A success sheet is shown; dismissing it, by button or otherwise, calls
                        // CoachConnection.setHomeworkChanged(true).
                        DialogDrillAssignedBinding.inflate(layoutInflater)
                            .buildAndShowBottomSheetDialog { dialog ->
                                confirm.setOnSingleClickListener { dialog.dismiss() }
                                content.setText(R.string.school_drill_assigned)
                                dialog.setOnDismissListener { CoachConnection.setHomeworkChanged(true) }
                            }
                        // Practice data is refreshed as soon as the assignment succeeds, without
                        // waiting for the sheet to close.
                        SchoolManager.refreshPracticeData()
                        return
                    }
                    // Reached only when the response carries an exception, which goes to the
                    // shared error handler.
                    ApiErrorHandler.handleException(request, exception)
                    exception!!
                }
            })
        }
    }

    private fun onBackTitleAction() {
        onBackPressed()
    }

    private fun onMessageClicked() {
        // Without a conversation id, for example before the first load, tapping the message button
        // does nothing.
        val id = studentGroup?.conversationId ?: return
        val data = GetConversationRequestData(id)
        val loadingHint = mainPresenter
        val request = ApiManager.createRequest(data)
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiErrorHandler.handleException(request, ServerException("response data is null"))
                        return
                    }
                    val conversationData = responseData as GetConversationResponseData
                    StatisticsUtil.logFeatureUsage("coach_connect", true)
                    // Opens the chat with the conversation returned by the server, not with the id
                    // sent.
                    ChatConversationActivity.start(this@StudentGroupActivity, conversationData.conversation)
                    return
                }
                ApiErrorHandler.handleException(request, exception)
                exception!!
            }
        })
    }

    /**
     * Both the success and the error branches of fetchData dismiss the secondary presenter shown
     * here.
     */
    private fun onRetry() {
        binding.defaultView.showLoading()
        secondaryPresenter.show()
        fetchData()
    }

    /**
     * The adapter always gets the new list, but it is redrawn only when the list has entries; an
     * empty list updates data without notifying, and the reload that follows refreshes the rest.
     */
    private fun onHomeworkListUpdated() {
        val homeworkList = SchoolDataStore.pendingHomeworks
        adapter.setHomeworks(homeworkList)
        if (homeworkList.isNotEmpty()) {
            adapter.notifyDataSetChanged()
        }
        fetchData()
    }

    private fun onStudentClicked(
        studentEntry: GetMyStudentListResponseData.StudentEntry
    ) {
        // Keyed by the tapped student's name-card id.
        val arguments = StudentProfileActivity.createArguments(studentEntry.nameCard.id)
        // Starts the student profile screen through a fragment with request code 1001 and observes
        // the result on the main thread; only RESULT_OK reloads the group, and failures are just
        // logged.
        ActivityResultHelper(this).startForResult({ fragment: Fragment, requestCode: Int ->
            val intent = Intent(fragment.context, StudentProfileActivity::class.java)
            intent.putExtras(arguments)
            fragment.startActivityForResult(intent, requestCode)
        }, 1001).hide().observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
                fetchData()
            }
        }, { e ->
            JkLog.logErrorWithThrowable("OnActivityResultHelper", "launchActivity fail", e)
        })
        // Runs on the IO dispatcher right away, independent of the profile screen's result.
        lifecycleScope.launch(Dispatchers.IO) {
            CoachManager.markStudentRead(studentEntry.nameCard.id)
        }
    }

    private fun onHomeworkClicked(homework: Homework) {
        HomeworkVideoPlayerActivity.launch(this, homework)
    }

    private fun showMoreOperation() {
        // The local copy keeps a non-null snapshot, so the option lambdas act on the group that
        // was loaded when the menu opened even if a reload later replaces the field.
        val studentGroup = studentGroup ?: return
        OptionDialog(this) {
            addOption(R.string.rename.resourceString()) { view -> showRenameDialog(studentGroup, view) }
            // Rename, add and delete are always offered; remove appears only when the group has
            // student ids, and delete is drawn in red.
            if (!studentGroup.studentIds.isNullOrEmpty()) {
                addOption(AppUtil.getString(R.string.group_remove_student)) { view ->
                    showRemoveDialog(studentGroup, view)
                }
            }
            addItem(R.string.group_add_student) { showAddStudentOption(it) }
            addOption(AppUtil.getString(R.string.delete), redTextColor()) { showDeleteConfirm(it) }
        }.show()
    }

    private fun showRenameDialog(studentGroup: StudentGroup, v: View) {
        // Prefilled with the current name and limited to 30 characters; confirming sends the
        // entered text to renameGroup.
        val builder = EditStringDialog.Builder(this, R.string.group_rename)
        builder.setText(studentGroup.name)
        builder.setShowButtonSeparator(true)
        builder.setInputLengthFilter(30)
        builder.setOnConfirmListener { renameGroup(studentGroup, it) }.show()
    }

    /**
     * The name is changed on the shared object before the request and restored to oldName on
     * missing data or an exception, so the local group matches what the server holds.
     */
    private fun renameGroup(studentGroup: StudentGroup, newName: String) {
        StatisticsUtil.logRenameGroup("coach")
        val oldName = studentGroup.name
        studentGroup.name = newName
        val request = ApiManager.createRequest(AddOrUpdateStudentGroupRequestData(studentGroup))
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiErrorHandler.handleException(request, ServerException("response data is null"))
                        studentGroup.name = oldName
                        return
                    }
                    // The cast only checks the response type; its contents are not read.
                    responseData as AddOrUpdateStudentGroupResponseData
                    // The title bar and the result change only after the server accepts the new
                    // name.
                    setResultChanged(true)
                    binding.title.setTitle(newName)
                    return
                }
                studentGroup.name = oldName
                ApiErrorHandler.handleException(request, exception)
                exception!!
            }
        })
    }

    private fun showRemoveDialog(studentGroup: StudentGroup, v: View) {
        // Opens the removal screen with the current group and shown students; on completion the
        // result is marked changed and the list reloads.
        StudentGroupRemoveActivity.start(
            this,
            studentGroup,
            adapter.getStudents()
        ) {
            onStudentsRemoved()
        }
    }

    private fun onStudentsRemoved() {
        setResultChanged(true)
        fetchData()
    }

    private fun showAddStudentOption(v: View) {
        openAddStudentGroup()
    }

    private fun showDeleteConfirm(v: View) {
        // Deletion starts only after the user confirms this dialog.
        showConfirmDialog(getString(R.string.student_group_remove_message), R.string.delete_group, true) {
            deleteGroup()
        }
    }

    private fun deleteGroup() {
        StatisticsUtil.logDeleteGroup("coach")
        // Uses the id from the launching arguments rather than studentGroup, so deletion does not
        // depend on a finished load.
        val request = ApiManager.createRequest(DeleteStudentGroupRequestData(groupId))
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiErrorHandler.handleException(request, ServerException("response data is null"))
                        return
                    }
                    responseData as DeleteStudentGroupResponseData
                    // Closes this screen with RESULT_OK so the opening screen can react to the
                    // removed group.
                    this@StudentGroupActivity.finishWithResultOk()
                    return
                }
                ApiErrorHandler.handleException(request, exception)
                exception!!
            }
        })
    }

    /**
     * The only loader of group detail, called at start, on retry, after add or remove, after a
     * profile returns OK and after homework updates.
     */
    private fun fetchData() {
        val request = ApiManager.createRequest(GetStudentGroupDetailRequestData(groupId))
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // View updates are moved into the lifecycle coroutine scope, which runs them on
                // the main thread and drops them once the activity is destroyed.
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiErrorHandler.handleException(request, ServerException("response data is null"))
                        // A missing body is treated like a failed load, showing the error view
                        // with its retry handler.
                        binding.defaultView.showError()
                        secondaryPresenter.dismiss()
                        return
                    }
                    val data = responseData as GetStudentGroupDetailResponseData
                    studentGroup = data.studentGroup
                    // Visibility follows whether the group has students; with null or empty
                    // entries the empty layout shows, the bottom bar and message button hide, the
                    // group conversation is removed and no footer is set.
                    binding.emptyLayout.showOrGone(data.studentEntries.isNullOrEmpty())
                    binding.bottomLayout.showOrGone(!data.studentEntries.isNullOrEmpty())
                    binding.message.showOrGone(!data.studentEntries.isNullOrEmpty())
                    if (data.studentEntries.isNullOrEmpty()) {
                        // With no students the group's conversation is dropped from ChatManager.
                        ChatManager.removeGroupConversation(data.studentGroup.id)
                    }

                    binding.title.setTitle(data.studentGroup.name)

                    // The footer appears only when students exist, because the empty layout
                    // already has its own add button.
                    adapter.setFooterView(
                        if (!data.studentEntries.isNullOrEmpty()) titleActionView else null
                    )
                    adapter.setStudents(data.studentEntries)
                    // Hides the loading or error view once content is in place.
                    binding.defaultView.showOrGone(false)
                    secondaryPresenter.dismiss()
                    return
                }
                // Reached only when the response carries an exception; the error view is shown so
                // the user can retry.
                ApiErrorHandler.handleException(request, exception)
                exception!!
                binding.defaultView.showError()
                secondaryPresenter.dismiss()
            }
        })
    }

    /**
     * Handles the two events registered in onInit2 by refreshing the row of the user in extras,
     * null when USER_ID is missing or not a UserId, then recomputing the unread dot.
     */
    override fun onActivityEvent2(name: String, extras: Bundle?) {
        super.onActivityEvent2(name, extras)
        when (name) {
            "EVENT_COACH_CHAT_UPDATED",
            "EVENT_COACH_HOMEWORK_UPDATED",
            -> {
                adapter.notifyStudentUpdated(extras?.getSerializable("USER_ID") as? UserId)
                binding.redDot.showOrGone(ChatManager.hasUnreadMessages(groupId))
            }
        }
    }
}
