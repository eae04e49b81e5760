/*
 * Html.TagHandler that styles the text inside custom i8 tags with the color, size and typeface
 * given in the tag's attributes. On an opening tag it reads the attributes by reflection from the
 * XML reader and stores them in a zero-width mark span at the current end of the output. On the
 * closing tag it finds that span, removes it and applies styling spans over the text written in
 * between. Tag names are matched case-insensitively, and other tags are ignored.
 */
package com.raldalin.i8birdies.view

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import app.resources.createBoldTypefaceStyle
import app.resources.createMediumTypefaceStyle
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.JkLog
import app.view.dpToPx
import java.lang.reflect.Field
import java.util.Locale
import org.xml.sax.XMLReader
import androidx.core.content.res.ResourcesCompat

class I8TagHandler : Html.TagHandler {

    private fun handleI8Tag(opening: Boolean, output: Editable, xmlReader: XMLReader?) {
        val end = output.length

        if (opening) {
            // SPAN_MARK_MARK keeps this zero-length span at its place while the tag's text is
            // appended after it, so its start still marks where the content began.
            output.setSpan(TagAttributes(xmlReader.readAttributes()), end, end, Spanned.SPAN_MARK_MARK)
            return
        }

        // Takes the last TagAttributes span that getSpans returns. A closing tag with none to
        // match does nothing.
        val tagAttributes = output.findSpan<TagAttributes>() ?: return
        val start = output.getSpanStart(tagAttributes)
        output.removeSpan(tagAttributes)

        // A tag with an empty body gets no styling spans.
        if (start == end) return

        tagAttributes.attrs["color"]?.let { output.applyColor(start, end, it) }
        tagAttributes.attrs["size"]?.let { output.applySize(start, end, it) }
        // Only "medium" and "bold" set a typeface; any other value is ignored.
        tagAttributes.attrs["typeface"]?.let {
                if (it == "medium") {
                    output.setSpan(createMediumTypefaceStyle(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (it == "bold") {
                    output.setSpan(createBoldTypefaceStyle(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
    }

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        output ?: return

        when ((tag?.lowercase(Locale.ROOT))) {
            "i8" -> handleI8Tag(opening, output, xmlReader)
            else -> {}
        }
    }

    private class TagAttributes constructor(
        val attrs: Map<String, String>
    )

    /**
     * Reads private fields of the reader's current element to get its raw attribute array, which
     * holds five strings per attribute. Attribute i takes its name from slot i*5+1 and its value
     * from slot i*5+4, so the second attribute is read from data[6] and data[9]. A null reader, or
     * any reflection failure, gives an empty map; a failure is also logged. The LinkedHashMap
     * keeps attribute order, and a repeated name keeps its last value.
     */
    private fun XMLReader?.readAttributes(): Map<String, String> {
        if (this == null) return mapOf()

        try {
            val elementField: Field = javaClass.getDeclaredField("theNewElement").apply {
                isAccessible = true
            }

            val element = elementField.get(this)
            val attsField = element.javaClass.getDeclaredField("theAtts").apply {
                isAccessible = true
            }
            val atts = attsField.get(element)
            val dataField = atts.javaClass.getDeclaredField("data").apply {
                isAccessible = true
            }
            @Suppress("UNCHECKED_CAST")
            val data = dataField.get(atts) as Array<String>
            val lengthField = atts.javaClass.getDeclaredField("length").apply {
                isAccessible = true
            }
            val len = lengthField.getInt(atts)
            return LinkedHashMap<String, String>().apply {
                for (i in 0 until len) {
                    put(data[i * 5 + 1], data[i * 5 + 4])
                }
            }
        } catch (e: Exception) {
            JkLog.logMessage(e.message ?: "")
        }

        return mapOf()
    }

    private inline fun <reified T : Any> Editable?.findSpan(): T? {
        val spans = this?.getSpans(0, this.length, T::class.java)
        return if (spans.isNullOrEmpty()) null else spans.last()
    }

    /**
     * An "R.color.name" string is looked up by name among the app's color resources, and a "#"
     * string goes to Color.parseColor. An unknown resource, any other form or a parse failure is
     * logged and adds no span.
     */
    private fun Editable.applyColor(start: Int, end: Int, colorString: String) {
        try {
            @ColorInt val color = when {
                colorString.startsWith("R.color.") -> {
                    val resId = ProcessUtils.getApplication().resources
                        .getIdentifier(colorString.substringAfter("R.color."), "color", ProcessUtils.getApplication().packageName)
                    if (resId == 0) {
                        JkLog.logMessage("Invalid color:$colorString")
                        return
                    }
                    ResourcesCompat.getColor(ProcessUtils.getApplication().resources, resId, null)
                }
                colorString.startsWith("#") -> Color.parseColor(colorString)
                else -> {
                    JkLog.logMessage("Invalid color:$colorString")
                    return
                }
            }

            this.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            JkLog.logMessage("Invalid color:$colorString")
        }
    }

    /**
     * Suffixes dp or px, in any case, are stripped; dp values are passed to dpToPx. "R.dimen.name" anywhere
     * in the string resolves a pixel dimension, and a bare number is taken as pixels. Unparseable
     * input is logged and adds no span.
     */
    private fun Editable.applySize(start: Int, end: Int, sizeString: String) {
        val size = try {
            when {
                sizeString.endsWith("dp", ignoreCase = true) -> {
                    dpToPx(sizeString.dropLast(2).toFloat())
                }
                sizeString.endsWith("px", ignoreCase = true) -> {
                    sizeString.dropLast(2).toFloat()
                }
                sizeString.contains("R.dimen.") -> {
                    val resId = ProcessUtils.getApplication().resources
                        .getIdentifier(sizeString.substringAfter("R.dimen."), "dimen", ProcessUtils.getApplication().packageName)
                    // An unknown dimen name returns without the log that parse failures get.
                    if (resId == 0) {
                        return
                    }
                    ProcessUtils.getApplication().resources.getDimension(resId)
                }
                else -> {
                    sizeString.toFloat()
                }
            }
        } catch (e: Exception) {
            JkLog.logMessage("Invalid size:$sizeString")
            return
        }

        // The one-argument AbsoluteSizeSpan takes pixels, so dp sizes are already converted here
        // and fractions are dropped: 13.7 becomes 13.
        this.setSpan(AbsoluteSizeSpan(size.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
