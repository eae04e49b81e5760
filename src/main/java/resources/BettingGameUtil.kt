package resources

/** The colour resources some invitation screens read under this name. */
typealias BettingGameUtil = com.raldalin.i8birdies.R.color
