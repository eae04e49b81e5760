/*
 * Shows the tournament draft as one tappable row per creation step, each reopening its step
 * through startFromSummary with the draft and any edited tournament. loadData makes sure a draft
 * exists before the content is built. For an existing tournament that draft is built from the
 * tournament's own values and saved to TournamentManager. When a CREATE_NEW_TOURNAMENT_SUMMARY
 * event arrives, the draft is read back from that store and the rows are rebuilt. For a new
 * tournament, Done sends the draft, and once it is created the draft is cleared and
 * CREATE_A_NEW_TOURNAMENT is posted.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;
import com.raldalin.i8birdies.tournament2.TournamentUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

/**
 * The last step of the creation flow, and the settings of an existing tournament: one row per step
 * (name, schedule, format, course, handicap, leaderboards, skins) with the draft's current value; a
 * row reopens its step in summary mode. A step that saves the draft while this screen is open posts
 * CREATE_NEW_TOURNAMENT_SUMMARY, and the rows are read again. For a new tournament Done sends the
 * draft.
 */
public class CreateTournamentSummaryActivity extends CreateTournamentBaseActivity {

    /**
     * The row container is emptied and refilled on every refresh.
     */
    private LinearLayout rowsLayout;

    /** The summary of a new tournament's draft, after its last step. */
    public static void start(BaseActivity activity, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentSummaryActivity.class);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        activity.startActivity(intent);
    }

    /** The settings of an existing tournament; fromMain: opened from the tournament's own page. */
    public static void start(BaseActivity activity, TournamentEntry tournamentEntry, boolean fromMain) {
        Intent intent = new Intent(activity, CreateTournamentSummaryActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry);
        intent.putExtra("EXTRA_FROM_MAIN", fromMain);
        activity.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // The draft is null when no draft extra was passed, as with the start that takes an
        // existing tournament.
        if (tournament == null) {
            // An existing tournament is edited through a draft holding its own values.
            tournament = originalTournament != null ? draftOf(originalTournament)
                    : TournamentManager.INSTANCE.createRequestData();
            // Saving puts the draft in the same store that onEvent reads back after a step saves.
            TournamentManager.INSTANCE.saveRequestData(tournament);
            requestData = tournament;
        }
    }

    private static CreateTournamentRequestData draftOf(TournamentEntry entry) {
        // The draft is built from the tournament's name, start, end and setting, and its
        // description and member limit are added after.
        CreateTournamentRequestData draft = new CreateTournamentRequestData(entry.getTournament().getName(),
                entry.getTournament().getDuration().getStart(), entry.getTournament().getDuration().getEnd(),
                entry.getTournament().getTournamentSetting());
        draft.setDesc(entry.getTournament().getDesc());
        draft.setMemberLimit(entry.getTournament().getMemberLimit());
        return draft;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // An existing tournament shows only Back, while a new one also shows Done, which
        // onTitleBarClick turns into the create request.
        if (originalTournament != null) {
            initTitleBar(getString(R.string.settings), new TitleBarButton[] { TitleBarButton.BACK });
        } else {
            initTitleBar(getString(R.string.create), new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.DONE });
        }
        ScrollView scrollView = new ScrollView(this);
        rowsLayout = new LinearLayout(this);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowsLayout);
        setContentView(scrollView);
        // The event is registered before the first refresh, so any draft saved from this point on
        // redraws the rows.
        registerEvent("EVENT_TORNAMENT");
        refreshRows();
    }

    private void refreshRows() {
        // Without clearing, each refresh would append a second set of rows.
        rowsLayout.removeAllViews();
        TournamentSetting setting = tournament.getTournamentSetting();
        final BaseActivity activity = this;
        addRow(tournament.getName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentNameActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        addRow(DateUtils.formatDateRange(this, tournament.getStartTimestamp(), tournament.getEndTimestamp(),
                DateUtils.FORMAT_SHOW_DATE), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentScheduleActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        addRow(TournamentUtil.INSTANCE.getFormatName(setting.getFormat()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentFormatActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        // With no club id, or a club that ClubManager does not return, the row text is empty.
        Club2 club = tournament.getClubId() == null ? null : ClubManager.instance.getClub(tournament.getClubId());
        addRow(club == null ? "" : club.getName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentCourseSettingActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        // The handicap type is shown by its enum constant name.
        addRow(getString(R.string.handicap) + ": " + setting.getHandicapType().name(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentHandicapSettingActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        addRow(getString(R.string.leaderboard) + ": " + describeLeaderboards(setting.getEnabledLeaderboardTypes()),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentLeaderboardSettingActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
        addRow(getString(R.string.skins), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTournamentSkinsActivity.startFromSummary(activity, originalTournament, tournament);
            }
        });
    }

    /** The enabled leaderboards by their own names, comma separated. */
    private static String describeLeaderboards(List<TournamentLeaderboardType2> types) {
        StringBuilder text = new StringBuilder();
        if (types != null) {
            for (TournamentLeaderboardType2 type : types) {
                // A separator goes before every name except the first: [A, B] gives "A, B", and
                // null or an empty list gives "".
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(type.name());
            }
        }
        return text.toString();
    }

    private void addRow(String content, View.OnClickListener onClick) {
        TournamentSummaryItemView row = new TournamentSummaryItemView(this);
        row.setContent(content);
        row.setEditable(true);
        row.setOnClickListener(onClick);
        rowsLayout.addView(row);
    }

    @Override
    public void onEvent(String event, Bundle params) {
        super.onEvent(event, params);
        // Events with null params are ignored.
        if ("EVENT_TORNAMENT".equals(event) && params != null) {
            TournamentEvent tournamentEvent = (TournamentEvent) params.getSerializable("EVENT_BUNDLE_TOURNAMENT");
            if (tournamentEvent != null && tournamentEvent.getType() == TournamentEventType.CREATE_NEW_TOURNAMENT_SUMMARY) {
                CreateTournamentRequestData saved = TournamentManager.INSTANCE.getRequestData();
                // When the store holds no draft, the current one is kept, but the rows are still
                // redrawn.
                if (saved != null) {
                    tournament = saved;
                    requestData = saved;
                }
                refreshRows();
            }
        }
    }

    @Override
    public void onTitleBarClick(TitleBarButton button) {
        super.onTitleBarClick(button);
        // Done creates a tournament only when no existing tournament is being edited.
        if (button == TitleBarButton.DONE && originalTournament == null) {
            createTournament();
        }
    }

    /** Sends the draft; once created, the draft is dropped and the tournament lists are told. */
    private void createTournament() {
        ApiClient.send(tournament, new ApiCallback(getLoadingController()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                // The stored draft is cleared only after a successful create; after a failure it
                // stays and the screen stays open.
                TournamentManager.INSTANCE.clearRequestData();
                TournamentEvent.eventOccur(TournamentEventType.CREATE_A_NEW_TOURNAMENT, null);
                finish();
            }
        });
    }
}
