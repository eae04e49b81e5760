/*
 * Lets a coach pick students to remove from a student group and saves the smaller group to the
 * server. The group travels to the screen as a serializable intent extra, while the student list
 * is passed through a static companion field that start sets before launching. The screen reads
 * both lazily when it builds its list. Tapping the action button asks for confirmation, rebuilds
 * the group's studentIds without the selected students, and submits the update through
 * RequestMerger. On success the screen finishes via setResultAndFinish, and start's callback runs
 * only if the result code is RESULT_OK.
 */
package com.raldalin.i8birdies.school.coach

import activityresult.setResultAndFinish
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddOrUpdateStudentGroupResponseData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ListPageBinding
import app.dialog3.showConfirmDialogRes as showConfirmDialog
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.menu as MenuIds
import com.raldalin.i8birdies.R
import resources.getConfigValueR
import app.resources.setDebouncedClickListener as setOnClick
import titlebar.TitlebarItem

class StudentGroupRemoveActivity : ObserverActivity() {
    private val binding: ListPageBinding by lazy {
        ListPageBinding.inflate(layoutInflater)
    }
    /**
     * Read on first use from the launching intent, so it must have been put there by start under
     * EXTRA_STUDENT_GROUP.
     */
    private val studentGroup: StudentGroup by lazy {
        getSerializableExtra(EXTRA_STUDENT_GROUP)
    }
    private val adapter: StudentSelectAdapter by lazy {
        StudentSelectAdapter(this)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(R.string.remove_students_title), TitlebarItem.DEFAULT)
        setToolbarItems(MenuIds.activity_student_group_remove)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Shows each entry's name card. If the static list was never set, the adapter is given
        // null instead of an empty list.
        adapter.replaceAll(studentList?.map { it.nameCard })
        binding.recyclerView.adapter = adapter
        binding.action.setBackgroundColor(getConfigValueR())
        binding.action.setTextColor(Color.WHITE)
        binding.action.setText(R.string.remove)
        binding.action.setOnClick { removeStudent() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared list only when the activity is really going away, so an instance
        // recreated after a configuration change still finds it.
        if (isFinishing) {
            studentList = null
        }
    }

    private fun removeStudent() {
        val selectedIds: List<UserId> = adapter.selectedIds
        // With nothing selected, the screen closes without setting a result, so the caller gets
        // RESULT_CANCELED and its callback is skipped.
        if (selectedIds.isEmpty()) {
            finish()
            return
        }

        showConfirmDialog(
            R.string.remove_students_confirm,
            R.string.remove,
            true
        ) {
            StatisticsUtil.trackEditGroupMember("delete", selectedIds.size)
            // This changes the group object before the server answers. For example, with students
            // A, B and C and B selected, studentIds becomes [A, C]. If the list is null,
            // studentIds becomes null.
            studentGroup.studentIds = studentList?.filter { !selectedIds.contains(it.nameCard.id) }
                ?.map { it.nameCard.id }
            val request = CommonApiRequestUtil.createRequest(
                AddOrUpdateStudentGroupRequestData(studentGroup)
            )
            request.setApiRequestExecutor(null)
            // The request runs without a lifecycle scope and without a loading hint
            val lifecycle: Lifecycle? = null
            val loadingHint: ProgressIndicator? = null
            RequestMerger.instance.submit(request, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    // Since lifecycle is always null here, the elvis branch runs, and it calls
                    // show on a null hint, which does nothing.
                    lifecycle?.coroutineScope?.launch {
                        loadingHint?.show()
                    } ?: loadingHint?.show()
                }

                override fun onResponse(
                    request: ApiRequest?,
                    response: ApiResponse
                ) {
                    // With no lifecycle scope, the response is handled directly on whatever thread
                    // the listener is called on.
                    lifecycle?.coroutineScope?.launch {
                        handleResponse(request, response)
                    } ?: handleResponse(request, response)
                }

                private fun handleResponse(
                    request: ApiRequest?,
                    response: ApiResponse
                ) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // The exception is checked before the data, so an error never reaches the
                    // null-data check. Both failures go to ApiManager.handleError and leave the
                    // screen open.
                    if (response.exception != null) {
                        ApiManager.handleError(request, exception)
                        return
                    }
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // This cast only checks the response type. A different type would throw
                    // ClassCastException before the screen finishes.
                    responseData as AddOrUpdateStudentGroupResponseData
                    setResultAndFinish(this@StudentGroupRemoveActivity)
                }
            })
        }
    }

    companion object {
        private const val EXTRA_STUDENT_GROUP = "STUDENT_GROUP"

        /**
         * Static and shared by all instances. It holds the list from start until the activity
         * reads it, because the list is not put in the intent.
         */
        private var studentList: List<GetMyStudentListResponseData.StudentEntry>? = null
        fun start(
            context: BaseActivity,
            studentGroup: StudentGroup,
            studentList: List<GetMyStudentListResponseData.StudentEntry>?,
            callbackOK: () -> Unit
        ) {
            setStudentList(studentList)
            val intent = Intent(context, StudentGroupRemoveActivity::class.java).apply {
                putExtra(EXTRA_STUDENT_GROUP, studentGroup)
            }
            // Uses request code 1 and routes the returned result to onResult.
            context.launchActivityForResult(intent, 1) {
                onResult(callbackOK, it)
            }
        }

        fun setStudentList(
            studentList: List<GetMyStudentListResponseData.StudentEntry>?
        ) {
            Companion.studentList = studentList
        }

        private fun onResult(callbackOK: () -> Unit, it: ActivityResult) {
            // Only an OK result fires the callback, so back presses and empty selections leave the
            // caller untouched.
            if (it.resultCode == Activity.RESULT_OK) {
                callbackOK()
            }
        }
    }
}
