package com.raldalin.i8birdies.scoring

import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie

/** The stroke a stroke editor shows: its title, the lie it was played from and the club chosen. */
class StrokeData(
    var title: CharSequence?,
    var lie: ShotLie,
    var stickEntry: StickEntry? = null,
)
