/*
 * Runs the tournament-creation step where the organiser picks one of four scoring formats and, for
 * the two best-ball formats, a best-ball count. loadSettings copies the stored format and count
 * into fields, onCreateContent highlights the matching row, and row taps update the fields or open
 * the count dialog. Pressing Next writes the choice back into the request's setting, making its
 * enabled leaderboard list match the format. Scramble then moves straight to the skins step; every
 * other format moves to the handicap step. Row index, titleIds, descriptionIds and formatAt all
 * share the same 0–3 order.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class CreateTournamentFormatActivity extends CreateTournamentBaseActivity implements View.OnClickListener {
    /**
     * Number of best balls for the best-ball formats; onClick sets it to 0 when a non-best-ball
     * row is tapped, and setBestBallLabel overwrites it.
     */
    private int bestBallCount;

    // the UI item views of the formats.
    private TournamentFormatItemView[] itemViews = new TournamentFormatItemView[4];

    /**
     * Currently chosen format; loadSettings reads it from the setting, row taps change it, and
     * applyFormat writes it back on Next.
     */
    TournamentSetting.Format format;

    /**
     * Indexed by row: 0 individual, 1 best ball, 2 scramble, 3 individual plus best ball, matching
     * formatAt.
     */
    private static final int[] titleIds = new int[] {
            R.string.individual_stroke_play_title,
            R.string.best_ball_stroke_play_title,
            R.string.scramble_title,
            R.string.individual_and_best_ball_stroke_play_title
    };

    private static final int[] descriptionIds = new int[] {
            R.string.multiple_scoring_options,
            R.string.multiple_scoring_options,
            R.string.highest_tournament_participation,
            R.string.more_formats
    };

    public static void start(BaseActivity baseActivity, CreateTournamentRequestData dataToCreate) {
        Intent intent = new Intent(baseActivity, CreateTournamentFormatActivity.class);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", dataToCreate);
        baseActivity.startActivity(intent);
    }

    /**
     * Unlike start, this passes the tournament entry and the from-summary flag, and starts for a
     * result with request code 1.
     */
    public static void startFromSummary(BaseActivity baseActivity, TournamentEntry entry, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(baseActivity, CreateTournamentFormatActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", entry);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        baseActivity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarClick(TitleBarButton buttonId) {
        super.onTitleBarClick(buttonId);
        if (buttonId == TitleBarButton.NEXT) {
            // The setting is written before moving on, so the next screen reads the new format and
            // leaderboards.
            applyFormat(this.format, this.bestBallCount);
            // Scramble skips the handicap step; for example, INDIVIDUAL or BEST_BALL opens the
            // handicap setting screen next.
            if (this.format == TournamentSetting.Format.SCRAMBLE) {
                CreateTournamentSkinsActivity.start(this, this.tournamentEntry, this.requestData);
            } else {
                CreateTournamentHandicapSettingActivity.start(this, this.tournamentEntry, this.requestData);
            }
        }
    }

    /**
     * Stores format and count, then adds the gross/net leaderboards of each format the choice
     * covers and clears those of the rest. For example, INDIVIDUAL_BEST_BALL keeps both individual
     * and best-ball boards and clears only scramble.
     */
    private void applyFormat(TournamentSetting.Format format, int bestBallCount) {
        TournamentManager manager = TournamentManager.INSTANCE;
        TournamentSetting setting = manager.getSetting(this.requestData);
        setting.setFormat(format);
        setting.setNumberOfBestBalls(bestBallCount);

        switch (format) {
        case INDIVIDUAL:
            this.addLeaderboards(TournamentSetting.Format.INDIVIDUAL);
            this.clearLeaderboards(TournamentSetting.Format.BEST_BALL);
            this.clearLeaderboards(TournamentSetting.Format.SCRAMBLE);
            break;

        case BEST_BALL:
            this.addLeaderboards(TournamentSetting.Format.BEST_BALL);
            this.clearLeaderboards(TournamentSetting.Format.SCRAMBLE);
            this.clearLeaderboards(TournamentSetting.Format.INDIVIDUAL);
            break;

        case SCRAMBLE:
            this.addLeaderboards(TournamentSetting.Format.SCRAMBLE);
            this.clearLeaderboards(TournamentSetting.Format.BEST_BALL);
            this.clearLeaderboards(TournamentSetting.Format.INDIVIDUAL);
            break;

        case INDIVIDUAL_BEST_BALL:
            this.addLeaderboards(TournamentSetting.Format.INDIVIDUAL);
            this.addLeaderboards(TournamentSetting.Format.BEST_BALL);
            this.clearLeaderboards(TournamentSetting.Format.SCRAMBLE);
            break;
        }
    }

    /**
     * Removes both the plain and skins leaderboards of one format and turns off that format's
     * skins, dropping its skins setting. Removing a type that is absent leaves the list unchanged.
     */
    private void clearLeaderboards(TournamentSetting.Format format) {
        TournamentSetting setting = this.requestData.getTournamentSetting();
        List<TournamentLeaderboardType2> leaderboardTypes = setting.getEnabledLeaderboardTypes();

        if (format == TournamentSetting.Format.INDIVIDUAL) {
            leaderboardTypes.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS);
            leaderboardTypes.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET);
            leaderboardTypes.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS);
            leaderboardTypes.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
            setting.setEnableSkins(false);
            setting.setSkinsSetting(null);
        } else if (format == TournamentSetting.Format.BEST_BALL) {
            leaderboardTypes.remove(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS);
            leaderboardTypes.remove(TournamentLeaderboardType2.BEST_BALL_SKINS_NET);
            leaderboardTypes.remove(TournamentLeaderboardType2.BEST_BALL_GROSS);
            leaderboardTypes.remove(TournamentLeaderboardType2.BEST_BALL_NET);
            setting.setEnableSkinsBestBall(false);
            setting.setSkinsSettingForBestBall(null);
        } else if (format == TournamentSetting.Format.SCRAMBLE) {
            leaderboardTypes.remove(TournamentLeaderboardType2.SCRAMBLE_GROSS);
            leaderboardTypes.remove(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS);
            setting.setEnableSkinsScamble(false);
            setting.setSkinsSettingForScamble(null);
        }
    }

    /**
     * Adds only the plain gross/net leaderboards, never the skins ones, so skins that
     * clearLeaderboards removed stay off. The contains checks keep each type from being added
     * twice when the format is applied again.
     */
    private void addLeaderboards(TournamentSetting.Format format) {
        List<TournamentLeaderboardType2> leaderboardTypes = this.requestData.getTournamentSetting().getEnabledLeaderboardTypes();

        if (format == TournamentSetting.Format.INDIVIDUAL) {
            if (!leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS)) {
                leaderboardTypes.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS);
            }

            if (!leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET)) {
                leaderboardTypes.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
            }
        } else if (format == TournamentSetting.Format.BEST_BALL) {
            if (!leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_GROSS)) {
                leaderboardTypes.add(TournamentLeaderboardType2.BEST_BALL_GROSS);
            }

            if (!leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_NET)) {
                leaderboardTypes.add(TournamentLeaderboardType2.BEST_BALL_NET);
            }
        } else if (format == TournamentSetting.Format.SCRAMBLE) {
            if (!leaderboardTypes.contains(TournamentLeaderboardType2.SCRAMBLE_GROSS)) {
                leaderboardTypes.add(TournamentLeaderboardType2.SCRAMBLE_GROSS);
            }
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // From the summary the left button is Cancel rather than Back.
        this.setTitleBar("", fromSummary ? new TitleBarButton[] { TitleBarButton.CANCEL, TitleBarButton.NEXT } : new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.NEXT });
        this.setContentView(R.layout.tournament_format);

        LinearLayout formatContainer = (LinearLayout) ViewHelper.findView(this, R.id.container);

        // checkNotNull fails here if the container has fewer than four children.
        for (int i = 0; i < 4; i++) {
            itemViews[i] = (TournamentFormatItemView) formatContainer.getChildAt(i);
            Preconditions.checkNotNull(itemViews[i], "itemViews[" + i + "] is null");
            itemViews[i].setTexts(titleIds[i], descriptionIds[i]);
            // Row 0 starts selected; the switch below then moves the highlight to the stored
            // format.
            itemViews[i].setSelected(i == 0);
            itemViews[i].setTag(i);
            itemViews[i].setOnClickListener(this);
            // The last row shows no divider.
            itemViews[i].setDividerVisible(i != 3);
        }

        // Switches on the value loadSettings read. Best-ball rows also get their count suffix,
        // e.g. BEST_BALL with count 2 shows the best-ball title plus the two-best-ball text on row
        // 1.
        switch (this.format) {
        case INDIVIDUAL:
            deselectOthers(0);
            itemViews[0].setSelected(true);
            format = formatAt(0);
            break;

        case BEST_BALL:
            deselectOthers(1);
            itemViews[1].setSelected(true);
            format = formatAt(1);
            setBestBallLabel(1, bestBallCount);
            break;

        case SCRAMBLE:
            deselectOthers(2);
            itemViews[2].setSelected(true);
            format = formatAt(2);
            break;

        case INDIVIDUAL_BEST_BALL:
            deselectOthers(3);
            itemViews[3].setSelected(true);
            format = formatAt(3);
            setBestBallLabel(3, bestBallCount);
            break;
        }
    }

    @Override
    protected void loadSettings() {
        TournamentSetting setting = TournamentManager.INSTANCE.getSetting(this.requestData);
        this.format = setting.getFormat();
        this.bestBallCount = setting.getNumberOfBestBalls();
    }

    @Override
    public void onClick(View view) {
        // The tag is the row index set in onCreateContent.
        int index = (Integer) view.getTag();
        boolean bestballItemSelected = (index == 1 || index == 3);

        // Leaving the best-ball formats resets the count, so applyFormat stores 0 for them.
        if (!bestballItemSelected) {
            this.bestBallCount = 0;
        }

        // A best-ball row only opens the count dialog here and changes neither highlight nor
        // format. Any other row, e.g. index 2, is highlighted alone and sets format to SCRAMBLE.
        for (int i = 0; i < 4; i++) {
            if (i == index && bestballItemSelected) {
                this.showBestBallDialog(i);
            } else if (!bestballItemSelected) {
                itemViews[i].setSelected(i == index);

                format = formatAt(index);
            }
        }
    }

    private void showBestBallDialog(int viewId) {
        TournamentFormatItemView view = itemViews[viewId];
        HandicapFormat.showBestBallCountDialog(this, new BestBallCountListener(this, view, viewId));
    }

    /**
     * Also stores the count in the field. The title is rebuilt from the plain title each time, so
     * suffixes do not pile up. A count other than 1, 2 or 3 leaves the title as it was.
     */
    void setBestBallLabel(int index, int bestBallCount) {
        TournamentFormatItemView view = itemViews[index];
        final String original = getString(titleIds[index]);
        this.bestBallCount = bestBallCount;

        switch (bestBallCount) {
        case 2:
            view.setTitle(original + getString(R.string.two_best_ball));
            break;
        case 3:
            view.setTitle(original + getString(R.string.three_best_ball));
            break;
        case 1:
            view.setTitle(original + getString(R.string.individual_play));
            break;
        }
    }

    /**
     * Leaves the given row's state unchanged; the caller selects it.
     */
    private void deselectOthers(int notToDeselect) {
        for (int i = 0; i < 4; i++) {
            if (i == notToDeselect) {
                continue;
            }
            itemViews[i].setSelected(false);
        }
    }

    /**
     * Returns null for an index outside 0–3.
     */
    final TournamentSetting.Format formatAt(int index) {
        TournamentSetting.Format format = null;

        switch (index) {
        case 0:
            format = TournamentSetting.Format.INDIVIDUAL;
            break;
        case 1:
            format = TournamentSetting.Format.BEST_BALL;
            break;
        case 2:
            format = TournamentSetting.Format.SCRAMBLE;
            break;
        case 3:
            format = TournamentSetting.Format.INDIVIDUAL_BEST_BALL;
            break;
        }
        return format;
    }
}
