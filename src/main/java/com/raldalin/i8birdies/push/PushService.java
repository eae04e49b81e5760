/*
 * Runs the push poll loop on a background thread while the user is logged in, and routes each
 * polled message to a handler chosen by its type. The static start and wakeup send "start" or
 * "wakeup" intents only when logged in. onStartCommand turns the first start into a thread start,
 * later starts into a poller resume, and wakeups into a poller wakeup. onCreate builds the thread
 * and the type-to-handler map that the thread reads on each message, and onDestroy stops the loop.
 */
package com.raldalin.i8birdies.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.push.PushMessage.Type;
import com.selvoza.golf.common.bean.request.push.GetPushMessagesRequestData;
import com.raldalin.i8birdies.manager.UserManager;

import push.DefaultPushHandler;
import push.FriendPushHandler;
import push.MessagePushHandler;
import push.NewRoundPushHandler;
import push.PushPoller;
import push.PushSyncHandler;
import push.RoundRefresher;

import java.util.Map;

public class PushService extends Service {
	
	/**
	 * Does nothing when logged out; stop, by contrast, stops the service unconditionally.
	 */
	public static void start(final Context context) {
		if (UserManager.instance.isLoggedIn()) {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("start");
			context.startService(intent);
		}
	}
	
	/**
	 * Wakes the running loop; like start, it sends no intent for a logged-out user.
	 */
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
	 * Written only by onStartCommand. It keeps Thread.start from being called twice on the same
	 * PushThread, which would throw IllegalThreadStateException.
	 */
	private volatile boolean started;
	
	private PushThread pushThread;
	
	private NewRoundHandler newRoundHandler;
	
	/**
	 * Several types share one instance, so state that a handler keeps, such as NewRoundHandler's
	 * queued invitations, spans all of its types. A type with no entry is dropped.
	 */
	Map<Type, PushHandler> handlers;
	
	/**
	 * Builds a fresh map on each call; onCreate is its only caller.
	 */
	private void registerHandlers(){
		handlers = Maps.newHashMap();
		
		RoundUpdatedHandler roundUpdatedHandler = new RoundUpdatedHandler();
		handlers.put(Type.ROUND_UPDATED, roundUpdatedHandler);
		handlers.put(Type.ROUND_PLAYER_CHANGED, roundUpdatedHandler);
		// Kept in a field because onStartCommand and PushThread.reset call refresh on it directly.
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
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Both the thread and the map exist before any onStartCommand, which is the first place
		// the thread runs or newRoundHandler is used.
		pushThread = new PushThread(this);
		registerHandlers();
	}
	
	@Override
    public void onDestroy() {
		// Stops the poll loop, which lets run return.
		pushThread.shutdown();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system delivers when it restarts the service, is only logged.
		if (intent != null) {
			String action = intent.getAction();
			Log.i("PushService", "onStartCommand: action: " + action);
			if ("wakeup".equals(action)){
				pushThread.wakeUp();
			} else if ("start".equals(action)) {
				// A repeated start finds the thread already running, so the poller is resumed
				// instead.
				if (started){
					pushThread.reconnect();
				} else {
	    			this.started = true;
	    			pushThread.start();
	    		}
				// Runs on first and repeated starts alike, after the thread is started or resumed.
				newRoundHandler.refresh();
			}
		} else {
			Log.i("PushService", "onStartCommand: action: null.");
		}
		// The base class result sets how the system restarts the service.
		return super.onStartCommand(intent, flags, startId);
	}

	/** Acts on the push messages of its types; one instance may serve several types. */
	interface PushHandler {
		void handle(Context context, PushMessage message);
	}

	/** The shared handler of every type without a handler of its own. */
	private final DefaultPushHandler defaultPushHandler = new DefaultPushHandler();

	/** Hands the message to the shared DefaultPushHandler, which acts on it by its type. */
	private class DefaultHandler implements PushHandler {
		@Override
		public void handle(Context context, PushMessage message) {
			defaultPushHandler.handlePush(context, message);
		}
	}

	/** ROUND_UPDATED, ROUND_PLAYER_CHANGED: fetches the newer revision of a locally stored round. */
	private class RoundUpdatedHandler implements PushHandler {
		private final RoundRefresher refresher = new RoundRefresher();

		@Override
		public void handle(Context context, PushMessage message) {
			refresher.refreshRound(context, message);
		}
	}

	/** NEW_ROUND, NEW_IGNORED_ROUND: the round invitation dialog, queued while one is showing. */
	private class NewRoundHandler implements PushHandler {
		private final NewRoundPushHandler handler = new NewRoundPushHandler();

		@Override
		public void handle(Context context, PushMessage message) {
			handler.handlePush(message);
		}

		/** Shows the next queued invitation, if any. */
		void refresh() {
			handler.processWaitingMessages();
		}
	}

	/** NEW_FRIEND, UNFRIEND, NEW_FOLLOWED_LOCAL_PLAYER: follows or removes the player. */
	private class FriendHandler implements PushHandler {
		@Override
		public void handle(Context context, PushMessage message) {
			// A new FriendPushHandler is made per message, so nothing carries over between
			// messages, unlike the single refresher that RoundUpdatedHandler keeps.
			new FriendPushHandler().handle(context, message);
		}
	}

	/** NEW_MESSAGE, NEW_REPLY: posts the feed or reply event and the notification. */
	private class MessageHandler implements PushHandler {
		@Override
		public void handle(Context context, PushMessage message) {
			new MessagePushHandler().handle(context, message);
		}
	}

	private class RoundRemovedHandler extends DefaultHandler {}
	private class FriendInvitationHandler extends DefaultHandler {}
	private class RoundCanceledHandler extends DefaultHandler {}
	private class FeedHandler extends DefaultHandler {}
	private class MessageNotificationHandler extends DefaultHandler {}
	private class NewGroupHandler extends DefaultHandler {}
	private class GroupKickedHandler extends DefaultHandler {}
	private class GroupUpdatedHandler extends DefaultHandler {}
	private class GroupInvitationHandler extends DefaultHandler {}
	private class TournamentHandler extends DefaultHandler {}
	private class HandicapHandler extends DefaultHandler {}
	private class RoundKickedHandler extends DefaultHandler {}
	private class TournamentRoundCanceledHandler extends DefaultHandler {}
	private class TeamNameHandler extends DefaultHandler {}
	private class TournamentUpdatedHandler extends DefaultHandler {}

	/**
	 * Runs the push poll loop (PushPoller) on its own thread and hands each fetched message to the
	 * handler of its type; a type with no handler is dropped. The request, the poll interval and
	 * the clearing of push state are PushServiceImpl's.
	 */
	private class PushThread extends Thread implements PushSyncHandler {
		private final Context context;
		private final PushServiceImpl settings = new PushServiceImpl();

		PushThread(Context context) {
			super("PushThread");
			// Handlers receive this application context rather than the service itself.
			this.context = context.getApplicationContext();
			// Set before any wakeUp, which resets the listener.
			PushPoller.getInstance().setListener(this);
		}

		@Override
		public void run() {
			// Blocks in the poll loop until shutdown.
			PushPoller.getInstance().start();
		}

		void wakeUp() {
			PushPoller.getInstance().wakeup();
		}

		void reconnect() {
			PushPoller.getInstance().resume();
		}

		void shutdown() {
			PushPoller.getInstance().stopRunning();
		}

		@Override
		public long getLastPushTime() {
			return settings.getLastPushTime();
		}

		@Override
		public GetPushMessagesRequestData getPushMessagesRequest() {
			return settings.getPushMessagesRequest();
		}

		@Override
		public void showPushMessage(Context ignored, PushMessage message) {
			// Runs on the poll thread; the context the poller passes is ignored and handlers get
			// the application context kept here.
			PushHandler handler = handlers.get(message.getType());
			if (handler != null) {
				handler.handle(context, message);
			}
		}

		/** On each wakeup the queued round dialogs get their next turn. */
		@Override
		public void reset() {
			// Releases the default handler before giving the queued round dialogs their turn.
			defaultPushHandler.release();
			newRoundHandler.refresh();
		}

		@Override
		public void clearPushState() {
			settings.clearPushState();
		}
	}

}
