/*
 * Adds exactly one Rolling Stroke row, the adjustor, before the common rows, with no condition on
 * it.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.raldalin.i8birdies.R;

public class RollingStrokeSummaryView extends BaseGameSummaryView {

    public RollingStrokeSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        RollingStrokeSetting setting = (RollingStrokeSetting) gameSetting;
        // Any adjustor value, zero included, is shown as written.
        addRow(R.string.rolling_stroke_adjustor_title_text, String.valueOf(setting.getRollingStrokeAdjustor()));
    }
}
