/*
 * Shows one user's photos and videos in a swipeable pager and lets the viewer share, view or
 * delete the current item, or open the place it came from. Launch hands over the items already
 * loaded through the static mediaList, plus the user id, server total, start index and page token
 * as intent extras; onInit copies them into local state before the first reloadItems. The adapter
 * always holds pending local uploads first, then mediaItems, while pageCount is serverTotal plus
 * the pending count, so the counter can show pages not yet fetched. loadMore appends further pages
 * by token. The delete, page and club requests all show the loading hint when they start, handle
 * the reply on the lifecycle coroutine scope, and pass errors to ApiManager.handleError.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.coroutineScope
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.user.DeleteUserMediaRequestData
import com.selvoza.golf.common.bean.request.user.DeleteUserMediaResponseData
import com.selvoza.golf.common.bean.request.user.GetUserMediasRequestData
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.clubprofile.review.ClubReviewListActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.SwingHistoryActivity
import com.raldalin.i8birdies.manager.MediaList
import com.raldalin.i8birdies.manager.UserMediaManager
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareUserGalley
import com.raldalin.i8birdies.util.MediaPathUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.R
import app.resources.appendLightSizedText
import app.resources.downloadMedia as downloadFile
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener
import app.dialog3.showConfirmDialogRes
import com.selvoza.framework.event.EventBus
import event.EventSubscriber
import java.io.File
import kotlinx.coroutines.launch
import app.util.IoUtils

/**
 * Binds the generic gallery to UserMedia and supplies its adapter, counter, paging, title actions
 * and club lookup.
 */
class PlayerGalleryActivity : GalleryActivity<UserMedia>() {

    /** User ID of the user whose gallery is being shown. */
    private val userIdLazy: UserId by lazy { readUserId() }

    /** Total number of media items reported by the server for this user. */
    private var serverTotal: Int = 0

    /** Index of the item that should be displayed first. */
    private val indexLazy: Int by lazy { readIndex() }

    /** Local mutable list of items shown in the pager; pending items are put in front of them. */
    private val mediaItems: MutableList<UserMedia> = ArrayList()

    /** Token of the next page to load; null when there is nothing more to load. */
    private var nextPage: String? = null

    /** Set while a page request is in flight, so loadMore sends one request at a time. */
    private var isLoadingMore = false

    /**
     * Deletes one item on the server, then mirrors the deletion locally. index is the adapter
     * position captured when the menu opened, so it counts pending items in front, while
     * mediaItems is cleaned by id because it holds no pending items.
     */
    private fun deleteMedia(media: UserMedia, index: Int) {
        val requestData = DeleteUserMediaRequestData(media.id)
        // Lifecycle and loading hint are captured once, before the request, so every listener
        // callback works with the same objects.
        val lifecycle = lifecycle
        val loadingHint = mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)

        ApiClient.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // The lifecycle coroutine scope dispatches to the main thread and drops the work
                // once the activity is destroyed, so views are only touched while the screen
                // exists.
                lifecycle.coroutineScope.launch {
                    loadingHint.show()
                }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                // Dismissed before branching, so the hint goes away whatever the outcome.
                loadingHint.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        // A reply with neither data nor exception is reported as a server error,
                        // and nothing is removed locally.
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // The cast only checks the reply type; no field of it is read.
                    responseData as DeleteUserMediaResponseData

                    // Update UI.
                    serverTotal--
                    mediaItems.removeAll { it.id == media.id }
                    // serverTotal and pageCount both drop by one. For example, 10 on the server
                    // plus 2 pending gives 12 pages, and after one delete the counter shows 11.
                    pageCount--
                    pagerAdapter.removeAt(index)
                    animateEnabled = true
                    // Resumes whatever page now sits at the current position after the removal.
                    resumeCurrentPage()

                    // If all pages are removed, go back.
                    if (pagerAdapter.count == 0) {
                        // When no item is left, the gallery closes itself instead of showing an
                        // empty pager.
                        onBackPressed()
                    }

                    // Notify listeners that a user media has been deleted.
                    val bundle = Bundle()
                    bundle.putSerializable("EVENT_BUNDLE_USER_MEDIA", media)
                    // Other screens learn about the removed media from this event; the media
                    // travels in the bundle under EVENT_BUNDLE_USER_MEDIA.
                    EventBus.post("EVENT_USER_MEDIA_DELETE", bundle)
                    return
                }
                ApiManager.handleError(request, exception)
                exception!!
            }
        })
    }

    private fun readUserId(): UserId {
        // A missing or wrongly typed extra makes this cast throw. Because userIdLazy reads it
        // lazily, the throw happens on first use, not in onInit.
        return getSerializableExtra("USER_ID") as UserId
    }

    private fun readIndex(): Int {
        // A missing INDEX falls back to 0, but an extra of another type still makes the cast
        // throw.
        return getSerializableExtra("INDEX") as Int? ?: 0
    }

    /**
     * Asks for confirmation with an image or video message, and deletes only when the user
     * confirms.
     */
    private fun delete(item: UserMedia, position: Int) {
        val resId =
            if (item.mediaInfo.isImage) {
                R.string.delete_photo_confirm
            } else {
                R.string.delete_video_confirm
            }
        showConfirmDialogRes(resId, R.string.delete, true) {
            deleteMedia(item, position)
        }
    }

    private fun galleryUserId(): UserId {
        return userIdLazy
    }

    /**
     * Copies the downloaded file into the gallery cache as its file name plus .mp4 or .jpg, for
     * example /tmp/abc becomes abc.jpg, then passes the cached path to the callback. If cacheFile
     * returns null, the callback is skipped.
     */
    private fun onDownloadComplete(isVideo: Boolean, downloadCallback: (String) -> Unit, path: String) {
        mainPresenter.dismiss()
        val fileName = File(path).name
        downloadCallback(
            IoUtils.cacheFile(
                MediaPathUtil.GALLERY_KEY,
                fileName + if (isVideo) ".mp4" else ".jpg", path
            ) ?: return
        )
    }

    /**
     * The percent is ignored; each progress report only dismisses the loading hint.
     */
    private fun onDownloadProgress(percent: Float) {
        mainPresenter.dismiss()
    }

    /**
     * Rebuilds the adapter from scratch as pending items followed by mediaItems. For example, 2
     * pending, serverTotal 10 and 5 loaded items give 7 adapter items and a pageCount of 12.
     */
    private fun reloadItems() {
        val pending = UserMediaManager.listPendingUserMedia()
        val list: MutableList<UserMedia> = ArrayList()
        list.addAll(pending)
        // Update total count to include pending items.
        pageCount = serverTotal + pending.size
        list.addAll(mediaItems)
        pagerAdapter.replaceAll(list)
    }

    /**
     * Finished uploads are put at the front of mediaItems and added to serverTotal, then the pager
     * is rebuilt. A missing bundle or a value of the wrong type changes nothing.
     */
    private fun onMediaAdded(bundle: Bundle?) {
        val mediaList = bundle?.getSerializable(
            "EVENT_BUNDLE_USER_MEDIA_LIST"
        ) as? MediaList<UserMedia>
        mediaList?.let {
            mediaItems.addAll(0, it.data)
            serverTotal += it.data.size
            reloadItems()
        }
    }

    /**
     * The adapter's callback refreshes the counter for whichever item the pager currently shows.
     */
    private fun createAdapter(): MediaPagerAdapter {
        return MediaPagerAdapter(this) {
            updateCurrentPosition()
        }
    }

    private fun updateCurrentPosition() {
        updateCounter(binding.viewPager.currentItem)
    }

    /**
     * Order matters here: mediaItems must be filled and serverTotal read before reloadItems
     * computes pageCount, and the adapter must be filled before the pager is moved to
     * initialPosition.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // Initialize local list with initial media provided by the launcher.
        mediaItems.addAll(mediaList)

        // Extras of the wrong type are treated like missing ones: a total of 0 and no next page.
        serverTotal = getSerializableExtra("SERVER_TOTAL") as? Int ?: 0
        nextPage = getSerializableExtra("PAGE") as? String

        // The menu is built at click time for the current item, and pos is kept so a later delete
        // removes that adapter position.
        binding.more.setDebouncedClickListener {
            val pos = binding.viewPager.currentItem
            val item = pagerAdapter.getItemAt(pos) ?: return@setDebouncedClickListener
            val builder = BottomMenuDialog.Builder(this)
            builder.addItemRes(R.string.share) { _ ->
                downloadMedia(item) {
                    ShareActivity.launch(this, ShareUserGalley(getDescription(item), it))
                }
            }
            builder.addItemRes(R.string.view) { _ ->
                openMedia(item, false)
            }
            // Delete is offered only when isPlayerSubscribed accepts the item's user and the item
            // has a server id.
            if (isPlayerSubscribed(item.userId) && item.id != null) {
                builder.addDestructiveItem(R.string.delete) { _ ->
                    delete(item, pos)
                }
            }
            builder.show()
        }

        // Listen to pending items changes and server total changes.
        EventSubscriber.subscribe(this, "EVENT_USER_MEDIA_ADD") {
            reloadItems()
        }
        EventSubscriber.subscribe(this, "EVENT_USER_MEDIA_ADD_SUCCESS") { bundle ->
            onMediaAdded(bundle)
        }

        // Preload pending items and show the initial page.
        reloadItems()
        // initialPosition is used as an adapter position, so it counts the pending items placed in
        // front; false jumps there without a smooth scroll.
        binding.viewPager.setCurrentItem(initialPosition, false)

        resumeCurrentPage()
    }

    /**
     * Created on first access through createAdapter.
     */
    override val pagerAdapter: MediaPagerAdapter by lazy { createAdapter() }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared handoff list when this gallery is destroyed.
        mediaList = emptyList()
    }

    override fun getVideoId(item: UserMedia?): VideoId? {
        return item?.mediaInfo?.videoInfo?.videoId
    }

    /**
     * Returns the image id with its animated flag, or null when the item has no image info.
     */
    override fun getImageAndAnimated(item: UserMedia?): Pair<ImageId, Boolean>? {
        val imageInfo = item?.mediaInfo?.imageInfo
        return imageInfo?.let { Pair(it.imageId, it.isAnimated) }
    }

    override fun getDescription(item: UserMedia?): String? {
        return item?.desc
    }

    /** Opens the place the media was posted from. */
    override fun getTitleClickAction(item: UserMedia?): (View) -> Unit {
        // The source is checked when the title is clicked. Each known source opens its own screen,
        // and any other source does nothing.
        return { _ ->
            when (item?.source) {
                UserMedia.UserMediaSource.CLUB_MEDIA -> {
                    item?.clubId?.let { ClubProfileNewActivity.start(this, it) }
                }

                UserMedia.UserMediaSource.ROUND_MEDIA -> {
                    item?.localRoundId?.let {
                        SummaryActivity.start(this, it, galleryUserId())
                    }
                }

                UserMedia.UserMediaSource.MESSAGE -> {
                    item?.messageId?.let { FeedDetailActivity.start(this, it) }
                }

                // Course ratings need a club brief first, so the club is fetched and the review
                // list opens for the first brief returned. An empty result opens nothing.
                UserMedia.UserMediaSource.COURSE_RATING -> {
                    item?.clubId?.let { clubId ->
                        val reqData = GetClubBrief2sRequestData(listOf(clubId))
                        val lifecycle = lifecycle
                        val loadingHint = mainPresenter
                        val request = CommonApiRequestUtil.createRequest(reqData)
                        request.setApiRequestExecutor(null)
                        ApiClient.instance.execute(request, object : ApiRequestListener {
                            override fun onRequestStarted(request: ApiRequest?) {
                                lifecycle.coroutineScope.launch {
                                    loadingHint.show()
                                }
                            }

                            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                                lifecycle.coroutineScope.launch {
                                    handleResponse(request, response)
                                }
                            }

                            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                                val responseData = response.apiResponseData
                                val exception = response.exception
                                loadingHint.dismiss()
                                if (response.exception == null) {
                                    if (responseData == null) {
                                        ApiManager.handleError(request, ServerException("response data is null"))
                                        return
                                    }
                                    val clubBriefs = (responseData as GetClubBrief2sResponseData).clubBriefs
                                    clubBriefs.firstOrNull()?.let { clubBrief2 ->
                                        ClubReviewListActivity.start(this@PlayerGalleryActivity, clubBrief2)
                                    }
                                    return
                                }
                                ApiManager.handleError(request, exception)
                                exception!!
                            }
                        })
                    }
                }

                UserMedia.UserMediaSource.PRACTICE2 -> {
                    // Practice items open the swing history without using the item's data.
                    SwingHistoryActivity.start(this)
                }

                else -> {}
            }
        }
    }

    /**
     * Builds two lines: the item's formatted date, then "position/pageCount". For example,
     * position 0 with 12 pages shows "1/12". pageCount can exceed the adapter count because pages
     * not yet fetched are still counted.
     */
    override fun updateCounter(position: Int) {
        val pageCounterText = SpannableStringBuilder()
        if (pagerAdapter.count > 0 && position < pagerAdapter.count) {
            val media = pagerAdapter.getItemAt(position) ?: return
            // A timestamp that fails to format leaves an empty date line instead of throwing.
            val datetime = runCatching {
                formatDateTime(media.timestamp)
            }.getOrNull()
            pageCounterText.appendLightSizedText(datetime ?: "", 17)
            pageCounterText.append("\n")
        }
        if (position < pageCount) {
            pageCounterText.append("${position + 1}/$pageCount")
        }
        binding.counterView.setText(pageCounterText)
    }

    /**
     * Fetches the next page when a token exists and no request is in flight. New items go to the
     * end of both mediaItems and the adapter. pageCount is left alone because serverTotal already
     * counts them.
     */
    override fun loadMore() {
        val pageToken = nextPage
        if (isLoadingMore || pageToken == null) return

        isLoadingMore = true

        val requestData = GetUserMediasRequestData(pageToken, galleryUserId())
        val lifecycle = lifecycle
        val loadingHint = mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        ApiClient.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch {
                    loadingHint.show()
                }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        isLoadingMore = false
                        return
                    }
                    val data = responseData as GetUserMediasResponseData
                    mediaItems.addAll(data.userMedias)
                    pagerAdapter.appendAll(data.userMedias)
                    // A null token from the server stops further paging.
                    nextPage = data.nextPage
                    isLoadingMore = false
                    return
                }
                ApiManager.handleError(request, exception)
                exception!!
                isLoadingMore = false
            }
        })
    }

    /**
     * Forwards the item's club, course and hole to getClubBrief; a null item passes three nulls.
     */
    override fun resolveClub(
        item: UserMedia?,
        callback: (
            clubBrief: ClubBrief2?,
            courseId: CourseId?,
            holeNumber: Int?
        ) -> Unit
    ) {
        getClubBrief(
            item?.clubId, item?.courseId, item?.holeNumber
        ) { clubBrief, courseId, holeNumber ->
            callback(clubBrief, courseId, holeNumber)
        }
    }

    override val initialPosition: Int
        get() = indexLazy

    /** Plays the video of the item, or shows its image when it has no video. */
    fun openMedia(item: UserMedia, isAnimate: Boolean) {
        val videoId = item.mediaInfo?.videoInfo?.videoId
        if (videoId != null) {
            playVideo(videoId)
            return
        }
        // Without a video id, the item is expected to carry image info.
        showImage(item.mediaInfo.imageInfo.imageId, isAnimate)
    }

    /**
     * Downloads the media to a cache file before handing its path to the callback. An empty
     * gallery or a file that is not yet uploaded only shows a toast.
     */
    fun downloadMedia(item: UserMedia, downloadCallback: (String) -> Unit) {
        if (pagerAdapter.count == 0) {
            ToastUtil.show(R.string.no_media)
            return
        }
        if (LocalMediaChecker.isLocalFile(item.mediaInfo)) {
            ToastUtil.show(R.string.media_not_uploaded)
            return
        }

        mainPresenter.show()

        // A video URL or path takes precedence; otherwise the extra-large image URL is used.
        val src = MediaUtil.getVideoUrlOrPath(item.mediaInfo?.videoInfo?.videoId)
            ?: MediaUtil.getXLargeImageUrl(item.mediaInfo?.imageInfo?.imageId)

        // Decides the file extension given in onDownloadComplete.
        val isVideo = item.mediaInfo?.videoInfo?.videoId != null

        downloadFile(
            src!!,
            isVideo,
            { percent ->
                onDownloadProgress(percent)
            },
        ) {
            onDownloadComplete(isVideo, downloadCallback, it)
        }
    }

    /**
     * The list is handed over in a static field rather than in the intent, so it is only valid
     * between launch and the next gallery's onInit.
     */
    companion object {

        /** Media list handed over by [launch] to the gallery that is opened next. */
        var mediaList: List<UserMedia> = emptyList()

        /**
         * Launches the player gallery activity with shared element transition.
         *
         * @param context the host activity to launch from
         * @param itemView the shared element view
         * @param userId user id of the gallery owner
         * @param list current list of media items shown in the grid
         * @param serverTotal total items available on the server
         * @param index index of the item to display first
         * @param page token for loading more items
         * @param callback called when the gallery finishes with OK
         */
        fun launch(
            context: BaseActivity,
            itemView: View,
            userId: UserId,
            list: List<UserMedia>,
            serverTotal: Int,
            index: Int,
            page: String?,
            callback: () -> Unit,
        ) {
            val intent =
                Intent(context, PlayerGalleryActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("SERVER_TOTAL", serverTotal)
            intent.putExtra("INDEX", index)
            intent.putExtra("PAGE", page)
            mediaList = list
            // Without a transition name on the view, share_element_ plus the index is used, for
            // example share_element_3.
            val name = ViewCompat.getTransitionName(itemView) ?: "share_element_$index"
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, itemView, name)
            context.launchActivityWithSharedElements(intent, options) { result ->
                onResultOk(callback, result)
            }
        }

        private fun onResultOk(callback: () -> Unit, result: ActivityResult) {
            // The caller's callback runs only when the gallery finishes with RESULT_OK.
            if (result.resultCode == Activity.RESULT_OK) callback()
        }
    }
}
