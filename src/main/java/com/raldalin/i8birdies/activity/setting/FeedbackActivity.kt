/*
 * Feedback screen that needs a chosen tag and non-empty text, and can take up to four media items
 * and an optional email. The companion launchers put a club, tag, rating and app-review flag into
 * Intent extras, and onInit2 reads them back to pick the title action, the tag list and the
 * preselected tag. Submitting runs through submitFeedback, which checks the input and opens an
 * email bottom sheet, and then sendFeedback. sendFeedback builds the request, queues a media
 * upload task and shows a confirmation dialog whose dismissal closes the screen.
 */
package com.raldalin.i8birdies.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.CommentInputBinding
import app.ui.binding.RecyclerScreenBinding3
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.base.Preconditions
import com.google.common.collect.Sets
import com.selvoza.framework.isValidEmail
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.misc.Rating
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.dialog.base.AnimatedDialog
import com.raldalin.i8birdies.location.LocationService
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.manager.upload.FeedbackMediaUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager.instance as UploadManager
import com.raldalin.i8birdies.manager.upload.WithChildScheduleTask
import com.raldalin.i8birdies.profile.activity.TaskSection
import com.raldalin.i8birdies.profile.activity.addSelectItems
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import delegates.lazyFast
import app.dialog2.MessageDialog2
import app.golf.localization.getString2
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendFormattedResource
import app.resources.applySpansToText
import app.resources.createColorResourceSpan
import app.resources.setClickListener
import app.dialog3.createBottomSheet
import titlebar.TitlebarItem

class FeedbackActivity : ScrollableActivity() {

    /**
     * Every entry point ends in one of two Intent builders, startInternal or startForAppReview, so
     * the extra keys must match what onInit2 and sendFeedback read.
     */
    companion object {
        @JvmStatic
        fun start(activity: BaseActivity) {
            startInternal(activity)
        }

        fun startWithClub(activity: BaseActivity, clubBrief2: ClubBrief2?) {
            // The parameter type allows null, but checkNotNull throws NullPointerException on it,
            // so a course launch always carries a club.
            Preconditions.checkNotNull(clubBrief2)
            startInternal(activity, clubBrief2)
        }

        @JvmStatic
        fun startWithTag(activity: BaseActivity, feedbackTag: FeedbackTag?) {
            startInternal(activity, feedbackTag = feedbackTag)
        }

        /**
         * JvmOverloads also gives Java callers an overload that takes only the activity and passes
         * a null tag.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: BaseActivity, feedbackTag: FeedbackTag? = null) = startWithTag(activity, feedbackTag)

        @JvmStatic
        fun launchWithTag(activity: BaseActivity, feedbackTag: FeedbackTag?) = startWithTag(activity, feedbackTag)

        /**
         * The only launcher that sets EXTRA_FOR_APP_REVIEW, which switches the screen to the close
         * icon and the longer tag list. The rating it passes is what later adds the APP_REVIEW
         * tag.
         */
        fun startForAppReview(activity: BaseActivity, rating: Rating) {
            Intent(activity, FeedbackActivity::class.java).apply {
                putExtra("EXTRA_FOR_APP_REVIEW", true)
                putExtra("EXTRA_RATING", rating)
            }.also { activity.startActivityWithAnimation(it, 1) }
        }

        /** The round-summary rating page's entry: the feedback page for that app review. */
        fun start(activity: BaseActivity, rating: Rating) = startForAppReview(activity, rating)

        /** Feedback about a course (the course profile's support button). */
        fun start(activity: BaseActivity, clubBrief: ClubBrief2?) = startWithClub(activity, clubBrief)

        /** Feedback under [tag] (e.g. about a swing review, from its low rating). */
        fun start(activity: BaseActivity, tag: FeedbackTag) = startWithTag(activity, tag)

        /**
         * isExit picks startActivityAndFinish instead of startActivityWithAnimation. Every caller
         * shown keeps the default false. Null values are still put as extras.
         */
        @Suppress("SameParameterValue")
        fun startInternal(
            activity: BaseActivity,
            clubBrief2: ClubBrief2? = null,
            isExit: Boolean = false,
            feedbackTag: FeedbackTag? = null,
            rating: Rating? = null
        ) {
            Intent(activity, FeedbackActivity::class.java).apply {
                putExtra("CLUB_BRIEF", clubBrief2)
                putExtra("FEEDBACK_TAG", feedbackTag)
                putExtra("EXTRA_RATING", rating)
            }.also { intent ->
                if (isExit) {
                    activity.startActivityAndFinish(intent, 0)
                } else {
                    activity.startActivityWithAnimation(intent, 0)
                }
            }
        }
    }

    /**
     * Set from the extras in onInit2 and sent only as the club id.
     */
    private var clubBrief: ClubBrief2? = null
    /**
     * Starts from the FEEDBACK_TAG extra and is then replaced by each tag selection.
     * submitFeedback refuses to continue while it is null.
     */
    private var feedbackTag: FeedbackTag? = null

    private val binding: RecyclerScreenBinding3 by lazyFast {
        RecyclerScreenBinding3.inflate(layoutInflater)
    }
    /**
     * Caps the selection at 4 items. "other" is the source string the adapter reports to
     * statistics when its add button is tapped.
     */
    private val mediaAdapter: MediaSelectorAdapter by lazyFast {
        MediaSelectorAdapter(this, 4, "other")
    }
    /**
     * A missing extra reads as false, so every launcher other than startForAppReview gets the
     * back-arrow layout.
     */
    private val isForAppReview: Boolean by lazyFast { serializableExtra<Boolean>("EXTRA_FOR_APP_REVIEW") ?: false }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebarItems(ResourceIds2.feedbackTitlebar)
        setContentView(binding.root)

        clubBrief = serializableExtra("CLUB_BRIEF")
        feedbackTag = serializableExtra("FEEDBACK_TAG")

        if (isForAppReview) {  // opened for an app review, show the close action
            binding.titleBar.addImageAction(ResourceIds.icClose) { finish() }
        } else {
            binding.titleBar.setBackIconByRes(ResourceIds.icBack)
            binding.titleBar.setBackClickListener { finish() }
        }

        // App reviews get six tags, adding account or subscription and general help. Other
        // launches get four tags in a different order.
        val tasks: List<TaskSection<FeedbackTag?>> = if (isForAppReview) {
            listOf(
                TaskSection(FeedbackTag.ACCOUNT_OR_SUBSCRIPTION_ISSUE, ResourceIds4.accountIssueTitle, ResourceIds4.accountIssueDesc),
                TaskSection(FeedbackTag.COURSE_ERROR, ResourceIds4.courseErrorTitle, ResourceIds4.courseErrorDesc),
                TaskSection(FeedbackTag.COURSE_MISSING, ResourceIds4.courseMissingTitle, ResourceIds4.courseMissingDesc),
                TaskSection(FeedbackTag.GENERAL_HELP, ResourceIds4.generalHelpTitle, ResourceIds4.generalHelpDesc),
                TaskSection(FeedbackTag.SUGGESTION_FEEDBACK, ResourceIds4.suggestionTitle, ResourceIds4.suggestionDesc),
                TaskSection(FeedbackTag.SWING_REVIEW, ResourceIds4.swingReviewTitle, ResourceIds4.swingReviewDesc),
            )
        } else {
            listOf(
                TaskSection(FeedbackTag.COURSE_ERROR, ResourceIds4.courseErrorTitle, ResourceIds4.courseErrorDesc),
                TaskSection(FeedbackTag.COURSE_MISSING, ResourceIds4.courseMissingTitle, ResourceIds4.courseMissingDesc),
                TaskSection(FeedbackTag.SWING_REVIEW, ResourceIds4.swingReviewTitle, ResourceIds4.swingReviewDesc),
                TaskSection(FeedbackTag.SUGGESTION_FEEDBACK, ResourceIds4.suggestionTitle, ResourceIds4.suggestionDesc),
            )
        }

        // The tag from the Intent is preselected. Picking COURSE_ERROR swaps the input hint to the
        // course-error hint, and any other tag restores the general hint.
        binding.layoutTags.addSelectItems(tasks, feedbackTag) {
            if (it == FeedbackTag.COURSE_ERROR) {
                binding.searchInput.setHint(ResourceIds4.courseErrorHint)
            } else {
                binding.searchInput.setHint(ResourceIds4.feedbackHint)
            }
            feedbackTag = it
        }

        binding.emptyText.text = SpannableStringBuilder()
            .appendFormattedResource(ResourceIds4.mediaSectionTitle)
            .append(" ")
            .appendFormattedResource(ResourceIds4.mediaSectionNote)

        with(binding.listView) {
            // Four grid columns match the adapter's cap of four. With four items the add footer is
            // hidden and they fill one row.
            layoutManager = GridLayoutManager(this@FeedbackActivity, 4)
            adapter = mediaAdapter
        }
        // Replacing with null starts the list empty and runs the adapter's add-button check, so
        // the add cell shows from the start.
        mediaAdapter.replaceAll(null)

        binding.tvSubmit.setClickListener {
            submitFeedback()
        }
    }

    /**
     * Only CANCEL is handled. A confirmation is asked only when there is something to lose: at
     * least one media item or non-empty text.
     */
    override fun onItemClick2(titlebarItem: TitlebarItem) {
        if (TitlebarItem.CANCEL === titlebarItem) {
            if (mediaAdapter.items.size > 0 || !binding.searchInput.text.isNullOrEmpty()) {
                DialogUtil.showMessageDialog(this, ResourceIds4.discardFeedbackConfirm) { dialog, which ->
                    dialog.dismiss()
                    // 1: leaving was confirmed
                    if (which == 1) {
                        finish()
                    }
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Overridden so every way out, including the confirmation dialog's dismiss listener, hides the
     * keyboard first.
     */
    override fun finish() {
        AppUtil.hideKeyboard(this)
        super.finish()
    }

    /**
     * The tag is checked before the text, so an empty form reports only the missing tag. Nothing
     * is sent until the email sheet is confirmed or closed.
     */
    private fun submitFeedback() {
        if (feedbackTag == null) {
            showToastById(ResourceIds4.feedbackTagRequired)
            return
        }
        // Trimming makes whitespace-only input count as empty.
        val content = binding.searchInput.text?.toString()?.trim()
        if (content.isNullOrEmpty()) {
            binding.searchInput.setError(ResourceIds4.feedbackContentRequired)
            return
        }

        val inputBinding = CommentInputBinding.inflate(layoutInflater)
        val dialog = inputBinding.createBottomSheet().apply {
            val emailEdit = inputBinding.inputView
            emailEdit.clearFocus()
            emailEdit.setHint(ResourceIds4.emailHint)
            // Pre-fills the user's email from the name card. A null card or email leaves the field
            // empty.
            val nc = UserManager.nameCard
            emailEdit.setText(nc?.email)
            emailEdit.setFocusWithKeyboard(true, true)

            // An empty field sends without an email and a valid address sends with it. Anything
            // else shows an error and keeps the sheet open.
            inputBinding.confirmTv.setClickListener {
                val text = emailEdit.text?.toString() ?: ""
                when {
                    text.isEmpty() -> {
                        dismiss()
                        sendFeedback(null)
                    }
                    text.isValidEmail() -> {
                        dismiss()
                        sendFeedback(text)
                    }
                    else -> emailEdit.setError(ResourceIds4.invalidEmail)
                }
            }
            // Closing the sheet still submits, just without an email. It does not cancel the
            // feedback.
            inputBinding.imClose.setClickListener {
                dismiss()
                sendFeedback(null)
            }

            with(inputBinding.counterText) {
                // LinkMovementMethod is needed for the ClickableSpan on the privacy-policy words
                // to receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                val counterText = getString(ResourceIds4.feedbackPrivacyNotice)
                val privacyText = getString(ResourceIds4.privacyPolicy)
                text = counterText.applySpansToText(privacyText, object : ClickableSpan() {
                    override fun onClick(view: View) {
                        BaseWebActivity.startWebPage(
                            this@FeedbackActivity,
                            getString(ResourceIds4.privacyPolicy),
                            getString(ResourceIds4.privacyPolicyUrl)
                        )
                    }
                }, createColorResourceSpan(ColorRes.link))
            }
        }
        dialog.show()
    }

    private fun sendFeedback(email: String?) {
        // Reads the text field again instead of taking it from submitFeedback, trimming it the
        // same way.
        val content = binding.searchInput.text?.toString()?.trim()
        val requestData = FeedBackRequestData(content, false)

        // Null for every launch except the rating ones, so only those requests carry a rating.
        val rating = serializableExtra<Rating>("EXTRA_RATING")
        requestData.setRating(rating)
        requestData.setClubId(clubBrief?.id)
        if (!email.isNullOrEmpty()) {
            requestData.setEmail(email)
        }
        val gp = LocationService.getLastGeoPoint()
        // The location is attached only when one is known and GeoPoint.isAvailable accepts it.
        if (gp != null && GeoPoint.isAvailable(gp)) {
            requestData.setGeoPoint(gp)
        }

        // The tag set holds the chosen tag unless it is UNKNOWN, plus APP_REVIEW whenever a rating
        // exists. For example, a rating launch with COURSE_ERROR chosen sends {COURSE_ERROR,
        // APP_REVIEW}.
        val tagList: HashSet<FeedbackTag?> = Sets.newHashSet()
        val currTag = feedbackTag
        if (currTag != FeedbackTag.UNKNOWN) {
            tagList.add(currTag)
        }
        if (rating != null && !tagList.contains(FeedbackTag.APP_REVIEW)) {
            tagList.add(FeedbackTag.APP_REVIEW)
        }
        requestData.setTags(tagList)

        val paths = mediaAdapter.items.map { it.path }
        val task = FeedbackMediaUploadTask(paths, requestData)
        // The upload is handed to UploadManager as a queued task. The screen does not wait for it
        // and shows the success dialog at once.
        UploadManager.addTask(WithChildScheduleTask(task))

        val msgDialog = MessageDialog2(this)
        msgDialog
            .setTitle(getString2(ResourceIds4.feedbackSubmitted) as CharSequence)
            .setIconRes(ResourceIds.icFeedbackSent)
            .setButtonText(getString2(ResourceIds4.dialogConfirm))
            .setDismissListener(AnimatedDialog.DismissListener {
                // The screen closes when the confirmation dialog is dismissed, so leaving happens
                // only after the user acknowledges it.
                finish()
            })
            .build()
            .show()
    }
}
