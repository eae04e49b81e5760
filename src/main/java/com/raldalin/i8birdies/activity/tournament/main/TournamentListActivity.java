/*
 * Lists the player's tournaments grouped by section and lets them join one by code. onInit asks
 * TournamentManager to refresh, builds the header with the code box, loads the player's
 * tournaments from the API into the adapter, and registers for EVENT_TORNAMENT. Each later
 * tournament event edits the adapter in place, mostly by removing the matching entry and adding it
 * back with a type from toMyTournamentEntry, so the list follows changes without a reload. A join
 * by code sends an accept request whose success raises JOINED_A_TOURNAMENT, and onEvent then shows
 * a tip or starts or opens a round. Listeners and callbacks are static nested classes that hold
 * the activity explicitly.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import app.dialog2.MessageDialog2;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments2ResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import java.util.ArrayList;
import java.util.List;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments2RequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry.TournamentEntryType;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class TournamentListActivity extends BaseActivity {

    /**
     * Package-private so SearchClickListener can read the typed code.
     */
    EditTextWithDelete searchBox;
    private View footerView;
    /**
     * Filled by TournamentsLoadCallback and edited afterwards by onEvent.
     */
    TournamentListAdapter adapter;
    
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, TournamentListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        TournamentManager.instance.refresh();
        
        setTitleBar(getString(R.string.tournaments), new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.activity_tournament_list);
        
        TournamentListHeaderView headerView = new TournamentListHeaderView(this);
        adapter = new TournamentListAdapter(this);
        
        TextEmptyView emptyView = new TextEmptyView(this, R.string.no_tournament_list);
        emptyView.setGravity(Gravity.TOP | Gravity.LEFT);
        adapter.setEmptyView(emptyView);
        
        searchBox = (EditTextWithDelete) ViewHelper.findView(headerView, R.id.search_box);
        searchBox.setGravity(Gravity.CENTER);
        // Tournament codes are limited to four characters.
        searchBox.setMaxLen(4);
        searchBox.hideDeleteButton();
        searchBox.setHint(R.string.please_enter_tournament_code);
        
        MyListView listView = (MyListView) ViewHelper.findView(this, R.id.list);
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        
        footerView = ViewHelper.findView(this, R.id.footer_view);
        
        // The loading view serves as the progress indicator, and the response replaces the
        // adapter's whole list.
        ApiClient.request(new GetMyTournaments2RequestData(), new TournamentsLoadCallback(this, getLoadingView(), adapter));
        headerView.findViewById(R.id.go).setOnClickListener(new SearchClickListener(this));
        footerView.setOnClickListener(new FooterClickListener(this));
        
        // Events reach onEvent only after this registration, and the name must match the string
        // checked in onEvent.
        registerEvent("EVENT_TORNAMENT");
    }

    final void acceptTournament(String code) {
        // The loading dialog is the progress indicator while the code is being accepted.
        ApiClient.request(new AcceptTournamentRequestData(code), new AcceptTournamentCallback(this, getLoadingDialog()));
    }
    
    @Override
    protected void onEvent(String event, Bundle data) {
        super.onEvent(event, data);
        
        if ("EVENT_TORNAMENT".equals(event)) {
            // The event bundle is expected to carry the TournamentEvent under this key.
            TournamentEvent tournamentEvent = (TournamentEvent)data.get("EVENT_BUNDLE_TOURNAMENT");
            
            TournamentEntry tournamentEntry = tournamentEvent.getTournamentEntry();
            switch(tournamentEvent.getType()) {
            case CREATE_A_NEW_TOURNAMENT:
                adapter.addEntry(toMyTournamentEntry(tournamentEntry));
                break;

            // A finished tournament is re-added as PASSED whatever its days to start.
            case FINISH_A_TOURNAMENT:
                adapter.removeEntry(tournamentEntry);
                adapter.addEntry(new MyTournamentEntry(tournamentEntry, TournamentEntryType.PASSED));
                break;
                
            // A settings change recomputes the entry's section through toMyTournamentEntry.
            case UPDATE_TOURNAMENT_SETTING:
                adapter.updateEntry(toMyTournamentEntry(tournamentEntry));
                break;

            case QUIT_A_TOURNAMENT:
            case DELETE_A_TOURNAMENT:
            case DECLINE_A_TOURNAMENT_INVITATION:
                adapter.removeEntry(tournamentEntry);
                break;
                
            // The invited entry is removed and re-added under its computed section.
            case ACCEPT_A_TOURNAMENT_INVITATION:
                adapter.removeEntry(tournamentEntry);
                adapter.addEntry(toMyTournamentEntry(tournamentEntry));
                break;
                
            case DECLINE_FAILURE_ALREADY_IN_ROUND:
                // Removal goes by tournament id here, because the event carries a ready-built
                // entry that is re-added unchanged.
                adapter.removeByTournamentId(tournamentEvent.getTournamentId());
                adapter.addEntry(tournamentEvent.getMyTournamentEntry());
                break;

            case CHANGE_TOURNAMENT_NAME:
                adapter.updateEntry(toMyTournamentEntry(tournamentEntry));
                break;

            case JOINED_A_TOURNAMENT:
                // Marked new, then removed and re-added with its computed type. A locked
                // tournament only shows a tip. Otherwise, with no current local round the player
                // is asked through the play-round dialog, and an existing local round is opened
                // instead.
                tournamentEntry.setNew(true);
                adapter.removeEntry(tournamentEntry);
                adapter.addEntry(toMyTournamentEntry(tournamentEntry));
                
                if (tournamentEntry.getTournament().isLocked()) {
                    DialogUtil.showMessage(this, R.string.tournament_joined_tip);
                }
                else {
                    if (tournamentEntry.getCurrentLocalRoundId() == null) {
                        HandicapFormat.playRound(this, new PlayRoundCallback(this, tournamentEntry));
                    }
                    else {
                        MyApplication.getInstance().openRound(this, tournamentEntry.getCurrentLocalRoundId());
                    }
                }
                break;
            case STARTED_A_TOURNAMENT_ROUND:
                // A started round moves the entry to the live section.
                adapter.removeEntry(tournamentEntry);
                adapter.addEntry(new MyTournamentEntry(tournamentEntry, TournamentEntryType.LIVE));
                break;
                
            case UPDATE_A_TOURNAMENT:
                Tournament tournament = tournamentEntry.getTournament();
                // Keeps the entry object the adapter held and swaps in only the tournament from
                // the event. Re-adding it recomputes the section from the updated tournament.
                TournamentEntry origin = adapter.removeEntry(tournamentEntry); 
                origin.setTournament(tournament);
                adapter.addEntry(toMyTournamentEntry(origin));
                break;
            
            default:
                break;
            }
        }
    }
    
    /**
     * UPCOMING when days to start is above zero, otherwise PASSED if the tournament is finished,
     * else LIVE. For example, 0 days and not finished give LIVE, while 2 days give UPCOMING even
     * for a finished tournament. INVITED is never chosen here.
     */
    private MyTournamentEntry toMyTournamentEntry(TournamentEntry tournamentEntry) {
        return tournamentEntry.getDaysToStart() > 0 ? new MyTournamentEntry(tournamentEntry, TournamentEntryType.UPCOMING)
        : (tournamentEntry.getTournament().isFinished() ? new MyTournamentEntry(tournamentEntry, TournamentEntryType.PASSED)
                : new MyTournamentEntry(tournamentEntry, TournamentEntryType.LIVE));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        View stealFocus = this.findViewById(R.id.hidden_view);
        stealFocus.setFocusable(true);
        stealFocus.setFocusableInTouchMode(true);
        stealFocus.requestFocus(); // make editText do not get focus when activity startup
    }
    /** Fills the list with the player's tournaments, each in the section its state gives. */
    static class TournamentsLoadCallback extends ActivityApiCallback {
        private final TournamentListActivity activity;
        private final TournamentListAdapter adapter;

        TournamentsLoadCallback(TournamentListActivity activity, ProgressIndicator indicator, TournamentListAdapter adapter) {
            super(indicator);
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetMyTournaments2ResponseData data = response.getApiResponseData();
            List<MyTournamentEntry> entries = new ArrayList<>();
            // A null entries list leaves the adapter with an empty list.
            if (data.getEntries() != null) {
                for (TournamentEntry entry : data.getEntries()) {
                    entries.add(activity.toMyTournamentEntry(entry));
                }
            }
            adapter.setList(entries);
        }
    }

    /** Joins the tournament of the typed code. */
    static class SearchClickListener implements View.OnClickListener {
        private final TournamentListActivity activity;

        SearchClickListener(TournamentListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Trimmed first, so blank input sends no request and leaves the keyboard shown.
            String code = activity.searchBox.getText().trim();
            if (!code.isEmpty()) {
                activity.searchBox.hideKeyboard();
                activity.acceptTournament(code);
            }
        }
    }

    /** Opens the tournament guide. */
    static class FooterClickListener implements View.OnClickListener {
        private final TournamentListActivity activity;

        FooterClickListener(TournamentListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, TournamentGuideActivity.class));
        }
    }

    /** A joined tournament is announced as JOINED_A_TOURNAMENT, which onEvent shows and plays. */
    static class AcceptTournamentCallback extends ActivityApiCallback {

        AcceptTournamentCallback(TournamentListActivity activity, ProgressIndicator indicator) {
            super(indicator);
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            AcceptTournamentResponseData data = response.getApiResponseData();
            // A response without an entry raises no event.
            if (data.getTournamentEntry() != null) {
                TournamentEvent.eventOccur(TournamentEvent.TournamentEventType.JOINED_A_TOURNAMENT, data.getTournamentEntry());
            }
        }
    }

    /** Confirmed in the play-round dialog: starts a round of the joined tournament. */
    static class PlayRoundCallback implements MessageDialog2.DialogListener {
        private final TournamentListActivity activity;
        private final TournamentEntry tournamentEntry;

        PlayRoundCallback(TournamentListActivity activity, TournamentEntry tournamentEntry) {
            this.activity = activity;
            this.tournamentEntry = tournamentEntry;
        }

        @Override
        public void onDialogAction(FixedBottomDialog dialog) {
            // The dialog is dismissed before the round is started.
            dialog.dismiss();
            TournamentEntryHelper.INSTANCE.startRoundForEntry(tournamentEntry, activity);
        }
    }
}
