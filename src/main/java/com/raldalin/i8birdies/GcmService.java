/*
 * Receives push messages and keeps this device's push token registered with the server.
 * onMessageReceived passes messages lacking a type or userId to the parent listener. It drops
 * messages not addressed to the logged-in user, shows any alert, and wakes PushService only for a
 * known type outside the DEVICE channel while an activity is on top. refreshToken runs a
 * RefreshTokenTask on a new thread; that task stores a changed token under tokenStore and queues
 * its upload.
 */
package com.raldalin.i8birdies;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.google.common.base.Strings;
import com.localytics.android.GcmListenerService;
import com.selvoza.framework.activity.ActivityStack;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.raldalin.i8birdies.manager.upload.GCMRegistrationIdUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.push.PushService;
import com.raldalin.i8birdies.util.NotificationUtil;

public class GcmService extends GcmListenerService {
	private static final String NAME = "GcmService";
	/**
	 * Stores the last token handed to the upload queue; clearTokens clears the same NAME group.
	 */
	static final SharedPreferencesManager.PrefKey tokenStore = SharedPreferencesManager.PrefKey.of(NAME, "token", String.class);

	@Override
    public void onMessageReceived(String from, Bundle data) {

		if (AppConfig.debug) {
			Log.i(NAME, "onMessageReceived: " + " from" + from + " data:" + (data == null ? "data == null" : data.toString()));
		}

		// Messages without the keys "type" and "userId" are handed
		// to the Localytics listener.
		if (data == null || Strings.isNullOrEmpty(data.getString("type")) || Strings.isNullOrEmpty(data.getString("userId"))) {
			super.onMessageReceived(from, data);
			return;
		}

		// getCurrentUser is used just below, so this check must come first.
		if (!UserManager.instance.isLoggedIn()) {
			return;
		}

		if (data != null) {
			String typeString = data.getString("type");
			String userId = data.getString("userId");
			// A push carrying another account's userId is dropped without a notification.
			if(Strings.isNullOrEmpty(userId) || !userId.equals(UserManager.instance.getCurrentUser().getId().getId())){
				return;
			}
			String alert = data.getString("alert");
			if (!Strings.isNullOrEmpty(alert)) {
				// The alert is shown before the type is checked, so an unknown or DEVICE-channel
				// type still gets a notification but does not wake PushService.
				NotificationUtil.show(this, alert, notificationId++);
			}
			if (!Strings.isNullOrEmpty(typeString)) {
				PushMessage.Type type = null;
				// valueOf throws for a name not in PushMessage.Type; the exception is swallowed,
				// so type stays null and the message stops at the check below.
				try {
					type = PushMessage.Type.valueOf(typeString);
				} catch (Exception e) {
				}
				if (type == null || PushMessage.Channel.DEVICE == type.getChannel()) {
					return;
				}
			}
		}

		if (ActivityStack.getTopActivity() != null) {
			PushService.wakeup(this);
		}
    }
	
	/**
	 * Needs both a logged-in user and Google Play services reporting SUCCESS; otherwise
	 * refreshToken and register do nothing.
	 */
	public static boolean isGcmAvailable() {
		return UserManager.instance.isLoggedIn() &&
				GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyApplication.getInstance())
						== ConnectionResult.SUCCESS;
	}
	
	public static void refreshToken(Context context) {
		if (isGcmAvailable()) {
			InstanceID instanceID = InstanceID.getInstance(context);
			// InstanceID.getToken blocks on network I/O, so it runs off the caller's thread.
			new Thread(new RefreshTokenTask(instanceID)).start();
		}
	}
	
	public static void clearTokens() {
		SharedPreferencesManager.INSTANCE.clearPreferences(GcmService.NAME);
	}

	/** After login: registers this device for pushes. */
	public static void register(Context context) {
		refreshToken(context);
	}

	/**
	 * Asks the instance id for the push token; a new token is stored and sent to the server. A
	 * failure (no push service) leaves the stored token.
	 */
	static class RefreshTokenTask implements Runnable {
		private final InstanceID instanceID;

		RefreshTokenTask(InstanceID instanceID) {
			this.instanceID = instanceID;
		}

		@Override
		public void run() {
			try {
				String token = instanceID.getToken(MyApplication.getInstance().getString(R.string.gcm_defaultSenderId), "GCM");
				// A null or empty token is ignored, and a token equal to the stored one is not
				// uploaded again, so repeated refreshes upload each distinct token once.
				if (!Strings.isNullOrEmpty(token) && !token.equals(SharedPreferencesManager.INSTANCE.get(tokenStore))) {
					SharedPreferencesManager.INSTANCE.put(tokenStore, token);
					UploadManager.instance.addTask(new GCMRegistrationIdUploadTask(token));
				}
			} catch (java.io.IOException e) {
				Log.w(NAME, "push token refresh failed", e);
			}
		}
	}

	/**
	 * Starts at Integer.MAX_VALUE / 2 (1073741823) and rises by one for each alert shown.
	 */
	private static int notificationId = Integer.MAX_VALUE / 2;
}
