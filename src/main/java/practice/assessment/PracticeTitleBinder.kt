/*
 * Fills the three-label title row with an attempts ratio, the current points and, when present,
 * merit points plus their gain. It sets a base text size on every TextView in the row before
 * styling the individual values. When the merit label is visible, it switches all three labels to
 * weighted widths so they share the row.
 */
package practice.assessment

import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.extension.isDisplayed
import app.view.getStringFromContextDefault as stringResFromContextDefault
import com.raldalin.i8birdies.R
import app.resources.VerticalCenterSpan
import app.resources.applySpans
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.formatStyledColor
import app.resources.requireSizeSpanString
import app.resources.requireString
import app.resources.setTextSizeSp
import app.resources.toStyledText
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.ThreeLabelBinding
import com.selvoza.framework.flattenViews
import com.selvoza.framework.goneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints

/**
 * textSize.first is the sp size applied to every TextView under root, and textSize.second is the
 * absolute size of the highlighted numbers. The defaults are 14 and 24.
 */
fun ThreeLabelBinding.bindTitleLayout(
    scorePair: Pair<Int, Int>,
    currentPoints: Int,
    meritPoints: PlayerMeritPoints?,
    isDefaultPlan: Boolean,
    textSize: Pair<Int, Int> = Pair(14, 24)
) {
    // 遍历所有TextView
    root.flattenViews().mapNotNull { it as? TextView }.forEach { textView ->
        textView.setTextSizeSp(textSize.first)
    }

    // 设置unit值
    unitView.setText(formatStyledArg(
        if (isDefaultPlan) R.string.unit_quotient else R.string.rounds_quotient,
        "${scorePair.first}/${scorePair.second}",
        createLightTypefaceStyle(), createAbsoluteSizeSpan(textSize.second)
    ))

    // 设置index值
    with(indexTv) {
        // The index label's visibility follows isDefaultPlan, matching how the dialog shows its
        // assessment progress section.
        goneOrShow(isDefaultPlan)
        // Negative points are shown as the not-available text instead of a number. For example, -1
        // gives the not-available value and 40 gives "40".
        setText(
            formatStyledArg(
                R.string.unit_score,
                if (currentPoints < 0) R.string.school_digital_trend_level_not_available.stringResFromContextDefault()
                else currentPoints.toString(),
                createLightTypefaceStyle(), createAbsoluteSizeSpan(textSize.second)
            )
        )
    }

    // 设置merit值
    with(meritTv) {
        setVisible(meritPoints != null)
        if (meritPoints != null) {
            // The merit value is the points at the large size, a space, then "+differential" in
            // the merit color, centered vertically. For example, 120 and 5 give "120 +5" inside
            // the merit string.
            setText(R.string.meri_points.requireString(
                SpannableStringBuilder(meritPoints.points.toString().toStyledText().requireSizeSpanString(textSize.second))
                    .append(" ")
                    .append("+${meritPoints.differential}".toStyledText().formatStyledColor(ColorRes.meritDiff)
                        .applySpans(arrayOf<CharacterStyle>(VerticalCenterSpan())))
            ))
        }
    }

    // 动态调整单个item的大小
    if (meritTv.isDisplayed()) {
        // Setting width to 0 lets the weights split the row: 1.1, 1 and 1.2 sum to 3.3, so the
        // index label gets about 36%. Labels whose parent does not use LinearLayout params keep
        // their width.
        val meritParams = meritTv.layoutParams
        if (meritParams is LinearLayout.LayoutParams) {
            meritParams.width = 0
            meritParams.weight = 1.1f
        }
        val unitParams = unitView.layoutParams
        if (unitParams is LinearLayout.LayoutParams) {
            unitParams.width = 0
            unitParams.weight = 1f
        }
        val indexParams = indexTv.layoutParams
        if (indexParams is LinearLayout.LayoutParams) {
            indexParams.width = 0
            indexParams.weight = 1.2f
        }
    }
}
