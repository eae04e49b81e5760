/*
 * Combines two roles in one singleton: a thin facade over FollowingGroupManager for the user's
 * groups, invitation push and member name cards, and a set of date and time formatting helpers.
 * Group reads and writes go straight to FollowingGroupManager, and refresh replaces the list with
 * the server's answer. Most formatters turn a skeleton such as yyyyMMdd into a locale-specific
 * pattern through getBestDateTimePattern, while formatPattern applies its pattern literally. All
 * of them borrow a SimpleDateFormat from the PooledDateFormat pool, and each format2 or parse call
 * resets it and hands it back, so a borrowed formatter must not be used again after that call.
 */
package com.raldalin.i8birdies.util

import android.text.format.DateFormat
import android.util.SparseArray
import app.golf.localization.AppLocale
import app.golf.localization.getString2
import app.resources.AppGlobals
import app.util2.DateUtils2
import com.raldalin.i8birdies.R.string as CommonStrings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.Group
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.user.GetMyGroupsRequestData
import com.selvoza.golf.common.bean.request.user.GetMyGroupsResponseData

object GroupManager {

    /** Java callers reach the group cache as GroupManager.instance. */
    @JvmField
    val instance: GroupManager = this

    // The user's groups: the ones FollowingGroupManager follows, refreshed from the server.

    fun getGroups(): List<Group> = FollowingGroupManager.instance.followingGroups

    fun setGroups(groups: List<Group>?) = FollowingGroupManager.instance.setFollowingGroups(groups)

    /**
     * A null id yields null without touching the cache.
     */
    fun getGroup(groupId: GroupId?): Group? = groupId?.let { FollowingGroupManager.instance.getGroup(it) }

    fun isEmpty(): Boolean = getGroups().isEmpty()

    /** Keeps the edited copy of a group (e.g. after a member joined) in the cache. */
    fun update(group: Group) = FollowingGroupManager.instance.follow(group)

    fun getNameCard(playerId: PlayerId?): Player? = playerId?.let { FollowingGroupManager.instance.getPlayer(it) }

    /** The latest group-invitation push, shown as a badge until the invitations are seen. */
    fun getPushMessage(): PushMessage? = FollowingGroupManager.instance.newNotification

    fun clearUnreadInvitations() = FollowingGroupManager.instance.clearNewNotification()

    /** Reloads the user's groups from the server; a failure keeps the list. */
    fun refresh() {
        // Logged-out users send no request, and the cached list is left as it is.
        if (!UserManager.instance.isLoggedIn) return
        ApiClient.send(GetMyGroupsRequestData(), object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {}

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // A response carrying an exception or no payload returns early, so the previous
                // list survives; only a successful payload replaces it.
                if (response.getException() != null) return
                val data = response.apiResponseData as GetMyGroupsResponseData? ?: return
                setGroups(data.groups)
            }
        })
    }

    fun formatMonthYear(datetime: Long): String {
        return formatWithTemplate("MMMMyyyy", datetime)
    }

    fun formatDateTimeCompactDefault(datetime: Long): String = formatDateTimeCompact(datetime)
    fun formatDateTimeCompact(datetime: Long, timeZone: TimeZone? = null): String {
        // The device's 24-hour setting picks the skeleton: with it the hour is HH, without it hh
        // plus the am/pm marker a, and getBestDateTimePattern then orders the fields for the
        // locale.
        val template = if (DateFormat.is24HourFormat(AppGlobals.getAppContext())) {
            "yyMdHHmm"
        } else {
            "yyMdhhmma"
        }
        return formatWithTemplate(template, datetime, timeZone)
    }

    fun formatTime(datetime: Long): String {
        val template = if (DateFormat.is24HourFormat(AppGlobals.getAppContext())) "HH:mm" else "hhmma"
        return formatWithTemplate(template, datetime)
    }

    fun formatRelativeTime(datetime: Long): String {
        return formatRelativeTimeSince(datetime, System.currentTimeMillis())
    }

    fun formatRelativeTimeSince(datetime: Long, nowDatetime: Long): String {
        // Each step uses integer division on the elapsed milliseconds, so 90 minutes (5,400,000
        // ms) gives 1h and 59 seconds gives the just-now string. From 6 days (518,400,000 ms) on,
        // the absolute date is shown instead. A datetime in the future gives a negative duration,
        // which falls into the just-now branch.
        val duration = nowDatetime - datetime

        return when {
            duration < 60000L -> getString2(CommonStrings.justNow)
            duration < 3600000L -> "${duration / 60000L}m"
            duration < 86400000L -> "${duration / 3600000L}h"
            duration < 518400000L -> "${duration / 86400000L}d"
            else -> formatIsoDate(datetime)
        }
    }

    fun formatIsoDateDefault(datetime: Long): String = formatIsoDate(datetime)
    fun formatIsoDate(datetime: Long, timeZone: TimeZone? = null): String {
        // yyyyMMdd is a skeleton, not a pattern: the result follows the locale's field order and
        // separators, so it is not necessarily year-first.
        return formatWithTemplate("yyyyMMdd", datetime, timeZone)
    }

    fun formatUsDate(datetime: Long): String {
        // Unlike the template helpers, the pattern is applied as written, so the output is
        // month/day/year whatever the locale.
        return formatPattern("MM/dd/yyyy", datetime)
    }

    fun formatMonthDay(datetime: Long): String {
        return formatWithTemplate("MMdd", datetime)
    }

    fun formatDefault(datetime: Long): String {
        // Bypasses the pool and the locale skeletons and formats with
        // DateUtils2.chineseDateTimeFormat directly.
        return DateUtils2.chineseDateTimeFormat.format(datetime)
    }

    fun formatWithTemplate(formatTemplate: String?, datetime: Long): String {
        return formatWithTemplate(formatTemplate, datetime, null)
    }

    fun formatWithTemplate(
        formatTemplate: String?,
        datetime: Long,
        timeZone: TimeZone? = null
    ): String {
        // A null result from format2 becomes an empty string.
        return getFormatter(formatTemplate, timeZone).format2(datetime) ?: ""
    }

    fun formatWithPattern(pattern: String?, datetime: Long): String {
        return formatPattern(pattern, datetime)
    }

    fun formatPattern(pattern: String?, datetime: Long, timeZone: TimeZone? = null): String {
        // A null or empty pattern leaves the current locale's MEDIUM date format in place.
        val df = PooledDateFormat.obtain(java.text.DateFormat.MEDIUM)
        if (pattern != null && pattern.isNotEmpty()) {
            df.applyPattern(pattern)
        }
        if (timeZone != null) {
            // The time zone is set on the pooled formatter, and restoreToPool puts the original
            // one back after formatting.
            df.formatter.timeZone = timeZone
        }
        return df.format2(datetime) ?: ""
    }

    fun getDayOfYearDifference(milliseconds1: Long, milliseconds2: Long): Int {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = milliseconds1
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = milliseconds2
        val year1 = cal1[Calendar.YEAR]
        val year2 = cal2[Calendar.YEAR]
        val day1 = cal1[Calendar.DAY_OF_YEAR]
        val day2 = cal2[Calendar.DAY_OF_YEAR]
        // The earlier year's length bridges the year boundary. Day 2 of one year against day 366
        // of a preceding leap year gives 2 - 366 + 366 = 2, and swapping the arguments gives 366 -
        // 2 - 366 = -2.
        val diff = year1 - year2
        return when {
            diff > 0 -> {
                day1 - day2 + cal2.getActualMaximum(Calendar.DAY_OF_YEAR)
            }
            diff < 0 -> {
                day1 - day2 - cal1.getActualMaximum(Calendar.DAY_OF_YEAR)
            }
            else -> {
                day1 - day2
            }
        }
    }

    fun parseAndFormat(
        strDate: String?,
        formatTemplate: String
    ): String? {
        try {
            if (strDate.isNullOrEmpty()) return null

            // The input is read in the fixed yyyy-MM-dd HH:mm:ss layout in the formatter's time
            // zone; an empty or unparseable string, or any exception, yields null.
            val f = PooledDateFormat.obtainWithPattern("yyyy-MM-dd HH:mm:ss")
            val milliseconds = f.parse(strDate)
            if (milliseconds != null) {
                return formatWithTemplate(formatTemplate, milliseconds)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun parseDateMillis(datetime: String?, format: String, defaultValue: Long = 0): Long {
        return try {
            if (datetime != null) {
                // PooledDateFormat.parse already returns null on a ParseException, so a bad string
                // ends in defaultValue through the elvis operator.
                PooledDateFormat.obtainWithPattern(format).parse(datetime) ?: defaultValue
            } else {
                defaultValue
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun isSameDay(t1: Long, t2: Long): Boolean {
        // Day, month and year comparisons use Calendar.getInstance, so they are judged in the
        // device's default time zone and calendar.
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = t1
        calendar2.timeInMillis = t2

        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
    }

    fun isSameMonth(t1: Long, t2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = t1
        calendar2.timeInMillis = t2

        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH]
    }

    fun isSameYear(t1: Long, t2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = t1
        calendar2.timeInMillis = t2

        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
    }

    fun formatDuration(currentTimestamp: Long, futureTimestamp: Long): String {
        val duration = futureTimestamp - currentTimestamp

        // A past target shows 1m, and anything under an hour shows whole minutes but at least 1.
        // From an hour on it shows hours plus leftover minutes, so 5,400,000 ms gives 1h 30m.
        if (duration < 0) return "1m"
        if (duration < 3600000L) {
            return "${(duration / 60000L).coerceAtLeast(1L)}m"
        } else {
            val hours: Long = duration / 3600000L
            val remainingDurationAfterHours = duration % 3600000L
            val minutes: Long = remainingDurationAfterHours / 60000L
            return "${hours}h $minutes" + "m"
        }
    }

    fun formatFullDateTimeDefault(datetime: Long): String = formatFullDateTime(datetime)

    fun formatFullDateTime(datetime: Long, timeZone: TimeZone? = null): String {
        val template = if (DateFormat.is24HourFormat(AppGlobals.getAppContext())) {
            "yyyyMMddHHmm"
        } else {
            "yyyyMMddhhmma"
        }
        return formatWithTemplate(template, datetime, timeZone)
    }

    fun formatMonthName(datetime: Long): String {
        return formatWithTemplate("MMM", datetime)
    }

    private fun getFormatter(formatTemplate: String?, timeZone: TimeZone?): PooledDateFormat {
        // A null template gives the locale's MEDIUM date format unchanged. Otherwise the skeleton
        // is resolved for the formatter's own locale, which is the one AppLocale reported when
        // that pooled object was created.
        if (formatTemplate == null) {
            return PooledDateFormat.obtain(java.text.DateFormat.MEDIUM)
        }
        val formatter = PooledDateFormat.obtain(java.text.DateFormat.MEDIUM)
        val bestPattern = getBestPattern(formatter.locale, formatTemplate)
        formatter.applyPattern(bestPattern)
        if (timeZone != null) {
            formatter.formatter.timeZone = timeZone
        }
        return formatter
    }

    fun getBestPattern(locale: Locale, template: String): String {
        return DateFormat.getBestDateTimePattern(locale, template)
    }

    /**
     * Wraps a SimpleDateFormat kept in a pool keyed by date style. The constructor captures the
     * starting pattern and time zone so restoreToPool can undo applyPattern and time-zone changes
     * before reuse. locale records AppLocale at creation, so both obtain paths can refuse
     * instances built for another locale.
     */
    class PooledDateFormat(val formatter: SimpleDateFormat, private val dateType: Int) {
        private val pattern: String = formatter.toPattern()
        private val timeZone: TimeZone = formatter.timeZone
        val locale: Locale = AppLocale.getLocale()

        // format() is the end of the execution, we can put the object back to pool
        fun format2(datetime: Long): String? {
            val result = formatter.format(datetime)
            restoreToPool()
            return result
        }

        // parse() is the end of the execution, we can put the object back to pool
        fun parse(datetime: String): Long? {
            var result: Long? = null
            // An unparseable string leaves result null instead of throwing, and the object still
            // goes back to the pool.
            try {
                result = formatter.parse(datetime)?.time
            } catch (e: ParseException) {
                // ignore
            }
            restoreToPool()
            return result
        }

        fun applyPattern(pattern: String) {
            formatter.applyPattern(pattern)
        }

        fun restoreToPool() {
            // reset pattern and time zone
            formatter.applyPattern(pattern)
            formatter.timeZone = timeZone

            // The list for a date style is created on first return; instances are appended at the
            // end while obtain takes from the front.
            synchronized(lock) {
                if (pool[dateType] == null) {
                    pool.put(dateType, ArrayList<PooledDateFormat>())
                }

                pool[dateType]?.add(this)
            }
        }

        companion object {
            private val lock = Any()
            private val pool = SparseArray<MutableList<PooledDateFormat>>()

            fun obtain(dateType: Int): PooledDateFormat {
                synchronized(lock) {
                    // An instance whose locale no longer matches AppLocale has already been
                    // removed and is simply dropped, and a fresh one is built for the current
                    // locale below. Only one pooled entry is examined per call.
                    pool[dateType]?.let {
                        if (it.isNotEmpty()) {
                            val instance = it.removeAt(0)
                            if (instance.locale == AppLocale.getLocale()) {
                                return instance
                            }
                        }
                    }
                }
                return PooledDateFormat(
                    java.text.DateFormat.getDateInstance(dateType, AppLocale.getLocale()) as SimpleDateFormat,
                    dateType
                )
            }

            fun obtainWithPattern(pattern: String): PooledDateFormat {
                synchronized(lock) {
                    // Pattern-based formatters always come from and return to the MEDIUM pool,
                    // sharing it with obtain(MEDIUM), and restoreToPool later puts the MEDIUM
                    // default pattern back.
                    pool[java.text.DateFormat.MEDIUM]?.let {
                        if (it.isNotEmpty()) {
                            val instance = it.removeAt(0)
                            if (instance.locale == AppLocale.getLocale()) {
                                instance.applyPattern(pattern)
                                return instance
                            }
                        }
                    }
                }
                val instance = PooledDateFormat(
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, AppLocale.getLocale()) as SimpleDateFormat,
                    java.text.DateFormat.MEDIUM
                )
                instance.applyPattern(pattern)
                return instance
            }
        }
    }
}
