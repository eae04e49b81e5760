/*
 * Keeps a static, app-wide list of activity records, appended by addActivity and pruned by
 * removeActivity, and answers lookups by scanning it from the newest end while skipping entries
 * whose activity is null, finishing or destroyed. onActivityResumed and onActivityPaused set a
 * per-record foreground flag and a global state, and tell the single ForegroundListener only when
 * the app as a whole crosses between foreground and background. The synchronized blocks and the
 * synchronized static methods share the class monitor, so locked methods can call each other. It
 * also remembers a current fragment and can start a service after a delay if the app is still in
 * the foreground by then.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.JkLog;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import com.annimon.stream.Stream;
import app.util.ThreadUtils;
import app.util2.CollectionUtils;

public class ActivityTracker {

	/**
	 * Used both for each record and for the app as a whole.
	 */
	private enum ForegroundState {
		FOREGROUND,
		BACKGROUND
	}

	/**
	 * Callbacks run on the thread that called onActivityResumed or onActivityPaused, while that
	 * thread holds the class lock.
	 */
	public interface ForegroundListener {
		void onForeground(Activity activity);

		void onBackground(Activity activity);
	}

	private static final String TAG = "JkLog-" + ActivityTracker.class.getSimpleName();

	/**
	 * One entry per addActivity call. It does not override equals, so indexOf and the != checks
	 * below compare records by identity.
	 */
	private static class ActivityRecord {
		Activity activity;
		ForegroundState state;

		ActivityRecord(Activity activity) {
			this.activity = activity;
			// A record stays BACKGROUND until its activity is resumed.
			state = ForegroundState.BACKGROUND;
		}
	}

	/**
	 * Oldest first, newest last; lookups walk it backwards from size() so newer activities win.
	 * Records stay here after their activity finishes until removeActivity runs, which is why
	 * readers filter with isFinishingOrDestroyed.
	 */
	private static final List<ActivityRecord> activityRecords = Lists.newArrayList();
	/**
	 * Starting in BACKGROUND means the first onActivityResumed fires onForeground.
	 */
	private static ForegroundState state = ForegroundState.BACKGROUND;
	/**
	 * A single slot; setListener replaces whatever was there.
	 */
	private static ForegroundListener listener;
	private static Fragment currentFragment;
	/**
	 * Set only by markInitialized; nothing here resets it.
	 */
	private static boolean initialized = false;

	public static Activity getCurrentActivity() {
		// getTopRecord takes the same class monitor again, which is allowed because the lock is
		// reentrant.
		synchronized (ActivityTracker.class) {
			final ActivityRecord record = getTopRecord();
			if (record == null) return null;
			return record.activity;
		}
	}

	/**
	 * Returns the newest record whose activity is live, or null when the list is empty or every
	 * entry is finishing or destroyed. Example: with records [A, B, C] and C finishing, this
	 * returns B's record.
	 */
	public static ActivityRecord getTopRecord() {
		synchronized (ActivityTracker.class) {
			final ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
			while (iterator.hasPrevious()) {
				final ActivityRecord record = iterator.previous();
				if (!isFinishingOrDestroyed(record.activity)) {
					return record;
				}
			}
			return null;
		}
	}

	public synchronized static Activity getPreviousActivity() {
		return getActivityBelow(1);
	}

	public synchronized static Activity getActivityBelow(int i) {
		// Throws IllegalArgumentException for 0 or a negative i, since 0 would be the top itself.
		Preconditions.checkArgument(i > 0);
		final ActivityRecord record = getTopRecord();
		if (record != null) {
			// Counts raw list positions below the top live record, so finishing entries below it
			// are counted and can be returned. Example: [A, B, C] with top C and i = 2 gives index
			// 2 - 2 = 0, activity A; i = 3 gives -1 and null.
			final int index = activityRecords.indexOf(record) - i;
			if (index >= 0) {
				return activityRecords.get(index).activity;
			}
		}
		return null;
	}

	/** The top live activity when it is of the class, else null. */
	public static <T extends Activity> T findSingleTopActivity(Class<T> clazz) {
		// getCurrentActivity already gives null on an empty list, and isInstance(null) is false,
		// so no separate null check is needed.
		final Activity top = getCurrentActivity();
		return clazz.isInstance(top) ? clazz.cast(top) : null;
	}

	/** The newest live activity of the type, or null. */
	public static <T> T findTypedActivity(Class<T> clazz) {
		return CollectionUtils.getOrDefault(getTypeActivitys(clazz), 0, null);
	}

	public static <T extends Activity>  T findActivity(Class<? extends Activity> clazz) {
		// T is chosen by the caller and never checked against clazz; a mismatch shows up as a
		// ClassCastException where the result is assigned.
		return CollectionUtils.getOrDefault(findActivities(clazz), 0, null);
	}

	public synchronized static <T extends Activity> List<T> findActivities(Class<? extends Activity> clazz) {
		final List<T> activities = Lists.newArrayList();
		final ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
		while (iterator.hasPrevious()) {
			final ActivityRecord record = iterator.previous();
			if (record != null) {
				final Activity activity = record.activity;
				// Needs both the type and a live activity, so the list can be empty even while
				// records of that type remain.
				if (clazz.isInstance(activity) && !isFinishingOrDestroyed(activity)) {
					// noinspection unchecked
					activities.add((T) activity);
				}
			}
		}
		return activities;
	}

	/**
	 * Every live tracked activity that is an instance of the given type (class or interface),
	 * newest first.
	 */
	public synchronized static <T> List<T> getTypeActivitys(Class<T> clazz) {
		final List<T> activities = Lists.newArrayList();
		final ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
		while (iterator.hasPrevious()) {
			final ActivityRecord record = iterator.previous();
			if (record != null && clazz.isInstance(record.activity) && !isFinishingOrDestroyed(record.activity)) {
				// clazz.cast, unlike an unchecked cast, lets clazz be an interface the activity
				// implements, and the result is typed as that interface.
				activities.add(clazz.cast(record.activity));
			}
		}
		return activities;
	}

	public static boolean isFinishingOrDestroyed(Activity activity) {
		// A null activity counts as dead, so a record holding null never comes back from any
		// lookup.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public synchronized static boolean hasActivity(Class<? extends Activity> clazz) {
		final ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
		while (iterator.hasPrevious()) {
			final ActivityRecord record = iterator.previous();
			// Stops at the first live match, scanning from the newest record.
			if (!isFinishingOrDestroyed(record.activity)) {
				if (clazz.isInstance(record.activity)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isInForeground() {
		// Reads only the global flag, which onActivityResumed and onActivityPaused keep up to
		// date.
		return state == ForegroundState.FOREGROUND;
	}

	public static boolean isInitialized() { return initialized; }

	public static void markInitialized() {
		initialized = true;
	}

	/**
	 * Marks every record of this activity BACKGROUND and returns true only if no other record is
	 * still FOREGROUND. Example: if B resumes before A pauses, the loop sees B as FOREGROUND while
	 * pausing A and returns false, so the app stays in the foreground. Called only from
	 * onActivityPaused, which holds the lock.
	 */
	private static boolean markActivityBackground(Activity activity) {
		boolean existForeground = false;
		for (ActivityRecord record : activityRecords) {
			if (record.activity == activity) {
				record.state = ForegroundState.BACKGROUND;
			} else if (record.state == ForegroundState.FOREGROUND) {
				existForeground = true;
			}
		}
		return !existForeground;
	}

	/**
	 * An activity with no record changes nothing here, but onActivityResumed still moves the
	 * global state to FOREGROUND.
	 */
	private static void markActivityForeground(Activity activity) {
		for (ActivityRecord record : activityRecords) {
			if (record.activity == activity) {
				record.state = ForegroundState.FOREGROUND;
			}
		}
	}

	public synchronized static void addActivity(Activity activity) {
		// There is no duplicate check: adding the same activity twice gives two records.
		activityRecords.add(new ActivityRecord(activity));
	}

	public synchronized static void removeActivity(Activity activity) {
		for (Iterator<ActivityRecord> iterator = activityRecords.iterator(); iterator.hasNext(); ) {
			final ActivityRecord record = iterator.next();
			// Compares by identity and keeps iterating, so every record of the activity goes,
			// duplicates included.
			if (record.activity == activity) {
				iterator.remove();
			}
		}
	}

	public synchronized static void onActivityResumed(Activity activity) {
		markActivityForeground(activity);
		// onForeground fires only on the BACKGROUND to FOREGROUND transition, not on every resume
		// while the app is already in front.
		if (state != ForegroundState.FOREGROUND) {
			state = ForegroundState.FOREGROUND;
			if (listener != null) {
				listener.onForeground(activity);
			}
		}
	}

	public synchronized static void onActivityPaused(Activity activity) {
		boolean allBackground = markActivityBackground(activity);
		// The global state and the listener change only once no record is left FOREGROUND. The
		// activity passed to onBackground is the last one paused.
		if (allBackground) {
			if (state != ForegroundState.BACKGROUND) {
				state = ForegroundState.BACKGROUND;
				if (listener != null) {
					listener.onBackground(activity);
				}
			}
		}
	}

	public synchronized static void setCurrentFragment(Fragment fragment) {
		ActivityTracker.currentFragment = fragment;
		JkLog.logInfo(TAG, "Current fragment: " + ActivityTracker.currentFragment);
	}

	public synchronized static void clearCurrentFragment(Fragment fragment) {
		// Clears only when the caller is the current fragment, so a late clear from an older
		// fragment cannot erase a newer one set in between.
		if (ActivityTracker.currentFragment == fragment) {
			ActivityTracker.currentFragment = null;
		}
	}

	public static void finishAll() {
		// Calls finish on each record, newest first, without removing any; records leave the list
		// only through removeActivity.
		ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
		while (iterator.hasPrevious()) {
			final ActivityRecord record = iterator.previous();
			record.activity.finish();
		}
	}

	public static void finishOtherActivities() {
		// The record kept is the top live one. When none is live, current is null and every
		// record's activity is finished.
		final ActivityRecord current = getTopRecord();
		ListIterator<ActivityRecord> iterator = activityRecords.listIterator(activityRecords.size());
		while (iterator.hasPrevious()) {
			final ActivityRecord record = iterator.previous();
			if (record != current) {
				record.activity.finish();
			}
		}
	}

	public static void setListener(ForegroundListener listener) {
		// Replaces any previous listener. Passing null stops notifications, because both notify
		// sites check for null.
		ActivityTracker.listener = listener;
	}

	public static void startServiceWhenForeground(Context context, Class<? extends Service> serviceClass, long delayMillis) {
		JkLog.logInfo(TAG, "Try to start service foreground: " + serviceClass.getSimpleName());
		// The running check happens now, before the delay. The foreground check is repeated when
		// the posted task runs.
		if (isServiceRunning(context, serviceClass)) {
			return;
		}

		ThreadUtils.postDelayed(() -> {
			// Re-read at run time because the app may have gone to the background during
			// delayMillis. Android 8 and later reject startService from a background app with
			// IllegalStateException.
			boolean inForegound = isInForeground();
			JkLog.logInfo(TAG, "App On Foreground: " + inForegound);
			if (inForegound) {
				context.startService(new Intent(context, serviceClass));
			}
		}, delayMillis);
	}

	private static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A null ActivityManager gives a null list, which Stream.ofNullable turns into an empty
		// stream, so the result is false.
		final List<ActivityManager.RunningServiceInfo> services =
				(manager == null) ? null : manager.getRunningServices(Integer.MAX_VALUE);
		// Matches on the fully qualified class name string. On Android 8 and later,
		// getRunningServices reports only the caller's own services.
		final boolean isRunning =
				Stream.ofNullable(services)
						.anyMatch(s -> s.service.getClassName().equals(serviceClass.getName()));
		JkLog.logInfo(TAG, String.format("Service %s is running: %s", serviceClass.getSimpleName(), isRunning));
		return isRunning;
	}
}
