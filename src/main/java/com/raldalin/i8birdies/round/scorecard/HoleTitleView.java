/*
 * Shows a scorecard header row: a fixed title cell followed by a horizontally scrolled list with a
 * cell for each played hole and subtotal cells after the out and in holes. Attributes are read
 * first, then init sets up the dividers, the adapter and the title cell. Each scoring-context
 * change rebuilds the items through HoleItemBuilder and passes them to HoleAdapter. The type set
 * by setType picks what every cell shows: 0 the hole label, 1 the par text, 2 the hole handicap
 * text. With betting enabled, a "Start" cell comes first for rolling-stroke games, and the betting
 * starting hole can carry a marker icon.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import com.raldalin.i8birdies.R;


import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyRecyclerView;

import java.util.List;

import com.raldalin.i8birdies.round.HoleInfoUtil;

import app.scoring.ScoringContextListener;

public class HoleTitleView extends HorizontalRecyclerView implements ScoringContextListener {
    /**
     * Marker icon side length, 8dp converted to pixels once when the class loads.
     */
    private static final int ICON_SIZE = AppUtil.dpToPx(8.0F);

    private HoleAdapter adapter;
    /**
     * Current cell list, null until the first scoring context arrives; updateRollingStrokeItem
     * adds startItem to it or removes it.
     */
    private List<HoleItem> items;
    /**
     * Created once on the first scoring context and reused, so that contains and remove find the
     * same object in rebuilt lists.
     */
    private HoleItem startItem;
    private int itemWidth;
    private int itemHeight;
    private int headerWidth;
    private int cellWidth;
    private int textSize;
    private int dividerSize;

    private int backgroundColor;
    /**
     * Expected to be 0, 1 or 2; bindItem reads it for every cell and setType for the title text.
     */
    private int type;
    private boolean initialized;
    private boolean showHighlightIcon;

    private BettingGameInfo bettingInfo;
    private boolean bettingEnabled;

    /**
     * Any other value leaves the title empty; cells read the same field when they are bound.
     */
    public void setType(int type) {
        this.type = type;

        String text = "";
        switch (type) {
            case 0:
                text = getResources().getString(StringRes.hole);
                break;
            case 1:
                text = getResources().getString(StringRes.par);
                break;
            case 2:
                text = getResources().getString(StringRes.handicap);
                break;
        }
        // Id 1 is the title TextView created by createTitleView.
        TextView titleText = (TextView) findViewById(1);
        titleText.setText(text);
    }

    private boolean genderAware;

    public HoleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init, which uses the colour, divider size and title sizes
        // read here.
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(backgroundColor);

        // Add ItemDecoration
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(getContext()).color(backgroundColor).size(dividerSize).build());

        // Add adapter
        adapter = new HoleAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Add the title view
        View titleView = createTitleView();
        // Index 0 puts the title cell before the scrolling list among this view's children.
        addView(titleView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing until items exist, and nothing for missing betting info or the TOTAL entry.
     * Otherwise the start cell goes first for a rolling-stroke game and is removed for any other;
     * the contains checks keep it from being added twice.
     */
    private void updateRollingStrokeItem(BettingGameInfo bettingInfo) {
        if (items == null || bettingInfo == null || bettingInfo == BettingGameInfo.TOTAL) {
            return;
        }

        if (bettingInfo.game == Game.ROLLING_STROKE) {
            if (!items.contains(startItem)) {
                items.add(0, startItem);
            }
        } else {
            if (items.contains(startItem)) {
                items.remove(startItem);
            }
        }

        adapter.setItems(items);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HoleTitleView);

        // Defaults: highlight icon shown, betting off, no gender awareness, header width 0, and
        // the other sizes from dimension resources.
        showHighlightIcon = typedArray.getBoolean(R.styleable.HoleTitleView_showHighlightIcon, true);
        bettingEnabled = typedArray.getBoolean(R.styleable.HoleTitleView_bettingEnabled, false);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_itemHeight, (int) getResources().getDimension(DimenRes.hole_title_height));
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_itemWidth, (int) getResources().getDimension(DimenRes.hole_title_width));
        headerWidth = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_headerWidth, 0);
        cellWidth = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_cellWidth, (int) getResources().getDimension(DimenRes.hole_cell_width));
        textSize = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_textSize, (int) getResources().getDimension(DimenRes.hole_text_size));
        dividerSize = typedArray.getDimensionPixelSize(R.styleable.HoleTitleView_dividerSize, (int) getResources().getDimension(DimenRes.hole_divider_size));
        backgroundColor = typedArray.getColor(R.styleable.HoleTitleView_backgroundColor, getResources().getColor(R.color.scorecard_background));
        genderAware = typedArray.getBoolean(R.styleable.HoleTitleView_genderAware, false);
        // Recycled after the last read, and the array is not used afterwards.
        typedArray.recycle();
    }

    /**
     * Rebuilds the cell list each time, so the start cell has to be placed again. The first call
     * creates startItem and places it only if betting is on and info is already known. Later calls
     * go through updateBettingInfo with the stored info, which also scrolls back to the first
     * cell. Before any betting info, the builder gets no betting game, so hole position 0 counts
     * as the starting hole.
     */
    @Override
    public void onScoringContextChanged(@NonNull ScoringContext hc) {
        HoleItemBuilder itemBuilder = new HoleItemBuilder(hc.round, bettingInfo != null ? bettingInfo.bettingGame : null, genderAware);
        items = itemBuilder.buildItems();
        if (!initialized) {
            initialized = true;
            // Add a fake start item for rolling stroke record
            startItem = new HoleItem("Start", "", "", false);
            if (bettingEnabled && bettingInfo != null) {
                updateRollingStrokeItem(bettingInfo);
            }
        } else {
            updateBettingInfo(bettingInfo);
        }
        adapter.setItems(items);
    }

    /**
     * Title cell of itemWidth by itemHeight, left-padded and vertically centred, with id 1 so
     * setType can find it again. Its text starts as the hole label whatever the type.
     */
    public View createTitleView() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        titleView.setBackgroundColor(backgroundColor);
        titleView.setText(getContext().getString(StringRes.hole));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding((int) getResources().getDimension(DimenRes.hole_title_padding), 0, 0, 0);
        titleView.setTextColor(getContext().getResources().getColor(R.color.scorecard_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setId(1);
        frameLayout.addView(titleView);
        return frameLayout;
    }

    /**
     * Ignored when betting is off, so bettingInfo stays null and cells use the plain marker.
     * Scrolling to position 0 brings the start cell or first hole into view after the list
     * changes.
     */
    public void updateBettingInfo(BettingGameInfo bettingInfo) {
        if (bettingEnabled) {
            this.bettingInfo = bettingInfo;
            updateRollingStrokeItem(bettingInfo);
            recyclerView.scrollToPosition(0);
        }
    }

    private static final class HoleItemBuilder {
        private Round round;
        private BettingGame bettingGame;
        private boolean teeGenderAware;

        public HoleItemBuilder(Round round, BettingGame bettingGame, boolean teeGenderAware) {
            this.round = round;
            this.bettingGame = bettingGame;
            this.teeGenderAware = teeGenderAware;
        }

        /**
         * Walks the played holes in order, adding one item per hole and a subtotal item right
         * after the hole at outHoleIndex and the one at inHoleIndex. Par sums reset after each
         * subtotal, so the in subtotal covers only holes after the out hole: nine par-4 holes on
         * each side give 36 out and 36 in, not 72.
         */
        public List<HoleItem> buildItems() {
            List<HoleItem> holeItems = Lists.newArrayList();
            List<HoleInfo> holeInfos = HoleInfoUtil.getPlayedHoleInfos(round);
            List<HoleInfo> roundHoleInfos = round.getHoleInfos();
            int outHoleIndex = HoleInfoUtil.getOutLastIndex(round);
            int inHoleIndex = HoleInfoUtil.getInLastIndex(round, holeInfos, roundHoleInfos);

            boolean teeGenderAware1 = teeGenderAware && RoundUtil.hasPlayerTeeGenders(round);
            boolean teeMen;
            boolean teeLadies;

            // Gender-aware mode picks tees from the current user's tee gender in the round, with
            // MALE as the fallback passed to getOrDefault.
            if (teeGenderAware1) {
                int playerIndex = round.getPlayerIndex(UserManager.instance.getPlayerId());
                Gender gender = CollectionUtils.getOrDefault(round.getTeeGenders(), playerIndex, Gender.MALE);
                teeMen = Gender.MALE == gender;
                teeLadies = Gender.FEMALE == gender;

            } else {
                // Otherwise both tee sets the round has are used.
                teeMen = RoundUtil.hasMenTees(round);
                teeLadies = RoundUtil.hasLadiesTees(round);
                // Only tee men
                if (teeMen && teeLadies && RoundUtil.prefersMenTees(round)) {
                    teeLadies = false;
                }
            }

            // The starting hole index is compared with positions in the full round hole list, so
            // with no betting game the hole at position 0 is marked.
            int bettingStartHole = bettingGame == null ? 0 : bettingGame.getBettingGameSetting().getStartingHoleIndex();

            int outMenPar = 0;
            int outLadiesPar = 0;
            for (HoleInfo holeInfo : holeInfos) {
                // rawIdx is the hole's position in the full round list, the same scale as the out
                // and in indexes and the betting start.
                int rawIdx = roundHoleInfos.indexOf(holeInfo);
                int gameHole = RoundUtil.getHoleNumber(round, rawIdx);
                int menPar = holeInfo.getMenPar();
                int ladiesPar = holeInfo.getLadiesPar();
                outMenPar += menPar;
                outLadiesPar += ladiesPar;

                String gameHoleText = String.valueOf(gameHole);
                String slope = RoundUtil.getHoleHandicapText(holeInfo, teeMen, teeLadies);
                String par = HoleInfoUtil.formatPar(menPar, ladiesPar, teeMen, teeLadies);

                // menValue takes the par text and ladiesValue the hole handicap text; only the
                // betting start hole is highlighted.
                holeItems.add(new HoleItem(gameHoleText, par, slope, rawIdx == bettingStartHole));

                if (rawIdx == outHoleIndex || rawIdx == inHoleIndex) {
                    boolean finalHole = rawIdx == inHoleIndex;
                    String text = AppUtil.getString(finalHole ? StringRes.total_in : StringRes.total_out);
                    String value = HoleInfoUtil.formatPar(outMenPar, outLadiesPar, teeMen, teeLadies);
                    // Subtotal cells carry no handicap text and are never highlighted.
                    holeItems.add(new HoleItem(text, value, "", false));
                    outMenPar = 0;
                    outLadiesPar = 0;
                }
            }
            return holeItems;
        }
    }

    private class HoleAdapter extends ScorecardAdapter<HoleItem> {

        public HoleAdapter(Context context) {
            super(context);
        }

        /**
         * Passes headerWidth, which is 0 unless the attribute sets it, to ScorecardAdapter.
         */
        @Override
        public int getItemWidth() {
            return headerWidth;
        }

        /**
         * Picks the field that matches type and passes cellWidth and textSize to
         * ViewUtils.fitTextSize. The marker shows only on hole-label rows for highlighted cells,
         * as the betting marker once betting info is set.
         */
        @Override
        public void bindItem(RecyclerView.ViewHolder baseViewHolder, int position) {
            HoleViewHolder holeViewHolder = (HoleViewHolder) baseViewHolder;

            HoleItem item = getItem(position);
            String title = "";
            switch (type) {
                case 0:
                    title = item.label;
                    break;
                case 1:
                    title = item.menValue;
                    break;
                case 2:
                    title = item.ladiesValue;
                    break;
            }

            holeViewHolder.titleText.setText(title);
            ViewUtils.fitTextSize(holeViewHolder.titleText, cellWidth, textSize);

            boolean showIcon = type == 0 && showHighlightIcon && getItem(position).highlighted;
            holeViewHolder.icon.setVisibility(showIcon ? VISIBLE : GONE);
            if (showIcon) {
                int res = HoleTitleView.this.bettingInfo != null ? ResourceIds.hole_marker_betting : ResourceIds.hole_marker;
                holeViewHolder.icon.setImageResource(res);
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(context);
            // Each cell is cellWidth by itemHeight and filled with the background colour.
            layout.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, itemHeight));
            layout.setBackgroundColor(backgroundColor);

            TextView titleText = new TextView(context);
            // The text fills the cell and centres in it.
            titleText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextColor(context.getResources().getColor(R.color.scorecard_text));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Ids 2 and 3 are how HoleViewHolder looks these views up. The icon is added last, so
            // it draws over the text at FrameLayout's default top-start position.
            titleText.setId(2);
            layout.addView(titleText);

            ImageView icon = new ImageView(context);
            icon.setImageResource(ResourceIds.hole_marker);
            icon.setLayoutParams(new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
            icon.setId(3);
            layout.addView(icon);

            return new HoleViewHolder(layout);
        }

        private class HoleViewHolder extends MyRecyclerView.BaseViewHolder {
            public TextView titleText;
            public ImageView icon;

            public HoleViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(2);
                icon = (ImageView) view.findViewById(3);
            }
        }
    }

    /**
     * One cell's data; label, menValue and ladiesValue feed types 0, 1 and 2 respectively.
     */
    private static final class HoleItem {
        public final String label;
        public final String menValue;
        public final String ladiesValue;
        public final boolean highlighted;

        public HoleItem(String label, String menValue, String ladiesValue, boolean highlighted) {
            this.label = label;
            this.menValue = menValue;
            this.ladiesValue = ladiesValue;
            this.highlighted = highlighted;
        }
    }
}
