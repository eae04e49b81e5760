/*
 * Shows the code of a tournament right after it is created. start passes the TournamentEntry in
 * the intent, and onCreateContent reads it back to fill in the code and the description. The DONE
 * button opens the tournament detail screen for that entry.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.detail.TournamentDetailActivity;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CreateTournamentCodeActivity extends BaseActivity {
    private TournamentEntry tournamentEntry;

    public static void start(BaseActivity activity, TournamentEntry tournamentEntry) {
        Intent intent = new Intent(activity, CreateTournamentCodeActivity.class);
        intent.putExtra("EXTRA_NAME_TOURNAMENT_ENTRY", tournamentEntry);
        // Request code 0 lets the caller recognise this screen's result.
        activity.startForResult(intent, 0);
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton button) {
        super.onTitleBarItemClick(button);

        if (button == TitleBarButton.DONE) {
            TournamentDetailActivity.startAfterCreate(this, MyTournamentEntry.fromNewCreatedTournament(tournamentEntry));
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitleBar("", new TitleBarButton[]{TitleBarButton.DONE});
        setContentView(R.layout.activity_create_tournament_success);

        // The entry extra must be present; without it getTournament would be called on null.
        tournamentEntry = (TournamentEntry) getIntent().getSerializableExtra("EXTRA_NAME_TOURNAMENT_ENTRY");
        Tournament tournament = tournamentEntry.getTournament();

        TextView codeView = (TextView) ViewHelper.findView(this, R.id.codeView);
        codeView.setText(tournament.getCode());

        TextView descriptionView = (TextView) ViewHelper.findView(this, R.id.descriptionView);
        // The tournament name fills both format arguments, and the formatted text is parsed as
        // HTML for its styling.
        descriptionView.setText(Html.fromHtml(getString(R.string.create_tournament_success_hint, tournament.getName(), tournament.getName())));
    }
}
