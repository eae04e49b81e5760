/*
 * Game setting for the MANUAL_POINTS game that adds no fields of its own. createByDefault applies
 * the inherited defaults, and setDefaultSetting only delegates to GameSetting.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

/**
 *
 * @since clientVersion 5.6
 */
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class ManualPointsSetting extends GameSetting {

	private ManualPointsSetting() {
	}

	public static ManualPointsSetting createByDefault() {
		ManualPointsSetting gs = new ManualPointsSetting();
		gs.setDefaultSetting();
		return gs;
	}

	@Override
	public Game getGame() {
		return Game.MANUAL_POINTS;
	}

	@Override
	public void setDefaultSetting() {
		super.setDefaultSetting();
	}

}
