package summary;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;

public class DotsSummaryView extends BaseGameSummaryView {

    public DotsSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void addGameRows(GameSetting gameSetting) {
        // Dots has no rules of its own beyond the common rows.
    }
}
