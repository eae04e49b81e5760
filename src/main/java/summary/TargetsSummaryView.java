/*
 * Adds one Targets row, the contribution, ahead of the coins and giving-stroke rows from bind.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.raldalin.i8birdies.R;

public class TargetsSummaryView extends BaseGameSummaryView {

    public TargetsSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        TargetsSetting setting = (TargetsSetting) gameSetting;
        // Shown even when the contribution is zero, as nothing checks it.
        addRow(R.string.games_contribution__title, String.valueOf(setting.getContribution()));
    }
}
