/*
 * Lets views redraw from a GivingStrokeHelper after giving strokes change.
 */
package app.round.givingstroke

interface GivingStrokeListener {
    fun onGivingStrokeChanged(gameGivingStrokeHelper: GivingStrokeHelper)
}
