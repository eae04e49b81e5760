package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;

public class RollingStrokeSummaryView extends BaseGameSummaryView {

    public RollingStrokeSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        // Rolling stroke has no rules of its own beyond the common rows.
    }
}
