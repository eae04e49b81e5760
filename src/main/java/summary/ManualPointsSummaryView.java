package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;

public class ManualPointsSummaryView extends BaseGameSummaryView {

    public ManualPointsSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        // Manual points has no rules of its own beyond the common rows.
    }
}
