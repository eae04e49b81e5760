/*
 * Shows one row per player with that player's strokes on the selected hole, plus the footer, tab
 * and pointers controls below the list. bindRound picks the read-only or editable adapter, wires
 * the three click handlers and sets up the list. After that, updateRound and setHoleIndex only
 * store new data and call refreshViews, which recomputes footer, tab and pointers visibility and
 * rebinds every row. Rows and click handlers read roundData and holeIndex from this view when they
 * bind or fire, so they see the values last stored here rather than a copy.
 */
package com.raldalin.i8birdies.round.scoring;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.gps.ScoringGpsActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.listener.HoleIndexListener;
import com.raldalin.i8birdies.round.listener.RoundBindable;
import com.raldalin.i8birdies.round.listener.RoundRefreshable;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Hosts the per-hole scoring list. Its context must be a ScoringActivity, because init casts it,
 * and bindRound must run before updateRound or setHoleIndex, because refreshViews uses the footer
 * and adapter that bindRound sets up.
 */
public class ScoringView extends RelativeLayout implements HoleIndexListener, RoundBindable<RoundData>, RoundRefreshable<RoundData> {
    /**
     * Package-private so the nested listener and adapter classes can read the activity, mode,
     * round and hole directly from the view.
     */
    ScoringActivity activity;
    boolean readOnly;
    RoundData roundData;
    /**
     * Stays 0 until setHoleIndex is called, so the first bind shows the round's first hole.
     */
    int holeIndex;
    ScoringListeners listeners;
    private RecyclerView.Adapter<?> adapter;
    private View footerView;

    public ScoringView(Context context) {
        super(context);
        init(context);
    }

    public ScoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.scoring_view, this);
        activity = (ScoringActivity) context;
        // Built in init so the click listeners already exist when bindRound attaches them to the
        // footer, pointers and extra views.
        listeners = new ScoringListeners(this);
    }

    @Override
        public void bindRound(RoundData roundData) {
        this.roundData = roundData;
        // Read-only mode is decided once per bind. updateRound keeps the adapter and mode chosen
        // here, even if the round's state changes later.
        readOnly = HoleDisplayHelper.isReadOnly(roundData.round);
        adapter = readOnly ? new ReadOnlyScoringAdapter(this) : new EditableScoringAdapter(this);

        // The sspView section appears only while scoring; a read-only round hides it.
        findViewById(R.id.sspView).setVisibility(readOnly ? View.GONE : View.VISIBLE);
        footerView = ViewHelper.findView(this, R.id.footer);
        footerView.setOnClickListener(listeners.footerListener);
        findViewById(R.id.pointers).setOnClickListener(listeners.pointersListener);
        findViewById(R.id.extra).setOnClickListener(listeners.extraListener);

        MyRecyclerView recyclerView = (MyRecyclerView) ViewHelper.findView(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Draws a one-pixel divider in the card_divider colour between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.card_divider).size(1).build());
        recyclerView.setAdapter(adapter);

        // Runs once here so the footer, tabs and rows match the newly bound round before any hole
        // change arrives.
        refreshViews();
    }

    @Override
        public void updateRound(RoundData roundData) {
        this.roundData = roundData;
        refreshViews();
    }

    @Override
        public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
        refreshViews();
    }

    private void refreshViews() {
        boolean footerVisible = HoleDisplayHelper.isFooterVisible(roundData.round);
        footerView.setVisibility(footerVisible ? VISIBLE : GONE);

        // A read-only round never shows the tabs, whatever showsBottomTab returns.
        boolean bottomTabVisible = !readOnly && HoleDisplayHelper.showsBottomTab(roundData.round);
        findViewById(R.id.tabs).setVisibility(bottomTabVisible ? VISIBLE : GONE);
        if (bottomTabVisible) {
            // Pointers are live only from the game's starting hole on, while the round is
            // unfinished, has the POINTERS game and is local. For example, with a starting hole
            // index of 3, hole index 2 gives false.
            boolean pointersActive =
                    holeIndex >= roundData.round.getGameStartingHoleIndex()
                            && !roundData.round.isFinished()
                            && HoleDisplayHelper.hasGame(roundData.round, Game.POINTERS)
                            && HoleDisplayHelper.isLocalRound(roundData.round);
            // The ternary binds looser than &&, so this reads (pointersActive &&
            // canDoublePointers) ? isPointersDoubled : pointersActive. When doubling is allowed,
            // visibility follows the doubled flag; otherwise it equals pointersActive.
            boolean pointersDoubled = pointersActive && HoleDisplayHelper.canDoublePointers(roundData.round)
                    ? HoleDisplayHelper.isPointersDoubled(roundData.round) : pointersActive;
            // This runs only while the tabs are visible; with the tabs hidden, the pointers button
            // keeps its last visibility.
            findViewById(R.id.pointers).setVisibility(pointersDoubled ? VISIBLE : GONE);
        }

        // Rebinds every row so the strokes shown switch to the new hole or round data.
        adapter.notifyDataSetChanged();
    }

    /**
     * The clicks of the view: the footer moves on to the next hole, the pointers button plays the
     * shown hole double or nothing (or takes it back), the extra button opens the GPS screen.
     */
    static final class ScoringListeners {
        final View.OnClickListener footerListener;
        final View.OnClickListener pointersListener;
        final View.OnClickListener extraListener;

        ScoringListeners(final ScoringView view) {
            footerListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves on only if a hole pager exists and this is not the last hole. With 18
                    // holes, index 17 stays put and index 16 moves to 17.
                    if (view.activity.holePager != null
                            && view.holeIndex < view.roundData.round.getHoleCount() - 1) {
                        view.activity.holePager.setCurrentItem(view.holeIndex + 1);
                    }
                }
            };
            pointersListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hole with no record counts as not doubled, so the first tap turns
                    // double-or-nothing on.
                    HoleRecord record = view.roundData.round.getHoleRecord(view.holeIndex);
                    boolean doubled = record != null && record.isPointersDoubleOrNothing();
                    // Sends the opposite of the current flag as a timestamped mutator for the
                    // shown hole; RoundManager applies it to the round with this local id.
                    RoundManager.instance.applyMutator(view.roundData.round.getLocalId(),
                            new UpdateRounds2RequestData.PointersDoubleOrNothingMutator(
                                    System.currentTimeMillis(), view.holeIndex, !doubled));
                }
            };
            extraListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the GPS screen on the hole currently shown in this view.
                    ScoringGpsActivity.startForRound(view.activity, view.roundData.round.getLocalId(), view.holeIndex);
                }
            };
        }
    }

    /** One row per player of the round: the name and the strokes on the shown hole. */
    abstract static class ScoringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ScoringView view;

        ScoringAdapter(ScoringView view) {
            this.view = view;
        }

        @Override
        public int getItemCount() {
            // Before bindRound sets roundData, the list has no rows.
            return view.roundData == null ? 0 : view.roundData.round.getPlayerCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a plain TextView with 12dp padding on all sides; no layout is inflated.
            TextView row = new TextView(parent.getContext());
            int padding = ViewHelper.dpToPx(parent.getContext(), 12.0F);
            row.setPadding(padding, padding, padding, padding);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Round round = view.roundData.round;
            // A stroke count of 0 or less prints as "-". For example, a player with no score yet
            // shows as "Name    -".
            int strokes = RoundUtil.getStrokes(round, view.holeIndex, position);
            ((TextView) holder.itemView).setText(RoundUtil.getPlayerName(round, position)
                    + "    " + (strokes > 0 ? String.valueOf(strokes) : "-"));
            // Set on every bind because a recycled row keeps the listener from the position it
            // showed before.
            bindClick(holder.itemView, position);
        }

        abstract void bindClick(View row, int playerIndex);
    }

    /** Rows of a round that is only looked at. */
    static final class ReadOnlyScoringAdapter extends ScoringAdapter {
        ReadOnlyScoringAdapter(ScoringView view) {
            super(view);
        }

        @Override
        void bindClick(View row, int playerIndex) {
            row.setOnClickListener(null);
        }
    }

    /** Rows of a round being scored: a tap opens the score picker of that player on the hole. */
    static final class EditableScoringAdapter extends ScoringAdapter {
        EditableScoringAdapter(ScoringView view) {
            super(view);
        }

        @Override
        void bindClick(View row, final int playerIndex) {
            // playerIndex is fixed at bind time, but holeIndex is read from the view when tapped,
            // so the picker opens on the hole shown at that moment.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Round round = view.roundData.round;
                    ScorePickerActivity.start(view.activity, new ScorePickerActivity.ScoreWrapper(
                            playerIndex, view.holeIndex, round.getPar(view.holeIndex, playerIndex)), round.getLocalId());
                }
            });
        }
    }

    /**
     * A null gender is treated like MALE, so it gets the men's par; only a non-null, non-male
     * gender gets the ladies' par.
     */
    final int getPar(HoleInfo holeInfo, Gender gender) {
        return gender == null || gender == Gender.MALE ? holeInfo.getMenPar() : holeInfo.getLadiesPar();
    }
}
