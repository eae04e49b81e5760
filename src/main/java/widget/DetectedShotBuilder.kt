package widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.view.dpToPxInt
import com.raldalin.i8birdies.school.iq.GolfIqNavigator
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport

/**
 * One row of the golf IQ report: a quiz category, a bar filled to its correct-answer rate, and
 * the rate in percent. The row is reused for another category by binding it again.
 */
class DetectedShotBuilder(context: Context) : LinearLayout(context) {

    private val categoryText = TextView(context)
    private val rateBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val rateText = TextView(context).apply { gravity = Gravity.END }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(categoryText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rateBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 10.dpToPxInt() })
        addView(rateText, LayoutParams(50.dpToPxInt(), LayoutParams.WRAP_CONTENT))
    }

    fun bindCorrectRate(correctRate: GolfIqReport.CorrectRate): DetectedShotBuilder {
        categoryText.text = with(GolfIqNavigator) { correctRate.category.quizCategoryName() }
        rateBar.progress = correctRate.rate.coerceIn(0, 100)
        rateText.text = "${correctRate.rate}%"
        return this
    }
}
