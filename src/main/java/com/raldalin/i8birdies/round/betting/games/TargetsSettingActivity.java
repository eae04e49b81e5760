/*
 * Builds the targets betting-game settings screen: a contribution amount plus a target count per
 * player, shown as a two-column grid of progress cells. refreshViews is the central redraw.
 * Outside create mode it first writes targetsSetting back into the betting game, reruns the round
 * result update and rereads targetsResult; it then rebinds the target label, the contribution
 * section and the grid. Each edit path shown ends in refreshViews: target type, contribution,
 * target picker, hole range changes and the loaded average stats. canSave blocks saving until the
 * contribution and every player's target are positive, opening the matching picker. rowHolders
 * maps player indices to cells so the picker can anchor its popup.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.round.selftarget.SelfTargetHelper;
import app.betting.keypad.NumberInputDialog;
import app.util.ThreadUtils;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

import com.google.common.collect.Maps;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.game.result.TargetsResult;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.setting.BettingSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.GameScaleView;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.BubblePopup;

import functions.PlainConsumer;
import titlebar.TitlebarItem;

import java.util.List;
import java.util.Map;

public class TargetsSettingActivity extends AbstractGameSettingActivity {

    /**
     * Indices into the round's player id list, taken from the betting game; they drive the grid,
     * the contribution total and the canSave check.
     */
    private List<Integer> playerIndices;
    /**
     * The cell holder last bound or clicked for each player index, used to anchor the target
     * picker; created once, when the grid is first built.
     */
    private Map<Integer, TargetsSettingActivity.TargetRowHolder> rowHolders;
    private TargetsSetting targetsSetting;
    /**
     * Null in create mode, in which case each cell shows 0 achieved.
     */
    private TargetsResult targetsResult;
    /**
     * Null until setupPlayerGrid runs; refreshViews uses this to choose between building the grid
     * and just notifying it.
     */
    private BaseAdapter gridAdapter;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitlebarWithButtons(getString(R.string.games_targets__title), TitlebarItem.DONE);
        setContentView(R.layout.targets_setting);

        super.initContent(savedInstanceState);

        Round round = settingContext.scoringContext.round;
        if (round != null) {
            // Average stats load asynchronously; refreshing on completion lets each cell's stats
            // text pick them up.
            BettingGameHelper.loadAverageStats(round.getPlayerIds(), pids -> refreshViews());
        }

        settingContext.needSavePreference = false;
        targetsSetting = (TargetsSetting) gameSetting;
        if(settingContext.isCreateMode) {
            targetsResult = null;
        } else {
            targetsResult = (TargetsResult) settingContext.bettingInfo.gameResult;
        }
        playerIndices = BettingGameHelper.getPlayerIndexList(settingContext.bettingInfo.bettingGame);
        // preferenceView may be null, so it is checked before hiding.
        if (preferenceView != null) {
            preferenceView.setVisibility(View.GONE);
        }
        // Hole range only affects results for an existing game, so the listener is attached only
        // outside create mode.
        if (!settingContext.isCreateMode) {
            final GameScaleView holeCountView = (GameScaleView) findViewById(R.id.hole_count);
            holeCountView.addListener(new GameScaleView.HoleIndexListener() {
                private void refreshLater() {
                    // Either end of the hole range changing triggers a refresh, posted 30 ms later
                    // rather than run inline.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshViews();
                        }
                    }, 30L);
                }
                @Override
                public void setEndHoleIndex(int endHoleIndex) {
                    refreshLater();
                }
                @Override
                public void setStartHoleIndex(int startHoleIndex) {
                    refreshLater();
                }
            });
        }
        refreshViews();
        // Scrolls back to the top after the initial build.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected boolean canSave() {
        // Checks stop at the first gap: a non-positive contribution opens the contribution dialog
        // by clicking its button. Otherwise the first player whose target is missing or not
        // positive gets the target picker. A missing target entry counts as 0.
        if (targetsSetting.getContribution() <= 0) {
            findViewById(R.id.contribution_button).performClick();
            return false;
        }
        for (int index : playerIndices) {
            if (CollectionUtils.getOrDefault(targetsSetting.getTargets(), index, 0) <= 0) {
                showTargetPicker(index);
                return false;
            }
        }
        return true;
    }

    private void refreshViews() {
        if (! settingContext.isCreateMode) {
            // Writing the setting into the game before roundResult.update makes the recomputed
            // result use the current contribution, targets and type; gameResult is then reread.
            settingContext.bettingInfo.bettingGame.getBettingGameSetting().setGameSetting(targetsSetting);
            ScoringContext scoringContext = settingContext.scoringContext;
            RoundResult roundResult = scoringContext.roundResult;
            if (roundResult != null) {
                roundResult.update(scoringContext.round, scoringContext.tournament);
            }
            targetsResult = (TargetsResult) settingContext.bettingInfo.gameResult;
        }

        findTextView(R.id.targets).setText(getTargetMeta().nameText);

        // Click listeners are reattached on each refresh so they always act on the current
        // setting.
        findViewById(R.id.targets_type_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BettingSettingActivity.showTargetDialog(TargetsSettingActivity.this, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TargetMeta tmd = (TargetMeta) v.getTag();
                        targetsSetting.setTargetType(tmd.targetType);
                        refreshViews();
                    }
                });
            }
        });

        setupContribution();

        if (gridAdapter == null) {
            rowHolders = Maps.newHashMap();
            setupPlayerGrid();
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void setupContribution() {
        // Captured for the dialog's initial value; this stays current because every change goes
        // through refreshViews, which calls this method again.
        final int contribution = targetsSetting.getContribution();

        findViewById(R.id.contribution_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberInputDialog.showDialog(TargetsSettingActivity.this, contribution, new NumberInputDialog.ValueListener() {
                    @Override
                    public void onValueSelected(int value) {
                        targetsSetting.setContribution(value);
                        refreshViews();
                    }
                });
            }
        });

        // Applied immediately to the captured contribution. The text shows the pot as contribution
        // times player count, e.g. 5 with 4 players shows 20.
        new PlainConsumer<Integer>() {
            @Override
            public void accept(Integer contribution) {
                boolean enableContribution = contribution > 0;
                findViewById(R.id.no_contribution_text).setVisibility(enableContribution ? View.GONE : View.VISIBLE);
                findViewById(R.id.contribution_text).setVisibility(enableContribution ? View.VISIBLE : View.GONE);
                findViewById(R.id.total_contribution).setVisibility(enableContribution ? View.VISIBLE : View.GONE);

                if (enableContribution) {
                    findTextView(R.id.contribution_text).setText(String.valueOf(contribution * playerIndices.size()));
                }
                findViewById(R.id.contribution_button).setBackgroundResource(enableContribution ? R.drawable.bg_contribution_enabled : R.drawable.bg_contribution_disabled);
            }
        }.accept(contribution);

        TextView contTitleText = findTextView(R.id.t_contribution_title);
        TextView contHintText = findTextView(R.id.t_contribution_hint);

        // With a contribution set, the title shows the amount in body size and the hint names the
        // winner collecting; without one, the title becomes a bold prompt in title size and the
        // hint is cleared.
        if (contribution > 0) {
            contTitleText.setText(AppUtil.getFormattedString(R.string.games_contribution__title, contribution));
            contTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.bodyTextSize);
            AppUtil.setBold(contTitleText, false);

            contHintText.setText(R.string.games_contribution_winner_collect);
            contHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.bodyTextSize);
            AppUtil.setBold(contHintText, true);
        } else {
            contTitleText.setText(R.string.games_contribution_set__title);
            contTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.titleTextSize);
            AppUtil.setBold(contTitleText, true);
            contHintText.setText("");
        }
    }

    private void setupPlayerGrid() {
        GridView playerGridView = (GridView) findViewById(R.id.player_grid);

        int horizontalPadding = AppUtil.dpToPx(30.0F);
        int verticalPadding = AppUtil.dpToPx(15.0F);
        int horizontalSpacing = AppUtil.dpToPx(40.0F);
        int verticalSpacing = AppUtil.dpToPx(20.0F);

        playerGridView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        playerGridView.setNumColumns(2);
        playerGridView.setHorizontalSpacing(horizontalSpacing);
        playerGridView.setVerticalSpacing(verticalSpacing);

        // Splits the screen width, minus both paddings and the single gap between the two columns,
        // in half. Example: 1080 px at density 3 gives padding 90 and spacing 120, so (1080 - 180
        // - 120) / 2 = 390 px per cell.
        final int cellWidth = (AppUtil.displayMetrics.widthPixels - horizontalPadding * 2 - horizontalSpacing) / 2;
        final ListBaseAdapter<Integer> adapter = new ListBaseAdapter<Integer>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TargetsSettingActivity.TargetRowHolder trh;
                // Reuses the holder kept in a recycled view's tag; any other view gets a fresh
                // holder and its view.
                if(convertView != null && convertView.getTag() instanceof TargetRowHolder) {
                    trh = (TargetRowHolder) convertView.getTag();
                } else {
                    trh = new TargetRowHolder(parent.getContext(), cellWidth);
                    convertView = trh.getView();
                }
                // Because cells are recycled, one holder can stay mapped under earlier indices
                // too; the click handler re-registers itself to correct this before opening the
                // picker.
                rowHolders.put(getItem(position), trh);
                trh.bind(getItem(position));
                return convertView;
            }
        };
        adapter.setList(playerIndices);
        playerGridView.setAdapter(adapter);

        this.gridAdapter = adapter;
    }

    private final class TargetRowHolder extends BaseViewHolder {

        private final RoundProgressView progressBar;
        private final ImageView badge;
        private final TextView countText;
        private final ImageView playerFlag;
        private final TextView playerName;
        private final TextView scoreText;
        private final View gridLineBottom;
        private int playerIndex;

        TargetRowHolder(Context context, int cellWidth) {
            super(context);
            // Fixes the cell to the computed width, and the progress container to a square of that
            // width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            findView(R.id.progressbar_container).setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellWidth));

            playerName = (TextView) findView(R.id.player_name);
            scoreText = (TextView) findView(R.id.score);
            playerFlag = (ImageView) findView(R.id.player_flag);
            badge = (ImageView) findView(R.id.badge);
            countText = (TextView) findView(R.id.count_text);
            gridLineBottom = findView(R.id.grid_line_bottom);

            progressBar = (RoundProgressView) findView(R.id.progress_bar);
            progressBar.setProgressBarWidth(AppUtil.dpToPx(18.0F));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-registers this holder under its current index, so showTargetPicker
                    // anchors the popup on the cell that was actually tapped.
                    rowHolders.put(playerIndex, TargetRowHolder.this);
                    showTargetPicker(playerIndex);
                }
            });
        }

        private void bind(int index) {

            this.playerIndex = index;

            // A missing target entry counts as 0.
            int target = (int) CollectionUtils.getOrDefault(targetsSetting.getTargets(), index, 0);
            // Achieved count is 0 when there is no result yet, as in create mode.
            int result = targetsResult == null ? 0 : targetsResult.getTotalAchievedCount(index);

            float ratio = SelfTargetHelper.achievementRatio(result, target);
            progressBar.setProgressWithAnimation(ratio);
            int progressColor;
            // Cells without a target use the no-target color; otherwise the color comes from the
            // current target type.
            if (target == 0) {
                progressColor = AppUtil.getColor(R.color.no_target);
            } else {
                progressColor = getTargetMeta().color;
            }
            progressBar.setProgressColor(progressColor);
            progressBar.setBolderColor(progressColor);
            Round round = settingContext.scoringContext.round;
            // Texts are filled only when a round exists; the stats text uses the player id at the
            // same index and the round's hole count.
            if (round != null) {
                scoreText.setText(getPlayerName(index));
                playerName.setText(BettingGameHelper.getStatsText(round.getPlayerIds().get(index),
                        getTargetMeta(), round.getHoleCount()));
            }

            // With a target, the badge and an achieved/target count such as 3/5 replace the player
            // flag; the bottom grid line follows the badge.
            boolean hasTarget = target > 0;

            countText.setVisibility(hasTarget ? View.VISIBLE : View.GONE);
            badge.setVisibility(hasTarget ? View.VISIBLE : View.GONE);
            playerFlag.setVisibility(hasTarget ? View.GONE : View.VISIBLE);
            gridLineBottom.setVisibility(badge.getVisibility());

            if (hasTarget) countText.setText(result + "/" + target);
        }

        @Override
        protected View createView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.targets_setting_item, null, false);
        }
    }

    /**
     * Needs a round and a registered holder for playerIndex, since the popup is anchored on that
     * holder's playerName view, offset by -15 dp. The grid offers choices up to the number of
     * holes scored for the current target type.
     */
    private void showTargetPicker(final int playerIndex) {
        TargetMeta selectedMeta = getTargetMeta();
        int selectedTarget = (int) CollectionUtils.getOrDefault(targetsSetting.getTargets(), playerIndex, 0);

        PlayerId playerId = settingContext.scoringContext.round.getPlayerIds().get(playerIndex);
        int holeCount = SelfTargetHelper.countScoredHoles(settingContext.scoringContext, selectedMeta, AppUtil.getPlayer(playerId));
        TargetsSettingActivity.TargetRowHolder trh = rowHolders.get(playerIndex);
        BubblePopup.showNumberGrid(trh.playerName, holeCount, selectedTarget, target -> {
            // Stores the picked target at this player's index in the targets list, with 0 as the
            // padding value, then redraws.
            ListUtils.setPadded(targetsSetting.getTargets(), playerIndex, target, 0);
            refreshViews();
        }, -AppUtil.dpToPx(15.0F));
    }

    private String getPlayerName(int index) {
        return RoundUtil.getPlayerName(settingContext.scoringContext.round, index);
    }

    /**
     * Resolved fresh each time from the setting, so a target type change shows up on the next
     * refresh.
     */
    private TargetMeta getTargetMeta() {
        return TargetMeta.of(targetsSetting.getTargetType());
    }

}
