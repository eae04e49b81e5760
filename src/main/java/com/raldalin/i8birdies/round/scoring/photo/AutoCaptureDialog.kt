/*
 * Suggests device photos and videos taken during a round near its club, in a bottom sheet, and
 * lets the user change the pick before it is saved to the round gallery. The companion's show
 * checks camera permission, then loadMedias checks the SDK level, a user opt-out and read-storage
 * permission, requests media location permission, loads media and keeps items by file time,
 * duration and position. extractLocation fills each candidate's location from video metadata or
 * image EXIF. The dialog keeps the list in a MediaGridAdapter. The selector and gallery edit
 * screens replace that list through callbacks, and Next hands it to
 * RoundGalleryActivity.saveMedias before dismissing.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.Manifest
import android.app.Activity
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.media.picker.ImageLoadListener
import app.media.picker.loadMedia
import app.resources.setDebouncedClickListener as setOnClickAction
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.ImageBinding
import app.ui.binding.ListScrollBinding
import app.view.dpToPxInt
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.LocalMediaFolder
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import feed.util.isVideoMedia
import media.localMediaToMediaInfo
import feed.util.mediaInfoToLocalMedia
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet suggesting the photos and videos taken during the round, to add them to the round gallery.
 */
class AutoCaptureDialog(private val activity: BaseActivity, private val round: Round, mediaList: List<LocalMedia>) :
    BottomSheetDialog(activity, ThemeIds.bottomSheetTheme) {

    /**
     * Root layout set as the sheet content; listView, notNow and next all come from it.
     */
    private val binding: ListScrollBinding =
        ListScrollBinding.inflate(layoutInflater, null, false)
    /**
     * Inflated on first access, which is the adapter construction below; clicks on its root open
     * the media selector.
     */
    private val lazyBinding: ImageBinding by lazy {
         ImageBinding.inflate(layoutInflater)
    }

    /**
     * adapter.items is the one list that the selector, the edit screen, the tracking call and the
     * save all read.
     */
    private val adapter: MediaGridAdapter = MediaGridAdapter(activity, lazyBinding)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        // The same value sets the grid to 4 columns and the cell spacing to 4dp.
        val divider = 4
        binding.listView.layoutManager = GridLayoutManager(context, divider)
        binding.listView.adapter = adapter

        // The initial list is the filtered, capped result from loadMedias.
        adapter.replaceAll(mediaList)

        binding.notNow.setOnClickAction {
            onNotNowClicked(it)
        }

        lazyBinding.root.setOnClickAction {
            openMediaSelector(it)
        }

        adapter.setOnItemClickListener { media: LocalMedia, position: Int ->
            openGalleryEdit(media, position)
        }

        binding.next.setOnClickAction {
            openRoundGallery(it)
        }

        // A color of 0 is fully transparent, so both decorations only add empty gaps between
        // cells.
        binding.listView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(dpToPxInt(divider))
                .color(0)
                .build()
        )
        binding.listView.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .size(dpToPxInt(divider))
                .color(0)
                .build()
        )
    }

    /**
     * A cancelled result, a null result or one without data leaves the list unchanged; otherwise
     * the selection replaces the whole list.
     */
    private fun onMediaSelected(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val selectedList = MediaSelectorActivity.parseResult(it)
                adapter.replaceAll(selectedList)
            }
        }
    }

    /**
     * Entries whose conversion returns null are dropped, not kept as blanks.
     */
    private fun updateMediaList(list: List<MediaInfo>) {
        val mediaList = list.mapNotNull {
            it.mediaInfoToLocalMedia()
        }
        adapter.replaceAll(mediaList)
    }

    /**
     * SmartCaptureDialog appears only on the first Not now, because the flag is stored in user
     * data; later taps just close the sheet.
     */
    private fun onNotNowClicked(view : View) {
        val userManager = UserManager.instance
        if (!userManager.getBooleanUserData("smartCaptureShowed")) {
            userManager.putBooleanUserData("smartCaptureShowed", true)
            SmartCaptureDialog(activity).show()
        }
        dismiss()
    }

    private fun openMediaSelector(view : View) {
        StatisticsUtil.trackAddPhotoClick("round_summary")
        // Current items are passed as the preselection, and the cap of 8 matches the one show uses
        // when loading.
        MediaSelectorActivity.start(activity, selectedMedias = ArrayList(adapter.items), maxCount = 8) { result -> onMediaSelected(result) }
    }

    private fun openGalleryEdit(media: LocalMedia, position: Int) {
        val medias = adapter.items.map { it.localMediaToMediaInfo() }
        // The start index is the adapter position minus one. For position 3, the edit screen opens
        // at medias[2], and its returned list replaces the adapter contents.
        LocalGalleryEditActivity.startForResult(activity, medias, position - 1) {
            updateMediaList(it)
        }
    }

    private fun openRoundGallery(view : View) {
        StatisticsUtil.trackUploadRoundRecap(adapter.items.size, 0)
        // Saving happens before dismiss, while the adapter still holds the items.
        RoundGalleryActivity.saveMedias(adapter.items, round)
        dismiss()
    }

    companion object {

        @Suppress("DEPRECATION")
        fun show(activity: BaseActivity, club2: Club2, round: Round) {
            // Runs in the activity's lifecycle scope, so it is cancelled if the activity is
            // destroyed before loading ends.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                if (!CameraVideoUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                    return@launch
                }
                // A null result (a gate failed) and an empty list both end without showing
                // anything.
                val mediaList = loadMedias(activity, club2, round, 8) ?: return@launch
                if (mediaList.isNotEmpty()) {
                    AutoCaptureDialog(activity, round, mediaList).show()
                }
            }
        }

        @Suppress("DEPRECATION")
        suspend fun loadMedias(
            activity: BaseActivity,
            club2: Club2,
            round: Round,
            maxCnt: Int
        ): List<LocalMedia>? = withContext(Dispatchers.Main) {
            // Returns null below Android 10; the original-file access in extractLocation needs
            // that level too.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return@withContext null
            }
            // Users who turned the feature off get null before any permission prompt.
            if (UserManager.instance.getBooleanUserData("disableSmartCapture")) {
                return@withContext null
            }
            // Read access is only checked here, never requested, so without it the dialog never
            // appears.
            if (!CameraVideoUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return@withContext null
            }
            // Bridges the permission callback and the media loader into one suspend call. Each
            // path resumes exactly once: denial gives null, no folders gives null, otherwise the
            // filtered list. A second resume would throw.
            suspendCoroutine<List<LocalMedia>?> { cont ->
                PermissionUtils.requestPermission(
                    activity,
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    ActivityResultCallback<Boolean> { granted ->
                        if (!granted) {
                            cont.resume(null)
                            return@ActivityResultCallback
                        }
                        activity.loadMedia(
                            MimeType.ALL,
                            object : ImageLoadListener {
                                override fun onMediaLoaded(allFolders: List<LocalMediaFolder>?) {
                                    if (allFolders.isNullOrEmpty()) {
                                        cont.resume(null)
                                        return
                                    }
                                    val result = mutableListOf<LocalMedia>()
                                    // Only the first folder's media are scanned.
                                    val medias = allFolders.first().medias
                                    val max = maxCnt
                                    for (media in medias) {
                                        // lastModified returns 0 for a missing file, which is
                                        // skipped whenever the round timestamp is positive; both
                                        // values are treated as epoch milliseconds.
                                        val lastModified = File(media.path).lastModified()
                                        if (lastModified < round.createTimestamp) {
                                            continue
                                        }
                                        // skip media longer than 5 minutes
                                        if (media.duration > 300000L) {
                                            continue
                                        }
                                        // Writes media.location as a side effect, so the range
                                        // check below sees the extracted position.
                                        extractLocation(activity, media)
                                        if (MapViewUtil.isWithinClubRangeOf(club2, media.location, 5)) {
                                            result.add(media)
                                        }
                                        // Stops scanning once maxCnt items match; with show's
                                        // value of 8, at most 8 are offered.
                                        if (result.size >= max) {
                                            break
                                        }
                                    }

                                    // May resume with an empty list, which show treats as nothing
                                    // to suggest.
                                    cont.resume(result)
                                }
                            },
                            20
                        )
                    })
            }
        }

        /**
         * runCatching swallows any failure, such as a missing file, an unreadable stream or a bad
         * number, and leaves media.location as it was.
         */
        private fun extractLocation(activity: BaseActivity, media: LocalMedia) {
            runCatching {
                if (media.isVideoMedia) {
                    val retrieverVideo = MediaMetadataRetriever()
                    // The finally block releases the retriever even when setDataSource throws.
                    val metadata = try {
                        retrieverVideo.setDataSource(media.path)
                        retrieverVideo.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
                    } finally {
                        retrieverVideo.release()
                    }
                    if (!metadata.isNullOrEmpty()) {
                        // The location string has the form +lat-lon/. The split is at the first
                        // sign after index 0. Example: "+37.4219-122.0840/" splits at index 8,
                        // giving latitude 37.4219 and longitude -122.084 after removing + and /.
                        var index = 0
                        var latitude = 0.0
                        var longitude = 0.0
                        for(it in metadata.toCharArray()) {
                            if (it == '+' || it == '-') {
                                if (index > 0) {
                                    latitude = metadata.substring(0, index).replace("+","").replace("/", "").toDouble()
                                    longitude = metadata.substring(index, metadata.toCharArray().size).replace("+","").replace("/", "").toDouble()
                                    break
                                }
                            }
                            index++
                        }

                        // If no second sign is found, both values stay 0.0 and this point is still
                        // assigned. GeoPoint takes longitude first here, as on the image path.
                        media.location = GeoPoint(longitude, latitude)
                    }
                } else {
                    // This guard repeats the SDK check from loadMedias, for callers that reach
                    // this method some other way.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        return@runCatching
                    }
                    // getLatLong writes latitude at index 0 and longitude at index 1 when GPS tags
                    // exist; otherwise the array keeps zeros.
                    var latitude = FloatArray(2)
                    // Requesting the original file, together with the media location permission,
                    // keeps the system from stripping location tags from the stream.
                    val originalUri = MediaStore.setRequireOriginal(Uri.parse(media.uriString))
                    // A null stream skips extraction and leaves the location unset.
                    activity.contentResolver.openInputStream(originalUri)?.use { stream ->
                        ExifInterface(stream).getLatLong(latitude)
                        media.location = GeoPoint(latitude[1].toDouble(), latitude[0].toDouble())
                    }
                }
            }
        }
    }
}
