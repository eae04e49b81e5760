package com.raldalin.i8birdies.round.scoring;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.dk;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.betting.setting.GameScaleView.HoleIndexListener;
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
    ScoringActivity activity;
    boolean readOnly;
    RoundData roundData;
    int holeIndex;
    ScoringListeners listeners;
    private dk adapter;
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
        // The cast fails if this view is inflated anywhere other than a ScoringActivity.
        activity = (ScoringActivity) context;
        listeners = new ScoringListeners(this);
    }

    @Override
        public void bindRound(RoundData roundData) {
        this.roundData = roundData;
        // Read-only mode is decided once per bind. updateRound keeps the adapter and mode chosen
        // here, even if the round's state changes later.
        readOnly = HoleDisplayHelper.isReadOnly(roundData.round);
        adapter = readOnly ? new ReadOnlyScoringAdapter(this) : new EditableScoringAdapter(this);

        findViewById(R.id.sspView).setVisibility(readOnly ? View.GONE : View.VISIBLE);
        footerView = ViewHelper.findView(this, R.id.footer);
        footerView.setOnClickListener(listeners.footerListener);
        findViewById(R.id.pointers).setOnClickListener(listeners.pointersListener);
        findViewById(R.id.extra).setOnClickListener(listeners.extraListener);

        MyRecyclerView recyclerView = (MyRecyclerView) ViewHelper.findView(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.card_divider).size(1).build());
        recyclerView.setAdapter(adapter);

        // Setting the adapter first means the first refresh already has something to notify.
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
        // The footer and tab visibility are recomputed on every refresh, so they follow round
        // changes without a rebind.
        boolean footerVisible = HoleDisplayHelper.isFooterVisible(roundData.round);
        footerView.setVisibility(footerVisible ? VISIBLE : GONE);

        boolean bottomTabVisible = !readOnly && HoleDisplayHelper.showsBottomTab(roundData.round);
        findViewById(R.id.tabs).setVisibility(bottomTabVisible ? VISIBLE : GONE);
        if (bottomTabVisible) {
            // Pointers applies only from the game's starting hole onward, only while the round is
            // unfinished, and only for a local round that includes the Pointers game.
            boolean pointersActive =
                    holeIndex >= roundData.round.getGameStartingHoleIndex()
                            && !roundData.round.isFinished()
                            && HoleDisplayHelper.hasGame(roundData.round, Game.POINTERS)
                            && HoleDisplayHelper.isLocalRound(roundData.round);
            // When pointers can be doubled, the button follows the doubled state. Otherwise it
            // simply follows pointersActive.
            boolean pointersDoubled = pointersActive && HoleDisplayHelper.canDoublePointers(roundData.round)
                    ? HoleDisplayHelper.isPointersDoubled(roundData.round) : pointersActive;
            findViewById(R.id.pointers).setVisibility(pointersDoubled ? VISIBLE : GONE);
        }

        adapter.e();
    }

    /**
     * A null gender is treated as male, so a player without a gender gets the men's par.
     */
    final int getPar(HoleInfo holeInfo, Gender gender) {
        return gender == null || gender == Gender.MALE ? holeInfo.getMenPar() : holeInfo.getLadiesPar();
    }
}
