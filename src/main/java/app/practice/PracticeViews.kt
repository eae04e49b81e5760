/*
 * Builds the tag row shown for a practice and handles deleting a practice. The private view
 * factories build on one another: a plain label is the base, tags and the note icon add a tag
 * background, and the date adds its own background. bindTags fills a LinearLayout with these
 * views. confirmDelete shows a dialog and, on confirm, calls deletePractice, whose DeleteCallback
 * removes the practice through PracticeManager before running the caller's hooks. The two mappers
 * translate Practice2Type into drill and shot types.
 */
package app.practice

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.dialog2.ItemClickListener
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.downloadVideo
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill
import com.selvoza.golf.common.bean.domain.practice.ShotType
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.Practice2Type
import com.selvoza.golf.common.bean.request.practice2.DeletePractice2RequestData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.manager.PracticeManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DialogUtil

object PracticeViews {
    /**
     * Sets a fixed 20dp height, wraps the width, adds 10dp padding left and right, and uses the
     * label text color. A null text leaves the TextView's text unset.
     */
    private fun newLabelView(context: Context?, displayText: String?): TextView {
        val text = TextView(context)
        text.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dpToPx(20f))
        text.setPadding(AppUtil.dpToPx(10f), 0, AppUtil.dpToPx(10f), 0)
        text.setTextColor(AppUtil.getColor(ColorRes.labelText))
        displayText?.let { text.setText(displayText) }
        return text
    }

    /**
     * Puts the view in a FrameLayout with 10dp right padding, so views added side by side in a row
     * keep a gap between them.
     */
    private fun wrapWithPadding(contentView: View): View {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val container = FrameLayout(contentView.context)
        container.setPadding(0, 0, AppUtil.dpToPx(10f), 0)
        container.addView(contentView)
        container.setLayoutParams(layoutParams)
        return container
    }

    /**
     * A label with the tag background; the layout params are rebuilt as MarginLayoutParams from
     * the label's own. The text is left unset when none is given.
     */
    private fun newTagView(context: Context?, displayText: String? = null): TextView {
        val tag = newLabelView(context, displayText)
        tag.setLayoutParams(ViewGroup.MarginLayoutParams(tag.getLayoutParams()))
        tag.setBackgroundResource(ResourceIds.tagBackground)
        return tag
    }

    /**
     * A tag with no text that shows only the note icon at its start.
     */
    private fun newNoteView(context: Context): TextView {
        val note = newTagView(context)
        note.setCompoundDrawablesWithIntrinsicBounds(AppUtil.getDrawableSafely(ResourceIds.noteIcon), null, null, null)
        return note
    }

    /**
     * Keeps the label's size and padding but uses the date background instead of the tag
     * background.
     */
    private fun newDateView(context: Context, displayText: String): TextView {
        val time = newLabelView(context, displayText)
        time.setBackgroundResource(ResourceIds.dateBackground)
        return time

    }

    /**
     * Precondition: the practice must have at least one media info, because index 0 is read
     * without a check. Only that first video is downloaded, and the callback gets the local path.
     */
    fun loadFirstVideo(practice2: Practice2, onVideoDownloaded: ((videoPath: String) -> Unit)) {
        practice2.getMediaInfos()[0].videoInfo.videoId.downloadVideo(onDownloadedSuccess = onVideoDownloaded)
    }

    /**
     * Maps five drill kinds one to one; the source CORE_EXERCISE maps to
     * IndoorDrill.Type.CORE_EXPERIENCE. Any other value, e.g. CHIPPING, gives UNKNOWN.
     */
    fun toIndoorDrillType(practice2Type: Practice2Type): IndoorDrill.Type {
        return when (practice2Type) {
            Practice2Type.BACK_SWING -> {IndoorDrill.Type.BACK_SWING}
            Practice2Type.DOWN_SWING -> {IndoorDrill.Type.DOWN_SWING}
            Practice2Type.FLEXIBILITY -> {IndoorDrill.Type.FLEXIBILITY}
            Practice2Type.CORE_EXERCISE -> {IndoorDrill.Type.CORE_EXPERIENCE}
            Practice2Type.POSTURE -> {IndoorDrill.Type.POSTURE}
            else -> IndoorDrill.Type.UNKNOWN
        }
    }

    /**
     * Only CHIPPING, PITCHING and SAND have shot types; anything else, e.g. BACK_SWING, gives
     * ShotType.UNKNOWN.
     */
    fun toShotType(practice2Type: Practice2Type): ShotType {
        return when (practice2Type) {
            Practice2Type.CHIPPING -> {ShotType.CHIPPING}
            Practice2Type.PITCHING -> {ShotType.PITCHING}
            Practice2Type.SAND -> {ShotType.SAND}
            else -> ShotType.UNKNOWN
        }
    }

    /**
     * True when any one of the like, reply or suggestion counts is positive; all three at zero
     * gives false.
     */
    fun hasInteractions(practice2: Practice2): Boolean {
        return practice2.likeCount > 0 || practice2.replyCount > 0 || practice2.suggestionCount > 0
    }

    /**
     * Sends a delete request carrying the practice id and returns whatever ApiManager.sendRequest
     * returns. The practice is removed locally only later, in DeleteCallback.onSuccess. All hooks
     * are optional.
     */
    fun deletePractice(practice2: Practice2,
                       loadingHint: ProgressIndicator? = null,
                       retryView: ApiRetryListener? = null,
                       onResponseSuccess: (() -> Unit)? = null,
                       onResponseFailed: ((exception: AbsException?) -> Unit)? = null,
                       onResponseFinished: (() -> Unit)? = null): Boolean {
        val callback: DeleteCallback = DeleteCallback(loadingHint,
                                                      retryView,
                                                      practice2,
                                                      onResponseSuccess,
                                                      onResponseFailed,
                                                      onResponseFinished)
        return ApiManager.sendRequest(DeletePractice2RequestData(practice2.getId()),
                                      callback)
    }


    /**
     * The progress indicator and retry view go to RetryableApiCallback. The caller's hooks run
     * after the matching base-class handling, except in onSuccess.
     */
    class DeleteCallback(loadingHint: ProgressIndicator?,
                         retryView: ApiRetryListener?,
                         private val practice: Practice2,
                         private val onResponseSuccess: (() -> Unit)?,
                         private val onResponseFailed: ((exception: AbsException?) -> Unit)?,
                         private val onResponseFinished: (() -> Unit)?) :
        RetryableApiCallback(loadingHint, retryView) {

        /**
         * The base handling runs first; the finished hook then runs for every response passed to
         * this method.
         */
        override fun onResponse(request: ApiRequest?, response: ApiResponse?) {
            super.onResponse(request, response)
            onResponseFinished?.invoke()
        }

        override fun onError(request: ApiRequest?, exception: AbsException?) {
            super.onError(request, exception)
            onResponseFailed?.invoke(exception)
        }

        /**
         * The practice is deleted through PracticeManager before the success hook runs, so the
         * hook sees the state after removal.
         */
        override fun onSuccess(request: ApiRequest?, response: ApiResponse?) {
            PracticeManager
                .deletePractice2(practice.id)
            onResponseSuccess?.invoke()
        }
    }

    /** The same as confirmDelete, under the name the practice detail screen uses. */
    fun practiceDeleteConfirm(practice2: Practice2, activity: Activity, loadingProgress: ProgressIndicator, onDeletePressed : (() -> Unit)? = null) =
        confirmDelete(practice2, activity, loadingProgress, onDeletePressed)

    /**
     * The dialog has cancel and delete buttons. onDeletePressed runs only after the server reports
     * a successful delete, not when the button is tapped. No retry view is passed, so
     * deletePractice uses its null default.
     */
    fun confirmDelete(practice2: Practice2, activity: Activity, loadingProgress: ProgressIndicator, onDeletePressed : (() -> Unit)? = null) {
        DialogUtil.showConfirmDialog(activity, StringIds.deletePracticePrompt, CommonStrings.cancel, StringIds.deleteButton, object : ItemClickListener {
            override fun onItemClick(dialog: Dialog?, which: Int) {
                // The dialog closes on either button before the choice is handled.
                dialog?.dismiss()
                // which == 1 confirms the deletion
                if (which == 1) {
                    deletePractice(practice2, loadingProgress, onResponseSuccess = {
                        Intent().putExtra("EXTRA_IS_DELETED", true)
                        onDeletePressed?.invoke()
                    });
                };
            }
        })
    }

    /**
     * Rebuilds the row from scratch. The left padding is set to 15dp, the right padding to 0, and
     * top and bottom are kept. Order: tags, an optional note icon, a stretching space, then the
     * date. E.g. tags ["a","b"] with non-empty content gives five children: a, b, note, space,
     * date.
     */
    fun LinearLayout.bindTags(context: Context, practice2: Practice2, withNote: Boolean = true) {
        // Clearing first means that binding a reused row again does not add a second set of views.
        if (childCount > 0) removeAllViews()
        setPadding(AppUtil.dpToPx(15f), paddingTop, 0, paddingBottom)
        // Null tags add nothing, and each tag string becomes its own padded tag view.
        practice2.tags?.forEach {
            addView(wrapWithPadding(newTagView(context, it)))
        }

        // The note icon appears only when withNote is set and the content is non-null and
        // non-empty.
        if (withNote && practice2.content?.isNotEmpty() == true) {
            addView(wrapWithPadding(newNoteView(context)))
        }

        // A zero-width space with weight 1 takes all leftover width, which pushes the date view to
        // the far end of the row.
        addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
        })


        addView(newDateView(context,
                            DateUtil.formatIsoDate(practice2.timestamp)));
    }

    /**
     * The extension and this plain function would compile to the same static JVM signature,
     * because the receiver becomes the first parameter. The different JvmName avoids that clash.
     */
    @JvmName("bindTagsOf")
    fun bindTags(receiver: LinearLayout, context: Context, practice2: Practice2, withNote: Boolean = true) = receiver.bindTags(context, practice2, withNote)
}
