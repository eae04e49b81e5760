/*
 * Restricts text input to an optionally negative decimal number with at most maxDecimalPlaces
 * digits after the point. Each edit is checked by building the text it would produce, then running
 * that text through rules for allowed characters, point count and position, decimal length, and
 * leading zeros, in that order. A rejected edit returns dest.subSequence(dstart, dend), the text
 * being replaced, so the field keeps its previous content. An accepted edit returns source
 * unchanged.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.selvoza.framework.util.JkLog

/**
 * 设置小数点位数
 */
class DecimalDigitsFilter(private val maxDecimalPlaces: Int) : InputFilter {

    private companion object {
        private const val TAG = "DecimalDigitsInputFilter"
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Shadowed as a var so the leading-zero rule below can swap in the replaced text instead
        // of returning early.
        var source = source
        val sourceText = source.toString()
        val destText = dest.toString()

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return ""
        }

        //输入后的完整文本
        val result = destText.substring(0, dstart) + sourceText.substring(start, end) + destText.substring(dend, dest.length)

        JkLog.logVerbose(TAG, "-$result  source:$source  start:$start  end:$end  dest:$dest  dstart:$dstart  dend:$dend)")

        // Allows only an optional leading minus followed by digits and points, so results like
        // "12a" or "1-2" are rejected here.
        if (!result.matches("""-?([0-9]|\.)*""".toRegex())) {
            JkLog.logMessageWithTag(TAG, "!纯数字加小数点")
            return dest.subSequence(dstart, dend)
        }

        if (result.startsWith("-.")) {
            return dest.subSequence(dstart, dend)
        }

        when {
            // Only one point is allowed, and it cannot be first, so ".5" and "1.2.3" are rejected.
            result.contains(".") -> {
                when {
                    result.startsWith(".") -> {
                        JkLog.logMessageWithTag(TAG, "第一位就是小数点")
                        return dest.subSequence(dstart, dend)
                    }
                    result.indexOf(".") != result.lastIndexOf(".") -> {
                        JkLog.logMessageWithTag(TAG, "不止一个小数点")
                        return dest.subSequence(dstart, dend)
                    }
                }
            }
        }

        when {
            //现有分隔小数点的情况
            result.contains(".") -> {
                when {
                    // A trailing point has no decimals yet, so the edit is accepted as is.
                    result.endsWith(".") -> {

                    }
                    else -> {
                        // With maxDecimalPlaces = 2, dest "3.14" and "1" typed at the end give
                        // "3.141". The part after the point has length 3, so the edit is rejected.
                        val parts = result.split("""\.""".toRegex())
                        val listParts = parts.dropLastWhile { it.isEmpty() }.toTypedArray()

                        when {
                            listParts[1].length > maxDecimalPlaces -> {
                                JkLog.logMessageWithTag(TAG, "保证小数点后只能输入两位")
                                return dest.subSequence(dstart, dend)
                            }
                        }
                    }
                }
            }
            else -> {
                when {
                    // When there is no point, results starting with "00" or "-00" are refused.
                    result.startsWith(".") || result.startsWith("00") || result.startsWith("-00") -> {
                        JkLog.logMessageWithTag(TAG, "首位只能有一个0")
                        return dest.subSequence(dstart, dend)
                    }
                    // Any other result that starts with "0" and is longer than one character, such
                    // as "05", falls back to the replaced text.
                    result.startsWith("0") -> {
                        when {
                            result.length > 1 -> {
                                when {
                                    !result.startsWith("0.") -> {
                                        JkLog.logMessageWithTag(TAG, "首位是0，第二位不是小数点")
                                        source = dest.subSequence(dstart, dend)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return source
    }
}
