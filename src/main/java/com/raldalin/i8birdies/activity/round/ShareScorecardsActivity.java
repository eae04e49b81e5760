/*
 * Lets the user send scorecard invitations to a round's local players, one input row per player.
 * Rows are added in player order, so a row's child index, its player index, its key in playerNames
 * and removedNames, and its entry index in the request all coincide. Sharing sends every visible
 * non-empty row in one ContactInviteRequestData, and InviteCallback handles the reply on the main
 * thread, dropping rows that went through and marking the rest. The screen finishes with RESULT_OK
 * once no row is left marked as failed.
 */
package com.raldalin.i8birdies.activity.round;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiCallback;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.user.ContactInviteRequestData;
import com.selvoza.golf.common.bean.request.user.ContactInviteResponseData;
import com.selvoza.golf.common.util.text.StringJoiner;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.round.ShareScorecardItemView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * To share the scorecards with the round's local players.
 *
 */
public class ShareScorecardsActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Its children are ShareScorecardItemView rows, with child i belonging to player i.
     */
    LinearLayout rowContainer;
    /**
     * Maps row index to player name for rows not yet invited; a row whose key is missing is hidden
     * after a result.
     */
    Map<Long, String> playerNames = Maps.newHashMap();
    /**
     * Maps row index to name for rows whose last invitation failed; this map being empty after a
     * result is what closes the screen.
     */
    Map<Long, String> removedNames = Maps.newHashMap();
    
    private LocalRoundId localRoundId;
    private RoundLocalPlayers roundPlayers;
    /**
     * Created together with the activity and bound to a main-looper handler.
     */
    private ApiCallback inviteCallback = new InviteCallback(this, getHandler());
    
    public static void start(BaseActivity activity, LocalRoundId localRoundId, RoundLocalPlayers players) {
        // The player list is required, while the round id is passed on as given.
        Preconditions.checkNotNull(players);
        Intent intent = new Intent(activity, ShareScorecardsActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_ROUND_LOCAL_PLAYERS", players);
        activity.launchActivity(intent, 1);
    }
    
    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		
		setTitlebarTexts(
			getString(R.string.share_scorecards),
			getString(R.string.invite_user_email_hint),
			new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.activity_share_scorecard);
		
		rowContainer = (LinearLayout) findViewById(R.id.telContactsLayout);
		this.localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
    	this.roundPlayers = (RoundLocalPlayers) getIntent().getSerializableExtra("EXTRA_NAME_ROUND_LOCAL_PLAYERS");
    	
    	ShareScorecardItemView firstEmptyView = null;
    	ShareScorecardItemView firstView = null;
		// Key i, row i and players.get(i) must stay aligned, since onClick and InviteCallback look
		// rows up by these indexes.
		for (int i = 0; i < roundPlayers.players.size(); i++) {
			String name = roundPlayers.players.get(i).getName();
			String photoUrl = AppUtil.getPlayerPhotoUrl(roundPlayers.players.get(i));
			playerNames.put((long) i, name);
			ShareScorecardItemView itemView = new ShareScorecardItemView(this, name, photoUrl);
			rowContainer.addView(itemView);
			if (firstEmptyView == null && Strings.isNullOrEmpty(itemView.getInput())) {
				firstEmptyView = itemView;
			}
			if (i == 0) {
				firstView = itemView;
			}
			
			// Each row gets its own watcher, so editing one row clears only that row's error mark.
			itemView.getInputTextView().addTextChangedListener(new InputWatcher(this, itemView));
		}
		
		// Focus goes to the first row whose input satisfies Strings.isNullOrEmpty, otherwise to the first row. At
		// least one player is therefore required.
		AppUtil.focusAndShowKeyboard(this, firstEmptyView != null ? 
				firstEmptyView.getInputTextView() : firstView.getInputTextView());
		
		findViewById(R.id.shareButton).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	    List<ContactInviteRequestData.Entry> entries = Lists.newArrayList();
		// Rows are scanned by child index, which is the index sent with each entry and returned as
		// the result key.
		for (int i = 0; i < rowContainer.getChildCount(); i++) {
			ShareScorecardItemView row = (ShareScorecardItemView) rowContainer.getChildAt(i);
			if (row.getVisibility() == View.VISIBLE
					&& !Strings.isNullOrEmpty(row.getInput())) {
				entries.add(new ContactInviteRequestData.Entry(i, row.getInput(), row.getName(),
				        roundPlayers.players.get(i)));
			} else {
				// A hidden or emptied row no longer counts as a failure; dropping it from
				// removedNames lets the screen close once the remaining rows succeed.
				removedNames.remove((long) i);
			}
		}
		
		// With nothing to send, a toast is shown and nothing else changes.
		if (entries.isEmpty()) {
            ToastUtil.show(R.string.invite_contacts_empty_invitation);
            return;
		}

        ContactInviteRequestData request = new ContactInviteRequestData(entries);
        request.setLocalRoundId(localRoundId);
        ApiClient.send(request, inviteCallback);
	}

    private String buildInviteMessage(Map<Long, String> names) {
        return getString(R.string.round_invitation_feed_content) + StringJoiner.join(names.values())
                + getString(R.string.round_invitation_email_content_template);
    }

    /** The callbacks of the screen run on the main thread. */
    private Handler getHandler() {
        // Built on the main looper, so runnables posted to it may touch the views.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * The invitation results, as round.scorecard.ShareScorecardsActivity reads them: rows invited
     * (or whose account already exists) leave playerNames and are hidden; when none failed the
     * screen closes, otherwise the failed rows are marked and the first one takes focus.
     */
    private static class InviteCallback implements ApiCallback {
        private final ShareScorecardsActivity activity;
        private final Handler handler;

        InviteCallback(ShareScorecardsActivity activity, Handler handler) {
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public void onRequestStarted(ApiRequest request) {
        }

        @Override
        public void onRequestFinished(ApiRequest request, final ApiResponse response) {
            // The result is handled through the handler, so all view changes happen on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(response);
                }
            });
        }

        private void onResult(ApiResponse response) {
            // A failed request leaves every row as it was, for another try.
            if (activity.isFinishing() || response == null || response.hasError()) {
                return;
            }
            ContactInviteResponseData data = response.getApiResponseData();
            // Results are keyed by the row index sent with each entry. Example: rows 0, 1 and 2
            // are sent; 0 gets SUCCESS, 1 another result and 2 ACCOUNT_ALREADY_REGISTERED.
            // playerNames then keeps only 1 and removedNames holds 1, so rows 0 and 2 are hidden
            // and row 1 is marked and focused.
            for (Map.Entry<Long, ContactInviteResponseData.InvitationResult> entry : data.getInvitationResults().entrySet()) {
                ContactInviteResponseData.InvitationResult result = entry.getValue();
                if (result == ContactInviteResponseData.InvitationResult.SUCCESS
                        || result == ContactInviteResponseData.InvitationResult.ACCOUNT_ALREADY_REGISTERED) {
                    activity.playerNames.remove(entry.getKey());
                    activity.removedNames.remove(entry.getKey());
                } else {
                    // The name is copied from playerNames, so a failed row keeps its player's name
                    // here.
                    activity.removedNames.put(entry.getKey(), activity.playerNames.get(entry.getKey()));
                }
            }
            // With no failures left, the success event is posted and the screen returns RESULT_OK.
            if (activity.removedNames.isEmpty()) {
                EventBus.INSTANCE.post("EVENT_SHARED_SCORECARD_SUCCESSFULLY");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            ShareScorecardItemView focusView = null;
            for (int i = 0; i < activity.rowContainer.getChildCount(); i++) {
                ShareScorecardItemView row = (ShareScorecardItemView) activity.rowContainer.getChildAt(i);
                // Rows already invited are hidden; failed rows get the error background and the
                // first of them takes focus. Any other row is left as it is.
                if (activity.playerNames.get((long) i) == null) {
                    row.setVisibility(View.GONE);
                } else if (activity.removedNames.get((long) i) != null) {
                    row.setBackgroundResource(R.drawable.input_error_background);
                    if (focusView == null) {
                        focusView = row;
                    }
                }
            }
            if (focusView != null) {
                AppUtil.focusAndShowKeyboard(activity, focusView.getInputTextView());
            }
        }
    }

    /** Any edit of a row clears the error mark a failed invitation put on it. */
    private static class InputWatcher implements TextWatcher {
        private final ShareScorecardsActivity activity;
        private final ShareScorecardItemView row;

        InputWatcher(ShareScorecardsActivity activity, ShareScorecardItemView row) {
            this.activity = activity;
            this.row = row;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, whether or not the row was marked.
            row.setBackgroundResource(R.drawable.input_normal_background);
        }
    }

    /**
     * Serializable so the player list can travel in an Intent extra; the list is required at
     * construction.
     */
    public static class RoundLocalPlayers implements Serializable {

        private static final long serialVersionUID = 1L;
        
        public final List<LocalPlayer> players;
        
        public RoundLocalPlayers(List<LocalPlayer> players) {
            Preconditions.checkNotNull(players);
            this.players = players;
        }
    }

}
