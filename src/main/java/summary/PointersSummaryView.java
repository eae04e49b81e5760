/*
 * Adds up to two Pointers rows, press and double last hole, each only when its switch is on,
 * before the common rows.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.raldalin.i8birdies.R;

public class PointersSummaryView extends BaseGameSummaryView {

    public PointersSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        PointersSetting setting = (PointersSetting) gameSetting;
        if (setting.isEnablePress()) {
            // The press row shows the press holes count as its value.
            addRow(R.string.press, String.valueOf(setting.getPressHoles()));
        }
        if (setting.isEnableDoubleLastHole()) {
            addRow(R.string.double_last_hole_text);
        }
    }
}
