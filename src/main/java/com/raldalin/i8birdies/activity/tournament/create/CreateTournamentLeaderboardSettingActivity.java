/*
 * Lets the user pick which leaderboards a tournament will show, both while creating one and while
 * editing an existing one. loadData copies the enabled leaderboard types into leaderboardTypes.
 * onCreateContent shows and presets one switch per type that fits the format or the skins flags,
 * and each switch's listener adds or removes its own type in that list. Next or Done refuses an
 * empty list. Otherwise a new tournament's list is written into the request data and the summary
 * follows, while an existing tournament either hands the change to HandicapFormat or simply closes
 * when nothing changed.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Lists;
import com.selvoza.framework.activity.ActivityStack;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import app.golf.json.GsonFactory;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

/**
 * tournament, originalTournament, fromSummary and isLastStep are not declared here, so they come
 * from CreateTournamentBaseActivity.
 */
public class CreateTournamentLeaderboardSettingActivity extends CreateTournamentBaseActivity {

    /**
     * Working copy of the selected types, changed by the switch listeners. It is null until
     * loadData runs and is written into the tournament setting only on Next or Done.
     */
    List<TournamentLeaderboardType2> leaderboardTypes;
    /**
     * One Gson built by GsonFactory and shared by all instances. Only hasSettingsChanged uses it,
     * to serialize settings for comparison.
     */
    private static final com.google.gson.Gson gson = new GsonFactory().getGson();

    public CreateTournamentLeaderboardSettingActivity() {}

    /**
     * Plain step in the flow: no from-summary flag, and started without waiting for a result.
     */
    public static void start(BaseActivity activity, TournamentEntry originalTournament,
            CreateTournamentRequestData tourRequestData) {
        Intent intent = new Intent(activity, CreateTournamentLeaderboardSettingActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", originalTournament);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", tourRequestData);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start plus EXTRA_NAME_FROM_SUMMARY set to true, and launched with
     * startForResult under request code 1 so the caller hears when this screen finishes.
     */
    public static void startFromSummary(BaseActivity activity, TournamentEntry originalTournament,
            CreateTournamentRequestData tournamentRequest) {
        Intent intent = new Intent(activity, CreateTournamentLeaderboardSettingActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", originalTournament);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", tournamentRequest);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarClick(TitleBarButton button) {
        super.onTitleBarClick(button);
        if (button == TitleBarButton.NEXT
                || button == TitleBarButton.DONE) {
            // At least one leaderboard is required; with none selected a toast is shown and the
            // screen stays open.
            if (CollectionUtil.isEmpty(leaderboardTypes)) {
                ToastUtil.show(R.string.create_tour_select_leaderboard_hint);
            } else {
                if (originalTournament != null){
                    // Summary directly below: only the leaderboard types are compared, against the
                    // original tournament's enabled types. A difference goes to
                    // HandicapFormat.updateLeaderboardTypes instead of finishing.
                    if(isReturningToSummary()){
                        List<TournamentLeaderboardType2> oldLeaderboardTypes = originalTournament.getTournament().getTournamentSetting()
                                .getEnabledLeaderboardTypes();
                        if(CollectionUtil.isEqual(leaderboardTypes, oldLeaderboardTypes)){
                            finish();
                        }else{
                            HandicapFormat.updateLeaderboardTypes(originalTournament, this, leaderboardTypes);
                        }
                    }else{
                        // The new types are written into the edited setting before
                        // hasSettingsChanged serializes the whole setting, so the comparison
                        // includes them. Doing it after the check would compare the old types.
                        tournament.getTournamentSetting().setEnabledLeaderboardTypes(leaderboardTypes);
                        if(hasSettingsChanged()){
                            HandicapFormat.updateSetting(originalTournament, this, tournament);
                        }else{
                            finish();
                        }
                    }
                } else {
                    // New tournament: the types are stored in the request data and saved through
                    // TournamentManager before either the summary event is raised or the summary
                    // is started.
                    tournament.getTournamentSetting().setEnabledLeaderboardTypes(leaderboardTypes);
                    TournamentManager.INSTANCE.saveRequestData(tournament);
                    // With a summary already open, a CREATE_NEW_TOURNAMENT_SUMMARY event is raised
                    // instead of starting a second summary activity.
                    if (HandicapFormat.isSummaryOpened()) {
                        TournamentManager.TournamentEvent.eventOccur(
                                TournamentManager.TournamentEvent.TournamentEventType.CREATE_NEW_TOURNAMENT_SUMMARY, null);
                    } else {
                        CreateTournamentSummaryActivity.start(this, tournament);
                    }
                }
            }
        }
    }

    /**
     * True when the activity just below this one on ActivityStack is the summary screen, which
     * selects the types-only comparison in onTitleBarClick.
     */
    private boolean isReturningToSummary() {
        return ActivityStack.getPreviousActivity() instanceof CreateTournamentSummaryActivity;
    }

    // Compares the serialized settings of the original and the edited tournament
    private boolean hasSettingsChanged() {
        // Both settings pass through the same Gson, so a difference in any serialized field counts
        // as a change, not only in the leaderboard types. The two JSON strings are then compared
        // with DateRangeUtils.isEqual.
        String oldSettings = gson.toJson(originalTournament.getTournament().getTournamentSetting());
        String newSettings = gson.toJson(tournament.getTournamentSetting());
        return !DateRangeUtils.isEqual(oldSettings, newSettings);
    }
    /**
     * leaderboardTypes must already be filled by loadData, because every visible switch is preset
     * with leaderboardTypes.contains. The left button is Cancel when opened from the summary and
     * Back otherwise; the right one is Done on the last step and Next otherwise.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        initTitleBar("", new TitleBarButton[] {
                (fromSummary ? TitleBarButton.CANCEL : TitleBarButton.BACK),
                (isLastStep() ? TitleBarButton.DONE : TitleBarButton.NEXT),});
        setContentView(R.layout.activity_create_tournament_leaderboard_setting);

        // The format decides the stroke, best-ball and scramble switches, and the skins flags of
        // the same setting decide the skins switches.
        TournamentSetting setting = tournament.getTournamentSetting();
        TournamentSetting.Format tounamentFormat = setting.getFormat();

        // Pattern repeated for every switch below: attach the listener bound to one type and
        // stretch the bottom line. Then, only if the format or skins flag allows it, make the
        // switch visible and check it when its type is already selected. Example:
        // INDIVIDUAL_BEST_BALL shows both individual stroke switches and both best-ball stroke
        // switches.
        GameTitleSwitch indivdualStrokeGross = (GameTitleSwitch) findViewById(R.id.tour_individual_stroke_gross_switcher);
        indivdualStrokeGross.setOnCheckedStateChangeListener(new IndividualStrokeGrossListener(this));
        indivdualStrokeGross.setBottomLineWidthMatchParent(true);
        if (tounamentFormat == TournamentSetting.Format.INDIVIDUAL || tounamentFormat == TournamentSetting.Format.INDIVIDUAL_BEST_BALL) {
            indivdualStrokeGross.setVisibility(View.VISIBLE);
            indivdualStrokeGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS));
        }

        GameTitleSwitch indivdualStrokeNet = (GameTitleSwitch) findViewById(R.id.tour_individual_stroke_net_switcher);
        indivdualStrokeNet.setOnCheckedStateChangeListener(new IndividualStrokeNetListener(this));
        indivdualStrokeNet.setBottomLineWidthMatchParent(true);
        if (tounamentFormat == TournamentSetting.Format.INDIVIDUAL || tounamentFormat == TournamentSetting.Format.INDIVIDUAL_BEST_BALL) {
            indivdualStrokeNet.setVisibility(View.VISIBLE);
            indivdualStrokeNet.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET));
        }

        GameTitleSwitch indivdualSkinsGross = (GameTitleSwitch) findViewById(R.id.tour_individual_skins_gross_switcher);
        indivdualSkinsGross.setOnCheckedStateChangeListener(new IndividualSkinsGrossListener(this));
        indivdualSkinsGross.setBottomLineWidthMatchParent(true);
        // Individual skins switches depend only on isEnableSkins, not on the format.
        if (setting.isEnableSkins()) {
            indivdualSkinsGross.setVisibility(View.VISIBLE);
            indivdualSkinsGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS));
        }

        GameTitleSwitch indivdualSkinsNet = (GameTitleSwitch) findViewById(R.id.tour_individual_skins_net_switcher);
        indivdualSkinsNet.setOnCheckedStateChangeListener(new IndividualSkinsNetListener(this));
        indivdualSkinsNet.setBottomLineWidthMatchParent(true);
        if (setting.isEnableSkins()) {
            indivdualSkinsNet.setVisibility(View.VISIBLE);
            indivdualSkinsNet.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET));
        }

        GameTitleSwitch bestBallGross = (GameTitleSwitch) findViewById(R.id.tour_best_ball_gross_switcher);
        bestBallGross.setOnCheckedStateChangeListener(new BestBallGrossListener(this));
        bestBallGross.setBottomLineWidthMatchParent(true);
        if (tounamentFormat == TournamentSetting.Format.BEST_BALL || tounamentFormat == TournamentSetting.Format.INDIVIDUAL_BEST_BALL) {
            bestBallGross.setVisibility(View.VISIBLE);
            bestBallGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_GROSS));
        }

        GameTitleSwitch bestBallNet = (GameTitleSwitch) findViewById(R.id.tour_best_ball_net_switcher);
        bestBallNet.setOnCheckedStateChangeListener(new BestBallNetListener(this));
        bestBallNet.setBottomLineWidthMatchParent(true);
        if (tounamentFormat == TournamentSetting.Format.BEST_BALL || tounamentFormat == TournamentSetting.Format.INDIVIDUAL_BEST_BALL) {
            bestBallNet.setVisibility(View.VISIBLE);
            bestBallNet.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_NET));
        }

        GameTitleSwitch bestBallSkinsGross = (GameTitleSwitch) findViewById(R.id.tour_best_ball_skins_gross_switcher);
        bestBallSkinsGross.setOnCheckedStateChangeListener(new BestBallSkinsGrossListener(this));
        bestBallSkinsGross.setBottomLineWidthMatchParent(true);
        // Best-ball skins switches follow isEnableSkinsBestBall.
        if (setting.isEnableSkinsBestBall()) {
            bestBallSkinsGross.setVisibility(View.VISIBLE);
            bestBallSkinsGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS));
        }

        GameTitleSwitch bestBallSkinsNet = (GameTitleSwitch) findViewById(R.id.tour_best_ball_skins_net_switcher);
        bestBallSkinsNet.setOnCheckedStateChangeListener(new BestBallSkinsNetListener(this));
        bestBallSkinsNet.setBottomLineWidthMatchParent(true);
        if (setting.isEnableSkinsBestBall()) {
            bestBallSkinsNet.setVisibility(View.VISIBLE);
            bestBallSkinsNet.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_NET));
        }

        GameTitleSwitch scrambleGross = (GameTitleSwitch) findViewById(R.id.tour_scramble_gross_switcher);
        scrambleGross.setOnCheckedStateChangeListener(new ScrambleGrossListener(this));
        scrambleGross.setBottomLineWidthMatchParent(true);
        // Scramble offers only gross boards here: one stroke switch for the SCRAMBLE format and
        // one skins switch when isEnableSkinsScamble is set.
        if (tounamentFormat == TournamentSetting.Format.SCRAMBLE) {
            scrambleGross.setVisibility(View.VISIBLE);
            scrambleGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.SCRAMBLE_GROSS));
        }

        GameTitleSwitch scrambleSkinsGross = (GameTitleSwitch) findViewById(R.id.tour_scramble_skins_gross_switcher);
        scrambleSkinsGross.setOnCheckedStateChangeListener(new ScrambleSkinsGrossListener(this));
        scrambleSkinsGross.setBottomLineWidthMatchParent(true);
        if (setting.isEnableSkinsScamble()) {
            scrambleSkinsGross.setVisibility(View.VISIBLE);
            scrambleSkinsGross.setChecked(leaderboardTypes.contains(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS));
        }
    }

    @Override
    protected void loadData() {
        // Lists.newArrayList copies the enabled types into a new ArrayList. Toggling switches
        // therefore changes only this copy until Next or Done writes it back.
        leaderboardTypes = Lists.newArrayList(tournament
                .getTournamentSetting().getEnabledLeaderboardTypes());
    }

    /**
     * A switch of one leaderboard type: turning it on adds the type to leaderboardTypes (once),
     * turning it off removes it.
     */
    private static class LeaderboardTypeListener implements GameTitleSwitch.OnCheckedStateChangeListener {
        private final CreateTournamentLeaderboardSettingActivity activity;
        private final TournamentLeaderboardType2 type;

        LeaderboardTypeListener(CreateTournamentLeaderboardSettingActivity activity, TournamentLeaderboardType2 type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onCheckedStateChanged(boolean checked) {
            if (checked) {
                if (!activity.leaderboardTypes.contains(type)) {
                    activity.leaderboardTypes.add(type);
                }
            } else {
                activity.leaderboardTypes.remove(type);
            }
        }
    }

    /**
     * Each subclass below only fixes the one type its switch controls; onCreateContent creates one
     * instance per switch.
     */
    private static final class IndividualStrokeGrossListener extends LeaderboardTypeListener {
        IndividualStrokeGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS);
        }
    }

    private static final class IndividualStrokeNetListener extends LeaderboardTypeListener {
        IndividualStrokeNetListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
        }
    }

    private static final class IndividualSkinsGrossListener extends LeaderboardTypeListener {
        IndividualSkinsGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS);
        }
    }

    private static final class IndividualSkinsNetListener extends LeaderboardTypeListener {
        IndividualSkinsNetListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET);
        }
    }

    private static final class BestBallGrossListener extends LeaderboardTypeListener {
        BestBallGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.BEST_BALL_GROSS);
        }
    }

    private static final class BestBallNetListener extends LeaderboardTypeListener {
        BestBallNetListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.BEST_BALL_NET);
        }
    }

    private static final class BestBallSkinsGrossListener extends LeaderboardTypeListener {
        BestBallSkinsGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS);
        }
    }

    private static final class BestBallSkinsNetListener extends LeaderboardTypeListener {
        BestBallSkinsNetListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.BEST_BALL_SKINS_NET);
        }
    }

    private static final class ScrambleGrossListener extends LeaderboardTypeListener {
        ScrambleGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.SCRAMBLE_GROSS);
        }
    }

    private static final class ScrambleSkinsGrossListener extends LeaderboardTypeListener {
        ScrambleSkinsGrossListener(CreateTournamentLeaderboardSettingActivity activity) {
            super(activity, TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS);
        }
    }
}
