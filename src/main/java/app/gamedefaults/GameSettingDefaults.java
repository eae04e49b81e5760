package app.gamedefaults;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.game.GameSetting;

/** Fills the fields a game setting left unset with their defaults before a settings screen shows it. */
public final class GameSettingDefaults {

    private GameSettingDefaults() {
    }

    /** Returns true when a field was filled, so the caller can tell that the setting changed. */
    public static boolean apply(Context context, GameSetting gameSetting) {
        return gameSetting != null && gameSetting.fixNotNullFields();
    }
}
