package summary;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.BettingGameInfo;

/**
 * Lists a betting game's settings, one row per rule in force: the game's own rules first (added by
 * each game's subclass), then the coins per point when coins are tracked and the giving strokes
 * when the game gives them.
 */
public abstract class BaseGameSummaryView extends LinearLayout {

    protected BaseGameSummaryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bind(BettingGameInfo bettingGameInfo) {
        removeAllViews();
        GameSetting setting = bettingGameInfo.bettingGame.getBettingGameSetting().getGameSetting();
        addGameRows(setting);
        if (setting.isEnableTrackingWithCoins()) {
            addRow(R.string.coins_per_point_title, String.valueOf(setting.getCoinsPerPoint()));
        }
        if (setting.hasNormalGivingStroke() && setting.isEnableGivingStroke()) {
            addRow(R.string.game_giving_stroke_title);
        }
    }

    /** Adds the rows of the game's own rules; the setting is the type of the subclass's game. */
    protected abstract void addGameRows(GameSetting setting);

    /** A rule that is simply on. */
    protected void addRow(int titleResId) {
        addRow(titleResId, null);
    }

    /** A rule with its value written at the end of the row. */
    protected void addRow(int titleResId, CharSequence value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleView = new TextView(getContext());
        titleView.setText(titleResId);
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (value != null) {
            TextView valueView = new TextView(getContext());
            valueView.setText(value);
            row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
