/*
 * Lets a user score a golf course on six criteria, write a review of up to 500 characters and
 * attach up to nine media items, then returns the built CourseRating to the caller as the activity
 * result. Startup in onInit2 either uses a club passed in the intent or fetches one through
 * ClubDetailsListener, and only then does populateViews bind the rating widgets, comment field and
 * media strip. The chosen media live in selectedMedia, which mediaAdapter mirrors, with the add
 * button as the adapter header while fewer than nine items are chosen. Text, media and
 * overall-rating edits set hasUnsavedChanges, which makes back navigation ask for confirmation,
 * while keyboard visibility drives the root view's height and hiding the keyboard on outside
 * touches.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.course.LocalCourseRatingId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.feed.selector.SelectionConfig
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryEditActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.SoftKeyboardUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.ui.binding.ScorecardEditBinding
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.util2.IdFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.golf.localization.clubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.golf.localization.localizedAddress
import media.localMediaToMediaInfo
import feed.util.mediaInfoToLocalMedia
import app.resources.DimenRes
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import titlebar.TitlebarItem
import app.dialog3.autoSizeText
import app.dialog3.createDrawable
import tabs.getTabKey
import ui.showTip

/**
 * Activity to edit a course rating.
 */
class CourseRatingEditActivity : BaseActivity() {

    /**
     * Read from intent extras in onInit2 and may be null; populateViews dereferences it with !!
     * whenever the title shows the course name.
     */
    private var courseId: CourseId? = null
    private var userId: UserId? = null
    private var clubBrief: ClubBrief2? = null
    /**
     * Updated by the keyboard listener; dispatchTouchEvent does nothing special unless this is
     * true.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Registered in onInit2 after populateViews has run, so it is only used by add-button clicks,
     * which arrive once onInit2 has returned.
     */
    private lateinit var mediaSelectLauncher: ActivityResultLauncher<Intent>
    /**
     * Built in populateViews and used as the adapter header; null until then.
     */
    private var addMediaButton: View? = null
    /**
     * Set by text, media and overall-rating changes and never cleared here; checked by
     * onBackPressed and isCustomBackEnabled.
     */
    private var hasUnsavedChanges: Boolean = false
    /**
     * Root height saved by adjustForKeyboard and put back by dispatchTouchEvent when the keyboard
     * is dismissed.
     */
    private var originalHeight: Int = 0
    private var courseRating: CourseRating? = null
    /**
     * Starts empty and is overwritten by every change reported by the comment field.
     */
    private var reviewText: String = ""

    /**
     * The list that gets submitted; mediaAdapter is kept in step with it by updateSelectedMedia
     * and onMediaRemoved.
     */
    private val selectedMedia: ArrayList<LocalMedia> = ArrayList()
    private val mediaAdapter: LocalMediaAdapter by lazy { createMediaAdapter() }

    /**
     * Any text change counts as an edit, even one that restores the earlier text.
     */
    private fun setReviewText(text: String) {
        reviewText = text
        hasUnsavedChanges = true
    }

    /**
     * The selector gets the current selection and a cap of 9, the same count refreshAddButton uses
     * to hide the add button.
     */
    private fun openMediaSelector(view: View) {
        val intent = Intent(this, MediaSelectorActivity::class.java)
        val config = SelectionConfig(MimeType.ALL, selectedMedia, 9)
        intent.putExtra("config ", config)
        mediaSelectLauncher.launch(intent)
    }

    /**
     * submitReview calls this from Dispatchers.Default, so the tip, setResult and finish are moved
     * to the main thread; the caller reads the rating from the "EVENT_BUNDLE_RATING" extra.
     */
    private suspend fun notifyNewCourseRating(rating: CourseRating) {
        withContext(Dispatchers.Main) {
            val data = Intent()
            data.putExtra("EVENT_BUNDLE_RATING", rating)
            showTip(ResourceIds.reviewSubmittedTip, dpToPxInt(15))
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * super.onBackPressed runs only if the user confirms in the dialog.
     */
    private fun confirmBackPressed() {
        confirmDiscard { super.onBackPressed() }
    }

    /**
     * A cancelled selector or a missing result intent leaves the current selection unchanged.
     */
    private fun onMediaSelected(result: ActivityResult) {
        val intent = result.data
        if (result.resultCode == RESULT_OK && intent != null) {
            updateSelectedMedia(MediaSelectorActivity.getSelectedMedia(intent))
        }
    }

    private fun onKeyboardVisibilityChanged(openKeyboard: Boolean) {
        keyboardVisible = openKeyboard
        adjustForKeyboard(openKeyboard)
    }

    /**
     * A null list clears the selection. Since refreshAddButton always marks unsaved changes, even
     * a round trip that returns the same media counts as an edit.
     */
    private fun updateSelectedMedia(mediaList: List<LocalMedia>?) {
        selectedMedia.clear()
        if (mediaList != null) {
            selectedMedia.addAll(mediaList)
        }
        mediaAdapter.replaceAll(mediaList)
        refreshAddButton()
    }

    /**
     * With 9 items the header is removed; deleting one leaves 8, so the add button comes back on
     * the next call.
     */
    private fun refreshAddButton() {
        if (selectedMedia.size >= 9) {
            mediaAdapter.setHeaderView(null)
        } else {
            mediaAdapter.setHeaderView(addMediaButton)
        }
        hasUnsavedChanges = true
    }

    /**
     * Called from isCustomBackEnabled; like confirmBackPressed, it leaves only after confirmation.
     */
    private fun confirmExit() {
        confirmDiscard { super.onBackPressed() }
    }

    /**
     * Runs on Dispatchers.Default. clubBrief must already be set, either from the intent or from
     * ClubDetailsListener, or the !! throws. The result is delivered first, then the rating is
     * stored, course rounds are refreshed and the submission is tracked.
     */
    private suspend fun submitReview() {
        withContext(Dispatchers.Default) {
            // The local id is created for the user currently held by UserManager, not the USER_ID
            // extra.
            val localId = IdFactory.newId(LocalCourseRatingId::class.java, UserManager.instance.userId)
            val rating = CourseRatingData.toCourseRating(userId,
                    clubBrief!!.id,
                    courseId,
                    reviewText,
                    collectRatingData())
            rating.localCourseRatingId = localId
            // mediaInfos is assigned only when media were chosen, so a text-only review keeps
            // whatever default CourseRating has.
            if (selectedMedia.isNotEmpty()) {
                rating.mediaInfos = createMediaInfos()
            }
            notifyNewCourseRating(rating)
            ClubManager.instance.addRating(rating)
            RoundUtil.refreshCourseRounds(rating.courseId)
            StatisticsUtil.trackSubmitCourseReview(rating, getTabKey(StatisticsUtil.currentTab))
        }
    }

    private fun createMediaAdapter(): LocalMediaAdapter {
        // Removal clicks go to onMediaRemoved and item clicks open the preview/editor.
        val adapter = LocalMediaAdapter(this) { media, index -> onMediaRemoved(media, index) }
        adapter.setOnItemClickListener { _, position ->
            onMediaPreview(adapter, position)
        }
        return adapter
    }

    private fun onMediaRemoved(media: LocalMedia, index: Int) {
        // Media that are not in selectedMedia are ignored, so the adapter and the add button are
        // left untouched.
        if (!selectedMedia.remove(media)) {
            return
        }
        mediaAdapter.removeItem(media)
        refreshAddButton()
    }

    private fun onMediaPreview(
            adapter: LocalMediaAdapter,
            position: Int,
    ) {
        val mediaInfoList = selectedMedia.map { it.localMediaToMediaInfo() }
        // Maps the tapped adapter position to a position in mediaInfoList, since the adapter may
        // carry the add-button header.
        val adjustedPosition = adapter.toDataPosition(position)
        LocalGalleryEditActivity.startForResult(
                this,
                mediaInfoList,
                adjustedPosition,
        ) { onMediaEdited(it) }
    }

    /**
     * Entries that cannot be turned back into LocalMedia are dropped, and the rest replace the
     * whole selection.
     */
    private fun onMediaEdited(mediaInfoList: List<MediaInfo>) {
        val updatedMedia = mutableListOf<LocalMedia>()
        for (info in mediaInfoList) {
            info.mediaInfoToLocalMedia()?.let { localMedia ->
                updatedMedia.add(localMedia)
            }
        }
        updateSelectedMedia(updatedMedia)
    }

    /**
     * Needs clubBrief to be non-null. The image uses backgroundImageUrl when present, otherwise a
     * 120x120 URL built from backgroundImageId.
     */
    private fun populateViews() {
        binding.tips.autoSizeText(7, 14)
        courseRating = CourseRating(userId, clubBrief!!.id, courseId)
        val imageUrl = if (Strings.isNullOrEmpty(clubBrief?.backgroundImageUrl)) {
            MediaUtil.getImageUrl(clubBrief?.backgroundImageId, ImageMeta.SizeType._120x120)
        } else {
            clubBrief?.backgroundImageUrl
        }
        binding.avatarImage.showImage(null, imageUrl, false, true, false)
        // A club with several courses shows the course name. A single-course club shows its
        // address, or the course name when the address is empty; both name branches need courseId.
        val titleText = if (clubBrief!!.courses.size > 1) {
            clubBrief?.let { getCourseLocalizedName(it, courseId!!) }
        } else {
            if (clubBrief?.address.isNullOrEmpty()) {
                clubBrief?.let { getCourseLocalizedName(it, courseId!!) }
            } else {
                clubBrief?.let { it.localizedAddress }
            }
        }
        binding.nameText.text = titleText
        binding.dateText.text = clubBrief?.let { it.clubLocalizedName }
        // All six widgets start at 0.0; collectRatingData later reads their values back in a fixed
        // order.
        binding.ratingFour.bind(CourseRatingData.create(CourseRatingData.RatingType.OVERALL, 0.0))
        binding.ratingSix.bind(CourseRatingData.create(CourseRatingData.RatingType.VALUE, 0.0))
        binding.ratingTwo.bind(CourseRatingData.create(CourseRatingData.RatingType.DIFFICULTY, 0.0))
        binding.ratingOne.bind(CourseRatingData.create(CourseRatingData.RatingType.CONDITION, 0.0))
        binding.ratingFive.bind(CourseRatingData.create(CourseRatingData.RatingType.PACE_OF_PLAY, 0.0))
        binding.ratingThree.bind(CourseRatingData.create(CourseRatingData.RatingType.GREED_SPEED, 0.0))
        // Only the overall widget has a listener; its first change reveals the other rating items
        // and the submit area.
        binding.ratingFour.setOnRatingChangeListener { onRatingChanged(it) }
        binding.commentEdit.setInputEnabled(true)
        // A click here starts submitReview in lifecycleScope.
        binding.cancelButton.setOnClickListener { onSubmitClicked(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mediaAdapter
        val dividerDecoration = VerticalDividerItemDecoration.Builder(this)
                .colorResId(ColorRes.dividerColor)
                .size(dpToPxInt(5))
                .build()
        binding.recyclerView.addItemDecoration(dividerDecoration)
        // Limits the review to 500 characters and routes each change through setReviewText.
        binding.commentEdit.setHintAndLimit(
                ResourceIds.reviewHint.getStringFromContext(),
                500
        ) { setReviewText(it) }
        // The add button is built in code and placed as the media list header, so it scrolls with
        // the thumbnails.
        addMediaButton = DrawableCenterTextView(this).apply {
            setCornerRadius(dpToPxInt(12))
            setBackgroundColor(ColorRes.addMediaBackground.getDimensionPixelSize())
            setDrawableWithSize(1, DrawableIds.addMediaIcon.createDrawable(),
                    dpToPxInt(27), dpToPxInt(22))
            setText(ResourceIds.addMediaText)
            val textSize = context.resources.getDimensionPixelSize(DimenRes.addMediaTextSize)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setBoldText(true)
            gravity = Gravity.CENTER
            compoundDrawablePadding = dpToPxInt(10)
            setOnClickListener { openMediaSelector(it) }
        }
        // The selection is empty at this point, so the add button is always shown first.
        mediaAdapter.setHeaderView(addMediaButton)
    }

    /**
     * The score itself is not copied here; it stays in the widget until collectRatingData reads
     * it.
     */
    private fun onRatingChanged(newRating: Int) {
        binding.ratingItems.setVisible(true)
        binding.tvSubmitReviewContainer.setVisible(true)
        hasUnsavedChanges = true
    }

    private fun onSubmitClicked(view: View) {
        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed before it finishes.
        this.lifecycleScope.launch { submitReview() }
    }

    /**
     * Fits the root view into the visible window area when the keyboard opens or closes.
     */
    private fun adjustForKeyboard(openKeyboard: Boolean) {
        val visibleRect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleRect)
        // visibleRect.bottom is used as the usable height, so the area hidden by the keyboard is
        // excluded.
        val visibleHeight = visibleRect.bottom
        val layoutParams = binding.root.layoutParams
        val currentHeight = layoutParams.height
        // If the heights match, nothing changes. If the root still uses MATCH_PARENT, its height
        // is -1, so -1 is saved and later restoring it returns to match-parent sizing.
        if (currentHeight != visibleHeight) {
            originalHeight = currentHeight
            // For example, a visible bottom of 1200, a title bar of 150 and a submit container of
            // 100 give 1150.
            val finalHeight = visibleHeight - titlebarHeight + binding.tvSubmitReviewContainer.height
            if (openKeyboard) {
                // On opening, HeightAnimatorListener applies finalHeight when the 200 ms animation
                // ends; on closing, the height is set at once.
                val animator = ValueAnimator.ofInt(currentHeight, finalHeight)
                animator.duration = 200
                animator.addListener(HeightAnimatorListener(layoutParams, finalHeight, this))
                animator.start()
            } else {
                layoutParams.height = finalHeight
                binding.root.layoutParams = layoutParams
            }
        }
    }

    /**
     * The conversion runs off the main thread; submitReview awaits it before building the result.
     */
    private suspend fun createMediaInfos(): List<MediaInfo> = withContext(Dispatchers.Default) {
        selectedMedia.map { it.localMediaToMediaInfo() }
    }

    /**
     * Asks before leaving with unsaved changes; the callback runs only for button 1.
     */
    private fun confirmDiscard(callback: () -> Unit) {
        // The dialog is dismissed whichever button is pressed.
        DialogUtil.showConfirmDialogWithStyle(this, ResourceIds.leaveDialogMessage, CommonStrings.dialogCancel,
                ResourceIds.leaveDialogConfirm, { dialog, which ->
                    if (which == 1) {
                        callback()
                    }
                    dialog.dismiss()
                }, ColorRes.dialogMainColor)
    }

    /**
     * Inflated on first access, which may be setContentView in onCreate or populateViews.
     */
    private val binding: ScorecardEditBinding by lazy { inflateBinding() }

    private fun inflateBinding(): ScorecardEditBinding {
        return ScorecardEditBinding.inflate(layoutInflater)
    }

    private fun loadClubDetails(clubId: ClubId) {
        val requestData = GetClub2RequestData(clubId)
        val lifecycle = this.lifecycle
        val loadingHint = mainPresenter
        // The request is sent through RequestMerger with ClubDetailsListener; mainPresenter is
        // used as the progress indicator.
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        val requestListener = ClubDetailsListener(lifecycle, loadingHint, this, clubId)
        RequestMerger.instance.submit(apiRequest, requestListener)
    }

    /**
     * Order is overall, value, condition, difficulty, green speed, pace of play, matching the
     * widget types set in populateViews. The list goes straight to
     * CourseRatingData.toCourseRating.
     */
    private fun collectRatingData(): List<CourseRatingData> {
        val ratingList = mutableListOf<CourseRatingData>()
        ratingList.add(binding.ratingFour.data)
        ratingList.add(binding.ratingSix.data)
        ratingList.add(binding.ratingOne.data)
        ratingList.add(binding.ratingTwo.data)
        ratingList.add(binding.ratingThree.data)
        ratingList.add(binding.ratingFive.data)
        return ratingList
    }

    private fun setClubBrief(club: ClubBrief2?) {
        clubBrief = club
    }

    /**
     * Holds the activity directly and calls its private setters and populateViews once the club
     * arrives.
     */
    private class ClubDetailsListener(
            private val lifecycle: Lifecycle?,
            private val loadingHint: ProgressIndicator?,
            private val activity: CourseRatingEditActivity,
            private val clubId: ClubId,
    ) : ApiRequestListener {

        /**
         * With a lifecycle, the response is handled in its coroutine scope; without one, it is
         * handled on the calling thread.
         */
        override fun onResponse(request: ApiRequest, response: ApiResponse) {
            lifecycle?.coroutineScope?.launch { processResponse(request, response) }
                    ?: processResponse(request, response)
        }

        /**
         * Four outcomes: an exception is reported and the screen closes; null data is reported as
         * a ServerException and the screen closes; a missing club is unfollowed and the screen
         * closes; otherwise the club is saved and the views are built.
         */
        private fun processResponse(request: ApiRequest, response: ApiResponse) {
            val responseData = response.apiResponseData
            if (response.exception == null) {
                loadingHint?.dismiss()
                if (responseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    activity.finish()
                    return
                }
                // Assumes a GetClub2 request always yields GetClub2ResponseData; any other type
                // would throw here.
                val clubResponse = responseData as GetClub2ResponseData
                val club = clubResponse.club
                if (club == null) {
                    ClubManager.instance.unfollowClub(clubId)
                    activity.finish()
                } else {
                    ClubManager.instance.saveClub(club)
                    activity.setClubBrief(club)
                    activity.populateViews()
                }
            } else {
                loadingHint?.dismiss()
                ApiManager.handleError(request, response.exception)
                activity.finish()
            }
        }

        /**
         * Shows the progress indicator, using the same lifecycle fallback as onResponse.
         */
        override fun onStart(request: ApiRequest) {
            lifecycle?.coroutineScope?.launch { loadingHint?.show() }
                    ?: loadingHint?.show()
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        clubBrief = intent.getSerializableExtra("CLUB_BRIEF") as ClubBrief2?
        courseId = intent.getSerializableExtra("COURSE_ID") as CourseId?
        val clubId = intent.getSerializableExtra("CLUB_ID") as ClubId?
        userId = intent.getSerializableExtra("USER_ID") as UserId?
        if (clubBrief == null && clubId == null) {
            finish()
            return
        }
        // A passed-in club is used directly; otherwise the views wait for the network response.
        if (clubBrief == null) {
            loadClubDetails(clubId!!)
        } else {
            populateViews()
        }
        mediaSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onMediaSelected(result)
        }
        // Keeps keyboardVisible and the root height in step with the soft keyboard.
        SoftKeyboardUtil.addKeyboardVisibilityListener(this) { open -> onKeyboardVisibilityChanged(open) }
    }

    override fun isCustomBackEnabled(): Boolean {
        // Returns true once the discard dialog is shown; without edits, the base class decides.
        if (hasUnsavedChanges) {
            confirmExit()
            return true
        }
        return super.isCustomBackEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Title bar style and buttons are assigned before super.onCreate runs.
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarButtons(TitlebarItem.standard)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitlebarHint(ResourceIds.courseRatingTitle.getStringFromContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard so it does not stay open after the screen closes.
        AppUtil.hideKeyboard(this)
    }

    /**
     * Hides the keyboard when a touch lands outside the focused text field.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (keyboardVisible) {
            val focusedView = currentFocus
            if (focusedView != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (focusedView is EditText) {
                        val className = focusedView.javaClass.name
                        // Views whose class comes from android.webkit are skipped.
                        if (!className.startsWith("android.webkit.")) {
                            val coordinates = IntArray(2)
                            focusedView.getLocationOnScreen(coordinates)
                            // Converts the screen touch point into the field's parent coordinates:
                            // with the field at screen x 100, left 40 and a touch at rawX 90,
                            // absoluteX is 30, which is less than 40, so the touch is outside.
                            val absoluteX = event.rawX + focusedView.left - coordinates[0]
                            val absoluteY = event.rawY + focusedView.top - coordinates[1]
                            if (absoluteX < focusedView.left ||
                                    absoluteX > focusedView.right ||
                                    absoluteY < focusedView.top ||
                                    absoluteY > focusedView.bottom) {
                                // Restores the saved height on the existing params and then hides
                                // the keyboard.
                                binding.root.layoutParams.height = originalHeight
                                AppUtil.hideKeyboard(this)
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target.
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        // Mirrors isCustomBackEnabled: with edits, leaving waits for confirmation.
        if (hasUnsavedChanges) {
            confirmBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    private class HeightAnimatorListener(
            private val params: ViewGroup.LayoutParams,
            private val targetHeight: Int,
            private val activity: CourseRatingEditActivity,
    ) : Animator.AnimatorListener {

        /**
         * A cancelled animation leaves the height as it was, because only onAnimationEnd applies
         * targetHeight.
         */
        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            params.height = targetHeight
            activity.binding.root.layoutParams = params
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit
    }

    companion object {
        /**
         * The extra keys must match those read in onInit2. USER_ID is the user logged in at launch
         * time.
         */
        private fun createIntent(
                context: Context,
                clubBrief: ClubBrief2?,
                clubId: ClubId?,
                courseId: CourseId?,
        ): Intent {
            val intent = Intent(context, CourseRatingEditActivity::class.java)
            intent.putExtra("CLUB_BRIEF", clubBrief)
            intent.putExtra("COURSE_ID", courseId)
            intent.putExtra("CLUB_ID", clubId)
            intent.putExtra("USER_ID", UserManager.instance.userId)
            return intent
        }

        /**
         * The result, with the submitted rating, goes to whatever callback the launcher was
         * registered with.
         */
        fun start(
                context: Context,
                clubBrief: ClubBrief2?,
                clubId: ClubId?,
                courseId: CourseId?,
                launcher: ActivityResultLauncher<Intent>,
        ) {
            val intent = createIntent(context, clubBrief, clubId, courseId)
            launcher.launch(intent)
        }

        fun startForResult(
                activity: BaseActivity?,
                clubBrief: ClubBrief2?,
                clubId: ClubId?,
                courseId: CourseId?,
                callback: ActivityResultCallback<ActivityResult>?,
        ) {
            // A null activity makes this a no-op; otherwise the callback receives the result,
            // including the rating on submission.
            if (activity == null) {
                return
            }
            val intent = createIntent(activity, clubBrief, clubId, courseId)
            activity.startActivityForResultCallback(intent, callback)
        }
    }
}
