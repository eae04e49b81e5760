package com.raldalin.i8birdies.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Picking media from the system gallery and turning the picked uri into a file path the app can
 * read (content uris are copied into the cache folder first).
 */
object MediaPathUtil {

    /** Cache sub folder for media saved from galleries. */
    const val GALLERY_KEY = "gallery"

    val galleryKey: String
        get() = GALLERY_KEY

    /** Opens the system picker for one image; the result arrives in onActivityResult with requestCode. */
    @JvmStatic
    fun openImagePicker(activity: Activity, requestCode: Int) {
        openPicker(activity, "image/*", requestCode)
    }

    /** Opens the system picker for one video; the result arrives in onActivityResult with requestCode. */
    @JvmStatic
    fun openVideoPicker(activity: Activity, requestCode: Int) {
        openPicker(activity, "video/*", requestCode)
    }

    private fun openPicker(activity: Activity, mimeType: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).setType(mimeType)
        if (intent.resolveActivity(activity.packageManager) == null) {
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /** The path of the media a picker returned, or null when the result carries none. */
    @JvmStatic
    fun getPathFromIntent(data: Intent?, context: Context): String? {
        return data?.data?.let { getPath(it, context) }
    }

    /**
     * A file uri gives its own path; any other uri is copied into the cache folder and the copy's
     * path is returned. Null when the uri cannot be read.
     */
    @JvmStatic
    fun getPath(uri: Uri, context: Context): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) {
            return uri.path
        }
        return try {
            MediaUtil.copyUriToCache(context, uri).absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
