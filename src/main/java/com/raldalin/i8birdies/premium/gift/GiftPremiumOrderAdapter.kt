/*
 * Lists a gift premium order in a RecyclerView of plain TextViews, with row 0 for the order and
 * one row per gift card after it. The two setters may be called in any order; each stores its data
 * and redraws the whole list.
 */
package com.raldalin.i8birdies.premium.gift

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.golf.common.bean.domain.giftcard.GiftCardInfo
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry

/**
 * The gift premium order: a first row with the order's display id, then one row per gift card
 * (its name and code).
 */
class GiftPremiumOrderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var paymentEntry: PaymentEntry? = null
    private var giftCards: List<GiftCardInfo> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setPaymentEntry(entry: PaymentEntry?) {
        paymentEntry = entry
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGiftCards(cards: List<GiftCardInfo>?) {
        // A null list counts as empty, so only the order row remains.
        giftCards = cards.orEmpty()
        notifyDataSetChanged()
    }

    /**
     * The extra 1 is the order row, which is present even before setPaymentEntry is called; for
     * example, 3 cards give 4 rows.
     */
    override fun getItemCount(): Int = 1 + giftCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView = holder.itemView as TextView
        if (position == 0) {
            // With no entry or no order info yet, this row is left empty.
            textView.text = paymentEntry?.paymentOrderInfo?.displayOrderId
        } else {
            // Card rows are shifted by one, so position 1 shows giftCards[0].
            val card = giftCards[position - 1]
            // A missing name or code is dropped rather than printed, so a card with only a code
            // shows a single line.
            textView.text = listOfNotNull(card.displayName, card.code).joinToString("\n")
        }
    }
}
