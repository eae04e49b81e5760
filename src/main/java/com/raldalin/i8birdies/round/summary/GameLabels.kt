package com.raldalin.i8birdies.round.summary

import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.play.Game

/** The game's short name, shown under its full name on the summary game card. */
fun Game.formatGameLabel(): String = AppUtil.getString(GameResources.getShortNameResId(this))
