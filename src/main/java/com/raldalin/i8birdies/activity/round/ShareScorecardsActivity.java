package com.raldalin.i8birdies.activity.round;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiCallback;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.user.ContactInviteRequestData;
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
    
    LinearLayout rowContainer;
    /**
     * Keys are row indices widened to long.
     */
    Map<Long, String> playerNames = Maps.newHashMap();
    Map<Long, String> removedNames = Maps.newHashMap();
    
    private LocalRoundId localRoundId;
    private RoundLocalPlayers roundPlayers;
    private ApiCallback inviteCallback = new InviteCallback(this, getHandler());
    
    /**
     * players is required. The screen is launched with code 1.
     */
    public static void start(BaseActivity activity, LocalRoundId localRoundId, RoundLocalPlayers players) {
        Preconditions.checkNotNull(players);
        Intent intent = new Intent(activity, ShareScorecardsActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_ROUND_LOCAL_PLAYERS", players);
        activity.launchActivity(intent, 1);
    }
    
    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		
		setTitle(
			getString(R.string.share_scorecards),
			getString(R.string.invite_user_email_hint),
			new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.activity_share_scorecard);
		
		rowContainer = (LinearLayout) findViewById(R.id.telContactsLayout);
		this.localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
    	this.roundPlayers = (RoundLocalPlayers) getIntent().getSerializableExtra("EXTRA_NAME_ROUND_LOCAL_PLAYERS");
    	
    	ShareScorecardItemView firstEmptyView = null;
    	ShareScorecardItemView firstView = null;
		// Rows are added in the same order as roundPlayers.players. onClick relies on child index
		// i mapping back to players.get(i).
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
			
			itemView.getInputTextView().addTextChangedListener(new InputWatcher(this, itemView));
		}
		
		// Focus goes to the first row whose input satisfies bu.a, otherwise to the first row. At
		// least one player is therefore required.
		AppUtil.focusAndShowKeyboard(this, firstEmptyView != null ? 
				firstEmptyView.getInputTextView() : firstView.getInputTextView());
		
		findViewById(R.id.shareButton).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	    // One entry is built per visible row that has input. Each entry carries the row index and
	    // the id of the player at that index.
	    List<ContactInviteRequestData.Entry> entries = Lists.newArrayList();
		for (int i = 0; i < rowContainer.getChildCount(); i++) {
			ShareScorecardItemView row = (ShareScorecardItemView) rowContainer.getChildAt(i);
			if (row.getVisibility() == View.VISIBLE
					&& !Strings.isNullOrEmpty(row.getInput())) {
				entries.add(new ContactInviteRequestData.Entry(i, row.getInput(), row.getName(),
				        roundPlayers.players.get(i).getId()));
			} else {
				removedNames.remove((long) i);
			}
		}
		
		// If no row qualifies, a toast is shown and no request is sent.
		if (entries.isEmpty()) {
            ToastUtil.show(R.string.invite_contacts_empty_invitation);
            return;
		}

        ContactInviteRequestData request = new ContactInviteRequestData(entries);
        request.setLocalRoundId(localRoundId);
        ApiClient.send(request, inviteCallback);
	}

    /**
     * Builds the feed text, then the names joined in map order, then the email template text.
     */
    private String buildInviteMessage(Map<Long, String> names) {
        return getString(R.string.round_invitation_feed_content) + StringJoiner.join(names.values())
                + getString(R.string.round_invitation_email_content_template);
    }

    /**
     * Serializable so it can travel as an Intent extra. The serialVersionUID is fixed at 1.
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
