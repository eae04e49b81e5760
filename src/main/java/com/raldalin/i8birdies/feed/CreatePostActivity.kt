/*
 * Hosts the screen for composing a feed post around one ShareModel that arrives in the launch
 * intent and describes what is attached: device media, a link, a round, a forwarded message or an
 * image. Every change to that model goes through onShareModelUpdated, which swaps the preview view
 * only when the model's class changes, then refreshes the post button and notifies fragments.
 * Media loads, camera captures, picker and editor results, and links typed or pasted into the text
 * all feed that one path. The companion object stamps text, club and group onto a model before
 * launching, and holds static handlers used by callbacks. Posting hands the message off to a
 * background executor and closes the screen at once.
 */
package com.raldalin.i8birdies.feed

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.ChoiceDialog2
import app.dialog3.setLayoutParams2
import app.feed.cards.ForwardFeedEntryView
import app.lifecycle.ActivityTracker
import app.media.picker.loadMedia as loadMedia2
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.view.setTextColorRes
import app.ui.binding.FeedComposeBinding
import app.ui.binding.SharedUrlBinding
import app.util.AppUtils
import app.util.ThreadUtils
import app.util.ViewUtils
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.flattenViews
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.feed.UrlMeta
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaRequestData
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.feed.activity.ImageDetailActivity
import com.raldalin.i8birdies.feed.model.ShareHole
import com.raldalin.i8birdies.feed.model.ShareLink
import com.raldalin.i8birdies.feed.model.ShareLocalMedias
import com.raldalin.i8birdies.feed.model.ShareMessage
import com.raldalin.i8birdies.feed.model.ShareModel
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.feed.model.ShareRound
import com.raldalin.i8birdies.feed.model.ShareScorecard
import com.raldalin.i8birdies.feed.model.ShareScratchcard
import com.raldalin.i8birdies.feed.model.ShareShot
import com.raldalin.i8birdies.feed.model.ShareSingleMedia
import com.raldalin.i8birdies.feed.model.ShareSinglePhoto
import com.raldalin.i8birdies.feed.model.ShareSwingAnalyzePractice
import com.raldalin.i8birdies.feed.model.WithImageIdShareModel
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.LocalMediaFolder
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.feed.view.MentionEditText
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryEditActivity
import com.raldalin.i8birdies.scoring.widget.round.FeedRoundCardView
import com.raldalin.i8birdies.scoring.toRoundBrief
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.feed.model.OnShareModelUpdatedListener as ShareModelCallback
import feed.util.copyShareTarget
import feed.util.isValidMediaSize
import feed.util.isVideoMedia
import feed.util.loadImageInto
import feed.util.localMediaFromPath
import feed.util.toLocalMedia
import feed.util.toLocalMediaList
import feed.util.toMessage
import com.raldalin.i8birdies.R.color as ColorRes
import titlebar.TitlebarItem
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

/**
 * Feed compose.
 */
class CreatePostActivity : TitlebarActivity(), ShareModelCallback {

    // Whether we are fetching url meta
    private var fetchingUrlMeta = false
    // Set after a media load; a load arriving while it is set is skipped and the flag is reset later.
    private var needReloadMedia = false
    // Whether from system share.
    private var fromSystemShare = false

    /**
     * Current attachment model. It is assigned from the intent in onCreateActivity before
     * initView2 reads it, and later replaced only through onShareModelUpdated.
     */
    private lateinit var shareModel: ShareModel
    /**
     * Preview view currently placed in mediaRow for shareModel. It stays null until the first
     * onShareModelUpdated call, and that null is how the first call knows it must build a view.
     */
    private var shareView: View? = null

    /**
     * Kept as a field so onTitlebarItemClick can recognise the post tap by equality with the item
     * passed to setTitlebarWithButtons.
     */
    private val postItem = TitlebarItem.of(ResourceIds4.post)

    /**
     * Recent device media shown in the preview strip, newest first and capped at
     * MAX_DISPLAYED_MEDIA_COUNT (18). This is separate from the medias actually attached in a
     * ShareLocalMedias model.
     */
    private val localMediaList = Lists.newArrayList<LocalMedia>()

    /**
     * Inflated on first access, which in the normal flow is the setContentView call in
     * onCreateActivity.
     */
    private val binding: FeedComposeBinding by lazy { FeedComposeBinding.inflate(layoutInflater) }

    /**
     * Reads formatedText rather than the raw text. Callers trim the result themselves before
     * checking emptiness or posting.
     */
    private fun getPostText(): String {
        return binding.mentionInput.formatedText.toString()
    }

    //==============================================================================================
    // Override.
    //==============================================================================================

    override fun onStoragePermissionGranted() {
        super.onStoragePermissionGranted()
        JkLog.logInfo(TAG, "storagePermissionAllow()")
        // initView2 skips the media load when storage permission is missing, so the load is
        // retried here once access is granted.
        loadLocalMedia2()
    }

    override fun notifyCameraPhoto(imagePath: String?) {
        super.notifyCameraPhoto(imagePath)
        // Photos and videos from the camera share the same size check and insertion logic.
        addCapturedMedia(imagePath)
    }

    override fun onVideoCaptured(videoPath: String?) {
        super.onVideoCaptured(videoPath)
        addCapturedMedia(videoPath)
    }

    /**
     * Applies a new or mutated model. The preview is rebuilt only when the model's class changes.
     * The new model is then stored, the strip, the post button and any fragments implementing the
     * callback are refreshed.
     */
    override fun onShareModelUpdated(shareModel: ShareModel) {
        JkLog.logInfo(TAG, "onShareModelUpdated()")
        // Keeps the existing preview when one exists and the runtime class is unchanged. For
        // example, ShareLocalMedias with new medias keeps its view, while ShareLocalMedias
        // replaced by ShareLink removes the old view and adds a new one. This class check reads
        // the old model, so it must run before the assignment below.
        if (!(this.shareView != null && shareModel::class.java.name == this.shareModel::class.java.name)) {
            if (this.shareView != null) {
                binding.mediaRow.removeView(this.shareView)
            }
            this.shareView = this.createShareView(shareModel)
            binding.mediaRow.addView(this.shareView)
        }

        this.shareModel = shareModel

        // Only a local-media model shows the device media strip. Other models leave mediaPreview
        // untouched.
        if (shareModel is ShareLocalMedias) {
            binding.mediaPreview.displayedMedias = this.localMediaList
        }

        // isValid on the new model may differ from the old one, so the enabled state is
        // recomputed.
        this.updateSubmitButton()

        // Update the fragments.
        supportFragmentManager.fragments.filterIsInstance<ShareModelCallback>().forEach { it.onShareModelUpdated(shareModel) }
    }

    // region: Keyboard and bottom bar

    override fun onBottomBarShown(show: Boolean) {
        // Any bottom bar change, shown or hidden, puts the attachment row back at its resting
        // position.
        binding.attachmentRow.translationY = 0f
    }

    override fun onKeyboardShown(isShown: Boolean, kbdHeight: Int) {
        // Lifts the attachment row by the keyboard height so it sits just above the keyboard. For
        // example, kbdHeight 800 gives translationY -800.
        binding.attachmentRow.translationY = 0 - kbdHeight.toFloat()
    }

    override fun onKeyboardWillHide(willShow: Boolean) {
        // The row is reset only when the keyboard is going away. If it will show, onKeyboardShown
        // sets the offset instead.
        if (!willShow) {
            binding.attachmentRow.translationY = 0f
        }
    }

    // endregion: Keyboard and bottom bar

    override fun onTitlebarItemClick(titlebarItem: TitlebarItem) {
        super.onTitlebarItemClick(titlebarItem)

        // Disables the post button to block a second tap, then runs submitPost on the io executor
        // and finishes without waiting. submitPost therefore reads this activity's binding and
        // model after finish has been requested.
        if (this.postItem == titlebarItem) {
            this.findViewById<View>(ResourceIds2.titlebarRightButton).isEnabled = false
            AppUtils.ioExecutor.execute { submitPost(this) }
            AppUtil.hideKeyboard(this)
            finish()
        }
    }

    //==============================================================================================
    // Activity life cycles.
    //==============================================================================================

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        // Every launch helper in the companion puts SHARE_MODEL into the intent. The model must be
        // set here before initView2, which reads it.
        this.shareModel = this.getSerializableExtra2<ShareModel>(SHARE_MODEL)
        // Defaults to false, so only startFromSystemShare can suppress the initial device media
        // load.
        this.fromSystemShare = this.intent.getBooleanExtra(FROM_SYSTEM_SHARE, false)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(AppUtil.getString(ResourceIds4.createPostTitle), TitlebarItem.DEFAULT_LEFT, postItem)

        this.setContentView(binding.root)

        // Needs both the content view and shareModel to be in place before it runs.
        this.initView2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled results and results without data are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Media selection result.
                666 -> {
                    // Media picker result. For a local-media model, the selection replaces the
                    // attached list in place. From a link model, a non-empty selection switches to
                    // a new ShareLocalMedias built through copyShareTarget. An empty selection
                    // leaves the link as it is. Any other model type ignores the result.
                    val localMediaList = MediaSelectorActivity.getSelectedMedias(data)
                    val lastShareModel = this.shareModel

                    if (lastShareModel is ShareLocalMedias) {
                        lastShareModel.medias.clear()
                        lastShareModel.medias.addAll(localMediaList)
                        this.onShareModelUpdated(lastShareModel)
                    } else if (localMediaList.sizeOrZero() > 0 && lastShareModel is ShareLink) {
                        this.onShareModelUpdated(copyShareTarget(ShareLocalMedias(Lists.newArrayList(localMediaList)), lastShareModel))
                    }
                }
                // Edited media result.
                333 -> {
                    // Editor result. It applies only while the model is still local media, and
                    // edited entries whose toLocalMedia returns null are dropped.
                    val lastShareModel = this.shareModel

                    if (lastShareModel is ShareLocalMedias) {
                        val editedMediaInfoList = LocalGalleryEditActivity.getEditedMediaInfos(data)
                        lastShareModel.medias.clear()
                        lastShareModel.medias.addAll(editedMediaInfoList.map { it.toLocalMedia() }.filterNotNull())
                        this.onShareModelUpdated(lastShareModel)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard also comes back after returning from the picker or
        // the editor.
        AppUtil.showKeyboardDelayed(this, binding.mentionInput)
    }

    //==============================================================================================
    // Private methods.
    //==============================================================================================

    private fun createShareView(shareModel: ShareModel): View {
        // Builds the preview for a model. The type checks run in order and the first match wins,
        // so a model also implementing WithImageIdShareModel takes an earlier branch if its type
        // appears above. The five MultipleMediaFeedView branches construct the view without
        // binding it here. Any unlisted type throws.
        val shareView: View

        if (shareModel is ShareLocalMedias) {
            shareView = MultipleMediaFeedView(this)
        } else if (shareModel is ShareSingleMedia) {
            shareView = MultipleMediaFeedView(this)
        } else if (shareModel is ShareScratchcard) {
            shareView = MultipleMediaFeedView(this)
        } else if (shareModel is ShareSwingAnalyzePractice) {
            shareView = MultipleMediaFeedView(this)
        } else if (shareModel is ShareScorecard) {
            shareView = MultipleMediaFeedView(this)
        } else if (shareModel is ShareRound) {
            val roundCardView = FeedRoundCardView(this)
            shareView = roundCardView
            // Throws if UserManager has no user id for the current user.
            val myUserId: UserId = UserManager.instance.getMyUserId()!!
            // The round card is bound with the user's own id and a brief of the shared round. Its
            // course link is hidden, and every view in its tree is disabled.
            roundCardView.bind(myUserId, shareModel.round.toRoundBrief())
            roundCardView.setViewCourseVisible(false)
            // The preview card is not interactive.
            shareView.flattenViews().filterIsInstance<View>().forEach { it.isEnabled = false }
        } else if (shareModel is ShareMessage) {
            val forwardView = ForwardFeedEntryView(this)
            shareView = forwardView
            // The forwarded message is looked up by id in FeedManager and wrapped in a FeedItem
            // for display.
            forwardView.bindMessage(FeedItem.of(FeedManager.instance.findMessage(shareModel.messageId)))
        } else if (shareModel is ShareLink) {
            // Link card with 15dp margins on the left, right and bottom, showing the resolved URL
            // meta.
            val binding = SharedUrlBinding.inflate(layoutInflater)
                .apply {
                    val p = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = AppUtil.dpToPx(15f)
                    p.rightMargin = margin
                    p.leftMargin = margin
                    p.bottomMargin = margin
                    this.setLayoutParams2(p)
                    this.sharedUrl.bindContent(shareModel.urlMeta)
                }

            // Tapping the divider offers to remove the link. Choosing the item calls
            // setLinkMeta(null), which turns the ShareLink back into an empty ShareLocalMedias and
            // so swaps this card out.
            binding.divider.setOnClickListener({ view: View? ->
                val choiceDialog = ChoiceDialog2(this)
                    .setItemArray(
                        ChoiceDialog2.ChoiceItem(
                            ResourceIds4.removeLink,
                            ColorRes.alertText
                        )
                    )
                    .setOnDialogClickListener { dialog, which ->
                        setLinkMeta(null)
                        dialog.dismiss()
                    }
                    .setTitle(getString(ResourceIds4.linkDialogTitle))
                    .build() as BottomHalfDialog

                choiceDialog.show()
            })
            shareView = binding.root
        } else if (shareModel is WithImageIdShareModel) {
            // Image preview cropped to fill, with 12dp rounded corners and 15dp side margins,
            // loaded from the model's imageId.
            shareView = RemoteImageView(this).apply {
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                this.adjustViewBounds = true
                this.setCornerRadius(AppUtil.dpToPx(12f))
                this.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    leftMargin = AppUtil.dpToPx(15f)
                    rightMargin = AppUtil.dpToPx(15f)
                }
                this.loadImageInto(shareModel.imageId)
            }
        } else {
            throw RuntimeException("  shareModel :" + shareModel)
        }

        // Shared layout params for the plain media and forward branches. The round and link cards
        // keep the params they already have.
        if (shareView is MultipleMediaFeedView || shareView is ForwardFeedEntryView) {
            shareView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                leftMargin = AppUtil.dpToPx(15f)
                rightMargin = AppUtil.dpToPx(15f)
            }
        } else if (shareView is RemoteImageView && shareModel is WithImageIdShareModel) {
            // Opens the full image on tap. An id with the file scheme is opened as a URL for the
            // local path, and any other id is opened by ImageId.
            shareView.setOnClickListener {
                val imageId = shareModel.imageId

                if (Downloader.Scheme.FILE == Downloader.Scheme.fromId(imageId.id)) {
                    ImageDetailActivity.startWithUrl(this, imageId.id, null)
                } else {
                    ImageDetailActivity.startWithImageId(this, imageId)
                }
            }
        }

        return shareView
    }

    private fun initView2() {
        JkLog.logInfo(TAG, "initView()")

        binding.mentionInput.apply {
            // Prefills the text that launchEditor stamped onto the model, which may be null.
            this.setText(shareModel.text)

            // Setup TextWatcher
            this.addTextChangedListener(MaxLengthTextWatcher(binding.mentionInput, ResourceIds4.textLengthLimit))
            // A hard 1000-character cap on top of the watcher that enforces textLengthLimit.
            this.setMaxLength(1000)

            // Pasted text is scanned as a whole for a link, because multi-character inserts are
            // ignored by onTextChanged below.
            this.setOnPasteCallback { onPasteText(this@CreatePostActivity) }

            // afterTextChanged keeps the post button in sync. onTextChanged fetches link meta only
            // when exactly one typed character is a space or line break, so a link is parsed once
            // the user types past it.
            this.addTextChangedListener(object : TextWatcherAdapter() {

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (count == 1) {
                        val subString = s.subSequence(start, start + count).toString()
                        if (subString.contains(" ") || subString.contains("\n") || subString.contains("\r")) {
                            fetchUrlMetaFromText(s)
                        }
                    }
                }
            })
            this.attachMentionList(this@CreatePostActivity, binding.taggedList)

            // While a mention is being searched, the text is shifted up, the privacy row is shown
            // and the attachment row is hidden. Cancelling reverses all three.
            this.setCallback(object : MentionEditText.MentionCallback {

                override fun onSearch(keyword: String) {
                    translateEditTextUp()
                    binding.privacyRow.visibility = View.VISIBLE
                    binding.attachmentRow.visibility = View.GONE
                }

                override fun onCancel() {
                    translateEditTextBack()
                    binding.privacyRow.visibility = View.INVISIBLE
                    binding.attachmentRow.visibility = View.VISIBLE
                }
            })
        }

        val currentShareModel = shareModel

        // The first call builds the preview, because shareView is still null, and sets the initial
        // button state.
        onShareModelUpdated(currentShareModel)

        // Show the share data (message, text, share model.)
        val message = getPostText()
        // Reapplies the prefilled text as spanned text, puts the cursor at the end, and checks
        // that text for a link. This is skipped when the text is empty.
        if (!Strings.isNullOrEmpty(message)) {
            binding.mentionInput.setSpannedText(message)
            binding.mentionInput.setSelection(message.length)

            // Fetch the link meta from the text.
            this.fetchUrlMetaFromText(message)
        }

        // Load the local medias.
        if ((currentShareModel is ShareLocalMedias || currentShareModel is ShareLink) &&
            !fromSystemShare &&
            PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            // Device media are loaded only for local-media or link models, not for a system share,
            // and only with storage permission. Otherwise onStoragePermissionGranted may trigger
            // the load later.
            this.loadLocalMedia2()
        }
    }

    private fun loadLocalMedia2() {
        JkLog.logInfo(TAG, "loadLocalMedia(): needReloadMedia=$needReloadMedia")

        // Requests all media types. Results arrive in onLocalMediaLoaded with this activity passed
        // through.
        this.loadMedia2(MimeType.ALL, { list: List<LocalMediaFolder>? -> onLocalMediaLoaded(this, list) })
    }

    /**
     * Ignores a null path, and a path for which localMediaFromPath returns null, without any
     * message.
     */
    private fun addCapturedMedia(cameraPath: String?) {
        if (cameraPath != null) {
            val media = localMediaFromPath(cameraPath)
            if (media != null) {
                // Check the media size.
                if (media.isValidMediaSize()) {
                    // Prepends to the strip. When that pushes the size past 18, index 18 is
                    // dropped, which is the oldest entry, so 19 items become 18.
                    localMediaList.add(0, media)
                    if (localMediaList.sizeOrZero() > MAX_DISPLAYED_MEDIA_COUNT) {
                        localMediaList.removeAt(MAX_DISPLAYED_MEDIA_COUNT)
                    }
                    val shareLocalMedias = shareModel

                    if (shareLocalMedias is ShareLocalMedias) {
                        // Attaches only while fewer than 9 are attached. A tenth capture still
                        // shows in the strip but is not attached, and the update still runs.
                        if (MAX_ATTACHED_MEDIA_COUNT > shareLocalMedias.medias.sizeOrZero()) {
                            shareLocalMedias.medias.add(media)
                        }

                        onShareModelUpdated(shareModel)
                    }
                } else {
                    // A capture that fails the size check is reported with a toast chosen by media
                    // type and is not added anywhere.
                    val messageId =
                        if (isVideoMedia(media)) ResourceIds4.videoSizeInvalid else ResourceIds4.imageSizeInvalid
                    showToastById(messageId)
                }
            }
        }
    }

    /**
     * Fetch url meta from input text.
     */
    private fun fetchUrlMetaFromText(s: CharSequence) {
        // Looks for a link only when no request is in flight, the text is non-empty, and the model
        // is local media with nothing attached. Attached media therefore always take precedence
        // over a link.
        val text = s.toString()
        val shareTarget = shareModel

        if (!fetchingUrlMeta && !Strings.isNullOrEmpty(text) && shareTarget is ShareLocalMedias &&
            shareTarget.medias.sizeOrZero() <= 0
        ) {
            val link = UrlMeta.parseLinkFromContent(text)

            if (link != null) {
                // Blocks overlapping requests. A link typed while one request is running is not
                // fetched until the next trigger after it completes.
                fetchingUrlMeta = true
                RequestMerger.instance.submit(
                    CommonApiRequestUtil.createRequest(GetUrlMetaRequestData.ofShareUrl(link)),
                    object : ActivityApiCallback() {
                        override fun onComplete(request: ApiRequest, response: ApiResponse) {
                            super.onComplete(request, response)
                            // Cleared on completion, whether the request succeeded or failed.
                            fetchingUrlMeta = false
                        }

                        // A response without data or without urlMeta leaves the model unchanged.
                        // setLinkMeta re-checks that no media were attached while the request was
                        // running.
                        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                            val responseData = response.getApiResponseData<GetUrlMetaResponseData?>()
                            if (responseData != null) {
                                val urlMeta = responseData.urlMeta
                                if (urlMeta != null) {
                                    setLinkMeta(urlMeta)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Slides the text up during a mention search when the cursor line ends below 60dp. It does
     * nothing before the first layout, when layout is null.
     */
    private fun translateEditTextUp() {
        val layout = binding.mentionInput.layout
        if (layout != null) {
            val cursorPos = binding.mentionInput.selectionStart

            val cursorLine = layout.getLineForOffset(cursorPos)
            val cursorBottomY: Int =
                layout.getLineBottom(cursorLine) + binding.mentionInput.paddingTop

            if (cursorBottomY > AppUtil.dpToPx(60f)) {
                val lineToTranslate = cursorLine - 1
                val lineBaseline: Int = if (lineToTranslate >= 0) {
                    layout.getLineBaseline(lineToTranslate)
                } else {
                    layout.getLineAscent(cursorLine)
                }

                val oldScrollY = binding.scrollView.scrollY
                val translateY = lineBaseline - oldScrollY

                val animator = ValueAnimator.ofFloat(0f, -translateY.toFloat())
                animator.addUpdateListener { animation -> updateEditTextTranslation(this@CreatePostActivity, animation) }

                animator.duration = 200
                animator.start()
            }
        }
    }

    private fun translateEditTextBack() {
        val layout = binding.mentionInput.layout
        if (layout != null) {
            // Already at rest, so no animation is started.
            if (binding.mentionInput.translationY == 0f) {
                return  // nothing to translate back
            }

            // Animates from the current offset, wherever translateEditTextUp left it, back to 0.
            val animator = ValueAnimator.ofFloat(binding.mentionInput.translationY, 0f)
            animator.addUpdateListener { animation -> updateEditTextBackTranslation(this@CreatePostActivity, animation) }
            animator.duration = 200
            animator.start()
        }
    }

    /**
     * Switches between link and local-media models. Non-null meta converts a local-media model
     * with no attachments into ShareLink. Null meta converts ShareLink into an empty
     * ShareLocalMedias. Any other combination, such as meta arriving after a photo was attached,
     * is ignored.
     */
    private fun setLinkMeta(urlMeta: UrlMeta?) {
        val shareModel = shareModel
        if (urlMeta != null && shareModel is ShareLocalMedias && shareModel.medias.sizeOrZero() <= 0) {
            onShareModelUpdated(copyShareTarget(ShareLink(urlMeta), shareModel))
        } else if (urlMeta == null && shareModel is ShareLink) {
            onShareModelUpdated(copyShareTarget(ShareLocalMedias(), shareModel))
        }
    }

    /**
     * Update the submit button.
     */
    private fun updateSubmitButton() {
        // The left titlebar button is only restyled here. Its enabled state is not changed.
        val btnSubmit = this.findViewById<TextView>(ResourceIds2.titlebarLeftButton)
        btnSubmit.setTextColorRes(ColorRes.primaryText)

        val btnPost = this.findViewById<TextView>(ResourceIds2.titlebarRightButton)
        AppUtil.setBold(btnPost, true)
        // Posting is allowed when the trimmed text is non-empty or the model reports itself valid.
        // For example, text of three spaces with a model whose isValid is false leaves the button
        // disabled.
        btnPost.isEnabled = !Strings.isNullOrEmpty(
            getPostText().trim()
        ) || shareModel.isValid()
        btnPost.setTextColorRes(if (btnPost.isEnabled) ColorRes.primaryText else ColorRes.disabledText)
    }

    companion object {

        private const val TAG = "CreatePostActivity"

        private const val SHARE_MODEL = "shareModel"
        private const val DEEP_LINK = "deepLink"
        private const val FROM_SYSTEM_SHARE = "fromSystemShare"

        /**
         * Upper bound on the strip of device media shown for picking.
         */
        private const val MAX_DISPLAYED_MEDIA_COUNT = 18
        /**
         * Upper bound on media attached to one post by camera capture.
         */
        private const val MAX_ATTACHED_MEDIA_COUNT = 9

        @JvmStatic
        fun start(activity: BaseActivity) {
            startWithMediaAndDeeplink(activity)
        }

        @JvmStatic
        fun startWithTarget(activity: BaseActivity, clubOrGroupId: BaseId?) {
            // The as? casts route a ClubId to clubId and a GroupId to groupId. Any other BaseId,
            // or null, sets neither.
            startWithMediaAndDeeplink(
                activity,
                clubId = clubOrGroupId as? ClubId,
                groupId = clubOrGroupId as? GroupId
            )
        }

        @JvmStatic
        fun startWithMedias(activity: BaseActivity, mediaList: ArrayList<LocalMedia>?, text: String?) {
            startWithMediaAndDeeplink(activity, mediaList, text)
        }

        @JvmStatic
        fun startWithMediaAndText(activity: BaseActivity, localMedias: ArrayList<LocalMedia>?, text: String?, link: String?) {
            // The link argument travels as deeplinkSend and is stored on the URL meta by
            // submitPost when the model is a ShareLink.
            startWithMediaAndDeeplink(activity, localMedias, text, link)
        }

        /** Opens the editor for a post to the club or group [clubOrGroupId] names; null posts to the user's own feed. */
        @JvmStatic
        fun launch(activity: BaseActivity, clubOrGroupId: BaseId?) = startWithTarget(activity, clubOrGroupId)

        /** Opens the editor for a post to a group. */
        fun startWithGroup(activity: BaseActivity, groupId: GroupId?) = startWithMediaAndDeeplink(activity, groupId = groupId)

        /**
         * Invoked for sharing LocalMedias.
         */
        fun startWithMediaAndDeeplink(
            activity: BaseActivity,
            localMedias: ArrayList<LocalMedia>? = null,
            text: String? = null,
            deeplinkSend: String? = null,
            clubId: ClubId? = null,
            groupId: GroupId? = null
        ) {
            // Always starts from a local-media model. The caller's list is copied into a new
            // ArrayList, so later edits to the model do not touch it.
            val shareModel = ShareLocalMedias()
            if (localMedias != null) {
                shareModel.medias = Lists.newArrayList(localMedias)
            }

            launchEditor(activity, shareModel, text, deeplinkSend, clubId, groupId)
        }

        @JvmStatic
        fun startFromSystemShare(activity: BaseActivity, localMedias: ArrayList<LocalMedia>?, fromSystemShare: Boolean) {
            val shareModel = ShareLocalMedias()
            if (localMedias != null) {
                shareModel.medias = Lists.newArrayList(localMedias)
            }

            // Forwards the flag that makes initView2 skip loading device media.
            launchEditor(activity, shareModel, fromSystemShare = fromSystemShare)
        }

        /**
         * Invoked for sharing a hole.
         *
         * @param snapshotFilePath hole snapshot
         */
        fun startWithHole(activity: BaseActivity, scoringContext: ScoringContext, holeIndex: Int, snapshotFilePath: String) {
            val shareModel = ShareHole(scoringContext, holeIndex, snapshotFilePath)
            // The hole post is tied to the club of the round in the scoring context.
            launchEditor(activity, shareModel, clubId = scoringContext.round.clubId)
        }

        /**
         * Invoked for sharing a message.
         */
        fun startWithMessage(activity: BaseActivity, messageId: MessageId) {
            val shareModel = ShareMessage(messageId)

            launchEditor(activity, shareModel)
        }

        fun startWithSharedMessage(activity: BaseActivity, messageId: MessageId) = startWithMessage(activity, messageId)

        /**
         * Invoked for sharing a scorecard
         *
         * @param round            the round
         * @param snapshotFilePath scorecard snapshot
         */
        fun startWithScorecard(activity: BaseActivity, round: Round, snapshotFilePath: String) {
            // Only the round id and snapshot path go into the model. The round's club becomes the
            // post target.
            val shareModel = ShareScorecard(round.id, snapshotFilePath)
            launchEditor(activity, shareModel, clubId = round.clubId)
        }

        /**
         * Invoked for sharing a Shot.
         */
        fun startWithShot(activity: BaseActivity, shot: Shot, snapshotFilePath: String) {
            val shareModel = ShareShot(shot, snapshotFilePath)
            launchEditor(activity, shareModel, clubId = shot.clubId)
        }

        /**
         * Invoked for sharing a Practice.
         */
        fun startWithPractice(activity: BaseActivity, practice2: Practice2, videoFilePath: String) {
            val shareModel = ShareSwingAnalyzePractice(practice2, videoFilePath)
            launchEditor(activity, shareModel)
        }

        fun startWithImage(activity: BaseActivity, imageId: ImageId, text: String? = null, clubId: ClubId? = null) {
            val shareModel = ShareSingleMedia(imageId)
            launchEditor(activity, shareModel, text, clubId = clubId)
        }

        /**
         * Invoked for sharing a Photo.
         */
        fun startWithPhoto(activity: BaseActivity, imageId: ImageId, imageAlignment: ImageAlignment) {
            val shareModel = ShareSinglePhoto(imageId, imageAlignment)
            launchEditor(activity, shareModel)
        }

        // Start create-post screen.
        private fun launchEditor(
            activity: BaseActivity,
            shareModel: ShareModel,
            text: String? = null,
            deeplinkSend: String? = null,
            clubId: ClubId? = null,
            groupId: GroupId? = null,
            fromSystemShare: Boolean? = false
        ) {
            // Overwrites text, clubId and groupId on the model even when they are null, then
            // passes the model, the deep link and the system-share flag as intent extras.
            val intent = Intent(activity, CreatePostActivity::class.java)
            with(shareModel) {
                this.text = text
                this.clubId = clubId
                this.groupId = groupId
            }

            intent.putExtra(SHARE_MODEL, shareModel)
            intent.putExtra(DEEP_LINK, deeplinkSend)
            intent.putExtra(FROM_SYSTEM_SHARE, fromSystemShare)
            activity.apply {
                overrideTransition(1)
                startActivityWithAnimation(intent, 1)
            }
        }

        private fun onPasteText(activity: CreatePostActivity) {
            // Fetch share meta from pasted text.
            val message = ViewUtils.getTextViewString(activity.binding.mentionInput)
            // Scans the full text of the input, not just the pasted fragment.
            activity.fetchUrlMetaFromText(message)

        }

        /**
         * Handles a device media load. The first delivery is processed and sets needReloadMedia.
         * Any delivery while the flag is set is skipped and schedules a reset 500ms later, so the
         * next delivery after that is processed again.
         */
        private fun onLocalMediaLoaded(activity: CreatePostActivity, list: List<LocalMediaFolder>?) {
            JkLog.logInfo(TAG, "LocalMediaLoadListener: needReloadMedia=" + activity.needReloadMedia)
            if (activity.needReloadMedia) {
                ThreadUtils.postDelayed({ resetNeedReloadMedia(activity) }, 500)
            } else {
                activity.needReloadMedia = true

                // Only the first folder is used, filtered by size. The strip takes at most 18 of
                // the remaining items.
                val filteredMedias =
                    if (!list.isNullOrEmpty()) list[0].medias.filter { it.isValidMediaSize() } else emptyList()

                activity.localMediaList.clear()
                activity.localMediaList.addAll(filteredMedias.take(MAX_DISPLAYED_MEDIA_COUNT))

                val shareLocalMedias = activity.shareModel as? ShareLocalMedias
                if (shareLocalMedias != null) {
                    // The attached medias are rebuilt through toLocalMediaList against the freshly
                    // loaded list, replacing the old entries in place before the update.
                    val currentLocalMedias =
                        shareLocalMedias.medias.toLocalMediaList(filteredMedias)
                    shareLocalMedias.medias.clear()
                    shareLocalMedias.medias.addAll(currentLocalMedias)

                    activity.onShareModelUpdated(shareLocalMedias)
                }
            }
        }

        private fun resetNeedReloadMedia(activity: CreatePostActivity) {
            activity.needReloadMedia = false
            JkLog.logInfo(TAG, "postDelayed")
        }

        /**
         * Runs on the io executor after the post tap. For a link, the deep link from the intent is
         * stored on the URL meta. The message is built from the trimmed text and mentions, added
         * to FeedManager as a local message, and tracked.
         */
        private fun submitPost(activity: CreatePostActivity) {
            val shareModel = activity.shareModel
            val shareLink = shareModel as? ShareLink
            if (shareLink != null) {
                shareLink.urlMeta.setDeepLinking(activity.getSerializableExtra2(DEEP_LINK))
            }
            val message = activity.shareModel.toMessage(
                activity.getPostText().trim(), activity.binding.mentionInput.mentions
            )

            // Submit the message.
            FeedManager.instance.addLocalMessage(message, false)

            // Track.
            StatisticsUtil.trackPostEvent(message)

            StatisticsUtil.trackMentions(message, "post")

            // Track share post to messasge.
            if (shareModel is ShareMessage) {
                // An extra share event is recorded only when forwarding an existing message.
                StatisticsUtil.trackSharePost(StatisticsUtil.ShareTo.Feed)
            }

            // Uses whatever activity is current 300ms later, since this screen has already been
            // asked to finish.
            ThreadUtils.postDelayed({ requestNotificationPermission() }, 300)
        }

        private fun requestNotificationPermission() {
            PermissionUtils.maybeRequestNotification(
                ActivityTracker.getCurrentActivity(),
                PermissionUtils.NotificationScenario.CreateFeed
            )
        }

        private fun updateEditTextTranslation(activity: CreatePostActivity, animation: ValueAnimator) {
            // Applies each animated value to the input. The value is a Float because the animator
            // was created with ofFloat.
            activity.binding.mentionInput.translationY = animation.animatedValue as Float
        }

        private fun updateEditTextBackTranslation(activity: CreatePostActivity, animation: ValueAnimator) {
            // Translate back the EditText
            activity.binding.mentionInput.translationY = animation.animatedValue as Float
        }
    }
}
