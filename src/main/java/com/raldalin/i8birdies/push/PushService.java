package com.raldalin.i8birdies.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.push.PushMessage.Type;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.Map;

/**
 * Driven by startService intents with action "start" or "wakeup". It cannot be bound, because
 * onBind returns null.
 */
public class PushService extends Service {
	
	/**
	 * Does nothing unless a user is logged in. stop below has no such check.
	 */
	public static void start(final Context context) {
		if (UserManager.instance.isLoggedIn()) {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("start");
			context.startService(intent);
		}
	}
	
	public static void wakeup(final Context context) {
		if (UserManager.instance.isLoggedIn()) {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("wakeup");
			context.startService(intent);
		}
	}
	
	public static void stop(final Context context) {
		context.stopService(new Intent(context, PushService.class));
	}
	
	/**
	 * Ensures pushThread.start() runs only once. Every later "start" reconnects instead.
	 */
	private volatile boolean started;
	
	private PushThread pushThread;
	
	private NewRoundHandler newRoundHandler;
	
	Map<Type, PushHandler> handlers;
	
	/**
	 * Several types share one handler instance, so state kept in a handler is shared across those
	 * types. A type with no entry gets no handler from the map.
	 */
	private void registerHandlers(){
		handlers = Maps.newHashMap();
		
		RoundUpdatedHandler roundUpdatedHandler = new RoundUpdatedHandler();
		handlers.put(Type.ROUND_UPDATED, roundUpdatedHandler);
		handlers.put(Type.ROUND_PLAYER_CHANGED, roundUpdatedHandler);
		newRoundHandler = new NewRoundHandler();
		handlers.put(Type.NEW_ROUND, newRoundHandler);
		handlers.put(Type.NEW_IGNORED_ROUND, newRoundHandler);
		handlers.put(Type.ROUND_REMOVED_FROM_TOURNAMENT, new RoundRemovedHandler());
		handlers.put(Type.NEW_FRIEND_INVITATION, new FriendInvitationHandler());
		FriendHandler friendHandler = new FriendHandler();
		handlers.put(Type.NEW_FRIEND, friendHandler);
		handlers.put(Type.UNFRIEND, friendHandler);
		handlers.put(Type.NEW_FOLLOWED_LOCAL_PLAYER, friendHandler);
		RoundCanceledHandler canceledHandler = new RoundCanceledHandler();
		handlers.put(Type.ROUND_CANCELED, canceledHandler);
		handlers.put(Type.NEW_FEED, new FeedHandler());
		handlers.put(Type.NEW_MESSAGE_NOTIFICATION, new MessageNotificationHandler());
		//Groups
		handlers.put(Type.NEW_GROUP, new NewGroupHandler());
		handlers.put(Type.KICKED_OUT_FROM_GROUP, new GroupKickedHandler());
		handlers.put(Type.GROUP_UPDATED, new GroupUpdatedHandler());
		handlers.put(Type.NEW_GROUP_INVITATION, new GroupInvitationHandler());
		
		
		MessageHandler msgHandler = new MessageHandler();
		handlers.put(Type.NEW_MESSAGE, msgHandler);
		handlers.put(Type.NEW_REPLY, msgHandler);
		
		handlers.put(Type.NEW_TOURNAMENT, new TournamentHandler());
		handlers.put(Type.HANDICAP_UPDATED, new HandicapHandler());
		handlers.put(Type.ROUND_KICKED_BY_OWNER, new RoundKickedHandler());
		handlers.put(Type.ROUND_CANCELED_BY_TOURNAMENT_OWNER, new TournamentRoundCanceledHandler());
		handlers.put(Type.TOURNAMENT_TEAM_NAME_UPDATED, new TeamNameHandler());
		handlers.put(Type.TOURNAMENT_UPDATED, new TournamentUpdatedHandler());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		pushThread = new PushThread(this);
		// This must stay in onCreate. Android calls onCreate before onStartCommand, and
		// onStartCommand uses newRoundHandler.
		registerHandlers();
	}
	
	@Override
    public void onDestroy() {
		pushThread.shutdown();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is only logged. The super return value decides whether the system restarts
		// the service.
		if (intent != null) {
			String action = intent.getAction();
			Log.i("PushService", "onStartCommand: action: " + action);
			if ("wakeup".equals(action)){
				pushThread.wakeUp();
			} else if ("start".equals(action)) {
				if (started){
					pushThread.reconnect();
				} else {
	    			this.started = true;
	    			pushThread.start();
	    		}
				// Runs on both the first start and every repeated start.
				newRoundHandler.refresh();
			}
		} else {
			Log.i("PushService", "onStartCommand: action: null.");
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
