/*
 * Builds a transaction for a teaching pro lesson that is waiting to pay, sets a fee on it and
 * checks the total it reports.
 */
package com.raldalin.i8birdies.payment.adapter;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.mellanix.MellaNixEntry;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.payment.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fee fetched for a transaction is the one it then shows. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDataTest {

    @Test
    public void aTeachingProLessonShowsTheFeeJustSet() {
        PaymentEntry entry = new PaymentEntry(
                PaymentOrderInfo.ofWaitingToPay(null, Product.ProductType.TEACHING_PRO_LESSON));
        // The entry gets a MellaNix entry built from three nulls.
        entry.setMellaNixEntry(new MellaNixEntry(null, null, null));
        TransactionData transaction = new TransactionData(entry);

        // Only the amount of 5000 is given; the other fee parts are null.
        transaction.setPaymentFee(PaymentFee.newPaymentFee(Money.of(5000), null, null, null, null));

        // The total equals the fee's amount in basic units, so nothing else adds to it.
        assertEquals(Money.of(5000).getAmountInBasic(), transaction.getTotalAmount());
    }
}
