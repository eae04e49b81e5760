/*
 * First step of tournament creation, and a name editor when opened from the summary. loadData
 * makes sure request data exists and reads its name. onCreateContent fills the input, putting in a
 * possessive default built from the user's name when the stored name is the "DEFAULT_NAME" marker.
 * Next stores the name and opens the schedule step. Done sends a changed name of an existing
 * tournament to HandicapFormat, and otherwise saves the request data and closes.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CreateTournamentNameActivity extends CreateTournamentBaseActivity {

    private EditTextWithDelete nameInput;
    /**
     * Name read from the request data in loadData, replaced by the generated default in
     * onCreateContent when it equals the marker.
     */
    private String tournamentName;

    public CreateTournamentNameActivity() {
    }

    /**
     * Passes no extras; loadData then creates request data when tournament is still null.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CreateTournamentNameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Editing entry point with the same extras, flag and request code 1 as the other creation
     * screens' startFromSummary.
     */
    public static void startFromSummary(BaseActivity activity, TournamentEntry originalTournament,
            CreateTournamentRequestData tournamentRequest) {
        Intent intent = new Intent(activity, CreateTournamentNameActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", originalTournament);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", tournamentRequest);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarClick(TitleBarButton button) {
        super.onTitleBarClick(button);
        // The text is read once for both buttons, and an empty or null name blocks either one with
        // the same toast.
        String tournamentName = nameInput.getText();
        
        if (button == TitleBarButton.NEXT) {
            if (Strings.isNullOrEmpty(tournamentName)) {
                ToastUtil.show(R.string.error_message_tournament_name_empty);
            } else {
                tournament.setName(tournamentName);
                CreateTournamentScheduleActivity.start(this, tournament);
            }
        } else if (button == TitleBarButton.DONE) {
            if (Strings.isNullOrEmpty(tournamentName)) {
                ToastUtil.show(R.string.error_message_tournament_name_empty);
            } else {
                // For an existing tournament, a changed name goes to HandicapFormat.updateName and
                // the method returns before setName and saveRequestData. An unchanged name falls
                // through to the normal save and finish.
                if (originalTournament != null) {
                    String originalName = originalTournament.getTournament().getName();
                    if(!DateRangeUtils.isEqual(tournamentName, originalName)){
                        HandicapFormat.updateName(originalTournament, this, tournamentName);
                        return;
                    }
                }
                tournament.setName(tournamentName);
                TournamentManager.INSTANCE.saveRequestData(tournament);
                finish();
            }
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // From the summary the bar shows Cancel and Done with the done string as title, and the
        // naming accessory view is hidden below. Otherwise it shows Back and Next with an empty
        // title.
        if (fromSummary)
            initTitleBar(getString(R.string.done), 
                    new TitleBarButton[] { TitleBarButton.CANCEL, TitleBarButton.DONE });
        else
            initTitleBar("", new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.NEXT });
        setContentView(R.layout.activity_create_tournament_name);
        nameInput = (EditTextWithDelete) ViewHelper.findView(this, R.id.create_tournament_name_input);
        
        if (fromSummary) { 
            View accessoryView = ViewHelper.findView(this, R.id.naming_accessory_view);
            accessoryView.setVisibility(View.GONE);
        }
        
        nameInput.setHint(R.string.natural_name_enter_tournament_name_hint);
        // Example: user name "Birdies" gives "Birdies' Tournament" and "Eagle" gives "Eagle's
        // Tournament"; only a lowercase trailing s gets the bare apostrophe. The cursor is then
        // placed after the last character.
        if (isDefaultName()) {
            tournamentName = getDefaultTournamentName();
            nameInput.setText(tournamentName);
            nameInput.setSelection(tournamentName.length());
        } else if (!Strings.isNullOrEmpty(tournamentName)) {
            nameInput.setText(tournamentName);
            nameInput.setSelection(tournamentName.length());
        }
        adjustLayoutForOldVersions();
    }

    @Override
    protected void loadData() {
        // start passes no request data, so a new one is created here; the name read below feeds
        // onCreateContent.
        if (tournament == null) {
            tournament = TournamentManager.INSTANCE.createRequestData();
        }
        tournamentName = tournament.getName();
    }
    
    private boolean isDefaultName() {
        return DateRangeUtils.isEqual(tournamentName, "DEFAULT_NAME");
    }
    
    private String getDefaultTournamentName() {
        String ownerName = UserManager.INSTANCE.getUserName();
        if (ownerName.endsWith("s")) {
            ownerName += "' Tournament";
        } else {
            ownerName += "'s Tournament";
        }
        return ownerName;
    }
    
    private void adjustLayoutForOldVersions(){
        // API 19 and below only: the input gets a 10 dp bottom margin, converted to pixels for
        // this screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameInput
                    .getLayoutParams();
            params.bottomMargin = ViewHelper.dpToPx(this, 10.0F);
            nameInput.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back from this screen discards the request data held by TournamentManager.
        super.onBackPressed();
        TournamentManager.INSTANCE.clearRequestData();
    }
    
    /**
     * The resume and pause hooks are passed on to AppUtil after the framework calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.onActivityResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        AppUtil.onActivityPause(this);
    }
}
