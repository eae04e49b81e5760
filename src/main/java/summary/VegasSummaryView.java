/*
 * Adds the Vegas flip row and, only under it, its two variants, each a title without value, before
 * the common rows.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.raldalin.i8birdies.R;

public class VegasSummaryView extends BaseGameSummaryView {

    public VegasSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        VegasSetting setting = (VegasSetting) gameSetting;
        if (setting.isEnableFlip()) {
            addRow(R.string.vegas_flip_title);
            // The birdie and eagle variants are nested, so with flip off neither appears even if
            // its own flag is set.
            if (setting.isEnableFlipByBirdie()) {
                addRow(R.string.vegas_flip_by_birdie);
            }
            if (setting.isEnableFlipAndDoubleByEagle()) {
                addRow(R.string.vegas_flip_and_double_by_eagle);
            }
        }
    }
}
