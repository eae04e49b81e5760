/*
 * Downloads 3D green models and 2D green metadata through one disk-cached downloader. It also
 * holds shared pieces for the green screens: preference keys, sample course and club ids that
 * depend on the environment, a heat-map gradient and a tutorial that is shown once. A hole request
 * runs meta file, then hole entry, then glb model, then background downloads of the other holes'
 * models. Every failure on that path ends in onHoleModelRequested. Model and meta paths get the
 * user's token through buildAuthorizedUrl, while the 2D meta calls load their URLs as given.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.cache.DiskCache
import app.elevation.DigitalCaddyHelper
import app.resources.AppGlobals
import app.resources.ResourceIds4
import app.resources.ServerConfig
import app.util.JsonSerializer
import app.util.ThreadUtils
import com.selvoza.framework.getActivity
import com.selvoza.framework.isReadableFile
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.loader.LoadedFrom
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Green3DMediaType
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiServerUrl
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.util.DisplayUtil
import java.io.File
import java.net.URLEncoder

object Green3DManager {

    private const val LOG_TAG = "Green3DManager"

    val heatmapSelectPrefs = SharedPreferencesManager.PrefKey.ofBoolean(
        "userManager.user",
        "green_heatmap_select_sp"
    )

    /** Whether the 2D green (heat map) is selected on the GPS screen. */
    private val green2dSelectedPrefs = SharedPreferencesManager.PrefKey.ofBoolean(
        "userManager.user",
        "green_2d_selected_sp"
    )

    fun heatmapSelectKey(): SharedPreferencesManager.PrefKey = heatmapSelectPrefs

    fun green2dSelectedKey(): SharedPreferencesManager.PrefKey = green2dSelectedPrefs

    /**
     * Read once, when the object is first used. After showTutorial sets it and stores it, later
     * calls return false in this process and in later ones.
     */
    private var tutorialShown = SharedPreferencesManager.instance.getBoolean2(DigitalCaddyHelper.greenMapsGuideShowed)

    /**
     * The getter runs on every access, so the id always matches the server environment current at
     * that moment, and the same holds for sampleClubId.
     */
    val sampleCourseId: CourseId
        get() = if (ApiServerUrl.isProd(AppGlobals.getServerEnvironment())) {
            CourseId("45a89ba0-86c3-11e4-8f92-020000005b00")
        } else {
            CourseId("53bccf60-6dae-11e8-b410-0680a328ea36")
        }

    val sampleClubId: ClubId
        get() = if (ApiServerUrl.isProd(AppGlobals.getServerEnvironment())) {
            ClubId("8a949e10-86ac-11e4-8c28-020000005b00")
        } else {
            ClubId("889d8900-86ac-11e4-8c28-020000005b00")
        }

    /**
     * Sixteen color stops run from red at the top to blue at the bottom. This is one shared
     * drawable, so bounds or alpha set by one view carry over to every other view that uses it.
     */
    val heatmapGradient: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            Color.parseColor("#CA253C"),
            Color.parseColor("#EB3B2A"),
            Color.parseColor("#EF4123"),
            Color.parseColor("#F2451D"),
            Color.parseColor("#E36626"),
            Color.parseColor("#E8862A"),
            Color.parseColor("#E5A129"),
            Color.parseColor("#E1CF24"),
            Color.parseColor("#9AE639"),
            Color.parseColor("#4FE670"),
            Color.parseColor("#3ADE8A"),
            Color.parseColor("#1AD7C6"),
            Color.parseColor("#0BBBCA"),
            Color.parseColor("#1C9AD9"),
            Color.parseColor("#126ED4"),
            Color.parseColor("#1640C5")
        )
    ).apply {
        shape = GradientDrawable.RECTANGLE
    }

    /**
     * The size passed is 1 shl 30 = 1,073,741,824 in production and 300 * (1 shl 20) = 314,572,800
     * otherwise. Every model and meta download in this object goes through this cache.
     */
    val downloader: Downloader = Downloader.create(
        DiskCache(
            "green3d/",
            if (ServerConfig.isProduction) 1 shl 30 else 300 * (1 shl 20)
        )
    )

    /**
     * Returns false when the tutorial was already shown or the target is INVISIBLE or GONE. The
     * flag is set and stored before the guide appears, so a guide that fails or is dismissed is
     * not offered again. The 50 ms post runs the guide after this call has returned true. The
     * default clickCallback clicks the target itself.
     */
    fun showTutorial(context: Context, target: View, anchor: View, clickCallback: () -> Unit = { clickView(target) }, onDismiss: Function1<Boolean, Unit>? = null): Boolean {
        if (tutorialShown || target.visibility != View.VISIBLE) {
            return false
        }

        tutorialShown = true
        SharedPreferencesManager.instance.put(DigitalCaddyHelper.greenMapsGuideShowed, tutorialShown)
        ThreadUtils.postDelayed({ Green3DManager.showGpsTutorial(target, clickCallback, context, anchor, onDismiss) }, 50L)
        return true
    }

    /** The green tutorial once (see [showTutorial]); true when it was scheduled. */
    fun showGuideIfNeeded(context: Context, target: View, anchor: View, clickCallback: () -> Unit, onDismiss: ((Boolean) -> Unit)?): Boolean =
        showTutorial(context, target, anchor, clickCallback, onDismiss)

    /** The green tutorial once, clicking the target when done (see [showTutorial]). */
    fun showGuide(context: Context, target: View, anchor: View, onDismiss: ((Boolean) -> Unit)? = null): Boolean =
        showTutorial(context, target, anchor, onDismiss = onDismiss)

    private fun clickView(view: View) {
        view.performClick()
    }

    /**
     * Builds a single guide item pointing at view and shows it under the "greenMapsGuide" key. The
     * activity found from context must be a BaseActivity or null, or the cast throws.
     */
    private fun showGpsTutorial(view: View, clickCallback: () -> Unit, context: Context, anchor: View, onDismiss: Function1<Boolean, Unit>?) {
        val yk = ResourceIds4.yk
        val xk = ResourceIds4.xk
        val wk = ResourceIds4.wk
        val bundle = Bundle()
        bundle.putString("context", "Master the Green")
        val guide = DisplayUtil.createGuideItem(
            view,
            null,
            "view_gps_tutorial",
            bundle,
            yk,
            xk,
            0,
            0,
            wk,
            0,
            Gravity.BOTTOM,
            5,
            null,
            0,
            null,
            clickCallback
        )
        DisplayUtil.showGuide(getActivity(context) as BaseActivity?, "greenMapsGuide", listOf(guide), anchor, onDismiss)
    }

    /**
     * Returns silently when the course id, club or course is missing. A disabled hole gets
     * onHoleModelReleased with the unconverted startHoleIndex. Every other outcome arrives through
     * the callbacks that downloadFile chains together.
     */
    fun downloadHoleModels(scoringContext: ScoringContext, startHoleIndex: Int, isSampleData: Boolean, listener: Green3DListener?) {
        val courseId = scoringContext.courseId ?: return
        val club = scoringContext.club2 ?: return
        val course = club.getCourse(courseId) ?: return

        if (!isGreen3DHoleEnabled(course, startHoleIndex)) {
            JkLog.logMessageWithTag(LOG_TAG, "downLoadGreen3DModels hole#$startHoleIndex: disabled")
            listener?.onHoleModelReleased(course.id, startHoleIndex)
            return
        }

        // The enabled check above uses startHoleIndex, but from here on only the raw index is
        // used, both for lookups and for every listener call.
        val rawHoleIndex = scoringContext.getRawHoleIndex(startHoleIndex)
        val middleGreenPoint = scoringContext.getHoleMiddleGreenPoint(rawHoleIndex)
        val metaUrl = club.getGreen3DMetaUri(course)

        downloadFile(metaUrl, { metaFile -> onHoleMetaLoaded(rawHoleIndex, middleGreenPoint, listener, courseId, club, course, isSampleData, metaFile) },
            { notifyMetaFailed(listener, courseId, rawHoleIndex) })
    }

    /**
     * A JSON parse error is swallowed and treated like a missing hole. Both cases report
     * onHoleModelRequested, the same call used when a download fails.
     */
    private fun onHoleMetaLoaded(rawHoleIndex: Int, middleGreenPoint: GeoPoint?, listener: Green3DListener?, courseId: CourseId, club: Club2, course: Course2, useSampleCourse: Boolean, metaFile: File) {
        val json = metaFile.readText(Charsets.UTF_8)
        val metaData = runCatching { JsonSerializer.INSTANCE.gson.fromJson<Green3DCourseMetaData>(json, Green3DCourseMetaData::class.java) }.getOrNull()
        val holeInfo = metaData?.getHole(rawHoleIndex, middleGreenPoint)
        if (holeInfo == null) {
            JkLog.logInfo(LOG_TAG, "!!! no meta data for hole $rawHoleIndex")
            listener?.onHoleModelRequested(courseId, rawHoleIndex)
        } else {
            val modelUrl = club.getGreen3DUri(course, holeInfo.resourceName, Green3DMediaType.glb)
            downloadFile(modelUrl, { model -> onModelLoaded(listener, courseId, rawHoleIndex, holeInfo, useSampleCourse, metaData, club, course, model) },
                { notifyModelFailed(listener, courseId, rawHoleIndex) })
        }
    }

    /**
     * The listener hears about the model before any prefetching starts. Sample data stops here, so
     * only the requested hole is downloaded. metaData is non-null on this path because holeInfo
     * was taken from it.
     */
    private fun onModelLoaded(listener: Green3DListener?, courseId: CourseId, rawHoleIndex: Int, holeInfo: Green3DMeHoleInfoV2, useSampleCourse: Boolean, metaData: Green3DCourseMetaData?, club: Club2, course: Course2, model: File) {
        listener?.onHoleModelLoaded(courseId, rawHoleIndex, holeInfo.meta_3d, model)

        if (useSampleCourse) {
            return
        }
        // Request the models for the remaining holes.
        metaData!!.holes.forEach { otherHoleInfo ->
            if (holeInfo != otherHoleInfo) {
                val modelUrl = club.getGreen3DUri(course, otherHoleInfo.resourceName, Green3DMediaType.glb)
                downloadFile(modelUrl)
            }
        }
    }

    private fun notifyModelFailed(listener: Green3DListener?, courseId: CourseId, rawHoleIndex: Int) {
        listener?.onHoleModelRequested(courseId, rawHoleIndex)
    }

    private fun notifyMetaFailed(listener: Green3DListener?, courseId: CourseId, rawHoleIndex: Int) {
        listener?.onHoleModelRequested(courseId, rawHoleIndex)
    }

    /**
     * Both callbacks are optional; downloadFile(modelUrl) leaves both out and only fills the
     * cache.
     */
    private fun downloadFile(path: String, successCallback: ((File) -> Unit)? = null, failCallback: (() -> Unit)? = null) {
        val url = buildAuthorizedUrl(path)
        // The query carries the user's token, so it is left out of the log.
        JkLog.logMessageWithTag(LOG_TAG, "download url=${url.substringBefore('?')}")
        downloader.load(url, ModelDownloadListener(path, successCallback, failCallback))
    }

    /**
     * When scoringContext or its URL is null, the callback gets null at once on the calling
     * thread. Otherwise it gets exactly one result, a file or null, from MetaDownloadListener.
     */
    fun downloadRoundMeta(scoringContext: ScoringContext?, callback: (metaFile: File?) -> Unit) {
        val url = scoringContext?.let { it.getGreen2DMetaUrl() }
        if (url == null) {
            callback(null)
            return
        }

        downloader.load(url, MetaDownloadListener(callback))
    }

    /**
     * Same contract as downloadRoundMeta, but the URL comes from the club's layout meta for
     * courseId.
     */
    fun downloadLayoutMeta(club: ClubBrief2?, courseId: CourseId?, callback: (metaFile: File?) -> Unit) {
        val url = club?.let { it.getLayout2DMetaUrl(courseId) }
        if (url == null) {
            callback(null)
            return
        }

        downloader.load(url, LayoutMetaDownloadListener(callback))
    }

    /**
     * Appends the query only when both dataPackage and token exist; otherwise it returns base plus
     * path. For example, token "a b" yields base + path + "?token=a+b&key=…", because URLEncoder
     * turns a space into '+'. The key is the encrypted API time, worked out outside runCatching,
     * so only a formatting or encoding error falls back to the URL without a query.
     */
    fun buildAuthorizedUrl(url: String): String {
        var fullUrl = CommonApiRequestUtil.getApiBaseUrl() + url
        return UserManager.instance.let { um ->
            val dp = um.dataPackage
            if (dp == null) {
                fullUrl
            } else {
                val token = um.token
                if (token == null) {
                    fullUrl
                } else {
                    val key = dp.encryptString(CommonApiRequestUtil.getApiTime().toString())
                    runCatching {
                        val suffix = String.format("?token=%s&key=%s", URLEncoder.encode(token, "UTF-8"), URLEncoder.encode(key, "UTF-8"))
                        fullUrl += suffix
                        fullUrl
                    }.getOrDefault(fullUrl)
                }
            }
        }
    }

    /**
     * A file that loads but is not readable counts as a failure, so failCallback also covers a bad
     * cache entry. Progress events are ignored.
     */
    class ModelDownloadListener(private val path: String, private val successCallback: ((File) -> Unit)?, private val failCallback: (() -> Unit)?) : Downloader.LoadListener {
        override fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {
            if (file.isReadableFile()) {
                JkLog.logMessageWithTag(LOG_TAG, "download path=$path: success")
                successCallback?.invoke(file)
            } else {
                JkLog.logMessageWithTag(LOG_TAG, "download path=$path: failed")
                failCallback?.invoke()
            }
        }

        override fun onProgress(uri: String, downloadedBytes: Long, totalSize: Long) {}

        override fun onError(uri: String, e: Exception?) {
            JkLog.logMessageWithTag(LOG_TAG, "download path=$path: failed")
            failCallback?.invoke()
        }
    }

    /**
     * Every outcome calls callback exactly once: with the file when it is readable, and with null
     * when it is unreadable or on error.
     */
    class MetaDownloadListener(private val callback: (metaFile: File?) -> Unit) : Downloader.LoadListener {
        override fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {
            if (file.isReadableFile()) {
                callback(file)
            } else {
                callback(null)
            }
        }

        override fun onProgress(uri: String, downloadedBytes: Long, totalSize: Long) {}

        override fun onError(uri: String, e: Exception?) {
            JkLog.logInfoMessage("Failed to download green2D meta: $uri\nException: $e")
            callback(null)
        }
    }

    /**
     * Same contract as MetaDownloadListener; only the logged error message differs.
     */
    class LayoutMetaDownloadListener(private val callback: (metaFile: File?) -> Unit) : Downloader.LoadListener {
        override fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {
            if (file.isReadableFile()) {
                callback(file)
            } else {
                callback(null)
            }
        }

        override fun onProgress(uri: String, downloadedBytes: Long, totalSize: Long) {}

        override fun onError(uri: String, e: Exception?) {
            JkLog.logInfoMessage("Failed to download layout2D meta: $uri\nException: $e")
            callback(null)
        }
    }
}
