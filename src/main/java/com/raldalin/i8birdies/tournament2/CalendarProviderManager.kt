/*
 * Offers to copy a scheduled round or a tournament into the device calendar through a bottom-sheet
 * dialog, then writes the event and a reminder through the calendar content provider. The public
 * entry points fill ContentValues with start, end, title, description and sometimes location. They
 * compute a reminder time of 10:00 on the day before, show the dialog and record the id in a
 * persisted set that hasShownDialog reads. Tapping save asks for READ_CALENDAR, picks a calendar,
 * then asks for WRITE_CALENDAR, and only after both grants inserts the event on an IO coroutine. A
 * denial with no rationale due before or after the request sends the user to the app settings.
 */
package com.raldalin.i8birdies.tournament2

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.lifecycle.coroutineScope

import app.golf.localization.getJoinedCourseName2
import app.permission.openAppSettings
import com.raldalin.i8birdies.R
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getClub
import app.ui.binding.TitledButtonBinding
import app.view.getAppString
import app.view.getHashSet
import app.view.getStringFromContextDefault
import app.view.putSet
import app.view2.setOnSafeClickListener

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.calendarOf
import com.selvoza.framework.isValidEmail
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.improve.aicoach.camera.ImageStorage
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.showToastText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar
import java.util.TimeZone

object CalendarProviderManager {

	/**
	 * Resolved from resources on first access and then cached in this object; passed as an
	 * argument to the event descriptions.
	 */
	private val appNameLazy = lazy { loadAppName() }
	private val appName: String get() = appNameLazy.value

	private fun loadAppName(): String {
		return R.string.app_name.getStringFromContextDefault()
	}

	/**
	 * Returns (id, name) pairs for every row of the calendars provider, in cursor order. A
	 * SecurityException is caught and yields an empty list, which onReadPermissionGranted turns
	 * into a no-calendar toast.
	 */
	private fun getCalendars(context: Context): List<Pair<Int, String>> {
		val calendars = Lists.newArrayList<Pair<Int, String>>()
		val calendarUri = CalendarContract.Calendars.CONTENT_URI
		try {
			val cursor = context.contentResolver.query(calendarUri, arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME), null, null, null)
			// A null cursor or one with no rows leaves the list empty.
			if (cursor?.moveToFirst() == true) {
				do {
					val id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
					val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.NAME))
					calendars.add(id to name)
				} while (cursor.moveToNext())
			}
			cursor?.close()
		} catch (e: SecurityException) {
			JkLog.logErrorWithThrowable("CalendarProviderManager", "getCalendars: missing calendar permission", e)
		}
		return calendars
	}

	/**
	 * Copies the prepared values so the caller's ContentValues stays unchanged, then adds the
	 * calendar id, the default time zone and a timed (not all-day) flag before inserting. The new
	 * event id is read from the last path segment of the returned URI. If the insert returns null,
	 * no reminder is written and callback is not called.
	 */
	private fun addEventToCalendar(activity: Activity, calId: Int, values: ContentValues, reminderTime: Long, callback: ((eventId: Long) -> Unit)? = null) {
		val contentResolver = activity.contentResolver
		with(ContentValues(values)) {
			put(CalendarContract.Events.CALENDAR_ID, calId)
			put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
			put(CalendarContract.Events.ALL_DAY, 0) // If set to true, the event lasts the whole day, otherwise it lasts a time
			val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, this)
			uri?.lastPathSegment?.toLong()?.let {
				val eventID: Long = it
				JkLog.logInfo("CalendarProviderManager", "addEventToCalendar   eventID:$eventID")
				// Minutes are the gap between event start and reminderTime, truncated by integer
				// division. A start at 08:00 with a reminder at 10:00 the day before gives 22 h =
				// 79,200,000 ms, so 1320 minutes.
				val transMillis = values.getAsLong(CalendarContract.Events.DTSTART) - reminderTime
				val reminderMinutes = transMillis / 60_000L
				contentResolver.insert(CalendarContract.Reminders.CONTENT_URI,
					ContentValues().apply {
						put(CalendarContract.Reminders.EVENT_ID, eventID)
						put(CalendarContract.Reminders.MINUTES, reminderMinutes)
						put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
					})
				// Runs synchronously on the inserting thread, after the reminder insert.
				callback?.invoke(eventID)
			}
		}
	}

	/**
	 * The dialog id was already stored when the dialog was shown, so declining does not change the
	 * stored set.
	 */
	private fun onNotNowClicked(dialog: BottomSheetDialog, v: View) {
		StatisticsUtil.trackLockSchedulePopupAction("Not Now")
		dialog.dismiss()
	}
	
	/**
	 * Set of ids for which the dialog has been shown. It is loaded once on first use, then mutated
	 * in memory and written back whole by showCalendarScheduleDialog.
	 */
	private val shownDialogIdsPref = SharedPreferencesManager.PrefKey.ofHashSet("userManager.user", "hasShownCalendarScheduleDialogIds", String::class.java)
	private val shownDialogIdsLazy = lazy { loadShownDialogIds() }
	private val shownDialogIds: HashSet<String> get() = shownDialogIdsLazy.value

	private fun loadShownDialogIds(): HashSet<String> {
		return shownDialogIdsPref.getHashSet()
	}

	/**
	 * True once showCalendarScheduleDialog has run for this id, including in earlier sessions,
	 * since the set is persisted.
	 */
	fun hasShownDialog(id: BaseId): Boolean {
		return shownDialogIds.contains(id.id)
	}

	/**
	 * showCalendarScheduleDialog passes the same activity as both activity and host.
	 */
	private fun bindDialogButtons(activity: OverlayTrackingActivity, host: OverlayTrackingActivity, values: ContentValues, reminderTime: Long, binding: TitledButtonBinding, dialog: BottomSheetDialog) {
		binding.saveTv.setOnSafeClickListener {
			onSaveClicked(activity, host, dialog, values, reminderTime, it)
		}
		binding.notNowTv.setOnSafeClickListener {
			onNotNowClicked(dialog, it)
		}
	}

	/**
	 * Save starts a two-step permission chain: READ_CALENDAR here, then WRITE_CALENDAR in
	 * onReadPermissionGranted.
	 */
	private fun onSaveClicked(activity: OverlayTrackingActivity, host: OverlayTrackingActivity, dialog: BottomSheetDialog, values: ContentValues, reminderTime: Long, view: View) {
		StatisticsUtil.trackLockSchedulePopupAction("Save to Your Calendar")
		// Remember whether a rationale was due before asking, to detect a permanent denial afterwards
		val showedRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)
		// The first lambda, given a list of permissions, leads to the settings check; the trailing
		// lambda continues to the calendar lookup.
		ImageStorage.requestPermissions(host, listOf(Manifest.permission.READ_CALENDAR), {
			onReadPermissionResult(showedRationale, activity, it)
		}) {
			onReadPermissionGranted(host, activity, dialog, values, reminderTime)
		}
	}

	/**
	 * Prefers the first calendar whose name passes isValidEmail and otherwise falls back to the
	 * first in the list. For example, a local calendar listed before an account-style one leads to
	 * the second being picked.
	 */
	private fun onReadPermissionGranted(activity: OverlayTrackingActivity, host: OverlayTrackingActivity, dialog: BottomSheetDialog, values: ContentValues, reminderTime: Long) {
		val calendars: List<Pair<Int, String>> = getCalendars(activity)
		if (calendars.isNotEmpty()) {
			var calendar: Pair<Int, String>? = null
			for (cal in calendars) {
				if(cal.second.isValidEmail()) {
					calendar = cal
					break
				}
			}
			if (calendar == null)
				calendar = calendars.first()
			val calId = calendar.first
			JkLog.logInfo("CalendarProviderManager", "showCalendarScheduleDialog   calendarId:${calId}  name:${calendar.second}")
			// The rationale state is sampled before the WRITE_CALENDAR request, as for
			// READ_CALENDAR, so onWritePermissionResult can tell a permanent denial from a first
			// refusal.
			val showedRationale = ActivityCompat.shouldShowRequestPermissionRationale(host, Manifest.permission.WRITE_CALENDAR)
			ImageStorage.requestPermissions(activity, listOf(Manifest.permission.WRITE_CALENDAR), {
				onWritePermissionResult(showedRationale, host, it)
			}) {
				insertCalendarEvent(activity, dialog, calId, values, reminderTime)
			}
		} else {
			// Reached on an empty list, which includes the SecurityException path of getCalendars.
			R.string.trackAppHasNoCalendar.getStringFromContextDefault().showToastText()
		}
	}

	/**
	 * Records a calendar permission event with its first flag false, where insertCalendarEvent
	 * records it true. It then opens the app settings when no rationale was due before or after
	 * the request.
	 */
	private fun onWritePermissionResult(showedRationale: Boolean, activity: OverlayTrackingActivity, it: List<String?>) {
		StatisticsUtil.trackPermissionDialog(StatisticsUtil.PermissionType.CALENDAR, false, true)
		if (!showedRationale && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR))
			activity.openAppSettings()
	}

	/**
	 * The dialog is dismissed and the grant tracked at once on the calling thread, without waiting
	 * for the insert to finish.
	 */
	private fun insertCalendarEvent(activity: OverlayTrackingActivity, dialog: BottomSheetDialog, calId: Int, values: ContentValues, reminderTime: Long) {
		// Provider inserts run on IO inside the activity's lifecycle scope, so the job is
		// cancelled when that scope ends.
		activity.lifecycle.coroutineScope.launch(Dispatchers.IO) {
			var added = false
			// added can only become true inside the synchronous callback, so it is settled before
			// the check below; the toast switches to Main because it touches the UI.
			addEventToCalendar(activity, calId, values, reminderTime) { added = true }
			if (added) withContext(Dispatchers.Main) {
				R.string.trackTournamentAddToCalendarSuccess.getStringFromContextDefault().showToastText()
			}
		}
		dialog.dismiss()
		StatisticsUtil.trackPermissionDialog(StatisticsUtil.PermissionType.CALENDAR, true, true)
	}

	/**
	 * Same permanent-denial check as onWritePermissionResult, for READ_CALENDAR, but without
	 * tracking.
	 */
	private fun onReadPermissionResult(showedRationale: Boolean, activity: OverlayTrackingActivity, it: List<String?>) {
		if (!showedRationale && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
			activity.openAppSettings()
		}
	}
	
	/**
	 * The id is stored and persisted as soon as the dialog is shown, whether the user later saves,
	 * declines or dismisses it.
	 */
	private fun showCalendarScheduleDialog(activity: OverlayTrackingActivity, id: BaseId, eventValues: ContentValues, reminderTime: Long) {
		TitledButtonBinding.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
			bindDialogButtons(activity, activity, eventValues, reminderTime, this, dialog)
		}
		shownDialogIds.add(id.id)
		shownDialogIdsPref.putSet(shownDialogIds)
	}

	fun OverlayTrackingActivity.showCalendarScheduleDialog(scheduledRound: ScheduledRound) {
		// Nothing is shown when the club for clubId cannot be resolved.
		val brief = scheduledRound.clubId.getClub() ?: return
		val id = scheduledRound.id
		val values = ContentValues()
		values.put(CalendarContract.Events.DTSTART, scheduledRound.scheduleTimestamp) // Event start time in msec
		val holeCount = brief.getCourse(scheduledRound.courseId).holeCount
		// Courses with more than nine holes get a 4-hour event and others 2 hours. For 18 holes,
		// 4*60*60*1000 = 14,400,000 ms is added to the start.
		val duration = (if (holeCount > 9) 4 else 2) * 60 * 60 * 1000L //hours to millis
		values.put(CalendarContract.Events.DTEND, scheduledRound.scheduleTimestamp + duration) // Event end time in msec
		val courseName = brief.getJoinedCourseName2(scheduledRound.courseId)
		val title = R.string.trackAppScheduledRoundCalendarTitle.getAppString(courseName)
		val description = R.string.trackAppScheduledRoundCalendarDescription.getAppString(courseName, appName)
		values.put(CalendarContract.Events.TITLE, title)
		values.put(CalendarContract.Events.DESCRIPTION, description)
		values.put(CalendarContract.Events.EVENT_LOCATION, brief.name)
		// Takes the start minus 24 hours, then overwrites the time of day with 10:00:00.000. A
		// round at 08:00 gives 10:00 the previous day, 22 hours ahead of the start.
		val remindTime = calendarOf(scheduledRound.scheduleTimestamp - 24 * 60 * 60 * 1000L).run {
			set(Calendar.HOUR_OF_DAY, 10)
			set(Calendar.MINUTE, 0)
			set(Calendar.SECOND, 0)
			set(Calendar.MILLISECOND, 0)
			timeInMillis
		}
		showCalendarScheduleDialog(this, id, values, remindTime)
	}

	/**
	 * Builds a fixed 4-hour event from getStartMillis, while the reminder below is based on
	 * getDuration().start.
	 */
	fun OverlayTrackingActivity.showTournamentCalendarDialog(tournamentEntry: TournamentEntry) {
		val id = tournamentEntry.tournament.id
		val eventValues = ContentValues()
		val startMillis = TournamentHelper.getStartMillis(tournamentEntry)
		val event_duration = 4 * 60 * 60 * 1000L //4 hours to millis
		with(eventValues) {
			put(CalendarContract.Events.DTSTART, startMillis)
			put(CalendarContract.Events.DTEND, startMillis + event_duration)
			val tournamentName = tournamentEntry.tournament.name
			val title = R.string.trackTournamentAddToCalendarTitle.getAppString(tournamentName)
			val descriptionId = if (TournamentHelper.isTeamEvent(tournamentEntry)) R.string.trackTournamentAddToCalendarTeamDescription else R.string.trackTournamentAddToCalendarDescription
			val description = descriptionId.getAppString(tournamentName, appName)
			put(CalendarContract.Events.TITLE, title)
			put(CalendarContract.Events.DESCRIPTION, description)
			// A location is set only for single-course tournaments whose first played course has a
			// resolvable club; otherwise the event has none.
			if (TournamentHelper.isSingleCourse(tournamentEntry)) {
				TournamentHelper.getPlayedCourses(tournamentEntry).getOrNull(0)?.let { playedCourse ->
					playedCourse.clubId.getClub()?.let { club ->
						put(CalendarContract.Events.EVENT_LOCATION, club.name)
					}
				}
			}
		}
		val remindTime = calendarOf(tournamentEntry.getDuration().start - 24 * 60 * 60 * 1000L).run {
			set(Calendar.HOUR_OF_DAY, 10)
			set(Calendar.MINUTE, 0)
			set(Calendar.SECOND, 0)
			set(Calendar.MILLISECOND, 0)
			timeInMillis
		}
		showCalendarScheduleDialog(this, id, eventValues, remindTime)
	}

	/**
	 * JvmName stops this non-extension overload from clashing on the JVM with the extension above,
	 * whose compiled signature takes the same activity and entry parameters.
	 */
	@JvmName("showTournamentCalendarDialogFor")
	fun showTournamentCalendarDialog(activity: OverlayTrackingActivity, tournamentEntry: TournamentEntry) =
		activity.showTournamentCalendarDialog(tournamentEntry)

	/**
	 * Same JvmName reasoning as above, for the scheduled-round extension.
	 */
	@JvmName("showCalendarScheduleDialogFor")
	fun showCalendarScheduleDialog(activity: OverlayTrackingActivity, scheduledRound: ScheduledRound) =
		activity.showCalendarScheduleDialog(scheduledRound)
}
