/*
 * Adds six Wolf rows unconditionally: the award points for wolf and hunter winners under lone
 * wolf, blind wolf and wolf pack, in that order, before the common rows.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.raldalin.i8birdies.R;

public class WolfSummaryView extends BaseGameSummaryView {

    public WolfSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        WolfSetting setting = (WolfSetting) gameSetting;
        // Every row carries its points as a plain number, zero included; unlike the Dots view,
        // nothing here is skipped.
        addRow(R.string.loneWolfWolfWinnerTitle, String.valueOf(setting.getLoneWolfWolfWinnerAwardPoints()));
        addRow(R.string.loneWolfHunterWinnerTitle, String.valueOf(setting.getLoneWolfHunterWinnerAwardPoints()));
        addRow(R.string.blindWolfWolfWinnerTitle, String.valueOf(setting.getBlindWolfWolfWinnerAwardPoints()));
        addRow(R.string.blindWolfHunterWinnerTitle, String.valueOf(setting.getBlindWolfHunterWinnerAwardPoints()));
        addRow(R.string.wolfPackWolfWinnerTitle, String.valueOf(setting.getWolfPackWolfWinnerAwardPoints()));
        addRow(R.string.wolfPackHunterWinnerTitle, String.valueOf(setting.getWolfPackHunterWinnerAwardPoints()));
    }
}
