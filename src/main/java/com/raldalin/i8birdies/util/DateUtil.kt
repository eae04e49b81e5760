package com.raldalin.i8birdies.util

import android.text.format.DateFormat
import android.text.format.DateUtils
import app.golf.localization.AppLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates and times shown to the user: in the app's locale and the device's time zone unless a zone
 * is given. Patterns are SimpleDateFormat patterns; templates are skeletons turned into the
 * locale's best pattern.
 */
object DateUtil {

    @JvmField
    val instance: DateUtil = this

    private const val ISO_DATE = "yyyy-MM-dd"

    private fun locale(): Locale = AppLocale.getLocale()

    private fun calendar(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    @JvmStatic
    fun getBestPattern(locale: Locale, template: String): String = DateFormat.getBestDateTimePattern(locale, template)

    @JvmStatic
    @JvmOverloads
    fun formatPattern(pattern: String, time: Long, zone: TimeZone = TimeZone.getDefault()): String {
        val format = SimpleDateFormat(pattern, locale())
        format.timeZone = zone
        return format.format(Date(time))
    }

    @JvmStatic
    fun formatWithPattern(pattern: String, time: Long): String = formatPattern(pattern, time)

    @JvmStatic
    fun format(time: Long, pattern: String): String = formatPattern(pattern, time)

    /** The date and time at the locale's medium length. */
    @JvmStatic
    fun format(time: Long): String = formatDateTime(time)

    @JvmStatic
    fun formatWithTemplateZone(template: String, time: Long, zone: TimeZone): String =
        formatPattern(getBestPattern(locale(), template), time, zone)

    @JvmStatic
    fun formatWithTemplate(template: String, time: Long): String =
        formatWithTemplateZone(template, time, TimeZone.getDefault())

    @JvmStatic
    fun formatIsoDate(time: Long): String = formatPattern(ISO_DATE, time)

    @JvmStatic
    fun formatIsoDateDefault(time: Long): String = formatIsoDate(time)

    @JvmStatic
    fun formatUsDate(time: Long): String {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return format.format(Date(time))
    }

    @JvmStatic
    fun formatDate(time: Long): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale()).format(Date(time))

    @JvmStatic
    fun formatDateTime(time: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale())
            .format(Date(time))

    @JvmStatic
    fun formatDateTimeDefault(time: Long): String = formatDateTime(time)

    @JvmStatic
    fun formatDefault(time: Long): String = formatDateTime(time)

    @JvmStatic
    fun formatTimestamp(time: Long): String = formatDateTime(time)

    @JvmStatic
    fun formatDateTimeCompact(time: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT, locale())
            .format(Date(time))

    @JvmStatic
    fun formatDateTimeCompactDefault(time: Long): String = formatDateTimeCompact(time)

    @JvmStatic
    fun formatFullDateTimeDefault(time: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.FULL, java.text.DateFormat.SHORT, locale())
            .format(Date(time))

    /** The date and time followed by the time zone. */
    @JvmStatic
    fun formatWithZone(time: Long): String = formatDateTime(time) + " " + formatPattern("zzz", time)

    @JvmStatic
    fun formatTime(time: Long): String =
        java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale()).format(Date(time))

    @JvmStatic
    fun formatMonthName(time: Long): String = formatPattern("MMM", time)

    @JvmStatic
    fun formatMonthYear(time: Long): String = formatWithTemplate("MMMMyyyy", time)

    /** The month and day alone, in the locale's order, e.g. a chart's date label. */
    @JvmStatic
    fun formatMonthDay(time: Long): String = formatWithTemplate("MMdd", time)

    /** The time alone for a message of today, the date and time for older ones. */
    @JvmStatic
    fun formatChatTime(time: Long): String =
        if (isSameDay(time, System.currentTimeMillis())) formatTime(time) else formatDateTimeCompact(time)

    /** For example "5 minutes ago", counted from now. */
    @JvmStatic
    fun formatRelativeTimeSince(time: Long, now: Long): String =
        DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString()

    @JvmStatic
    fun formatRelativeTime(time: Long): String = formatRelativeTimeSince(time, System.currentTimeMillis())

    /** The time left until the end, as H:MM:SS; none left gives 0:00. */
    @JvmStatic
    fun formatCountdown(now: Long, end: Long): String =
        DateUtils.formatElapsedTime(maxOf(0L, end - now) / 1000L)

    /** The short weekday name of a yyyy-MM-dd date. */
    @JvmStatic
    fun getDayLabel(date: String): String = convertFormat(date, ISO_DATE, "E")

    @JvmStatic
    fun parse(text: String, pattern: String): Date? =
        try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }

    /** The time of a yyyy-MM-dd date, or -1 when the text does not read as one. */
    @JvmStatic
    fun parseToMillis(date: String): Long = parse(date, ISO_DATE)?.time ?: -1L

    @JvmStatic
    @JvmOverloads
    fun parseDateMillis(text: String, pattern: String, defaultValue: Long = 0L): Long =
        parse(text, pattern)?.time ?: defaultValue

    /** The text read with one pattern and written with another; text that does not read stays as it is. */
    @JvmStatic
    fun convertFormat(text: String, fromPattern: String, toPattern: String): String {
        val date = parse(text, fromPattern) ?: return text
        return SimpleDateFormat(toPattern, locale()).format(date)
    }

    /** A yyyy-MM-dd HH:mm:ss date and time written with the locale's best pattern of the template. */
    @JvmStatic
    fun parseAndFormat(dateTime: String, template: String): String {
        val date = parse(dateTime, "yyyy-MM-dd HH:mm:ss") ?: return ""
        return SimpleDateFormat(getBestPattern(locale(), template), locale()).format(date)
    }

    @JvmStatic
    fun isSameYear(time1: Long, time2: Long): Boolean =
        calendar(time1).get(Calendar.YEAR) == calendar(time2).get(Calendar.YEAR)

    @JvmStatic
    fun isSameMonth(time1: Long, time2: Long): Boolean =
        isSameYear(time1, time2) && calendar(time1).get(Calendar.MONTH) == calendar(time2).get(Calendar.MONTH)

    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean =
        isSameYear(time1, time2) && calendar(time1).get(Calendar.DAY_OF_YEAR) == calendar(time2).get(Calendar.DAY_OF_YEAR)

    private fun startOfDay(time: Long): Long = calendar(time).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Calendar days from the day of time2 to the day of time1. */
    @JvmStatic
    fun getDayOfYearDifference(time1: Long, time2: Long): Int =
        Math.round((startOfDay(time1) - startOfDay(time2)) / DateUtils.DAY_IN_MILLIS.toDouble()).toInt()

    /** Calendar days from today to a yyyy-MM-dd date: 0 today, negative for past days. */
    @JvmStatic
    fun getDaysFromToday(date: String): Int =
        getDayOfYearDifference(parseToMillis(date), System.currentTimeMillis())

    /** Below 0 when the day is before today, 0 on today, above 0 after it. */
    @JvmStatic
    fun compareWithToday(calendar: Calendar): Int =
        getDayOfYearDifference(calendar.timeInMillis, System.currentTimeMillis()).coerceIn(-1, 1)
}
