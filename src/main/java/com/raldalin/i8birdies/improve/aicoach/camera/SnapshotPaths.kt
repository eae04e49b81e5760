package com.raldalin.i8birdies.improve.aicoach.camera

import app.util.FileUtil
import java.io.File

/** Where shared snapshot images are written: the app's cache folder. */
object SnapshotPaths {
    @JvmStatic
    fun path(fileName: String): String = File(FileUtil.getCacheSubdir("cache"), fileName).absolutePath

    @JvmStatic
    fun cachePath(fileName: String): String = path(fileName)
}
