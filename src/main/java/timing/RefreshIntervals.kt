package timing

/** How often live screens poll the server, in milliseconds. */
object RefreshIntervals {

    /** The scoring screen reloads the other players' scores of its round at this period. */
    const val PLAYER_REFRESH_PERIOD = 30_000L
}
