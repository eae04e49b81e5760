/*
 * Shows a round's photos and videos in a pager and keeps that list in step with the server and
 * with local, not yet uploaded media. The companion opens the gallery and hands the final list
 * back to the caller through `cachedMedias`. `saveMedias` turns media picked on the device into
 * `RoundMedia` and passes them to `RoundMediaManager`. On start, `loadData` shows the manager's
 * stored media, or the list passed in the intent, and then `fetchData` swaps in the server list
 * merged with local media by `refreshRoundMedias`. Event bus events add media, and the menu's
 * delete sends an update request, with `pageCount`, `loadedCount` and `pendingMedias` kept
 * consistent throughout.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundMediasRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundMediasResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.feed.selector.LocalMedia
import app.resources.hasImage
import app.resources.isLocalMedia
import app.resources.isPlayerSubscribed
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.MediaList
import com.raldalin.i8birdies.manager.RoundMediaManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareRoundGalley
import com.raldalin.i8birdies.util.AppUtil
import app.dialog3.showConfirmDialogRes
import event.AppEventBus as EventBus
import app.nearest.isValidGeoPoint
import app.util2.IdFactory
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.localMediaToMediaInfo as convertLocalMedia2MediaInfo
import feed.util.isVideoMedia

class RoundGalleryActivity : RemoteGalleryActivity<RoundMedia>() {
    /**
     * Number of server-side media counted into `pageCount`; `refreshRoundMedias` adds the local
     * media count to it.
     */
    private var loadedCount = 0
    /**
     * Server media from the last fetch, plus media reported as uploaded by the add-success event;
     * merged with local media on every refresh.
     */
    private val pendingMedias = mutableListOf<RoundMedia>()
    
    // Cache for passing medias between RoundGalleryActivity and other activities
    companion object {
        // Written by `onBackPressed` and read by `launch`'s result callback, which clears it only
        // when the result is OK and a callback was given.
        var cachedMedias: List<RoundMedia> = emptyList()
        
        /** Opens the round's gallery at [position], from [view] when given. */
        fun launchGallery(
            context: BaseActivity,
            view: View?,
            localRoundId: LocalRoundId,
            roundMedia: RoundMedia? = null,
            position: Int
        ) = launch(context, view, localRoundId, roundMedia, position)

        // Without a view the gallery starts for a result with no transition; with a view it uses a
        // shared element transition named "share_element_" plus `index`, plus "_" and the suffix
        // when one is given. For example, index 3 with suffix "hole" gives "share_element_3_hole".
        fun launch(
            context: BaseActivity,
            view: View?,
            localRoundId: LocalRoundId,
            roundMedia: RoundMedia? = null,
            index: Int,
            medias: List<RoundMedia>? = null,
            thumbnailImgType: ImageMeta.SizeType = ImageMeta.SizeType._300x300,
            transitionSuffix: String? = null,
            callback: ((List<RoundMedia>) -> Unit)? = null
        ) {
            val intent = Intent(context, RoundGalleryActivity::class.java).apply {
                putExtra("ROUND_MEDIA", roundMedia)
                putExtra("LOCAL_ROUND_ID", localRoundId)
                // A list that is not `Serializable` is stored as a null extra, so `loadData` then
                // falls back to an empty list.
                putExtra("KEY_MEDIAS", medias as? Serializable)
                putExtra("KEY_THUMBNAIL_URL", thumbnailImgType.name)
            }

            // The caller gets the list the gallery held when it closed, including any deletions
            // made in it.
            val resultCallback = ActivityResultCallback<ActivityResult> {
                if (it.resultCode == Activity.RESULT_OK && callback != null) {
                    callback(cachedMedias)
                    cachedMedias = emptyList()
                }
            }
            // `EXTRA_DATA` is set only on this path, so the opened screen can tell it was started
            // without a shared element.
            if (view == null) {
                intent.putExtra("EXTRA_DATA", true)
                context.launchActivityForResult(intent, 0, resultCallback)
                return
            }
            if (!transitionSuffix.isNullOrEmpty()) {
                intent.putExtra("TRANSITION_SUFFIX", transitionSuffix)
            }
            // The suffix keeps transition names unique when the same index shows up in more than
            // one list on the calling screen.
            val namePostfix = if (!transitionSuffix.isNullOrEmpty()) "_$transitionSuffix" else ""
            val transitionName = "share_element_$index$namePostfix"
            val transitionParam = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context, view, transitionName
            )
            context.launchActivityWithSharedElements(intent, transitionParam, resultCallback)
        }

        /**
         * Converts the picked media to round media and hands them to the round media manager
         *
         * @param list Media list
         * @param round Round
         * @param holeIndex Hole index
         */
        fun saveMedias(list: Collection<LocalMedia>, round: Round, holeIndex: Int? = null) {
            // An empty pick returns before anything is sent to the manager.
            if (list.isEmpty()) {
                return
            }

            val userId = UserManager.instance.getUserId()
            // The timestamp is bumped once per item, so media saved in one batch get distinct,
            // ascending times. Three items at API time T get T, T+1 and T+2, and the gallery's
            // newest-first sort then shows the last one first.
            var timestamp = AppUtil.getApiTime()
            val roundMedias = list.map { localMedia ->
                var location = localMedia.location ?: LocationService.getLastGeoPoint()
                // Fall back to the current location when the media has no usable position
                if (!location.isValidGeoPoint() || location!!.latitude == 0.0 || location.longitude == 0.0) {
                    location = LocationService.getLastGeoPoint()
                }
                val mediaId = IdFactory.newId<UserId, LocalRoundMediaId>(LocalRoundMediaId::class.java, userId)
                val localRoundId = round.localId
                // With no hole given, the index is -1 and the hole number is 0.
                val holeNumberIndex = holeIndex ?: -1
                val holeNumber = if (holeIndex != null) RoundUtil.getHoleNumber(round, holeIndex) else 0
                val isVideo = localMedia.isVideoMedia()
                // Only one of `imageId` and `videoId` is set, each wrapping the local path in the
                // FILE scheme so the downloader reads it from disk.
                val imageId = if (!isVideo) ImageId(Downloader.Scheme.FILE.wrap(localMedia.path)) else null
                val videoId = if (localMedia.isVideoMedia()) VideoId(Downloader.Scheme.FILE.wrap(localMedia.path)) else null
                val roundMedia = RoundMedia(
                    mediaId, localRoundId, userId, timestamp, holeNumberIndex, holeNumber, null,
                    location, imageId, videoId, round.clubId, round.courseId
                )
                timestamp++
                roundMedia
            }

            // Media are visible only when the current user's player slot in the round is `PUBLIC`;
            // any other visibility keeps them hidden.
            val visible = when (round.visibilities[round.getPlayerIndex(userId)]) {
                Visibility.PUBLIC -> true
                else -> false
            }
            // The media infos and `roundMedias` come from the same list in the same order, so the
            // manager gets them as matching pairs.
            val medias = list.map { it.convertLocalMedia2MediaInfo() }
            RoundMediaManager.addRoundMedias(medias, roundMedias, visible)
        }
    }

    private val initialMedia: RoundMedia? by lazy { intent.getSerializableExtra("ROUND_MEDIA") as? RoundMedia }
    /**
     * The cast is non-null, so reading this fails if the gallery was launched without
     * `LOCAL_ROUND_ID`.
     */
    private val localRoundId: LocalRoundId by lazy { intent.getSerializableExtra("LOCAL_ROUND_ID") as LocalRoundId }

    /**
     * Called from the retry handler after a failed fetch; the loading view stays up until
     * `fetchData`'s success or failure replaces it.
     */
    private fun retry() {
        binding.defaultView.showLoading()
        fetchData()
    }
    
    /**
     * The menu acts on whichever page is current; nothing opens when the adapter has no item at
     * that position.
     */
    private fun moreClick(view: View) {
        val position = binding.viewPager.currentItem
        val roundMedia = pagerAdapter.getItemAt(position) ?: return

        val builder = BottomMenuDialog.Builder(this)
        builder.addItem(R.string.round_medias_gallery_menu_share) {
            shareClick(roundMedia, it)
        }
        builder.addItem(R.string.round_medias_gallery_menu_details) {
            detailsClick(roundMedia, it)
        }
        // Only the owner may delete media that is already uploaded
        if (isPlayerSubscribed(roundMedia.userId) && !roundMedia.isLocalMedia()) {
            builder.addWarningItem(R.string.round_medias_gallery_menu_delete) {
                delete(roundMedia, position)
            }
        }
        builder.show()
    }
    
    /**
     * Sharing waits for the media to download and then passes the round, the media's message and
     * the downloaded result to the share screen.
     */
    private fun shareClick(roundMedia: RoundMedia, view: View) {
        downloadMedia(roundMedia) {
            val data = ShareRoundGalley(localRoundId, getDescription2(roundMedia), it)

            ShareActivity.start(this@RoundGalleryActivity, data)
        }
    }
    
    private fun detailsClick(roundMedia: RoundMedia, view: View) {
        showMedia(roundMedia, false)
    }
    
    /**
     * The dialog text depends on whether the media has an image, which separates photo wording
     * from video wording.
     */
    private fun delete(roundMedia: RoundMedia, position: Int) {
        // Show delete confirmation dialog
        showConfirmDialogRes(
            if (roundMedia.hasImage()) R.string.round_medias_gallery_delete_photo_confirm_message else R.string.round_medias_gallery_delete_video_confirm_message,
            R.string.round_medias_gallery_menu_delete,
            true
        ) {
            deleteMedia(roundMedia, this@RoundGalleryActivity, position)
        }
    }
    
    /**
     * A single delete mutator, stamped with server time, is sent for this media's local id. On
     * success `pageCount` drops by one, and `loadedCount` drops too when the media was among
     * `pendingMedias`, so a later refresh still computes `pageCount` as `loadedCount` plus local
     * media. When the last page is gone the gallery closes through `onBackPressed`, which hands an
     * empty list back to the caller.
     */
    private fun deleteMedia(roundMedia: RoundMedia, context: RoundGalleryActivity, position: Int) {
        // Create delete mutator
        val deleteMutator = UpdateRoundMediasRequestData.DeleteRoundMediaMutator(ApiManager.serverTime())
        val mutatorEntry = UpdateRoundMediasRequestData.RoundMediaMutatorEntry(roundMedia.localId, listOf(deleteMutator))
        val requestData = UpdateRoundMediasRequestData(listOf(mutatorEntry))
        val lifecycle = context.lifecycle
        val indicator = context.dialogProgressIndicator()

        // Send delete round media request
        send<UpdateRoundMediasResponseData>(
            lifecycle = lifecycle,
            indicator = indicator,
            request = ApiManager.newRequest(requestData),
            success = {
                context.pageCount = context.pageCount - 1
                if (context.pendingMedias.removeAll { it.localId == roundMedia.localId }) {
                    context.loadedCount = context.loadedCount - 1
                }
                context.backBlocked = true
                context.pagerAdapter.removeAt(position)
                context.resumeCurrentPage()
                RoundMediaManager.removeRoundMedia(roundMedia)
                if (context.pagerAdapter.count == 0) {
                    context.onBackPressed()
                }
            }
        )
    }

    /**
     * Sends through `RequestMerger` with the executor cleared. With a lifecycle, the start and
     * finish callbacks are posted to that lifecycle's coroutine scope, which runs on the main
     * thread and stops once the lifecycle is destroyed. Without one, they run on the thread that
     * delivers them.
     */
    private fun <T : ApiResponseData> send(
        lifecycle: Lifecycle?,
        indicator: ProgressIndicator?,
        request: ApiRequest,
        success: (T) -> Unit,
        failure: (AbsException) -> Unit = {}
    ) {
        request.setApiRequestExecutor(null)
        RequestMerger.instance.send(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        indicator?.show()
                    }
                    return
                }
                indicator?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                    return
                }
                handleResponse(request, response)
            }

            @Suppress("UNCHECKED_CAST")
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                // The indicator is dismissed before either branch, so it closes on success and
                // failure alike.
                val responseData = response.apiResponseData
                val exception = response.exception
                indicator?.dismiss()
                if (response.exception == null) {
                    // A response with no exception but no data is still reported as a failure, as
                    // a `ServerException`.
                    if (responseData == null) {
                        failure(ServerException("response data is null"))
                        return
                    }
                    success(responseData as T)
                    return
                }
                // Errors go through the shared handler first and are then passed to this call's
                // own `failure`.
                CommonApiRequestUtil.handleError(request, exception)
                failure(exception!!)
            }
        })
    }
    
    /**
     * Media added while the gallery is open are put in front and shown at once by moving to page
     * 0, where the newest media sit.
     */
    private fun onAddRoundMedia(event: Bundle?) {
        val media = (event?.getSerializable("EVENT_BUNDLE_ROUND_MEDIA_LIST") as? MediaList<RoundMedia>)?.data ?: return
        pageCount = pageCount + media.size
        pagerAdapter.prependAll(media)
        binding.viewPager.currentItem = 0
    }

    /**
     * Uploaded media join the server-side list and its count, and the refresh then rebuilds the
     * pager from local plus pending media.
     */
    private fun onAddRoundMediaResponse(event: Bundle?) {
        (event?.getSerializable("EVENT_BUNDLE_ROUND_MEDIA_LIST") as? MediaList<RoundMedia>)?.let {
            pendingMedias.addAll(0, it.data)
            loadedCount += it.data.size
            refreshRoundMedias()
        }
    }
    
    /**
     * On success the server list replaces `pendingMedias` entirely. The page is then chosen by the
     * id of the media the gallery was opened with, falling back to `initialPosition` when that
     * media is missing.
     */
    private fun fetchData() {
        // Get round medias from server
        val requestData = GetRoundMediasRequestData(localRoundId)
        send<GetRoundMediasResponseData>(
            lifecycle = lifecycle,
            indicator = viewProgressIndicator(),
            request = ApiManager.newRequest(requestData),
            success = {
                pendingMedias.clear()
                pendingMedias.addAll(it.roundMedias ?: emptyList())
                loadedCount = it.roundMedias.sizeOrZero()
                refreshRoundMedias()
                
                // Set current page of viewpager to the selected round media's index
                val position = initialMedia?.let { media -> pagerAdapter.items().indexOfFirst { it.localId == media.localId }.takeIf { it >= 0 } } ?: initialPosition
                binding.viewPager.setCurrentItem(position, false)

                resumeCurrentPage()
            },
            failure = {
                binding.defaultView.showRetry()
            }
        )
    }
    
    /**
     * `pageCount` is the server count plus the local count; for example, 5 fetched and 2 local
     * give 7. The pager shows the merged list newest first, while the manager stores it in merge
     * order.
     */
    fun refreshRoundMedias() {
        val roundMedias = RoundMediaManager.getLocalRoundMedias(localRoundId)
        pageCount = loadedCount + roundMedias.size

        // Add pending medias to the list
        val medias = mutableListOf<RoundMedia>()

        medias.addAll(roundMedias)
        medias.addAll(pendingMedias)

        // Sort by timestamp in descending order (newest first)
        pagerAdapter.setItems(medias.sortedByDescending { it.timestamp })

        RoundMediaManager.saveRoundMedias(localRoundId, medias)
    }

    override fun onInit(savedInstanceBundle: Bundle?) {
        super.onInit(savedInstanceBundle)

        // The click listener is debounced, so rapid taps do not open the menu more than once.
        binding.more.setDebouncedClickListener { moreClick(it) }

        EventBus.register(this, "EVENT_ROUND_MEDIA_ADD") {
            onAddRoundMedia(it)
        }
        
        // Register add round media success callback
        EventBus.register(this, "EVENT_ROUND_MEDIA_ADD_SUCCESS") {
            onAddRoundMediaResponse(it)
        }

        binding.defaultView.setRetryHandler {
            retry()
        }

        // Loading runs in the lifecycle scope, so it stops if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            loadData()
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            var medias = RoundMediaManager.getRoundMedias(localRoundId)

            if (medias.isEmpty()) {
                // The list passed by `launch` is used only when the manager has nothing stored for
                // this round.
                medias = intent.getSerializableExtra("KEY_MEDIAS") as? List<RoundMedia> ?: emptyList()
            }

            withContext(Dispatchers.Main) {
                // Sort by timestamp in descending order (newest first)
                pagerAdapter.setItems(medias.sortedByDescending { it.timestamp })

                val position = initialMedia?.let { media -> pagerAdapter.items().indexOfFirst { it.localId == media.localId }.takeIf { it >= 0 } } ?: initialPosition
                binding.viewPager.setCurrentItem(position, false)
            }

            // Wait for 100 milliseconds before refreshing from the server
            delay(100L)
            fetchData()
        }
    }

    /**
     * The list is cached before closing so `launch`'s result callback can pass it to the caller.
     */
    override fun onBackPressed() {
        // Cache pager list for passing data back to the caller
        cachedMedias = pagerAdapter.items()

        super.onBackPressed()
    }

    /**
     * Clubs are looked up by the item's club id, course id and hole number, all null when there is
     * no item.
     */
    override fun resolveClub(item: RoundMedia?,
                             callback: (ClubBrief2?, CourseId?, Int?) -> Unit) {
        getClubBrief(item?.clubId,
            item?.courseId,
            item?.holeNumber) { brief, courseId, holeNumber ->
            callback(brief, courseId, holeNumber)
        }
    }

    /** The activity's dialog spinner, for a request the user waits on. */
    private fun dialogProgressIndicator(): ProgressIndicator = mainPresenter

    /** A spinner over the gallery's content, while its media load. */
    private fun viewProgressIndicator(): ProgressIndicator = ViewProgressIndicator(this)

    /**
     * The media's message is used as the description, both in the gallery and when sharing.
     */
    override fun getDescription2(item: RoundMedia?): String? {
        return item?.message
    }
}
