package com.raldalin.i8birdies.round.stats.summary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.StatsType;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.round.Round;

/**
 * The player picker of a round summary page: one name a player of the round, the picked one
 * highlighted. The listener hears the picked player's index, and hears it again whenever the
 * round is set anew.
 */
public class PlayerIndexView extends LinearLayout {

    /** Hears the index of the player picked. */
    public interface PlayerIndexChangeListener {
        void onPlayerIndexChanged(int playerIndex);
    }

    public final StatsType statsType;
    private PlayerIndexChangeListener playerIndexChangeListener;
    private int selectedPlayerIndex = 0;

    public PlayerIndexView(Context context, StatsType statsType) {
        super(context);
        this.statsType = statsType;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPlayerIndexChangeListener(PlayerIndexChangeListener listener) {
        this.playerIndexChangeListener = listener;
    }

    public int getSelectedPlayerIndex() {
        return selectedPlayerIndex;
    }

    /**
     * Shows the round's players; the picked index is kept when the round still has that player,
     * else the first player is picked.
     */
    public void setScoringContext(ScoringContext scoringContext) {
        removeAllViews();
        Round round = scoringContext == null ? null : scoringContext.round;
        if (round == null) {
            return;
        }
        if (selectedPlayerIndex >= round.getPlayerCount()) {
            selectedPlayerIndex = 0;
        }
        // A single player needs no picker.
        setVisibility(round.getPlayerCount() > 1 ? View.VISIBLE : View.GONE);
        int padding = AppUtil.dp(10.0f);
        for (int i = 0; i < round.getPlayerCount(); i++) {
            final int playerIndex = i;
            TextView nameView = new TextView(getContext());
            nameView.setText(RoundUtil.getPlayerName(round, i));
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(padding, padding, padding, padding);
            nameView.setOnClickListener(v -> selectPlayer(playerIndex));
            addView(nameView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        selectPlayer(selectedPlayerIndex);
    }

    private void selectPlayer(int playerIndex) {
        selectedPlayerIndex = playerIndex;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == playerIndex ? AppUtil.highlightColor : AppUtil.textColor);
        }
        if (playerIndexChangeListener != null) {
            playerIndexChangeListener.onPlayerIndexChanged(playerIndex);
        }
    }
}
