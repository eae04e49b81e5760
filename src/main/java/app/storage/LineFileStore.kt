/*
 * Keeps objects of one class as JSON, one object per line, in a single file. The constructor
 * recreates the file and its parent directories when isNonEmptyFile reports false. append
 * serializes each non-null entry with toJson and writes it through a lazily opened buffered writer
 * in append mode. readAll parses every line back with Gson. After close runs, appends are silently
 * dropped.
 */
package app.storage

import com.selvoza.framework.toJson
import app.util.JsonSerializer
import app.util.isNonEmptyFile
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter

class LineFileStore<T>(
    private val dataFile: File,
    private val classType: Class<T>
) {

    /**
     * Volatile so that a close on one thread stops appends on other threads.
     */
    @Volatile
    private var closed: Boolean = false;

////////////////////////////////////////////////////////////////////////////////////////////////////
/// Transient properties
////////////////////////////////////////////////////////////////////////////////////////////////////

    private val writer by lazy { BufferedWriter(FileWriter(dataFile, true)) }

////////////////////////////////////////////////////////////////////////////////////////////////////
/// Constructor
////////////////////////////////////////////////////////////////////////////////////////////////////

    init {
        // Recreate the file and its parent directories
        if (dataFile.isNonEmptyFile().not()) {
            // Any failure here is ignored, so construction never throws.
            try {
                with(dataFile) {
                    delete()
                    parentFile?.mkdirs()
                    createNewFile()
                }
            } catch (e: Throwable) {
            }
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
/// Functions
////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun parseEntry(line: String?): T? {
        // Null lines, empty lines and lines Gson cannot parse all yield null, which readAll then
        // discards.
        return if (line.isNullOrEmpty()) null else run {
            try {
                JsonSerializer.INSTANCE.gson.fromJson(line, classType)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The flag makes repeated calls no-ops, and errors from flush or close are ignored.
     */
    fun close() {
        if (closed.not()) {
            closed = true
            try {
                with(writer) { flush(); close(); }
            } catch (e: Throwable) {
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun readAll(): List<T> {
        // Reads the whole file into memory at once.
        return dataFile.readLines().mapNotNull { parseEntry(it) }
    }

    fun append(entry: T?) {
        if (closed.not() && entry !== null) {
            val line = entry.toJson()
            try {
                // Locking on the writer keeps lines from concurrent appends from interleaving.
                synchronized(writer) {
                    writer.append(line).append('\n')
                    // Flushing after each line makes every entry visible to readAll immediately.
                    writer.flush()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
