/*
 * Adds at most one Nassau row, the automatic press, ahead of the base class's common rows.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.raldalin.i8birdies.R;

public class NassauSummaryView extends BaseGameSummaryView {

    public NassauSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        NassauSetting setting = (NassauSetting) gameSetting;
        if (setting.isEnableAutomaticPress()) {
            // The value is the new match trigger as a plain number; with presses off nothing is
            // added.
            addRow(R.string.automatic_press, String.valueOf(setting.getNewMatchTrigger()));
        }
    }
}
