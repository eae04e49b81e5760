/*
 * Static helpers that turn epoch milliseconds into day strings, either in DateUtil's default
 * format or with a fixed pattern in a named time zone, and join a start and an end into a range
 * that collapses to one day when both ends format alike. They also prune clubs' course lists to a
 * tournament's courses, build a membership period label, post a round-id replacement event on
 * EventBus2.roundRegistry, and show a spinner-only DatePicker dialog. The private CalendarDate
 * wrapper converts between millis and the year, zero-based month and day fields the picker uses,
 * both when seeding it and when reading the chosen day.
 */
package app.date;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog2.MessageWithContentDialog;
import app.event.EventBus2;
import app.util2.ApiExceptionGuard;
import app.util2.CollectionUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseInfo;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.DateUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public final class DateDialogUtil {

    public static String datefromTimeStamp(long time) {
        return formatDate(time);
    }

    public static String formatDate(long time) {
        return DateUtil.instance.formatIsoDateDefault(time);
    }

    /**
     * 格式化日期。
     * 如果时区为null，则使用默认时区和默认格式，否则按该时区使用 yyyyMMdd 格式。
     */
    public static String formatDayKey(long time, String tz) {
        ApiExceptionGuard.runGuarded(time);
        // A null tz keeps DateUtil's default format and zone, so the key has the yyyyMMdd shape
        // only when a zone is given; TimeZone.getTimeZone falls back to GMT for an ID it does not
        // recognise.
        return tz == null ? formatDate(time):
                DateUtil.instance.formatWithTemplateZone("yyyyMMdd", time, TimeZone.getTimeZone(tz));

    }

    public static String formatDayOfMonth(long time, String tz) {
        ApiExceptionGuard.runGuarded(time);
        // Pattern "d" gives the day of month without padding, so the 5th yields "5"; a null tz
        // formats in the default zone.
        return tz == null ?
            DateUtil.instance.formatWithPattern("d", time) :
            DateUtil.instance.formatPattern("d", time, TimeZone.getTimeZone(tz));
    }

    public static String formatMonthAbbrev(long time, String tz) {
        ApiExceptionGuard.runGuarded(time);
        return tz == null ?
            DateUtil.instance.formatMonthName(time) :
            DateUtil.instance.formatWithTemplateZone("MMM", time, TimeZone.getTimeZone(tz));
    }

    public static String formatRange(TimeRange range) {
        String start = formatDate(range.getStart());
        String end = formatDate(range.getEnd());
        // Compares the formatted strings rather than the millis, so two instants on the same
        // calendar day give a single date instead of a range.
        if (start.equals(end)) {
            return start;
        } else {
            return start + " - " + end;
        }
    }

    public static String formatRangeInZone(TimeRange range, String tz) {
        // Both ends go through formatDayKey, so with a non-null tz an instant near midnight may
        // fall on a different day than in the device zone.
        String start = formatDayKey(range.getStart(), tz);
        String end = formatDayKey(range.getEnd(), tz);
        if (start.equals(end)) {
            return start;
        } else {
            return start + " - " + end;
        }
    }
    public static List<ClubBrief2> filterCoursesByTournament(Tournament tournament, List<ClubBrief2> clubBriefs) {
        // A null or empty club list returns null, not an empty list.
        if (CollectionUtils.isNullOrEmpty(clubBriefs)) {
            return null;
        }

        List<TournamentCourseInfo> courseInfos = tournament.getTournamentSetting().getCourseInfos();
        Set validCourseIds = Sets.newHashSet();
        if (!CollectionUtils.isNullOrEmpty(courseInfos)) {
            for (TournamentCourseInfo courseInfo : courseInfos) {
                validCourseIds.add(courseInfo.getCourseId());
            }
        }

        // With no course ids configured, nothing is filtered and the input list comes back
        // unchanged.
        if (CollectionUtils.isNullOrEmpty(validCourseIds)) {
            return clubBriefs;
        }

        // Filters in place: each club's own course list is changed, clubs are never dropped, and a
        // club left with no matching course stays with an empty list. Removing through the
        // iterator avoids ConcurrentModificationException; the course lists must support removal.
        for (ClubBrief2 clubBrief: clubBriefs) {
            if (!CollectionUtils.isNullOrEmpty(clubBrief.getCourses())) {
                Iterator<Course2> iter = clubBrief.getCourses().iterator();
                while (iter.hasNext()) {
                    if (!validCourseIds.contains(iter.next().getId())) {
                        iter.remove();
                    }
                }
            }
        }
        return clubBriefs;
    }

    private static LayoutInflater inflaterFor(Activity activity) {
        // For the devices matched by the check below, inflation goes through a Holo light dialog
        // theme wrapper; elsewhere the activity's own inflater and theme are used.
        if (isSamsungOldAndroid()) {
            Context wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
            return LayoutInflater.from(wrapper);
        } else {
            return activity.getLayoutInflater();
        }
    }

    public static String formatMembershipPeriod(LeagueEntry enroll) {
        League league = enroll.getLeague();
        long start = System.currentTimeMillis();
        // The period starts now. The cast to long comes before multiplying, so 30 days gives
        // 2,592,000,000 ms, which would overflow an int.
        long end = start + (long) league.getMembershipDurationInDays() * 86400000L;
        String period;
        // A null membership period counts as finite, so it also gets the dated range.
        if (enroll.getMembershipPeriod() != null && enroll.getMembershipPeriod().isInfinite()) {
            period = AppUtil.getString(com.raldalin.i8birdies.R.string.infiniteMembership);
        } else {
            period = formatRange(new TimeRange(start, end));
        }
        return period;
    }

    private static boolean isSdkInRange(int low, int high) {
        int v = Build.VERSION.SDK_INT;
        return v >= low && v <= high;
    }

    private static boolean isSamsungOldAndroid() {
        // True only for the manufacturer named in the string check, compared case-insensitively,
        // on API levels 21 and 22 (LOLLIPOP and LOLLIPOP_MR1), both bounds inclusive.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isSdkInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static void broadcastReplaceRoundId(LocalRoundId oldId, LocalRoundId newId) {
        // A null id throws NullPointerException before any bundle is built or event posted.
        Preconditions.checkNotNull(oldId);
        Preconditions.checkNotNull(newId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_REPLACE_TOURNAMENT_LOCAL_ROUND_ID_OLD", oldId);
        bundle.putSerializable("EVENT_BUNDLE_REPLACE_TOURNAMENT_LOCAL_ROUND_ID_NEW", newId);
        EventBus2.roundRegistry.post("EVENT_REPLACE_TOURNAMENT_LOCAL_ROUND_ID", bundle);
    }

    public interface DateSelectListener {

        void onDateSelected(long dateMillis);
    }

    /**
     * 日期选择对话框。
     */
    public static void showDatePicker(
        Activity activity, int titleResId, long startDate, long defaultDate, long endDate, final DateSelectListener l) {
        LinearLayout dateUi = (LinearLayout) inflaterFor(activity).inflate(
            com.raldalin.i8birdies.R.layout.dialogDatePicker, null);
        final DatePicker dp = (DatePicker) dateUi.findViewById(com.raldalin.i8birdies.R.id.datePicker);
        CalendarDate todayDate = new CalendarDate();
        // The picker opens on startDate, or on today when startDate is already past.
        CalendarDate startDay = new CalendarDate(Math.max(todayDate.getTimeMillis(), startDate));
        dp.init(startDay.getYear(), startDay.getMonth(), startDay.getDay(), null);
        // The lower bound is the earlier of defaultDate and startDate, so the user may scroll
        // before the opening day when defaultDate is earlier.
        dp.setMinDate(Math.min(defaultDate, startDate));
        // no max date when endDate is 0
        if (endDate > 0 && endDate > startDate) {
            // Set only when endDate also lies after startDate; otherwise the picker has no upper
            // bound.
            dp.setMaxDate(endDate);
        }
        dp.setSpinnersShown(true);
        dp.setCalendarViewShown(false);
        DialogUtil.showInputDialog(activity, titleResId, dateUi, new MessageWithContentDialog.ViewClickListener() {
            @Override
            public void onViewClicked(View dialogView) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through;
                // the listener receives midnight of that day in the default zone.
                CalendarDate date = new CalendarDate(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                l.onDateSelected(date.getTimeMillis());
            }
        });
    }

    private static class CalendarDate {

        private Calendar calendar = Calendar.getInstance();

        /**
         * Create today's date.
         */
        CalendarDate() {
            this.calendar.setTimeInMillis(AppUtil.getCurrentTimeMillis());
        }

        /**
         * Create date based on {@code year}, {@code month} and {@code day}. To use a 1 based month convention,
         * use {@code year, month - 1, day}.
         */
        CalendarDate(int year, int month, int day) {
            // Clearing first zeroes the time fields, so the instant is midnight of that day rather
            // than carrying the current time of day.
            this.calendar.clear();
            this.calendar.set(year, month, day);
        }

        CalendarDate(long millis) {
            this.calendar.setTimeInMillis(millis);
        }
        /**
         * Get day of month.
         * @return the day of the month from 1-31
         */
        public int getDay() {
            return this.calendar.get(Calendar.DAY_OF_MONTH);
        }
        /**
         * Get month.
         * @return the month, starting from 0
         */
        public int getMonth() {
            return this.calendar.get(Calendar.MONTH);
        }
        /**
         * Get year.
         * @return the year
         */
        public int getYear() {
            return this.calendar.get(Calendar.YEAR);
        }
        /**
         * Get time millis.
         * @return the time millis
         */
        public long getTimeMillis() {
            return this.calendar.getTimeInMillis();
        }
    }
}
