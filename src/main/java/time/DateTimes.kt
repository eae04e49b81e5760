package time

import app.util2.Clock
import java.util.TimeZone

/** The first millisecond, in [timeZone], of this date written yyyyMMdd. */
fun Long.inTimeZone(timeZone: TimeZone): Long = Clock.inTimeZone(this, timeZone)
