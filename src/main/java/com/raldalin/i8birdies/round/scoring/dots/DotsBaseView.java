/*
 * Builds the horizontally scrolling rows of the dots scorecard: a header row naming each dot
 * category the game uses, and one row of tappable dot cells per player. The shared base sets fixed
 * pixel sizes and adds a divider between recycler items plus a left divider. It also gives greenie
 * cells a wider column than the others, so header and player rows stay aligned. Both row types
 * take their columns from DotsUtil.getVisibleFields, so each row lists the same categories in the
 * same order as the header. Tapping a recordable cell builds a dots record change and hands it to
 * RoundManager for the round.
 */
package com.raldalin.i8birdies.round.scoring.dots;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import com.selvoza.framework.ViewIds;

import app.dialog3.ViewHelpersKt;

import app.util.ClickCallback;
import app.util.ViewUtils;

import app.util2.CollectionUtils;

import com.raldalin.i8birdies.R;

import avatar.AvatarLoader;

import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scorecard.HorizontalRecyclerView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public class DotsBaseView extends HorizontalRecyclerView
{
    /**
     * These sizes are converted to pixels once, when the class loads.
     */
    protected static final int labelWidth = AppUtil.dpToPx(90);
    protected static final int columnWidth = AppUtil.dpToPx(60);
    protected static final int greenieWidth = AppUtil.dpToPx(77);
    protected static final int headerHeight = AppUtil.dpToPx(44);
    protected static final int rowHeight = AppUtil.dpToPx(80);

    public DotsBaseView(Context context)
    {
        super(context);
        // Draws a divider of dividerWidth between neighbouring cells in the recycler.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(getContext()).colorResId(R.color.colorDivider).size(
                getContext().getResources().getDimensionPixelSize(DimenRes.dividerWidth)).build());

        addLeftDivider();
    }

    private void addLeftDivider()
    {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(AppUtil.resources.getColor(R.color.colorDivider));
        dividerView
                .setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(DimenRes.dividerWidth),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 places the divider before any children the parent's constructor already added.
        addView(dividerView, 0);
    }

    protected TextView createCellView(Context context, int width, int height)
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.textSize);
        textView.setMaxLines(2);
        ViewHelpersKt.autoSizeText(textView, 8, 14, 1);
        int padding = AppUtil.dpToPx(2);
        textView.setPadding(padding, 0, padding, 0);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Greenie cells get 77dp and every other category 60dp. The layout params are reassigned only
     * when the width actually differs, so recycled holders that already have the right width
     * trigger no new layout.
     */
    protected void setItemWidth(RecyclerView.ViewHolder holder, DotsFiled filed)
    {
        int width = columnWidth;
        if (filed == DotsFiled.GREENIE)
        {
            width = greenieWidth;
        }

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp.width != width)
        {
            lp.width = width;
            holder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Header row: a fixed label cell, followed by one cell per visible category.
     */
    static class DotsHeaderView extends DotsBaseView
    {
        private ScorecardAdapter<DotsFiled> adapter;

        public DotsHeaderView(Context context)
        {
            super(context);
            setBackgroundColor(AppUtil.resources.getColor(R.color.colorHeaderBackground));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DotsBaseView.headerHeight));

            TextView labelView = createCellView(getContext(), labelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            labelView.setPadding(AppUtil.dpToPx(15), 0, 0, 0);
            labelView.setText(StringRes.resIdDotsLabel);
            // Added at index 0 after the base constructor has inserted its left divider, so the
            // label sits before that divider.
            addView(labelView, 0);
            setHeaderBackground(labelView);

            adapter = new ScorecardAdapter<DotsFiled>(getContext())
            {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, int position)
                {
                    TextView cell = (TextView) holder.itemView;
                    DotsFiled filed = getItem(position);
                    setItemWidth(holder, filed);
                    cell.setText(DotsUtil.getFieldLabel(filed));

                    // Categories that players record by tapping get the highlight colour; the rest
                    // keep the header colour.
                    int color = filed.formDotsRecord ? R.color.colorHighlightBackground : R.color.colorHeaderBackground;
                    cell.setBackgroundColor(AppUtil.resources.getColor(color));
                }

                @Override
                public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
                {
                    TextView cell = createCellView(DotsHeaderView.this.getContext(), columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    setHeaderBackground(cell);
                    return new RecyclerView.ViewHolder(cell)
                    {
                    };
                }

                @Override
                public int getItemWidth()
                {
                    return DotCountColumnView.sideWidth;
                }
            };

            recyclerView.setAdapter(adapter);
        }

        private void setHeaderBackground(TextView labelView)
        {
            labelView.setBackgroundColor(AppUtil.resources.getColor(R.color.colorHighlightBackground));
        }

        /**
         * Recomputes the header columns from the game's current dots setting on each call.
         */
        public void update(BettingGame game)
        {
            adapter.setItems(DotsUtil.getVisibleFields(game));
        }
    }

    /**
     * Row for one player: the player's avatar and name at the start, then one dot cell per visible
     * category. bind must run before any cell is tapped, because the click handler reads the
     * fields that bind stores.
     */
    static class PlayerDotsView extends DotsBaseView
    {
        private ScoringContext scoringContext;
        private BettingGame bettingGame;
        private int playerIndex;
        private int holeIndex;

        private DotsResult dotsResult;
        private DotsSetting dotsSetting;
        private ScorecardAdapter<DotsFiled> adapter;
        private PlayerHeaderView headerView;

        public PlayerDotsView(Context context)
        {
            super(context);
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DotsBaseView.rowHeight));

            headerView = new PlayerHeaderView(context);
            addView(headerView, 0);
        }

        /**
         * Creates the adapter on first use only; later calls just rebind the header and replace
         * the items. One click listener is shared by all cells and reads bettingGame, dotsResult,
         * holeIndex and playerIndex when the click happens, so it acts on the values from the
         * latest bind.
         */
        private void updateAdapter()
        {
            if (adapter == null)
            {
                adapter = new ScorecardAdapter<DotsFiled>(getContext())
                {
                    private final OnClickListener dotClickListener = new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // bindItem sets this tag to the holder, which is how the shared
                            // listener finds the tapped category.
                            DotCellView cellView = (DotCellView) v.getTag();
                            DotsFiled filed = cellView.filed;

                            boolean hasDot = filed.hasDot(bettingGame, dotsResult, holeIndex, playerIndex);
                            boolean selected = !hasDot;
                            UpdateRounds2RequestData.DotsRecordMutator mutator;
                            // For categories held by a single player index, tapping a cell that
                            // already has the dot sends -1 to clear it; otherwise it sends this
                            // player's index. Other categories send this player with a toggled
                            // selected flag. For example, if the dot is absent, hasDot is false,
                            // selected becomes true, and the record marks the dot for this player.
                            if (filed.isPlayerIndexFiled())
                            {
                                int selectedPlayerIndex = hasDot ? -1 : playerIndex;
                                mutator = new UpdateRounds2RequestData.DotsRecordMutator(AppUtil.getApiTimeB(), holeIndex, bettingGame.getLocalId(), selectedPlayerIndex, filed.name);
                            }
                            else
                            {
                                mutator = new UpdateRounds2RequestData.DotsRecordMutator(AppUtil.getApiTimeB(), holeIndex, bettingGame.getLocalId(), playerIndex, filed.name, selected);
                            }

                            // The change is sent to the round manager under the round's local id;
                            // nothing in this listener redraws the cell.
                            RoundManager.INSTANCE.applyMutator(scoringContext.round.getLocalId(), mutator);
                        }
                    };

                    @Override
                    public void bindItem(RecyclerView.ViewHolder holder, int position)
                    {
                        DotsFiled filed = getItem(position);
                        setItemWidth(holder, filed);
                        DotCellView cell = (DotCellView) holder;
                        // Only recordable categories respond to taps.
                        cell.itemView.setClickable(filed.formDotsRecord);
                        if (filed.formDotsRecord)
                        {
                            cell.itemView.setOnClickListener(dotClickListener);
                        }

                        boolean hasDot = filed.hasDot(bettingGame, dotsResult, holeIndex, playerIndex);

                        // The icon shows when the player has the dot, or when the category can be
                        // recorded, in which case it is a tap target. Otherwise it is hidden.
                        if (hasDot || filed.formDotsRecord)
                        {
                            int drawableId = DotsUtil.getDotDrawableId(hasDot, filed);
                            cell.dotIconView.setImageResource(drawableId);
                            cell.dotIconView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            cell.dotIconView.setVisibility(View.GONE);
                        }

                        // Hidden by default, because a recycled holder may still show a count from
                        // another category.
                        cell.countView.setVisibility(View.GONE);
                        if (hasDot)
                        {
                            // The badge appears only when the setting awards more than one dot for
                            // this category. For example, a setting of 2 shows "2", while a
                            // setting of 1 shows no badge.
                            int count = DotsUtil.getDotsCount(dotsSetting, filed.name);
                            if (count > 1)
                            {
                                cell.countView.setVisibility(View.VISIBLE);
                                cell.countView.setText(String.valueOf(count));
                            }
                        }

                        // Stores the category on the holder and the holder on the view, so the
                        // click listener can reach both.
                        cell.filed = filed;
                        cell.itemView.setTag(cell);
                    }

                    @Override
                    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
                    {
                        View view = LayoutInflater.from(PlayerDotsView.this.getContext()).inflate(LayoutRes.resIdDotCell, parent, false);
                        return new DotCellView(view);
                    }

                    @Override
                    public int getItemWidth()
                    {
                        return DotCountColumnView.sideWidth;
                    }
                };
                recyclerView.setAdapter(adapter);
            }

            headerView.bindPlayer(scoringContext, playerIndex);
            adapter.setItems(DotsUtil.getVisibleFields(bettingGame));
        }

        /**
         * The fields must be set before updateAdapter runs, since bindItem and the click listener
         * read them.
         */
        void bind(ScoringContext scoringContext, BettingGame bettingGame, int holeIndex, int playerIndex)
        {
            this.playerIndex = playerIndex;
            this.holeIndex = holeIndex;
            this.scoringContext = scoringContext;
            this.bettingGame = bettingGame;
            this.dotsResult = (DotsResult) RoundUtil.getGameResult(scoringContext.roundResult, bettingGame);
            this.dotsSetting = (DotsSetting) RoundUtil.getGameSetting(bettingGame);
            updateAdapter();
        }

        private class PlayerHeaderView extends LinearLayout
        {
            private RemoteAvatarImageView avatarView;
            private TextView nameView;

            public PlayerHeaderView(Context context)
            {
                super(context);

                // Inflates the header layout into this view, then looks up the avatar and name
                // views inside it.
                inflate(context, LayoutRes.resIdPlayerHeader, this);
                this.avatarView = (RemoteAvatarImageView) ViewUtils.findChildView(this, ViewIds.resIdAvatar);
                this.nameView = (TextView) ViewUtils.findChildView(this, ViewIds.resIdName);

                // Keep the avatar square once its height is known
                ViewUtils.whenLaidOut(avatarView, new ClickCallback<View>()
                {
                    @Override
                    public void accept(View view)
                    {
                        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
                        // The width copies the laid-out height, which makes the avatar square.
                        lp.width = avatarView.getHeight();
                        avatarView.setLayoutParams(lp);
                    }
                });
            }

            public void bindPlayer(ScoringContext context, int playerIndex)
            {
                PlayerId playerId = CollectionUtils.getOrDefault(context.round.getPlayerIds(), playerIndex, null);
                AvatarLoader.loadAvatarAndName(avatarView, nameView, playerId);
            }
        }

        /**
         * Holder for one dot cell. filed is set in bindItem and read by the click listener.
         */
        private class DotCellView extends MyRecyclerView.BaseViewHolder
        {
            private ImageView dotIconView;
            private TextView countView;

            private DotsFiled filed;

            DotCellView(View view)
            {
                super(view);
                dotIconView = (ImageView) ViewUtils.findChildView(view, ViewIds.resIdDotIcon);
                countView = (TextView) ViewUtils.findChildView(view, ViewIds.resIdCount);
            }

        }
    }
}
