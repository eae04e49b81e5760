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
import com.selvoza.framework.util.Cache;
import com.selvoza.framework.util.Preference;
import com.selvoza.golf.common.bean.domain.push.PushMessage$Channel;
import com.selvoza.golf.common.bean.domain.push.PushMessage$Type;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.push.PushService;
import com.raldalin.i8birdies.util.NotificationUtil;

public class GcmService extends GcmListenerService {
	private static final String NAME = "GcmService";
	static final Preference tokenStore = Preference.of(NAME, "token");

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

		if (!UserManager.instance.isLoggedIn()) {
			return;
		}

		if (data != null) {
			String typeString = data.getString("type");
			String userId = data.getString("userId");
			if(Strings.isNullOrEmpty(userId) || !userId.equals(UserManager.instance.getCurrentUser().getId().getId())){
				return;
			}
			String alert = data.getString("alert");
			if (!Strings.isNullOrEmpty(alert)) {
				NotificationUtil.show(this, alert, notificationId++);
			}
			if (!Strings.isNullOrEmpty(typeString)) {
				PushMessage$Type type = null;
				try {
					type = PushMessage$Type.valueOf(typeString);
				} catch (Exception e) {
				}
				if (type == null || PushMessage$Channel.DEVICE == type.getChannel()) {
					return;
				}
			}
		}

		if (ActivityStack.getTopActivity() != null) {
			PushService.wakeup(this);
		}
    }
	
	public static boolean isGcmAvailable() {
		return UserManager.instance.isLoggedIn() &&
				GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyApplication.getInstance())
						== ConnectionResult.SUCCESS;
	}
	
	public static void refreshToken(Context context) {
		if (isGcmAvailable()) {
			InstanceID instanceID = InstanceID.getInstance(context);
			new Thread(new RefreshTokenTask(instanceID)).start();
		}
	}
	
	public static void clearTokens() {
		Cache.instance.remove(GcmService.NAME);
	}

	private static int notificationId = Integer.MAX_VALUE / 2;
}
