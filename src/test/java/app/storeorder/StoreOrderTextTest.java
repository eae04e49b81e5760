/*
 * Builds store orders that differ only in product type, payment state, shipment state and refund
 * state, and checks which status text is chosen. The status helper wraps each order in a
 * PaymentEntry with a fixed id, code and amount. The text helper resolves a resource id through
 * the Robolectric application, so expected and actual strings come from the same resources.
 */
package app.storeorder;

import static org.junit.Assert.assertEquals;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;
import com.selvoza.golf.common.bean.domain.store.StoreOrderRefundStatus;
import com.selvoza.golf.common.bean.domain.store.StoreOrderStatus;
import com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The status line of a store order in the payment history. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTextTest {

    private static String status(StoreProductType type, StoreOrderStatus status, ShipmentStatus shipment,
            StoreOrderRefundStatus refund) {
        return StoreOrderText.getPaymentStatusText(new PaymentEntry(new StoreOrderInfo(new StoreOrderId("o1"),
                type, "A-1", status, shipment, refund, Money.of(1000))));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aMerchandiseOrderShowsRefundFirstThenShipmentThenPayment() {
        StoreProductType goods = StoreProductType.MERCHANDISE;
        // A full refund wins even over a shipped order.
        assertEquals(text(R.string.fullyRefunded), status(goods, StoreOrderStatus.PAYMENT_SUCCEEDED,
                ShipmentStatus.SHIPPED, StoreOrderRefundStatus.FULLY_REFUNDED));
        // A partial refund does not win: the shipment state is shown instead.
        assertEquals(text(R.string.shipmentShipped), status(goods, StoreOrderStatus.PAYMENT_SUCCEEDED,
                ShipmentStatus.SHIPPED, StoreOrderRefundStatus.PARTIALLY_REFUNDED));
        assertEquals(text(R.string.shipmentCompleted), status(goods, StoreOrderStatus.PAYMENT_SUCCEEDED,
                ShipmentStatus.COMPLETED, null));
        // Awaiting shipment falls through to the payment state.
        assertEquals(text(R.string.paymentSucceeded), status(goods, StoreOrderStatus.PAYMENT_SUCCEEDED,
                ShipmentStatus.AWAITING_SHIPMENT, null));
    }

    @Test
    public void unpaidOrdersShowTheirPaymentState() {
        // A failed payment is shown even though the shipment is marked completed, so payment
        // failure is checked before shipment.
        assertEquals(text(R.string.paymentFailed), status(StoreProductType.MERCHANDISE,
                StoreOrderStatus.PAYMENT_FAILED, ShipmentStatus.COMPLETED, null));
        assertEquals(text(R.string.paymentPending), status(StoreProductType.TRAVEL_PACKAGE,
                StoreOrderStatus.PAYMENT_PENDING, null, null));
        // An order still waiting to pay gets an empty string rather than a resource text.
        assertEquals("", status(StoreProductType.MERCHANDISE, StoreOrderStatus.WAITING_TO_PAY, null, null));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
