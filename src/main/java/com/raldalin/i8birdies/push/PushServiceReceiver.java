/*
 * Whenever this broadcast arrives, it asks the push scheduler to start its worker if the network
 * is connected. It then reschedules the last-practice alarms, whether or not the network is up.
 */
package com.raldalin.i8birdies.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.school.main.SchoolManager;
import com.raldalin.i8birdies.util.AppUtil;

import push.PushWorkScheduler;

public class PushServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		JkLog.logInfo("PushServiceReceiver", "received.");
		if (AppUtil.isNetworkConnected())
			PushWorkScheduler.getInstance().startWorker();

		SchoolManager.INSTANCE.scheduleLastPracticeAlarms();
	}
}
