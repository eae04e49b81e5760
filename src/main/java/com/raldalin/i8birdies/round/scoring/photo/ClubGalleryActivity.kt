/*
 * Shows a swipeable gallery of a club's photos and videos, mixing media fetched page by page from
 * the server with local uploads that are still pending. fetchData loads the first page and resets
 * the server list, loadMore appends later pages using the nextPage token, and rebuildMediaList
 * puts pending uploads in front of the server list in the pager. Two event callbacks react to
 * media being added and to adds succeeding, and the overflow menu lets the user share, view
 * fullscreen, delete or report the shown item. Every server reply is handled on the activity's
 * lifecycle coroutine scope, so UI changes run on the main thread and stop once the activity is
 * destroyed.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.resources.ResourceIds
import app.resources.hasImage
import app.resources.isLocalMedia
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.ClubMedia
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.course.GetClubMediasRequestData
import com.selvoza.golf.common.bean.request.course.GetClubMediasResponseData
import com.selvoza.golf.common.bean.request.course.ReportClubMediaRequestData
import com.selvoza.golf.common.bean.request.course.ReportClubMediaResponseData
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.manager.ClubMediaManager
import com.raldalin.i8birdies.manager.MediaList
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareClubGalley
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.dialog3.showConfirmDialogRes
import event.EventCenter
import event.AppEventBus.register as observeEvent
import app.util2.IdFactory
import kotlinx.coroutines.launch
import feed.util.isVideoMedia
import media.localMediaToMediaInfo

class ClubGalleryActivity : RemoteGalleryActivity<ClubMedia>() {

    companion object {

        /**
         * Passes the club id under the "CLUB_ID" extra that clubId reads back, and starts the
         * activity for a result with request code 1.
         */
        fun launch(context: BaseActivity, clubId: ClubId) {
            val intent = Intent(context, ClubGalleryActivity::class.java)
            intent.putExtra("CLUB_ID", clubId)
            context.launchActivityForResult(intent, 1)
        }

        /**
         * Turns picked device media into ClubMedia placeholders and hands them, along with their
         * media info, to ClubMediaManager for upload. Each placeholder gets a fresh local id made
         * from the current user id and points at its file through a FILE-scheme image id or video
         * id, whichever matches the media type, leaving the other null.
         */
        fun uploadLocalMedia(list: List<LocalMedia>, clubId: ClubId) {
            val userId = UserManager.instance.userId
            var clientCreateTime = AppUtil.getApiTimeB()
            val clubMedias = ArrayList<ClubMedia>()
            for (localMedia in list) {
                // every media gets its own create time
                clubMedias.add(ClubMedia(IdFactory.newId(LocalClubMediaId::class.java, userId),
                        clubId,
                        -1,
                        0,
                        userId,
                        clientCreateTime,
                        null,
                        null,
                        if (isVideoMedia(localMedia)) null else ImageId(Downloader.Scheme.FILE.wrap(localMedia.path)),
                        if (isVideoMedia(localMedia)) VideoId(Downloader.Scheme.FILE.wrap(localMedia.path)) else null,
                        false))
                // Three picks starting at time T get T, T+1 and T+2, so their pick order survives
                // in the create times.
                clientCreateTime++
            }

            // Both lists come from the same input in the same order, so the n-th media info lines
            // up with the n-th ClubMedia.
            val localMediaList = list.map { localMediaToMediaInfo(it) }
            ClubMediaManager.submitClubMediaUpload(localMediaList, clubMedias)
        }
    }

    /**
     * Read on first use; the cast throws if the activity was started without the extra that launch
     * puts in.
     */
    private val clubId: ClubId by lazy { getSerializableExtra("CLUB_ID") as ClubId }

    /**
     * Server-side media count: set from the first page's total, raised by successful uploads and
     * lowered by deletions; rebuildMediaList adds the pending uploads to it to get pageCount.
     */
    private var totalCount: Int = 0

    /**
     * Paging token from the last response; null before the first reply and whenever the server
     * returns none, which makes loadMore do nothing.
     */
    private var nextPage: String? = null

    /** Set while a page request is in flight. */
    private var isAnimateEnabled = false
    /**
     * Server media loaded so far, with successful uploads inserted at the front; pending uploads
     * are kept out of it and only merged in by rebuildMediaList.
     */
    private val mediaList = mutableListOf<ClubMedia>()


    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The menu acts on whichever item is showing when tapped; this index is also what
        // confirmDelete later removes from the pager.
        binding.more.setDebouncedClickListener {
            val index = binding.viewPager.currentItem
            val clubMedia = pagerAdapter.getItemAt(index) ?: return@setDebouncedClickListener

            val builder = BottomMenuDialog.Builder(this).apply {
                addItemRes(ResourceIds.label_share) {
                    downloadMedia(clubMedia) { path ->
                        val shareClubGalleryPhoto = ShareClubGalley(clubId, getDescription(clubMedia), path)
                        ShareActivity.launch(this@ClubGalleryActivity, shareClubGalleryPhoto)
                    }
                }
                addItemRes(ResourceIds.label_view_fullscreen) {
                    showMedia(clubMedia, false)
                }

                // When isPlayerSubscribed holds for the media's userId, a delete item is added
                // only for non-local media, so a local item gets neither delete nor report; in
                // every other case the report item is added.
                if (isPlayerSubscribed(clubMedia.userId)) {
                    if (!clubMedia.isLocalMedia()) {
                        addIconItemRes(ResourceIds.action_delete) {
                            confirmDelete(clubMedia, index)
                        }
                    }
                } else {
                    addIconItemRes(ResourceIds.label_report) {
                        reportMedia(clubMedia)
                    }
                }
            }
            builder.show4()
        }

        binding.addPhoto1.setDebouncedClickListener { openMediaSelector() }
        binding.addPhoto2.setDebouncedClickListener { openMediaSelector() }

        // Added media go straight to the front of the pager and the view jumps to the first item;
        // mediaList and totalCount are left alone here and only catch up in the success event.
        observeEvent(this, "EVENT_CLUB_MEDIA_ADD") { bundle: Bundle? ->
            val mediaList = bundle?.getSerializable("EVENT_BUNDLE_CLUB_MEDIA_LIST") as? MediaList<ClubMedia>
            mediaList?.data?.let { clubMedias ->
                pageCount += clubMedias.size
                pagerAdapter.prependAll(clubMedias)
                binding.viewPager.currentItem = 0
                resumeCurrentPage()
                updateEmptyState()
            }
        }

        // Successful uploads move into mediaList and totalCount, and rebuildMediaList then
        // replaces the whole pager content with the manager's pending list plus mediaList, so
        // items first shown by the add event are rebuilt from those two sources.
        observeEvent(this, "EVENT_CLUB_MEDIA_ADD_SUCCESS") { bundle: Bundle? ->
            val mediaList = bundle?.getSerializable("EVENT_BUNDLE_CLUB_MEDIA_LIST") as? MediaList<ClubMedia>
            mediaList?.let {
                this.mediaList.addAll(0, it.data)
                totalCount += it.data.size
                rebuildMediaList()
            }
        }

        // Retry reuses fetchData, which asks for the page in nextPage; after a failed first load
        // that is still null, so the first page is requested again.
        binding.defaultView.setRetryHandler {
            binding.defaultView.showLoading()
            fetchData()
        }

        // Initial load; nextPage is still null here, so the first page is requested.
        fetchData()
    }


    /**
     * Looks up the club brief from the item's club id, course id and hole number; a null item
     * sends nulls for all three.
     */
    override fun resolveClub(item: ClubMedia?, callback: (ClubBrief2?, CourseId?, Int?) -> Unit) {
        getClubBrief(item?.clubId, item?.courseId, item?.holeNumber) { clubBrief2, course, holeNumber ->
            callback.invoke(clubBrief2, course, holeNumber)
        }
    }


    /**
     * Appends the next server page to mediaList and the pager. The flag check stops overlapping
     * requests, and a null nextPage means there is nothing more to load.
     */
    override fun loadMore() {
        if (isAnimateEnabled) {
            return
        }

        val nextPage = nextPage
        if (nextPage != null) {
            // Set before submitting so calls arriving while the request is in flight return early;
            // every reply path below clears it again.
            isAnimateEnabled = true
            val requestData = GetClubMediasRequestData(this.clubId, nextPage)
            val progressListener = mainPresenter
            val request = CommonApiRequestUtil.createRequest(requestData)
            request.setApiRequestExecutor(null)
            RequestMerger.instance.submit(request, object : ApiRequestListener {

                override fun onStart(request: ApiRequest?) {
                    // lifecycle.coroutineScope runs on the main dispatcher, so the progress UI is
                    // touched on the main thread whatever thread the listener is called on.
                    lifecycle.coroutineScope.launch { progressListener?.show() }
                }


                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch { handleResponse(request, response) }
                }


                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception

                    // Dismissed before branching so the progress indicator closes on success and
                    // on each error path.
                    progressListener?.dismiss()

                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            isAnimateEnabled = false
                            return
                        }
                        val resp = responseData as GetClubMediasResponseData
                        mediaList.addAll(resp.clubMedias ?: listOf())

                        // Only appends; pageCount, already set from the server total, is left
                        // unchanged.
                        pagerAdapter.appendAll(resp.clubMedias)
                        this@ClubGalleryActivity.nextPage = resp.nextPage
                        isAnimateEnabled = false
                    } else {
                        ApiManager.handleError(request, exception)
                        isAnimateEnabled = false
                    }
                }
            })
        }
    }


    /**
     * Reports the media by its localId; no progress indicator is shown and success only shows a
     * toast.
     */
    private fun reportMedia(clubMedia: ClubMedia) {
        val requestData = ReportClubMediaRequestData(clubMedia.localId)
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest?) {
            }


            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }


            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                if (exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }

                    responseData as ReportClubMediaResponseData
                    ToastUtil.showToastResource(ResourceIds.description_report_video_success)
                } else {
                    ApiManager.handleError(request, exception)
                }
            }
        })
    }


    /**
     * Puts pending uploads from ClubMediaManager ahead of the loaded server media and sets
     * pageCount to pending plus server total, which can exceed the items in the pager: 2 pending,
     * totalCount 10 and 5 loaded give 7 items and a pageCount of 12.
     */
    private fun rebuildMediaList() {
        val pendingList = ClubMediaManager.getPendingClubMedias(clubId)
        pageCount = pendingList.size + totalCount
        val lst = mutableListOf<ClubMedia>()
        lst.addAll(pendingList)
        lst.addAll(mediaList)
        pagerAdapter.replaceAll(lst)
        updateEmptyState()
    }


    /**
     * Logs the tap with the "course_profile" source, then starts uploads for whatever the user
     * picks and shows the post-sent message.
     */
    private fun openMediaSelector() {
        StatisticsUtil.trackAddPhotoClick("course_profile")
        MediaSelectorActivity.launch(this) { localMedias ->
            uploadLocalMedia(localMedias, clubId)
            showToastById(ResourceIds.description_post_sent)
        }
    }


    /**
     * Asks for confirmation with a photo or video message, chosen by hasImage, then sends an
     * update request holding one delete mutator stamped with server time for the media's localId.
     */
    private fun confirmDelete(clubMedia: ClubMedia, position: Int) {
        val messageResId = if (clubMedia.hasImage()) ResourceIds.description_do_delete_photo else ResourceIds.description_do_delete_video
        showConfirmDialogRes(messageResId, ResourceIds.action_delete, true) {
            val imageIdMutator = UpdateClubMediasRequestData.DeleteClubMediaMutator(ApiManager.serverTime())
            val mutatorEntry = UpdateClubMediasRequestData.ClubMediaMutatorEntry(clubMedia.localId, listOf(imageIdMutator))
            val requestData = UpdateClubMediasRequestData(listOf(mutatorEntry))
            val progressListener = mainPresenter
            val request = CommonApiRequestUtil.createRequest(requestData)
            request.setApiRequestExecutor(null)
            RequestMerger.instance.submit(request, object : ApiRequestListener {

                override fun onStart(request: ApiRequest?) {
                    lifecycle.coroutineScope.launch { progressListener?.show() }
                }


                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch { handleResponse(request, response) }
                }


                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception

                    progressListener?.dismiss()

                    if (exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }

                        responseData as UpdateClubMediasResponseData
                        // Both counters drop by one, the item leaves mediaList by localId, and the
                        // pager loses the position saved when the menu was opened.
                        pageCount--
                        totalCount--
                        mediaList.removeAll { it.localId == clubMedia.localId }

                        pagerAdapter.removeAt(position)
                        resumeCurrentPage()
                        updateEmptyState()
                        // Other listeners learn of the deletion through EVENT_CLUB_MEDIA_DELETE,
                        // which carries the deleted ClubMedia.
                        val bundle = Bundle()
                        bundle.putSerializable("EVENT_BUNDLE_CLUB_MEDIA", clubMedia)
                        EventCenter.instance.post("EVENT_CLUB_MEDIA_DELETE", bundle)
                    } else {
                        ApiManager.handleError(request, exception)
                    }
                }
            })
        }
    }


    /**
     * Loads a page, replaces mediaList with it and takes totalCount from the response, then
     * rebuilds the pager; a missing body or an error shows the error view, whose retry calls this
     * again.
     */
    private fun fetchData() {
        val requestData = GetClubMediasRequestData(clubId, nextPage)
        val progressListener = mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { progressListener?.show() }
            }


            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }


            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val data = response.apiResponseData
                val exception = response.exception

                progressListener?.dismiss()

                if (exception == null) {
                    if (data == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.defaultView.showError()
                        return
                    }

                    data as GetClubMediasResponseData

                    // Clearing first means a repeat call replaces rather than duplicates the
                    // loaded media.
                    mediaList.clear()
                    mediaList.addAll(data.clubMedias ?: listOf())

                    totalCount = data.total
                    rebuildMediaList()
                    resumeCurrentPage()
                    // Set after rebuilding so the next loadMore continues from this response.
                    nextPage = data.nextPage
                } else {
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showError()
                }
            }
        })
    }
}
