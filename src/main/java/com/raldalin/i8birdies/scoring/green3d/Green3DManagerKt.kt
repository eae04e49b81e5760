/*
 * Resolves 2D green and layout meta, image URLs and 2D/3D enablement for a round's ScoringContext
 * or a course. Suspend functions turn callback-based work into coroutines with
 * suspendCancellableCoroutine: meta downloads through Green3DManager finish in
 * Green2DMetaFileReader or LayoutMetaFileReader, club lookups go through the API request, and
 * bitmaps load through Glide. Green 2D meta is cached on ScoringContext.green2DMeta by the reader,
 * and layout meta on layout2DMeta by getLayout2DMeta. Enablement checks read Course2 flags,
 * revisions and disabledGreen3DHoleNumbers. Several JvmName aliases expose the same checks under
 * distinct JVM names for Java callers.
 */
@file:JvmName("Green3DManagerKt")

package com.raldalin.i8birdies.scoring.green3d

import activityresult.ClubCourseUtils
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selvoza.framework.DownloadUrl
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import app.geo.distanceInMiles
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.util.ThreadUtils

/**
 * Null when no resource name matches or there is no club2; otherwise the course's image URI for
 * that resource name is passed through buildAuthorizedUrl.
 */
suspend fun ScoringContext?.getGreen2DImageUrl(holeNum: Int): String? {
    val resourceName = getGreen2DResourceName(holeNum) ?: return null
    return this?.club2?.run { getGreen2DImageUri(getCourse(this@getGreen2DImageUrl.courseId), resourceName) }?.let { Green3DManager.buildAuthorizedUrl(it) }
}

/**
 * Exactly one meta entry with hole_number == holeNum is used directly. With zero or several
 * matches, the candidate whose GreenCenter is nearest to the hole's middle green point wins. For
 * example, two entries for hole 3 resolve to the one whose center is closer. With no match at all,
 * every entry in the meta competes.
 */
suspend fun ScoringContext?.getGreen2DResourceName(holeNum: Int): String? {
    val green2DMeta = get2DGreenMeta() ?: return null
    val matchedHoleMeta = green2DMeta.holes?.filter { it.hole_number == holeNum }
    val green2DImageMetaInfo = if (matchedHoleMeta.isNullOrEmpty() || matchedHoleMeta.size > 1) {
        // If the hole or its green point cannot be found, the origin is used, so the choice
        // becomes "nearest to (0, 0)".
        val greenGeoPoint = this?.getHoleMiddleGreenPoint(holeNum) ?: GeoPoint(0.0, 0.0)
        // distance between the meta entry's green center (origin when missing) and the hole's middle green point
        val getDistance = fun(info: ScoringContext.Green2DImageMetaInfo): Float {
            val locations = info.locations
            // Only the first location typed GreenCenter counts; an entry without one is measured
            // from the origin.
            val greenCenter = locations.firstOrNull {
                it.location_type == "GreenCenter"
            }?.toGeoPoint() ?: GeoPoint(0.0, 0.0)
            return greenCenter.distanceInMiles(greenGeoPoint)
        }
        // An empty match list falls back to every entry in the meta, so the nearest one is used.
        (if (matchedHoleMeta.isNullOrEmpty()) green2DMeta.holes else matchedHoleMeta)?.minByOrNull { getDistance(it) }
    } else {
        matchedHoleMeta.first()
    }
    return green2DImageMetaInfo?.resource_name?.toString()
}

/**
 * Looks up the hole through ClubCourseUtils and takes its middle green point for the default green
 * name.
 */
fun ScoringContext.getHoleMiddleGreenPoint(holeNum: Int): GeoPoint? {
    return ClubCourseUtils.getHole(club2, courseId, holeNum)?.getMiddleGreenGeoPoint(getGreenNameDefault())
}

/**
 * Exactly two coordinates are required and are passed in stored order. For example, [a, b] gives
 * GeoPoint(a, b), while one or three values give null.
 */
fun ScoringContext.Green2DLocation.toGeoPoint(): GeoPoint? {
    return if (coordinates != null && coordinates.size == 2) {
        GeoPoint(coordinates[0], coordinates[1])
    } else {
        null
    }
}


/**
 * Runs on the IO dispatcher. A cached green2DMeta is returned directly. Otherwise the coroutine
 * suspends until Green2DMetaFileReader caches the parsed meta and resumes it. If the caller is
 * cancelled first, the reader sees the cancelled continuation and skips resuming.
 */
suspend fun ScoringContext?.get2DGreenMeta(): ScoringContext.Green2DImageMeta? = withContext(Dispatchers.IO) {
    val context = this@get2DGreenMeta
    if (context == null) {
        null
    } else if (context.green2DMeta != null) {
        context.green2DMeta
    } else {
        suspendCancellableCoroutine<ScoringContext.Green2DImageMeta?> {
            Green3DManager.downloadRoundMeta(context, Green2DMetaFileReader(it, context))
        }
    }
}

suspend fun ScoringContext?.getLayout2DMeta(): ScoringContext.Green2DImageMeta? = if (this == null) {
    null
} else {
    // After the fetch, the field is assigned only if it is still null, and the field is what gets
    // returned. When two calls overlap, the first stored value therefore wins.
    layout2DMeta ?: fetchLayout2DMeta(club2, courseId).let {
        if (layout2DMeta == null) {
            layout2DMeta = it
        }
        layout2DMeta
    }
}

/**
 * Returns null when the course is not found or has a null or empty green2DRevision, because
 * course?.green2DRevision is null in both cases.
 */
fun ScoringContext.getGreen2DMetaUrl(): String? {
    val course = club2.getCourse(courseId)
    if (course?.green2DRevision.isNullOrEmpty()) {
        return null
    }

    return if (course == null) {
        null
    } else {
        Green3DManager.buildAuthorizedUrl(club2.getGreen2DMetaUri(course))
    }
}

/**
 * Not cached here; each call downloads again. LayoutMetaFileReader always resumes with a non-null
 * meta, empty when the file is missing or unparsable.
 */
suspend fun fetchLayout2DMeta(club: ClubBrief2?, courseId: CourseId?): ScoringContext.Green2DImageMeta? = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine<ScoringContext.Green2DImageMeta?> {
        Green3DManager.downloadLayoutMeta(club, courseId, LayoutMetaFileReader(it, club, courseId))
    }
}

/**
 * Same rule as getGreen2DMetaUrl, but keyed on layout2DRevision and taking the course id
 * explicitly.
 */
fun ClubBrief2.getLayout2DMetaUrl(courseId: CourseId?): String? {
    if (courseId == null) {
        return null
    }
    val course = getCourse(courseId)

    if (course?.layout2DRevision.isNullOrEmpty()) {
        return null
    }

    return if (course == null) {
        null
    } else {
        Green3DManager.buildAuthorizedUrl(getLayout2DMetaUri(course))
    }
}

/**
 * The hole number is passed as its decimal string. The result is null when the brief, the course
 * id or the course is missing.
 */
fun ClubBrief2?.getLayout2DImageUrlForHole(hole: Int, courseId: CourseId?): String? {
    if (courseId == null) {
        return null
    }

    val uri = this?.let { brief ->
        val course = brief.getCourse(courseId)
        course?.let {
            brief.getLayout2DImageUri(it, hole.toString())
        }
    }

    return if (uri == null) {
        null
    } else {
        Green3DManager.buildAuthorizedUrl(uri)
    }
}

/**
 * A club found in ClubManager returns immediately. Otherwise the API request resumes with null on
 * error, or saves a non-null club and resumes with it. suspendCoroutine is not cancellable, so
 * cancelling the caller does not cancel the request.
 */
suspend fun fetchClub(lifecycle: Lifecycle, clubId: ClubId): Club2? = suspendCoroutine<Club2?> {
    val club = ClubManager.getClub(clubId)
    if (club != null) {
        it.resume(club)

    } else {
        GetClub2RequestData(clubId).sendApiRequestData<GetClub2ResponseData>(null, null, lifecycle, { _ -> it.resume(null) }, null) { data ->
            if (data.club != null) {
                ClubManager.saveClub(data.club)
            }
            it.resume(data.club)
        }
    }
}

/**
 * Returns the lowest hole number in 1..holeCount that is not disabled. For example, disabled [1,
 * 2] with 18 holes gives 3. It falls back to 1 when there is no disabled list, every hole is
 * disabled, or holeCount is 0.
 */
fun Course2.getFirstEnabledGreen3DHole(): Int {

    if (disabledGreen3DHoleNumbers == null) {
        return 1
    }

    for (i in 1..holeCount) {
        if (!disabledGreen3DHoleNumbers.contains(i)) {
            return i
        }
    }

    return 1
}

suspend fun ScoringContext?.hasGreen2D(holeNumber: Int): Boolean {
    // Course-level flags are checked first, so a course without 2D never triggers the meta
    // download.
    if (!isCourseGreen2DEnabled(holeNumber)) {
        return false
    }
    val meta = get2DGreenMeta()
    return meta != null && meta.hasGreen2D(holeNumber)
}

/**
 * Requires course-level 3D, the hole not being in the disabled list and a non-null revision. For
 * example, with disabled [5] and revision "x_2", hole 4 is true and hole 5 is false.
 */
fun Course2.isGreen3DEnabledForHole(holeNumber: Int): Boolean {
    if (isGreen3DEnabled) {
        // Copied to a local val so the null check can smart-cast it before contains.
        val disabledGreen3DHoleNumbers = disabledGreen3DHoleNumbers
        if ((disabledGreen3DHoleNumbers == null || !disabledGreen3DHoleNumbers.contains(holeNumber))
                && green3DRevision != null) {
            // a revision ending in "_0" has no usable 3D green
            if (!green3DRevision.endsWith("_0")) {
                return true
            }
        }
    }
    return false
}

fun ScoringContext?.isGreen3DEnabledForHole(holeNumber: Int): Boolean {
    if (this == null) {
        return false
    }
    val course = club2?.getCourse(courseId) ?: return false
    return course.isGreen3DEnabledForHole(holeNumber)
}

/**
 * 2D needs isGreen2DEnabled plus a non-empty layout2DRevision. Holes are excluded through the same
 * disabledGreen3DHoleNumbers list that 3D uses.
 */
private fun ScoringContext?.isCourseGreen2DEnabled(holeNumber: Int): Boolean {
    if (this == null) {
        return false
    }
    val course = club2?.getCourse(courseId) ?: return false
    if (!course.isGreen2DEnabled || course.layout2DRevision.isNullOrEmpty()) {
        return false
    }
    val disabledGreen3DHoleNumbers = course.disabledGreen3DHoleNumbers
    return disabledGreen3DHoleNumbers == null || !disabledGreen3DHoleNumbers.contains(holeNumber)
}

fun ScoringContext?.isCourseGreen3DEnabled(): Boolean {
    if (this == null) {
        return false
    }
    val course = club2?.getCourse(courseId) ?: return false
    return course.isGreen3DEnabled
}

/** Whether the round's course has 3-D greens at all. */
fun ScoringContext?.isGreen3DEnabled(): Boolean = isCourseGreen3DEnabled()

/**
 * Without this name, the plain function and the extension above would both compile to the static
 * isGreen3DEnabled(ScoringContext) and clash.
 */
@JvmName("isGreen3DEnabledFor")
fun isGreen3DEnabled(scoringContext: ScoringContext?): Boolean = scoringContext.isCourseGreen3DEnabled()

val ScoringContext?.isGreen3DEnabled: Boolean
    /**
     * The getter of an "is" property would otherwise compile to isGreen3DEnabled(ScoringContext),
     * clashing with the extension function.
     */
    @JvmName("getGreen3DEnabled") get() = isCourseGreen3DEnabled()

/** Whether the course hole at [rawHoleIndex] (0-based, hole number minus one) has a 3-D green. */
fun ScoringContext?.isContextGreen3DHoleEnabled(rawHoleIndex: Int): Boolean =
    isGreen3DEnabledForHole(rawHoleIndex + 1)

/**
 * Renamed for the same reason: its JVM signature equals that of the extension above.
 */
@JvmName("isContextGreen3DHoleEnabledFor")
fun isContextGreen3DHoleEnabled(scoringContext: ScoringContext?, rawHoleIndex: Int): Boolean =
    scoringContext.isContextGreen3DHoleEnabled(rawHoleIndex)

/** Whether the course's hole at [holeIndex] (0-based) has a 3-D green. */
fun isGreen3DHoleEnabled(course: Course2, holeIndex: Int): Boolean = course.isGreen3DEnabledForHole(holeIndex + 1)

/** Whether the course's hole numbered [holeNumber] has a 3-D green. */
@JvmName("isGreen3DHoleNumberEnabled")
fun Course2.isGreen3DHoleEnabled(holeNumber: Int): Boolean = isGreen3DEnabledForHole(holeNumber)

/**
 * Layout needs both the isLayout2DEnabled flag and a non-empty layout2DRevision.
 */
fun ScoringContext?.isCourseLayout2DEnabled(): Boolean {
    if (this == null) {
        return false
    }
    val course = club2?.getCourse(courseId) ?: return false
    return course.isLayout2DEnabled && !course.layout2DRevision.isNullOrEmpty()
}

/**
 * Loads the URL through Glide with the application context and resumes with the bitmap, or with
 * null on failure or clear. Cancelling the coroutine clears the Glide request on the main thread,
 * where Glide expects clear to be called.
 */
suspend fun String.loadBitmap() = suspendCancellableCoroutine<Bitmap?> { c ->
    val requestManager = Glide.with(ProcessUtils.getApplication())

    // Several target callbacks can fire for one request, and this flag lets only the first one
    // resume.
    val d = AtomicBoolean(false)
    val deliverBitmap = { t: Bitmap? ->
        resumeBitmapOnce(d, c, t)
    }

    val target = object : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            deliverBitmap(null)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            deliverBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // A clear caused by the cancellation handler must not resume the already-cancelled
            // continuation.
            if (c.isCancelled) {
                return
            }
            deliverBitmap(null)
        }
    }

    c.invokeOnCancellation {
        ThreadUtils.runOnMainThread(Runnable {
            requestManager.clear(target)
        })
    }
    // dontTransform skips Glide's transformations, so the bitmap is delivered as decoded.
    requestManager
            .asBitmap().load(DownloadUrl(this@loadBitmap)).dontTransform()
            .into(target)
}

/**
 * Only the caller that flips the flag from false to true resumes; later calls return silently. A
 * bitmap that arrives after cancellation is dropped through NoOpErrorHandler.
 */
private fun resumeBitmapOnce(d: AtomicBoolean, c: CancellableContinuation<Bitmap?>, t: Bitmap?) {
    if (!d.compareAndSet(false, true)) {
        return
    }
    c.resume(t, NoOpErrorHandler)
}
