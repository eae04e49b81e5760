package io

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Reads this reader content as a list of lines.
 *
 * Do not use this function for huge files.
 *
 */
public fun Reader.readLines(): List<String> {
  // The whole content is held in memory; the reader is closed once reading ends.
  val result = ArrayList<String>()
  // forEachLine closes the reader, even when reading fails partway through.
  this.forEachLine { addLine(result, it) }
  return result
}

private fun addLine(result: ArrayList<String>, line: String) {
  result.add(line)
}

/**
 * Returns the content of this reader as a sequence of lines that can be iterated only once.
 */
public fun BufferedReader.lineSequence(): Sequence<String> = generateSequence { readLine() }.constrainOnce()

/**
 * Reads this reader content line by line, passing each line to [action], and closes the reader afterwards.
 * A reader that is not a [BufferedReader] is wrapped into one.
 */
public fun Reader.forEachLine(action: (String) -> Unit): Unit =
  (if (this is BufferedReader) this else BufferedReader(this, DEFAULT_BUFFER_SIZE)).use { it.lineSequence().forEach(action) }

/**
 * Reads this reader content as a text and returns it as a string.
 *
 * Do not use this function for huge files.
 *
 */
public fun Reader.readText(): String {
  // The reader is not closed here; copyTo only reads until end of stream.
  val sb = StringWriter()
  this.copyTo(sb)
  return sb.toString()
}

/**
 * Copies all characters from this reader to the given [out] and returns the number of characters copied.
 *
 * The [in][this] and [out] streams are not wrapped into [BufferedReader][java.io.BufferedReader] and
 * [BufferedWriter][java.io.BufferedWriter], so it is recommended to pass already buffered streams.
 */
public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  var charsCopied = 0L
  val buffer = CharArray(bufferSize)
  // read returns -1 at end of stream; a result of 0 just loops again.
  var chars = read(buffer)
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    // The count is a Long, so totals above Int.MAX_VALUE are still reported.
    charsCopied += chars
    chars = read(buffer)
  }
  return charsCopied
}
