package com.raldalin.i8birdies.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import app.resources.StyleRes;
import app.util.AppUtils;
import app.util2.Clock;

import com.google.common.base.Strings;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.raldalin.i8birdies.activity.SplashActivity;
import com.raldalin.i8birdies.push.FcmListenerService;
import com.raldalin.i8birdies.scoring.ScoringContextKt;

public class NotificationUtil {
	/**
	 * Channel id used whenever a caller passes no channel; createNotificationChannels gives it
	 * sound, vibration and lights.
	 */
	private static final String MESSAGE_CHANNEL_ID = "channel_i8birdies";
	/**
	 * Channel for low-importance notifications; buildNotification gives notifications posted to it
	 * priority -1 instead of 0.
	 */
	private static final String FOREGROUND_CHANNEL_ID = "channel_foreground_service";
	/**
	 * Intent extra key that carries the push type name, or "PRACTICE_LOG" for the practice log id,
	 * to the activity that opens.
	 */
	private static final String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";

	// Notification Ids
	public static final int pushTypeCount = PushMessage.Type.values().length;
	/**
	 * Custom ids start right after the push type ordinals so the two never collide: with 20 push
	 * types, ordinals take 0 to 19, firstCustomId is 20, practiceLogId 22 and fifthCustomId 25.
	 */
	public static final int firstCustomId = pushTypeCount;
	public static final int secondCustomId = firstCustomId + 1;
	public static final int practiceLogId = firstCustomId + 2;
	public static final int thirdCustomId = firstCustomId + 3;
	public static final int fourthCustomId = firstCustomId + 4;
	public static final int fifthCustomId = firstCustomId + 5;
	/** Ids of the round and shot review reminders (one of each shows at a time). */
	public static final int reviewRoundNotificationType = thirdCustomId;
	public static final int reviewShotNotificationType = fourthCustomId;
	// Notification sound
	public static final Uri defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
			"://" + AppUtil.appContext.getPackageName() + "/" + StyleRes.a);

	/** creates a view intent for the given URL */
	public static Intent createViewIntent(String url, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// The type extra is added only when it is non-empty, so the opened screen sees no extra
		// for a null or empty type.
		if (!Strings.isNullOrEmpty(type)) {
			intent.putExtra(EXTRA_NOTIFICATION_TYPE, type);
		}
		return intent;
	}

	public static Intent createSplashIntent(String type) {
		// Launch intent for the splash screen, used when a notification has no deep link, so
		// tapping it simply opens the app.
		Intent intent = AppUtils.createLaunchIntent(SplashActivity.class.getName());
		if (!Strings.isNullOrEmpty(type)) {
			intent.putExtra(EXTRA_NOTIFICATION_TYPE, type);
		}
		return intent;
	}

	public static Notification buildNotification(Context context,
	                                             String title,
	                                             String message,
	                                             PendingIntent pendingIntent,
	                                             String notificationChannelId) {

		// A null or empty channel id falls back to the message channel; pushes always arrive here
		// with null, since getActionForType returns null.
		String channelId = Strings.isNullOrEmpty(notificationChannelId) ? MESSAGE_CHANNEL_ID : notificationChannelId;

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

		notificationBuilder.setSmallIcon(ResourceIds.r7);
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), ResourceIds.c7);
		notificationBuilder.setLargeIcon(largeIcon);
		notificationBuilder.setTicker(message);

		notificationBuilder.setWhen(Clock.currentTimeMillis());
		// Auto-cancel removes the notification once the user taps it.
		notificationBuilder.setAutoCancel(true);
		// While the ringer is silent, this notification is posted without sound or vibration,
		// whatever its channel sets.
		boolean isRingerSilent = ScoringContextKt.isRingerSilent(ProcessUtils.getApplication());
		notificationBuilder.setSilent(isRingerSilent);
		// Intent: When the user clicks the notification message in the Notification Centre

		if (pendingIntent != null) {
			notificationBuilder.setContentIntent(pendingIntent);
		}

		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(message);
		notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

		// Compares the raw argument, not channelId, so only an explicit foreground channel gets
		// priority -1 (low) and everything else gets 0 (default); these priorities matter only
		// before Android 8.0, where channel importance takes over.
		if (FOREGROUND_CHANNEL_ID.equals(notificationChannelId)) {
			notificationBuilder.setPriority(-1);
		} else {
			notificationBuilder.setPriority(0);
		}

		String logMessage = "send notification: title=" + title + ",channel=" + notificationChannelId;
		JkLog.logInfo("NotificationUtil", logMessage);

		return notificationBuilder.build();
	}

	public static int getTypeId(PushMessage.Type type) {
		// Each push type maps to its ordinal, so a newer push of the same type replaces the older
		// one; a null type shares firstCustomId.
		if (type != null) {
			return type.ordinal();
		} else {
			return firstCustomId;
		}
	}

	public static String getActionForType(PushMessage.Type type) {
		return null;
	}

	/**
	 * Channels exist only from Android 8.0 (API 26); earlier versions skip this and rely on the
	 * per-notification priority.
	 */
	public static void createNotificationChannels() {
		// create android channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel i8birdiesNotificationChannel = new NotificationChannel(MESSAGE_CHANNEL_ID,
					AppUtil.getString(ResourceIds4.up), NotificationManager.IMPORTANCE_DEFAULT);
			NotificationChannel foregroundNotificationChannel = new NotificationChannel(FOREGROUND_CHANNEL_ID,
					AppUtil.getString(ResourceIds4.Ky), NotificationManager.IMPORTANCE_LOW);
			// Marks the message channel's sound as an alarm sonification.
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_ALARM)
					.build();
			// A channel's sound, vibration and lights are fixed once it exists, so calling this
			// again does not change them on a device that already has the channel.
			i8birdiesNotificationChannel.setSound(defaultSoundUri, audioAttributes);
			i8birdiesNotificationChannel.enableVibration(true);
			i8birdiesNotificationChannel.enableLights(true);
			// Private visibility hides the notification content on a secure lock screen.
			i8birdiesNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			NotificationManager notificationManager =
					(NotificationManager) AppUtil.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				JkLog.logInfo("NotificationUtil", "Create notification channel");
				notificationManager.createNotificationChannel(i8birdiesNotificationChannel);
				notificationManager.createNotificationChannel(foregroundNotificationChannel);
			}
		}
	}

	/**
	 * Sends a notification; while the app is in the foreground it is shown only if isNeedShowInForeground is set.
	 */
	/** A push's alert text under the app's name, opening the app; shown only in the background. */
	public static void show(Context context, String message, int notificationId) {
		// With no title and no deep link, this shows the default title, opens the splash screen,
		// and is dropped while the app is in the foreground.
		sendNotification(context, null, message, null, notificationId, false);
	}

	public static void sendNotification(Context context, String title, String message, String deepLink, int notificationId, boolean isNeedShowInForeground) {
		sendNotificationWithChannel(context, title, message, deepLink, notificationId, isNeedShowInForeground, null);
	}

	public static void sendNotificationWithChannel(Context context, String title, String message, String deepLink
			, int notificationId, boolean isNeedShowInForeground, String notificationChannelId) {
		sendNotificationWithType(context, title, message, deepLink, notificationId, isNeedShowInForeground, notificationChannelId, null);
	}

	public static void sendNotificationWithType(Context context
			, String title
			, String message
			, String deepLink
			, int notificationId
			, boolean isNeedShowInForeground
			, String notificationChannelId
			, PushMessage.Type pushType) {
		Intent notificationIntent;
		if (Strings.isNullOrEmpty(deepLink)) {
			notificationIntent = createSplashIntent(pushType != null ? pushType.name() : null);
		} else {
			// go to new activity defined by deep link
			notificationIntent = createViewIntent(deepLink, pushType != null ? pushType.name() : null);
		}
		// The practice log id overwrites any push type extra with "PRACTICE_LOG".
		if (notificationId == practiceLogId) {
			notificationIntent.putExtra(EXTRA_NOTIFICATION_TYPE, "PRACTICE_LOG");
		}

		Context applicationContext = context.getApplicationContext();
		NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(applicationContext);
		// Posts only when no activity is in the foreground, unless the caller forces it; otherwise
		// the call does nothing.
		if (!ActivityTracker.isInForeground() || isNeedShowInForeground) {

			// The request code is the current time truncated to int, so each post normally gets
			// its own PendingIntent; a shared code would make the system return the earlier
			// PendingIntent with its old extras.
			mNotificationManager.notify(notificationId,
				buildNotification(applicationContext, Strings.isNullOrEmpty(title) ?
						applicationContext.getString(ResourceIds4.Mz) : title, message,
					PendingIntent.getActivity(applicationContext, (int) Clock.currentTimeMillis(), notificationIntent,
							PendingIntent.FLAG_IMMUTABLE)
					, notificationChannelId));
		}
	}

	public static void sendPushNotification(Context context, PushMessage pushMessage) {
		// Drops the push entirely while the FCM service reports suppression.
		if (FcmListenerService.Companion.isSuppressed()) {
			return;
		}
		String title = context.getString(ResourceIds4.Mz);
		int notificationId = getTypeId(pushMessage.getType());
		String notificationChannelId = getActionForType(pushMessage.getType());
		String deepLink = pushMessage.getDeepLinking();

		String message = pushMessage.getAlert();
		switch (pushMessage.getType()) {
			// Round cancellations replace the alert with a fixed text and drop the deep link; like
			// the next two cases, they never show in the foreground.
			case ROUND_CANCELED:
			case ROUND_CANCELED_BY_TOURNAMENT_OWNER:
				String alert = context.getString(ResourceIds4.Kz);
				sendNotificationWithChannel(context, title, alert, null, notificationId,
					false, notificationChannelId);
				break;
			case NEW_ROUND:
				// The new-round text is formatted with the round creator's name.
				alert = context.getString(ResourceIds4.Lz, pushMessage.getRoundCreatorName());
				sendNotificationWithChannel(context, title, alert, null, notificationId,
						false, notificationChannelId);
				break;
			case SUBSCRIPTION_CANCELED:
				// Keeps the push's own alert but drops its deep link, so tapping opens the splash
				// screen.
				sendNotificationWithChannel(context, title, message, null, notificationId,
						false, notificationChannelId);
				break;
			default:
				// Other types keep their alert and deep link and follow the push's own foreground
				// flag.
				sendNotificationWithChannel(context, title, message, deepLink, notificationId,
					pushMessage.isNeedShowInForeground(), notificationChannelId);
				break;
		}
	}

}
