/*
 * Shows the bets of a round: a text field naming the current game type opens a popup menu of the
 * round's game types, and the chosen type switches between the skins container and the totals
 * container. setRound and onRoundChanged both rebuild the view, which resets the choice to the
 * round's first game type. Each choice is stored in selectedType and passed to every BetsListener
 * view that ViewHelper finds under this layout. The info button reads selectedType when tapped and
 * opens either read-only game settings or, for TOTAL, the side game screen.
 */
package com.raldalin.i8birdies.round.scorecard.bets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.game.GameSettingActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager.PlayerGivingStrokeSetting;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.listener.BetsListener;
import com.raldalin.i8birdies.round.scorecard.BaseLayout;
import com.raldalin.i8birdies.round.scorecard.GameType;
import com.raldalin.i8birdies.round.scorecard.GameTypes;
import com.raldalin.i8birdies.round.scorecard.HoleTitleView;
import com.raldalin.i8birdies.round.sidegame.SideGameActivity;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

public class BetsLayout extends BaseLayout {

    private ImageView infoButton;
    private LinearLayout skinsContainer;
    private LinearLayout totalContainer;
    private BetsTotalTitleView totalTitleLeft;
    private BetsTotalTitleView totalTitleRight;
    /**
     * Game type shown now; written by setupView and by the popup menu, and read by
     * InfoClickListener at click time, so package access lets both nested listeners reach it.
     */
    GameType selectedType;
    private BaseActivity activity;

    public BetsLayout(Context context) {
        super(context);
        // The context has to be a BaseActivity, else this cast throws ClassCastException;
        // openGameSettings uses it to start the settings screens.
        activity = (BaseActivity) context;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inflate(getContext(), R.layout.bets_layout, this);
        infoButton = (ImageView) findViewById(R.id.info_button);
        skinsContainer = (LinearLayout) findViewById(R.id.bets_main_content_skins_container);
        totalContainer = (LinearLayout) findViewById(R.id.bets_main_content_total_container);
        totalTitleLeft = (BetsTotalTitleView) findViewById(R.id.order_list_title_left);
        totalTitleRight = (BetsTotalTitleView) findViewById(R.id.order_list_title_right);
        // The three header views get types 0, 1 and 2 in this order, the same as in ScoresLayout.
        HoleTitleView p1 = (HoleTitleView) findViewById(R.id.main_header_p1);
        p1.setType(0);
        HoleTitleView p2 = (HoleTitleView) findViewById(R.id.main_header_p2);
        p2.setType(1);
        HoleTitleView p3 =  (HoleTitleView) findViewById(R.id.main_header_p3);
        p3.setType(2);
    }

    @Override
    public void setRound(RoundData round) {
        super.setRound(round);
        setupView(round);
    }

    @Override
    public void onRoundChanged(RoundData newData) {
        // A changed round goes through the full setup again, so the menu choice falls back to the
        // first game type.
        setupView(newData);
    }

    private void setupView(final RoundData round) {
        // Any open popup is closed first, since its menu and listener still refer to the previous
        // game list.
        PopupMenuHelper.dismiss();
        // A round without bets leaves the views and listeners as they were.
        if (HoleDisplayHelper.hasBets(round)) {
            LinearLayout gameTypeLayout = (LinearLayout) findViewById(R.id.bet_game_type_layout);
            final TextView gameTypeTextView = (TextView) findViewById(R.id.bet_game_type_text);

            final List<GameType> gameTypes = GameTypes.getGameTypes(round);
            // The first game type is selected on every setup; an empty list would make get(0)
            // throw IndexOutOfBoundsException.
            selectedType = gameTypes.get(0);
            showType(round, selectedType);
            gameTypeTextView.setText(selectedType.desc);

            // A fresh listener captures this round and this list, so menu picks index the same
            // list the menu names are built from.
            gameTypeLayout.setOnClickListener(new GameTypeClickListener(this, gameTypes, gameTypeTextView, round, gameTypeLayout));

            if (selectedType != null) {
                infoButton.setOnClickListener(new InfoClickListener(this, round));
            }
        }
    }

    final void showType(RoundData round, GameType type) {
        // TOTAL shows only the totals container; every other type shows only the skins container.
        skinsContainer.setVisibility(type == GameType.TOTAL ? View.GONE : View.VISIBLE);
        totalContainer.setVisibility(type == GameType.TOTAL ? View.VISIBLE : View.GONE);

        switch (type) {
		case TOTAL:
		    // Titles for the totals view come from the round's other game types. With SKINS, VEGAS
		    // and TOTAL in the list, the left title gets the two descs and the right title gets
		    // four entries: the SKINS betsDesc, "Bets", the VEGAS betsDesc, "Bets".
		    List<GameType> gamelist = GameTypes.getGameTypes(round);
		    List<String> data = new ArrayList<String>();
		    List<String> dataList = new ArrayList<String>();
		    for (GameType t : gamelist) {
		        if (t == GameType.TOTAL) continue;
		        data.add(t.desc);
		        dataList.add(t.betsDesc);
                dataList.add("Bets");
		    }
		    totalTitleLeft.setData(data);
		    totalTitleRight.setData(dataList);
		    break;
		default:
			break;
		}

        // Listeners hear every type, TOTAL included, after the containers are switched.
        notifyListeners(type);
    }

    final void openGameSettings(RoundData newData, GameType type) {
        int startHole = newData.round.getGameStartingHoleIndex();

        GameMeta gameMeta = GameTypes.toGameMeta(type);

        PlayerGivingStrokeSetting givingStrokeSetting = new PlayerGivingStrokeSetting(
                newData.round, startHole);

        // For rolling strokes with no strokes set yet, the setting is filled with the stroke
        // differences GivingStrokeManager computes for the round's players.
        if (gameMeta == GameMeta.ROLLING_STROKE && givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes() == null) {
            givingStrokeSetting.getGivingStrokeSetting().setRollingStrokeStrokes(
                    GivingStrokeManager.instance.getStrokeDiffs(ScoringUtil.getPlayers(newData.round.getPlayerIds())));
        }

        // Each listed game opens its settings read-only; TOTAL opens the side game screen from the
        // round's starting hole; any other type does nothing.
        switch (type) {
		case SKINS:
			GameSettingActivity.startReadOnly(activity, gameMeta, newData.round);
			break;
		case ROLLING_STROKE:
			GameSettingActivity.startReadOnly(activity, gameMeta, newData.round);
			break;
		case POINTERS:
			GameSettingActivity.startReadOnly(activity, gameMeta, newData.round);
			break;
		case VEGAS:
		    GameSettingActivity.startReadOnly(activity, gameMeta, newData.round);
		    break;
		case NASSAU:
		    GameSettingActivity.startReadOnly(activity, gameMeta, newData.round);
            break;
		case TOTAL:
		    SideGameActivity.start(activity, newData.round, newData.round.getGameStartingHoleIndex());
            break;
		default:
			break;
		}
    }

    private void notifyListeners(final GameType type) {
        // Reaches the BetsListener views that ViewHelper finds under this layout, so child views
        // follow the choice without being wired up one by one.
        for (BetsListener listener : ViewHelper.findViewsByType(this, BetsListener.class)) {
            listener.onGameTypeSelected(type);
        }
    }


    /** The game picker: a menu of the round's choices; the chosen one is shown. */
    static final class GameTypeClickListener implements View.OnClickListener {

        private final BetsLayout layout;
        private final List<GameType> gameTypes;
        private final TextView gameTypeTextView;
        private final RoundData round;
        private final View anchor;

        GameTypeClickListener(BetsLayout layout, List<GameType> gameTypes, TextView gameTypeTextView,
                RoundData round, View anchor) {
            this.layout = layout;
            this.gameTypes = gameTypes;
            this.gameTypeTextView = gameTypeTextView;
            this.round = round;
            this.anchor = anchor;
        }

        @Override
        public void onClick(View v) {
            List<String> names = new ArrayList<String>();
            for (GameType type : gameTypes) {
                names.add(type.desc);
            }
            PopupMenuHelper.show(anchor, names, position -> {
                // The menu position indexes gameTypes directly, which holds because the names were
                // built from that list in the same order.
                GameType type = gameTypes.get(position);
                // Storing the choice first lets the info button open the settings of the type now
                // shown.
                layout.selectedType = type;
                gameTypeTextView.setText(type.desc);
                layout.showType(round, type);
            });
        }
    }

    /** The info button: the settings of the game shown (the side game screen for TOTAL). */
    static final class InfoClickListener implements View.OnClickListener {

        private final BetsLayout layout;
        private final RoundData round;

        InfoClickListener(BetsLayout layout, RoundData round) {
            this.layout = layout;
            this.round = round;
        }

        @Override
        public void onClick(View v) {
            // selectedType is read at click time rather than when the listener was built, so it
            // follows later menu picks.
            layout.openGameSettings(round, layout.selectedType);
        }
    }
}
