/*
 * Adds up to three Skins rows, one per rule that is on, before the common rows; each is a title
 * with no value.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.raldalin.i8birdies.R;

public class SkinsSummaryView extends BaseGameSummaryView {

    public SkinsSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        SkinsSetting setting = (SkinsSetting) gameSetting;
        // Carryover is stored as a disable flag, so the row appears when that flag is false.
        if (!setting.isDisableCarryoverSkins()) {
            addRow(R.string.skins_carryover);
        }
        if (setting.isEnableHighestScoreToWin()) {
            addRow(R.string.games_skins_settings_highest_score_to_win__title);
        }
        if (setting.isEnableWinRemainingSkins()) {
            addRow(R.string.games_skins_settings_remaining__title);
        }
    }
}
