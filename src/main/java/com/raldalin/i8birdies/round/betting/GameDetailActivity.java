/*
 * Shows one game's icon, name and short description, with an instruction dialog and a single
 * action button. updateActionButton makes that button either "add game", when the user is premium
 * or the game is available, or "upgrade now", which opens the premium purchase screen. Adding
 * without a scoring context starts a new round with the game; with one, it opens the betting game
 * setup if the round can play it. The button is rebuilt on init, when the scoring context changes
 * and when the in-app billing inventory event arrives.
 */
package com.raldalin.i8birdies.round.betting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.R;

import app.dialog2.ItemClickListener;

import com.raldalin.i8birdies.round.BaseRoundActivity;

import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.round.GameResource;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.scoring.StartRoundActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import titlebar.TitlebarItem;

public class GameDetailActivity extends BaseRoundActivity {

    private Game game;

    /**
     * Captured right after the layout is set, before any premium background is applied, so the
     * normal look can be restored once the game becomes available.
     */
    private Drawable defaultActionBackground;

    public static void start(BaseActivity activity, Game game) {
        startWithContext(activity, game, null);
    }

    /**
     * Reuses the caller's own intent with its class changed, so the caller's extras, including any
     * scoring context already there, carry over; a context is only added when non-null.
     */
    public static void startWithContext(BaseActivity activity, Game game, ScoringContext context) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            intent.setClass(activity, GameDetailActivity.class);
            intent.putExtra("EXTRA_GAME", game);
            if (context != null) {
                intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", context);
            }
            activity.startActivity(intent);
        }
    }

    private void updateActionButton() {
        boolean available = IabManager.instance.isPremium() || BettingGameHelper.isAvailable(game);
        TextView tv = (TextView) this.findViewById(R.id.tv_action);
        // A game that can be added is disabled only when a round exists and BettingGameHelper says
        // that round cannot play it.
        if (available) {
            tv.setBackground(defaultActionBackground);
            tv.setText(R.string.common_add_game);
            tv.setEnabled(true);
            if (scoringContext != null && !BettingGameHelper.canPlayGame(scoringContext.round, game)) {
                tv.setEnabled(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no round the game starts a new round instead of being added to one.
                    if (scoringContext == null) {
                        StartRoundActivity.startNewRound(GameDetailActivity.this, game);
                        return;
                    }
                    StatisticsUtil.trackViewGameSetting(game, true);
                    BettingGameHelper.showBettingGame(GameDetailActivity.this, scoringContext, game);
                }
            });
        } else {
            tv.setBackgroundResource(R.drawable.action_button_premium);
            tv.setText(R.string.common_upgrade_now);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The premium source is recorded before the purchase screen opens.
                    StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.RoundBetting);
                    BuyPremiumActivity.launch(GameDetailActivity.this);
                }
            });
        }
    }

    /** This screen keeps no saved state beyond the intent extras BaseRoundActivity reads. */
    @Override
    protected void readSavedState(Bundle savedInstanceState) {
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Read before anything else, since the title view, icon and button all depend on the game.
        game = (Game) getExtra("EXTRA_GAME");
        GameResource resource = GameResources.getResource(game);
        setTitlebarWithButtons(AppUtil.getString(R.string.game_detail_title), TitlebarItem.BACK);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(R.layout.activity_game_detail);
        defaultActionBackground = findViewById(R.id.tv_action).getBackground();
        ((ImageView) findViewById(R.id.img_icon)).setImageResource(resource.iconResId);
        findTextView(R.id.txt_game_name).setText(resource.nameResId);
        findTextView(R.id.txt_short_description).setText(GameResources.getShortNameResId(game));
        findViewById(R.id.txt_instruction).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.showAlertWithListener(GameDetailActivity.this, R.string.game_detail_instruction, new ItemClickListener() {

                    @Override
                    public void onItemClick(Dialog d, int position) {
                        d.dismiss();
                    }
                });
            }
        });
        // Lets a purchase or inventory refresh re-evaluate the button without reopening the
        // screen.
        registerActivityEvent("EVENT_IAB_INVENTORY_UPDATED");
        updateActionButton();
    }

    @Override
    public void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        super.onScoringContextChanged(scoringContext);
        // Runs the button update again so the enabled state reflects whether the new round can
        // play this game.
        updateActionButton();
    }

    @Override
    protected void onEvent(String eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType.equals("EVENT_IAB_INVENTORY_UPDATED")) {
            updateActionButton();
        }
    }
}
