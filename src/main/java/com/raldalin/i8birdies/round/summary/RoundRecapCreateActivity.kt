package com.raldalin.i8birdies.round.summary

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.TextView
import app.media.picker.loadMedia
import com.raldalin.i8birdies.R.color as AppColors
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import resources.Typefaces
import app.util.ThreadUtils
import app.ui.binding.MediaFeedBinding
import com.google.common.collect.Lists
import com.selvoza.framework.safeSize
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.play.LocalRoundRecapId
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.model.ShareLocalMedias
import com.raldalin.i8birdies.feed.model.ShareModel
import share.ShareModelCallback
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.LocalMediaFolder
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import media.isValidMedia
import media.isVideoMedia
import feed.util.localMediaFromPath
import app.media.picker.toLocalMedia
import media.toLocalMediaList
import media.toMediaInfo
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryEditActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.permission.PermissionUtils
import titlebar.TitlebarItem
import app.util2.IdFactory

/**
 * Screen for writing a recap of a local round with text and up to 9 media items. Submitting builds
 * a RoundRecap, opens its detail screen, stores it, then closes this screen.
 */
class RoundRecapCreateActivity : OverlayTrackingActivity(), ShareModelCallback {

    companion object {

        fun start(
            activity: BaseActivity,
            localRoundId: LocalRoundId,
            clubId: ClubId,
            courseId: CourseId,
        ) {
            val intent = Intent(activity, RoundRecapCreateActivity::class.java)
            intent.putExtra("LOCAL_ROUND_ID", localRoundId)
            intent.putExtra("COURSE_ID", courseId)
            intent.putExtra("CLUB_ID", clubId)
            activity.startActivityWithAnimation(intent, 1)
        }

        fun startFromScoring(activity: BaseActivity, scoringContext: ScoringContext) {
            start(
                activity,
                scoringContext.round.localId,
                scoringContext.club2.id,
                scoringContext.courseId,
            )
        }
    }

    /**
     * Missing extras come back as null and are passed into the RoundRecap unchanged.
     */
    private val localRoundId by lazy { getSerializableExtra("LOCAL_ROUND_ID") as LocalRoundId? }
    private val courseId by lazy {getSerializableExtra("COURSE_ID") as CourseId? }
    private val clubId by lazy { getSerializableExtra("CLUB_ID") as ClubId? }


    private val binding by lazy { MediaFeedBinding.inflate(layoutInflater) }
    private var mediaLoading = false
    private val recentMedias = Lists.newArrayList<LocalMedia>()
    private var shareMedias = ShareLocalMedias()

    private fun loadLocalMedia() {
        loadMedia(
            MimeType.ALL,
            { localMediaFolders ->
                onMediaFoldersLoaded(localMediaFolders)
            }
        )
    }

    private fun onMediaFoldersLoaded(localMediaFolders: List<LocalMediaFolder>?) {
        // Only the first load result is applied. A later result that arrives while the flag is set
        // is dropped and clears the flag 500 ms later, so the next result after that is applied.
        if (mediaLoading) {
            ThreadUtils.postDelayed({ resetLoadingFlag() }, 500)
            return
        }
        mediaLoading = true
        // Only the first folder is used. A null or empty folder list gives no recent media.
        val medias = if (!localMediaFolders.isNullOrEmpty()) {
            localMediaFolders[0].medias.filter { it.isValidMedia() }
        } else {
            listOf()
        }

        recentMedias.clear()
        // The recent strip holds at most 18 items.
        recentMedias.addAll(medias.take(18))
        // The current selection is rebuilt against the freshly loaded media, replacing its
        // previous contents.
        val validSelectedMedias = shareMedias.medias.toLocalMediaList(medias)
        shareMedias.medias.clear()
        shareMedias.medias.addAll(validSelectedMedias)
        onShareModelChanged(shareMedias)
    }

    private fun resetLoadingFlag() {
        mediaLoading = false
    }

    private fun addCapturedMedia(cameraPath: String?) {
        cameraPath ?: return
        val media = localMediaFromPath(cameraPath) ?: return
        if (media.isValidMedia()) {
            // The newest capture goes first. Only one item is added at a time, so removing index
            // 18 brings the list back to 18.
            recentMedias.add(0, media)
            if (recentMedias.safeSize() > 18) {
                recentMedias.removeAt(18)
            }
            // The selection is capped at 9. A capture past that cap still shows in the recent
            // strip but is not selected.
            if (shareMedias.medias.safeSize() < 9) {
                shareMedias.medias.add(media)
            }
            onShareModelChanged(shareMedias)
        } else if (media.isVideoMedia()) {
            showToastById(R.string.feed_video_compose_limit_hint)
        } else {
            showToastById(R.string.feed_compose_limit_hint)
        }

    }

    private fun updateSubmitButton() {
        // Whitespace-only text does not count as content.
        val hasContent = binding.commentInput.text?.trim()?.isNotEmpty() == true
        val enable = hasContent || shareMedias.isValid()
        val btnSubmit = findViewById<TextView>(ResourceIds.buttonSubmit)!!
        btnSubmit.isEnabled = enable
        btnSubmit.typeface = Typefaces.sansSerifMediumTypeface
        if (enable) {
            btnSubmit.setTextColor(getColor(AppColors.accent))
        } else {
            btnSubmit.setTextColor(getColor(AppColors.disable))
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(
            AppUtil.getString(R.string.play_create_recap_title),
            TitlebarItem.CANCEL,
            TitlebarItem.SUBMIT
        )
        setContentView(binding.root)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons("", TitlebarItem.BLANK)

        // Input is capped at 1000 characters. Only accepted edits refresh the submit button.
        binding.commentInput.addTextChangedListener(object :
            MaxLengthTextWatcher(1000, binding.commentInput, R.string.input_over_limit) {
            override fun onTextAccepted(s: Editable?) {
                updateSubmitButton()
            }
        })
        // Sets the submit button state before any media have loaded.
        onShareModelChanged(shareMedias)
        // Without read permission nothing loads here. resumePendingAction also calls
        // loadLocalMedia.
        if (PermissionUtils.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            loadLocalMedia()
        }
    }

    override fun resumePendingAction() {
        loadLocalMedia()
    }

    override fun notifyCameraPhoto(imagePath: String?) {
        super.notifyCameraPhoto(imagePath)
        addCapturedMedia(imagePath)
    }

    override fun onVideoCaptured(videoPath: String?) {
        super.onVideoCaptured(videoPath)
        addCapturedMedia(videoPath)
    }

    override fun onShareModelUpdated(shareModel: ShareModel) = onShareModelChanged(shareModel)

    fun onShareModelChanged(shareModel: ShareModel) {
        // Other ShareModel types are ignored. Overlays that are ShareModelCallbacks receive the
        // same selection.
        if (shareModel is ShareLocalMedias) {
            shareMedias = shareModel
            updateSubmitButton()
            collectOverlays().filterIsInstance<ShareModelCallback>()
                .forEach {
                    it.onShareModelUpdated(shareModel)
                }
        }
    }

    override fun onItemClick2(item: TitlebarItem?) {
        super.onItemClick2(item)
        if (TitlebarItem.SUBMIT == item) {
            // Disabled at once so a repeated tap before finish() cannot build a second recap.
            findViewById<TextView>(ResourceIds.buttonSubmit)!!.isEnabled = false

            val userId = UserManager.instance.userId
            val roundRecap = RoundRecap(
                IdFactory.newId(
                    LocalRoundRecapId::class.java,
                    userId
                ), userId, localRoundId,
                clubId, courseId, System.currentTimeMillis()
            )
            // Stored text is trimmed.
            roundRecap.content = binding.commentInput.text?.trim().toString()
            roundRecap.mediaInfos = shareMedias.medias.map { it.toMediaInfo() }
            RoundRecapDetailActivity.start(this, roundRecap)
            RoundRecapStore.addRecap(roundRecap)
            AppUtil.hideKeyboard(this)
            finish()
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, leave the selection untouched.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // Gallery edit results replace the whole selection. Entries that cannot map back
                // to a LocalMedia are dropped.
                333 -> {
                    val selections = LocalGalleryEditActivity.getResultMediaInfos(data)
                    shareMedias.medias.clear()
                    shareMedias.medias.addAll(selections.mapNotNull(MediaInfo::toLocalMedia))
                    onShareModelChanged(shareMedias)
                }
                // Selector results replace the selection wholesale.
                666 -> {
                    // show selected images
                    val selections = MediaSelectorActivity.getSelectedMedias(data)
                    shareMedias.medias.clear()
                    shareMedias.medias.addAll(selections)
                    onShareModelChanged(shareMedias)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard reappears after returning from the picker or the
        // camera.
        AppUtil.showKeyboardDelayed(this, binding.commentInput)
    }
}
