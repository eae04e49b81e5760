/*
 * Shows local photos and videos in a four-column grid, lets the user switch folders and pick
 * items, and returns the picks as a serializable list under "localMediaList". A SelectionConfig
 * read from the launching intent holds the limits and the mutable selectedMedias list, which this
 * activity and MediaGridAdapter share. Loading goes from reloadMedias into onMediasLoaded, which
 * replaces mediaFolders and assigns selectedFolderIndex; each assignment of that index redraws the
 * title bar and grid. Camera captures are inserted into the folders and trigger the same redraw.
 * Other screens open it and read the result through the companion helpers.
 */
package com.raldalin.i8birdies.feed.selector

import com.google.common.base.Preconditions
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ChoiceDialog2
import app.media.picker.MediaGridAdapter
import app.media.picker.findOrCreateFolder
import app.media.picker.loadMedia
import app.permission.PermissionRequestDialog
import app.permission.checkReadMediaPermission
import com.raldalin.i8birdies.R
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.util.ThreadUtils
import app.util.ViewUtils
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import app.ui.binding.DialogViewSingleChoiceBinding
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.feedback.isExistingFile
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.ReadMediaManageView
import com.raldalin.i8birdies.util.permission.ReadMediaPermissionStatus
import com.raldalin.i8birdies.view.GridDividerDecoration
import feed.util.isValidMediaSize
import feed.util.loadImageInto
import feed.util.localMediaFromPath
import feed.util.toImageId
import feed.util.toLocalMediaList
import titlebar.TitlebarItem
import java.util.ArrayList
import kotlin.properties.Delegates
import com.raldalin.i8birdies.R as FrameworkR

class MediaSelectorActivity : OverlayTrackingActivity() {
    /**
     * The extra key must match the one launchSelector writes; the config is read on first use, not
     * at construction.
     */
    private val config by lazy { getSerializableExtra<SelectionConfig>("config ") }
    /**
     * Starts with one placeholder folder so that index 0 is valid for updateTitlebar and
     * refreshGrid before any media has loaded.
     */
    private val mediaFolders = Lists.newArrayList<LocalMediaFolder>().apply {
        add(LocalMediaFolder("All Photos"))
    }
    /**
     * The observer runs on every assignment, even one that keeps the same value, which is how
     * addCapturedMedia and onMediasLoaded force a redraw. refreshGrid reads the lateinit adapter,
     * so nothing may assign this before onCreateContent creates it.
     */
    private var selectedFolderIndex: Int by Delegates.observable(0) { _, _, _ ->
        updateTitlebar()
        refreshGrid()
    }
    /**
     * Built with the same config object, so selections made in the grid land directly in
     * config.selectedMedias.
     */
    private lateinit var mediaImageGridAdapter: MediaGridAdapter
    /**
     * Set by the first applied load and cleared only by resetLoadingAndReload; it makes a later
     * load wait and run again instead of being applied at once.
     */
    private var reloading = false

    private fun reloadMedias() = loadMedia(config.mimeType, { folders: List<LocalMediaFolder>? -> onMediasLoaded(folders) })

    /**
     * The camera tile appears only when the config allows it and the current folder has a null
     * path, as the "All Photos" placeholder does. The adapter is given updateTitlebar as its
     * callback.
     */
    private fun refreshGrid() {
        val medias = mediaFolders[selectedFolderIndex].medias
        val showCamera = config.showCamera && mediaFolders[selectedFolderIndex].path == null
        mediaImageGridAdapter.setMedias(medias, showCamera) { updateTitlebar() }
    }

    /**
     * The manage banner is visible only when read access is PARTIAL; for any other status it is
     * removed from the layout.
     */
    private fun updatePermissionView() {
        val readMediaManageView = findViewById<ReadMediaManageView>(R.id.read_media_manage_view)
        val readMediaPermission = checkReadMediaPermission()
        readMediaManageView.visibility =
            if (readMediaPermission == ReadMediaPermissionStatus.PARTIAL) View.VISIBLE else View.GONE
    }

    /**
     * In single-select mode, reaching exactly one selected item returns it and finishes the
     * screen, so a pick in the grid that leads here ends the selector.
     */
    private fun updateTitlebar() {
        if (!config.isMultiSelect && config.selectedMedias.sizeOrZero == 1) {
            returnSelectedMedias()
        }
        val selectedFolder = mediaFolders[selectedFolderIndex]
        findViewById<TextView>(R.id.media_selector_cancel).apply {
            setTextColorRes(R.color.primary_text)
        }
        findViewById<TextView>(R.id.media_selector_ok).apply {
            // The OK button is greyed out while nothing is selected and is shown only in
            // multi-select mode.
            setTextColorRes(if (config.selectedMedias.sizeOrZero > 0) R.color.primary_text else R.color.disabled_text)
            AppUtil.setBold(this, true)
            visibility = if (config.isMultiSelect) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.media_selector_folder_name).apply {
            text = selectedFolder.name
            setTextColorRes(R.color.secondary_text)
            setTextSizeSp(14)
            compoundDrawablePadding = AppUtil.dpToPx(5.0f)

            val menuDrawableId = if (mediaFolders.isEmpty()) 0 else R.drawable.tb_down_arrow_d16
            setCompoundDrawablesWithIntrinsicBounds(0, 0, menuDrawableId, 0)
        }
        findViewById<TextView>(R.id.media_selector_message).apply {
            visibility = View.VISIBLE
            setTextSizeSp(11)
            setTextColorRes(R.color.hub_secondary_text)
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = -AppUtil.dpToPx(3.0f)
            // An item with a positive duration counts as video and the rest as photos. For
            // example, two photos and one video give imageMediaNum 2 and videoMediaNum 1, so the
            // two-part summary is used. With zero selected, the message is empty.
            text = if (config.selectedMedias.sizeOrZero > 0) {
                val videoMedias = config.selectedMedias.filter { it.duration > 0 }
                val videoMediaNum = videoMedias.sizeOrZero
                val imageMediaNum = config.selectedMedias.sizeOrZero - videoMediaNum
                val imageMessage = if (imageMediaNum == 1) getString(R.string.media_num_ph, imageMediaNum) else getString(R.string.media_num_phs, imageMediaNum)
                val videoMessage = if (videoMediaNum == 1) getString(R.string.video_sum_ph, videoMediaNum) else getString(R.string.video_sum_ph, videoMediaNum)
                val message = when {
                    imageMediaNum == 0 -> getString(R.string.media_selection_summary_p, videoMessage)
                    videoMediaNum == 0 -> getString(R.string.media_selection_summary_p, imageMessage)
                    else -> getString(R.string.media_selection_summary_pp, imageMessage, videoMessage)
                }
                // Both counts are shown in bold
                val spanMap = Maps.newHashMap<String, List<StyleSpan>>().apply {
                    // Both count strings share one span list. When the counts are equal, such as 1
                    // and 1, the second put replaces the first under the same key, leaving one map
                    // entry.
                    val boldSpans = Lists.newArrayList(StyleSpan(Typeface.BOLD))
                    put(videoMediaNum.toString(), boldSpans)
                    put(imageMediaNum.toString(), boldSpans)
                }
                SpannableTextUtil.applySpanMap(message, spanMap)
            } else ""
        }

        // Tapping the folder name or the summary line opens the same folder picker.
        val listener = View.OnClickListener { showFolderPicker(it) }
        findViewById<TextView>(R.id.media_selector_folder_name).setOnClickListener(listener)
        findViewById<TextView>(R.id.media_selector_message).setOnClickListener(listener)
    }

    /**
     * With nothing selected this does nothing and the screen stays open. Otherwise it sets
     * RESULT_OK with the shared list and finishes.
     */
    private fun returnSelectedMedias() {
        if (config.selectedMedias.sizeOrZero > 0) {
            val data = Intent()
            data.putExtra("localMediaList", config.selectedMedias)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * A null path, or one that localMediaFromPath can't turn into a medium, is ignored. A valid
     * capture is selected only if it fits the duration and size limits and the selection is still
     * below maxSelectNum. It is inserted first in its folder and in folder 0 either way.
     */
    private fun addCapturedMedia(cameraPath: String?) {
        cameraPath?.localMediaFromPath()?.also { media ->
            if (media.isValidMediaSize(config.maxVideoDuration, config.maxImageSize) && config.selectedMedias.sizeOrZero < config.maxSelectNum) {
                config.selectedMedias.add(media)
            }
            findOrCreateFolder(media.path, mediaFolders).medias.add(0, media)
            mediaFolders[0].medias.add(0, media)
            // Self-assignment only to fire the observer, so the grid and title bar show the new
            // item.
            selectedFolderIndex = selectedFolderIndex
        }
    }

    /**
     * Once a load has been applied, any later result is dropped. Half a second later the flag is
     * cleared and media is loaded again, and that result is applied and sets the flag again. The
     * earlier selection is rebuilt against the new first folder's media, or cleared if nothing
     * loaded.
     */
    private fun onMediasLoaded(folders: List<LocalMediaFolder>?) {
        if (reloading) {
            ThreadUtils.postDelayed({ resetLoadingAndReload() }, 500L)
            return
        }

        reloading = true
        mediaFolders.clear()
        val previousMedias = ArrayList(config.selectedMedias)
        config.selectedMedias.clear()
        if (!folders.isNullOrEmpty()) {
            mediaFolders.addAll(folders)
            config.selectedMedias.addAll(previousMedias.toLocalMediaList(folders[0].medias))
        } else {
            mediaFolders.add(LocalMediaFolder("All Photos"))
        }
        // Keeps the index in range after the folder list shrinks. For example, index 3 with two
        // folders becomes 1. The list holds at least one folder here, so the result is never
        // negative, and the assignment redraws even when the value is unchanged.
        selectedFolderIndex = minOf(selectedFolderIndex, mediaFolders.sizeOrZero - 1)
    }

    private fun resetLoadingAndReload() {
        reloading = false
        reloadMedias()
    }

    /**
     * Storage permission is required; a denial closes the selector.
     */
    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            reloadMedias()
        } else {
            finish()
        }
    }

    /**
     * The banner is refreshed first, so it shows the new status even when the denial closes the
     * screen.
     */
    private fun onReadMediaPermissionResult(granted: Boolean) {
        updatePermissionView()
        if (granted) {
            reloadMedias()
        } else {
            finish()
        }
    }

    /**
     * The picker opens only when there is more than one folder. indexOf matches by identity,
     * because LocalMediaFolder does not override equals.
     */
    private fun showFolderPicker(view: View) {
        if (mediaFolders.sizeOrZero > 1) {
            val items = mediaFolders.map { folder ->
                ChoiceDialog2.ChoiceItem(folder.name, isSelected = mediaFolders.indexOf(folder) == selectedFolderIndex)
            }
            ChoiceDialog2(this)
                .setItemList(items)
                .setItemSetup { itemView, position -> bindFolderItem(itemView, position) }
                .setOnDialogClickListener { dialog, position -> onFolderPicked(dialog, position) }
                .setNegativeButton(R.string.cancel)
                .build()
                .show()
        }
    }

    /**
     * position follows mediaFolders order, because the items were mapped from that list. The
     * thumbnail is the folder's first medium, so each listed folder is expected to hold at least
     * one.
     */
    private fun bindFolderItem(itemView: View, position: Int) {
        val binding = itemView.getTag(FrameworkR.id.tag_binding) as DialogViewSingleChoiceBinding
        binding.remoteImage.apply {
            visibility = View.VISIBLE
            ViewUtils.setSize(this, AppUtil.dpToPx(44.0f), AppUtil.dpToPx(44.0f))
            loadImageInto(mediaFolders[position].medias[0].path.toImageId())
        }
        binding.titleTv.setTextSizeSp(14)
    }

    /**
     * The assignment alone switches the grid and title bar through the observer.
     */
    private fun onFolderPicked(dialog: Dialog, position: Int) {
        dialog.dismiss()
        selectedFolderIndex = position
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebarWithButtons("", TitlebarItem.BACK, TitlebarItem.DONE)
        setExcludedViewIds(R.id.media_selector_recycler_view)
        setContentView(R.layout.ui_media_selector)

        val recyclerView = findViewById<RecyclerView>(R.id.media_selector_recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.addItemDecoration(GridDividerDecoration(recyclerView.context, 1, ColorDrawable(AppUtil.getColor(R.color.white))))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The adapter must exist before reloadMedias runs, because loading assigns
        // selectedFolderIndex, and that calls refreshGrid.
        mediaImageGridAdapter = MediaGridAdapter(this, config)
        recyclerView.adapter = mediaImageGridAdapter

        updateTitlebar()
        updatePermissionView()
        // Without storage permission, a request dialog comes first and loading waits for its
        // result; dismissing it through the negative button finishes the activity.
        if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionRequestDialog(this, 102, this, { granted: Boolean -> onStoragePermissionResult(granted) })
                .setOnNegativeClick { finish() }
                .build()
                .show()
        } else {
            reloadMedias()
        }

        // The banner requests access for the configured media type and reports back to
        // onReadMediaPermissionResult.
        findViewById<ReadMediaManageView>(R.id.read_media_manage_view).also { view ->
            view.setMimeType(config.mimeType)
            view.setCallback { granted: Boolean -> onReadMediaPermissionResult(granted) }
        }
    }

    /**
     * Photos and videos from the camera both go through addCapturedMedia.
     */
    override fun notifyCameraPhoto(imagePath: String?) {
        super.notifyCameraPhoto(imagePath)
        addCapturedMedia(imagePath)
    }

    override fun onVideoCaptured(videoPath: String?) = addCapturedMedia(videoPath)

    /**
     * DONE returns the selection only when it is non-empty; see returnSelectedMedias.
     */
    override fun onTitlebarItemClick(titlebarItem: TitlebarItem?) {
        super.onTitlebarItemClick(titlebarItem)
        if (titlebarItem == TitlebarItem.DONE) {
            returnSelectedMedias()
        }
    }

    companion object {
        /**
         * Returns an empty list when the extra is absent or is not a List.
         */
        fun readMediasFromIntent(data: Intent): List<LocalMedia> =
            data.getSerializableExtra("localMediaList") as? List<LocalMedia> ?: Lists.newArrayList()

        /**
         * By default it allows all media types, up to nine items, with the camera tile shown.
         */
        fun startSelector(
            activity: BaseActivity,
            mimeType: MimeType = MimeType.ALL,
            selectionMedias: ArrayList<LocalMedia> = Lists.newArrayList(),
            maxSelectNum: Int = 9,
            showCamera: Boolean = true,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) = launchSelector(activity, SelectionConfig(mimeType, selectionMedias, maxSelectNum, showCamera = showCamera), callback)

        /**
         * checkArgument throws IllegalArgumentException unless all three limits are positive. With
         * a single-item limit, any preselection is dropped. Without a callback the result comes
         * back through startForResult; with one, it goes to that callback.
         */
        fun launchSelector(activity: BaseActivity, config: SelectionConfig, callback: ActivityResultCallback<ActivityResult>?) {
            Preconditions.checkArgument(config.maxSelectNum > 0 && config.maxImageSize > 0 && config.maxVideoDuration > 0)
            if (config.maxSelectNum == 1) {
                config.selectedMedias.clear()
            }

            val intent = Intent(activity, MediaSelectorActivity::class.java)
            intent.putExtra("config ", config)
            if (callback == null) {
                activity.startForResult(intent, 666, 1)
            } else {
                activity.launchActivityForResult(intent, 1, callback)
            }
        }

        // The names other screens open the selector and read its result by.

        fun start(
            activity: BaseActivity,
            selectedMedias: ArrayList<LocalMedia> = Lists.newArrayList(),
            maxCount: Int = 9,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) = startSelector(activity, MimeType.ALL, selectedMedias, maxCount, callback = callback)

        /**
         * Same as start with an explicit list and count; media type is fixed to ALL.
         */
        fun launchSelector(
            activity: BaseActivity,
            selectedMedia: ArrayList<LocalMedia>,
            maxCount: Int,
            callback: ActivityResultCallback<ActivityResult>?
        ) = startSelector(activity, MimeType.ALL, selectedMedia, maxCount, callback = callback)

        /**
         * A null preselection becomes an empty list.
         */
        fun launchPicker(
            activity: BaseActivity,
            mimeType: MimeType,
            selectedMedias: ArrayList<LocalMedia>?,
            maxCount: Int,
            callback: ActivityResultCallback<ActivityResult>?
        ) = startSelector(activity, mimeType, selectedMedias ?: Lists.newArrayList(), maxCount, callback = callback)

        /**
         * Same as pickMedia.
         */
        fun launch(activity: BaseActivity, callback: (List<LocalMedia>) -> Unit) = pickMedia(activity, callback)

        /**
         * Same as pickMedia.
         */
        fun openSelector(activity: BaseActivity, callback: (List<LocalMedia>) -> Unit) = pickMedia(activity, callback)

        /** Picks one video; [callback] gets its path. */
        fun selectMedia(activity: BaseActivity, callback: (String) -> Unit) = pickVideo(activity, callback = callback)

        @JvmStatic
        fun parseResult(data: Intent): List<LocalMedia> = readMediasFromIntent(data)

        @JvmStatic
        fun extractMedia(data: Intent): List<LocalMedia> = readMediasFromIntent(data)

        @JvmStatic
        fun getSelectedMedia(data: Intent): List<LocalMedia> = readMediasFromIntent(data)

        @JvmStatic
        fun getSelectedMedias(data: Intent): List<LocalMedia> = readMediasFromIntent(data)

        @JvmStatic
        fun getSelectedMediaList(data: Intent): List<LocalMedia> = readMediasFromIntent(data)

        /**
         * The callback runs only for an OK result, and only with media whose files still exist.
         */
        fun pickMedia(activity: BaseActivity, callback: (List<LocalMedia>) -> Unit) {
            startSelector(activity, MimeType.ALL, callback = ActivityResultCallback<ActivityResult> { filterPickedMedias(callback, it) })
        }

        /**
         * A cancelled result or one without data never reaches the callback. For example, three
         * returned items with one file deleted give the callback two.
         */
        private fun filterPickedMedias(callback: (List<LocalMedia>) -> Unit, result: ActivityResult?) {
            if (result?.resultCode == Activity.RESULT_OK && result.data != null) {
                val allMedias = readMediasFromIntent(result.data!!)
                callback(allMedias.filter { it.path.isExistingFile })
            }
        }

        /**
         * maxSelectNum 1 makes launchSelector clear any preselection, so at most one video comes
         * back.
         */
        fun pickVideo(activity: BaseActivity, showCamera: Boolean = true, callback: (String) -> Unit) {
            startSelector(activity, MimeType.VIDEO, maxSelectNum = 1, showCamera = showCamera, callback = ActivityResultCallback<ActivityResult> { extractPickedPath(callback, it) })
        }

        /**
         * Only the first returned item is used. The callback is skipped if there is none or its
         * file no longer exists.
         */
        private fun extractPickedPath(callback: (String) -> Unit, result: ActivityResult?) {
            if (result?.resultCode == Activity.RESULT_OK && result.data != null) {
                val allMedias = readMediasFromIntent(result.data!!)
                allMedias.getOrNull(0)?.takeIf { it.path.isExistingFile }?.also { callback(it.path) }
            }
        }
    }
}
