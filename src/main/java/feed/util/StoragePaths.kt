package feed.util

import com.raldalin.i8birdies.improve.aicoach.camera.SnapshotPaths

/** Where screens write the images they make before posting them. */
object StoragePaths {

    /** A new path in the cache folder, unique by time; callers add the file's own suffix. */
    @JvmStatic
    fun getCacheBase(): String = SnapshotPaths.path(System.currentTimeMillis().toString())
}
