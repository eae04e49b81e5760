package player

/** Ids of the views inside the media player view that the app reaches into. */
object PlayerViewIds {
    @JvmField
    val controller: Int = androidx.media3.ui.R.id.exo_controller
}
