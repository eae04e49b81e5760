/*
 * Gathers String helpers for joining items while skipping blanks, building one- or two-letter
 * initials by script, checking and rounding numbers, parsing HTML, and rewriting EXIF-rotated
 * images. The helpers are independent except that firstLetter uses the isCjkChar and isLatinChar
 * block tests, and parseFloatOrDefault uses isNumeric to gate parsing.
 */
package app.view

import android.text.Html
import android.text.TextUtils
import androidx.annotation.StringRes
import com.google.common.base.Strings
import com.selvoza.framework.ImageDiskCache
import com.selvoza.framework.util.BitmapUtil
import app.util.isNonEmptyFile
import app.util2.StringUtils
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/*
* a skipped item does not leave its delimiter behind: the next item takes it
* */
fun <T> String?.joinNonEmpty(
    iterable: Iterable<T>?,
    delimiter: String?,
    getter: ((T) -> String)?
): String? {

    // A null iterable returns the receiver unchanged, even if that is null; otherwise a null
    // receiver starts the builder empty, so the result is then non-null.
    if (iterable == null)
        return this

    var first = true
    val sb = StringBuilder(this ?: "")
    for (t in iterable) {
        // mark records the length before the delimiter, so a skipped item is rolled back with a
        // single setLength call.
        val mark = sb.length
        // first stays true until an item is actually kept, so leading skipped items never produce
        // a leading delimiter.
        if (!first) {
            sb.append(delimiter)
        }

        if (getter != null) {
            val s = getter.invoke(t)
            if(TextUtils.isEmpty(s)) {
                // The delimiter before this item is taken back, so the next kept item adds its
                // own: ["a", "", "b"] with "," gives "a,b".
                sb.setLength(mark)
                continue
            }
            sb.append(s)
        }
        else {
            // Without a getter, only null items and empty String items are skipped; any other
            // object is appended through its toString.
            if(t == null || (t is String && TextUtils.isEmpty(t))) {
                sb.setLength(mark)
                continue
            }
            sb.append(t)
        }
        first = false
    }
    return sb.toString()
}

/**
 * Builds initials: "#" for null or blank text, a CJK first character as is, and the uppercase
 * first letters of the first and last words for multi-word Latin text, so "john ronald smith"
 * gives "JS". A single Latin word gives one uppercase letter, and any other first character is
 * returned unchanged.
 */
fun String?.firstLetter(): String {
    val tStr = this?.trim() ?: ""
    return if (null == this || tStr.isEmpty()) {
        "#"
    } else {
        val firstChar: Char = tStr.first()
        if (firstChar.isCjkChar) {
            firstChar.toString()
        } else if (firstChar.isLatinChar) {
            // tStr is already trimmed, so splitting on \s+ yields no empty edge entries: "  ann
            // lee " becomes "ann  lee", which splits into two words.
            val list = tStr.split("\\s+".toRegex())
            if (list.size >= 2) {
                var firstLetter: String? = null
                val firstWord = list.first().first()
                firstLetter = firstWord.uppercaseChar().toString()
                val lastWord = list.last().first()
                return "$firstLetter${lastWord.uppercaseChar()}"
            } else {
                firstChar.uppercaseChar().toString()
            }
        } else {
            firstChar.toString()
        }
    }
}

val Char.isCjkChar: Boolean
    get() = Character.UnicodeBlock.of(this).let { block: Character.UnicodeBlock? ->
// Chinese 漢字
        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||  // Japanese 平仮名 カタカナ
                block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA ||  // Korean 한글
                block == Character.UnicodeBlock.HANGUL_SYLLABLES
    }

/**
 * Basic Latin also holds digits and ASCII punctuation, so firstLetter turns "1st place" into "1P".
 */
val Char.isLatinChar: Boolean
    get() = Character.UnicodeBlock.of(this).let { block: Character.UnicodeBlock? ->
// Latin
        block == Character.UnicodeBlock.BASIC_LATIN || block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT || block == Character.UnicodeBlock.LATIN_EXTENDED_A || block == Character.UnicodeBlock.LATIN_EXTENDED_B
    }

fun String?.isNumeric(): Boolean {
    if (this != null) {
        // Accepts an optional sign, digits with an optional fraction or a bare fraction, and an
        // optional exponent: "-3", "2.", ".5" and "1e5" match, while "", "e5" and " 1" do not.
        return "[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?".toRegex().matches(this)
    }
    return false
}

fun compressImage(origPath: String?): String? {
    return origPath.compressImageFile()
}

/**
 * Rewrites an image only when it is a non-empty file whose EXIF rotation is nonzero; otherwise the
 * input path comes back untouched.
 */
fun String?.compressImageFile(forceCreateNewFile: Boolean = false): String? {
    val origPath = this
    if (Strings.isNullOrEmpty(origPath)) {
        return origPath
    }

    if(!File(origPath!!).isNonEmptyFile() || BitmapUtil.getExifRotation(origPath) == 0) {
        return origPath
    }

    // The file is overwritten in place when it is writable, unless forceCreateNewFile is set;
    // otherwise the output goes to the file ImageDiskCache gives for the original path.
    val dstPath = if (forceCreateNewFile || !File(origPath).canWrite()) {
        ImageDiskCache.getFile(origPath).absolutePath
    } else {
        origPath
    }

    val bitmap = BitmapUtil.loadFile(origPath)
    BitmapUtil.saveBitmap(bitmap, dstPath)
    // The decoded bitmap is recycled right after saving, so it must not be used afterwards.
    bitmap.recycle()

    return dstPath
}

fun String.normalizeSpaces(): String {
    if (Strings.isNullOrEmpty(this)) return this
    // Splitting on single spaces keeps the empty pieces between consecutive spaces, so runs of
    // spaces survive the join; the appended "" adds a trailing space that the final trim removes.
    return split(" ".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .map {
                StringUtils.capitalize(it)
            }
            .plus("")
            .joinToString(" ")
            .trim { it <= ' ' }
}

fun Int.toHexColor(): String {
    // Masking with 0xFFFFFF drops the alpha byte, so the result is always "#" followed by six
    // uppercase hex digits.
    return String.format("#%06X", this.toColor() and 0xFFFFFF)
}

/**
 * Non-numeric input, including null, yields 9999f; numeric input is rounded to one decimal with
 * the "#.0" pattern, so "3.14" gives 3.1.
 */
fun String?.parseFloatOrDefault(): Float {
    if (isNumeric()) {
        // Locale.ROOT keeps the decimal separator a dot, so the formatted text parses back with
        // toFloat.
        val df = DecimalFormat("#.0", DecimalFormatSymbols(Locale.ROOT))
        val disTance = if (this!!.startsWith("+")) this.replace("+", "-") else this
        // An exponent too large for Float, as in "1e50", becomes Infinity and formats as "∞";
        // toFloat then throws, and the catch returns 9999f.
        return try {
            df.format(disTance.toFloat()).toFloat()
        } catch (e: Exception) {
            9999f
        }
    }
    return 9999f
}

@Suppress("DEPRECATION")
fun String.fromHtml(tagHandler: Html.TagHandler? = null): CharSequence {
    // No image getter is passed, so the source of any img tag is not loaded.
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
}

@Suppress("DEPRECATION")
fun @receiver:StringRes Int.fromHtmlResource(tagHandler: Html.TagHandler? = null): CharSequence {
    return Html.fromHtml(this.getStringFromContext(), Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
}
