package com.raldalin.i8birdies.base

import com.raldalin.i8birdies.activity.TitlebarActivity

/** A screen under the title bar, built in onCreateContent. */
abstract class BaseTitlebarActivity : TitlebarActivity()
