/*
 * Summarises the previous order held in the BookingState singleton by showing its tee time and
 * service icons. The summary is read once, when initViews inflates the layout. Later changes to
 * the booking state are not reflected unless the view is created again.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.BaseCustomView;

import booking.BookingState;
import booking.PaymentTarget;

public class TeeTimePrevOrderSummaryView extends BaseCustomView {

    public TeeTimePrevOrderSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeeTimePrevOrderSummaryView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.tee_time_prev_order_summary_view, this);
        refreshSummary();
    }

    /**
     * With no payment target the view hides itself and touches none of its children. Otherwise it
     * fills the date line and the icon group and makes itself visible.
     */
    private void refreshSummary() {
        BookingState bookingState = BookingState.INSTANCE;
        PaymentTarget paymentTarget = bookingState.getPaymentTarget();
        if (paymentTarget == null) {
            setVisibility(View.GONE);
            return;
        }

        TeeTimeInvoice invoice = paymentTarget.getInvoice();
        TextView dateTimeText = (TextView) findViewById(ViewIds.date_time_text);
        // The invoice time is formatted by BookingState rather than here, so the display format is
        // set there.
        dateTimeText.setText(bookingState.formatDateTime(
                invoice.getDateTime()));

        ServiceIconGroupView serviceIconGroup = (ServiceIconGroupView) findViewById(
                ViewIds.service_icon_group);
        serviceIconGroup.bindInvoice(invoice);

        setVisibility(View.VISIBLE);
    }

}
