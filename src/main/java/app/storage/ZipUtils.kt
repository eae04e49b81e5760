package app.storage

import app.util.isNonEmptyFile
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * Zips the provided files into a ZIP archive atomically.
     *
     * @param files Each entry's zip path key, file mapping.
     * @param zipFile The output ZIP file.
     * @param onError Callback for errors during zipping.
     * @param onSuccess Callback for successful zipping.
     */
    @Suppress("unused")
    fun zipFiles(
        files: Map<String, File>,
        zipFile: File,
        onError: ((Exception) -> Unit)? = null,
        onSuccess: (File) -> Unit
    ) {
        // A sibling temp file keeps the rename on one filesystem, so zipFile never holds a partial
        // archive.
        val temp = File(zipFile.parentFile, "${zipFile.name}_${UUID.randomUUID()}.tmp")

        try {
            ZipOutputStream(FileOutputStream(temp)).use { zipOut ->
                val buffer = ByteArray(8192)
                files.forEach { (path, file) ->
                    if (!file.isNonEmptyFile()) return@forEach

                    FileInputStream(file).use { input ->
                        zipOut.putNextEntry(ZipEntry(path))

                        var len: Int
                        // read returns -1 at end of stream, which ends the loop.
                        while (input.read(buffer).also { len = it } > 0)
                            zipOut.write(buffer, 0, len)


                        zipOut.closeEntry()
                    }
                }
            }

            // Replace by moving the temporary file
            if (!temp.renameTo(zipFile)) {
                throw IOException("Failed to create final ZIP file")
            }
            // This is inside the try, so an exception from onSuccess reaches onError.
            onSuccess(zipFile)
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e)
        } finally {
            // After a successful rename this deletes nothing; otherwise it removes the partial
            // archive.
            temp.delete()
        }
    }

    /**
     * Extracts the provided files from a ZIP archive and create the output files atomically.
     *
     * @param zipFile The input ZIP file.
     * @param fileMap Each output file with its zip path key.
     * @param onComplete Callback for completion of replacing files, handing out resulting files and errors.
     */
    fun replaceEntries(
        zipFile: File,
        fileMap: Map<String, File>,
        onComplete: (Map<String, File>, Map<String, Exception>) -> Unit
    ) {
        val result = linkedMapOf<String, File>()
        val errors = linkedMapOf<String, Exception>()

        try {
            ZipFile(zipFile).use { zip ->
                fileMap.forEach { (path, target) ->
                    // Write Zip entry content to temporary File
                    val temp = File(target.parentFile, "${target.name}_${UUID.randomUUID()}.tmp")
                    try {
                        // A missing entry fails only this path; the others are still extracted.
                        val entry = zip.getEntry(path) ?: throw
                        FileNotFoundException("File '$path' not found in zip")

                        zip.getInputStream(entry).use { input ->
                            FileOutputStream(temp).use { out ->
                                input.copyTo(out)
                            }
                        }

                        // Replace by moving the temporary file
                        target.delete()
                        // The target was deleted first because renameTo may not replace an
                        // existing file, so a failure here leaves no target.
                        if (!temp.renameTo(target)) {
                            throw IOException("Failed to create final output file for $path")
                        }

                        result[path] = target
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errors[path] = e
                        // A failed path never keeps its old file.
                        target.delete()
                    } finally {
                        temp.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // The archive could not be opened or read, so every requested path gets this error and
            // its target is deleted.
            e.printStackTrace()
            // All files get the same error
            fileMap.forEach { (path, target) ->
                errors[path] = e
                target.delete()
            }
        }

        // This runs exactly once, outside any try, so its exceptions reach the caller.
        onComplete(result, errors)
    }
}
