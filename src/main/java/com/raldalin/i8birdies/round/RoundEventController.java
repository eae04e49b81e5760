/*
 * Keeps a scoring activity's current round in step with round events and loads the data that round
 * needs. The constructor registers the activity for the exit event and the round events. bind
 * stores the round and listener, fetches the round's club and loads any unknown players, and both
 * paths report back through onRoundLoaded. onEvent reloads an updated round and can show an exit
 * dialog when the round is deleted, canceled or taken over; confirming that dialog posts the exit
 * event and finishes the activity.
 */
package com.raldalin.i8birdies.round;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.resources.ResourceIds;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import util.AppExecutors;

import app.dialog2.SingleButtonDialog;

import app.event.EventBus2;
import functions.Supplier2;
import com.annimon.stream.Stream;

import java.util.List;

import com.raldalin.i8birdies.round.ResultCallback;

public class RoundEventController implements EventBus2.EventListener {

	private static final List<String> ROUND_EVENTS = ImmutableList.of(
			"EVENT_ROUND_UPDATED", 
			"EVENT_ROUND_DELETED_BY_TAKE_OVER",
			"EVENT_ROUND_DELETED"
			);

	private static final List<String> EXIT_EVENTS = ImmutableList.of(
			"EVENT_EXIT_SCORING"
			);

	public interface RoundLoadListener {
		void onRoundLoaded(Round round, Club2 club, boolean fromPush);
	}

	private Round round;
	private RoundLoadListener listener;
	private SingleButtonDialog dialog;

	private Supplier2<Activity> activityProvider;

	public RoundEventController(BaseActivity activity, Round round, RoundLoadListener listener) {
		this(activity);
		bind(round, listener);
	}
	
	/**
	 * The exit event is registered as an activity event and the round events as foreground events;
	 * how each kind is delivered is decided by BaseActivity. The provider captures this one
	 * activity.
	 */
	public RoundEventController(BaseActivity activity) {
		activityProvider = () -> activity;
		Stream.of(EXIT_EVENTS).forEach(event -> activity.registerActivityEvent((String) event));
		Stream.of(ROUND_EVENTS).forEach(event -> activity.registerForegroundEvent((String) event));
	}
	
	private void prepareRound(final Round round) {
		// Reports the stored round, not the argument, with no club once the missing players are
		// loaded. When no player needs loading, no request is sent and the listener is not called
		// from here.
		loadPlayers(round, () -> listener.onRoundLoaded(this.round, null, false));
	}
	
	/**
	 * Runs on the IO executor. If no club is cached or its fingerprint has changed, a full request
	 * is sent; otherwise the request carries the cached club's revision and layout hash. The
	 * callback starts from the cached club, which may be null.
	 */
	public static void fetchClub(@NonNull final Round round, @NonNull final ResultCallback<Club2> callback) {
		AppExecutors.ioExecutor.execute(() -> {
			final ClubId clubId = round.getClubId();
			Club2 club = FeedManager.instance.getClub(clubId);
			boolean clubFingerprintChanged = club == null || ClubManager.INSTANCE.isFingerprintChanged(clubId);
			final GetClub2RequestData requestData = clubFingerprintChanged 
					? new GetClub2RequestData(clubId)
					: new GetClub2RequestData(clubId, club.getRevision(), club.getLayoutRevisionHashCode());
			ApiManager.sendRequest(requestData, new ClubFetchCallback(club, callback));
		});
	}
	
	public static void loadPlayers(@NonNull final Round round, final Runnable callback) {
		List<PlayerId> playerIds = Stream.of(round.getPlayerIds())
				.filter(id -> (id != null) && (AppUtil.getPlayer(id) == null)).toList();
		if (playerIds.size() > 0) {
			GetPlayersRequestData requestData = GetPlayersRequestData.ofPlayerIds(playerIds);
			ApiManager.sendRequest(requestData, new ActivityApiCallback() {
				@Override
				protected void onSuccess(ApiRequest request, ApiResponse response) {
					GetPlayersResponseData responseData = (GetPlayersResponseData) response.getApiResponseData(); 
					PlayerManager playerManager = PlayerManager.instance;
					playerManager.updatePlayers(responseData.getNameCards());
					playerManager.updatePlayers(responseData.getLocalPlayers());
					if (callback != null)
						callback.run();
				}
			});
		}
	}
	
	public void bind(Round round, RoundLoadListener listener) {
		Preconditions.checkNotNull(round);
		Preconditions.checkNotNull(listener);
		this.round = round;
		this.listener = listener;
		// The round is shown only when a club is delivered, so a fetch that yields no club does
		// not call the listener from this path.
		fetchClub(round, club -> {
			if (club != null)
			    showRound(this.round, club, false);
		});
		// Runs alongside the club fetch. When the club arrives, showRound calls prepareRound
		// again, so one bind can call the listener several times.
		prepareRound(round);
	}
	
	public void showRoundRemovedDialog() {
		showExitDialog(AppUtil.getString(ResourceIds.roundRemoved));
	}
	
	public void showTakeOverDialog() {
		showExitDialog(AppUtil.getString(ResourceIds.roundTakenOverByOwner));
	}
	
	private void showExitDialog(final String message) {
		final Activity activity = activityProvider.call();
		if (!AppUtil.isFinishingOrDestroyed(activity)) {
			// Only one dialog is shown at a time, and later messages are ignored while it is open.
			// The button handler clears the field so that a later dialog can be shown.
			if (dialog == null) {
				dialog = DialogUtil.showAlertWithListenerText(activity, message,
						(dialog, which) -> {
							dialog.dismiss();
							EventBus2.RoundEventBusRegistry.post("EVENT_EXIT_SCORING");
							activity.finish();
							this.dialog = null;
						});
			}
		}
	}
	
	/**
	 * Needs the listener set by bind; calling this before bind throws NullPointerException at the
	 * listener call.
	 */
	public void showRound(Round round, Club2 club, boolean fromPush) {
		Preconditions.checkNotNull(round);
		this.round = round;
		prepareRound(round);
		listener.onRoundLoaded(this.round, club, fromPush);
	}

	@Override
	public void onEvent(String event, Bundle extra) {
		// The exit event finishes the activity even when no round is bound. Round events are
		// handled only in the else branch, so they are ignored while no round is set.
		if ("EVENT_EXIT_SCORING".equals(event)) {
			final Activity activity = activityProvider.call();
			if (activity != null) {
				activity.finish();
				return;
			}
		}
		else if (round != null) {
			final LocalRoundId localRoundId = round.getLocalId();
			switch (event) {
			case "EVENT_ROUND_UPDATED": {
				// Example: an update listing this round reloads it through RoundUtil. If it is
				// missing or canceled, any stored copy is removed, and the removed dialog appears
				// only when the update came from a push.
				boolean fromPush = extra.getBoolean("EVENT_BUNDLE_FROM_PUSH");
				final MyIntentExtra.SetWrapper roundIds = (MyIntentExtra.SetWrapper) extra.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
				if (roundIds.entities.contains(localRoundId)) {
					Round round = RoundUtil.getRound(localRoundId);
					if ((round != null) && !round.isCanceled()) {
						showRound(round, null, fromPush);
					}
					else {
						if (round != null)
							RoundManager.INSTANCE.removeRound(localRoundId);
						if (fromPush) {
						    showRoundRemovedDialog();
						}
					}
				}
				break;
            }
			case "EVENT_ROUND_DELETED_BY_TAKE_OVER":
			case "EVENT_ROUND_DELETED": {
				// Only deletions of this controller's round are acted on. A plain delete always
				// shows the removed dialog. A take-over delete shows a dialog only when it came
				// from a push, and its bundle flags choose the owner take-over, canceled or
				// taken-over text.
				if (localRoundId.equals(extra.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID"))) {
					if ("EVENT_ROUND_DELETED".equals(event)) {
						showRoundRemovedDialog();
					}
					else {
						boolean fromPush = extra.getBoolean("EVENT_BUNDLE_FROM_PUSH");
						if (fromPush) {
							if (extra.getBoolean("EVENT_BUNDLE_TAKE_OVERBY_BY_ROUND_OWNER")) {
								showTakeOverDialog();
							}
							else {
								int messageResId = extra.getBoolean("EVENT_BUNDLE_IS_CANCELED")
										? ResourceIds.roundCanceled
										: ResourceIds.roundTakenOver; 
								showExitDialog(AppUtil.getString(messageResId));
							}
						}
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
