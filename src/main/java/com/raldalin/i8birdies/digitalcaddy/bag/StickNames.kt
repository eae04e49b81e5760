package com.raldalin.i8birdies.digitalcaddy.bag

import com.selvoza.golf.common.bean.domain.bag.StickEntry

/** The stick's name with its order in the bag, as pickers list it. */
val StickEntry.stickNameWithOrder: String
    get() = getStickNameWithOrder()
