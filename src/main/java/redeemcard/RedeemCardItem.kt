package redeemcard

/**
 * One slot of the tee-time punch card: its zero-based [index], what it shows ([type]: a stamp, the
 * earned free round, the free-round label, or else its number) and a [bonus] count shown as "+n".
 */
class RedeemCardItem(private val index: Int, private val type: Int, private val bonus: Int = 0) {

    fun index(): Int = index

    fun type(): Int = type

    fun bonus(): Int = bonus

    fun hasBonus(): Boolean = bonus > 0

    /** A view id fixed by the slot index, so the card can find and rebind a slot's view. */
    fun viewId(): Int = VIEW_ID_BASE + index

    companion object {
        const val TYPE_NUMBER = 0
        const val TYPE_STAMPED = 1000
        const val TYPE_FREE_ROUND = 1001
        const val TYPE_FREE_LABEL = 1002

        /** Above the ids View.generateViewId hands out and below the resource ids. */
        private const val VIEW_ID_BASE = 0x00FF0000
    }
}
