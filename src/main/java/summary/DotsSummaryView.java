/*
 * Fills the summary with one row per Dots category that awards dots; the base class's bind calls
 * addGameRows before the coin and giving-stroke rows, so these come first, in the fixed order
 * below.
 */
package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.raldalin.i8birdies.R;

public class DotsSummaryView extends BaseGameSummaryView {

    public DotsSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        // The cast assumes bind was given a Dots game; any other setting type throws
        // ClassCastException.
        DotsSetting setting = (DotsSetting) gameSetting;
        addDotsRow(R.string.longDrive, setting.getDotsForLongDrive());
        addDotsRow(R.string.closestToPin, setting.getDotsForClosestToPin());
        addDotsRow(R.string.sandSave, setting.getDotsForSandSave());
        addDotsRow(R.string.chipIn, setting.getDotsForChipIn());
        addDotsRow(R.string.onePutt, setting.getDotsForOnePutt());
        addDotsRow(R.string.greenies, setting.getDotsForGreenies());
        addDotsRow(R.string.arnie, setting.getDotsForArnie());
        addDotsRow(R.string.lowestScore, setting.getDotsForLowestScore());
        addDotsRow(R.string.birdie, setting.getDotsForBirdie());
        addDotsRow(R.string.eagle, setting.getDotsForEagle());
        addDotsRow(R.string.ace, setting.getDotsForAce());
    }

    /** A dot category is in force when it earns dots; the row tells how many. */
    private void addDotsRow(int titleResId, int dots) {
        // Zero or negative counts hide the category: a birdie worth 2 dots shows a row with "2",
        // one worth 0 shows nothing.
        if (dots > 0) {
            addRow(titleResId, String.valueOf(dots));
        }
    }
}
