/*
 * Reads a round id and the round's local players from the intent, builds one input row per player,
 * and on the share button sends each visible, non-empty row as a contact invite for that round.
 * The row index serves as the player key in playerNames, failedInvites, the request entries and
 * the response results, so the maps stay aligned with the row order. The response callback drops
 * accepted players from both maps and records the rest as failures. If no failures remain,
 * confirming the dialog posts a success event and closes the activity. Otherwise it hides the
 * finished rows, marks the failed ones and focuses the first failed row.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.raldalin.i8birdies.api.ApiCallback;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.user.ContactInviteRequestData;
import com.selvoza.golf.common.bean.request.user.ContactInviteResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.dialog.DialogClickListener;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import df.TextUtil;

import titlebar.TitlebarItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mi.PlayerRowView;

/**
 * Activity class for sharing scorecards.  
 */
public class ShareScorecardsActivity extends BaseActivity implements View.OnClickListener {
    
    private LocalRoundId localRoundId;
    private LinearLayout playerRows;
    private RoundLocalPlayers roundPlayers;
    /**
     * Maps row index to player name, kept in insertion order. An entry is removed once its invite
     * is accepted, and a missing key later hides that row.
     */
    private Map<Long, String> playerNames = Maps.newLinkedHashMap();
    /**
     * Maps row index to name for invites the server did not accept. Entries persist across share
     * attempts until that row succeeds or is left out of a later request.
     */
    private Map<Long, String> failedInvites = Maps.newHashMap();
    
    private ApiCallback inviteCallback = new LoadingApiCallback(getLoadingDialog()) {
        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            ContactInviteResponseData responseData = (ContactInviteResponseData)response.getApiResponseData();
            for (Map.Entry<Long, ContactInviteResponseData.InvitationResult> entry : responseData.getInvitationResults().entrySet()) {
                ContactInviteResponseData.InvitationResult result = entry.getValue();
                // Both results count as done. For a three-player round, results {0: SUCCESS, 2:
                // any other} leave keys 1 and 2 in playerNames and only key 2 in failedInvites.
                if (result == ContactInviteResponseData.InvitationResult.SUCCESS ||
                        result == ContactInviteResponseData.InvitationResult.ACCOUNT_ALREADY_REGISTERED) {
                    playerNames.remove(entry.getKey());
                    failedInvites.remove(entry.getKey());
                } else {
                    // The name lookup still finds the player, because playerNames only loses keys
                    // whose invite was accepted.
                    failedInvites.put(entry.getKey(), playerNames.get(entry.getKey()));
                }
            }
            // An empty map means that no row sent in this or an earlier request is still failing.
            // Rows left blank are cleared from the map in onClick.
            if (failedInvites.isEmpty()) {
                DialogUtil.showAlertDialog(ShareScorecardsActivity.this, getString(StringIds.share_scorecards_success), getString(R.string.confirm),
                        new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                dialog.dismiss();
                                EventBus.INSTANCE.post("EVENT_SHARED_SCORECARD_SUCCESSFULLY");
                                ShareScorecardsActivity.this.finish();
                            }
                });
            } else {
                DialogUtil.showAlertDialog(ShareScorecardsActivity.this,
                        buildFailedNamesMessage(failedInvites), getString(R.string.confirm), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                        PlayerRowView focusView = null;
                        for (int i = 0; i < playerRows.getChildCount(); i++) {
                            PlayerRowView rowView = (PlayerRowView) playerRows.getChildAt(i);
                            // Hiding accepted rows keeps them out of later requests, since onClick
                            // skips any row that is not visible.
                            if (playerNames.get((long)i) == null) {
                                rowView.setVisibility(View.GONE);
                            } else if (failedInvites.get((long)i) != null) {
                                rowView.setBackgroundResource(R.drawable.input_error_background);
                                // Only the first failed row in view order receives focus, although
                                // every failed row gets the error background.
                                if (focusView == null) {
                                    focusView = rowView;
                                }
                            }
                        }
                        AppUtil.focusInput(ShareScorecardsActivity.this, focusView.getInputTextView());
                    }
                });
            }
        }
    };
    
    /**
     * Joins the failed names, in the map's iteration order, between the prefix and suffix strings.
     */
    private String buildFailedNamesMessage(Map<Long, String> failedInvites) {
        return getString(StringIds.share_failed_prefix) + TextUtil.LIST_JOINER.join(failedInvites.values())
                + getString(StringIds.share_failed_suffix);
    }
    
    @Override
    public void onClick(View v) {
        List<ContactInviteRequestData.Entry> entries = Lists.newArrayList();
        for (int i = 0; i < playerRows.getChildCount(); i++) {
            PlayerRowView rowView = (PlayerRowView) playerRows.getChildAt(i);
            // A hidden or blank row is not sent, and its stale failure record is dropped, so the
            // next failure message lists only rows that were actually resent.
            if (rowView.getVisibility() != View.VISIBLE || Strings.isNullOrEmpty(rowView.getInput())) {
                failedInvites.remove(Long.valueOf(i));
            } else {
                // Row index i is the key the response reports results under. It pairs the typed
                // contact with the row's name and the LocalPlayer at the same index.
                entries.add(new ContactInviteRequestData.Entry(i, rowView.getInput(),
                        rowView.getName(), roundPlayers.players.get(i)));
            }
        }
        
        // If no row has input, only a toast is shown and no request is made.
        if (entries.isEmpty()) {
            ToastUtil.showToast(StringIds.share_no_input);
        } else {
            ContactInviteRequestData data = new ContactInviteRequestData(entries);
            data.setLocalRoundId(localRoundId);
            ApiErrorHandler.submit(data, inviteCallback);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTitleBar(getString(StringIds.share_scorecards_title), TitlebarItem.BACK);
        setContentView(LayoutIds.activity_share_scorecards);
        playerRows = (LinearLayout)findViewById(ViewIds.player_rows);
        
        // Both extras must be present, since roundPlayers is dereferenced immediately below.
        localRoundId = (LocalRoundId)getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
        roundPlayers = (RoundLocalPlayers)getIntent().getSerializableExtra("EXTRA_NAME_ROUND_LOCAL_PLAYERS");
        
        PlayerRowView firstEmptyRow = null;
        PlayerRowView firstRow = null;
        for (int i = 0; i < roundPlayers.players.size(); i++) {
            final String name = roundPlayers.players.get(i).getName();
            String holeName = AppUtil.getPlayerSubtitle(roundPlayers.players.get(i));
            playerNames.put((long)i, name);
            final PlayerRowView row = new PlayerRowView(this, name, holeName);
            playerRows.addView(row);
            // Focus goes to the first row whose input starts empty, falling back to the first row.
            // This needs at least one player, because firstRow is only set inside the loop.
            if (firstEmptyRow == null) {
                if (Strings.isNullOrEmpty(row.getInput())) {
                    firstEmptyRow = row;
                }
            }
            if (i == 0) {
                firstRow = row;
            }
            row.getInputTextView().addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Typing in a row restores the normal background, clearing the error mark set
                    // after a failed invite.
                    row.setBackgroundResource(R.drawable.input_normal_background);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
        }
        AppUtil.focusInput(this, firstEmptyRow != null ? firstEmptyRow.getInputTextView() : firstRow.getInputTextView());
        
        findViewById(ViewIds.share_button).setOnClickListener(this);
    }
    
    /**
     * Wraps the player list so it can travel as a single serializable intent extra. Its order
     * defines the row indices used as keys throughout the activity.
     */
    public static class RoundLocalPlayers implements Serializable {
        private static final long serialVersionUID = 1L;
        public final List<LocalPlayer> players;
        
        public RoundLocalPlayers(List<LocalPlayer> players) {
            // A null list is rejected here rather than later when the rows are built.
            Preconditions.checkNotNull(players);
            this.players = players;
        }
    }
}
