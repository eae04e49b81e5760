package format

import app.view.getAppString
import app.view.getStringFromContextDefault
import com.raldalin.i8birdies.R

/** How often a drill is practised, as a span of days ("one day", "3 days"). */
object FrequencyFormatter {
    fun format(days: Int): String =
        if (days == 1) R.string.one_day.getStringFromContextDefault() else R.string.n_days.getAppString(days)
}
