/*
 * Shows the swing videos available for one student in a tabbed pager and returns the video the
 * user picks to the caller. launch passes the user id in, and onInit2 starts a request for that
 * student's original videos. The response builds the pages: a library tab always comes first, and
 * a history tab is added only when the response carries a name card. When a video is picked, its
 * local path goes back through the activity result, and a video given as an http URL is downloaded
 * first. The manage button is shown only on the first page, using the state remembered by
 * setListVisible.
 */
package com.raldalin.i8birdies.school.coach

import activityresult.ActivityResultUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.ObserverActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.downloadVideo
import app.resources.isHttpUrl
import app.resources.setClickAction
import app.ui.binding.TabbedPagerBinding
import kotlinx.coroutines.launch
import app.view.setVisibleOrGone

class SwingSelectActivity :
    ObserverActivity(),
    SwingLibraryFragment.SwingLibraryListener
{
    companion object {
        /**
         * The user id travels under "USER_ID", the key that the lazy userId property reads back.
         * The callback runs only when the activity finishes with a path.
         */
        fun launch(
            context: BaseActivity,
            userId: UserId,
            callbackOk: (videoPath: String) -> Unit
        ) {
            val intent = Intent(context, SwingSelectActivity::class.java)
            intent.putExtra("USER_ID", userId)
            context.launchActivityForResult(intent, 1) { handleResult(callbackOk, it) }
        }

        fun start(context: BaseActivity, userId: UserId, callbackOk: (videoPath: String) -> Unit) = launch(context, userId, callbackOk)

        /**
         * A cancelled result, missing data or a non-String "VIDEO_PATH" extra is ignored silently,
         * so callbackOk is never invoked in those cases.
         */
        private fun handleResult(callbackOk: (videoPath: String) -> Unit, it: ActivityResult) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val path = data.getSerializableExtra("VIDEO_PATH") as? String
                    if (path != null) {
                        callbackOk(path)
                    }
                }
            }
        }
    }

    private val binding: TabbedPagerBinding by lazy { TabbedPagerBinding.inflate(layoutInflater) }
    // Read on first access. The activity must be started with a "USER_ID" extra, as launch does,
    // or this cast fails.
    private val userId: UserId by lazy { getSerializableExtra2("USER_ID") as UserId }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.BLUE)
        setToolbarItems(ResourceIds2.swingSelect)

        setContentView(binding.root)
        binding.close.setClickAction { finish() }

        // The loading state stays until fetchData's response arrives. Retry puts the view back
        // into loading and then repeats the same request.
        binding.defaultView.showLoading()
        binding.defaultView.setRetryHandler {
            binding.defaultView.showLoading()
            fetchData()
        }

        fetchData()
    }

    // Called by SwingLibraryFragment through the listener interface.
    override fun setListVisible(visible: Boolean) {
        binding.manage.setVisibleOrGone(visible)
        // Remembered so that page changes can restore the button on the first page
        binding.manage.tag = visible
    }

    fun fetchData() {
        // Requests the original videos for the student this activity was opened for.
        val requestData = GetMyStudentOriginalVideosRequestData(null, userId)
        val loadingHint: ProgressIndicator? = null
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        ApiClient.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // The lifecycle scope runs on the main dispatcher and is cancelled when the
                // activity is destroyed, so a late callback cannot touch views after that point.
                lifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            // The response is handled on the activity's lifecycle scope
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            // There are three outcomes. An exception leads to error handling and the failed view.
            // A missing payload is reported as a ServerException and also shows the failed view.
            // Otherwise the pages are built. secondaryPresenter is dismissed on every path.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.defaultView.showLoadFailed()
                        secondaryPresenter.dismiss()
                        return
                    }
                    // The name card inside the payload may be null, and that decides whether the
                    // history tab appears.
                    val data = responseData as GetMyStudentOriginalVideosResponseData
                    setupPages(data.nameCard)
                    secondaryPresenter.dismiss()
                    return
                }
                ApiManager.handleError(request, exception)
                binding.defaultView.showLoadFailed()
                secondaryPresenter.dismiss()
            }
        })
    }

    // Called when the user picks a video. A local path is returned and the activity finishes at
    // once. For an http URL, mainPresenter stays visible during the download, and the downloaded
    // path is returned on success. On failure, the error is reported and the activity stays open.
    override fun onVideoSelected(videoId: VideoId) {
        val videoUrlOrPath = MediaUtil.getVideoUrlOrPath(videoId)!!
        if (!videoUrlOrPath.isHttpUrl()) {
            val data = Bundle()
            data.putSerializable("VIDEO_PATH", videoUrlOrPath)
            ActivityResultUtils.setResultAndFinish(this, data)
        } else {
            mainPresenter.show()
            videoId.downloadVideo(
                onDownloadedFailed = {
                    mainPresenter.dismiss()
                    ApiManager.handleError(null, it)
                },
                onDownloadedSuccess = {
                    mainPresenter.dismiss()
                    val data = Bundle()
                    data.putSerializable("VIDEO_PATH", it)
                    ActivityResultUtils.setResultAndFinish(this, data)
                }
            )
        }
    }

    // Page 0 is always the library fragment. The manage button logic and the refresh after editing
    // both rely on that position.
    private fun setupPages(nameCard: NameCard?) {
        val libraryFragment = SwingLibraryFragment()
        val pages: MutableList<Pair<String, Fragment>> = mutableListOf(
            Pair(AppUtil.getString(ResourceIds4.swingLibraryTab), libraryFragment)
        )
        if (nameCard != null) {
            val title = nameCard.name + "\n" + AppUtil.getString(ResourceIds4.swingHistoryTab)
            pages.add(Pair(title, SwingHistoryFragment.newInstance(userId)))
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The tag is null until setListVisible has run, so the button stays hidden until
                // the library reports its list.
                val visible = binding.manage.tag as? Boolean
                binding.manage.setVisibleOrGone(visible == true && position == 0)
            }
        })

        val bundle = Bundle()
        bundle.putString("source", "video_selection")
        StatisticsUtil.logEvent("view_model_swing_page", bundle)
        // With only the library page, the tab strip is hidden.
        binding.tabLayout.setVisibleOrGone(pages.size > 1)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter =
            object : FragmentStateAdapter(this) {
                // Each position returns the fragment instance already held in pages, so
                // libraryFragment is the same object that the manage action refreshes.
                override fun createFragment(position: Int): Fragment =
                    pages[position].second
                override fun getItemCount(): Int = pages.size
            }
        binding.manage.setClickAction {
            // Once the edit screen reports back, the library page reloads its list.
            ModelSwingEditActivity.start(this) { libraryFragment.fetchData() }
        }
        // Titles come from the pages list. The history title holds a newline, so its tab shows the
        // student's name above the tab label.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pages[position].first
        }.attach()
    }
}
