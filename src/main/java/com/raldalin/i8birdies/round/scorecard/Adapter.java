/*
 * Binds SideTotalView's list of per-player cells into rows of the side-total column, plus one row
 * type for the shared spacer cell. Each player row can show a score, a points line and dots. How a
 * row looks depends on the owner's statsLayout, bettingGameInfo, scoringContext and cellSpec,
 * which are read again on every bind. Row count and content come only from owner.cells, so the
 * owner must replace that list before it notifies the adapter. Rows of players outside the current
 * game are blanked and painted with the hidden-cell background.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import app.resources.StringRes;
import app.resources.SpannableTextKt;

import app.scoring.ui.ScoringUtil;

import app.util.AppUtils;
import app.util.ViewUtils;

import avatar.AvatarLoader;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scorecard.stats.StatsLayout;
import com.raldalin.i8birdies.scoring.ScoringContextKt;

import java.util.List;

/**
 * Keeps a reference to the owning view instead of copying its state, so each bind sees the owner's
 * latest cells and settings.
 */
class Adapter extends RecyclerView.Adapter {
    final SideTotalView owner;
    final ScoringContext context;

    Adapter(SideTotalView owner, ScoringContext context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return owner.cells.size();
    }

    @Override
    public int getItemViewType(final int position) {
        final SideTotalView.Cell cell = owner.cells.get(position);
        // This compares object identity, so only the shared SPACER_CELL instance gets view type 1.
        // A different Cell holding the same zeros is still a player row and gets the default type
        // 0.
        return cell == SideTotalView.SPACER_CELL ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        // Spacer rows have nothing to bind.
        if (itemViewType != 1) {
            final SideTotalView.Cell cell = owner.cells.get(position);
            // The cast holds because onCreateViewHolder builds a TotalViewHolder for every view
            // type other than 1.
            final SideTotalView.TotalViewHolder viewHolder = (SideTotalView.TotalViewHolder) holder;

            // Each text view is null when the inflated layout lacks its id, so every one is
            // checked before use.
            if (viewHolder.scoreView != null) {
                // A negative value means there is no score, so the text is blanked rather than
                // showing the number.
                if (cell.value < 0) {
                    viewHolder.scoreView.setText("");
                } else {
                    viewHolder.scoreView.setText(String.valueOf(cell.value));
                }
                // Holders are recycled, so a listener set for an earlier position is cleared
                // before it can be set again.
                viewHolder.scoreView.setOnClickListener(null);
                if (owner.statsLayout == null && ScoringContextKt.canSelectPlayer(owner.scoringContext)) {
                    // Only the row at the selectable player index becomes clickable. If that row's
                    // value is zero or below, it shows the empty-score label formatted with "&" in
                    // place of the number.
                    if (ScoringContextKt.getSelectablePlayerIndex(owner.scoringContext) == position) {
                        viewHolder.scoreView.setOnClickListener(v -> ScoringContextKt.selectPlayer((BaseActivity) AppUtils.findActivity(owner.getContext()), owner.scoringContext));
                        if (owner.statsLayout == null && cell.value <= 0) {
                            viewHolder.scoreView.setText(SpannableTextKt.formatArgs(StringRes.empty_score_label, "&"));
                        }
                    }
                }
            }

            if (viewHolder.pointsView != null) {
                // A "+" is added only for positive points in POINTERS, ROLLING_STROKE or VEGAS.
                // For example, 3 points in VEGAS shows "+" followed by formatPoints(3), while 3
                // points in SKINS shows no sign.
                final String prefix = cell.points > 0 &&
                        owner.bettingGameInfo != null &&
                        owner.bettingGameInfo.game != null &&
                        Lists.newArrayList(Game.POINTERS, Game.ROLLING_STROKE, Game.VEGAS).contains(owner.bettingGameInfo.game)
                        ? "+" : "";
                viewHolder.pointsView.setText(prefix + RoundUtil.formatPoints(cell.points));
                // In TARGETS the text is replaced by the player's points over the target at this
                // row's position. For example, points 2 at position 1 with targets [4, 5] shows
                // "2/5".
                if (owner.bettingGameInfo != null &&
                        owner.bettingGameInfo.game == Game.TARGETS) {
                    TargetsSetting targetsSetting = (TargetsSetting) owner.bettingGameInfo.bettingGame.getBettingGameSetting().getGameSetting();
                    viewHolder.pointsView.setText(cell.points + "/" + String.valueOf(targetsSetting.getTargets().get(position)));
                }
            }

            if (viewHolder.dotsView != null) {
                AvatarLoader.bindDots(viewHolder.dotsView, cell.dots, true);
            }

            // Simple mode and the stats page hide the points line after its text has been set.
            if (viewHolder.pointsView != null && (RoundUtil.isSimpleMode(owner.scoringContext.round) || owner.statsLayout != null)) {
                viewHolder.pointsView.setVisibility(View.GONE);
            }
            // A row is hidden outside the stats page when the betting game's player set lacks this
            // position. In TOTAL mode it is hidden when the player at this position is inactive.
            boolean hidePlayer = false;
            if (owner.statsLayout == null && owner.bettingGameInfo != null &&
                    owner.bettingGameInfo.bettingGame != null &&
                    !owner.bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes().contains(position)) {
                hidePlayer = true;
            } else if (owner.bettingGameInfo == BettingGameInfo.TOTAL
                    && !RoundUtil.isPlayerActive(owner.scoringContext, position)) {
                hidePlayer = true;
            }
            if (hidePlayer) {
                // Hiding clears the text of every TextView inside the row before it repaints the
                // backgrounds.
                final List<TextView> textViews = ViewUtils.findViewsInView(holder.itemView, TextView.class);
                for (TextView textView: textViews) {
                    textView.setText("");
                }
                final List<View> views = ViewUtils.findViewsInView(holder.itemView, View.class);
                // The row's root view is taken out of the list, so only its descendants get the
                // hidden background.
                views.remove(holder.itemView);
                for (View view: views) {
                    view.setBackgroundResource(R.color.hidden_cell_background);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Both row types fill the column's width.
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (viewType == 1) {
            View view = new View(owner.getContext());
            view.setBackgroundResource(R.color.hidden_cell_background);
            // The spacer gets the fixed SPACER_HEIGHT and the hidden-cell background, and no data.
            lp.height = SideTotalHelper.SPACER_HEIGHT;
            view.setLayoutParams(lp);
            return new SpacerHolder(this, view);
        } else {
            if (owner.statsLayout != null) {
                // On the stats page rows use StatsLayout.ROW_HEIGHT; otherwise they use the
                // scoring row height from ScoringUtil.
                lp.height = StatsLayout.ROW_HEIGHT;
            } else {
                lp.height = ScoringUtil.getRowHeight(owner.getContext());
            }
            View view = LayoutInflater.from(owner.getContext()).inflate(owner.cellSpec.getLayoutId(), parent, false);
            view.setLayoutParams(lp);
            // TotalViewHolder is an inner class of SideTotalView, so it is created through the
            // owner instance.
            return owner.new TotalViewHolder(view);
        }
    }
}
