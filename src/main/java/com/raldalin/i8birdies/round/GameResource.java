/*
 * Data record describing how a game is displayed and configured: its name, the name string, icon
 * and icon background resource ids, its settings type and the activity that edits those settings.
 */
package com.raldalin.i8birdies.round;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;

import java.io.Serializable;

public class GameResource implements Serializable {

    /**
     * Unlike the other fields, game is not final and can be reassigned after construction.
     */
    public Game game;
    public final String name;
    public final int nameResId;
    public final int iconResId;
    public final int iconBgResId;
    public final Class<? extends GameSetting> settingType;
    public final Class<? extends BaseActivity> settingActivity;

    public GameResource(Game game, String name, int nameResId, int iconResId, int iconBgResId, Class<? extends GameSetting> settingType, Class<? extends BaseActivity> settingActivity) {
        this.game = game;
        this.name = name;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.iconBgResId = iconBgResId;
        this.settingType = settingType;
        this.settingActivity = settingActivity;
    }
}
