/*
 * On Android 12 and 12L only, uses reflection to replace the Handler.Callback of the framework's
 * main-thread Handler (ActivityThread.mH) with one that handles each message as before. The
 * replacement swallows an IllegalArgumentException whose message contains "Activity client record
 * must not be null", logs it and counts it through StatisticsUtil, and rethrows any other
 * exception. Each call wraps whatever callback is installed at that moment, so a second call nests
 * one wrapper inside another.
 */
package app.resources;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.StatsigUtil;

import java.lang.reflect.Field;

public class CrashDefender {

	private static String TAG = "CrashDefender";
	static String getTag() {
		return TAG;
	}

	public static void applyCrashDefender() {
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.S && Build.VERSION.SDK_INT != Build.VERSION_CODES.S_V2) return;
		// The hook is also skipped when StatsigUtil.isAndroid12CrashWorkaround() returns true.
		if (StatsigUtil.isAndroid12CrashWorkaround()) return;

		JkLog.logInfo(TAG, "Apply crash defender");
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
			Field mHField = activityThreadClass.getDeclaredField("mH");
			mHField.setAccessible(true);
			Handler mH = (Handler) mHField.get(activityThread);
			Field mCallbackField = Handler.class.getDeclaredField("mCallback");
			mCallbackField.setAccessible(true);
			// Kept so the new callback can let the previous one handle a message first and keep
			// its behaviour.
			Handler.Callback originalCallback = (Handler.Callback) mCallbackField.get(mH);
			mCallbackField.set(mH, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					try {
						// Handler.dispatchMessage calls mCallback first and skips handleMessage
						// when it returns true. The wrapper therefore runs mH.handleMessage itself
						// and returns true to avoid a second dispatch, which puts the framework's
						// own handling inside this try block.
						if (originalCallback != null && originalCallback.handleMessage(msg)) {
							return true;
						}
						mH.handleMessage(msg);
						return true;
					} catch (IllegalArgumentException e) {
						if (e.getMessage() != null && e.getMessage().contains("Activity client record must not be null")) {
							JkLog.logErrorWithThrowable(getTag(), "Intercepted Android 12 ActivityTransactionItem crash", e);
							StatisticsUtil.trackDebugEventNoProps("crash_android_12");
							return true;
						}
						throw e;
					}
				}
			});
		} catch (Exception e) {
			// A failed hook, such as a missing field, is logged and counted but leaves the Handler
			// as it was.
			JkLog.logErrorWithThrowable(TAG, "Hook ActivityThread failed", e);
			StatisticsUtil.trackDebugEventNoProps("crash_android_12");
		}
	}
}
