/*
 * Top-level helpers for the swing-video camera screens: they style buttons, spin a busy image,
 * download and share a practice video, format durations, read video track metadata with
 * MediaExtractor, and ask for runtime permissions. The dialog permission path first drops
 * permissions that are already granted. It then shows a rationale or request dialog, and only that
 * dialog's action calls PermissionUtils, whose result map decides between onFailed and onSuccess.
 * The navigation helpers cast their Context to OverlayTrackingActivity, so callers must pass that
 * activity. The CameraVideoUtils object exposes the same helpers as static members for Java, and
 * ImageStorage is another name for it.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.Manifest
import app.util.ThreadUtils
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.permission.PermissionRequestDialog
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.downloadVideo
import app.resources.postDelayedBlock
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as Colors
import app.ui.binding.ImageOnlyBinding
import app.util.AppUtils
import app.util.FileUtil
import app.util.ViewUtils
import app.dialog3.isVisible
import app.views.rotationAnimator

import com.google.common.collect.Maps
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.ViewIds
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingBuyPremiumActivity
import com.raldalin.i8birdies.improve.aicoach.result.ImprovementPlanDetailDialog
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareSwingVideo
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

import feed.util.FeedUtil

import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale

/**
 * One buffer and Formatter for the whole module, reused by every formatDuration call; the
 * Formatter writes into formatBuilder, which is why formatDuration empties it first.
 */
private val formatBuilder = StringBuilder()
private val formatter = Formatter(formatBuilder, Locale.getDefault())

// Dialog request code used for each permission when no explicit one is given
private val permissionRequestCodes: HashMap<String, Int> = Maps.newHashMap<String, Int>().apply {
    // requestPermissionsWithDialog reads this map only for the first missing permission, and only
    // when no explicit code is given; a permission missing from the map makes its !! throw, so
    // such callers must put a listed permission first.
    this[Manifest.permission.ACCESS_FINE_LOCATION] = 100
    this[Manifest.permission.READ_CONTACTS] = 101
    this[Manifest.permission.WRITE_EXTERNAL_STORAGE] = 106
    this[Manifest.permission.READ_EXTERNAL_STORAGE] = 102
    this[Manifest.permission.CAMERA] = 103
    this[Manifest.permission.RECORD_AUDIO] = 104
}

/**
 * Style 0 picks the primary resources, 1 the secondary ones, and any other value the default set.
 * Every style sets a 12dp corner radius, the same button text and a left drawable.
 */
fun DrawableCenterTextView.styleButton(style: Int) {
    @DrawableRes var bg: Int
    @DrawableRes var drawableLeftRes: Int
    @ColorRes var textColorRes = 0
    if (style == 0) {
        bg = ResourceIds.buttonBackgroundPrimary
        drawableLeftRes = ResourceIds.buttonIconPrimary
        textColorRes = Colors.buttonTextPrimary
    } else if (style == 1){
        bg = ResourceIds.buttonBackgroundSecondary
        drawableLeftRes = ResourceIds.buttonIconSecondary
        textColorRes = Colors.buttonTextSecondary
    } else {
        bg = ResourceIds.buttonBackgroundDefault
        drawableLeftRes = ResourceIds.buttonIconDefault
    }

    cornerRadius = AppUtil.dpToPx(12f)
    // Zero means no colour was chosen, so the default style keeps whatever text colour the view
    // already had.
    if(textColorRes != 0) setTextColorRes(textColorRes)
    setBackgroundResource(bg)
    text = resources.getString(StringIds.styledButtonText)
    setLeftDrawable(drawableLeftRes)
}

/**
 * The image is shown only while AiCoachPracticeManager has practice group details. Nothing happens
 * unless that differs from the current visibility, so repeated calls do not restart the spin. The
 * animator is built once, kept in rotationAnimator and reused: 0 to 360 degrees every 1500 ms,
 * linear, repeating without end.
 */
fun ImageOnlyBinding.updateRotationAnimation() {
    val shouldVisible = AiCoachPracticeManager.hasPracticeGroupDetails()
    if(shouldVisible != isVisible) {
        isVisible = shouldVisible
        if(isVisible){
            if(rotationAnimator == null) {
                val objectAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
                    duration = 1500
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }
                rotationAnimator = objectAnim
            }
            // Only an ObjectAnimator is started or cancelled; any other value in rotationAnimator
            // is left alone.
            val animator = rotationAnimator as? ObjectAnimator
            animator?.start()
        } else {
            val animator = rotationAnimator as? ObjectAnimator
            animator?.cancel()
        }
    }
}

/**
 * Downloads the practice's shared video, then opens the share screen with the local file path.
 */
fun OverlayTrackingActivity.shareSwingVideo(practice2: Practice2, practiceGroupDetail: PracticeGroupDetail) {
    downloadAndShare(this, practice2) { videoFilePath ->
        startShareActivity(this, practice2, practiceGroupDetail, videoFilePath)
    }
}

// Downloads the shared video while showing a progress dialog, then hands the local path to the callback
private fun downloadAndShare(activity: OverlayTrackingActivity, practice: Practice2, function: (String) -> Unit) {
    // The progress dialog is kept as a tag on activity.container, so later downloads in the same
    // activity reuse one dialog instead of stacking new ones.
    var dialog: AiCoachProgressDialog? = AppUtils.castOrNull(activity.container.getTag(ViewIds.progressDialogTag), AiCoachProgressDialog::class.java)

    downloadVideo(practice.sharedVideoId, downloadPercentageCallback = { percentage ->
        if (AppUtil.isNotTablet(activity)) return@downloadVideo

        postDelayedBlock(0){
            if (dialog==null) {
                dialog = AiCoachProgressDialog(activity)
                activity.container.setTag(ViewIds.progressDialogTag, dialog)
            }

            dialog?.show()
            dialog?.setPercentage(percentage.toFloat())
        }
    }, fileNotAvailableCallback = {
        dialog?.dismiss()
        ToastUtil.showToastResource(StringIds.videoDownloadFailed)
    }) { videoFilePath ->
        ThreadUtils.runOnMainThread {
            // Completion is moved to the main thread, so the dialog is dismissed and the caller's
            // callback can start an activity from there.
            dialog?.dismiss()
            function(videoFilePath)
        }
    }
}

private fun startShareActivity(activity: OverlayTrackingActivity, practice: Practice2,
                                       practiceGroupDetail: PracticeGroupDetail, videoFilePath: String) {

    // Bundles the practice, its group key and the downloaded file path into the share model.
    ShareActivity.start(activity, ShareSwingVideo(practice,
        practiceGroupDetail.practiceGroup.groupKey, videoFilePath))
}

/**
 * Division truncates at each step. For example, 3723500 ms gives 3723 s: seconds 3, minutes 2,
 * hours 1, which formats as "1:02:03". Under an hour the hours field is dropped, so 125000 ms
 * gives "02:05".
 */
fun formatDuration(timeMs: Int): String {
    var totalSeconds = timeMs / 1000

    val seconds = totalSeconds % 60
    totalSeconds /= 60
    val minutes = totalSeconds % 60
    totalSeconds /= 60
    val hours = totalSeconds

    // Formatter appends to its buffer, so without this reset each result would carry the earlier
    // ones in front of it.
    formatBuilder.setLength(0)
    return if (hours > 0){
        formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else{
        return formatter.format("%02d:%02d", minutes, seconds).toString()
    }
}

// Returns -1 when the layout manager is not a LinearLayoutManager
fun RecyclerView.getHorizontalScrollOffset(): Int {
    val layoutManager = layoutManager
    return if (layoutManager is LinearLayoutManager) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstView: View? = layoutManager.findViewByPosition(firstVisiblePosition)
        if (firstView != null) {
            // Treats every item as having the first visible item's width. For example, position 3,
            // width 200 and left -50 give 3*200+50 = 650 px; the result is 0 when that position
            // has no attached view.
            firstVisiblePosition * firstView.width - firstView.left
        } else 0

    } else -1
}

/**
 * If every permission is already granted, onSuccess runs at once and no dialog appears. Otherwise
 * a CoachFeature whose dialogRequestCode equals the given code gets a PermissionRationaleDialog;
 * any other code gets a PermissionRequestDialog. In both cases the system request starts only from
 * the dialog's action, request0. Integer.MIN_VALUE means no code was given, and the map code of
 * the first missing permission is used instead.
 */
fun BaseActivity.requestPermissionsWithDialog(permissions: List<String>,
                                 dialogRequestCode: Int = Integer.MIN_VALUE,
                                 onFailed: ((List<String>) -> Unit)? = null,
                                 onSuccess: () -> Unit) {

    val permissionList = permissions
        .filter { !hasPermission(it) }
    if (permissionList.sizeOrZero() == 0) {
        onSuccess()
        return
    }

    // A local function capturing the filtered list and callbacks, handed to either dialog as its
    // action.
    fun request0() {
        val code = if (dialogRequestCode == Integer.MIN_VALUE) permissionRequestCodes.get(permissionList[0])!! else dialogRequestCode
        requestPermissionsInternal(this, code, permissionList, onFailed, onSuccess)
    }

    val coachFeature = CoachFeature.values()
        .filter {
            it.dialogRequestCode == dialogRequestCode
        }
        .firstOrNull()


    if(coachFeature != null){
        PermissionRationaleDialog(this, coachFeature, ::request0).show()
    } else {
        val requestCode = if(dialogRequestCode == Integer.MIN_VALUE){
            permissionRequestCodes.get(permissionList[0])!!
        } else {
            dialogRequestCode
        }

        PermissionRequestDialog(this, requestCode, this).setOnSettingsClick(::request0).build().show()
    }
}

/**
 * Passes the missing permissions to PermissionUtils as an array and sends its result map to
 * handlePermissionResults.
 */
private fun requestPermissionsInternal(activity: BaseActivity, dialogRequestCode: Int,
                               permissionList: List<String>,
                               onFailed: ((List<String>) -> Unit)?,
                               onSuccess: () -> Unit) {

    PermissionUtils.requestPermissions(activity, dialogRequestCode, permissionList.toTypedArray()) {
        handlePermissionResults(onFailed, onSuccess, it)
    }
}

private fun handlePermissionResults(onFailed: ((List<String>) -> Unit)?,
                                            onSuccess: () -> Unit,
                                            permissionsResult: Map<String, Boolean>) {
    // Keeps the permissions reported false. For example, {CAMERA=true, RECORD_AUDIO=false} sends
    // [RECORD_AUDIO] to onFailed; an empty map counts as success. When any permission is denied
    // and onFailed is null, neither callback runs.
    val failedResults = permissionsResult
        .map {
            if(!it.value) it.key else null
        }
        .filterNotNull()

    if(failedResults.sizeOrZero() > 0) {
        onFailed?.invoke(failedResults)
    } else {
        onSuccess()
    }
}

fun Context.hasPermission(permission: String): Boolean {
    return PermissionUtils.isPermissionGranted(this, permission)
}

/**
 * Returns an extractor with the first video track selected. Any Throwable from opening the source
 * or selecting the track is printed and swallowed, so the extractor is returned even then. The
 * caller owns it and must release it.
 */
fun createVideoExtractor(path: String): MediaExtractor {
    val extractor = MediaExtractor()
    try{
        val videoUri = FileUtil.getUriForPath(ProcessUtils.getApplication(), path)
        extractor.setDataSource(ProcessUtils.getApplication(), videoUri, null)
        val trackIndex = extractor.findVideoTrack()
        extractor.selectTrack(trackIndex)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return extractor
}

fun getCacheFilePath(fileName: String): String {
    // Only builds a path under the feed post directory; it neither creates nor checks the file.
    return FeedUtil.getPostFeedDir().absolutePath + File.separator + fileName
}

// Practices whose swing score result contains a plan of the same type
fun PracticeGroupDetail.filterPracticesByPlan(plan: SwingImprovementPlan): List<Practice2> {
    val practices = this.practices
    val filteredPractices = mutableListOf<Practice2>()

    // The break adds each practice at most once even when several of its plans match, and the
    // order of practices is kept.
    practices.forEach {practice ->
        val plans = practice.swingScoreResult.plans
        for(practicePlan in plans){
            if(practicePlan.typeId == plan.typeId){
                filteredPractices.add(practice); break
            }
        }
    }

    return filteredPractices
}

/**
 * Returns -1 when the file has no readable video track or its format has no "frame-count" entry.
 */
fun getFrameCount(videoFilePath: String): Int {
    return getVideoTrackFormat(videoFilePath)?.let {
        if(it.containsKey("frame-count")){
            it.getInteger("frame-count")
        } else {
            -1
        }
    } ?: -1
}

/**
 * Falls back to 24 both when no video track format can be read and when the format has no frame
 * rate.
 */
fun getFrameRate(videoFilePath: String): Int {
    return getVideoTrackFormat(videoFilePath)?.let {
        if(it.containsKey(MediaFormat.KEY_FRAME_RATE)){
            it.getInteger(MediaFormat.KEY_FRAME_RATE)
        } else {
            24
        }
    } ?: 24
}

fun getVideoTrackFormat(videoFilePath: String): MediaFormat? {
    // Checked before any extractor exists, so a missing or empty file returns null with nothing to
    // release.
    if(!AppUtils.isNonEmptyFile(File(videoFilePath))) return null

    val extractor = MediaExtractor()
    val videoUri = FileUtil.getUriForPath(ProcessUtils.getApplication(), videoFilePath)

    // An IOException from setDataSource gives null. The extractor is released in every path,
    // after the format has been read.
    return try{
        extractor.setDataSource(ProcessUtils.getApplication(), videoUri, null)
        // takeIf turns the -1 "no video track" result into null, so selectTrack and getTrackFormat
        // only ever see a real index.
        extractor.findVideoTrack().takeIf { it >= 0 }
            ?.also { index -> extractor.selectTrack(index) }
            ?.let { index -> extractor.getTrackFormat(index) }
    } catch (e: IOException){
        e.printStackTrace()
        null
    } finally {
        extractor.release()
    }

}

fun startNewAssessment(context: Context,
                       source: StatisticsUtil.ClickStartNewAssessmentSource,
                       premiumSource: StatisticsUtil.PremiumSource = StatisticsUtil.PremiumSource.None,
                       needGotoAiCoach: Boolean = false) {

    // Only a non-premium user with needGotoAiCoach set is sent to the AI coach screen; premium
    // users always reach the camera.
    if (!IabManager.instance.isPremium && needGotoAiCoach){
        AiCoachActivity.start(context as OverlayTrackingActivity, "sub_page_in_ai_coach")
        return
    }

    SwingAnalyzeCameraActivity.start(context as OverlayTrackingActivity, source, premiumSource)
}

fun showSwingPlan(context: Context, plan: SwingImprovementPlan,
                  isMainPlanStyle: Boolean = false,
                  isEnableSetCurrentPlan: Boolean = false,
                  isPersonalSwing: Boolean = true){

    // Only personal-swing plans require premium; other plans open the detail dialog for everyone.
    if (!IabManager.instance.isPremium && isPersonalSwing) {
        SwingBuyPremiumActivity.start(context as OverlayTrackingActivity, StatisticsUtil.PremiumSource.AiCoachVideo_DrillPlan)
        return
    }

    ImprovementPlanDetailDialog(context as OverlayTrackingActivity, plan, isMainPlanStyle, isEnableSetCurrentPlan, personalSwing = isPersonalSwing).show()
}


/**
 * Unlike requestPermissionsWithDialog, no dialog is shown: the system is asked directly, and a
 * listener kept in overlayTags waits for the matching result.
 */
fun OverlayTrackingActivity.requestPermissionsIfNeeded(permissions: List<String>,
                               onFailed: ((List<String>) -> Unit)?,
                               onSuccess: () -> Unit) {

    val permissionList = permissions
        .filter { !hasPermission(it) }

    if (permissionList.sizeOrZero() == 0) {
        onSuccess()
        return
    }

    // A freshly generated code lets the listener tell this request apart from others pending at
    // the same time.
    val requestCode = ViewUtils.generateId()
    // One-shot listener, removed again once the matching result arrives
    overlayTags.add(object : ActivityCompat.OnRequestPermissionsResultCallback {
        override fun onRequestPermissionsResult(resultRequestCode: Int, requestedPermissions: Array<out String>, grantResults: IntArray) {
            // Results for other request codes belong to other listeners and are ignored.
            if(requestCode != resultRequestCode) return

            overlayTags.remove(this)
            // Re-reads the real grant state instead of grantResults, so this list holds the
            // permissions that are still missing. For example, granting CAMERA but not
            // RECORD_AUDIO sends [RECORD_AUDIO] to onFailed; empty result arrays with nothing
            // missing send the whole list.
            val allowedPermissions = permissionList.filter { !hasPermission(it) }

            if(grantResults.isEmpty() || requestedPermissions.isEmpty() ||
                allowedPermissions.sizeOrZero() > 0) {
                onFailed?.invoke(if(allowedPermissions.sizeOrZero() > 0) allowedPermissions else permissionList)
            } else {
                onSuccess()
            }
        }
    })

    ActivityCompat.requestPermissions(
        this,
        permissionList.toTypedArray(),
        requestCode)
}

// Index of the first video track, or -1 if there is none
fun MediaExtractor.findVideoTrack(): Int {
    // A linear scan matching "video/" anywhere in each track's MIME type; the first match wins.
    val trackCount = trackCount
    for(i in 0 until trackCount){
        val mediaFormat = getTrackFormat(i)
        val mimeType = mediaFormat.getString(MediaFormat.KEY_MIME)!!

        if(mimeType.contains("video/")){
            return i
        }
    }
    return -1
}

/**
 * The helpers above under one name, as Java code and older callers reach them
 * (`CameraVideoUtils.formatDuration(ms)`); each member hands over to the function of the same name.
 */
object CameraVideoUtils {
    @JvmStatic
    fun styleButton(button: DrawableCenterTextView, style: Int) = button.styleButton(style)

    @JvmStatic
    fun updateRotationAnimation(binding: ImageOnlyBinding) = binding.updateRotationAnimation()

    @JvmStatic
    fun shareVideo(activity: OverlayTrackingActivity, practice2: Practice2, practiceGroupDetail: PracticeGroupDetail) =
        activity.shareSwingVideo(practice2, practiceGroupDetail)

    /**
     * Fully qualified because inside this object the bare name would call this member itself.
     */
    @JvmStatic
    fun formatDuration(timeMs: Int): String = com.raldalin.i8birdies.improve.aicoach.camera.formatDuration(timeMs)

    @JvmStatic
    fun getHorizontalScrollOffset(recyclerView: RecyclerView): Int = recyclerView.getHorizontalScrollOffset()

    /**
     * Never passes dialogRequestCode, so the request code always comes from the map lookup for the
     * first missing permission.
     */
    @JvmStatic
    @JvmOverloads
    fun requestPermissionsWithDialog(activity: BaseActivity, permissions: List<String>,
                                     onFailed: ((List<String>) -> Unit)? = null, onSuccess: () -> Unit) =
        activity.requestPermissionsWithDialog(permissions, onFailed = onFailed, onSuccess = onSuccess)

    @JvmStatic
    fun requestPermissions(activity: BaseActivity, permissions: List<String>,
                           onDenied: ((List<String>) -> Unit)? = null, onGranted: () -> Unit) =
        activity.requestPermissionsWithDialog(permissions, onFailed = onDenied, onSuccess = onGranted)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

    @JvmStatic
    fun createVideoExtractor(path: String): MediaExtractor = com.raldalin.i8birdies.improve.aicoach.camera.createVideoExtractor(path)

    @JvmStatic
    fun getCacheFilePath(fileName: String): String = com.raldalin.i8birdies.improve.aicoach.camera.getCacheFilePath(fileName)

    @JvmStatic
    fun filterPracticesByPlan(detail: PracticeGroupDetail, plan: SwingImprovementPlan): List<Practice2> =
        detail.filterPracticesByPlan(plan)

    @JvmStatic
    fun getFrameCount(videoFilePath: String): Int = com.raldalin.i8birdies.improve.aicoach.camera.getFrameCount(videoFilePath)

    @JvmStatic
    fun getFrameRate(videoFilePath: String): Int = com.raldalin.i8birdies.improve.aicoach.camera.getFrameRate(videoFilePath)

    @JvmStatic
    fun getVideoTrackFormat(videoFilePath: String): MediaFormat? =
        com.raldalin.i8birdies.improve.aicoach.camera.getVideoTrackFormat(videoFilePath)

    @JvmStatic
    @JvmOverloads
    fun startNewAssessment(context: Context,
                           source: StatisticsUtil.ClickStartNewAssessmentSource,
                           premiumSource: StatisticsUtil.PremiumSource = StatisticsUtil.PremiumSource.None,
                           needGotoAiCoach: Boolean = false) =
        com.raldalin.i8birdies.improve.aicoach.camera.startNewAssessment(context, source, premiumSource, needGotoAiCoach)

    /**
     * Opens the drill plan to practise: its detail sheet, from which its videos are played (or the
     * premium page for a non-premium user). [showGuide] and [hasNext] change nothing yet.
     */
    @JvmStatic
    fun startPlanPractice(context: Context, plan: SwingImprovementPlan, showGuide: Boolean = false, hasNext: Boolean = false) =
        showSwingPlan(context, plan)

    /**
     * Opens a plan picked from a plan list in its detail sheet: a plan from the history is not the
     * main plan; [canSetCurrent] offers making it the current plan.
     */
    @JvmStatic
    fun openPracticeVideo(context: Context, plan: SwingImprovementPlan, fromHistory: Boolean = false, canSetCurrent: Boolean = false) =
        showSwingPlan(context, plan, isMainPlanStyle = !fromHistory, isEnableSetCurrentPlan = canSetCurrent)
}

/** The name the sharing and calendar code reaches these helpers by (cache paths, permissions). */
typealias ImageStorage = CameraVideoUtils
