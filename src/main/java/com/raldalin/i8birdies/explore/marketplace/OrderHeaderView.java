/*
 * Builds its photo, name and order id views in code. bind sets every view on each call, so a
 * reused header keeps nothing from an earlier order. The photo is loaded from the URL that
 * AppUtil.getPhotoUrl builds for the id.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * List header of a marketplace order: the club photo, the event name and the order's display id.
 */
public class OrderHeaderView extends LinearLayout {

    private final RemoteImageView photoView;
    private final TextView nameText;
    private final TextView orderIdText;

    public OrderHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        photoView = new RemoteImageView(context);
        nameText = new TextView(context);
        orderIdText = new TextView(context);
        addView(photoView);
        addView(nameText);
        addView(orderIdText);
    }

    /** clubPhotoId may be null: the photo is then hidden. */
    public void bind(PaymentEntry paymentEntry, ImageId clubPhotoId) {
        if (clubPhotoId != null) {
            // Visibility is set in both branches, so a reused view does not keep the previous
            // order's state.
            photoView.setVisibility(VISIBLE);
            photoView.loadImage(AppUtil.getPhotoUrl(clubPhotoId));
        } else {
            photoView.setVisibility(GONE);
        }
        // A missing marketplace entry or entity gives a null name, which clears the text.
        nameText.setText(paymentEntry.getMarketplaceEntry() != null
                && paymentEntry.getMarketplaceEntry().getMarketplaceEntity() != null
                ? paymentEntry.getMarketplaceEntry().getMarketplaceEntity().getName() : null);
        // The order info is read without a check, so it must be present.
        orderIdText.setText(paymentEntry.getPaymentOrderInfo().getDisplayOrderId());
    }
}
