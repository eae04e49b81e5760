/*
 * Hosts the screen where the user picks a betting game's players and its head-to-head or team mode
 * before moving on to the game-specific options; it works on the settingContext held by
 * BaseSettingActivity. initContent sets the layout, wires every control in setupViews and then
 * runs onSettingContextUpdated, which refreshes the giving-stroke row, the Vegas team rule and the
 * game defaults; that method also runs on later context changes. A two-sided segment decides which
 * team controls are shown. A scroll hint points to content further down until the user scrolls or
 * taps it. The options row checks player and team counts before opening the game's settings, and
 * Targets first goes through a picker dialog.
 */
package com.raldalin.i8birdies.round.betting.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import app.util.ClickCallback;
import app.util.ThreadUtils;
import app.util.ViewUtils;

import app.round.givingstroke.GivingStrokeViewKt;

import app.round.selftarget.SelfTargetHelper;

import com.google.common.collect.Lists;
import app.view.ViewExtensionsKt;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.SixesSettingActivity;
import com.raldalin.i8birdies.round.betting.games.AbstractGameSettingActivity;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.RollingStrokeSettingActivity;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.RadioGroup;
import com.raldalin.i8birdies.view.SegmentView;

import functions.Callback2;
import app.util.Consumer2;

import options.ScoreRanges;

import app.gamedefaults.GameSettingDefaults;

import titlebar.TitlebarItem;

public class BettingSettingActivity extends BaseSettingActivity {

    private ChoosePlayView playView;

    private View teamRow;
    private View teamModeButton;
    private ObservableScrollView scrollView;

    private View scrollHint;
    /**
     * Set once the hint has been dismissed by scrolling or tapping; after that,
     * updateTeamVisibility no longer shows the hint.
     */
    private boolean headToHeadRevealed = false;

    private void setupViews() {
        scrollHint = findViewById(ResourceIds2.scroll_hint);

        // Marks the hint as revealed and fades it out over 250 ms. At the end it is removed from
        // layout and its alpha is reset to 1, so the view is opaque if it is ever shown again.
        final Callback2 reveal = new Callback2() {
            @Override
            public void call() {
                headToHeadRevealed = true;
                ViewCompat.animate(scrollHint)
                        .alpha(0)
                        .setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                scrollHint.setVisibility(View.GONE);
                                scrollHint.setAlpha(1);
                            }
                        });
            }
        };
        // Tapping the hint also scrolls to the bottom. scrollView is read at tap time, after the
        // assignment just below has already run.
        scrollHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reveal.call();
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        scrollView = (ObservableScrollView) findViewById(ResourceIds2.scroll_view);
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int offset, int oldOffset) {
                if (!headToHeadRevealed) {
                    // Any scroll reaching 8 pixels or more counts as a reveal; for example, a
                    // scroll to offset 12 hides the hint once, and later scrolls do nothing
                    // because the flag is set.
                    if (offset >= 8) {
                        reveal.call();
                    }
                }
            }
        });

        playView = (ChoosePlayView) findViewById(ResourceIds2.choose_play_view);
        playView.setOnPlayerChangedListener(new ChoosePlayView.OnPlayerChangedListener() {
            @Override
            public void onPlayerChanged() {
                // Changing players can change the giving-stroke switch, so the row is refreshed on
                // every change.
                refreshTeamRow();
            }
        });

        teamModeButton = findViewById(ResourceIds2.team_mode_info);
        teamModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game game = settingContext.bettingInfo.game;
                int message = 0;
                // Skins and Manual Points share one message, Nassau and Pointers share another,
                // and Vegas has its own; any other game leaves message at 0.
                switch (game) {
                    case SKINS:
                    case MANUAL_POINTS:
                        message = ResourceIds4.team_mode_info_skins;
                        break;
                    case NASSAU:
                    case POINTERS:
                        message = ResourceIds4.team_mode_info_nassau;
                        break;
                    case VEGAS:
                        message = ResourceIds4.team_mode_info_vegas;
                        break;
                }
                DialogUtil.showAlertDialogResources(BettingSettingActivity.this, ResourceIds4.team_mode_info_title, message);
            }
        });

        SegmentView segmentView = (SegmentView) findViewById(ResourceIds2.mode_segment);

        View container = segmentView.findViewById(ResourceIds2.segment_container);
        // Gives the segment 8 dp of vertical and 15 dp of horizontal padding, converted to pixels.
        int pd = AppUtil.dpToPx(8);
        int hpd = AppUtil.dpToPx(15);
        container.setPadding(hpd, pd, hpd, pd);

        segmentView.setLeftRightText(ResourceIds4.head_to_head, ResourceIds4.team_mode);

        final TextView left = segmentView.getLeftTextView();
        final TextView right = segmentView.getRightTextView();

        // Bolds the active side, unbolds the other and shows or hides the team controls; the right
        // segment means team mode.
        SegmentView.OnSegmentChangedListener segmentChangedListener = new SegmentView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(SegmentView.Segment active, SegmentView.Segment before) {
                boolean isTeamMode = active == SegmentView.Segment.right;

                AppUtil.setBold(isTeamMode ? right : left, true);
                AppUtil.setBold(isTeamMode ? left : right, false);
                updateTeamVisibility(isTeamMode);
            }
        };

        segmentView.setOnSegmentChangedListener(segmentChangedListener);

        SegmentView.Segment defaultSegment = SegmentView.Segment.left;
        // Greys out an unsupported side by disabling it and setting it to 30% opacity.
        final Consumer2<View> disableView = new Consumer2<View>() {
            @Override
            public void accept(View t) {
                t.setEnabled(false);
                t.setAlpha(0.3F);
            }
        };

        Game game = settingContext.bettingInfo.game;

        // A game that supports both modes starts on head-to-head unless the launcher asked for
        // team mode. A game with only one mode starts on that mode with the other side disabled. A
        // game supporting neither keeps the left default with both sides enabled.
        if (game.supportHeadToHead && game.supportTeam) {
            boolean defaultTeamMode = getIntent().getBooleanExtra(EXTRA_DEFAULT_TEAM_MODE, false);
            if (defaultTeamMode) {
                defaultSegment = SegmentView.Segment.right;
            }
        } else if (game.supportHeadToHead) {
            //right is disabled.
            disableView.accept(segmentView.getRightTextView());
        } else if (game.supportTeam) {
            //left is disabled.
            defaultSegment = SegmentView.Segment.right;
            disableView.accept(segmentView.getLeftTextView());
        }

        segmentView.setSegment(defaultSegment);
        // The listener is called directly with no previous segment, so the bold styling and the
        // team controls match the starting segment.
        segmentChangedListener.onSegmentChanged(defaultSegment, null);

        // For Skins with the team-mode extra, the right segment and the bold styling are set again
        // here; updateTeamVisibility is not called in this block.
        if (settingContext.bettingInfo.game == Game.SKINS) {
            boolean defaultTeamMode = getIntent().getBooleanExtra(EXTRA_DEFAULT_TEAM_MODE, false);
            if (defaultTeamMode) {
                segmentView.setSegment(SegmentView.Segment.right);
                AppUtil.setBold(left, false);
                AppUtil.setBold(right, true);
            }
        }

        // The giving-stroke row is visible only for Rolling Stroke (see refreshTeamRow), and
        // tapping it opens a screen only for that game.
        teamRow = findViewById(ResourceIds2.giving_stroke_row);
        TextView name = (TextView) teamRow.findViewById(ResourceIds2.row_title);
        name.setText(ResourceIds4.giving_strokes);
        teamRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int playerCount = AppUtil.sizeOf(settingContext.bettingInfo.bettingGame.getBettingGameSetting().getPlayerIndexes());
                // Fewer than two selected players, including none, stops here with an alert.
                if (playerCount < 2) {
                    DialogUtil.showAlertResource(BettingSettingActivity.this, ResourceIds4.alert_not_enough_players);
                    return;
                }

                if (settingContext.bettingInfo.game == Game.ROLLING_STROKE) {
                    RollingStrokeSettingActivity.start(BettingSettingActivity.this, settingContext);
                }
            }
        });

        View optionsRow = findViewById(ResourceIds2.options_row);
        optionsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BettingGameInfo bettingInfo = settingContext.bettingInfo;
                Game game = bettingInfo.game;
                int playerCount = AppUtil.sizeOf(bettingInfo.bettingGame.getBettingGameSetting().getPlayerIndexes());
                // The player count must be one the game supports. Vegas and Wolf get their own
                // wording, and every other game gets the generic alert.
                if (!GameResources.getSupportedPlayerCounts(settingContext.bettingInfo.game).contains(playerCount)) {
                    int message = ResourceIds4.alert_invalid_player_count;
                    switch (game) {
                        case VEGAS:
                            message = ResourceIds4.alert_invalid_player_count_vegas;
                            break;
                        case WOLF:
                            message = ResourceIds4.alert_invalid_player_count_wolf;
                            break;
                    }
                    DialogUtil.showAlertResource(BettingSettingActivity.this, message);
                    return;
                }

                if (settingContext.bettingInfo.bettingGame.getBettingGameSetting().isTeamMode()) {
                    int team1size = AppUtil.sizeOf(settingContext.bettingInfo.bettingGame.getBettingGameSetting().getTeam1());
                    // Team 2 is everyone not on team 1; for example, 4 players with 3 on team 1
                    // leaves 1 on team 2.
                    int team2size = playerCount - team1size;
                    if (team1size == 0 || team2size == 0) {
                        DialogUtil.showAlertResource(BettingSettingActivity.this, ResourceIds4.alert_empty_team);
                        return;
                    }

                    // Nassau and Pointers need equal sides, so 2 vs 2 passes and 3 vs 1 fails.
                    // Vegas allows at most 2 players per side, so 3 vs 2 fails.
                    switch (game) {
                        case NASSAU:
                        case POINTERS:
                            if (team1size != team2size) {
                                DialogUtil.showAlertResource(BettingSettingActivity.this, ResourceIds4.alert_unequal_teams);
                                return;
                            }
                            break;
                        case VEGAS:
                            if (team1size >= 3 || team2size >= 3) {
                                DialogUtil.showAlertResource(BettingSettingActivity.this, ResourceIds4.alert_vegas_team_too_large);
                                return;
                            }
                    }
                }

                // Targets needs a target type chosen first; the picker writes it into the setting
                // before the settings screen opens.
                if (game == Game.TARGETS) {
                    showTargetPicker();
                } else {
                    AbstractGameSettingActivity.startSettingFromContext(BettingSettingActivity.this, settingContext);
                }
            }
        });
    }

    private void showTargetPicker() {
        showTargetDialog(BettingSettingActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's tag is the TargetMeta attached in showTargetDialog.
                TargetMeta targetMeta = (TargetMeta)v.getTag();
                TargetsSetting targetsSetting = (TargetsSetting)settingContext.bettingInfo.bettingGame.getBettingGameSetting().getGameSetting();
                targetsSetting.setTargetType(targetMeta.targetType);

                AbstractGameSettingActivity.startSettingFromContext(BettingSettingActivity.this, settingContext);
            }
        });
    }

    /**
     * Builds a full-width dialog with one row for each TargetMeta value. Tapping a row dismisses
     * the dialog and then passes the tapped view on to onClickListener; the cancel button only
     * dismisses.
     */
    public static void showTargetDialog(Context context, final View.OnClickListener onClickListener) {
        final Dialog dialog = AppUtil.createFullWidthDialog(context, ResourceIds3.dialog_target_picker);

        LinearLayout container = (LinearLayout) ViewUtils.findDialogView(dialog, ResourceIds2.target_container);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        };
        //cancel button
        dialog.findViewById(ResourceIds2.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // One shared LayoutParams object, full width and 90 dp tall, is applied to every row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(90));

        // Rows are inserted from position 1 in enum order, so whatever child already sits at
        // position 0 of the container stays above them.
        int index = 1;
        for (TargetMeta targetMeta : TargetMeta.values()) {
            View view = LayoutInflater.from(context).inflate(ResourceIds3.item_target, null);
            view.setLayoutParams(layoutParams);
            view.setTag(targetMeta);
            view.setOnClickListener(onClick);

            ImageView logoImageView = (ImageView) ViewUtils.findChildView(view, ResourceIds2.target_logo);
            TextView name = (TextView) ViewUtils.findChildView(view, ResourceIds2.target_name);
            TextView desc = (TextView) ViewUtils.findChildView(view, ResourceIds2.target_desc);

            int resLogo = 0;
            int resDesc = 0;

            // The icon and description are chosen by ordinal 0 to 3; any further ordinal would
            // leave both resource ids at 0.
            switch (targetMeta.ordinal()) {
                case 0:
                    resLogo = ResourceIds.ic_target_first;
                    resDesc = ResourceIds4.target_desc_first;
                    break;
                case 1:
                    resLogo = ResourceIds.ic_target_second;
                    resDesc = ResourceIds4.target_desc_second;
                    break;
                case 2:
                    resLogo = ResourceIds.ic_target_third;
                    resDesc = ResourceIds4.target_desc_third;
                    break;
                case 3:
                    resLogo = ResourceIds.ic_target_fourth;
                    resDesc = ResourceIds4.target_desc_fourth;
                    break;
            }

            logoImageView.setImageResource(resLogo);
            name.setText(SelfTargetHelper.getTargetLabel(targetMeta));
            desc.setText(resDesc);

            container.addView(view, index);
            index++;
        }

        dialog.show();
    }

    private static final String EXTRA_DEFAULT_TEAM_MODE = "EXTRA_DEFAULT_TEAM_MODE";

    /**
     * Sixes goes straight to its own setting screen. Every other game opens this activity in
     * create mode, with a new SettingContext that carries the current hole index from the caller's
     * intent (0 if absent) and the requested default team mode.
     */
    public static void launch(BaseActivity activity, ScoringContext scoringContext, Game game, boolean teamMode) {
        switch (game) {
            case SIXES:
                SixesSettingActivity.start(activity, scoringContext);
                break;
            default:
                Intent intent = activity.getIntent();
                int currentHoleIndex = intent.getIntExtra("EXTRA_CURRENT_HOLE_INDEX", 0);
                SettingContext context = new SettingContext(scoringContext, game, currentHoleIndex);
                context.isCreateMode = true;

                Intent i = new Intent(activity, BettingSettingActivity.class);
                i.putExtra("EXTRA_SETTING_CONTEXT", context);
                i.putExtra(EXTRA_DEFAULT_TEAM_MODE, teamMode);

                activity.startActivity(i);
        }
    }

    /**
     * Switches the player chooser and the team info button to the given mode. The team rule row
     * appears only in team mode, and never for Vegas or Manual Points.
     */
    private void updateTeamVisibility(boolean isTeamMode) {
        playView.setTeamMode2(isTeamMode);
        teamModeButton.setVisibility(isTeamMode ? View.VISIBLE : View.GONE);

        View rule = findViewById(ResourceIds2.team_rule_row);

        int visibility = View.GONE;

        if (isTeamMode && !Lists.newArrayList(new Game[]{Game.VEGAS, Game.MANUAL_POINTS}).contains(settingContext.bettingInfo.game)) {
            visibility = View.VISIBLE;
        }

        rule.setVisibility(visibility);

        // The check runs 50 ms later and only after scrollView is laid out, so it sees the content
        // size that results from the visibility changes above.
        if (!headToHeadRevealed) {
            // Show the scroll hint only when the content can scroll.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.whenLaidOut(scrollView, new ClickCallback<View>() {
                        @Override
                        public void accept(View view) {
                            scrollHint.setVisibility(scrollView.canScroll() ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }, 50);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(ResourceIds4.betting_setting_title), TitlebarItem.STANDARD);
        // setContentView must run before setupViews, which looks up views in this layout; the
        // final call then fills those views from the initial context.
        setContentView(ResourceIds3.activity_betting_setting);
        setupViews();

        onSettingContextUpdated(settingContext);
    }

    @Override
    public void onSettingContextUpdated(SettingContext newContext) {
        // Each context update refreshes the giving-stroke row and the Vegas rule, then hands this
        // activity and the new game setting to GameSettingDefaults.apply.
        super.onSettingContextUpdated(newContext);
        refreshTeamRow();
        setupVegasRule();
        GameSettingDefaults.apply(this, newContext.bettingInfo.bettingGame.getBettingGameSetting().getGameSetting());
    }

    /**
     * Updates the giving-stroke switch from the context and shows the giving-stroke row only for
     * Rolling Stroke.
     */
    private void refreshTeamRow() {
        GivingStrokeViewKt.updateGivingStrokeSwitch(findViewById(ResourceIds2.giving_stroke_switch), settingContext);
        ViewExtensionsKt.setVisible(teamRow, settingContext.bettingInfo.game == Game.ROLLING_STROKE);
    }

    private void setupVegasRule() {
        // For games other than Vegas, the rule view keeps whatever visibility the layout gives it.
        if (Game.VEGAS != settingContext.bettingInfo.game) return;

        View view = findViewById(ResourceIds2.vegas_rule);
        view.setVisibility(View.VISIBLE);

        final VegasSetting vegasSetting = (VegasSetting) settingContext.bettingInfo.bettingGame.getBettingGameSetting().getGameSetting();

        GameTitleRadioGroup gameTitleRadioGroup = (GameTitleRadioGroup) findViewById(ResourceIds2.vegas_rule_group);
        gameTitleRadioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int index) {
                // The first option means dynamic teams; any other index means fixed teams.
                vegasSetting.setTeamFormationRule(
                        index == 0 ? VegasSetting.TeamFormationRule.DYNAMIC_TEAM :
                                VegasSetting.TeamFormationRule.FIXED_TEAM);
            }
        });

        // The option checked at the start comes from the setting's current team formation rule.
        gameTitleRadioGroup.setTitleResIds(ScoreRanges.teamFormationTitles, ScoreRanges.teamFormationDescriptions, ScoreRanges.indexOfRule(vegasSetting.getTeamFormationRule()));
    }
}
