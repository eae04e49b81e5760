package com.raldalin.i8birdies.school.feedback

import android.app.Activity
import android.net.Uri
import android.util.DisplayMetrics
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.MediaUtil
import feed.util.FeedExtensions
import app.util2.IdFactory
import java.io.File
import app.util.AppUtils

/**
 * The current user is used both to mint the local homework id and as the homework's creator.
 */
fun createHomework(coachId: UserId, studentId: UserId, videoPath: String): Homework {
        val userId = UserManager.instance.userId
        val id = IdFactory.newId(LocalHomeworkId::class.java, userId)
        return Homework(id, coachId, studentId, FeedExtensions.toVideoId(videoPath), userId)
    }

fun VideoId.toVideoUri(): Uri = MediaUtil.getVideoUrl(this).parseUri

@JvmName("videoUriOf")
fun toVideoUri(videoId: VideoId): Uri = videoId.toVideoUri()

/** A URL as it is; a plain path as a file URI. */
fun String.toVideoUri(): Uri = if (contains("://")) parseUri else Uri.fromFile(java.io.File(this))

val String.parseUri: Uri get() = Uri.parse(this)

val Activity.displayMetrics: DisplayMetrics
    get() {
        val displayMetrics = DisplayMetrics()
        // getRealMetrics reports the full display size, without subtracting system decorations
        // such as the navigation bar.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics
    }

val VideoFeedback.hasCompareVideo: Boolean get() = compareVideoPath.isExistingFile


/**
 * False for null, for an empty path and for a file that AppUtils.isNonEmptyFile rejects; the empty
 * check means File("") is never built.
 */
val String?.isExistingFile: Boolean
    get() {
        return (this != null &&
                this.isNotEmpty() &&
                AppUtils.isNonEmptyFile(File(this)))
    }
