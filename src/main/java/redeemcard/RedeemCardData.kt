package redeemcard

import com.selvoza.golf.common.bean.request.teetime.GetTeeTimePunchCardsResponseData

/**
 * The punch card shown on the redeem screen: two rows of stamp slots and, in an extra column, the
 * free round they earn. [stampCount] stamps of the ongoing card are filled; [freeRoundCount] is the
 * number of completed cards not yet redeemed or expired. An instance made with no arguments holds
 * no slots and counts as empty.
 */
class RedeemCardData private constructor(
    private val stamps: Int,
    private val freeRounds: Int,
    private val showsDivider: Boolean,
    private val items: List<RedeemCardItem?>
) {

    constructor() : this(0, 0, false, emptyList())

    private constructor(stamps: Int, freeRounds: Int, showsDivider: Boolean) :
            this(stamps, freeRounds, showsDivider, buildItems(stamps, freeRounds))

    fun items(): List<RedeemCardItem?> = items

    fun itemAt(index: Int): RedeemCardItem? = items.getOrNull(index)

    fun isEmpty(): Boolean = items.isEmpty()

    /** The stamp columns of a row plus the free-round column. */
    fun columnCount(): Int = COLUMNS + 1

    fun rowCount(): Int = ROWS

    fun extraItemIndex(): Int = REQUIRED_STAMPS

    fun showsDivider(): Boolean = showsDivider

    fun requiredStamps(): Int = REQUIRED_STAMPS

    fun stampCount(): Int = stamps

    fun freeRoundCount(): Int = freeRounds

    fun hasFreeRound(): Boolean = freeRounds > 0

    companion object {
        private const val ROWS = 2
        private const val COLUMNS = 4
        private const val REQUIRED_STAMPS = ROWS * COLUMNS

        private fun buildItems(stamps: Int, freeRounds: Int): List<RedeemCardItem?> {
            val items = ArrayList<RedeemCardItem?>(REQUIRED_STAMPS + 1)
            for (i in 0 until REQUIRED_STAMPS) {
                items.add(RedeemCardItem(i, if (i < stamps) RedeemCardItem.TYPE_STAMPED else RedeemCardItem.TYPE_NUMBER))
            }
            // The free-round slot shows the earned round, with any further rounds as a bonus.
            items.add(if (freeRounds > 0) {
                RedeemCardItem(REQUIRED_STAMPS, RedeemCardItem.TYPE_FREE_ROUND, freeRounds - 1)
            } else {
                RedeemCardItem(REQUIRED_STAMPS, RedeemCardItem.TYPE_FREE_LABEL)
            })
            return items
        }

        /** A card with no stamps and no free round, shown until the server answers. */
        @JvmStatic
        fun createDefault(): RedeemCardData = RedeemCardData(0, 0, false)

        /** The card for the user's punch cards from the server; [showsDivider] marks off the free-round column. */
        @JvmStatic
        fun fromResponse(responseData: GetTeeTimePunchCardsResponseData, showsDivider: Boolean): RedeemCardData {
            val now = System.currentTimeMillis()
            val freeRounds = responseData.teeTimePunchCards.orEmpty().count {
                it.isCompleted && it.redeemTimeStamp <= 0L && (it.expiredTimeStamp <= 0L || it.expiredTimeStamp > now)
            }
            val stamps = responseData.ongoingPoints.coerceIn(0, REQUIRED_STAMPS)
            return RedeemCardData(stamps, freeRounds, showsDivider)
        }
    }
}
