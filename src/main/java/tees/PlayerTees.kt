package tees

/** The player's own tee name; the round's tee name when that player has none. */
fun getPlayerTeeName(teeNames: List<String?>?, playerIndex: Int, roundTeeName: String?): String? =
    teeNames?.getOrNull(playerIndex) ?: roundTeeName
