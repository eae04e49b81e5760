/*
 * Queries the device's external MediaStore files table for images, videos or both, turns each
 * cursor row into a LocalMedia, and groups the results into folders by parent directory name.
 * loadMedia checks the storage read permission and then starts a LoaderManager loader. Its
 * onCreateLoader builds a query from the shared projection and selection strings, and its
 * onLoadFinished walks the cursor. When the cursor is non-null, the first folder is a catch-all
 * "All Photos" that receives every row read, while findOrCreateFolder appends per-directory
 * folders to the same list. The listener gets one result, and the loader is then destroyed.
 */
package app.media.picker

import android.Manifest
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.google.common.collect.Lists
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.LocalMediaFolder
import com.raldalin.i8birdies.util.permission.PermissionUtils
import java.io.File
import java.util.Collections

/**
 * Each media's content URI is built in toLocalMedia by appending the row id to this same URI.
 */
private val externalContentUri: Uri = MediaStore.Files.getContentUri("external")

/**
 * Highest row ids come first, so the most recently inserted rows are read first and are the ones
 * kept when maxCount cuts the list short.
 */
private val sortOrder: String = "_id DESC"

/**
 * Appended directly after the MIME_TYPE column name, so the condition drops rows whose MIME type
 * is image/gif.
 */
private val gifExclusion = "!='image/gif'"
private val durationColumn: String = "duration"
/**
 * Passed as the isGif flag of buildSelection, and it also picks baseSelection for IMAGE; because
 * it is true, GIF rows are kept in both ALL and IMAGE queries.
 */
private val isSizeFilterEnabled: Boolean = true

/**
 * Column order matters because toLocalMedia looks columns up by index into this array, so id,
 * path, duration, size, width, height and orientation must stay at positions 0 to 6.
 */
private val projection: Array<String> = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATA,
        durationColumn,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.ORIENTATION)

/**
 * Has one placeholder for the media type, filled by imageTypeArgs or videoTypeArgs; rows with zero
 * size are skipped.
 */
private val baseSelection: String =
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0"

private val noGifSelection: String = baseSelection + " AND " + MediaStore.MediaColumns.MIME_TYPE + gifExclusion

/**
 * Order must match buildSelection: the first value fills the image placeholder and the second
 * fills the video one.
 */
private val allTypeArgs: Array<String> = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

private val imageTypeArgs: Array<String> = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
private val videoTypeArgs: Array<String> = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

/**
 * SQL binds AND tighter than OR, so the GIF exclusion applies only to the image term, and the
 * parentheses make the size check apply to both terms. With isGif false the result is
 * "(media_type=? AND mime_type!='image/gif' OR media_type=? ) AND _size>0".
 */
private fun buildSelection(isGif: Boolean): String {
  return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + (
          if (isGif) "" else " AND " + MediaStore.MediaColumns.MIME_TYPE + gifExclusion) +
          " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? ) AND " + MediaStore.MediaColumns.SIZE + ">0"
}

/**
 * maxCount caps how many rows are read into the All Photos folder; the default reads the whole
 * cursor.
 */
fun BaseActivity.loadMedia(mimeType: MimeType,
                           imageLoadListener: ImageLoadListener,
                           maxCount: Int = Int.MAX_VALUE) {
  // Without the permission no query runs, and the listener receives null instead of a folder list.
  if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
    imageLoadListener.onMediaLoaded(null)
    return
  }
  JkLog.logInfo("LocalMedia", "loadMedia()")
  // The loader id is the MimeType ordinal, so each type has its own loader slot in this activity.
  LoaderManager.getInstance(this).initLoader(mimeType.ordinal, null, object : LoaderManager.LoaderCallbacks<Cursor> {
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
      JkLog.logInfo("LocalMedia", "onLoadFinished()")
      try {
        if (data == null) {
          imageLoadListener.onMediaLoaded(null)
        } else {
          val folders = Lists.newArrayList<LocalMediaFolder>()
          val allMediasFolder = LocalMediaFolder("All Photos")
          folders.add(allMediasFolder)
          // An empty cursor still yields a list holding one empty All Photos folder, not null.
          if (data.count <= 0) {
            imageLoadListener.onMediaLoaded(folders)
          } else {
            data.moveToFirst()
            // The do-while reads the first row before checking the limit, so at least one row is
            // added even when maxCount is 0 or less. With maxCount 3, the loop stops once All
            // Photos holds 3 items.
            do {
              // Calculate media count for each folder
              val media = data.toLocalMedia()
              allMediasFolder.medias.add(media)
              // Each media is stored twice: once in All Photos and once in the folder for its
              // parent directory.
              findOrCreateFolder(media.path, folders).medias.add(media)
            } while (allMediasFolder.medias.size < maxCount && data.moveToNext())
            if (folders.size > 1) {  // By default All Photos is in the first.
              // All Photos holds every media read, so no folder can exceed it. Because
              // Collections.sort is stable, All Photos stays first even on a tie.
              sortFoldersByCount(folders)
            }
            imageLoadListener.onMediaLoaded(folders)
          }
        }
      } catch (e: Exception) {
        // Any failure while reading rows, such as a missing column, reports null to the listener
        // and discards any partly built folders.
        imageLoadListener.onMediaLoaded(null)
        e.printStackTrace()
      } finally {
        // Destroying the loader after each delivery means a later loadMedia call with the same
        // type starts a new query instead of reusing this loader and its earlier result.
        LoaderManager.getInstance(this@loadMedia).destroyLoader(mimeType.ordinal)
      }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
      JkLog.logInfo("LocalMedia", "onCreateLoader()")
      val cursorLoader: androidx.loader.content.CursorLoader
      when (mimeType) {
        // ALL has two placeholders and therefore needs allTypeArgs.
        MimeType.ALL -> cursorLoader = androidx.loader.content.CursorLoader(
                this@loadMedia, externalContentUri, projection,
                buildSelection(isSizeFilterEnabled), allTypeArgs, sortOrder)
        MimeType.IMAGE -> cursorLoader = androidx.loader.content.CursorLoader(
                this@loadMedia, externalContentUri, projection,
                if (isSizeFilterEnabled) baseSelection else noGifSelection,
                imageTypeArgs, sortOrder)
        MimeType.VIDEO -> cursorLoader = androidx.loader.content.CursorLoader(
                this@loadMedia, externalContentUri, projection, baseSelection, videoTypeArgs, sortOrder)
      }
      return cursorLoader
    }
  })
}

fun sortFoldersByCount(imageFolders: MutableList<LocalMediaFolder>) {
  Collections.sort(imageFolders) { lhs, rhs -> compareFolderCount(lhs, rhs) }
}

/**
 * Gives a descending order: lhs with 5 items and rhs with 8 returns 1, which places rhs first.
 */
private fun compareFolderCount(lhs: LocalMediaFolder, rhs: LocalMediaFolder): Int {
  val lhsCount = lhs.medias.sizeOrZero()
  val rhsCount = rhs.medias.sizeOrZero()
  return when {
    lhsCount == rhsCount -> 0
    lhsCount < rhsCount -> 1
    else -> -1
  }
}

private fun Cursor.toLocalMedia(): LocalMedia {
  val id = getLong(getColumnIndexOrThrow(projection[0]))
  val path = getString(getColumnIndexOrThrow(projection[1]))
  val duration = getLong(getColumnIndexOrThrow(projection[2]))
  val size = getLong(getColumnIndexOrThrow(projection[3]))
  // For example, id 42 gives externalContentUri with "/42" appended.
  val uri = Uri.withAppendedPath(externalContentUri, "$id")
  var w = 0
  var h = 0
  var rotation = 0
  // Values read before a failure keep what they read, and the rest stay 0.
  try {
    w = getInt(getColumnIndexOrThrow(projection[4]))
    h = getInt(getColumnIndexOrThrow(projection[5]))
    rotation = getInt(getColumnIndexOrThrow(projection[6]))
  } catch (e: Throwable) {
    // Values not read yet stay 0
  }
  // For rotations other than 0 and 180, such as 90 or 270, the stored width and height are
  // swapped: w 4000, h 3000 and rotation 90 give width 3000 and height 4000.
  val needSwap = (rotation != 0) && (rotation != 180) // If rotated
  val width = if (needSwap) h else w
  val height = if (needSwap) w else h
  return LocalMedia(path, duration, size, uri.toString(), width, height)
}

/**
 * Folders are matched by directory name only, not by full path. Two directories with the same name
 * therefore share one folder, whose path is that of the first one found.
 */
fun findOrCreateFolder(path: String, folders: MutableList<LocalMediaFolder>): LocalMediaFolder {
  val parentFile = File(path).parentFile
  val name = parentFile.name
  folders.firstOrNull { it.name == name }?.apply { return this }
  LocalMediaFolder(name, parentFile.absolutePath).let {
    folders.add(it)
    return it
  }
}
