/*
 * Lets a coach add students to an existing student group. The launcher stores the students to lock
 * in shared companion state, opens the screen for a result, and maps the result code to an OK or
 * cancel callback. On start the screen requests the coach's student list, marks locked students
 * from that stored list or from the group's own ids, and fills the adapter. The action button
 * merges the newly picked ids with the locked ones, writes them into the group and sends an
 * add-or-update request, finishing on success. The stored list must be set before the screen reads
 * it, and it is cleared only when the activity really finishes.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import activityresult.setResultAndFinish
import app.base.ObserverActivity
import com.raldalin.i8birdies.R.menu as Menus
import com.raldalin.i8birdies.R.string as Strings
import resources.getConfigValueL2
import app.resources.setClickListener
import app.ui.binding.ListPageBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData.StudentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch
import titlebar.TitlebarItem

class StudentGroupAddActivity : ObserverActivity() {
    companion object {
        // Students already in the group; they are shown as locked in the list.
        private var preloadedStudents: List<StudentEntry>? = null

        /**
         * Passes no cancel callback, so a cancelled screen or an empty pick runs nothing.
         */
        fun launch(
            context: BaseActivity,
            studentGroup: StudentGroup?,
            studentList: List<StudentEntry>,
            callbackOk: () -> Unit
        ) {
            launchWithCancel(context, studentGroup, studentList, callbackOk, null)
        }

        fun start(context: BaseActivity, studentGroup: StudentGroup?, studentList: List<StudentEntry>, callbackOk: () -> Unit) = launch(context, studentGroup, studentList, callbackOk)

        fun launchWithCancel(
            context: BaseActivity,
            studentGroup: StudentGroup?,
            studentList: List<StudentEntry>?,
            callbackOK: () -> Unit,
            callbackCancel: (() -> Unit)?
        ) {
            // With no group, nothing is stored or launched and neither callback runs.
            studentGroup ?: return

            // Stored before the intent is sent, because the new screen reads it only once the list
            // response arrives; a later launch overwrites it for any instance still open.
            preloadStudents(studentList)
            // Request code 0. The lambda picks the callback from the result: only RESULT_OK runs
            // callbackOK, and any other code, including the cancel code a plain finish leaves,
            // runs callbackCancel if one was given.
            context.launchActivityForResult(
                Intent(context, StudentGroupAddActivity::class.java).apply {
                    // The group travels as a serializable extra under this key, which
                    // readStudentGroup reads back.
                    putExtra("STUDENT_GROUP", studentGroup)
                },
                0
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    callbackOK()
                } else {
                    callbackCancel?.invoke()
                }
            }
        }

        fun launchWithCallback(context: BaseActivity, studentGroup: StudentGroup?, callback: () -> Unit) {
            // The same callback runs for both outcomes, and the null list locks the group's
            // current members.
            launchWithCancel(context, studentGroup, null, callback, callback)
        }

        /**
         * Passing null makes the loaded screen lock the group's current studentIds instead.
         */
        fun preloadStudents(list: List<StudentEntry>?) {
            preloadedStudents = list
        }
    }

    /**
     * Each of these three is built on first use; setContentView in onInit2 is the first to touch
     * the binding.
     */
    private val binding: ListPageBinding by lazy { createBinding() }
    private val adapter by lazy { createAdapter() }
    /**
     * The group object from the intent; onAddClicked replaces its studentIds and sends this same
     * object.
     */
    private val studentGroup by lazy { readStudentGroup() }

    private fun createAdapter(): StudentSelectAdapter {
        return StudentSelectAdapter(this)
    }

    private fun createBinding(): ListPageBinding {
        return ListPageBinding.inflate(layoutInflater)
    }

    private fun readStudentGroup(): StudentGroup {
        // Expects the extra that launchWithCancel puts under the same key.
        return getSerializableExtra("STUDENT_GROUP") as StudentGroup
    }

    /**
     * The content view is set from the binding before the list and button are wired, and the fetch
     * starts last so the adapter is attached before any data arrives.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarWithButtons(getString(Strings.studentGroupAddTitle), TitlebarItem.STANDARD)
        setToolbarItems(Menus.studentGroupAdd)
        setContentView(binding.root)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@StudentGroupAddActivity)
            adapter = this@StudentGroupAddActivity.adapter
        }

        binding.action.run {
            setBackgroundColor(getConfigValueL2())
            setText(Strings.actionText)
            setTextColor(Color.WHITE)
            setClickListener { onAddClicked(it) }
        }
        binding.emptyView.setRetryHandler { onRetryClicked() }
        fetchData()
    }

    private fun fetchData() {
        // Asks for the coach's students with the name-card flag set; the handler reads
        // studentNameCards and each entry's nameCard.id.
        CommonApiRequestUtil.createRequest(GetMyStudentListRequestData(null).also {
            it.setNameCardOnly(true)
        }).run {
            apiRequestExecutor = null
            RequestMerger.instance.submit(this, object : ApiRequestListener {
                private val loadingHint: ProgressIndicator? = null

                override fun onStart(request: ApiRequest) {
                    // Here lifecycle is the activity's own, so the onStart and onResponse work is
                    // launched in its coroutine scope, which runs on the main thread and is
                    // dropped once the activity is destroyed.
                    if (lifecycle != null) {
                        lifecycle!!.coroutineScope.launch { loadingHint?.show() }
                    } else {
                        loadingHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle!!.coroutineScope.launch { handleResponseData(request, response) }
                    } else {
                        handleResponseData(request, response)
                    }
                }

                private fun handleResponseData(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // There are three outcomes: an error, success with no body, or a body. The
                    // first two show the retry view, and all three dismiss secondaryPresenter,
                    // which onRetryClicked shows again.
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            binding.emptyView.showRetry()
                            secondaryPresenter.dismiss()
                        } else {
                            val data = responseData as GetMyStudentListResponseData
                            // Locked ids are set before the list is replaced so that rows bind
                            // already knowing which students are locked. A null preload locks
                            // the group's current members.
                            adapter.lockedIds = preloadedStudents?.map { it.nameCard.id } ?: studentGroup.studentIds ?: listOf()
                            adapter.replaceAll(data.studentNameCards)
                            secondaryPresenter.dismiss()
                        }
                    } else {
                        ApiManager.handleError(request, exception)
                        binding.emptyView.showRetry()
                        secondaryPresenter.dismiss()
                    }
                }

            })
        }
    }

    private fun onAddClicked(view: View) {
        // Copied to a mutable list because the locked ids are appended below.
        val ids = adapter.selectedIds.toMutableList()
        if (ids.isEmpty()) {
            // Nothing new was picked, so the screen closes without setting a result and the
            // launcher treats that as not OK.
            finish()
            return
        }
        // Counts only the newly picked students, before the locked ones are added.
        StatisticsUtil.trackEditGroupMember("add", ids.size)

        // The group's full new list is the picks plus the locked ids: picks [7, 8] with locked [1,
        // 2] send [7, 8, 1, 2].
        ids.addAll(adapter.lockedIds)
        // Assigned before the request, so the intent's group object holds the new list even if the
        // request then fails.
        studentGroup.studentIds = ids
        CommonApiRequestUtil.createRequest(AddOrUpdateStudentGroupRequestData(studentGroup)).apply {
            apiRequestExecutor = null
            // No lifecycle scope and no loading hint: callbacks run directly.
            RequestMerger.instance.submit(this, object : ApiRequestListener {
                // This field shadows the activity's lifecycle inside the listener, so the null
                // checks in onStart and onResponse always take the direct branch.
                private val lifecycle: Lifecycle? = null
                private val loadingHint: ProgressIndicator? = null

                override fun onStart(request: ApiRequest) {
                    if (lifecycle != null) {
                        lifecycle!!.coroutineScope.launch { loadingHint?.show() }
                    } else {
                        loadingHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle!!.coroutineScope.launch { handleResponseData(request, response) }
                    } else {
                        handleResponseData(request, response)
                    }
                }

                private fun handleResponseData(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // On any failure the error is handed to ApiManager and the screen stays open,
                    // so the button can be tapped again.
                    if (response.exception == null) {
                        if (responseData == null) {
                            val throwable = ServerException("response data is null")
                            ApiManager.handleError(request, throwable)
                        } else {
                            val data = responseData as AddOrUpdateStudentGroupResponseData
                            // The only path that ends the screen with a result after a send; the
                            // launcher's callback then chooses by the code set there.
                            this@StudentGroupAddActivity.setResultAndFinish()
                        }
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })
        }
    }


    private fun onRetryClicked() {
        // Shows secondaryPresenter again because every outcome of the fetch handler dismisses it.
        binding.emptyView.hideRetry()
        secondaryPresenter.show()
        fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only on a real finish; a recreated instance, such as after a configuration
        // change, still reads the stored list.
        if (isFinishing) {
            preloadedStudents = null
        }
    }
}
